package com.calsaren.base.map.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calsaren.base.map.R;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 确定 + 取消通用样式
 */
public class CommonMapWatchDialog extends BaseMapDialog {

    public CommonMapWatchDialog(@NonNull Context context) {
        super(context);
    }

    public CommonMapWatchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    // 默认通用样式
    public static final int DialogDefault = 288;
    // 只显示 title
    public static final int DialogOnlyTitle = 289;
    // 只显示 content
    public static final int DialogOnlyContent = 290;
    // 只显示 positive
    public static final int DialogOnlyPositive = 291;
    // 只显示 negative
    public static final int DialogOnlyNegative = 292;
    // 单点登录提示
    public static final int DialogSingleLogin = 293;

    public interface OnClickCallBackListener {
        void onConfirm(String json);
        void onCancel();
    }

    /**
     * Setters change the views immediately. The cancel flags and the show/hide masks only take
     * effect when builder() runs.
     */
    public static class Builder {
        private Context mContext;
        private CommonMapWatchDialog mDialog;
        private View mLayout;

        private boolean mIsAutoDismiss = true; // 按钮点击后是否自动 dismiss
        private boolean isShowTitle = true; // 是否显示标题布局
        private boolean isShowContent = true; // 是否显示正文布局
        private boolean isShowPositive = true; // 是否显示positive
        private boolean isShowNegative = true; // 是否显示negative
        private boolean isCancelable = false; // 是否支持返回键取消
        private boolean isCanceledOnTouchOutside = false; // 是否支持点击外围的去取消

        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvCancel;
        private TextView tvConfirm;
        private View bottomLineVertical;

        private OnClickCallBackListener mListener;

