/*
 * Wires a RecyclerView into a photo grid that opens a gallery picker, previews entries and keeps
 * caller-owned lists in step for upload. getInstance rebinds the one shared instance to an
 * activity and its lists, then builds the grid and a receiver for deletions made in the preview.
 * showNetImages and showLocalImages seed the grid, and onImgSelectedCallBack rebuilds it from the
 * picker's result. Grid positions are read as remote URLs first, then local files, so a delete
 * trims either imageNetList or the paired imageList and mImages after offsetting the position by
 * the URL count. Adding a picture passes through a permission check and an explanation dialog
 * before the gallery opens.
 */
package com.calsaren.combase.utils.picture_selector;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.combase.R;
import com.calsaren.combase.dialog.CommonWatchDialog;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.combase.utils.permission.AndPermissionUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 选择图片工具
 */
public class ImgSelectUtils {

    /**
     * Holder idiom: the JVM creates INSTANCE once, the first time getInstance touches HOLDER, so
     * every caller shares one object.
     */
    private static class HOLDER {
        private static final ImgSelectUtils INSTANCE = new ImgSelectUtils();
    }

    /**
     * 私有构造函数
     */
    private ImgSelectUtils() {
    }

    /**
     * Each call rebinds that shared object to the given activity, RecyclerView and lists and
     * rebuilds the grid, so only the most recent caller's widgets stay attached; the lists are
     * kept by reference and edited in place, except that onImgSelectedCallBack replaces selectList
     * with a new list.
     */
    public static ImgSelectUtils getInstance(Activity activity, RecyclerView recyclerView,List<LocalMedia> selectList,
    List<MultipartBody.Part> mImages, List<File> imageList, List<String>  imageNetList) {
        ImgSelectUtils holder = HOLDER.INSTANCE;
        holder.initVariable(activity, recyclerView, selectList, mImages,imageList,imageNetList);
        return holder;
    }
    private RecyclerView recyclerView;
    private GridImageAdapter imageAdapter;
    private List<LocalMedia> selectList;
    private List<MultipartBody.Part> mImages;
    private List<File> imageList;
    private List<String> imageNetList;
    private Activity mActivity;
    /**
     * Caps both the adapter's slot count and the gallery's selection count.
     */
    private int maxSelectNum = 9; // 最多选择图片的数量

    private void initVariable(Activity activity, RecyclerView recyclerView,List<LocalMedia> selectList,
    List<MultipartBody.Part> mImages,List<File> imageList, List<String> imageNetList) {
        this.mActivity = activity;
        this.recyclerView = recyclerView;
        this.selectList = selectList;
        this.mImages = mImages;
        this.imageList = imageList;
        // A null list is replaced by a private empty one so index arithmetic on its size still
        // works; the caller then never sees URL changes. The other lists are stored exactly as
        // given.
        if (imageNetList==null){
            this.imageNetList = new ArrayList<>();
        }else {
            this.imageNetList = imageNetList;
        }
        initWidget();
    }

    private void initWidget(){
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mActivity, 5, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter gets selectList by reference, so entries appended by showNetImages or
        // showLocalImages appear once notifyDataSetChanged runs.
        imageAdapter = new GridImageAdapter(mActivity, R.drawable.bg_add_imgs, onAddPicClickListener);
        imageAdapter.setList(selectList);
        imageAdapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The preview is chosen by the media type mapped from the MIME string; any value
                // other than 2 or 3 falls to the image preview over the whole selection, starting
                // at the tapped position.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getMimeType();
                    int mediaType = PictureMimeType.getMimeType(pictureType);
                    switch (mediaType) {
                        default:
                            // 预览图片
                            PictureSelector.create(mActivity)
                                    .themeStyle(R.style.picture_default_style)
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .isNotPreviewDownload(false)// 预览图片长按是否可以下载
                                    .imageEngine(PictureSelectGlideEngine.createGlideEngine())
                                    .openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(mActivity).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频 支持Android Q沙盒模式
                            PictureSelector.create(mActivity)
                                    .externalPictureAudio(media.getPath().startsWith("content://") ?
                                            media.getAndroidQToPath() : media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void onItemDelete(int position, View v) {
                // URLs occupy the first positions: with 2 URLs, positions 0 and 1 remove from
                // imageNetList and return early.
                if (position<=imageNetList.size()-1){
                    imageNetList.remove(position);
                    return;
                }

                // Otherwise the URL count is subtracted: with 2 URLs and 3 files, position 3
                // removes index 1 from both imageList and mImages, keeping them paired; position 5
                // gives 3, past the end, so nothing is removed. selectList is not touched here.
                if ((position-imageNetList.size())<=imageList.size()-1){
                    imageList.remove(position-imageNetList.size());
                    mImages.remove(position-imageNetList.size());
                    return;
                }
            }
        });

        // 注册广播
        BroadcastManager.getInstance(mActivity)
                .unregisterReceiver(broadcastReceiver,
                        "com.luck.picture.lib.action.delete_preview_position");
        // Removing any earlier registration first keeps repeated getInstance calls from
        // registering this receiver more than once for the same action.
        BroadcastManager.getInstance(mActivity)
                .registerReceiver(broadcastReceiver,
                        "com.luck.picture.lib.action.delete_preview_position");

    }

