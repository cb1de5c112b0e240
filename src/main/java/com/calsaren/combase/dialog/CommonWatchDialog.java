/*
 * Builds a confirmation dialog with a title, a message and either a cancel and confirm pair or a
 * single button, and reports taps through one listener along with a caller-chosen enum tag and an
 * optional string. A Builder inflates the layout and attaches it to a new dialog in its
 * constructor; chained setters then write text, colors, sizes and flags straight into the views.
 * Calling builder with one of the integer type constants decides which areas stay visible,
 * combining that choice with the show flags left by setTitle and setMessage. It then wires the
 * click handlers and sizes the window to 84 percent of the screen width. Flags such as cancelable
 * and cancel on touch outside take effect only if set before builder.
 */
package com.calsaren.combase.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsaren.combase.R;
import com.calsaren.combase.utils.common.TextViewStyleUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class CommonWatchDialog extends BaseDialog {

    public CommonWatchDialog(Context context) {
        super(context);
    }

    public CommonWatchDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 默认类型
     */
    public static final int  DialogDefault = 288;

    /**
     * 展示title，不展示提示内容
     */
    public static final int  DialogOnlyTitle = 289;


    /**
     * 仅展示提示内容
     */
    public static final int DialogOnlyContent = 290;

    /**
     * 单点登录提示
     */
    public static final int DialogSingleLogin = 291;

    /**
     * 只有一个button
     */
    public static final int DialogOnlyOneButton = 292;

    /**
     * 带标题，只有一个button
     */
    public static final int DialogOnlyOneButton2 = 293;

    /**
     * Both callbacks receive the value stored by setEnumType, which is null if it was never
     * called; onConfirm also gets the string from setTempParam, null by default.
     */
    public interface OnClickCallBackListener {
        //取消
        void onCancel(DialogType type);
        //确定
        void onConfirm(DialogType type, String mTempParam);
    }


    /**
     * Holds one dialog per Builder; setters return this for chaining and most write to views at
     * once, while the stored flags are read later by builder and setUiContent.
     */
    public static class Builder {
        private Context mContext;
        private CommonWatchDialog mDialog;
        private View mLayout;
        private OnClickCallBackListener mListener;
        private TextView tvTitle,tvContent;
        private TextView tvCancel,tvConfirm,tvOneButton;
        private boolean mIsAutoDismiss = true;

        /**
         * isShowTitle and isShowContent act as vetoes in setUiContent: a type that wants the title
         * still hides it when setTitle or setNoTitle left this flag false.
         */
        private boolean isShowTitle = true;
        private boolean isShowContent = true;
        private boolean isShowTwoButton = true;
        private boolean isShowOneButton = true;
        /**
         * Both default to false and are only read in builder, where they are passed to
         * setBaseContentView; setting them after building has no effect on the built dialog.
         */
        private boolean isCancelable = false;
        private boolean isCanceledOnTouchOutside = false;

        private View bottomLineVertical;
        private LinearLayout llTwoButton;
        private LinearLayout llOneButton;
        /**
         * Not set by any builder overload; it is echoed to the listener as a tag and is
         * independent of the integer layout type.
         */
        private DialogType dialogType;

        private String mTempParam;

        private LinearLayout llOutLayout;

        /**
         * Inflates without a parent and adds the layout with full width and wrapped height, so
         * every view lookup is valid before any setter runs.
         */
        public Builder(Context mContext) {
            this.mContext = mContext;
            mDialog = new CommonWatchDialog(mContext, R.style.DialogBaseStyleTheme);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_base_common_watch_layout, null);
            tvTitle = mLayout.findViewById(R.id.tv_base_com_dialog_title);
            tvContent = mLayout.findViewById(R.id.tv_base_com_dialog_content);
            tvCancel = mLayout.findViewById(R.id.tv_base_watch_cancel);
            tvConfirm = mLayout.findViewById(R.id.tv_base_watch_confirm);
            bottomLineVertical = mLayout.findViewById(R.id.line_base_watch_vertical);
            llTwoButton = mLayout.findViewById(R.id.ll_base_watch_two_button);
            llOneButton = mLayout.findViewById(R.id.ll_base_watch_only_button);
            tvOneButton = mLayout.findViewById(R.id.tv_base_watch_only_button);
            llOutLayout = mLayout.findViewById(R.id.o_watch_dialog_out_layout);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        public CommonWatchDialog builder() {
            return builder(DialogDefault);
        }

        /**
         * Boxed so a null type is allowed; null falls back to the default layout.
         */
        public CommonWatchDialog builder(Integer dialogType) {
            return builder(dialogType, false);
        }

        public CommonWatchDialog builder(Integer dialogType, boolean isFullHeight) {
            if (dialogType != null){
                // Each case picks which of title, content, two buttons and one button to show, in
                // that argument order. Any value that matches no case, DialogDefault included,
                // gets title, content and two buttons. For example DialogOnlyOneButton2 passes
                // true, true, false, true: title and content with a single button, as long as the
                // title and content flags are still on.
                switch (dialogType){
                    case DialogOnlyTitle:
                        setUiContent(true,false,true,false);
                        break;
                    case DialogOnlyContent:
                        setUiContent(false,true,true,false);
                        break;
                    case DialogOnlyOneButton:
                        setUiContent(false,true,false,true);
                        break;
                    case DialogOnlyOneButton2:
                        setUiContent(true,true,false,true);
                        break;
                    case DialogSingleLogin:
                        // Replaces any earlier message with the string resource;
                        // setMessage(String, Integer) also turns the content flag back on, makes
                        // the content visible and passes true as the bold flag, so a prior
                        // setNoMessage is undone here.
                        String content = mContext.getString(R.string.single_login);
                        setUiContent(false,true,false,true);
                        setMessage(content,null);
                        break;
                    default:
                        setUiContent(true,true,true,false);
                        break;

                }
            }else {
                setUiContent(true,true,true,false);
            }
            // Handlers are attached here rather than in the constructor; they read the listener,
            // enum tag and parameter at tap time, so those can still be changed after building.
            setListener();
            mDialog.setBaseContentView(mLayout, isCancelable, isCanceledOnTouchOutside);
            // For example, a 1080 px wide screen gives (int) 907.2, that is 907 px.
            int width = (int) (ScreenUtils.getScreenWidth()*0.84f);
            // The full-height flag also sets the height from the app screen height; for example,
            // 2200 px gives 1848 px. Otherwise the window height is kept.
            Integer height = null;
            if (isFullHeight){
                height = (int) (ScreenUtils.getAppScreenHeight()*0.84f);
            }
            mDialog.setDialogWindow(width, height);
            return mDialog;
        }


        /**
         * Public, so a caller can run it again after building to switch areas. Each area becomes
         * VISIBLE only if both its argument and its show flag are true, and GONE otherwise. The
         * vertical divider follows the two-button row, and visibility is only written when it
         * differs from the current state.
         */
        public void setUiContent(boolean title,boolean content,boolean twoButton,boolean oneButton){
            // For example, after setNoTitle a DialogDefault build still hides the title, because
            // isShowTitle is false.
            if (title && isShowTitle){
                if (tvTitle.getVisibility() !=  View.VISIBLE){
                    tvTitle.setVisibility(View.VISIBLE);
                }
            }else {
                if (tvTitle.getVisibility() !=  View.GONE){
                    tvTitle.setVisibility(View.GONE);
                }
            }

            if (content && isShowContent){
                if (tvContent.getVisibility() !=  View.VISIBLE){
                    tvContent.setVisibility(View.VISIBLE);
                }
            }else {
                if (tvContent.getVisibility() !=  View.GONE){
                    tvContent.setVisibility(View.GONE);
                }
            }

            if (twoButton && isShowTwoButton){
                if (llTwoButton.getVisibility() !=  View.VISIBLE){
                    llTwoButton.setVisibility(View.VISIBLE);
                }
                if (bottomLineVertical.getVisibility() !=  View.VISIBLE){
                    bottomLineVertical.setVisibility(View.VISIBLE);
                }
            }else {
                if (llTwoButton.getVisibility() !=  View.GONE){
                    llTwoButton.setVisibility(View.GONE);
                }
                if (bottomLineVertical.getVisibility() !=  View.GONE){
                    bottomLineVertical.setVisibility(View.GONE);
                }
            }

            if (oneButton && isShowOneButton){
                if (llOneButton.getVisibility() !=  View.VISIBLE){
                    llOneButton.setVisibility(View.VISIBLE);
                }
            }else {
                if (llOneButton.getVisibility() !=  View.GONE){
                    llOneButton.setVisibility(View.GONE);
                }
            }
        }

        public Builder setIsAutoDismiss(boolean isAutoDismiss) {
            mIsAutoDismiss = isAutoDismiss;
            return this;
        }
        public Builder setCancelable(boolean cancelable){
            isCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
            isCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }
        /**
         * Passes an empty message, which the empty check skips, so the old title text stays; only
         * the flag and the visibility change.
         */
        public Builder setNoTitle() {
            return setTitle(false,"", null);
        }
        /**
         * Sets the typeface directly, unlike setMessage, which goes through TextViewStyleUtils;
         * whichever of the two runs last decides the style.
         */
        public Builder setMessageStyle(boolean isBold) {
            tvContent.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
            return this;
        }

        public Builder setTitle(String message, Integer color) {
            return setTitle(true, message, color);
        }
        /**
         * 设置标题文本的大小
         * @param size
         * @return
         */
        public Builder setTitleTextSize(Integer size) {
            // A null size is ignored; the value is passed to TextView.setTextSize(float), which
            // treats it as scaled pixels.
            if (!ObjectUtils.isEmpty(size)) {
                tvTitle.setTextSize(size);
            }
            return this;
        }
        public Builder setRoundBackgroundRes(int drawable){
            // Replaces the whole background of the outer layout with the given drawable resource.
            llOutLayout.setBackgroundResource(drawable);
            return this;
        }
        /**
         * Shows or hides the title at once, but builder later runs setUiContent, which hides it
         * again if the chosen type has no title. The flag stored here can only veto the title in
         * that step, never force it on.
         */
        public Builder setTitle(boolean isShowTitle, String message, Integer color) {
            this.isShowTitle = isShowTitle;
            if (this.isShowTitle){
                tvTitle.setVisibility(View.VISIBLE);
            }else {
                tvTitle.setVisibility(View.GONE);
            }
            if (!ObjectUtils.isEmpty(message)) {
                tvTitle.setText(message);
            }

            if (!ObjectUtils.isEmpty(color)) {
                tvTitle.setTextColor(color);
            }
            return this;
        }

        public Builder setNoMessage() {
            return setMessage(false, "", null,false);
        }

        /**
         * Always makes the content visible and passes true as the bold flag; the three-argument
         * overload lets the caller pass false instead.
         */
        public Builder setMessage(String message, Integer color) {
            return setMessage(true, message, color,true);
        }
        public Builder setMessage(String message, Integer color, boolean isBold) {
            return setMessage(true,message,color,isBold);
        }
        public Builder setEnumType(DialogType dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public Builder setTempParam(String param) {
            this.mTempParam = param;
            return this;
        }

        /**
         * 设置正文文本的大小
         * @param size
         * @return
         */
        public Builder setMessageTextSize(Integer size) {
            if (!ObjectUtils.isEmpty(size)) {
                tvContent.setTextSize(size);
            }
            return this;
        }

        /**
         * The bold flag is applied on every call, even when a null message and a null color leave
         * the text and color unchanged.
         */
        public Builder setMessage(boolean isShowContent, String message, Integer color, boolean isBold) {
            this.isShowContent = isShowContent;
            if (this.isShowContent){
                tvContent.setVisibility(View.VISIBLE);
            }else {
                tvContent.setVisibility(View.GONE);
            }
            TextViewStyleUtils.setTextViewStyle(isBold,tvContent);
            if (!ObjectUtils.isEmpty(message)) {
                tvContent.setText(message);
            }

            if (!ObjectUtils.isEmpty(color)) {
                tvContent.setTextColor(color);
            }
            return this;
        }

        public Builder setPositiveTextSize(Integer size) {
            if (!ObjectUtils.isEmpty(size)) {
                tvConfirm.setTextSize(size);
            }
            return this;
        }

        public Builder setPositiveText(String message, Integer color) {
            if (!ObjectUtils.isEmpty(message)) {
                tvConfirm.setText(message);
            }
            if (!ObjectUtils.isEmpty(color)) {
                tvConfirm.setTextColor(color);
            }
            return this;
        }

        /**
         * Same as the two-argument form, then passes the bold flag to TextViewStyleUtils for the
         * confirm text.
         */
        public Builder setPositiveText(String message, Integer color,boolean isBold) {
            if (!ObjectUtils.isEmpty(message)) {
                tvConfirm.setText(message);
            }
            if (!ObjectUtils.isEmpty(color)) {
                tvConfirm.setTextColor(color);
            }
            TextViewStyleUtils.setTextViewStyle(isBold,tvConfirm);
            return this;
        }

        /**
         * A null color is ignored; otherwise setBackgroundColor replaces any background drawable
         * on the confirm view.
         */
        public Builder setPositiveTextBackGround(Integer color) {
            if (!ObjectUtils.isEmpty(color)) {
                tvConfirm.setBackgroundColor(color);
            }
            return this;
        }


        public Builder setNegativeTextSize(Integer size) {
            if (!ObjectUtils.isEmpty(size)) {
                tvCancel.setTextSize(size);
            }
            return this;
        }
        public Builder setNegativeText(String message, Integer color) {
            if (!ObjectUtils.isEmpty(message)) {
                tvCancel.setText(message);
            }
            if (!ObjectUtils.isEmpty(color)) {
                tvCancel.setTextColor(color);
            }
            return this;
        }
        public Builder setNegativeText(String message, Integer color,boolean isBold) {
            if (!ObjectUtils.isEmpty(message)) {
                tvCancel.setText(message);
            }
            if (!ObjectUtils.isEmpty(color)) {
                tvCancel.setTextColor(color);
            }
            TextViewStyleUtils.setTextViewStyle(isBold,tvCancel);
            return this;
        }

        public Builder setOneButtonTextSize(Integer size) {
            if (!ObjectUtils.isEmpty(size)) {
                tvOneButton.setTextSize(size);
            }
            return this;
        }

        public Builder setOneButtonText(String message, Integer color) {
            if (!ObjectUtils.isEmpty(message)) {
                tvOneButton.setText(message);
            }
            if (!ObjectUtils.isEmpty(color)) {
                tvOneButton.setTextColor(color);
            }
            return this;
        }
        public Builder setOneButtonText(String message, Integer color,boolean isBold) {
            if (!ObjectUtils.isEmpty(message)) {
                tvOneButton.setText(message);
            }
            if (!ObjectUtils.isEmpty(color)) {
                tvOneButton.setTextColor(color);
            }
            TextViewStyleUtils.setTextViewStyle(isBold,tvOneButton);
            return this;
        }

        public Builder setOnClickCallBackListener(OnClickCallBackListener listener) {
            mListener = listener;
            return this;
        }
        /**
         * Cancel reports onCancel, while confirm and the single-button row both report onConfirm
         * with the same arguments, so the listener cannot tell those two apart. Each handler then
         * dismisses only if auto dismiss is on and the dialog is still showing.
         */
        private void setListener() {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCancel(dialogType);
                    }
                    if (mIsAutoDismiss) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onConfirm(dialogType,mTempParam);
                    }
                    if (mIsAutoDismiss) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });

            // The handler is attached to the container llOneButton rather than to tvOneButton.
            llOneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onConfirm(dialogType,mTempParam);
                    }
                    if (mIsAutoDismiss) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });

        }
    }


    /**
     * Plain tags passed back through the listener after setEnumType; the dialog itself never
     * inspects them.
     */
    public enum DialogType{
        TYPE_0,TYPE_1,TYPE_2,TYPE_3,TYPE_4,TYPE_5,TYPE_6,TYPE_7,TYPE_8,TYPE_9,TYPE_10,TYPE_11,TYPE_12,TYPE_13,TYPE_14,TYPE_15,TYPE_16,
    }

}
