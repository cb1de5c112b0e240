/*
 * Shows text in an inflated TextView, collapsed to maxLines and ending in "... <expand label>", or
 * in full followed by a "<hide label>" link. setText stores the text, sets flag and requests
 * layout. onLayout handles flag once per pass: it checks the line count and rebuilds the text as a
 * SpannableString through getClickableSpan. Clicks on either span call flagSetting; once a link
 * has been shown (flag3), it sets flag2 from the current line count and requests layout, so the
 * next onLayout switches between the expanded and collapsed forms.
 */
package com.calsaren.combase.ui.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calsaren.combase.R;

public class CollapsibleTextView extends LinearLayout {

    private TextView mCollapsibleTextView;

    /**
     * These colors are placeholders; setText replaces both spans.
     */
    private ForegroundColorSpan expandAndHideColorSpan = new ForegroundColorSpan(Color.parseColor("#3b76ec"));
    private ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));

    //设置显示最大行数
    private int maxLines = 1;

    //展开字样
    private String mExpandTextValue = "展开";

    //隐藏字样
    private String mHideTextValue = "隐藏";

    //显示（展开、隐藏）字样可点击区域的count值
    private int mTempOpenCount = 4;
    /**
     * Each count is the label length plus the two-space gap; the default two-character labels give
     * 2 + 2 = 4.
     */
    private int mTempHideCount = 4;
    private int mTempOpenAndHideEmptyCount = 2;
    //省略号的count值
    private int mEllipsisCount = 3;

    //需要处理的是否已完成的flag
    private boolean flag;
    private boolean flag2;
    private boolean flag3;

    private String text;
    private int length;

    /**
     * Span ranges are derived from these counts, so they must match the label strings; a null or
     * empty argument keeps the current label, and "Show more" (9 chars) would give 11.
     */
    public void setExpandAndHideTextValue(String expandTextValue, String hideTextValue) {
        if (!TextUtils.isEmpty(expandTextValue)) {
            mExpandTextValue = expandTextValue;
            mTempOpenCount = mExpandTextValue.length() + mTempOpenAndHideEmptyCount;
        }

        if (!TextUtils.isEmpty(hideTextValue)) {
            mHideTextValue = hideTextValue;
            mTempHideCount = mHideTextValue.length() + mTempOpenAndHideEmptyCount;
        }
    }

    /**
     * Inflates the layout through the attrs constructor.
     */
    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.layout_collapsible_textview, this);
        mCollapsibleTextView = view.findViewById(R.id.tv_collapsible_text_view);
        //设置TextView可点击
        mCollapsibleTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setText(String text, int maxLines, int textColor, int expandAndHideColor) {
        this.text = text;
        // maxLines is kept at least 1 so that getLineEnd(maxLines − 1) in onLayout has a valid
        // line index.
        this.maxLines = Math.max(maxLines, 1);
        this.length = text.length();
        flag = true;
        //用于判断是否“展开/隐藏”字样，避免再次循环
        if (!flag3)
            mCollapsibleTextView.setMaxLines(maxLines);
        mCollapsibleTextView.setText(text);

        // Both color arguments are color resource ids, resolved here through ContextCompat.
        textColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), textColor));
        expandAndHideColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), expandAndHideColor));

        // The layout pass requested here is where onLayout picks up flag and builds the spans.
        requestLayout();
    }

    /**
     * When count is 0, the whole text becomes one plain clickable span. Otherwise, if the TextView
     * is limited to maxLines (collapsed), the link is the last mTempOpenCount characters before
     * count; if not, it is the mTempHideCount characters starting at count. In both cases the
     * underline skips the two-space gap.
     */
    private SpannableString getClickableSpan(int count, String text) {
        SpannableString spanString = new SpannableString(text);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        if (count == 0) {
            spanString.setSpan(new RelativeSizeSpan(1f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new TextListener(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanString.setSpan(textColorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spanString;
        }

        // In the collapsed case, count equals the length of endStr; for example, lineEnd 40 with a
        // count of 4 gives text[0,36) + "...  " + the 2-char label = 43 = 40 + 3, so the link
        // covers the last 4 characters.
        if (mCollapsibleTextView.getMaxLines() == maxLines) {
            spanString.setSpan(new RelativeSizeSpan(1f), 0, count - mTempOpenCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new TextListener(), 0, count - mTempOpenCount, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanString.setSpan(textColorSpan, 0, count - mTempOpenCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString.setSpan(new RelativeSizeSpan(1.1f), count - mTempOpenCount, count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ExpandAndHideListener(), count - mTempOpenCount, count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanString.setSpan(expandAndHideColorSpan, count - mTempOpenCount, count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString.setSpan(underlineSpan, count - mTempOpenCount + mTempOpenAndHideEmptyCount, count, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spanString.setSpan(new RelativeSizeSpan(1f), 0, count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new TextListener(), 0, count, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanString.setSpan(textColorSpan, 0, count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // In the expanded case, count is the original text length, and endStr is text + "  " +
            // the label, so the range count..count + mTempHideCount ends exactly at the end of the
            // string.
            spanString.setSpan(new RelativeSizeSpan(1.1f), count, count + mTempHideCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ExpandAndHideListener(), count, count + mTempHideCount, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanString.setSpan(expandAndHideColorSpan, count, count + mTempHideCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString.setSpan(underlineSpan, count + mTempOpenAndHideEmptyCount, count + mTempHideCount, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spanString;
    }

    /**
     * 点击展开的监听器
     */
    private class ExpandAndHideListener extends ClickableSpan implements View.OnClickListener {
        /**
         * Both span types call flagSetting, so tapping the body text toggles the view just as the
         * link does.
         */
        @Override
        public void onClick(View v) {
            flagSetting();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }

    private class TextListener extends ClickableSpan implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            flagSetting();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * flag2 becomes true when the view shows at most maxLines lines (collapsed, so the next layout
     * expands it) and false otherwise; without flag3, no layout is requested and the set flag
     * waits for the next layout pass.
     */
    private void flagSetting() {
        flag = true;
        if (flag3) {
            flag2 = mCollapsibleTextView.getLineCount() > maxLines ? false : true;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // setText inside onLayout causes another layout pass, and clearing flag first keeps that
        // pass from rebuilding the text again.
        if (flag) {
            flag = false;
            if (flag2) {
                //去掉“...”后再设置
                mCollapsibleTextView.setMaxLines(Integer.MAX_VALUE);
                String endStr = text + "  " + mHideTextValue;
                SpannableString spannableRecruitPeriod = getClickableSpan(length, endStr);
                mCollapsibleTextView.setText(spannableRecruitPeriod);

                flag3 = true;
            } else {
                if (mCollapsibleTextView.getLineCount() > maxLines) {
                    mCollapsibleTextView.setMaxLines(maxLines);
                    // lineEndIndex is the character offset just after the last visible line,
                    // but never less than mTempOpenCount.
                    int lineEndIndex = Math.max(mCollapsibleTextView.getLayout().getLineEnd(maxLines - 1), mTempOpenCount);
                    // The text is cut back by mTempOpenCount characters to make room for the
                    // ellipsis and label; for example, maxLines 2 with line end 40 keeps
                    // text[0,36).
                    String endStr = text.substring(0, lineEndIndex - mTempOpenCount) + "...  " + mExpandTextValue;
                    SpannableString spannableRecruitPeriod = getClickableSpan(lineEndIndex + mEllipsisCount, endStr);
                    mCollapsibleTextView.setText(spannableRecruitPeriod);

                    flag3 = true;
                } else {
                    // Text that fits is made clickable as a whole, and flag3 stays false, so taps
                    // on it do not toggle anything.
                    SpannableString spannableRecruitPeriod = getClickableSpan(0, text);
                    mCollapsibleTextView.setText(spannableRecruitPeriod);
                }
            }
        }
    }

}
