/*
 * Loads one gender's curated storefront from the server, turns it into a banner list and a flat
 * list of typed rows, and shows them in a RecyclerView with the banners as its header. initData
 * reads the gender argument and posts the request. On success the JSON is parsed with Gson, and
 * initNetData converts it on ThreadUtils' cached pool, storing the results in arrBannerModel and
 * arrBaseSelectBean. A Handler message then builds the adapter, header and footer and attaches
 * them to the list. A failed request shows an error view whose retry repeats the same request.
 */
package com.app.bookstore.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.activity.NovelDetailActivity;
import com.app.bookstore.adapter.selectadapter.AdpSelect;
import com.app.bookstore.data.banner.BannerModel;
import com.app.bookstore.data.select.BaseProviderMultiEntity;
import com.app.bookstore.data.select.BaseSelectBean;
import com.app.bookstore.data.select.SelBean;
import com.app.bookstore.data.select.SelectBean;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.net.GlideUtils;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_base.util.thread.ThreadUtils;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.app.lib_ui.weight.banner.Banner;
import com.app.lib_ui.weight.banner.BannerAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectChildrenFragment extends AppBaseFragment {

    /**
     * The what value sent to mHandler. handleMessage never checks msg.what, so any message
     * triggers the same full rebuild.
     */
    private int hander_initialize_net = 1;
    /**
     * Filled by setBannerData on the pool thread, then read by handleMessage and by the banner
     * click listener, which indexes it by the clicked position.
     */
    private List<BannerModel> arrBannerModel;
    /**
     * Row list produced by setItemData and handed to a new AdpSelect in initItem.
     */
    private List<BaseSelectBean> arrBaseSelectBean;
    private AdpSelect adpSelect;
    /**
     * Gender sent with the request and stamped on every row. It defaults to 1 but is overwritten
     * from the "gender" argument in initData.
     */
    private int miGender = 1;
    /**
     * Bound in initView. It gets an adapter only when a load's message is handled, so it shows
     * nothing until then.
     */
    private RecyclerView recyclew;
    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the fragment. All view work from a finished load runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The header and footer views are built first. initItem then creates and fills a fresh
            // adapter before addFooterView and addHeaderView are called on it, and the adapter is
            // set on the list last.
            View bannerView = initBanner(arrBannerModel);
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.layout_space_footer, null);
            initItem(arrBaseSelectBean);
            adpSelect.addFooterView(footerView);
            adpSelect.addHeaderView(bannerView);
            // The banner is looked up again inside the adapter's header layout, and this listener
            // replaces the empty one set in initBanner.
            Banner istBanner = adpSelect.getHeaderLayout().findViewById(R.id.banner);
            istBanner.setOnBannerItemClickListener(new Banner.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes arrBannerModel, the same list that initBanner gave to
                    // BannerAdapter.
                    BannerModel bean = arrBannerModel.get(position);
                    // Only a page id of "1" opens the novel detail screen, passing the object id
                    // and title; other page ids do nothing. setBannerData stores page ids as
                    // strings, so a numeric 1 arrives here as "1".
                    if ("1".equals(bean.getPageId())) {
                        startActivity(new Intent(mContext, NovelDetailActivity.class)
                                .putExtra("novelId", bean.getObjId())
                                .putExtra("noveltitle", bean.getTitle())
                        );
                    }
                }
            });
            recyclew.setAdapter(adpSelect);
            // Pairs with addErrorNet in the failure callback and is called only after the content
            // is attached.
            removeErrorNet();
            super.handleMessage(msg);
        }
    };

    public SelectChildrenFragment() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_selectchildren;
    }

    @Override
    protected void initView() {
        // The loading state on lay_body is requested before any data exists. The layout manager
        // must be set before handleMessage attaches the adapter.
        addLoadding(R.id.lay_body);
        recyclew = fvbi(R.id.recyclew);
        // A default LinearLayoutManager lays the rows out vertically.
        recyclew.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // The retry listener is registered before the first request, so a failure on that request
        // can already be retried.
        initNetErrorListener();
        // getArguments() must be non-null. Bundle.getInt returns 0 when "gender" is missing;
        // SelectFragment always passes 1 or 2.
        miGender = getArguments().getInt("gender");
        getSelecrData();
    }

    private void initNetErrorListener() {
        onErrorClickListener(new AppBaseFragment.ErrorListener() {
            @Override
            public void onRetry() {
                // Retry re-adds the loading state and repeats the same request with the current
                // miGender.
                addLoadding(R.id.lay_body);
                getSelecrData();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取专题数据
     */
    private void getSelecrData() {
        // The query is built by string concatenation; for example, user id 42 and gender 2 give
        // SELECT + "?userId=42&gender=2", sent as a POST. The user id is read from
        // AppInstance.mUserInfoBean at call time.
        RestClient.builder()
                .url(HttpApi.SELECT + "?userId=" + AppInstance.mUserInfoBean.getUserId()
                        + "&gender=" + miGender)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The whole response body is mapped onto SelectBean here. Turning it into
                        // rows is deferred to the pool in initNetData.
                        SelectBean selBean = new Gson().fromJson(response, SelectBean.class);
                        initNetData(selBean);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Any failure shows the error view on lay_body; its retry is wired in
                        // initNetErrorListener.
                        addErrorNet(R.id.lay_body);
                    }
                })
                .build()
                .post();
    }

    /**
     * Flattens the response into ordered rows for AdpSelect, with a fixed layout per ms index.
     * Index 0 gives a title, one A row and one B row of 4. Index 1 gives a title and one B row of
     * 4. Index 2 gives a C flip row from r1–r3, a D banner from b1, a title and up to 3 A rows.
     * Index 3 gives a title and up to two B rows of 4. Index 4 gives a title and an A row per
     * novel. Index 5 gives a D banner from b2, a title and an A row per novel. Entries past index
     * 5 are ignored.
     */
    private List<BaseSelectBean> setItemData(SelectBean selBean) {
        SelBean bean;
        List<BaseSelectBean> arrBean = new ArrayList<>();
        // The loop bound comes from the ms size. The r1–r3 and b1 rows appear only if ms has at
        // least 3 entries, and the b2 row only if it has at least 6.
        List<SelectBean.DataBean.MsBean> arrMs = selBean.getData().getMs();
        for (int i = 0; i < arrMs.size(); i++) {
            if (i == 0) {
                SelectBean.DataBean.MsBean ms = arrMs.get(i);
                BaseSelectBean typeHeader = new BaseSelectBean();
                typeHeader.setEid(ms.getEId());
                typeHeader.setName(ms.getName());
                typeHeader.setType(BaseProviderMultiEntity.ITEMTYPE_TITLE);
                typeHeader.setGender(miGender);
                arrBean.add(typeHeader);

                List<SelectBean.DataBean.MsBean.NsBeanXXX> ns = ms.getNs();
                // With fewer than 5 novels the section shows only its title. With 5 or more, novel
                // 0 becomes a single-item A row, novels 1–4 form a B row, and any beyond the fifth
                // are dropped.
                if (ns.size() >= 5) {
                    BaseSelectBean typeBanner = new BaseSelectBean();
                    List<SelBean> arrSel = new ArrayList<>();
                    typeBanner.setEid(ms.getEId());
                    typeBanner.setName(ms.getName());
                    typeBanner.setType(BaseProviderMultiEntity.ITEMTYPE_A);
                    arrSel.add(new SelBean(ns.get(0).getNId()
                            , ns.get(0).getName(), ns.get(0).getPic()
                            , ns.get(0).getAuthor(), ns.get(0).getDesc()
                            , ns.get(0).getClassify(), ns.get(0).getWordCnt()
                            , ns.get(0).getHCnt()));
                    typeBanner.setArrBean(arrSel);
                    typeBanner.setGender(miGender);
                    arrBean.add(typeBanner);

                    BaseSelectBean typeSelect = new BaseSelectBean();
                    List<SelBean> arrSelBean = new ArrayList<>();
                    // j runs from 1 to 4 inclusive, so the B row always holds exactly four items.
                    for (int j = 1; j < 5; j++) {
                        bean = new SelBean(ns.get(j).getNId()
                                , ns.get(j).getName(), ns.get(j).getPic()
                                , ns.get(j).getAuthor(), ns.get(j).getDesc()
                                , ns.get(j).getClassify(), ns.get(j).getWordCnt()
                                , ns.get(j).getHCnt());
                        arrSelBean.add(bean);
                    }
                    typeSelect.setEid(ms.getEId());
                    typeSelect.setName(ms.getName());
                    typeSelect.setType(BaseProviderMultiEntity.ITEMTYPE_B);
                    typeSelect.setArrBean(arrSelBean);
                    typeSelect.setGender(miGender);
                    arrBean.add(typeSelect);
                }
            } else if (i == 1) {
                SelectBean.DataBean.MsBean ms = arrMs.get(i);
                BaseSelectBean typeHeader = new BaseSelectBean();
                typeHeader.setEid(ms.getEId());
                typeHeader.setName(ms.getName());
                typeHeader.setType(BaseProviderMultiEntity.ITEMTYPE_TITLE);
                typeHeader.setGender(miGender);
                arrBean.add(typeHeader);

                List<SelectBean.DataBean.MsBean.NsBeanXXX> ns = ms.getNs();
                // Needs at least 4 novels. Exactly the first four go into one B row; otherwise
                // only the title is added.
                if (ns.size() >= 4) {
                    BaseSelectBean typeSelect = new BaseSelectBean();
                    List<SelBean> arrSelBean = new ArrayList<>();
                    for (int j = 0; j < 4; j++) {
                        bean = new SelBean(ns.get(j).getNId()
                                , ns.get(j).getName(), ns.get(j).getPic()
                                , ns.get(j).getAuthor(), ns.get(j).getDesc()
                                , ns.get(j).getClassify(), ns.get(j).getWordCnt()
                                , ns.get(j).getHCnt());
                        arrSelBean.add(bean);
                    }
                    typeSelect.setEid(ms.getEId());
                    typeSelect.setName(ms.getName());
                    typeSelect.setArrBean(arrSelBean);
                    typeSelect.setType(BaseProviderMultiEntity.ITEMTYPE_B);
                    typeSelect.setGender(miGender);
                    arrBean.add(typeSelect);
                }
            } else if (i == 2) {
                // At index 2 the ms entry supplies only the id and name for the flip row and the
                // later title. The flip row's content comes from r1, r2 and r3.
                BaseSelectBean typeFlip = new BaseSelectBean();
                // Keyed by each group's name. A HashMap keeps no insertion order, and if two
                // groups share a name, the later put replaces the earlier list.
                Map<String, List<SelBean>> map = new HashMap();
                List<SelBean> arrSelBean = new ArrayList<>();
                List<SelectBean.DataBean.R1Bean.NsBeanXX> ns_r1 = selBean.getData().getR1().getNs();
                for (int j = 0; j < ns_r1.size(); j++) {
                    bean = new SelBean(ns_r1.get(j).getNId()
                            //小说 标题
                            , ns_r1.get(j).getName(), ns_r1.get(j).getPic()
                            //作者 描述 类型
                            , ns_r1.get(j).getAuthor(), ns_r1.get(j).getDesc()
                            , ns_r1.get(j).getClassify()
                            , ns_r1.get(j).getWordCnt(), ns_r1.get(j).getHCnt());
                    arrSelBean.add(bean);
                }
                map.put(selBean.getData().getR1().getName(), arrSelBean);

                List<SelBean> arrSelBean_r2 = new ArrayList<>();
                List<SelectBean.DataBean.R2Bean.NsBean> ns_r2 = selBean.getData().getR2().getNs();
                for (int j = 0; j < ns_r2.size(); j++) {
                    // For r2, and likewise r3, hCnt is turned into a String with + "" before it is
                    // passed to SelBean; the r1 and ms items pass it directly.
                    bean = new SelBean(ns_r2.get(j).getNId()
                            //小说 标题
                            , ns_r2.get(j).getName(), ns_r2.get(j).getPic()
                            //作者 描述 类型
                            , ns_r2.get(j).getAuthor(), ns_r2.get(j).getDesc()
                            , ns_r2.get(j).getClassify()
                            , ns_r2.get(j).getWordCnt(), ns_r2.get(j).getHCnt() + "");
                    arrSelBean_r2.add(bean);
                }
                map.put(selBean.getData().getR2().getName(), arrSelBean_r2);

                List<SelBean> arrSelBean_r3 = new ArrayList<>();
                List<SelectBean.DataBean.R3Bean.NsBeanX> ns_r3 = selBean.getData().getR3().getNs();
                for (int j = 0; j < ns_r3.size(); j++) {
                    bean = new SelBean(ns_r3.get(j).getNId()
                            //小说 标题
                            , ns_r3.get(j).getName(), ns_r3.get(j).getPic()
                            //作者 描述 类型
                            , ns_r3.get(j).getAuthor(), ns_r3.get(j).getDesc()
                            , ns_r3.get(j).getClassify()
                            , ns_r3.get(j).getWordCnt(), ns_r3.get(j).getHCnt() + "");
                    arrSelBean_r3.add(bean);
                }
                map.put(selBean.getData().getR3().getName(), arrSelBean_r3);

                SelectBean.DataBean.MsBean msBean = arrMs.get(i);
                typeFlip.setEid(msBean.getEId());
                typeFlip.setName(msBean.getName());
                typeFlip.setType(BaseProviderMultiEntity.ITEMTYPE_C);
                typeFlip.setMapBean(map);
                typeFlip.setGender(miGender);
                arrBean.add(typeFlip);

                BaseSelectBean typeBanner = new BaseSelectBean();
                // The D row reuses BaseSelectBean fields: b1's page id, object id and name go to
                // their own setters, while its image is stored in the eid field.
                typeBanner.setPageid(selBean.getData().getB1().getPageId());
                typeBanner.setObjectId(selBean.getData().getB1().getObjId());
                typeBanner.setName(selBean.getData().getB1().getName());
                typeBanner.setEid(selBean.getData().getB1().getImage());
                typeBanner.setType(BaseProviderMultiEntity.ITEMTYPE_D);
                typeBanner.setGender(miGender);
                arrBean.add(typeBanner);

                // This title comes after the flip and banner rows, so it heads the A rows below
                // rather than the flip row.
                BaseSelectBean typeHeader = new BaseSelectBean();
                typeHeader.setEid(msBean.getEId());
                typeHeader.setName(msBean.getName());
                typeHeader.setType(BaseProviderMultiEntity.ITEMTYPE_TITLE);
                typeHeader.setGender(miGender);
                arrBean.add(typeHeader);

                List<SelectBean.DataBean.MsBean.NsBeanXXX> ns = msBean.getNs();
                // This section takes up to three novels; fewer entries give fewer rows.
                for (int j = 0; j < 3 && j < ns.size(); j++) {
                    BaseSelectBean typeNovel = new BaseSelectBean();
                    List<SelBean> arrNovel = new ArrayList<>();

                    typeNovel.setEid(msBean.getEId());
                    typeNovel.setName(msBean.getName());
                    typeNovel.setType(BaseProviderMultiEntity.ITEMTYPE_A);
                    // Each novel gets its own single-item A row, all sharing the section's eid and
                    // name.
                    arrNovel.add(new SelBean(ns.get(j).getNId()
                            , ns.get(j).getName(), ns.get(j).getPic()
                            , ns.get(j).getAuthor(), ns.get(j).getDesc()
                            , ns.get(j).getClassify(), ns.get(j).getWordCnt()
                            , ns.get(j).getHCnt()));
                    typeNovel.setArrBean(arrNovel);
                    typeNovel.setGender(miGender);
                    arrBean.add(typeNovel);
                }
            } else if (i == 3) {
                SelectBean.DataBean.MsBean ms = arrMs.get(i);
                BaseSelectBean typeHeader = new BaseSelectBean();
                typeHeader.setEid(ms.getEId());
                typeHeader.setName(ms.getName());
                typeHeader.setType(BaseProviderMultiEntity.ITEMTYPE_TITLE);
                typeHeader.setGender(miGender);
                arrBean.add(typeHeader);

                List<SelectBean.DataBean.MsBean.NsBeanXXX> ns = ms.getNs();
                // The first four novels form one B row and novels 4–7 a second. For example, 6
                // novels give a title plus one B row, and 10 novels give two B rows with the last
                // two novels dropped.
                if (ns.size() >= 4) {
                    BaseSelectBean typeFirst = new BaseSelectBean();
                    List<SelBean> arrNovel = new ArrayList<>();
                    for (int j = 0; j < 4; j++) {
                        arrNovel.add(new SelBean(ns.get(j).getNId()
                                , ns.get(j).getName(), ns.get(j).getPic()
                                , ns.get(j).getAuthor(), ns.get(j).getDesc()
                                , ns.get(j).getClassify(), ns.get(j).getWordCnt()
                                , ns.get(j).getHCnt()));
                    }
                    typeFirst.setEid(ms.getEId());
                    typeFirst.setName(ms.getName());
                    typeFirst.setType(BaseProviderMultiEntity.ITEMTYPE_B);
                    typeFirst.setArrBean(arrNovel);
                    typeFirst.setGender(miGender);
                    arrBean.add(typeFirst);
                }
                // Checked separately from the first block, so 8 or more novels produce both B
                // rows.
                if (ns.size() >= 8) {
                    BaseSelectBean typeFirst = new BaseSelectBean();
                    List<SelBean> arrNovel = new ArrayList<>();
                    for (int j = 4; j < 8; j++) {
                        bean = new SelBean(ns.get(j).getNId()
                                , ns.get(j).getName(), ns.get(j).getPic()
                                , ns.get(j).getAuthor(), ns.get(j).getDesc()
                                , ns.get(j).getClassify(), ns.get(j).getWordCnt()
                                , ns.get(j).getHCnt());
                        arrNovel.add(bean);
                    }
                    typeFirst.setEid(ms.getEId());
                    typeFirst.setName(ms.getName());
                    typeFirst.setType(BaseProviderMultiEntity.ITEMTYPE_B);
                    typeFirst.setArrBean(arrNovel);
                    typeFirst.setGender(miGender);
                    arrBean.add(typeFirst);
                }
            } else if (i == 4) {
                SelectBean.DataBean.MsBean ms = arrMs.get(i);
                BaseSelectBean typeHeader = new BaseSelectBean();
                typeHeader.setEid(ms.getEId());
                typeHeader.setName(ms.getName());
                typeHeader.setType(BaseProviderMultiEntity.ITEMTYPE_TITLE);
                typeHeader.setGender(miGender);
                arrBean.add(typeHeader);

                List<SelectBean.DataBean.MsBean.NsBeanXXX> ns = ms.getNs();
                // There is no cap: every novel becomes its own single-item A row, so 7 novels give
                // 8 rows including the title.
                for (int j = 0; j < ns.size(); j++) {
                    BaseSelectBean typeRank = new BaseSelectBean();
                    List<SelBean> arrNovel = new ArrayList<>();

                    typeRank.setEid(ms.getEId());
                    typeRank.setName(ms.getName());
                    typeRank.setType(BaseProviderMultiEntity.ITEMTYPE_A);
                    arrNovel.add(new SelBean(ns.get(j).getNId()
                            , ns.get(j).getName(), ns.get(j).getPic()
                            , ns.get(j).getAuthor(), ns.get(j).getDesc()
                            , ns.get(j).getClassify(), ns.get(j).getWordCnt()
                            , ns.get(j).getHCnt()));
                    typeRank.setArrBean(arrNovel);
                    typeRank.setGender(miGender);
                    arrBean.add(typeRank);
                }
            } else if (i == 5) {
                // The b2 banner is placed before this section's title, unlike b1 at index 2, which
                // follows the flip row.
                BaseSelectBean typeBanner = new BaseSelectBean();
                typeBanner.setPageid(selBean.getData().getB2().getPageId());
                typeBanner.setObjectId(selBean.getData().getB2().getObjId());
                typeBanner.setName(selBean.getData().getB2().getName());
                typeBanner.setEid(selBean.getData().getB2().getImage());
                typeBanner.setType(BaseProviderMultiEntity.ITEMTYPE_D);
                typeBanner.setGender(miGender);
                arrBean.add(typeBanner);

                SelectBean.DataBean.MsBean ms = arrMs.get(i);
                BaseSelectBean typeHeader = new BaseSelectBean();
                typeHeader.setEid(ms.getEId());
                typeHeader.setName(ms.getName());
                typeHeader.setType(BaseProviderMultiEntity.ITEMTYPE_TITLE);
                typeHeader.setGender(miGender);
                arrBean.add(typeHeader);

                List<SelectBean.DataBean.MsBean.NsBeanXXX> ns = ms.getNs();
                for (int j = 0; j < ns.size(); j++) {
                    BaseSelectBean typeRank = new BaseSelectBean();
                    List<SelBean> arrNovel = new ArrayList<>();
                    typeRank.setEid(ms.getEId());
                    typeRank.setName(ms.getName());
                    typeRank.setType(BaseProviderMultiEntity.ITEMTYPE_A);
                    bean = new SelBean(ns.get(j).getNId()
                            , ns.get(j).getName(), ns.get(j).getPic()
                            , ns.get(j).getAuthor(), ns.get(j).getDesc()
                            , ns.get(j).getClassify(), ns.get(j).getWordCnt()
                            , ns.get(j).getHCnt());
                    arrNovel.add(bean);
                    // Each A row carries a one-element list, the same shape as the rows built at
                    // indexes 0, 2 and 4.
                    typeRank.setArrBean(arrNovel);
                    typeRank.setGender(miGender);
                    arrBean.add(typeRank);
                }
            }
        }
        // An empty ms yields an empty list; rows keep the order in which they were added.
        return arrBean;
    }

    /**
     * 初始化item
     */
    private void initItem(List<BaseSelectBean> arrBaseSelectBean) {
        // A new adapter is created on every call, so any earlier adapter is dropped. handleMessage
        // adds the header and footer to it after this returns.
        adpSelect = new AdpSelect();
        adpSelect.addData(arrBaseSelectBean);
    }

    /**
     * Maps each bs entry to a BannerModel in order. The page id is turned into a String with "" +
     * so handleMessage can compare it with "1". An empty bs gives an empty list and an empty
     * banner.
     */
    private List<BannerModel> setBannerData(SelectBean selBean) {
        List<BannerModel> arrBanner = new ArrayList<>();
        for (int i = 0; i < selBean.getData().getBs().size(); i++) {
            SelectBean.DataBean.BsBean bsBean = selBean.getData().getBs().get(i);
            BannerModel bean = new BannerModel();
            bean.setTitle(bsBean.getName());
            bean.setImageUrl(bsBean.getImage());
            bean.setObjectId(bsBean.getObjId());
            bean.setPageId("" + bsBean.getPageId());
            arrBanner.add(bean);
        }
        return arrBanner;
    }

    /**
     * 初始化头部轮播图
     */
    private View initBanner(List<BannerModel> arrBannerModel) {
        // Inflated with a null parent, so no parent layout params are applied to the header's
        // root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_find_header, null);
        Banner istBanner = fvbi(view, R.id.banner);
        // Binds images only: bindTips is empty, so no caption text is set. Each image is loaded
        // through GlideUtils with the corner radius from radius_x.
        istBanner.setBannerAdapter(new BannerAdapter<BannerModel>(arrBannerModel) {

            @Override
            protected void bindTips(TextView tvTips, BannerModel bannerModel) {

            }

            @Override
            public void bindImage(ImageView imageView, BannerModel bannerModel) {
                GlideUtils.showImage(imageView, bannerModel.getImageUrl()
                        , 3
                        , null, (int) ResourceUtil.getDimens(R.dimen.radius_x));
            }
        });
        // Signals the banner after its adapter is set so that it picks up arrBannerModel.
        istBanner.notifyDataHasChanged();
        // An empty listener; handleMessage replaces it with the one that opens novel details.
        istBanner.setOnBannerItemClickListener(new Banner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        return view;
    }

    /**
     * 处理网络数据
     */
    private void initNetData(SelectBean selBean) {
        // Both fields are assigned on the pool before the message is sent, so handleMessage works
        // with the results of this load.
        ThreadUtils.runCachedThreadPool(new ThreadUtils.ThreadPool() {
            @Override
            public void run() {
                arrBannerModel = setBannerData(selBean);
                arrBaseSelectBean = setItemData(selBean);
                mHandler.sendEmptyMessage(hander_initialize_net);
            }
        });
    }
}
