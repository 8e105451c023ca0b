/*
 * Shows a list of books fetched from the server for one of three list kinds. setView covers
 * lay_body with the wait view. setData reads the list type, its id extra and the title, then
 * getData posts the request. On success the list is filled when status is 0, and the overlays are
 * removed. On failure the network-error view is shown, and its retry shows the wait view again and
 * repeats the request.
 */
package com.app.bookstore.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bookstore.R;
import com.app.bookstore.adapter.AdpBookList;
import com.app.bookstore.data.BookListBean;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;

/**
 * 书单列表：type 1 发现分类(find_id)，2 同类推荐(classify_id)，3 精选栏目(select_id + select_gender)
 */
public class BookListActivity extends AppBaseActivity {
    private RecyclerView recyclerView;
    private int miType;
    private String msId, msGender;

    @Override
    protected int setLayout() {
        UltimateBar.Companion.with(this).statusDark(true).create().transparentBar();
        return R.layout.activity_booklist;
    }

    @Override
    protected void setView() {
        addLoadding(R.id.lay_body);
        recyclerView = fvbi(R.id.recyclew);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        setDarkNavBar(getWindow(), getColor(R.color.lay_white));
    }

    @Override
    protected void setData() {
        // The retry listener is registered before the first request, so any failure can be
        // retried.
        initNetErrorListener();
        // For type 0 or any other value, no branch sets msId, so it stays null and the URL carries
        // the text null.
        miType = getIntent().getIntExtra("type", 0);
        if (miType == 1) {
            msId = getIntent().getStringExtra("find_id");
        } else if (miType == 2) {
            msId = getIntent().getStringExtra("classify_id");
        } else if (miType == 3) {
            msId = getIntent().getStringExtra("select_id");
            msGender = getIntent().getStringExtra("select_gender");
        }
        setTitle(getIntent().getStringExtra("title"));
        setStatusBarHeight();
        setBackFinish();

        getData();
    }

    @Override
    public void onClick(View v) {

    }

    private void getData() {
        // For example, type 3 with id 7 and gender 1 gives BOOKLIST?type=3&id=7&gender=1.
        String url = HttpApi.BOOKLIST + "?type=" + miType + "&id=" + msId;
        if (miType == 3) {
            url += "&gender=" + msGender;
        }
        RestClient.builder()
                .url(url)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BookListBean bookListBean = new Gson().fromJson(response, BookListBean.class);
                        // With a non-zero status no adapter is set, but the overlays are still
                        // removed, so the body shows empty.
                        if (bookListBean.getStatus() == 0) {
                            recyclerView.setAdapter(new AdpBookList(R.layout.listitem_detailbook, bookListBean.getData().getNs()));
                        }
                        removeErrorNet();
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
     * 网络错误重试回调
     */
    private void initNetErrorListener() {
        onErrorClickListener(new ErrorListener() {
            @Override
            public void onRetry() {
                // addLoadding first clears the error view through removeErrorNet, then the request
                // runs again.
                addLoadding(R.id.lay_body);
                getData();
            }
        });
    }
}
