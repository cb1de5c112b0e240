/*
 * Supplies single-line notices to VerticalBannerView. It inflates one TextView row per item and
 * decides whether that row's text scrolls as a marquee.
 */
package com.calsaren.library.photodiagnosis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.view.vertical_banner.BaseBannerAdapter;
import com.calsaren.library.photodiagnosis.view.vertical_banner.VerticalBannerView;

import java.util.List;

public class PhotoDiagnosisAreaBannerAdapter extends BaseBannerAdapter<String> {

    public PhotoDiagnosisAreaBannerAdapter(List<String> mData) {
        super(mData);
    }

    @Override
    public View getView(VerticalBannerView parent) {
        LayoutInflater mInflate = LayoutInflater.from(parent.getContext());
        // The row is inflated with a null parent, so its layout's root parameters are not applied
        // until the banner view attaches it.
        return mInflate.inflate(R.layout.item_banner_photo_diagnosis_area, null);
    }

    @Override
    public void setItem(View view, String data) {
        TextView textView = view.findViewById(R.id.tv_item_banner_photo_diagnosis_area_notice);
        textView.setText(data);
        // A lone notice always scrolls and repeats without limit (-1). With several notices, only
        // text longer than 18 characters scrolls: a 20-character notice is selected, while a
        // 12-character one is set unselected, which stops any marquee left from earlier text on
        // this view. Selection is posted so it runs after the current UI pass.
        if (getCount() == 1) {
            textView.setMarqueeRepeatLimit(-1);
            textView.post(new Runnable() {
                @Override
                public void run() {
                    textView.setSelected(true);
                }
            });
        } else {
            if (data.length() > 18) {
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setSelected(true);
                    }
                });
            } else {
                textView.setSelected(false);
            }
        }
    }

}
