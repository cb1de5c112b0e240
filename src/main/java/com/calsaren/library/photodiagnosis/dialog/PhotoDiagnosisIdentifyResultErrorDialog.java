/*
 * Builds an error dialog for a failed photo identification, offering retake, re-crop,
 * ask-a-question and close actions. The Builder creates the dialog and inflates its layout as soon
 * as it is constructed, so setters such as the image URL act on real views. builder() attaches the
 * click handlers and sizes the window. Each click is debounced, passed to the optional listener,
 * and then dismisses the dialog unless auto-dismiss has been turned off.
 */
package com.calsaren.library.photodiagnosis.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsaren.combase.R;
import com.calsaren.combase.dialog.BaseDialog;
import com.calsaren.combase.utils.common.AppDisplayUtil;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.combase.utils.common.glide.GlideUtils;

public class PhotoDiagnosisIdentifyResultErrorDialog extends BaseDialog {
    public PhotoDiagnosisIdentifyResultErrorDialog(Context mContext) {
        super(mContext);
    }

    public PhotoDiagnosisIdentifyResultErrorDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
    }

    /**
     * The Builder owns exactly one dialog instance. The buttons respond to clicks only after
     * builder() has registered this object as their listener.
     */
    public static class Builder implements View.OnClickListener {
        private Context mContext;
        private PhotoDiagnosisIdentifyResultErrorDialog mDialog;

        private ImageView ivIdentifyImage;

        private TextView tvReTake;
        private TextView tvCropImage;
        private TextView tvAskQuestion;

        private ImageView ivClose;

        /**
         * Neither flag has a setter here, so builder() always passes false for both of them.
         */
        private boolean isCancelable = false;
        private boolean isCanceledOnTouchOutside = false;

        private View mLayout;
        /**
         * When true, every handled click dismisses the dialog after the listener has run.
         */
        private boolean mIsAutoDismiss = true;

        private OnPhotoDiagnosisIdentifyListener mListener;

        public Builder(Context mContext) {
            this.mContext = mContext;
            // The dialog is created up front so that the inflated views exist before any setter or
            // builder() call touches them.
            this.mDialog = new PhotoDiagnosisIdentifyResultErrorDialog(this.mContext, R.style.DialogBaseStyleTheme);
            LayoutInflater mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = mInflater.inflate(com.calsaren.library.photodiagnosis.R.layout.layout_dialog_photo_diagnosis_identify_result_error, null);
            tvReTake = mLayout.findViewById(com.calsaren.library.photodiagnosis.R.id.tv_photo_diagnosis_identify_result_error_retake);
            tvCropImage = mLayout.findViewById(com.calsaren.library.photodiagnosis.R.id.tv_photo_diagnosis_identify_result_error_re_crop);
            tvAskQuestion = mLayout.findViewById(com.calsaren.library.photodiagnosis.R.id.tv_photo_diagnosis_identify_result_error_ask_question);
            ivIdentifyImage = mLayout.findViewById(com.calsaren.library.photodiagnosis.R.id.iv_photo_diagnosis_identify_result_error_scan_image);

            ivClose = mLayout.findViewById(com.calsaren.library.photodiagnosis.R.id.iv_photo_diagnosis_identify_result_error_close);
            // The layout is added at full width and wrapped height. builder() then narrows the
            // window separately.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public PhotoDiagnosisIdentifyResultErrorDialog builder() {
            tvReTake.setOnClickListener(this);
            tvCropImage.setOnClickListener(this);
            tvAskQuestion.setOnClickListener(this);
            ivClose.setOnClickListener(this);

            // 设置Content.
            this.mDialog.setBaseContentView(mLayout, isCancelable, isCanceledOnTouchOutside);
            // Example: on a screen 1080 px wide, (int)(1080 × 0.84f) = (int)907.2 = 907 px.
            int dialogWidth = (int) (AppDisplayUtil.getMobileWidth(mContext) * 0.84f);
            this.mDialog.setDialogWindow(dialogWidth, null);
            return mDialog;
        }

        /**
         * The image is loaded straight away instead of being stored, so this works whether it is
         * called before or after builder().
         */
        public Builder setIdentifyImageUrl(String imageUrl) {
            GlideUtils.loadImage(mContext, imageUrl, ivIdentifyImage);
            return this;
        }

        /**
         * The listener is read at click time and may be null. In that case a click still dismisses
         * the dialog.
         */
        public Builder setOnPhotoDiagnosisIdentifyListener(OnPhotoDiagnosisIdentifyListener mListener) {
            this.mListener = mListener;
            return this;
        }

        public Builder setIsAutoDismiss(boolean mIsAutoDismiss) {
            this.mIsAutoDismiss = mIsAutoDismiss;
            return this;
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The view id and a 200 ms window are passed to the check. A click judged a fast
            // repeat is dropped completely, so neither the listener nor the dismiss runs.
            if (ButtonUtils.isFastDoubleClick(viewId, 200L)) {
                return;
            }
            if (viewId == com.calsaren.library.photodiagnosis.R.id.tv_photo_diagnosis_identify_result_error_retake) {
                if (mListener != null) mListener.onReTake();
            } else if (viewId == com.calsaren.library.photodiagnosis.R.id.tv_photo_diagnosis_identify_result_error_ask_question) {
                if (mListener != null) mListener.onAskQuestion();
            } else if (viewId == com.calsaren.library.photodiagnosis.R.id.tv_photo_diagnosis_identify_result_error_re_crop) {
                if (mListener != null) mListener.onReCropPhoto();
            } else if (viewId == com.calsaren.library.photodiagnosis.R.id.iv_photo_diagnosis_identify_result_error_close) {
                if (mListener != null) mListener.onClose();
            }
            // Dismissal runs after every branch, even for an id that none of them matched.
            onDismissDialog();
        }

        private void onDismissDialog() {
            // With auto-dismiss off, the caller is responsible for dismissing the dialog.
            if (!mIsAutoDismiss) {
                return;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    public interface OnPhotoDiagnosisIdentifyListener {
        void onReTake();
        void onAskQuestion();
        void onReCropPhoto();
        void onClose();
    }
}
