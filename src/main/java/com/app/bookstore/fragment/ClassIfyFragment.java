/*
 * Child fragment of FindChildrenFragment that shows the parent's category list in a two-column
 * grid, under a header giving the total and weekly-new counts. In initData it registers itself as
 * the parent's listener. When the parent's request succeeds, it reads the parent's fields, builds
 * the adapter and clears both loading overlays; a null list shows a network-error toast instead.
 */
package com.app.bookstore.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bookstore.R;
import com.app.bookstore.adapter.AdpClassIfy;
import com.app.bookstore.data.FindBean;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class ClassIfyFragment extends AppBaseFragment implements FindChildrenFragment.loadSuccess {
    private RecyclerView recyclew;
    private AdpClassIfy adpClassIfy;
    private FindChildrenFragment mParentFragment;


    @Override
    protected void initView() {
        recyclew = fvbi(R.id.recyclew);
        recyclew.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initData() {
        // Must sit inside a FindChildrenFragment, since the cast and the listener registration
        // depend on it.
        mParentFragment = (FindChildrenFragment) getParentFragment();
        mParentFragment.setChilderListener(this);
    }

    private void getArrData() {
        List<FindBean.DataBean.CsBean> arrClassifyBean = mParentFragment.arrBean;
        int mTiCnt = mParentFragment.mTiCnt;
        int mUCnt = mParentFragment.mUCnt;
        if (arrClassifyBean != null) {
            adpClassIfy = new AdpClassIfy(R.layout.listitem_classify, arrClassifyBean);
            View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_classify_header, null);
            TextView tv_header = mView.findViewById(R.id.tv_header);
            // With mTiCnt 120 and mUCnt 5, the header reads 共120册,本周新增5册.
            tv_header.setText("共" + mTiCnt + "册,本周新增" + mUCnt + "册");
            adpClassIfy.addHeaderView(mView);
            recyclew.setAdapter(adpClassIfy);
            // The parent's overlay covers lay_body, so it is cleared there as well as here.
            mParentFragment.removeParentLoading();
            removeLoading();

        } else {
            ToastUtils.show(R.string.network_error);
        }

    }

    @Override
    public void success() {
        getArrData();
    }
}
