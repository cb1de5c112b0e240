/*
 * Shows an image sized to the full screen, cuts a square from it on a background thread, and
 * reports the result on the UI thread. The path from setOriginalImageViewUrl is what the callback
 * reports as the source, so it should be set before cropping. onCropImageView saves the bitmap
 * from the large image view's clip() and then saves a square cut from that bitmap, placed where
 * the crop frame view sits. The results are passed through onCallBack to the crop listener. Taps
 * on the finish/select button go to a separate view-click listener.
 */
package com.renvovo.jingchu.camera.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calsaren.combase.config.AppBaseFileConfig;
import com.calsaren.combase.utils.common.AppBitmapUtils;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.combase.utils.picture_selector.PictureSelectUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.renvovo.jingchu.camera.R;
import com.renvovo.jingchu.camera.listener.CropImageListener;
import com.renvovo.jingchu.camera.view.largeimage.LargeImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CropImageLayout extends FrameLayout implements View.OnClickListener {

    private LargeImageView ivOriginalImageView;
    private ImageView ivCropImageView;
    private Context mContext;
    private CropImageListener mListener;
    private TextView tvFinishCropAndSelectCrop;
    private OnViewClickListener mViewClickListener;
    /**
     * Starts empty, so the callback reports an empty source path if no image was ever set.
     */
    private String mImageFilePath = "";

    public CropImageLayout(Context context) {
        this(context, null);
    }


    public CropImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_common_camera_crop_image_view, this);

        ivOriginalImageView = findViewById(R.id.iv_common_base_camera_crop_view);
        ivCropImageView = findViewById(R.id.iv_common_base_camera_crop_frame);
        tvFinishCropAndSelectCrop = findViewById(R.id.tv_camera_crop_image_and_select_crop);
        tvFinishCropAndSelectCrop.setOnClickListener(this);
        try {
            // Stretches the image view to the whole screen size; if this throws, it is only logged
            // and the inflated layout size stays.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ScreenUtils.getScreenWidth(),
                    ScreenUtils.getScreenHeight());
            ivOriginalImageView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            LogUtils.e("Exception======>" + e.toString());
        }
    }

    /**
     * 设置是否可以裁剪
     */
    public void setFinishCropAndSelectCropButton(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
        tvFinishCropAndSelectCrop.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setOriginalImageViewUrl(String url) {
        mImageFilePath = url;
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, and that null
        // is passed to setImage unchanged.
        ivOriginalImageView.setImage(BitmapFactory.decodeFile(mImageFilePath));
        invalidate();
    }

    /**
     *  裁剪图片
     */
    public void onCropImageView() {
        // Clipping, compressing and file writes run off the UI thread. Any exception, including
        // one from createBitmap, is caught and reported as a failure with empty paths.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = ivOriginalImageView.clip();

                    //压缩的图片路径
                    String scaleImageUrl = AppBaseFileConfig.IMAGE_SAVE_BASE_URL + PictureSelectUtils.getCurrentDiagnosisScaleImageFileUrl();
                    AppBitmapUtils.saveBmpToSdcard(bitmap, scaleImageUrl);

                    //裁剪区域的坐标
                    float x = ivCropImageView.getLeft();
                    float y = ivCropImageView.getTop();
                    //裁剪区域的宽度(这里宽高相等，所以这里只获取了一个)
                    float w = ScreenUtils.getAppScreenWidth() - ivCropImageView.getLeft() * 2f;
                    float h = w;
                    LogUtils.d(
                            "x-> " + x + " |y--> " + y + " |w--> " + w + " |h--> " + h
                    );
                    //从压缩后的图片中截取裁剪区域
                    bitmap = Bitmap.createBitmap(bitmap, (int) x, (int) y, (int) w, (int) h);
                    //裁剪图片的路径
                    String cropImageUrl = AppBaseFileConfig.IMAGE_SAVE_BASE_URL + PictureSelectUtils.getCurrentDiagnosisCropImageFileUrl();
                    File file = new File(cropImageUrl);
                    // Closing in finally releases the file even when compress or flush throws. The
                    // exception still reaches the outer catch.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        //最后一个参数表示压缩质量
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    // Reached only after both the clipped image and the square crop have been
                    // written.
                    onCallBack(true, scaleImageUrl, cropImageUrl);
                } catch (Exception e) {
                    LogUtils.e("Exception ==> " + e.toString());
                    onCallBack(false, "", "");
                }
            }
        }).start();
    }

    /**
     * Posts to the UI thread so the listener can update views. mListener is read when the post
     * runs, so a listener set while the crop is still running also gets the result. The listener
     * receives the success flag, the source path, the clipped-image path and the crop path.
     */
    private void onCallBack(final boolean isSuccess, final String s, final String cropUrl) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onCropImageListener(isSuccess, mImageFilePath, s, cropUrl);
                }
            }
        });
    }

    /**
     * 回调
     */
    public void setCropImageListener(CropImageListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        // Forwards only taps on the finish/select button, and does nothing when no view-click
        // listener has been set.
        if (v.getId() == R.id.tv_camera_crop_image_and_select_crop) {
            if (mViewClickListener != null) {
                mViewClickListener.onViewClickListener(v);
            }
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mViewClickListener = onViewClickListener;
    }


    public interface OnViewClickListener {
        void onViewClickListener(View v);
    }
}
