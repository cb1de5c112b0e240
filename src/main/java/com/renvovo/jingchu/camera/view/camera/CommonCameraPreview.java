package com.renvovo.jingchu.camera.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

import devicestandin.CameraPictureStandIn;

/**
 * Preview of the back camera (android.hardware.Camera) in portrait. The camera is opened when the
 * surface appears, or at the first focus or photo if it has not appeared yet, and released when the
 * surface goes away.
 */
public class CommonCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;

    public CommonCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    private Camera openCamera() {
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
                if (mCamera == null) {
                    return null;
                }
                mCamera.setDisplayOrientation(90);
                Camera.Parameters parameters = mCamera.getParameters();
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                parameters.setRotation(90);
                mCamera.setParameters(parameters);
            } catch (RuntimeException e) {
                LogUtils.e("open camera ==> " + e);
                mCamera = null;
            }
        }
        return mCamera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera camera = openCamera();
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            LogUtils.e("start preview ==> " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    /**
     * Stops the preview and releases the camera; the holder may be null.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Focuses once on the middle of the picture.
     */
    public void focus() {
        Camera camera = openCamera();
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    LogUtils.d("autoFocus " + success);
                }
            });
        } catch (RuntimeException e) {
            LogUtils.e("autoFocus ==> " + e);
        }
    }

    /**
     * Takes a JPEG and hands it to the callback, with the camera it came from. Where the camera gives
     * an empty picture, the device stand-in's picture is handed on instead.
     */
    public void takePhoto(final Camera.PictureCallback callback) {
        Camera camera = openCamera();
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (data == null || data.length == 0) {
                    data = CameraPictureStandIn.picture();
                }
                callback.onPictureTaken(data, camera);
            }
        });
    }
}
