/*
 * Lazily builds one OkHttpClient, one Retrofit and one RestService through nested holder classes,
 * which the JVM initialises on first use and only once. It also keeps the parameter map that all
 * requests share. Building Retrofit reads base_url through App, so App.init must run before the
 * first getRestService.
 */
package com.app.lib_network.net;

import com.app.lib_base.R;
import com.app.lib_base.app.App;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 与共用请求参数
 */
public final class RestCreator {
    /**
     * Keys are held weakly, so an entry can vanish once nothing else references its key.
     */
    private static final WeakHashMap<String, Object> PARAMS = new WeakHashMap<>();

    public static WeakHashMap<String, Object> getParams() {
        return PARAMS;
    }

    public static RestService getRestService() {
        return RestServiceHolder.REST_SERVICE;
    }

    private static final class OkHttpHolder {
        private static final int TIME_OUT = 30;
        /**
         * Connecting gives up after 10 s; reads and writes give up after 30 s.
         */
        private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    private static final class RetrofitHolder {
        private static final Retrofit RETROFIT_CLIENT = new Retrofit.Builder()
                .baseUrl(App.getApplicationContext().getString(R.string.base_url))
                .client(OkHttpHolder.OK_HTTP_CLIENT)
                //回调都在主线程执行
                .callbackExecutor(command -> App.getHandler().post(command))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    private static final class RestServiceHolder {
        private static final RestService REST_SERVICE = RetrofitHolder.RETROFIT_CLIENT.create(RestService.class);
    }
}
