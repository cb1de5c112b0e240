/*
 * Builds a selection dialog with photo, gallery, cancel and optional extra rows, and routes each
 * tap to one of two callback interfaces. A caller creates a Builder, which inflates the layout and
 * attaches it to a new dialog at once. The caller then chains setters for text, color, visibility,
 * dismissal and listeners, and finally calls builder() to wire the click handlers and size the
 * window. The enter type decides which interface receives taps: 0 goes to the plain listener, any
 * other value goes to the second listener, which is handed the type back. After a tap the dialog
 * is dismissed if it is still showing, unless auto dismiss was turned off.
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
 * Adds no behavior beyond its two constructors; all setup goes through the nested Builder, which
 * uses the themed constructor.
 */
public class BottomSelectionDialog extends BaseDialog {
    public BottomSelectionDialog(Context context) {
        super(context);
    }

    public BottomSelectionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Receiver used when the enter type is 0; onExtra has an empty default, so callers that never
     * show the extra row need not implement it.
     */
    public interface OnClickCallBackListener {
        //拍摄
        void onPhoto();
        //图库
        void onPicture();
        //取消
        void onCancel();
        //更多展示内容
        default void onExtra(){

        }
    }

    /**
     * Receiver used for any nonzero enter type; each method receives the current enter type,
     * letting one listener serve several entry points.
     */
    public interface OnClickCallBackListener2 {
        //拍摄
        void onPhoto(int enterType);
        //图库
        void onPicture(int enterType);
        //取消
        void onCancel(int enterType);
        //更多展示内容
        default void onExtra(int enterType){

        }
    }

    public static class Builder {
        private Context mContext;
        private BottomSelectionDialog mDialog;
        private View mLayout;
        private OnClickCallBackListener mListener;
        private OnClickCallBackListener2 mListener2;

        /**
         * Public so callers can restyle or hide rows directly; they are looked up once in the
         * constructor and are the same views the click handlers are attached to.
         */
        public TextView tvCancel,tvPhoto,tvPicture, tvExtra;
        public View lineGallery;

        /**
         * Read at tap time, not at build time, so changing it after builder() still affects later
         * taps.
         */
        private boolean mIsAutoDismiss = true;

        /**
         * Selects the listener route: 0 means the first interface, any other value the second. It
         * is read when a row is tapped, so the last value set wins.
         */
        private int mEnterType = 0;

        /**
         * Creates the dialog and inflates the layout immediately, so every setter can write
         * straight into the views; the layout is added with full width and wrapped height.
         */
        public Builder(Context mContext) {
            this.mContext = mContext;
            mDialog = new BottomSelectionDialog(mContext, R.style.DialogBaseStyleTheme);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_base_bottom_selelction_layout, null);

            tvCancel = mLayout.findViewById(R.id.tv_bottom_select_cancel);
            tvPhoto = mLayout.findViewById(R.id.tv_bottom_select_photo);
            tvPicture = mLayout.findViewById(R.id.tv_bottom_select_gallery);
            tvExtra = mLayout.findViewById(R.id.tv_bottom_select_extra);
            lineGallery = mLayout.findViewById(R.id.line_gallery);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Keeps the enter type given to setEnterType, 0 by default, which uses the first listener.
         */
        public BottomSelectionDialog builder() {

            return builder(mEnterType);
        }

        /**
         * Overwrites any value given to setEnterType, attaches the four click handlers, then sets
         * the content view with both boolean flags true and sizes the window to the device width
         * from AppDisplayUtil. The same dialog instance is returned on every call, so building
         * twice re-attaches handlers to the same views.
         */
        public BottomSelectionDialog builder(int enterType) {
            this.mEnterType = enterType;
            setListener();
            mDialog.setBaseContentView(mLayout, true,true);
            int width = AppDisplayUtil.getMobileWidth(mContext);
            mDialog.setDialogWindowBottom(width, null);
            return mDialog;
        }

        public Builder setEnterType(int enterType){
            this.mEnterType = enterType;
            return this;
        }
        /**
         * A null or empty message and a null color each leave the current value in place, so
         * passing null for one argument changes only the other; the picture and cancel setters
         * follow the same rule.
         */
        public Builder setPhotoText(String message, Integer color) {
            if (!ObjectUtils.isEmpty(message)) {
                tvPhoto.setText(message);
            }
            if (!ObjectUtils.isEmpty(color)) {
                tvPhoto.setTextColor(color);
            }
            return this;
        }

        public Builder setPictureText(String message, Integer color) {
            if (!ObjectUtils.isEmpty(message)) {
                tvPicture.setText(message);
            }
            if (!ObjectUtils.isEmpty(color)) {
                tvPicture.setTextColor(color);
            }
            return this;
        }

        public Builder setCancelText(String message, Integer color) {
            if (!ObjectUtils.isEmpty(message)) {
                tvCancel.setText(message);
            }
            if (!ObjectUtils.isEmpty(color)) {
                tvCancel.setTextColor(color);
            }
            return this;
        }

        /**
         * Unlike the other text setters this always writes visibility: the extra row and the
         * lineGallery view are both shown when isVisible is true and both set to GONE otherwise.
         */
        public Builder setExtraOption(String message, Integer color,boolean isVisible) {
            if (!ObjectUtils.isEmpty(message)) {
                tvExtra.setText(message);
            }
            if (!ObjectUtils.isEmpty(color)) {
                tvExtra.setTextColor(color);
            }
            tvExtra.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            lineGallery.setVisibility(!isVisible ? View.GONE : View.VISIBLE);
            return this;
        }


        public Builder setIsAutoDismiss(boolean isAutoDismiss) {
            mIsAutoDismiss = isAutoDismiss;
            return this;
        }

        /**
         * Only consulted when the enter type is 0; for any other type setOnClickCallBackListener2
         * must be used instead.
         */
        public Builder setOnClickCallBackListener(OnClickCallBackListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setOnClickCallBackListener2(OnClickCallBackListener2 listener) {
            mListener2 = listener;
            return this;
        }
        /**
         * Each of the four handlers follows the same order: call the listener chosen by
         * mEnterType, then dismiss if auto dismiss is on. A missing listener on the chosen route
         * is skipped, yet the dismiss still happens.
         */
        private void setListener() {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with enter type 2 a tap calls mListener2.onCancel(2) and
                    // ignores mListener even when it is set.
                    if (mEnterType == 0){
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }else {
                        if (mListener2 != null) {
                            mListener2.onCancel(mEnterType);
                        }
                    }
                    if (mIsAutoDismiss) {
                        // The isShowing check skips a dialog that is no longer showing, for
                        // example when the listener already dismissed it.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });

            tvPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEnterType == 0){
                        if (mListener != null) {
                            mListener.onPhoto();
                        }
                    }else {
                        if (mListener2 != null) {
                            mListener2.onPhoto(mEnterType);
                        }
                    }
                    if (mIsAutoDismiss) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });

            tvPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEnterType == 0){
                        if (mListener != null) {
                            mListener.onPicture();
                        }
                    }else {
                        if (mListener2 != null) {
                            mListener2.onPicture(mEnterType);
                        }
                    }
                    if (mIsAutoDismiss) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });

            // The extra row reaches onExtra, which does nothing unless the listener overrides the
            // default.
            tvExtra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEnterType == 0){
                        if (mListener != null) {
                            mListener.onExtra();
                        }
                    }else {
                        if (mListener2 != null) {
                            mListener2.onExtra(mEnterType);
                        }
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
