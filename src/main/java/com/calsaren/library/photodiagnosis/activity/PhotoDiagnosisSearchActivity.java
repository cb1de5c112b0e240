/*
 * Search input screen that keeps a history of up to ten keywords, stored as a JSON list through
 * PhotoAppInfoConfig, and shows them as tappable tags. mSearchList is the in-memory copy of that
 * history. onSearch puts a new keyword at the front and writes the whole list back, and the clear
 * link empties both storage and the list. Submitting a keyword or tapping a tag opens
 * PhotoDiagnosisSearchResultActivity with the keyword under "base_param". A bus event named
 * "base_refresh_search" only sets a flag, and onResume then rereads the history on return.
 * initView registers the bus subscription and onDestroy unregisters it.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.common.BaseCommonActivity;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.common.BusEventBean;
import com.calsaren.library.photodiagnosis.common.BusUtilsConfig;
import com.calsaren.library.photodiagnosis.common.PhotoAppInfoConfig;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：PhotoDiagnosisSearchActivity
 * 类描述：输入搜索界面
 *
 */

public class PhotoDiagnosisSearchActivity extends BaseCommonActivity implements TextView.OnEditorActionListener, TextWatcher {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_search_history)
    TextView tvSearchHistory;
    @BindView(R.id.tv_search_history_clear)
    TextView tvSearchHistoryClear;
    @BindView(R.id.tfl_search_list)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.cl_search_history_none)
    ConstraintLayout clNoneLayout;

    /**
     * Newest keyword first. It can be null after parsing, so every reader checks it with
     * CollectionUtils or a null test before use.
     */
    private List<String> mSearchList;
    /**
     * Always true in this class, so the clear link shows whenever history exists, and the history
     * header hides when the list is empty.
     */
    private boolean mIsOpenClearSearchHistory = true;
    //从搜索结果页面返回后要刷新历史搜索列表，需要参数
    private boolean mIsRefreshSearchHistoryData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_diagnosis_search;
    }

    @Override
    protected void initView() {
        super.initView();
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
        // Passing true makes the first display read the stored history before rendering.
        onDisplaySearchHistoryData(true);
        // Needed for onEventMethod to receive TAG_SEARCH_PAGE events, and paired with the
        // unregister call in onDestroy.
        BusUtils.register(this);
    }

    /**
     * 获取历史搜索记录
     */
    private void onParseSearchHistory() {
        String historyJson = PhotoAppInfoConfig.getPhotoSearchHistoryKey();
        // The anonymous TypeToken keeps the generic List<String> type so that Gson builds a list
        // of strings and not raw objects.
        mSearchList = GsonUtils.fromJson(historyJson, new TypeToken<List<String>>() {
        }.getType());
    }

    @OnClick({R.id.iv_search_back, R.id.iv_search_clear, R.id.tv_search, R.id.tv_search_history_clear})
    public void onClickedView(View view) {
        int id = view.getId();
        // A per-id 200 ms guard, added on top of the binding's debouncing listener.
        if (ButtonUtils.isFastDoubleClick(id, 200)) {
            return;
        }
        if (id == R.id.iv_search_back) {
            finish();
        } else if (id == R.id.iv_search_clear) {
            etSearch.setText("");
        } else if (id == R.id.tv_search) {
            onSearch();
        } else if (id == R.id.tv_search_history_clear) {
            //清空搜索历史记录
            PhotoAppInfoConfig.setPhotoSearchHistoryKey("");
            mSearchList = new ArrayList<>();
            onDisplaySearchHistoryData(false);
        }
    }

    /**
     * 刷新历史搜索列表事件
     *
     * @param busEventBean 搜索事件实体
     */
    @BusUtils.Bus(tag = BusUtilsConfig.TAG_SEARCH_PAGE)
    public void onEventMethod(BusEventBean busEventBean) {
        // Only this event name sets the flag. The reload itself waits for onResume, when this
        // screen is visible again.
        if (busEventBean.getEventName().equals("base_refresh_search")) {
            mIsRefreshSearchHistoryData = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //防止用户选择回来，还残留有搜索字
        if (ObjectUtils.isNotEmpty(etSearch.getText().toString().trim())) {
            etSearch.setText("");
        }
        // The flag is reset inside onDisplaySearchHistoryData, so one event causes exactly one
        // reload.
        if (mIsRefreshSearchHistoryData) {
            onParseSearchHistory();
            onDisplaySearchHistoryData(true);
        }
    }

    /**
     * 显示搜索历史数据
     *
     * @param isFirstIn 是否重新读取历史记录
     */
    private void onDisplaySearchHistoryData(boolean isFirstIn) {
        // Reset first so that any later display call also consumes a pending refresh.
        mIsRefreshSearchHistoryData = false;
        if (isFirstIn) {
            onParseSearchHistory();
        }
        if (CollectionUtils.isNotEmpty(mSearchList)) {
            clNoneLayout.setVisibility(View.GONE);
            if (mIsOpenClearSearchHistory) {
                tvSearchHistoryClear.setVisibility(View.VISIBLE);
            }
            tvSearchHistory.setVisibility(View.VISIBLE);
            tagFlowLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on each display from the current list, so the tags always
            // match mSearchList.
            TagAdapter<String> tagAdapter = new TagAdapter<String>(mSearchList) {
                @Override
                public View getView(FlowLayout parent, int position, String item) {
                    TextView item_tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_common_text_view, parent, false);
                    item_tv.setText(mSearchList.get(position));
                    return item_tv;

                }
            };
            tagFlowLayout.setAdapter(tagAdapter);
            // Tapping a tag opens the results directly and does not change the order of the
            // history.
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    String keyWord = mSearchList.get(position);
                    onNextStep(keyWord);
                    return true;
                }
            });
        } else {
            // Empty-history branch: the tags and clear link are hidden and the "none" placeholder
            // is shown.
            if (mIsOpenClearSearchHistory) {
                tvSearchHistory.setVisibility(View.GONE);
            }
            tagFlowLayout.setVisibility(View.GONE);
            clNoneLayout.setVisibility(View.VISIBLE);
            tvSearchHistoryClear.setVisibility(View.GONE);
        }
    }

    private void onNextStep(String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putString("base_param", keyWord);
        ActivityUtils.startActivity(bundle, PhotoDiagnosisSearchResultActivity.class);
    }

    /**
     * 执行搜索
     */
    private void onSearch() {
        // A second, id-free 200 ms guard, because onSearch is reached both from the search button
        // and from the keyboard action.
        if (ButtonUtils.isFastDoubleClick(200)) {
            return;
        }

        // Empty or already-stored keywords are not saved, but the navigation at the end still runs
        // with whatever keyword was typed.
        String keyWord = etSearch.getText().toString().trim();
        //关键字不为空，并且不存在于搜索历史记录中
        if (ObjectUtils.isNotEmpty(keyWord) && !onCheckExitsInSearchList(keyWord)) {
            //如果列表不为空，将关键字插入首位
            if (CollectionUtils.isNotEmpty(mSearchList)) {
                //设置十条历史记录，超过十条，清除最后一条记录
                if (mSearchList.size() >= 10) {
                    // With 10 entries the oldest, at index 9, is removed before the insert at 0,
                    // so the list stays at 10. With 9 entries it grows to 10.
                    mSearchList.remove(mSearchList.size() - 1);
                }
                mSearchList.add(0, keyWord);
            } else {
                // Covers both a null list, when parsing produced nothing, and an empty one.
                mSearchList = new ArrayList<>();
                mSearchList.add(keyWord);
            }
            // The whole list is rewritten as JSON on each save, replacing the stored value.
            PhotoAppInfoConfig.setPhotoSearchHistoryKey(GsonUtils.toJson(mSearchList));
        }
        onNextStep(keyWord);
    }

    /**
     * 监听搜索
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs for any editor action and returns false, so the default handling of the action
        // still proceeds.
        onSearch();
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty, so the search and clear controls appear only once
        // there is real text.
        String keyWord = s.toString().trim();
        if (ObjectUtils.isNotEmpty(keyWord)) {
            tvSearch.setVisibility(View.VISIBLE);
            ivSearchClear.setVisibility(View.VISIBLE);
        } else {
            tvSearch.setVisibility(View.GONE);
            ivSearchClear.setVisibility(View.GONE);
        }
    }

    /**
     * 是否重复在历史列表中
     *
     * @param keyWord 关键字
     * @return 结果
     */
    private boolean onCheckExitsInSearchList(String keyWord) {
        // A null or empty history means no duplicate.
        if (CollectionUtils.isEmpty(mSearchList)) {
            return false;
        }
        boolean isExists = false;
        for (String item : mSearchList) {
            // Null-safe, exact and case-sensitive comparison, so "Leaf" and "leaf" are stored as
            // separate entries. A repeated keyword is not moved to the front.
            if (ObjectUtils.equals(item, keyWord)) {
                isExists = true;
                break;
            }
        }
        return isExists;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        // The list is cleared and dropped once the screen is destroyed.
        if (mSearchList != null) {
            mSearchList.clear();
            mSearchList = null;
        }
    }
}
