/*
 * Shows pages of pictures for a disease-and-pest detail, and a tap opens a full-screen viewer at
 * that page. The banner pages come from list. Taps pass the separate bigLists and the tapped
 * position to CommonPhotoViewPagerActivity through a Bundle, so bigLists must hold an entry for
 * every banner position.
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

public class DiseasesAndPestsDetailBannerAdapter extends BannerAdapter<String, DiseasesAndPestsDetailBannerAdapter.BannerViewHolder> {

    private Context mContext;
    /**
     * Images handed to the viewer; entry i here must match banner page i.
     */
    private List<String> mBigLists;

    public DiseasesAndPestsDetailBannerAdapter(Context context, List<String> list, List<String> bigLists) {
        super(list);
        this.mContext = context;
        this.mBigLists = bigLists;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_diseases_and_pests_detail_banner_layout, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * Only url and position are used and size is ignored. The holder loads the image and sets the
     * tap action.
     */
    @Override
    public void onBindView(BannerViewHolder holder, String url, int position, int size) {
        holder.setData(url, position);
    }

    /**
     * Copies the list into an ArrayList because Bundle.putStringArrayList takes only that type. It
     * then starts the viewer with the list and the start index under the AppBaseConstant keys.
     */
    private void openBigImageActivity(List<String> bigLists, int index) {
        Bundle bundle = new Bundle();
        ArrayList<String> lists = new ArrayList<>(bigLists);
        bundle.putStringArrayList(AppBaseConstant.PIC_LIST_PV_URL_KEY, lists);
        bundle.putInt(AppBaseConstant.PIC_INDEX_KEY, index);
        ActivityUtils.startActivity(bundle, CommonPhotoViewPagerActivity.class);
    }

    /**
     * This is an inner, non-static class so it can reach mContext, mBigLists and
     * openBigImageActivity of the enclosing adapter.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);

            this.imageView = itemView.findViewById(R.id.iv_item_diseases_and_pests_detail_banner);
        }

        public void setData(String url, int tempPosition) {
            GlideUtils.loadImage(mContext, url, imageView);
            // The listener is replaced on every bind, so a recycled holder opens the position it
            // shows now.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBigImageActivity(mBigLists, tempPosition);
                }
            });
        }
    }
}
