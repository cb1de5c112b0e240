/*
 * Renders expert cards with name, place, an optional company and title, years of experience,
 * specialty crops, answer count and an avatar. The enter type fixed at construction chooses the
 * row's action. For two specific values the row shows an ask button, which is registered for child
 * clicks, and hides the checkbox. For any other value it shows a checkbox that mirrors the bean's
 * selected flag.
 */
package com.calsaren.library.photodiagnosis.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.ExpertBean;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class ExpertListAdapter extends BaseQuickAdapter<ExpertBean, BaseViewHolder> {

    private final int mEnterType;

    public ExpertListAdapter(int enterType) {
        super(R.layout.item_expert_list);

        // Registering the ask button sends its taps to the adapter's child-click listener. The
        // button is visible only for the two enter types tested in convert.
        addChildClickViewIds(R.id.tv_item_expert_ask);

        this.mEnterType = enterType;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ExpertBean bean) {
        String company = bean.getWorkUnit();
        String title = bean.getTitle();
        // A null or empty count falls back to "0", so the row reads 已回答 0次 rather than showing
        // null.
        String answerCount = ObjectUtils.isEmpty(bean.getAnswerCount()) ? "0" : bean.getAnswerCount();

        holder.setText(R.id.tv_item_expert_name, bean.getName())
                .setText(R.id.tv_item_expert_region, bean.getWorkPlace())
                .setText(R.id.tv_item_expert_company, company)
                .setGone(R.id.tv_item_expert_company, ObjectUtils.isEmpty(company))
                .setText(R.id.tv_item_expert_title, title)
                .setGone(R.id.tv_item_expert_title, ObjectUtils.isEmpty(title))
                .setText(R.id.tv_item_expert_year, bean.getWorkingYears() + "年经验")
                .setText(R.id.tv_item_expert_crops, "擅长：" + bean.getSpecialtyCropName())
                .setText(R.id.tv_item_expert_count, "已回答 " + answerCount + "次");

        RoundedImageView imageView = holder.getView(R.id.riv_item_expert_img);

        GlideUtils.loadImage(getContext(), bean.getImgUrl(), imageView);

        if (mEnterType == 16777217 || mEnterType == 16777219) {
            holder.setGone(R.id.cb_item_expert, true)
                    .setGone(R.id.tv_item_expert_ask, false);
        } else {
            holder.setGone(R.id.cb_item_expert, false)
                    .setGone(R.id.tv_item_expert_ask, true);

            // The checkbox is set from the bean on every bind, so a recycled row does not keep
            // another item's tick. Nothing in this adapter writes the box state back to the bean.
            CheckBox checkBox = holder.getView(R.id.cb_item_expert);
            checkBox.setChecked(bean.isSelected());
        }
    }
}
