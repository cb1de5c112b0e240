/*
 * Renders candidate results from photo identification: a name, an optional common name, a picture
 * and a confidence tag. convert fills the texts and picks either a bundled drawable or a remote
 * image. It then calls setReliability, which maps the dconf string to one of four labelled,
 * coloured tags, or hides the tag when dconf is empty.
 */
package com.calsaren.library.photodiagnosis.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calsaren.combase.utils.common.BigDecimalUtils;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifySimilarResultBean;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Objects;

public class PhotoDiagnosisIdentifyResultAdapter extends BaseQuickAdapter<DiagnosisIdentifySimilarResultBean, BaseViewHolder> {

    public PhotoDiagnosisIdentifyResultAdapter() {
        this(R.layout.item_photo_diagnosis_identify_result_layout);
    }

    /**
     * Lets a caller reuse this binding with another layout, which must contain the same view ids.
     */
    public PhotoDiagnosisIdentifyResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DiagnosisIdentifySimilarResultBean bean) {
        String commonName = bean.getCommonNameSort();
        String title = bean.getPdName();

        // The common-name line is hidden when empty, but its text is still set.
        holder.setText(R.id.tv_item_photo_diagnosis_identify_result_title, title)
                .setGone(R.id.tv_item_photo_diagnosis_identify_result_content, ObjectUtils.isEmpty(commonName))
                .setText(R.id.tv_item_photo_diagnosis_identify_result_content, commonName);

        TextView tagTextView = holder.getView(R.id.tv_item_photo_diagnosis_identify_result_tag);
        RoundedImageView imageView = holder.getView(R.id.iv_item_photo_diagnosis_identify_result_picture);

        // A result whose title equals this fixed non-crop-pest label gets a bundled drawable
        // instead of a Glide load of typicalImg.
        if (Objects.equals("非作物病虫害", title)) {
            imageView.setImageResource(R.drawable.icon_diagnosis_none);
        } else {
            GlideUtils.loadImage(getContext(), bean.getTypicalImg(), imageView);
        }
        // 可信度
        setReliability(tagTextView, bean.getDconf());
    }

    /**
     * dconf is converted with BigDecimalUtils.getStringToDouble and then placed in bands that
     * exclude the lower bound and include the upper. For example, 50.0 gives 可信度低, 50.1 and 70.0
     * give 可信度一般, 85.0 gives 可信度高, and 85.1 or above gives 可信度极高.
     */
    private void setReliability(TextView tagTextView, String dconf) {
        if (ObjectUtils.isEmpty(dconf)) {
            tagTextView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored explicitly because a recycled row may have hidden the tag for an
        // earlier item.
        tagTextView.setVisibility(View.VISIBLE);
        double reliability = BigDecimalUtils.getStringToDouble(dconf, 1);
        if (reliability <= 50.0) {
            tagTextView.setText("可信度低");
            tagTextView.setTextColor(ColorUtils.getColor(R.color.color_FF3B30));
            tagTextView.setBackgroundResource(R.drawable.p_bg_10_ff3b30_left_6);
        } else if (reliability > 50.0 && reliability <= 70.0) {
            tagTextView.setText("可信度一般");
            tagTextView.setTextColor(ColorUtils.getColor(R.color.color_FF8F1F));
            tagTextView.setBackgroundResource(R.drawable.p_bg_10_ff8f1f_left_6);
        } else if (reliability > 70.0 && reliability <= 85.0) {
            tagTextView.setText("可信度高");
            tagTextView.setTextColor(ColorUtils.getColor(R.color.color_01B7DE));
            tagTextView.setBackgroundResource(R.drawable.p_bg_10_01b7de_left_6);
        } else {
            tagTextView.setText("可信度极高");
            tagTextView.setTextColor(ColorUtils.getColor(R.color.color_37AE82));
            tagTextView.setBackgroundResource(R.drawable.p_bg_10_37ae82_left_6);
        }
    }
}
