/*
 * Shows a bottom dialog offering Word, Excel and PDF document types, and reports the chosen MIME
 * type to a listener the caller supplies. The nested Builder inflates the layout and finds its
 * four text views as soon as it is constructed, so the text and color setters may be called in any
 * order before builder(). builder(int) then records the enter type, attaches the click handlers
 * and hands the window to setDialogWindowBottom. Each handler reads the listener, the enter type
 * and the auto-dismiss flag at click time, not when it is attached, so setter calls made after
 * building still take effect. The outer class only forwards its constructors to BaseDialog.
 */
package com.calsaren.combase.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsaren.combase.R;
import com.calsaren.combase.utils.common.AppDisplayUtil;
import com.blankj.utilcode.util.ObjectUtils;

/**
 * 文件类型选择弹框
 *
 **/
public class FileBottomSelectionDialog extends BaseDialog {


    public FileBottomSelectionDialog(Context context) {
        super(context);
    }

    public FileBottomSelectionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * 回调
     */
    public interface OnClickCallBackListener {
        /**
         * enterType echoes the Builder's mEnterType, which is 0 unless changed. fileType is one of
         * the three MIME strings passed by the Builder's click handlers.
         */
        void onFileTypeSelection(int enterType, String fileType); //选择完成

        /**
         * Fired only by the cancel button, and always before any auto-dismiss.
         */
        void onCancel();    //关闭弹窗
    }


    public static class Builder {
        private Context mContext;
        private FileBottomSelectionDialog mDialog;
        private View mLayout;
        private OnClickCallBackListener mListener;
        /**
         * When true, a click on any of the four buttons closes the dialog after the listener is
         * notified. When false, the caller must dismiss the dialog.
         */
        private boolean mIsAutoDismiss = true;
        /**
         * Handed back unchanged in every onFileTypeSelection call.
         */
        private int mEnterType = 0;

        /**
         * These views are public and are found in the constructor, so callers can restyle them
         * directly before builder() runs.
         */
        public TextView tvCancel;           //取消按钮
        public TextView tvWordFile;      //选择word
        public TextView tvExcelFile;      //选择excel
        public TextView tvPdfFile;      //选择pdf


        public Builder(Context context) {
            this.mContext = context;
            mDialog = new FileBottomSelectionDialog(mContext, R.style.DialogBaseStyleTheme);
            mLayout = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_base_bottom_file_selelction_layout, null);
            tvCancel = mLayout.findViewById(R.id.tv_bottom_select_cancel);
            tvWordFile = mLayout.findViewById(R.id.tv_bottom_select_word);
            tvExcelFile = mLayout.findViewById(R.id.tv_bottom_select_excel);
            tvPdfFile = mLayout.findViewById(R.id.tv_bottom_select_pdf);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        //执行构建
        public FileBottomSelectionDialog builder() {
            // Keeps the enter type given to setEnterType, 0 by default.
            return builder(mEnterType);
        }

        //执行构建
        public FileBottomSelectionDialog builder(int enterType) {
            // This overwrites any earlier setEnterType value. The no-argument builder() passes the
            // stored value back in, so that value is kept.
            mEnterType = enterType;
            // Handlers are attached on every build. Because setOnClickListener keeps one listener
            // per view, building twice replaces the handlers rather than stacking them.
            setListener();
            mDialog.setBaseContentView(mLayout, true, true);
            int height = AppDisplayUtil.getMobileWidth(mContext);
            mDialog.setDialogWindowBottom(height, null);
            return mDialog;
        }

        public Builder setEnterType(int enterType) {
            mEnterType = enterType;
            return this;
        }

        //设置word
        public Builder setWordText(String title, Integer titleColor) {

            // ObjectUtils.isEmpty treats both null and an empty string as empty, so either one
            // keeps the layout's own text. A null color keeps the current color, while any
            // non-null Integer, including 0, is applied.
            if (!ObjectUtils.isEmpty(title)) {
                tvWordFile.setText(title);
            }
            if (!ObjectUtils.isEmpty(titleColor)) {
                tvWordFile.setTextColor(titleColor);
            }
            return this;
        }

        //设置excel
        public Builder setExcelText(String leftBtn, Integer leftBtnColor) {
            // Follows the same null and empty rules as setWordText, applied to the Excel option.
            if (!ObjectUtils.isEmpty(leftBtn)) {
                tvExcelFile.setText(leftBtn);
            }
            if (!ObjectUtils.isEmpty(leftBtnColor)) {
                tvExcelFile.setTextColor(leftBtnColor);
            }
            return this;
        }

        //设置pdf
        public Builder setPdfText(String rightBtn, Integer rightBtnColor) {
            if (!ObjectUtils.isEmpty(rightBtn)) {
                tvPdfFile.setText(rightBtn);
            }
            if (!ObjectUtils.isEmpty(rightBtnColor)) {
                tvPdfFile.setTextColor(rightBtnColor);
            }
            return this;
        }

        //设置取消
        public Builder setCancelText(String cancel, Integer cancelColor) {
            // Follows the same null and empty rules, applied to the cancel button.
            if (!ObjectUtils.isEmpty(cancel)) {
                tvCancel.setText(cancel);
            }
            if (!ObjectUtils.isEmpty(cancelColor)) {
                tvCancel.setTextColor(cancelColor);
            }
            return this;
        }

        public Builder setIsAutoDismiss(boolean isAutoDismiss) {
            this.mIsAutoDismiss = isAutoDismiss;
            return this;
        }

        public Builder setOnClickCallBackListener(OnClickCallBackListener onClickCallBackListener) {
            this.mListener = onClickCallBackListener;
            return this;
        }


        /**
         * 设置点击事件
         */
        private void setListener() {

            //取消按钮
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional. With none set, a click only dismisses the dialog,
                    // and only when auto-dismiss is on.
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                    if (mIsAutoDismiss) {
                        // The isShowing check skips dismiss when the listener has already closed
                        // the dialog.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });

            //word点击事件
            tvWordFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // MIME type for the Word option. The Excel and PDF handlers differ only in
                        // the string they pass.
                        mListener.onFileTypeSelection(mEnterType, "application/msword");
                    }
                    if (mIsAutoDismiss) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });

            //excel点击事件
            tvExcelFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onFileTypeSelection(mEnterType, "application/vnd.ms-excel");
                    }
                    if (mIsAutoDismiss) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });

            //pdf点击事件
            tvPdfFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onFileTypeSelection(mEnterType, "application/pdf");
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
}