    /**
     * 选择图片的回调函数
     *
     * @param data
     */
    public void onImgSelectedCallBack(Intent data){
        // The picker result replaces selectList, and the three side lists are cleared and rebuilt
        // from it, so earlier URLs and files survive only if they came back in the result.
        selectList = PictureSelector.obtainMultipleResult(data);
        imageAdapter.setList(selectList);
        imageAdapter.notifyDataSetChanged();
        imageList.clear();
        imageNetList.clear();
        mImages.clear();

        // Each local entry's part is named from its index in the whole result, URLs included: for
        // [url, file] the file's part is "filename02", and index 9 yields "filename010".
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = selectList.get(i);
            String path = localMedia.getPath();
            // 判断掉网络图片 重新处理 mImages
            if (path.startsWith("http")) {
                // Paths starting with http are treated as remote and produce no upload part.
                imageNetList.add(path);
                continue;
            }

            File file;
            // The compressed copy is uploaded when the picker made one; otherwise the real file
            // path is used.
            if (localMedia.isCompressed()) {
                file = new File(localMedia.getCompressPath());
            } else {
                file = new File(localMedia.getRealPath());
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part mImage = MultipartBody.Part.createFormData("filename0" + (i + 1), file.getName(), requestBody);
            mImages.add(mImage);
            imageList.add(file);
        }
    }

