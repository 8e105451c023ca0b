/*
 * Runs the book search screen, which has two panels: a default panel with hot and history tags,
 * and a search panel with a result list. Typing two or more characters asks the server for hints,
 * the search button or a tag runs a keyword search, and an author hint runs an author search. Each
 * request goes through managerSearch, which first records the option and keyword in miOption and
 * msKeyWord. The stale-hint check and the network-error retry both depend on those two fields.
 * miSearchType is switched away from OPTION_HINT while code sets the edit text, so that change
 * does not fire a hint lookup.
 */
package com.app.bookstore.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bookstore.AppInstance;
import com.app.bookstore.R;
import com.app.bookstore.adapter.AdpSearch;
import com.app.bookstore.data.SearchBean;
import com.app.bookstore.data.SearchDefaultBean;
import com.app.bookstore.data.SearchHintBean;
import com.app.lib_base.constant.HttpApi;
import com.app.lib_base.util.screen.ResourceUtil;
import com.app.lib_base.util.screen.ScreenUtils;
import com.app.lib_network.net.RestClient;
import com.app.lib_network.net.callback.IFailure;
import com.app.lib_network.net.callback.ISuccess;
import com.app.lib_ui.weight.font.FontBiaoSong;
import com.app.lib_ui.weight.layout.FlowLayout;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends AppBaseActivity {

    private LinearLayout layHeader;
    private FlowLayout layFlowHot, layFlowHis;
    private AppCompatTextView tvHisClear;
    private RecyclerView recyclerView;
    private RelativeLayout layHistt, layTypeDefault, layTypeSearch;
    private AppCompatEditText editSearch;

    private FontBiaoSong tvKey;
    private LinearLayout laySearch, layBack;
    private View mViewNoResult;

    /**
     * Request kinds passed to managerSearch and compared in its response callback; OPTION_HINT
     * also serves as the normal value of miSearchType.
     */
    private int OPTION_GETHOTSEARCH = 1;
    private int OPTION_CLEARHISTORY = 2;
    private int OPTION_SEARCH = 3;
    private int OPTION_HINT = 4;
    private int OPTION_SEARCHAUTHOR = 5;
    /**
     * Kind of the most recent request; onRetry repeats it and the hint response checks it.
     */
    private int miOption;

    private List<String> arrHot, arrHis;
    /**
     * Keyword of the most recent request, used together with miOption.
     */
    private String msKeyWord = "";
    /**
     * While this is anything other than OPTION_HINT, onTextChanged skips hint lookups.
     */
    private int miSearchType = OPTION_HINT;

    @Override
    protected int setLayout() {
        // The status bar is made transparent here, so setStatuBarHeight later pushes the header
        // below it.
        UltimateBar.Companion.with(this).statusDark(true).create().transparentBar();
        return R.layout.activity_search;
    }

    @Override
    protected void setView() {
        layHeader = fvbi(R.id.lay_header);
        layFlowHot = fvbi(R.id.lay_hot);
        layFlowHis = fvbi(R.id.lay_his);
        tvHisClear = fvbi(R.id.tv_clear_his);
        layHistt = fvbi(R.id.lay_his_tt);
        layTypeDefault = fvbi(R.id.lay_type_default);
        layTypeSearch = fvbi(R.id.lay_type_search);
        editSearch = fvbi(R.id.edit_search);
        recyclerView = fvbi(R.id.recyclew);
        layBack = fvbi(R.id.lay_back);
        tvKey = fvbi(R.id.tv_key);
        laySearch = fvbi(R.id.lay_search);
        mViewNoResult = fvbi(R.id.lay_noresult);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        tvHisClear.setOnClickListener(this);
        layBack.setOnClickListener(this);
        laySearch.setOnClickListener(this);
        setDarkNavBar(getWindow(), getColor(R.color.lay_white));
    }

    @Override
    protected void setData() {
        // The retry listener must be in place before the first request below, because that request
        // can fail.
        initNetErrorListener();
        setStatuBarHeight();
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "h" leaves fewer than two characters and restores the default
                // panel; typing "ha" sends a hint request for "ha".
                if (miSearchType == OPTION_HINT) {
                    if (s.length() >= 2) {
                        managerSearch(OPTION_HINT, "" + s);
                    } else {
                        // A layout change happens only when the search panel is currently showing.
                        if (!layTypeDefault.isShown()) {
                            layTypeDefault.setVisibility(View.VISIBLE);
                            layTypeSearch.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        arrHot = new ArrayList<>();
        arrHis = new ArrayList<>();
        // Loads the hot and history tags as soon as the screen opens.
        managerSearch(OPTION_GETHOTSEARCH, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back: {
                finish();
                break;
            }
            case R.id.lay_search: {
                editSearch.clearFocus();
                hideInput();
                // The keyword is trimmed, so input made only of spaces counts as empty and shows a
                // toast instead of searching.
                String strKeyWord = editSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(strKeyWord)) {
                    managerSearch(OPTION_SEARCH, strKeyWord);
                } else {
                    ToastUtils.show(R.string.trip_history);
                }
                break;
            }
            case R.id.tv_clear_his: {
                managerSearch(OPTION_CLEARHISTORY, "");
                break;
            }
        }
    }

    /**
     * Builds the URL for the given option, shows the matching loading state and posts the request;
     * the callbacks update the panels. Both fields are recorded before the request goes out, so a
     * later call overwrites them even if an earlier answer is still pending.
     */
    private void managerSearch(final int OptionType, String strKey) {
        String url = "";
        miOption = OptionType;
        msKeyWord = strKey;
        if (OptionType == OPTION_GETHOTSEARCH) {
            addLoadding(R.id.lay_type_default);
            url = HttpApi.SEARCHOPTION + "?userId=" + AppInstance.mUserInfoBean.getUserId();
        } else if (OptionType == OPTION_CLEARHISTORY) {
            mWaitDialog.showLoadding("");
            url = HttpApi.CLEARSEARCHHISTORY + "?userId=" + AppInstance.mUserInfoBean.getUserId();
        } else if (OptionType == OPTION_SEARCH) {
            addLoadding(R.id.lay_type_search);
            // The keyword is URI-encoded, so spaces, '&' or non-ASCII text reach the server exactly
            // as typed.
            url = HttpApi.SEARCH + "?userId=" + AppInstance.mUserInfoBean.getUserId() + "&keyword=" + Uri.encode(strKey);
        } else if (OptionType == OPTION_HINT) {
            addLoadding(R.id.lay_type_search);
            url = HttpApi.SEARCHHINT + "?keyword=" + Uri.encode(strKey);
        } else if (OptionType == OPTION_SEARCHAUTHOR) {
            // The author id is appended to the URL as it is, without encoding.
            url = HttpApi.SEARCHAUTHOR + "?authorId=" + strKey;
        }
        RestClient.builder()
                .url(url)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // Any status other than 0 leaves the UI as it was, but the loading view
                            // and the wait dialog are closed. Parse errors are swallowed. In both
                            // cases removeErrorNet() still runs.
                            if (jObj.getInt("status") == 0) {
                                if (OptionType == OPTION_GETHOTSEARCH) {
                                    SearchDefaultBean searchDefaultBean = new Gson().fromJson(response, SearchDefaultBean.class);
                                    arrHot = searchDefaultBean.getData().getHos();
                                    arrHis = searchDefaultBean.getData().getHis();
                                    showDefaultData();
                                    removeLoading();
                                } else if (OptionType == OPTION_CLEARHISTORY) {
                                    // Only the history tags are removed locally, with the history
                                    // title; arrHis itself is not cleared.
                                    layFlowHis.removeAllViews();
                                    layHistt.setVisibility(View.GONE);
                                    mWaitDialog.dlgHide();
                                } else if (OptionType == OPTION_SEARCH || OptionType == OPTION_SEARCHAUTHOR) {
                                    SearchBean searchBean = new Gson().fromJson(response, SearchBean.class);
                                    showSearchData(OptionType, searchBean, strKey);
                                    removeLoading();
                                } else if (OptionType == OPTION_HINT && miOption == OPTION_HINT && strKey.equals(msKeyWord)) {
                                    // Only the answer to the latest request shows its hints.
                                    SearchHintBean searchHintBean = new Gson().fromJson(response, SearchHintBean.class);
                                    showHintData(searchHintBean, strKey);
                                    removeLoading();
                                }
                            } else {
                                removeLoading();
                                mWaitDialog.dlgHide();
                            }
                        } catch (Exception e) {
                        }
                        // Clears any network-error view after every answer that arrives, including
                        // one that failed to parse.
                        removeErrorNet();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A transport failure shows the error view over the default panel,
                        // whatever the option was; onRetry resends miOption with msKeyWord.
                        mWaitDialog.dismiss();
                        addErrorNet(R.id.lay_type_default);
                    }
                })
                .build()
                .post();
    }

    private void setStatuBarHeight() {
        // The cast assumes the header sits inside a RelativeLayout; any other parent would throw
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layHeader.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusHeight(this);
        layHeader.setLayoutParams(layoutParams);
    }

    private void initNetErrorListener() {
        // A retry restores the loading view and repeats the last request with the same option and
        // keyword.
        onErrorClickListener(new ErrorListener() {
            @Override
            public void onRetry() {
                addLoadding(R.id.lay_type_default);
                managerSearch(miOption, msKeyWord);
            }
        });
    }

    /**
     * Tags are added only when both lists are non-null, and the history title and tags are shown
     * only when the history list is not empty. The default panel is made visible in every case.
     */
    private void showDefaultData() {
        if (arrHot != null) {
            if (arrHis != null) {
                // New tags are appended to the existing views; nothing is removed first.
                for (int i = 0; i < arrHot.size(); i++) {
                    layFlowHot.addView(getTag(arrHot.get(i)));
                }
                for (int i = 0; i < arrHis.size(); i++) {
                    layFlowHis.addView(getTag(arrHis.get(i)));
                }
                if (arrHis != null && arrHis.size() > 0) {
                    layFlowHis.setVisibility(View.VISIBLE);
                    layHistt.setVisibility(View.VISIBLE);
                } else {
                    layFlowHis.setVisibility(View.GONE);
                    layHistt.setVisibility(View.GONE);
                }
            }
        }
        layTypeSearch.setVisibility(View.GONE);
        layTypeDefault.setVisibility(View.VISIBLE);
        tvKey.setVisibility(View.GONE);
    }

    private void showHintData(SearchHintBean searchHintBean, String strKey) {
        // Hint rows use their own item layout; strKey is passed to the adapter along with the
        // rows.
        AdpSearch search = new AdpSearch<>(R.layout.listitem_searchhint, searchHintBean.getData().getHs(), strKey);
        search.addClick(new AdpSearch.OnClick() {
            @Override
            public void onClick(int iType, String strName, String id) {
                // Type 2 runs an author search with the row's id and labels the result with its
                // name; any other type opens the book detail screen for that id and title.
                if (iType == 2) {
                    // switch off hint lookups while the text is set programmatically
                    miSearchType = OPTION_SEARCHAUTHOR;
                    editSearch.setText(strName);
                    tvKey.setText(getString(R.string.trip_like_book) + strName);
                    editSearch.clearFocus();
                    hideInput();

                    // The flag is back to OPTION_HINT before the request, so later typing triggers
                    // hints again.
                    miSearchType = OPTION_HINT;
                    managerSearch(OPTION_SEARCHAUTHOR, id);
                } else {
                    startActivity(new Intent(mContext, NovelDetailActivity.class)
                            .putExtra("novelId", id)
                            .putExtra("noveltitle", strName));
                }
            }
        });
        recyclerView.setAdapter(search);
        mViewNoResult.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        layTypeDefault.setVisibility(View.GONE);
        layTypeSearch.setVisibility(View.VISIBLE);
        tvKey.setVisibility(View.GONE);
        // The panel was hidden a few lines above, so isShown is false here; an empty hint list
        // therefore always falls back to the default panel.
        if (searchHintBean.getData().getHs().size() == 0) {
            if (!layTypeDefault.isShown()) {
                layTypeDefault.setVisibility(View.VISIBLE);
                layTypeSearch.setVisibility(View.GONE);
            }
        }
    }

    private void showSearchData(int iOption, SearchBean searchBean, String strKey) {
        // Keyword and author results share one book-item layout and one adapter type.
        AdpSearch search = new AdpSearch<>(R.layout.listitem_book, searchBean.getData().getNs(), strKey);
        recyclerView.setAdapter(search);
        // Only a keyword search sets the label and can show the no-result view; an author search
        // always shows the list and keeps the label set in showHintData.
        if (iOption != OPTION_SEARCHAUTHOR) {
            tvKey.setText(getString(R.string.trip_like_book) + strKey);
            if (searchBean.getData().getNs().size() == 0) {
                recyclerView.setVisibility(View.GONE);
                mViewNoResult.setVisibility(View.VISIBLE);
            } else {
                mViewNoResult.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            mViewNoResult.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The label is shown for both search types.
        tvKey.setVisibility(View.VISIBLE);
        layTypeDefault.setVisibility(View.GONE);
        layTypeSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one rounded, clickable tag for the hot or history flow layout, with height, margins,
     * padding and text size taken from dimension resources.
     */
    private View getTag(final String strText) {
        AppCompatTextView tvTag = new AppCompatTextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResourceUtil.getDimens(R.dimen.dp_30_67));
        layoutParams.rightMargin = (int) ResourceUtil.getDimens(R.dimen.dp_10);
        layoutParams.bottomMargin = (int) ResourceUtil.getDimens(R.dimen.dp_10);
        tvTag.setLayoutParams(layoutParams);
        tvTag.setBackgroundResource(R.drawable.radius_search_tag);
        tvTag.setGravity(Gravity.CENTER);
        int padding = (int) ResourceUtil.getDimens(R.dimen.dp_10);
        tvTag.setPadding(padding, 0, padding, 0);
        tvTag.setTextSize(ResourceUtil.getDimensSp(R.dimen.font_xxx));
        tvTag.setTextColor(ResourceUtil.getColor(R.color.font_blackgrey));
        tvTag.setText(strText);
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switch off hint lookups while the text is set programmatically
                miSearchType = OPTION_SEARCH;
                editSearch.setText(strText);
                editSearch.clearFocus();
                hideInput();
                miSearchType = OPTION_HINT;
                managerSearch(OPTION_SEARCH, strText);
            }
        });
        return tvTag;
    }
}
