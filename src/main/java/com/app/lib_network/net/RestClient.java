/*
 * Immutable request made by RestClientBuilder. post sends URL with the shared parameter map from
 * RestCreator through Retrofit's enqueue, and RequestCallbacks delivers the results. download runs
 * the call synchronously on a cached-pool thread and streams the body to a file under the app's
 * files directory. It then posts SUCCESS, ERROR or FAILURE to App's main-thread Handler, and each
 * callback may be null.
 */
package com.app.lib_network.net;

import com.app.lib_base.app.App;
import com.app.lib_base.util.thread.ThreadUtils;
import com.app.lib_network.net.callback.IError;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.app.lib_network.net.callback.RequestCallbacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 网络请求：RestClient.builder()...build().post()
 */
public final class RestClient {
    private final String URL;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;
    private final String NAME;
    private final String EXTENSION;
    private final String DOWNLOAD_DIR;

    RestClient(String url, ISuccess success, IFailure failure, IError error,
               String name, String extension, String downloadDir) {
        this.URL = url;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
        this.NAME = name;
        this.EXTENSION = extension;
        this.DOWNLOAD_DIR = downloadDir;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    /**
     * Only POST is mapped; any other method leaves call null and sends nothing.
     */
    private void request(HttpMethod method) {
        final RestService service = RestCreator.getRestService();
        Call<String> call = null;
        switch (method) {
            case POST:
                // The parameter map is shared by all requests, so whatever it holds at this moment
                // is sent.
                call = service.post(URL, RestCreator.getParams());
                break;
            default:
                break;
        }
        if (call != null) {
            call.enqueue(new RequestCallbacks(null, SUCCESS, FAILURE, ERROR));
        }
    }

    public final void post() {
        request(HttpMethod.POST);
    }

    /**
     * 在后台线程下载到 files/DOWNLOAD_DIR/NAME+EXTENSION，回调在主线程：
     * 成功回调保存的文件路径，HTTP 出错回调 ERROR，网络或写文件失败回调 FAILURE
     */
    public final void download() {
        final Call<ResponseBody> call = RestCreator.getRestService().download(URL, RestCreator.getParams());
        ThreadUtils.runCachedThreadPool(new ThreadUtils.ThreadPool() {
            @Override
            public void run() {
                try {
                    // execute blocks until the response arrives, so it runs here on a pool thread.
                    final Response<ResponseBody> response = call.execute();
                    if (response.isSuccessful()) {
                        final String path = saveFile(response.body()).getAbsolutePath();
                        // Callbacks are posted to the main looper, matching the thread that post's
                        // callbacks reach through RestCreator's executor.
                        App.getHandler().post(() -> {
                            if (SUCCESS != null) SUCCESS.onSuccess(path);
                        });
                    } else {
                        App.getHandler().post(() -> {
                            if (ERROR != null) ERROR.onError(response.code(), response.message());
                        });
                    }
                } catch (IOException e) {
                    // Network errors and file write errors both arrive here as IOException and
                    // lead to FAILURE.
                    e.printStackTrace();
                    App.getHandler().post(() -> {
                        if (FAILURE != null) FAILURE.onFailure();
                    });
                }
            }
        });
    }

    private File saveFile(ResponseBody body) throws IOException {
        // DOWNLOAD_DIR must be set, since a null child path makes this constructor throw.
        File dir = new File(App.getApplicationContext().getFilesDir(), DOWNLOAD_DIR);
        // Its result is not checked: if the directory cannot be made, opening the stream throws
        // and FAILURE follows.
        dir.mkdirs();
        File file = new File(dir, NAME + EXTENSION);
        // Try-with-resources closes both streams even on failure; an existing file with the same
        // name is overwritten.
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
            // Copies in 8 KB chunks, so the body is never held in memory all at once.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        }
        return file;
    }
}
