package com.renvovo.jingchu.camera.bean;

/**
 * One example of the photo guide: a picture, its caption and whether it shows the right way
 * (true) or a wrong one (false).
 */
public class CameraHelpBean {
    private final int resId;
    private final String content;
    private final boolean flag;

    public CameraHelpBean(int resId, String content, boolean flag) {
        this.resId = resId;
        this.content = content;
        this.flag = flag;
    }

    public int getResId() {
        return resId;
    }

    public String getContent() {
        return content;
    }

    public boolean isFlag() {
        return flag;
    }
}
