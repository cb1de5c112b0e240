/*
 * Takes the photo paths and kind id passed in by the launching screen, shows the compressed image
 * under a running scan animation, and uploads the cropped file through the view model for
 * identification. The view model's identify LiveData decides what happens next. A 200 result
 * forwards the result bean, crop path, kind id and kind name to the result screen. Any other
 * result, or a null response, opens a failure dialog instead. The dialog calls back into this
 * activity to retake, re-crop, ask a question or close, and each of those paths finishes this
 * screen. With the simulation flag on, no upload is sent; after four seconds the result screen
 * opens with no result bean.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.calsaren.combase.base.mvvm.BaseViewModelActivity;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifyResultBean;
import com.calsaren.library.photodiagnosis.config.CameraHelperConfig;
import com.calsaren.library.photodiagnosis.dialog.PhotoDiagnosisIdentifyResultErrorDialog;
import com.calsaren.library.photodiagnosis.view.AutoPhotoDiagnosisScannerView;
import com.calsaren.library.photodiagnosis.viewmodel.PhotoDiagnosisIdentifyViewModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 拍照识别界面
 * 步骤流程：1，先到照相界面，照完照片，再到裁剪界面裁剪图片；
 * 2，然后来到拍照识别界面，将裁剪后的图片上传到拍照识别接口。
 */

public class PhotoDiagnosisIdentifyActivity extends BaseViewModelActivity<PhotoDiagnosisIdentifyViewModel> implements PhotoDiagnosisIdentifyResultErrorDialog.OnPhotoDiagnosisIdentifyListener {

    //必填项
    private HashMap<String, Object> mParams = new HashMap<>();
    //主动模式参数
    private String mBasicKindId;
    private String mKindName; //作物名称

    /**
     * Read from the same "param" extra as mBasicKindId; it is the kindId sent with the upload and
     * is forwarded to the result and ask-question screens.
     */
    private String mKindId;

    /**
     * Used only by onReCropPhoto, so the crop screen can start again from the full original photo.
     */
    private String mOriginalImageUrl; //原始照相图片 路径
    private String mScaleImageUrl;  //压缩处理后的 图片 路径
    /**
     * The upload file, the image shown in the failure dialog, and the path passed to every
     * following screen; new File(...) throws NullPointerException if this extra is missing.
     */
    private String mCropImageUrl; //裁剪处理后的 图片 路径

    @BindView(R.id.iv_photo_diagnosis_identify_image)
    ImageView ivScaleImage;
    @BindView(R.id.iv_photo_diagnosis_identify_frame)
    ImageView ivIdentifyFrame;
    @BindView(R.id.iv_photo_diagnosis_identify_scan_view)
    AutoPhotoDiagnosisScannerView scannerView;

    //模拟识别行为，只需要控制这个布尔变量就可以了
    private boolean mIsSimulationIdentifyTest = false;

    /**
     * The builder and dialog are both created on the first failure and reused for later failures.
     */
    private PhotoDiagnosisIdentifyResultErrorDialog.Builder mIdentifyResultErrorBuilder;
    private PhotoDiagnosisIdentifyResultErrorDialog mIdentifyResultErrorDialog;

