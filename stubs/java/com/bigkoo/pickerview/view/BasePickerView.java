// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview, not served by any
// registry here): shows a picker panel - a title bar (the caller's custom layout, or cancel/title/
// confirm) above a row of wheels (android.widget.NumberPicker) - at the bottom of the screen,
// either in a dialog or laid over the activity's content.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {

    /** Settings shared by both builders. */
    public static class Options {
        public Context context;
        public int layoutRes;
        public CustomListener customListener;
        public boolean isDialog;
        public boolean outSideCancelable = true;
        public ViewGroup decorView;
        public int bgColor = Color.WHITE;
        public int textColorCenter = 0xFF2A2A2A;
        public int textColorOut = 0xFFA8A8A8;
        public int contentTextSize = 18;
        public String titleText = "";
        public int titleColor = Color.BLACK;
        public int titleSize = 18;
        public int cancelColor = 0xFF057DFF;
        public int submitColor = 0xFF057DFF;
        public int dividerColor = 0xFFD5D5D5;
        public float lineSpacingMultiplier = 1.6f;
        public boolean isCenterLabel = true;
    }

    protected final Options mOptions;
    protected final LinearLayout mWheels;
    private final LinearLayout mPanel;
    private Dialog mDialog;
    private FrameLayout mOverlay;

    protected BasePickerView(Options options) {
        this.mOptions = options;
        Context context = options.context;
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(options.bgColor);
        mPanel.setClickable(true);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, mPanel, false);
            mPanel.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            mPanel.addView(defaultTitleBar(context));
        }
        mWheels = new LinearLayout(context);
        mWheels.setOrientation(LinearLayout.HORIZONTAL);
        mWheels.setGravity(Gravity.CENTER);
        mPanel.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View defaultTitleBar(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(mOptions.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setText(mOptions.titleText);
        title.setTextColor(mOptions.titleColor);
        title.setTextSize(mOptions.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(mOptions.submitColor);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    /** A wheel styled with the builder's colours and sizes. */
    protected NumberPicker newWheel(boolean cyclic) {
        NumberPicker wheel = new NumberPicker(mOptions.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(cyclic);
        // NumberPicker accepts a text colour and size only from Android 10 (API 29), so on older
        // versions the wheels keep the platform's look; the library's own wheel view always
        // applies these settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(mOptions.textColorCenter);
            wheel.setTextSize(mOptions.contentTextSize * mOptions.context.getResources().getDisplayMetrics().scaledDensity);
        }
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the wheels' current choice to the select listener. */
    public abstract void returnData();

    /**
     * The panel appears at once, with no slide-in animation as in the library.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        Context context = mOptions.context;
        ViewGroup root = mOptions.decorView;
        if (root == null && !mOptions.isDialog && context instanceof Activity) {
            root = ((Activity) context).findViewById(android.R.id.content);
        }
        if (root == null) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mPanel);
            mDialog.setCanceledOnTouchOutside(mOptions.outSideCancelable);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mDialog.show();
            return;
        }
        mOverlay = new FrameLayout(context);
        mOverlay.setBackgroundColor(0x60000000);
        mOverlay.setClickable(true);
        mOverlay.setOnClickListener(v -> {
            if (mOptions.outSideCancelable) {
                dismiss();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mOverlay.addView(mPanel, lp);
        root.addView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return (mDialog != null && mDialog.isShowing()) || (mOverlay != null && mOverlay.getParent() != null);
    }

    /**
     * The panel is removed at once, whereas the library first plays a slide-out animation.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mOverlay != null) {
            if (mOverlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
            }
            mOverlay.removeView(mPanel);
            mOverlay = null;
        }
    }
}