    /**
     * Appends each URL to the grid as a path-only LocalMedia and to imageNetList; null or empty
     * input does nothing. Call it before showLocalImages so URLs hold the leading positions the
     * delete mapping expects.
     */
    public void showNetImages(List<String> netImgs){
        // 部分网络图片 修复和保存回显
        if (netImgs != null && netImgs.size() > 0) {
            for (String img : netImgs) {
                LocalMedia media = new LocalMedia();
                media.setPath(img);
                selectList.add(media);
            }
            imageAdapter.setList(selectList);
            imageAdapter.notifyDataSetChanged();
            imageNetList.addAll(netImgs);
        }
    }
    /**
     * Adds each path to the grid, to imageList and as an upload part in mImages, keeping the two
     * lists paired by index; null or empty input returns early.
     */
    public void showLocalImages(List<String> localImages){
        if (CollectionUtils.isEmpty(localImages)) {
            return;
        }
        for (int i = 0; i < localImages.size(); i++) {
            String newFilePath = localImages.get(i);
            LocalMedia media = new LocalMedia();
            media.setPath(newFilePath);
            selectList.add(media);
            File file = new File(newFilePath);
            imageList.add(file);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // Part names count from this call's own list, so the first path here becomes
            // "filename01" whatever mImages already holds.
            MultipartBody.Part mImage = MultipartBody.Part.createFormData("filename0" + (i + 1), file.getName(), requestBody);
            mImages.add(mImage);
        }

        imageAdapter.setList(selectList);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Field initializers run while the holder constructs the instance, so this listener exists
     * before initWidget hands it to the adapter.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Without the permissions a TYPE_3 explanation dialog comes first and its confirm
            // button leads to the same request; with them, requestCameraPermission opens the
            // gallery at once.
            if (!AndPermissionUtils.getInstance().hasPermissions(mActivity, AndPermissionUtils.PICTURE_PERMISSIONS)) {
                onDisplayWatchDialog(CommonWatchDialog.DialogType.TYPE_3);
            } else {
                requestCameraPermission();
            }
        }
    };

    /**
     * 广播接收器
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Handles deletions made inside the external preview, which reports the removed index in
        // the position extra.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.luck.picture.lib.action.delete_preview_position":
                    // 外部预览删除按钮回调
                    int position = intent.getExtras().getInt("position");
                    ToastUtils.showShort("delete image index:" + position);
                    // Net images come first, then local files, so the position is mapped the same
                    // way as in onItemDelete before the side lists are trimmed.
                    if (position < imageAdapter.getItemCount()) {
                        // Unlike onItemDelete, this path also removes the entry from selectList
                        // and animates its removal from the grid.
                        selectList.remove(position);
                        imageAdapter.notifyItemRemoved(position);
                        // Same URL-first mapping: with 1 URL, position 0 trims imageNetList and
                        // position 2 trims index 1 of mImages and imageList.
                        if (position < imageNetList.size()) {
                            imageNetList.remove(position);
                        } else if (position - imageNetList.size() < imageList.size()) {
                            mImages.remove(position - imageNetList.size());
                            imageList.remove(position - imageNetList.size());
                        }
                    }
                    break;
            }

        }
    };

    /**
     * 调用选择图片功能
     */
    private void onCallPictureSelectorFunction() {
        // The result reaches the host activity's onActivityResult under request code 188; passing
        // that Intent to onImgSelectedCallBack is what updates the grid and lists. Passing
        // selectList pre-checks the current entries in the gallery.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())        // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(PictureSelectGlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)// 主题样式设置
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向
                .isOriginalImageControl(false)// 是否开启原图功能
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) //是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量
                .synOrAsy(true)//同步or异步压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(true)// 隐藏裁剪工具条
                .isGif(false)// 是否显示gif
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 传入已选图片
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

    /**
     * Deletes the picker's cache directories when write access is held; otherwise requests it with
     * code 1 and deletes nothing on this call.
     */
    private void clearCache() {
        // 清除全部缓存
        if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(mActivity);
        } else {
            PermissionChecker.requestPermissions(mActivity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * 显示对话框
     *
     * @param type
     */
    private void onDisplayWatchDialog(CommonWatchDialog.DialogType type) {
        CommonWatchDialog.Builder builder = new CommonWatchDialog.Builder(mActivity);
        CommonWatchDialog dialog = builder
                .setCancelable(true)
                .setIsAutoDismiss(true)
                .setCanceledOnTouchOutside(true)
                .setTitle("提示", ColorUtils.getColor(R.color.text_base_002D36))
                .setNegativeText("取消", ColorUtils.getColor(R.color.text_base_002D36_60))
                .setPositiveText("去设置", ColorUtils.getColor(R.color.text_base_002D36))
                .setOnClickCallBackListener(new CommonWatchDialog.OnClickCallBackListener() {
                    @Override
                    public void onConfirm(CommonWatchDialog.DialogType enumType, String data) {
                        // TYPE_3 is the explanation shown before asking, so confirming starts the
                        // system request; TYPE_4 follows a denial, so confirming opens the app
                        // settings page with request code 512.
                        if (enumType == CommonWatchDialog.DialogType.TYPE_3) {
                            //点击确定之后,继续申请摄像头权限
                            requestCameraPermission();
                        }

                        if (enumType == CommonWatchDialog.DialogType.TYPE_4) {
                            // 点击确定之后,跳转到设置页面
                            AndPermissionUtils.getInstance().startAppSettingPage(mActivity, 512);
                        }

                    }

                    @Override
                    public void onCancel(CommonWatchDialog.DialogType enumType) {

                    }
                })
                .builder();
        if (type == CommonWatchDialog.DialogType.TYPE_3) {
            builder.setMessage("上传图片功能需要获取相机权限和存储权限，否则无法正常使用该功能。", null);
        } else if (type == CommonWatchDialog.DialogType.TYPE_4) {
            // 权限被拒绝后提示去设置页开启
            builder.setMessage("请打开手机相机权限和存储权限，否则无法使用上传头像功能。", null);
        }
        builder.setEnumType(type);

        if (dialog == null) {
            return;
        }

        // Shows the dialog only when it is not already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * 请求相机和存储权限
     */
    private void requestCameraPermission() {
        // Already granted goes straight to the gallery; otherwise the system request runs, and a
        // denial shows the TYPE_4 dialog pointing to settings.
        if (PermissionUtils.isGranted(AndPermissionUtils.PICTURE_PERMISSIONS)) {
            onCallPictureSelectorFunction();
        } else {
            PermissionUtils.permission(AndPermissionUtils.PICTURE_PERMISSIONS).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    onCallPictureSelectorFunction();
                }

                @Override
                public void onDenied() {
                    // 权限被拒绝，提示去设置页
                    onDisplayWatchDialog(CommonWatchDialog.DialogType.TYPE_4);
                }
            }).rationale((activity, request) -> {
                // When a rationale is due, the request is simply repeated with no extra UI.
                request.again(true);
            }).request();
        }
    }

}