    //activity 初始化系统参数
    @Override
    protected void setBaseWindowManager() {
        super.setBaseWindowManager();
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //一定要在setContentView前调用,隐藏view的标题栏
        // The status bar is made transparent and the navigation bar is put in light mode, the same
        // setup the result screen uses.
        BarUtils.transparentStatusBar(this);
        BarUtils.setNavBarLightMode(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_diagnosis_identify_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        // Extra keys "param" to "param4" must match the launching screen; only kindId goes into
        // the upload params.
        mBasicKindId = getIntent().getStringExtra("param");
        mKindId = getIntent().getStringExtra("param");
        mOriginalImageUrl = getIntent().getStringExtra("param2");
        mScaleImageUrl = getIntent().getStringExtra("param3");
        mCropImageUrl = getIntent().getStringExtra("param4");

        mKindName = getIntent().getStringExtra("param1");
        // The map is filled here, before postPhotoDiagnosisIdentify sends it, so initView must
        // finish before the request is made.
        mParams.put("kindId", mKindId);

        // A null or empty compressed path skips the load and leaves the image view blank; the
        // upload still goes ahead with the crop path.
        if (ObjectUtils.isNotEmpty(mScaleImageUrl)) {
            GlideUtils.loadImage(this, mScaleImageUrl, ivScaleImage);
        }

        // The animation starts before the request is sent, so it is already running while the
        // request is pending; the identify observer stops it.
        if (scannerView != null) {
            //初始化的时候就应该启动
            scannerView.setVisibility(View.VISIBLE);
            scannerView.setScanOrientation(true);
            scannerView.setScanImageHeightDp(17);
            scannerView.start();
        }


        // With the flag on, after a 4000 ms delay a success toast shows, the scan stops, and
        // onNextStep gets null, so the result screen receives no base_param extra.
        if (mIsSimulationIdentifyTest) {
            HandlerUtil.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    showBaseToast("识别成功~");
                    //识别完成后，停止扫描动画
                    scannerView.stop();

                    onNextStep(null);
                }
            }, 4 * 1000L);
        } else {
            // Passes true, which postPhotoDiagnosisIdentify hands to the view model unchanged.
            postPhotoDiagnosisIdentify(true);
        }

    }

    /**
     * 向服务器请求拍照识别结果
     *
     * @param isGetCurrentQuestionId 随识别请求一起传给 ViewModel 的标志
     */
    private void postPhotoDiagnosisIdentify(boolean isGetCurrentQuestionId) {

        // The File is built from the cropped path, not the compressed one shown on screen.
        File file = new File(mCropImageUrl);
        // The leading 0 and the params map are passed to the view model as they are.
        getViewModel().postPhotoDiagnosisIdentify(0, file, mParams, isGetCurrentQuestionId);

    }

    //识别回调结果，识别失败时显示 dialog
    @Override
    public void initOtherObserve() {

        getViewModel().getIdentifyCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {

                // The scan stops on every response, success or not, before the result is checked;
                // a null response falls to the failure branch.
                if (scannerView != null) {
                    //识别完成后，停止扫描动画
                    scannerView.stop();
                }

                if (response != null && response.getResult() == 200) {

                    // Relies on the data of a 200 response being a DiagnosisIdentifyResultBean;
                    // any other type throws ClassCastException here.
                    DiagnosisIdentifyResultBean resultBean = (DiagnosisIdentifyResultBean) response.getData();

                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onNextStep(resultBean);
                        }
                    });

                } else {
                    //识别失败，显示识别失败的 dialog 窗口
                    onDisplayPhotoDiagnosisIdentifyResultErrorDialog(mCropImageUrl);
                }

            }
        });

    }

    //识别成功，开启下一步
    private void onNextStep(DiagnosisIdentifyResultBean photoDiagnosisIdentifyResultBean) {
        Bundle bundle = new Bundle();
        // A null bean, as on the simulation path, leaves base_param out; the result screen then
        // reads null and shows its empty view.
        if (photoDiagnosisIdentifyResultBean != null) {
            bundle.putSerializable("base_param", photoDiagnosisIdentifyResultBean);
        }
        // These keys must match what PhotoDiagnosisIdentifyResultActivity.initView reads:
        // base_param, base_param0, base_param1 and base_param2.
        bundle.putString("base_param0", mCropImageUrl);
        bundle.putString("base_param1", mKindId);
        bundle.putString("base_param2", mKindName);
        ActivityUtils.startActivity(bundle, PhotoDiagnosisIdentifyResultActivity.class);

        finishSelfDelay(1000L);  //延迟关闭当前识别页面

    }

    //禁用 物理返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true and is swallowed, so it cannot leave while identification is pending;
        // every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //    要确保你的HashMap无法被引用的时候，将其设置为 null
        if (mParams != null) {
            //     使用HashMap.clear（）方法，然后将 HashMap的引用设置为null
            mParams.clear();
            mParams = null;
        }

    }

    //##########################################   识别结果恢复控制 ##########################################

    //识别失败，弹出 识别失败 dialog
    private void onDisplayPhotoDiagnosisIdentifyResultErrorDialog(String filePath) {
        // The builder is made once; the dialog is built from it on the first failure and kept for
        // later ones.
        if (mIdentifyResultErrorBuilder == null) {
            mIdentifyResultErrorBuilder = new PhotoDiagnosisIdentifyResultErrorDialog.Builder(this);
        }

        if (mIdentifyResultErrorDialog == null) {
            mIdentifyResultErrorDialog = mIdentifyResultErrorBuilder
                    .setIsAutoDismiss(true)
                    .setOnPhotoDiagnosisIdentifyListener(this)
                    .builder();
        }

        //每次识别失败后，在 dialog 中展示识别用的图片
        mIdentifyResultErrorBuilder.setIdentifyImageUrl(filePath);

        // Calling show only while the dialog is hidden keeps a repeated failure from showing it
        // twice.
        if (mIdentifyResultErrorDialog != null && !mIdentifyResultErrorDialog.isShowing()) {
            mIdentifyResultErrorDialog.show();
        }

    }

    //重新拍摄识别
    @Override
    public void onReTake() {
        // Opening the camera and finishing restarts the whole take, crop and identify sequence.
        CameraHelperConfig.openCameraFromActivity(this);
        finish();
    }

    //重新 裁剪图片
    @Override
    public void onReCropPhoto() {
        Bundle bundle = new Bundle();
        // The uncropped original path is sent so the user can crop it again.
        bundle.putString("base_param", mOriginalImageUrl);
        ActivityUtils.startActivity(bundle, PhotoDiagnosisCropImageActivity.class);

        finish();
    }

    //开启 提问，跳转到发布问题界面
    @Override
    public void onAskQuestion() {
        Bundle bundle = new Bundle();
        // This path uses enter type 16777219, while the result screen uses 16777218; it sends kind
        // id, kind name and image, but no diagnostic results id in base_param3.
        bundle.putInt("enter_base_type", 16777219);
        bundle.putString("base_param1", mKindId);
        bundle.putString("base_param2", mKindName);
        bundle.putString("base_param4", mCropImageUrl);
        ActivityUtils.startActivity(bundle, QuestionCreateActivity.class);

        finish();
    }

    //关闭 dialog，同时关闭当前拍照识别页面
    @Override
    public void onClose() {

        finish();

    }
}
