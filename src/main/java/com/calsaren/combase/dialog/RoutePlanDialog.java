/*
 * Bottom-anchored, full-width dialog with two map-app choices and a cancel button. The constructor
 * inflates the layout, finds the three views, attaches the click handlers and sizes the window, so
 * the dialog is ready as soon as it is constructed. The listener can be set at any time before a
 * click, because the handlers read it only when clicked. A map click reports a status code but
 * does not dismiss the dialog, so closing it is left to the listener. Cancel only dismisses and
 * sends no callback.
 */
package com.calsaren.combase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calsaren.combase.R;
import com.calsaren.combase.utils.common.RoutePlanConfigUtils;

/**
 * 路径选择Dialog
 **/
public class RoutePlanDialog extends Dialog {

    Context mContext;               //上下文
    RoutePlanCallBackListener listener; //回调接口

    TextView tvBaiDu;           //百度地图
    TextView tvGaoDe;           //高德地图
    TextView tvCancel;          //取消选择

    public RoutePlanDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        initView();
    }

    public void initView() {

        //获取布局文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_route_plan, null);
        setContentView(view);
        findView(view);
        setListener();
        setCancelable(true);//是否可以按“返回键”消失
        setCanceledOnTouchOutside(true);//点击外部消失
        /*
         * 对话框底部显示，宽度铺满屏幕
         */
        Window window = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges instead of
        // stopping at the window background's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = (Gravity.BOTTOM);    //底部显示
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void findView(View view) {
        tvBaiDu = view.findViewById(R.id.tv_dialog_route_bd);
        tvGaoDe = view.findViewById(R.id.tv_dialog_route_gd);
        tvCancel = view.findViewById(R.id.tv_dialog_route_cancel);
    }

    private void setListener() {
        tvBaiDu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    //是否安装百度地图
                    if (RoutePlanConfigUtils.haveBaiduMap(mContext)) {
                        // Status codes: the tvBaiDu option sends 1 when haveBaiduMap reports true
                        // and 3 otherwise. The tvGaoDe option uses 2 and 4 in the same way. With
                        // no listener set, map clicks do nothing.
                        listener.onRoutePlanCallBack(1);
                    } else {
                        listener.onRoutePlanCallBack(3);
                    }
                }
            }
        });

        tvGaoDe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    //是否安装高德地图
                    if (RoutePlanConfigUtils.haveGaodeMap(mContext)) {
                        listener.onRoutePlanCallBack(2);
                    } else {
                        listener.onRoutePlanCallBack(4);
                    }
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back key and outside touches also close the dialog, as set in initView. None
                // of these paths notifies the listener.
                dismiss();
            }
        });
    }


    /**
     * 设置监听
     **/
    public void setRoutePlanCallBackListener(RoutePlanCallBackListener listener) {
        this.listener = listener;
    }


    /**
     * 回调
     **/
    public interface RoutePlanCallBackListener {
        void onRoutePlanCallBack(int status);    //选择完成
    }

}
