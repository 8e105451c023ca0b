/*
 * Loads one ranking list, chosen by the rId and gender arguments, and shows it in a vertical
 * RecyclerView. initView puts a loading overlay on lay_body, and initData registers the retry
 * handler and reads the arguments. getData posts the request and then either fills the list or
 * swaps in the error view on lay_body. A retry from the error view shows the loading overlay again
 * and repeats the request with the stored arguments.
 */
package com.app.bookstore.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bookstore.R;
import com.app.bookstore.adapter.AdpMultClassIfy;
import com.app.bookstore.data.MultClassIfyBean;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.google.gson.Gson;

/**
 * Description:排行榜列表
 */
public class RankingMultiplexFragment extends AppBaseFragment {
    private RecyclerView recyclerView;
    private String msRid, msGender;

    @Override
    protected void initView() {
        addLoadding(R.id.lay_body);
        recyclerView = fvbi(R.id.recyclew);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // The retry handler is registered before any request, so a failure from the first request
        // can already be retried.
        initNetErrorListener();
        msRid = getArguments().getString("rId");
        msGender = getArguments().getString("gender");
        // The request is only sent when both arguments are non-empty.
        if (!TextUtils.isEmpty(msRid) && !TextUtils.isEmpty(msGender)) {
            getData(msGender, msRid);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_multiplex_classify;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the query from both values; for example, gender "1" and rid "5" give RANK +
     * "?gender=1&rid=5". On status 0 the ns list is shown through a new adapter with a spacer
     * footer appended, replacing any earlier adapter.
     */
    private void getData(String gender, String rid) {
        RestClient.builder()
                .url(HttpApi.RANK + "?gender=" + gender + "&rid=" + rid)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MultClassIfyBean multClassIfyBean = new Gson().fromJson(response, MultClassIfyBean.class);
                        if (multClassIfyBean.getStatus() == 0) {
                            AdpMultClassIfy adapter = new AdpMultClassIfy(R.layout.listitem_multiplex, multClassIfyBean.getData().getNs());
                            adapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.layout_space_footer, null));
                            recyclerView.setAdapter(adapter);
                        }
                        // Runs whatever the status is, so a non-zero status clears the error view
                        // but leaves the list unchanged.
                        RankingMultiplexFragment.this.removeErrorNet();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        addErrorNet(R.id.lay_body);
                    }
                })
                .build()
                .post();
    }

    /**
     * Reuses msGender and msRid saved by initData, so a retry depends on those fields having been
     * read first.
     */
    private void initNetErrorListener() {
        onErrorClickListener(new ErrorListener() {
            @Override
            public void onRetry() {
                addLoadding(R.id.lay_body);
                getData(msGender, msRid);
            }
        });
    }
}
