package com.calsaren.base.map.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calsaren.base.map.R;
import com.calsaren.combase.dialog.BaseDialog;
import com.calsaren.combase.utils.common.AppDisplayUtil;
import com.blankj.utilcode.util.ColorUtils;

/**
 * 选地图类型样式
 */
public class BottomMapStyleSelectionDialog extends BaseDialog {

    public BottomMapStyleSelectionDialog(@NonNull Context context) {
        super(context);
    }

    public BottomMapStyleSelectionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnClickCallBackListener {
        void onSelection(int mapStyle);
        void onCancel();
    }

    /**
     * The dialog and its layout are created once in the constructor. builder() returns that same
     * instance, so calling it twice configures and returns the same dialog.
     */
    public static class Builder implements View.OnClickListener {
        private Context mContext;
        private View mLayout;
        private OnClickCallBackListener mListener;
        private BottomMapStyleSelectionDialog mDialog;
        private boolean mIsAutoDismiss = true;
        // 22: 卫星图层, 17: 高德卫星图层, 18: 高德2d图层
        private int mMapStyle = 22;

        public TextView tvDefaultSatellite;
        public TextView tvGDSatellite;
        public TextView tvGD2d;

        /**
         * The icon, the row view and the label of each option all share this listener, so a tap
         * anywhere in a row counts as choosing that option.
         */
        public Builder(Context context) {
            this.mContext = context;
            mDialog = new BottomMapStyleSelectionDialog(mContext, R.style.DialogBaseStyleTheme);
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = layoutInflater.inflate(R.layout.dialog_bottom_map_style_selelction_layout, null);
            tvDefaultSatellite = mLayout.findViewById(R.id.tv_bottom_select_default_wx_map_style);
            tvGDSatellite = mLayout.findViewById(R.id.tv_bottom_select_gd_wx_map_style);
            tvGD2d = mLayout.findViewById(R.id.tv_bottom_select_gd_2d_map_style);
            mLayout.findViewById(R.id.iv_bottom_select_default_wx_map_style).setOnClickListener(this);
            mLayout.findViewById(R.id.view_bottom_select_default_wx_map_style).setOnClickListener(this);
            mLayout.findViewById(R.id.iv_bottom_select_gd_wx_map_style).setOnClickListener(this);
            mLayout.findViewById(R.id.view_bottom_select_gd_wx_map_style).setOnClickListener(this);
            mLayout.findViewById(R.id.iv_bottom_select_gd_2d_map_style).setOnClickListener(this);
            mLayout.findViewById(R.id.view_bottom_select_gd_2d_map_style).setOnClickListener(this);

            tvDefaultSatellite.setOnClickListener(this);
            tvGDSatellite.setOnClickListener(this);
            tvGD2d.setOnClickListener(this);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * 初始化 Builder
         * @return
         */
        public BottomMapStyleSelectionDialog builder() {
            mDialog.setBaseContentView(mLayout, true, true);

            int mobileWidth = AppDisplayUtil.getMobileWidth(mContext);
            // 设置布局宽度占满屏幕
            mDialog.setDialogWindowBottom(mobileWidth, null);

            return mDialog;
        }

        /**
         * 设置指定地图样式
         * @param mapStyle
         * @return
         */
        public Builder setMapStyle(int mapStyle) {
            // The chosen option gets text_01 and the other two get text_base_002D36. Any code
            // other than 22, 17 or 18 leaves all three in the unselected colour.
            mMapStyle = mapStyle;

            if (mapStyle == 22) {
                tvDefaultSatellite.setTextColor(ColorUtils.getColor(R.color.text_01));
                tvGDSatellite.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
                tvGD2d.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
            } else if (mapStyle == 17) {
                tvGDSatellite.setTextColor(ColorUtils.getColor(R.color.text_01));
                tvDefaultSatellite.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
                tvGD2d.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
            } else if (mapStyle == 18) {
                tvGD2d.setTextColor(ColorUtils.getColor(R.color.text_01));
                tvGDSatellite.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
                tvDefaultSatellite.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
            } else {
                tvDefaultSatellite.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
                tvGDSatellite.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
                tvGD2d.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
            }

            return this;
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
         * 设置按钮回调监听
         * @param listener
         * @return
         */
        public Builder setOnClickCallBackListener(OnClickCallBackListener listener) {
            this.mListener = listener;
            return this;
        }


        @Override
        public void onClick(View v) {
            // onSelection receives the fixed code of the tapped row, not mMapStyle, so setMapStyle
            // only changes the highlighting. Ids that match no row send no callback but still
            // reach the dismiss check below.
            int id = v.getId();
            if (id == R.id.view_bottom_select_default_wx_map_style // 卫星图层根布局
                    || id == R.id.iv_bottom_select_default_wx_map_style // 卫星图层图标
                    || id == R.id.tv_bottom_select_default_wx_map_style) { // 卫星图层
                if (mListener != null) {
                    mListener.onSelection(22);
                }
            } else if (id == R.id.view_bottom_select_gd_wx_map_style // 高德卫星图层根布局
                    || id == R.id.iv_bottom_select_gd_wx_map_style // 高德卫星图层图标
                    || id == R.id.tv_bottom_select_gd_wx_map_style) { // 高德卫星图层
                if (mListener != null) {
                    mListener.onSelection(17);
                }
            } else if (id == R.id.view_bottom_select_gd_2d_map_style // 高德2d图层根布局
                    || id == R.id.iv_bottom_select_gd_2d_map_style // 高德2d图层图标
                    || id == R.id.tv_bottom_select_gd_2d_map_style) { // 高德2d图层
                if (mListener != null) {
                    mListener.onSelection(18);
                }
            }

            // Runs after the callback on every click, even when no listener is set. Turn
            // mIsAutoDismiss off to keep the dialog open after a choice.
            if (mIsAutoDismiss && mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
