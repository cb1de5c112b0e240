/*
 * Shows the images of an identification result detail as banner pages and opens
 * CommonPhotoViewPagerActivity at the tapped page. Unlike the disease-and-pest banner, the viewer
 * gets the same list the pages were built from, read through BannerAdapter's mDatas field, so the
 * page index and the viewer index refer to the same image.
 */
package com.calsaren.library.photodiagnosis.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.combase.config.AppBaseConstant;
import com.calsaren.combase.ui.photo_view.CommonPhotoViewPagerActivity;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoDiagnosisIdentifyResultDetailImageBannerAdapter extends BannerAdapter<String, PhotoDiagnosisIdentifyResultDetailImageBannerAdapter.BannerViewHolder> {

    /**
     * The context is kept for inflating rows and for GlideUtils image loads.
     */
    private Context mContext;

    public PhotoDiagnosisIdentifyResultDetailImageBannerAdapter(Context context, List<String> list) {
        super(list);
        this.mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_diagnosis_identify_result_detail_image_banner_layout, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String url, int position, int size) {
        holder.setData(url, position);
    }

    /**
     * Copies the list into a new ArrayList, as Bundle.putStringArrayList requires. It then passes
     * the list and the start index under the AppBaseConstant keys.
     */
    private void openBigImageActivity(List<String> bigLists, int index) {
        Bundle bundle = new Bundle();
        ArrayList<String> lists = new ArrayList<>(bigLists);
        bundle.putStringArrayList(AppBaseConstant.PIC_LIST_PV_URL_KEY, lists);
        bundle.putInt(AppBaseConstant.PIC_INDEX_KEY, index);
        ActivityUtils.startActivity(bundle, CommonPhotoViewPagerActivity.class);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);

            this.imageView = itemView.findViewById(R.id.iv_item_diseases_and_pests_detail_banner);
        }

        public void setData(String url, int tempPosition) {
            GlideUtils.loadImage(mContext, url, imageView);
            // The listener is set again on each bind, so a recycled holder opens the position it
            // shows now.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBigImageActivity(mDatas, tempPosition);
                }
            });
        }
    }
}
