/*
 * Sets up the app's file directories once per process and empties or creates them at start-up.
 * getInstance builds the single instance, whose constructor resolves the files and cache roots.
 * setBaseUrl then derives each subdirectory path into public static fields and calls
 * initFileConfig. initFileConfig uses the image directory as the marker: if it exists the managed
 * directories are emptied, otherwise each is created. The static path fields stay empty until the
 * first construction, so code reading them must run after getInstance.
 */
package com.calsaren.combase.config;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.io.File;
import java.util.List;

public class AppBaseFileConfig {
    /**
     * Static, so each construction replaces it; setBaseUrl reads it for the Glide cache path.
     */
    private static Context applicationContext;
    /** 自定义图片存储地址 */
    public static String BASE_URL = "", BASE_CACHE_URL = "", IMAGE_SAVE_BASE_URL = "";
    /** 相机拍出来的图片再次编码成压缩图片 */
    public static String IMAGE_COMP_SAVE_BASE_URL = "";
    /** 存放下载的apk安装文件 */
    public static String APK_SAVE_BASE_URL = "",MAP_PATH = "";
    /** 其它文件，缓存类数据 */
    public static String FILE_CACHE_BASE_URL = "";
    /** GLIDE 缓存目录 */
    public static String GLIDE_CATCH_DIR = "";

    private static boolean isShowLog;
    private static boolean isAutoClearApkFile;

    private static AppBaseFileConfig mInstance = null;

    /**
     * Double-checked creation; once the instance exists, the context passed on later calls is
     * ignored.
     */
    public static AppBaseFileConfig getInstance(Context context){
        if (mInstance == null){
            synchronized (AppBaseFileConfig.class){
                if (mInstance == null){
                    mInstance = new AppBaseFileConfig(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Public, so a direct call skips getInstance and still overwrites every static path field.
     */
    public AppBaseFileConfig(Context context) {
        applicationContext = context;
        // getExternalFilesDir and getExternalCacheDir return null when shared storage is
        // unavailable, and the internal files and cache directories are used then.
        File baseDir = applicationContext.getExternalFilesDir(AppBaseConstant.APP_FILE_CACHE);
        // Example: with shared storage present, BASE_URL is the path of
        // getExternalFilesDir("appFileCache"); otherwise it becomes an appFileCache folder under
        // filesDir.
        BASE_URL = (baseDir != null ? baseDir : new File(applicationContext.getFilesDir(), AppBaseConstant.APP_FILE_CACHE)).toString();
        File cacheDir = applicationContext.getExternalCacheDir();
        BASE_CACHE_URL = (cacheDir != null ? cacheDir : applicationContext.getCacheDir()).toString();
        setBaseUrl();
    }

    private void setBaseUrl(){
        // Each path ends in a slash; FILE_CACHE_BASE_URL hangs off the cache root rather than
        // BASE_URL.
        IMAGE_SAVE_BASE_URL = BASE_URL + "/image/";
        IMAGE_COMP_SAVE_BASE_URL = BASE_URL + "/comp_image/";
        APK_SAVE_BASE_URL = BASE_URL + "/apk/";
        MAP_PATH = BASE_URL + "/map/";
        FILE_CACHE_BASE_URL = BASE_CACHE_URL + "/file/";
        GLIDE_CATCH_DIR = applicationContext.getExternalCacheDir() + "/image_cache";
        initFileConfig();
    }

    /**
     * 每次启动都会先去清理一次相关文件的，存在即删除，不存在则创建
     */
    public void initFileConfig(){
        // Only the image directory is tested; when it exists the others are emptied without being
        // checked or created.
        if(new File(IMAGE_SAVE_BASE_URL).exists()){
            if (isShowLog) {
                LogUtils.d("fileBase is exists , " + BASE_URL);
            }

            // deleteAllInDir removes the contents and keeps the directory itself, so the paths
            // stay valid afterwards.
            clearFileInCurrentDir(IMAGE_SAVE_BASE_URL);
            clearFileInCurrentDir(IMAGE_COMP_SAVE_BASE_URL);
            if(isAutoClearApkFile) {clearFileInCurrentDir(APK_SAVE_BASE_URL);}
            clearFileInCurrentDir(MAP_PATH);
            clearFileInCurrentDir(FILE_CACHE_BASE_URL);
            clearFileInCurrentDir(GLIDE_CATCH_DIR);
        }else{
            if (isShowLog) {
                LogUtils.d("fileBase is not exists , " + BASE_URL);
            }
            createNoExistsFile(IMAGE_SAVE_BASE_URL);
            createNoExistsFile(IMAGE_COMP_SAVE_BASE_URL);
            if(isAutoClearApkFile) {createNoExistsFile(APK_SAVE_BASE_URL);}
            createNoExistsFile(MAP_PATH);
            createNoExistsFile(FILE_CACHE_BASE_URL);
            createNoExistsFile(GLIDE_CATCH_DIR);
        }
    }

    /**
     * 获取安装包目录中的最后一个文件
     */
    public File getInstallApkFileDir(){
        // Returns null while the path is still empty, that is before the config has been
        // constructed.
        if(ObjectUtils.isEmpty(APK_SAVE_BASE_URL)){
            return null;
        }

        if(FileUtils.isDir(APK_SAVE_BASE_URL)) {
            List<File> apkFileDirArr = FileUtils.listFilesInDir(APK_SAVE_BASE_URL);
            if(apkFileDirArr == null || apkFileDirArr.size() == 0) {
                return null;
            }
            int apkFileLen = apkFileDirArr.size();
            // Takes the last entry in the order listFilesInDir returns; with a single apk in the
            // directory, that is the apk.
            File apkSrcFile = apkFileDirArr.get(apkFileLen - 1);
            return apkSrcFile;
        }else{
            return null;
        }


    }

    /**
     * 清理 安装包文件夹中的缓存
     */
    public void clearInstallApkFileInCurrentDir(){
        clearFileInCurrentDir(APK_SAVE_BASE_URL);
    }

    /**
     * 清理目录内的文件
     */
    public void clearFileInCurrentDir(String currentPath){
        // The result is only logged, so a failed delete does not stop the other directories from
        // being cleared.
        boolean isDirectoryDeleted = FileUtils.deleteAllInDir(currentPath);
        if(isShowLog) {
            LogUtils.d("clearFileInCurrentDir is " + isDirectoryDeleted + " , " + currentPath);
        }
    }



    /**
     * 目录不存在时创建此目录
     */
    public void createNoExistsFile(String fileName){
        File fileDir = new File(fileName);
        if(!fileDir.exists()){
            // createOrExistsDir also creates missing parent directories, so the base directory
            // itself is made on first start.
            boolean isDirectoryMade = FileUtils.createOrExistsDir(fileDir);
            if(isShowLog) {
                LogUtils.d("createNoExistsFile current file is create , " + isDirectoryMade + " , " + fileName);
            }
        }else{
            if(isShowLog) {
                LogUtils.d("createNoExistsFile current file is exit");
            }
        }
    }



}
