/*
 * Launches the camera, the uCrop cropper and the PictureSelector gallery for images and video, and
 * adds helpers that make timestamped file names, show a chosen image in an ImageView, copy a file
 * into the gallery and test for video suffixes. Each launcher starts another activity for a
 * result, so the output comes back in the caller's onActivityResult under the request code passed
 * in, or 188 for the onPickFromCapture overloads that take none. The many overloads only fill in
 * fixed defaults and funnel into onTakeVideo, the onTakePhoto variants, onCropPicture,
 * onBasePickFromCapture or the full loadImageView. The class keeps no mutable state; when both an
 * activity and a fragment are given, the activity is used.
 */
package com.calsaren.combase.utils.picture_selector;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.calsaren.combase.base.BaseActivity;
import com.calsaren.combase.config.AppBaseFileConfig;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class PictureSelectUtils {

    /**
     * Default upper bound, in pixels, for the cropped result's width and height; crop overloads
     * without sizes use both values, and the Integer overloads use them when null is passed.
     */
    public static final int MAX_WIDTH = 800;
    public static final int MAX_HEIGHT = 800;

    /**
     * Prefixes and suffixes that the name builders below join around the current time in
     * milliseconds.
     */
    private static String ImageFile_HEADER = "image_";
    private static String ImageFile_Diagnosis = "diagnosis_";
    private static String ImageFile_CROP = "crop_";
    private static String ImageFile_SCALE = "scale_";
    private static String ImageType_JPG = ".jpg";
    private static String ImageType_PNG = ".png";


    /**
     *获取当前图片文件名字
     */
    public static String getCurrentDiagnosisImageFileUrl() {
        // The name is unique only to the millisecond: two calls in the same millisecond return the
        // same name, so the second file would overwrite the first. For example, a time of 12345
        // gives "diagnosis_12345.jpg".
        return ImageFile_Diagnosis + System.currentTimeMillis() + ImageType_JPG;
    }

    /**
     * 获取当前裁切的图片文件名字
     */
    public static String getCurrentDiagnosisCropImageFileUrl() {
        // Joins two prefixes, so a time of 12345 gives "diagnosis_crop_12345.jpg".
        return ImageFile_Diagnosis + ImageFile_CROP + System.currentTimeMillis() + ImageType_JPG;
    }

    /**
     * 获取当前缩放的图片文件名字
     */
    public static String getCurrentDiagnosisScaleImageFileUrl() {
        // A time of 12345 gives "diagnosis_scale_12345.jpg".
        return ImageFile_Diagnosis + ImageFile_SCALE + System.currentTimeMillis() + ImageType_JPG;
    }


    /**
     *获取当前裁切的图片文件名字
     */
    public static String getCurrentCropImageFileUrl() {
        // A time of 12345 gives "image_crop_12345.jpg"; like the others, it is unique only per
        // millisecond.
        return ImageFile_HEADER + ImageFile_CROP + System.currentTimeMillis() + ImageType_JPG;
    }
    /**
     *获取当前图片文件名字
     */
    public static String getCurrentImageFileUrl() {
        // A time of 12345 gives "image_12345.jpg".
        return ImageFile_HEADER + System.currentTimeMillis() + ImageType_JPG;
    }


    public static File onTakeVideoFormActivity(Activity activity, String filePath, int cameraCode){
        // Passes a null fragment, so onTakeVideo uses the activity as both the context and the
        // launcher.
        return  onTakeVideo(activity, null, filePath, cameraCode);
    }

    public static File onTakeVideoFormFragment(Fragment fragment, String filePath, int cameraCode){
        // Passes a null activity, so the fragment must be non-null and attached, since its context
        // is used for the content URI.
        return  onTakeVideo(null, fragment, filePath, cameraCode);
    }

    public static File onTakeVideo(Activity activity, Fragment fragment, String filePath, int cameraCode) {
        // The activity wins when both are given; if both are null, the fragment dereference throws
        // before any intent is built.
        Context appContext = activity==null? fragment.getContext() :activity ;

        // The File is only a path here. The camera app writes it later, so the returned file may
        // not exist yet, or may stay empty if the user cancels; check the result code before
        // reading it.
        File file = new File(filePath);
        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri imageUri = getUriFromUrl(appContext, file);
        // MediaStore reads this limit in seconds, so recording is capped at 15 seconds.
        cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        // Both branches set EXTRA_OUTPUT. Only on N and later is write permission granted, because
        // only there is the URI a FileProvider content URI. setFlags replaces any flags already on
        // the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // Starting from the fragment sends the result to the fragment's onActivityResult rather
        // than the host activity's.
        if(activity!=null){
            activity.startActivityForResult(cameraIntent, cameraCode);
        }else {
            fragment.startActivityForResult(cameraIntent, cameraCode);
        }
        // Returned at once, so the caller can keep the path until the result arrives under
        // cameraCode.
        return file;
    }



    /**
     * Same flow as onTakeVideo for still images, with no duration limit, launched from an
     * activity.
     */
    public static File onTakePhoto(Activity activity,String cameraFile,int cameraCode) {
        File file = new File(cameraFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The activity is the context, so on N and later the file must lie inside a path the app's
        // FileProvider exposes, or getUriForFile throws.
        Uri imageUri = getUriFromUrl(activity, file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // The result comes back to this activity under cameraCode; the returned File only names
        // where the photo will be written.
        activity.startActivityForResult(cameraIntent, cameraCode);
        return file;
    }

    /**
     * Fragment variant: the fragment must be attached, since its context builds the URI and the
     * result returns to the fragment.
     */
    public static File onTakePhoto(Fragment fragment, String cameraFile, int cameraCode) {
        File file = new File(cameraFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = getUriFromUrl(fragment.getContext(), file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        fragment.startActivityForResult(cameraIntent, cameraCode);
        return file;
    }


    /**
     * Builds the capture intent without starting it, so the caller chooses how to launch it and
     * must track cameraFile itself.
     */
    public static Intent onTakePhoto(Context context, String cameraFile) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = getUriFromUrl(context,new File(cameraFile));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        return cameraIntent;
    }

    public static Uri getUriFromUrl(Context context,File file){
        // On N and later a content URI is made under the authority package name plus
        // ".fileprovider", which must match a provider declared in the manifest. Older versions
        // get a plain file URI.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
    }

    /**
     * Crops to a 1:1 ratio with a result no larger than MAX_WIDTH by MAX_HEIGHT. The activity is
     * cast to AppCompatActivity, so any other Activity throws ClassCastException.
     */
    public static void onCropPictureActivity(Activity activity, Uri source, File distFile, String distFileName, int cropCode) {
        onCropPicture(activity.getApplicationContext(), (AppCompatActivity) activity, null, source, distFile, distFileName, MAX_WIDTH, MAX_HEIGHT,1,1, cropCode);
    }

    /**
     * The caller sets the ratio; the size limit stays at the 800 by 800 defaults.
     */
    public static void onCropPictureActivity(Activity activity, Uri source, File distFile, String distFileName, int ratioWidth, int ratioHeight, int cropCode) {
        onCropPicture(activity.getApplicationContext(), (AppCompatActivity) activity, null, source, distFile, distFileName, MAX_WIDTH, MAX_HEIGHT,ratioWidth,ratioHeight, cropCode);
    }

    /**
     * Null width or height falls back to 800 each; for example, passing null and 400 caps the
     * result at 800 by 400.
     */
    public static void onCropPictureActivity(Activity activity, Uri source, File distFile, String distFileName,Integer width, Integer height, int ratioWidth, int ratioHeight, int cropCode) {
        if(width ==null) width = MAX_WIDTH;
        if(height ==null) height= MAX_HEIGHT;
        onCropPicture(activity.getApplicationContext(), (AppCompatActivity) activity, null, source, distFile, distFileName,width , height ,ratioWidth,ratioHeight, cropCode);
    }


    /**
     * Passes a null activity, so onCropPicture starts uCrop from the fragment and its result
     * returns to the fragment under cropCode.
     */
    public static void onCropPictureFragment(Fragment fragment, Uri source, File distFile, String distFileName, int cropCode) {
        onCropPicture(fragment.getContext(), null, fragment, source, distFile, distFileName,MAX_WIDTH, MAX_HEIGHT,1,1,  cropCode);
    }

    /**
     * The caller sets the ratio; the size limit stays at the 800 by 800 defaults.
     */
    public static void onCropPictureFragment(Fragment fragment, Uri source, File distFile, String distFileName, int ratioWidth, int ratioHeight, int cropCode) {
        onCropPicture(fragment.getContext(), null, fragment, source, distFile, distFileName, MAX_WIDTH, MAX_HEIGHT,ratioWidth,ratioHeight,  cropCode);
    }

    /**
     * Null width or height is replaced by the 800 default before delegating.
     */
    public static void onCropPictureFragment(Fragment fragment, Uri source, File distFile, String distFileName, Integer width, Integer height, int ratioWidth, int ratioHeight,  int cropCode) {
        if(width ==null) width = MAX_WIDTH;
        if(height ==null) height= MAX_HEIGHT;
        onCropPicture(fragment.getContext(), null, fragment, source, distFile, distFileName, width, height,ratioWidth,ratioHeight,  cropCode);
    }

    /**
     * Builds the uCrop request and starts it. The cropped image is written to distFileName inside
     * distFile, or inside the shared compression directory when distFile is null.
     */
    private static void onCropPicture(Context context, AppCompatActivity activity, Fragment fragment, Uri source, File distFile, String distFileName,int width, int height,int ratioWidth, int ratioHeight, int cropCode) {
        File file = distFile;
        if (file == null) {
            file = new File(AppBaseFileConfig.IMAGE_COMP_SAVE_BASE_URL);
            // mkdir makes only the last path level, so the parent of the configured directory must
            // already exist or the crop has nowhere to write.
            if (!file.exists()) {
                file.mkdir();
            }
        }
        // The destination is always a file URI, whatever the API level, unlike the camera intents
        // above.
        Uri destinationUri = Uri.fromFile(new File(file, distFileName));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE,UCropActivity.ALL);  //设置手势允许的动作
        options.setHideBottomControls(true);
        // Full JPEG quality, so the size limit set by withMaxResultSize is the main bound on the
        // output.
        options.setCompressionQuality(100);
        // Colors come from the given context; the activity overloads pass the application context.
        options.setToolbarColor(context.getResources().getColor(com.calsaren.combase.R.color.white));
        options.setStatusBarColor(context.getResources().getColor(com.calsaren.combase.R.color.white));
        options.setFreeStyleCropEnabled(true);
        // The ratio sets the crop frame and the size pair caps the output, for example ratio 16 by
        // 9 with the 800 defaults.
        UCrop uCrop = UCrop.of(source, destinationUri).withAspectRatio(ratioWidth, ratioHeight).withMaxResultSize(width, height).withOptions(options);
        // If activity is set, crop starts through the activity, otherwise through the fragment,
        // and both paths use cropCode.
        // When both are null nothing starts and no result ever arrives.
        if(activity!=null){
            uCrop.start(activity, cropCode);
        }else if (fragment!=null){
            uCrop.start(context,fragment,cropCode);
        }
    }

    /**
     * Single pick: selection mode 1 with a limit of 1, sent to the fixed request code 188 by
     * onPickFromCapture.
     */
    public static void onPickFromCaptureSingle(BaseActivity activity, boolean enableCamera, boolean enableCrop, boolean showCropFrame, boolean compressed, int ratioX, int ratioY) {
        onPickFromCapture(activity, null, 1, 1, enableCamera, enableCrop,  showCropFrame, compressed, ratioX, ratioY, null);
    }

    /**
     * Same as the previous overload, but landscape controls the picker's screen orientation.
     */
    public static void onPickFromCaptureSingle(boolean landscape,BaseActivity activity, boolean enableCamera, boolean enableCrop, boolean showCropFrame, boolean compressed, int ratioX, int ratioY) {
        onPickFromCapture( landscape,activity, null, 1, 1, enableCamera, enableCrop,  showCropFrame, compressed, ratioX, ratioY, null);
    }

    /**
     * Shortcut with the crop frame shown and a 1:1 ratio.
     */
    public static void onPickFromCaptureSingle(BaseActivity activity, boolean enableCamera, boolean enableCrop,  boolean compressed) {
        onPickFromCapture(activity, null, 1, 1, enableCamera, enableCrop, true, compressed, 1, 1, null);
    }


    /**
     * Landscape variant of the 1:1, frame-shown shortcut.
     */
    public static void onPickFromCaptureSingle(boolean landscape,BaseActivity activity, boolean enableCamera, boolean enableCrop,  boolean compressed) {
        onPickFromCapture(landscape,activity, null, 1, 1, enableCamera, enableCrop, true, compressed, 1, 1, null);
    }


    /**
     * Skips onPickFromCapture so the caller's requestCode is used instead of 188; image
     * compression quality is 80.
     */
    public static void onPickFromCaptureSingle(BaseActivity activity, boolean enableCamera, boolean enableCrop,  boolean compressed,int requestCode) {
        onBasePickFromCapture(PictureMimeType.ofImage(), false,activity, null,80 ,1, 1,enableCamera, enableCrop, true, compressed, 1, 1, requestCode, null);
    }

    /**
     * Landscape variant of the previous overload; the caller's requestCode is used.
     */
    public static void onPickFromCaptureSingle(boolean landscape,BaseActivity activity, boolean enableCamera, boolean enableCrop,  boolean compressed,int requestCode) {
        onBasePickFromCapture(PictureMimeType.ofImage(),landscape,activity, null,80 ,1, 1,enableCamera, enableCrop, true, compressed, 1, 1, requestCode, null);
    }


    /**
     * Fragment form of the single pick; the result reaches the fragment under request code 188.
     */
    public static void onPickFromCaptureSingle(Fragment fragment, boolean enableCamera, boolean enableCrop, boolean showCropFrame, boolean compressed, int ratioX, int ratioY) {
        onPickFromCapture(null, fragment, 1, 1, enableCamera, enableCrop,  showCropFrame, compressed, ratioX, ratioY, null);
    }


    /**
     * Same as the previous overload, with the orientation chosen by landscape.
     */
    public static void onPickFromCaptureSingle(boolean landscape,Fragment fragment, boolean enableCamera, boolean enableCrop, boolean showCropFrame, boolean compressed, int ratioX, int ratioY) {
        onPickFromCapture(landscape,null, fragment, 1, 1, enableCamera, enableCrop,  showCropFrame, compressed, ratioX, ratioY, null);
    }

    /**
     * Fragment shortcut with the crop frame shown and a 1:1 ratio.
     */
    public static void onPickFromCaptureSingle(Fragment fragment, boolean enableCamera, boolean enableCrop,  boolean compressed) {
        onPickFromCapture(null, fragment, 1, 1, enableCamera, enableCrop, true, compressed, 1, 1, null);
    }


    /**
     * Landscape fragment shortcut with the crop frame shown and a 1:1 ratio.
     */
    public static void onPickFromCaptureSingle(boolean landscape,Fragment fragment, boolean enableCamera, boolean enableCrop,  boolean compressed) {
        onPickFromCapture(landscape, null, fragment, 1, 1, enableCamera, enableCrop, true, compressed, 1, 1, null);
    }

    /**
     * Multiple pick: selection mode 2 with up to maxSelectNum items, returned under request code
     * 188.
     */
    public static void onPickFromCaptureMultiple(BaseActivity activity, int maxSelectNum, boolean enableCamera, boolean enableCrop, boolean showCropFrame, boolean compressed, int ratioX, int ratioY) {
        onPickFromCapture(activity, null, 2, maxSelectNum, enableCamera, enableCrop,  showCropFrame, compressed, ratioX, ratioY,null);
    }


    /**
     * Landscape variant of the multiple pick.
     */
    public static void onPickFromCaptureMultiple(boolean landscape,BaseActivity activity, int maxSelectNum, boolean enableCamera, boolean enableCrop, boolean showCropFrame, boolean compressed, int ratioX, int ratioY) {
        onPickFromCapture(landscape,activity, null, 2, maxSelectNum, enableCamera, enableCrop,  showCropFrame, compressed, ratioX, ratioY,null);
    }





    /**
     * Multiple-pick shortcut with the crop frame shown and a 1:1 ratio.
     */
    public static void onPickFromCaptureMultiple(BaseActivity activity, int maxSelectNum, boolean enableCamera, boolean enableCrop,  boolean compressed) {
        onPickFromCapture(activity, null, 2, maxSelectNum, enableCamera, enableCrop, true, compressed, 1, 1, null);
    }

    /**
     * Landscape variant of the previous shortcut.
     */
    public static void onPickFromCaptureMultiple(boolean landscape,BaseActivity activity, int maxSelectNum, boolean enableCamera, boolean enableCrop,  boolean compressed) {
        onPickFromCapture(landscape,activity, null, 2, maxSelectNum, enableCamera, enableCrop, true, compressed, 1, 1, null);
    }

    /**
     * Fragment form of the multiple pick, with the result under request code 188.
     */
    public static void onPickFromCaptureMultiple(Fragment fragment, int maxSelectNum, boolean enableCamera, boolean enableCrop, boolean showCropFrame, boolean compressed, int ratioX, int ratioY) {
        onPickFromCapture(null, fragment, 2, maxSelectNum, enableCamera, enableCrop,  showCropFrame, compressed, ratioX, ratioY,null);
    }


    /**
     * Landscape fragment multiple pick.
     */
    public static void onPickFromCaptureMultiple(boolean landscape,Fragment fragment, int maxSelectNum, boolean enableCamera, boolean enableCrop, boolean showCropFrame, boolean compressed, int ratioX, int ratioY) {
        onPickFromCapture( landscape,null, fragment, 2, maxSelectNum, enableCamera, enableCrop,  showCropFrame, compressed, ratioX, ratioY,null);
    }


    /**
     * Fragment shortcut with the crop frame shown and a 1:1 ratio.
     */
    public static void onPickFromCaptureMultiple(Fragment fragment, int maxSelectNum, boolean enableCamera, boolean enableCrop,  boolean compressed) {
        onPickFromCapture(null, fragment, 2, maxSelectNum, enableCamera, enableCrop, true, compressed, 1, 1, null);
    }

    /**
     * Landscape fragment shortcut with the crop frame shown and a 1:1 ratio.
     */
    public static void onPickFromCaptureMultiple(boolean landscape,Fragment fragment, int maxSelectNum, boolean enableCamera, boolean enableCrop,  boolean compressed) {
        onPickFromCapture(landscape,null, fragment, 2, maxSelectNum, enableCamera, enableCrop, true, compressed, 1, 1, null);
    }

    /**
     * Image picker in portrait with compression quality 80. The request code is fixed at 188, so
     * onActivityResult must check for 188. selectionMedia preselects items and may be null.
     */
    public static void onPickFromCapture(BaseActivity activity, Fragment fragment, int selectionMode, int maxSelectNum, boolean enableCamera, boolean enableCrop, boolean showCropFrame, boolean isCompressed, int ratioX, int ratioY, List<LocalMedia> selectionMedia) {
        onBasePickFromCapture(PictureMimeType.ofImage(),false, activity, fragment, 80, selectionMode, maxSelectNum, enableCamera, enableCrop, showCropFrame, isCompressed, ratioX, ratioY, 188, selectionMedia);
    }





    /**
     * As above, but the orientation follows landscape.
     */
    public static void onPickFromCapture(boolean landscape,BaseActivity activity, Fragment fragment, int selectionMode, int maxSelectNum, boolean enableCamera, boolean enableCrop, boolean showCropFrame, boolean isCompressed, int ratioX, int ratioY, List<LocalMedia> selectionMedia) {
        onBasePickFromCapture(PictureMimeType.ofImage(),landscape, activity, fragment, 80, selectionMode, maxSelectNum, enableCamera, enableCrop, showCropFrame, isCompressed, ratioX, ratioY, 188, selectionMedia);
    }






    /**
     * Video pick from a fragment: one item, quality 50, with crop, crop frame and compression all
     * off, returned under code.
     */
    public static void onPickVideoFromCaptureSingle(Fragment fragment, boolean enableCamera,int code) {
        onBasePickFromCapture(PictureMimeType.ofVideo(), false,null, fragment, 50, 1, 1, enableCamera, false, false, false, 1, 1, code, null);
    }

    /**
     * Landscape variant of the fragment video pick.
     */
    public static void onPickVideoFromCaptureSingle(boolean landscape,Fragment fragment, boolean enableCamera,int code) {
        onBasePickFromCapture(PictureMimeType.ofVideo(),landscape, null, fragment, 50, 1, 1, enableCamera, false, false, false, 1, 1, code, null);
    }

    /**
     * Activity form of the single video pick.
     */
    public static void onPickVideoFromCaptureSingle(BaseActivity activity, boolean enableCamera,int code) {
        onBasePickFromCapture(PictureMimeType.ofVideo(), false,activity, null, 50, 1, 1, enableCamera, false, false, false, 1, 1, code, null);
    }


    /**
     * Landscape activity form of the single video pick.
     */
    public static void onPickVideoFromCaptureSingle(boolean landscape,BaseActivity activity, boolean enableCamera,int code) {
        onBasePickFromCapture(PictureMimeType.ofVideo(),landscape, activity, null, 50, 1, 1, enableCamera, false, false, false, 1, 1, code, null);
    }

    /**
     * Takes both hosts and passes cameraPath as the preselected media; the activity is used if
     * non-null.
     */
    private static void onPickVideoFromCaptureSingle(BaseActivity activity,Fragment fragment,  boolean enableCamera,int code, List<LocalMedia> cameraPath){
        onBasePickFromCapture(PictureMimeType.ofVideo(),  false,activity, fragment, 50, 1, 1, enableCamera, false, false, false, 1, 1, code, cameraPath);
    }

    /**
     * Same as the previous overload, with the orientation chosen by landscape.
     */
    private static void onPickVideoFromCaptureSingle(boolean landscape,BaseActivity activity,Fragment fragment,  boolean enableCamera,int code, List<LocalMedia> cameraPath){
        onBasePickFromCapture(PictureMimeType.ofVideo(), landscape,activity, fragment, 50, 1, 1, enableCamera, false, false, false, 1, 1, code, cameraPath);
    }

    /**
     * Core launcher that every picker overload reaches. imageOrVideo picks the gallery type, and
     * quality feeds compressQuality.
     */
    public static void onBasePickFromCapture(int imageOrVideo, boolean landscape,BaseActivity activity, Fragment fragment, int quality, int selectionMode, int maxSelectNum, boolean enableCamera, boolean enableCrop, boolean showCropFrame, boolean compressed, int ratioX, int ratioY, int requestCode, List<LocalMedia> selectionMedia) {
        PictureSelector pictureSelector = null;
        if(activity!=null){
            pictureSelector = PictureSelector.create(activity);
        }else if(fragment !=null){
            pictureSelector = PictureSelector.create(fragment);
        }
        // With neither host set, the method returns silently, so the caller never gets a result.
        if(pictureSelector ==null) return;
        // The picker requires at least one item, shows four columns, limits videos to 2 through 30
        // seconds, and returns its selection under requestCode.
        pictureSelector.openGallery(imageOrVideo)
                .loadImageEngine(PictureSelectGlideEngine.createGlideEngine())
                .theme(com.calsaren.combase.R.style.picture_default_style)
                .isWeChatStyle(false)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .setRequestedOrientation(landscape? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(false)
                .selectionMode(selectionMode)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(enableCamera)
                .isZoomAnim(true)
                .enableCrop(enableCrop)
                .compress(compressed)
                .compressQuality(quality)
                .synOrAsy(true)
                .withAspectRatio(ratioX, ratioY)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(showCropFrame)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(selectionMedia)
                .videoMaxSecond(30)
                .videoMinSecond(2)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .scaleEnabled(true)
                .forResult(requestCode);
    }


    /**
     * Clears the picker's cache only if write permission is already held. Otherwise it only asks
     * for permission under request code 1 and deletes nothing, so the caller must call again after
     * the grant.
     */
    public static void clearCache(Context context,BaseActivity activity){
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(context);
        } else {
            PermissionChecker.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }


    /**
     * Circular image; the media's cut and compressed flags decide whether a content path is loaded
     * as a Uri.
     */
    public static void loadImageViewCircle(Context appContext, String showPath, LocalMedia media, ImageView ivHead) {
        loadImageView(appContext, showPath, media.isCut(), media.isCompressed(), ivHead, true, null);
    }

    /**
     * round is a corner radius; null falls back to a full circle.
     */
    public static void loadImageViewCircle(Context appContext, String showPath, LocalMedia media, ImageView ivHead, Float round) {
        loadImageView(appContext, showPath, media.isCut(), media.isCompressed(), ivHead, true, round);
    }

    /**
     * Plain load with no rounding, using the media's flags.
     */
    public static void loadImageView(Context appContext, String showPath, LocalMedia media, ImageView ivHead) {
        loadImageView(appContext, showPath, media.isCut(), media.isCompressed(), ivHead, false, null);
    }

    /**
     * Plain load when the caller already knows the flags.
     */
    public static void loadImageView(Context appContext, String showPath, boolean isCut, boolean isCompressed, ImageView ivHead) {
        loadImageView(appContext, showPath, isCut, isCompressed, ivHead, false, null);
    }





    public static void loadImageView(Context appContext, String showPath, boolean isCut, boolean isCompressed, ImageView ivHead, boolean showCircle, Float round) {
        RequestOptions options = new RequestOptions();
        options.placeholder(com.calsaren.combase.R.color.bg_f6);
        options.centerCrop();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The circle path loads a Bitmap into a custom target and sets it by hand, because the
        // rounding is done in code after loading.
        if (showCircle) {
            //圆形或圆角
            Glide.with(appContext).asBitmap().load(showPath.startsWith("content://") && !isCut && !isCompressed ? Uri.parse(showPath) : showPath).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Null round gives a full circle; a value gives rounded corners of that
                    // radius, for example 12f.
                    if (round == null) {
                        ivHead.setImageBitmap(ImageUtils.toRound(resource));
                    } else {
                        ivHead.setImageBitmap(ImageUtils.toRoundCorner(resource, round));
                    }
                }
            });
        } else {
            // Glide loads straight into the view; the placeholder, center crop and cache options
            // built above are not part of this request.
            Glide.with(appContext).load(showPath.startsWith("content://") && !isCut && !isCompressed ? Uri.parse(showPath) : showPath).into(ivHead);
        }
    }


    /**
     * 复制文件到相册
     */
    public static void syncToGallery(Context context, String newFilePath, String fileName) {
        // insertImage copies the file into MediaStore with fileName as its title; a missing file
        // is only logged.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), newFilePath, fileName, null);
        } catch (FileNotFoundException e) {
            LogUtils.e("syncToGallery==>" + e.toString());
        }
        // 通知媒体库扫描该文件
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(newFilePath))));
    }


    /**
     * 判断路径是否为视频文件
     *
     * @param path 文件
     * @return 以常见视频后缀结尾时为 true
     */
    public static boolean isVideo(String path) {
        // Null or empty paths count as not video.
        if(ObjectUtils.isEmpty(path)) return false;
        // The test is case-sensitive, so "a.mp4" is true while "a.MP4" is false; only these eight
        // suffixes count.
        return path.endsWith(".mp4") || path.endsWith(".avi") || path.endsWith(".3gp") || path.endsWith(".mkv")
                || path.endsWith(".webm") || path.endsWith(".mov") || path.endsWith(".mpeg") || path.endsWith(".mpg");
    }
}