        /**
         * builder() sets this same layout again as the dialog's content, together with the cancel
         * flags.
         */
        public Builder(Context context) {
            this.mContext = context;
            mDialog = new CommonMapWatchDialog(mContext, R.style.DialogBaseStyleTheme);
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = layoutInflater.inflate(R.layout.dialog_base_map_common_watch_layout, null);
            tvTitle = mLayout.findViewById(R.id.tv_base_com_dialog_title);
            tvContent = mLayout.findViewById(R.id.tv_base_com_dialog_content);
            tvCancel = mLayout.findViewById(R.id.tv_base_watch_cancel);
            tvConfirm = mLayout.findViewById(R.id.tv_base_watch_confirm);
            bottomLineVertical = mLayout.findViewById(R.id.line_base_watch_vertical);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * 默认初始化 Builder
         * @return
         */
        public CommonMapWatchDialog builder() {
            return builder(DialogDefault);
        }

        /**
         * 初始化 Builder
         * @param dialogType
         * @return
         */
        public CommonMapWatchDialog builder(Integer dialogType) {
            // A null type behaves like DialogDefault. A type can only hide parts: setUiContent
            // combines it with the flags stored by setTitle, setMessage, setPositiveText and
            // setNegativeText, so anything hidden through those stays hidden.
            if (dialogType != null) {
                switch (dialogType) {
                    case DialogOnlyTitle:
                        setUiContent(true, false, true, true);
                        break;
                    case DialogOnlyContent:
                        setUiContent(false, true, true, true);
                        break;
                    case DialogOnlyPositive:
                        setUiContent(true, true, true, false);
                        break;
                    case DialogOnlyNegative:
                        setUiContent(true, true, false, true);
                        break;
                    case DialogSingleLogin:
                        // Single-login replaces any message set earlier with this string resource.
                        // The null colour keeps the current text colour, and setMessage turns
                        // isShowContent back on.
                        String singleLoginContent = mContext.getString(R.string.single_login_map);
                        setUiContent(false, true, true, false);
                        setMessage(singleLoginContent, null);
                        break;
                    default:
                        setUiContent(true, true, true, true);
                        break;
                }
            } else {
                setUiContent(true, true, true, true);
            }

            // 设置按钮点击回调监听
            setListener();

            // isCancelable and isCanceledOnTouchOutside are read only here. Calling setCancelable
            // or setCanceledOnTouchOutside after builder() has no effect on this dialog.
            mDialog.setBaseContentView(mLayout, isCancelable, isCanceledOnTouchOutside);

            // The cast truncates. For example, a 1080 px wide screen gives (int) 907.2 = 907 px.
            // setDialogWindowWidth also makes the background transparent and centres the window.
            int windowWidth = (int) (ScreenUtils.getScreenWidth() * 0.84f);
            // 设置布局宽度占屏幕 84% 宽
            mDialog.setDialogWindowWidth(windowWidth);

            return mDialog;
        }

        /**
         * 能否显示标题、正文、确认按钮、取消按钮
         *
         * @param isShowTitle
         * @param isShowContent
         * @param isShowPositive
         * @param isShowNegative
         */
        public void setUiContent(boolean isShowTitle, boolean isShowContent, boolean isShowPositive, boolean isShowNegative) {
            // Each part is shown only when both the argument and the matching builder flag are
            // true.
            if (isShowTitle && this.isShowTitle) {
                if (tvTitle.getVisibility() != View.VISIBLE) {
                    tvTitle.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvTitle.getVisibility() != View.GONE) {
                    tvTitle.setVisibility(View.GONE);
                }
            }

            if (isShowContent && this.isShowContent) {
                if (tvContent.getVisibility() != View.VISIBLE) {
                    tvContent.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvContent.getVisibility() != View.GONE) {
                    tvContent.setVisibility(View.GONE);
                }
            }

            // Both buttons share the vertical divider. The negative block runs last, so it decides
            // the divider: positive shown and negative hidden leaves the divider gone.
            if (isShowPositive && this.isShowPositive) {
                if (tvConfirm.getVisibility() != View.VISIBLE) {
                    tvConfirm.setVisibility(View.VISIBLE);
                }
                if (bottomLineVertical.getVisibility() != View.VISIBLE) {
                    bottomLineVertical.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvConfirm.getVisibility() != View.GONE) {
                    tvConfirm.setVisibility(View.GONE);
                }
                if (bottomLineVertical.getVisibility() != View.GONE) {
                    bottomLineVertical.setVisibility(View.GONE);
                }
            }

            if (isShowNegative && this.isShowNegative) {
                if (tvCancel.getVisibility() != View.VISIBLE) {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                if (isShowPositive && this.isShowPositive && bottomLineVertical.getVisibility() != View.VISIBLE) {
                    bottomLineVertical.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvCancel.getVisibility() != View.GONE) {
                    tvCancel.setVisibility(View.GONE);
                }
                if (bottomLineVertical.getVisibility() != View.GONE) {
                    bottomLineVertical.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 是否自动off dialog
         * @param isAutoDismiss
         * @return
         */
        public Builder setIsAutoDismiss(boolean isAutoDismiss) {
            mIsAutoDismiss = isAutoDismiss;
            return this;
        }

        /**
         * 返回按钮是否可用
         * @param isCancelable
         * @return
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * 点击外围是否可用
         * @param isCanceledOnTouchOutside
         * @return
         */
        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        /**
         * Passes an empty title, so the hidden view keeps its previous text.
         */
        public Builder setNoTitle() {
            return setTitle(false, "", null);
        }

        public Builder setTitle(String title, Integer titleColor) {
            return setTitle(true, title, titleColor);
        }

        /**
         * Visibility is applied to the view at once and also stored for builder(). A null or empty
         * title keeps the current text. A null colour keeps the current colour; titleColor is a
         * colour int, not a resource id.
         */
        public Builder setTitle(boolean isShowTitle, String title, Integer titleColor) {
            this.isShowTitle = isShowTitle;
            if (this.isShowTitle) {
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (!ObjectUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            if (!ObjectUtils.isEmpty(titleColor)) {
                tvTitle.setTextColor(titleColor);
            }
            return this;
        }

        public Builder setNoMessage() {
            return setMessage(false, "", null);
        }

        public Builder setMessage(String message, Integer messageColor) {
            return setMessage(true, message, messageColor);
        }

        /**
         * Follows the same rules as setTitle, applied to the content view.
         */
        public Builder setMessage(boolean isShowContent, String message, Integer messageColor) {
            this.isShowContent = isShowContent;
            if (this.isShowContent) {
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            if (!ObjectUtils.isEmpty(message)) {
                tvContent.setText(message);
            }
            if (!ObjectUtils.isEmpty(messageColor)) {
                tvContent.setTextColor(messageColor);
            }
            return this;
        }

        public Builder setNoPositiveText() {
            return setPositiveText(false, "", null);
        }

        public Builder setPositiveText(String positiveText, Integer positiveTextColor) {
            return setPositiveText(true, positiveText, positiveTextColor);
        }

        /**
         * Also toggles the shared divider, and a later setNegativeText call overrides that. The
         * colour is applied to the button background, not to the text.
         */
        public Builder setPositiveText(boolean isShowPositive, String positiveText, Integer positiveTextColor) {
            this.isShowPositive = isShowPositive;
            if (this.isShowPositive) {
                if (tvConfirm.getVisibility() != View.VISIBLE) {
                    tvConfirm.setVisibility(View.VISIBLE);
                }
                if (bottomLineVertical.getVisibility() != View.VISIBLE) {
                    bottomLineVertical.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvConfirm.getVisibility() != View.GONE) {
                    tvConfirm.setVisibility(View.GONE);
                }
                if (bottomLineVertical.getVisibility() != View.GONE) {
                    bottomLineVertical.setVisibility(View.GONE);
                }
            }
            if (!ObjectUtils.isEmpty(positiveText)) {
                tvConfirm.setText(positiveText);
            }
            if (!ObjectUtils.isEmpty(positiveTextColor)) {
                tvConfirm.setBackgroundColor(positiveTextColor);
            }
            return this;
        }

        public Builder setNoNegativeText() {
            return setNegativeText(false, "", null);
        }

        public Builder setNegativeText(String negativeText, Integer negativeColor) {
            return setNegativeText(true, negativeText, negativeColor);
        }

        /**
         * Whichever button setter runs last decides whether the shared divider shows. The colour
         * is applied to the background.
         */
        public Builder setNegativeText(boolean isShowNegative, String negativeText, Integer negativeColor) {
            this.isShowNegative = isShowNegative;
            if (this.isShowNegative) {
                if (tvCancel.getVisibility() != View.VISIBLE) {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                if (bottomLineVertical.getVisibility() != View.VISIBLE) {
                    bottomLineVertical.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvCancel.getVisibility() != View.GONE) {
                    tvCancel.setVisibility(View.GONE);
                }
                if (bottomLineVertical.getVisibility() != View.GONE) {
                    bottomLineVertical.setVisibility(View.GONE);
                }
            }
            if (!ObjectUtils.isEmpty(negativeText)) {
                tvCancel.setText(negativeText);
            }
            if (!ObjectUtils.isEmpty(negativeColor)) {
                tvCancel.setBackgroundColor(negativeColor);
            }
            return this;
        }

        /**
         * 设置按钮回调监听
         * @param listener
         * @return
         */
        public Builder setOnClickCallBackListener(OnClickCallBackListener listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * Both listeners read mListener and mIsAutoDismiss at click time, so either can still be
         * changed after builder(). The callback runs before dismiss.
         */
        private void setListener() {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                    if (mIsAutoDismiss && mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Always passes an empty string.
                        mListener.onConfirm("");
                    }
                    if (mIsAutoDismiss && mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
    }

}
