package com.calsaren.library.photodiagnosis.view.vertical_banner;

import android.view.View;

import java.util.List;

/**
 * Adapter of a VerticalBannerView: makes an item view and fills it with one entry of the list.
 */
public abstract class BaseBannerAdapter<T> {
    private final List<T> mData;

    public BaseBannerAdapter(List<T> data) {
        mData = data;
    }

    /**
     * Number of entries; a null list counts as empty.
     */
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);
}
