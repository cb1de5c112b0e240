/*
 * Gives SmartRefreshLayout a text-only header and footer, and resets its paging flags for a new
 * first page. One inner component plays both roles, with mIsHeader choosing its starting text and
 * its finish messages. The layout drives the component through onStateChanged, onFinish and
 * setNoMoreData. Once the footer is told there is no more data, its text stays on the no-more
 * message until setNoMoreData(false) reaches it.
 */
package com.calsaren.combase.utils.smart;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The lists' pull-to-refresh set-up: a text header and footer that tell the state, and the reset
 * for a fresh first page.
 */
public class SmartRefreshLayoutUtils {

    /**
     * Gives the layout its header ("下拉刷新"...) and footer ("上拉加载更多"...).
     */
    public static void setHeaderAndFooter(SmartRefreshLayout layout, Context context) {
        layout.setRefreshHeader(new StateTextComponent(context, true));
        layout.setRefreshFooter(new StateTextComponent(context, false));
    }

    /**
     * A fresh first page: loading more is allowed again and "no more data" is cleared.
     */
    public static void resetRefresh(SmartRefreshLayout layout) {
        // Undoes both ways a finished list stops paging, so loading more works again after a
        // refresh from page one.
        layout.setEnableLoadMore(true);
        layout.setNoMoreData(false);
    }

    /**
     * Header or footer showing one line of text for the refresh state.
     */
    private static class StateTextComponent extends SimpleComponent implements RefreshHeader, RefreshFooter {

        private final TextView mText;
        private final boolean mIsHeader;
        /**
         * Used by the footer only: while this is set, state changes and finish messages leave the
         * no-more-data text in place.
         */
        private boolean mNoMoreData;

        StateTextComponent(Context context, boolean isHeader) {
            super(context, null, 0);
            mIsHeader = isHeader;
            mSpinnerStyle = SpinnerStyle.Translate;
            mText = new TextView(context);
            mText.setTextColor(Color.GRAY);
            mText.setTextSize(14);
            mText.setGravity(Gravity.CENTER);
            // Converts 16dp to pixels by hand and truncates the result; for example, density 1.33
            // gives 21.28, so 21 px of padding above and below.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            mText.setPadding(0, padding, 0, padding);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mText, lp);
            // The starting text follows the role, because one class serves as both header and
            // footer.
            mText.setText(isHeader ? "下拉刷新" : "上拉加载更多");
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            // Keeps a footer that shows no more data from being overwritten by any later state.
            if (!mIsHeader && mNoMoreData) {
                return;
            }
            switch (newState) {
                case PullDownToRefresh:
                    mText.setText("下拉刷新");
                    break;
                case ReleaseToRefresh:
                    mText.setText("释放立即刷新");
                    break;
                case Refreshing:
                case RefreshReleased:
                    mText.setText("正在刷新...");
                    break;
                case PullUpToLoad:
                    mText.setText("上拉加载更多");
                    break;
                case ReleaseToLoad:
                    mText.setText("释放立即加载");
                    break;
                case Loading:
                case LoadReleased:
                    mText.setText("正在加载...");
                    break;
                default:
                    break;
            }
        }

        @Override
        public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
            if (!mIsHeader && mNoMoreData) {
                // Returning 0 without changing the text keeps the no-more-data message and asks
                // for no display delay.
                return 0;
            }
            if (mIsHeader) {
                mText.setText(success ? "刷新完成" : "刷新失败");
            } else {
                mText.setText(success ? "加载完成" : "加载失败");
            }
            // The layout waits this many milliseconds before closing, so the finish text shows for
            // 300 ms.
            return 300;
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            // Only a real change rewrites the text, so repeated calls keep any finish text;
            // returning true reports that this component shows the no-more state itself.
            if (mNoMoreData != noMoreData) {
                mNoMoreData = noMoreData;
                mText.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            }
            return true;
        }
    }
}
