/*
 * Shows the chapter list of one novel, opened with the novel id, title and an optional current
 * chapter id as intent extras. On start it collects the ids of chapters whose content is already
 * stored locally, then posts a request for the catalogue. A successful reply is saved to the local
 * database, flattened from volumes into one chapter list, and shown in a ListView scrolled near
 * the current chapter. Tapping a chapter opens ReadingActivity and closes this screen. The header
 * toggle reverses the list, and the error view retries the request.
 */
package com.app.bookstore.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.adapter.AdpCatalogue;
import com.app.bookstore.data.CatalogueBean;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.activity.CheckDoubleClickUtil;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_database.helper.LocalDataHelper;
import com.app.lib_database.table.CatalogueTable;
import com.app.lib_database.table.CatalogueTable_;
import com.app.lib_database.table.NovelContentTable;
import com.app.lib_database.table.NovelContentTable_;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.app.lib_ui.weight.font.IconFont;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CatalogueActivity extends AppBaseActivity {

    private ListView lvCatalogue;
    private LinearLayout layOrderBy;
    private IconFont iconOrderBy;
    private View viewNetError;
    /**
     * True after an odd number of order toggles, when the descending icon is shown; it does not
     * itself decide the list order.
     */
    private boolean mbOrderBy = false;
    /**
     * Flat chapter list shared with the adapter; toggling order reverses this same list in place.
     */
    private List<CatalogueBean.DataBean.VsBean.CsBean> csBeans;
    private String msNovelId;
    private String msChapterId;
    private String msName;//小说名
    private AdpCatalogue adpSimple;
    /**
     * 1-based position of the current chapter in csBeans, or 0 when it was not found.
     */
    private int miPosition = 0;
    /**
     * Raw set of chapter ids whose content exists in NovelContentTable; it must be filled before
     * the network reply is processed, since it sets each chapter's status.
     */
    private HashSet mSetDownload;

    @Override
    protected int setLayout() {
        // Makes the status bar transparent with dark icons before the layout id is returned.
        UltimateBar ultimateBar = UltimateBar.Companion.with(this).statusDark(true).create();
        ultimateBar.transparentBar();
        return R.layout.activity_catalogue;
    }

    @Override
    protected void setView() {
        addLoadding(R.id.lay_body);
        lvCatalogue = fvbi(R.id.recyclew);
        layOrderBy = fvbi(R.id.lay_orderby);
        iconOrderBy = fvbi(R.id.icon_orderby);
        viewNetError = fvbi(R.id.lay_neterror);
        layOrderBy.setOnClickListener(this);
        viewNetError.setOnClickListener(this);

        //设置导航栏全局颜色
        setDarkNavBar(getWindow(),getColor(R.color.lay_white));
    }

    @Override
    protected void setData() {
        msNovelId = getIntent().getStringExtra("novelId");
        msName = getIntent().getStringExtra("noveltitle");
        // Kept non-null so that msChapterId.equals(...) in the list-building loops cannot throw
        // when the extra is missing.
        msChapterId = TextUtils.isEmpty(getIntent().getStringExtra("chapterId")) ? "" : getIntent().getStringExtra("chapterId");
        csBeans = new ArrayList<>();
        mSetDownload = new HashSet();
        // Runs before the request so the download set is ready when the reply arrives.
        getDownloadSet(msNovelId);
        getNetCatalogue(msNovelId);
        setStatusBarHeight();
        setBackFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_orderby:
                if (mbOrderBy) {
                    iconOrderBy.setText(getString(R.string.icon_catelogue_asc));
                    mbOrderBy = false;
                } else {
                    iconOrderBy.setText(getString(R.string.icon_catelogue_desc));
                    mbOrderBy = true;
                }
                // Only the list order changes here; mbOrderBy just tracks which icon to show.
                orderbyCatalogue();
                break;
            case R.id.lay_neterror:
                // Retry path: shows the loading view again and repeats the request.
                addLoadding(R.id.lay_body);
                getNetCatalogue(msNovelId);
                break;
        }
    }

    /**
     * 显示缓存目录
     */
    private void getCatalogue() {
        // Reads cached chapters for this novel and the current user; an empty result falls back to
        // the network request.
        List<CatalogueTable> cTables = LocalDataHelper.getInstance().in(CatalogueTable.class).addParams(CatalogueTable_.novelId, msNovelId)
                .addParams(CatalogueTable_.userId, AppInstance.mUserInfoBean.getUserId()).query();
        if (cTables.size() == 0) {
            getNetCatalogue(msNovelId);
        } else {
            for (int i = 0; i < cTables.size(); i++) {
                CatalogueTable cb = cTables.get(i);
                CatalogueBean.DataBean.VsBean.CsBean csBean = new CatalogueBean.DataBean.VsBean.CsBean();
                csBean.setCid(cb.chapterId);
                csBean.setName(cb.chapterName);
                csBean.setUpdateAt(cb.updateAt);
                // Cached rows written by recordCatalogue carry downloading = -1, so that value
                // becomes the status here.
                csBean.setStatus(cb.downloading);
                csBeans.add(csBean);
                // size() is taken after the add, so the stored position is 1-based; a chapter at
                // index 3 gives miPosition 4.
                if (msChapterId.equals(csBean.getCid()))
                    miPosition = csBeans.size();
            }
            setAdapter();
            removeLoading();
            viewNetError.setVisibility(View.GONE);
        }
    }

    /**
     * 获取目录
     */
    private void getNetCatalogue(String novelId) {
        // The novel id and user id travel in the query string, although the call is a POST.
        RestClient.builder()
                .url(HttpApi.NOVELCHAPTER + "?novelId=" + novelId + "&userId=" + AppInstance.mUserInfoBean.getUserId())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        CatalogueBean catalogueBean = gson.fromJson(response, CatalogueBean.class);
                        // Only status 0 is treated as a valid catalogue; any other status still
                        // hides the error view and the loading view, but leaves the list empty.
                        if (catalogueBean.getStatus() == 0) {
                            //记录目录在数据库
                            recordCatalogue(catalogueBean);

                            for (int i = 0; i < catalogueBean.getData().getVs().size(); i++) {
                                CatalogueBean.DataBean.VsBean vsBean = catalogueBean.getData().getVs().get(i);
                                for (int j = 0; j < vsBean.getCs().size(); j++) {
                                    CatalogueBean.DataBean.VsBean.CsBean csBean = vsBean.getCs().get(j);
                                    // Status 2 marks a chapter whose content is stored locally,
                                    // and 0 marks one that is not.
                                    csBean.setStatus(mSetDownload.contains(csBean.getCid()) ? 2 : 0);
                                    csBeans.add(csBean);
                                    if (msChapterId.equals(csBean.getCid()))
                                        miPosition = csBeans.size();
                                }
                            }
                            setAdapter();
                        }
                        viewNetError.setVisibility(View.GONE);
                        removeLoading();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // mWaitDialog comes from the base activity and is dismissed here together
                        // with the loading view.
                        mWaitDialog.dismiss();
                        removeLoading();
                        viewNetError.setVisibility(View.VISIBLE);
                    }
                })
                .build()
                .post();
    }

    private void setAdapter() {
        // Passes the 0-based index of the current chapter, or -1 when none matched.
        adpSimple = new AdpCatalogue(mContext, csBeans, miPosition - 1);
        adpSimple.setCatalogueClick(new AdpCatalogue.addCatalogueClick() {
            @Override
            public void onItemClick(View view, String chapterId) {
                // The chapter opens only when CheckDoubleClickUtil.isFastClick() returns true.
                if (CheckDoubleClickUtil.isFastClick()) {
                    startActivity(new Intent(mContext, ReadingActivity.class)
                            .putExtra("novelid", msNovelId)
                            .putExtra("chapterid", chapterId)
                            .putExtra("formcatalogue", true)
                            .putExtra("novelname", msName));
                    // This screen is closed so that returning from the reader skips the catalogue.
                    finish();
                }
            }
        });
        lvCatalogue.setAdapter(adpSimple);

        // Selection is moved one row above the current chapter so that the row before it stays
        // visible. For example, miPosition 6 selects row 4, while miPosition 1 or 0 would give a
        // negative row, so row 0 is used instead.
        if ((miPosition - 2) >= 0) {
            lvCatalogue.setSelection(miPosition - 2);
        } else {
            lvCatalogue.setSelection(0);
        }
    }

    /**
     * 反转目录
     */
    private void orderbyCatalogue() {
        // Does nothing before the adapter exists or while the list is empty.
        if (csBeans != null && csBeans.size() > 0 && adpSimple != null) {
            Collections.reverse(csBeans);
            adpSimple.notifyDataSetChanged();
        }
    }

    /**
     * 将目录存入数据库
     */
    private void recordCatalogue(CatalogueBean catalogueBean) {
        // Existing rows for this novel and user are deleted first, so a refresh replaces the cache
        // instead of adding duplicates.
        Box<CatalogueTable> catalogueTableBox = LocalDataHelper.getInstance().in(CatalogueTable.class).find();
        catalogueTableBox.remove(catalogueTableBox.query().equal(CatalogueTable_.novelId, msNovelId)
                .and().equal(CatalogueTable_.userId, AppInstance.mUserInfoBean.getUserId()).build().find());
        List<CatalogueTable> cTables = new ArrayList<>();
        for (int i = 0; i < catalogueBean.getData().getVs().size(); i++) {
            CatalogueBean.DataBean.VsBean vsBean = catalogueBean.getData().getVs().get(i);
            for (int j = 0; j < vsBean.getCs().size(); j++) {
                CatalogueTable catTab = new CatalogueTable();
                catTab.novelId = msNovelId;
                catTab.chapterId = vsBean.getCs().get(j).getCid();
                catTab.chapterName = vsBean.getCs().get(j).getName();
                // chapterIndex restarts at 0 in each volume, and voluIndex is the volume's
                // position. For example, the second chapter of the third volume is stored as
                // voluIndex 2 with chapterIndex 1.
                catTab.chapterIndex = j;
                catTab.voluIndex = i;
                catTab.voluName = vsBean.getName();
                catTab.updateAt = vsBean.getCs().get(j).getUpdateAt();
                catTab.userId = AppInstance.mUserInfoBean.getUserId();
                catTab.voluId = vsBean.getVId();
                // Every freshly cached row starts with downloading = -1, whatever its download
                // state is.
                catTab.downloading = -1;
                cTables.add(catTab);
            }
        }
        catalogueTableBox.put(cTables);
    }

    /**
     * Uses reflection on ListView internals to replace the fast-scroll thumb with a custom
     * drawable and a minimum size. Only API 21 and above are handled, and any exception, such as a
     * null mFastScroll when fast scroll is off, is caught and only printed.
     */
    private void setLvCatalogue(ListView lvCatalogue) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Field mFastScrollField = AbsListView.class.getDeclaredField("mFastScroll");
                mFastScrollField.setAccessible(true);
                Object fastScrooller = mFastScrollField.get(lvCatalogue); //FastScroller

                Field mThumbImageField = fastScrooller.getClass().getDeclaredField("mThumbImage");
                mThumbImageField.setAccessible(true);
                ImageView mThumbImage = (ImageView) mThumbImageField.get(fastScrooller);

                Drawable catalogue_scrollbar = ContextCompat.getDrawable(mContext, R.drawable.catalogue_scrollbar);

                mThumbImage.setImageDrawable(catalogue_scrollbar);
                mThumbImage.setMinimumWidth((int) ResourceUtil.getDimens(R.dimen.dp_22));
                mThumbImage.setMinimumHeight((int) ResourceUtil.getDimens(R.dimen.dp_42));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void getDownloadSet(String novelId) {
        // Fetches only the chapterId column of the stored content rows for this novel as strings,
        // using msNovelId for the query.
        String[] chapterIds = LocalDataHelper.getInstance().in(NovelContentTable.class)
                .find().query().equal(NovelContentTable_.novelId, msNovelId).build()
                .property(NovelContentTable_.chapterId).findStrings();
        // Duplicate ids collapse in the set, so each chapter is counted once however many content
        // rows it has.
        for (int i = 0; i < chapterIds.length; i++) {
            mSetDownload.add(chapterIds[i]);
        }
    }
}
