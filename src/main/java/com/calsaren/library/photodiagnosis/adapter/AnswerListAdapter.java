/*
 * Fills each row of the answer list from an AnswerBean, either as an expert answer or as a user
 * answer, depending on an int fixed when the adapter is created. The row always shows the comment,
 * a reply count and the creation time. In expert mode it fills in the name, work unit, title,
 * years of experience and avatar from the expert data, and places the name at the top. In user
 * mode it shows the user's name and avatar, centers the name and hides the three expert-only
 * views.
 */
package com.calsaren.library.photodiagnosis.adapter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calsaren.combase.utils.common.FormatUtils;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.AnswerBean;
import com.calsaren.library.photodiagnosis.bean.ExpertBean;
import com.calsaren.library.photodiagnosis.bean.UserBean;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * @desc ：　展示专家或用户的回答信息
 */
public class AnswerListAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {

    /**
     * 进入页面方式,决定展示专家信息还是用户信息
     */
    private final int enterType;

    /**
     * 展示回答的列表
     *
     * @param enterType 进入页面的方式
     */
    public AnswerListAdapter(int enterType) {
        // Row layout is shared by both modes; convert decides which parts are shown.
        super(R.layout.item_qa_detail_answer);
        // Taps on these four child views go to the listener set with setOnItemChildClickListener,
        // not to the item click listener.
        this.enterType = enterType;

        //注册item内部点击
        addChildClickViewIds(R.id.cl_item_answer_user_info, R.id.iv_item_answer_more, R.id.tv_item_answer_content, R.id.tv_item_answer_count);
    }

    /**
     * Runs for each row bind, including recycled holders, so every branch sets visibility
     * explicitly instead of relying on the layout defaults.
     */
    @Override
    protected void convert(BaseViewHolder holder, AnswerBean item) {
        //回答内容
        String answerCount = FormatUtils.getFormatValue(item.getAnswerCount(), 1, 0);

        // The reply label is the formatted count followed by a fixed suffix, so a count of 3
        // formats to whatever FormatUtils returns for 3 plus "条回复>".
        holder.setText(R.id.tv_item_answer_content, item.getComment())
                .setText(R.id.tv_item_answer_count, answerCount + "条回复>")
                .setText(R.id.tv_item_answer_date, item.getCreatedTime());
        //专家回答,展示专家名称,头像...
        if (enterType == 16777217) {
            // Only the exact value 16777217 selects the expert layout; any other enterType falls
            // into the user branch.
            ExpertBean expert = item.getExpertWrapper();
            // If the wrapper is empty, the name, avatar and extra fields are not touched for this
            // row.
            if (ObjectUtils.isNotEmpty(expert)) {
                String workUnit = expert.getWorkUnit();     //工作单位
                String title = expert.getTitle();//职位

                holder.setText(R.id.tv_item_answer_name, expert.getName())
                        .setText(R.id.tv_item_answer_company, workUnit)
                        .setGone(R.id.tv_item_answer_company, ObjectUtils.isEmpty(workUnit))
                        .setText(R.id.tv_item_answer_user_title, title)
                        .setGone(R.id.tv_item_answer_user_title, ObjectUtils.isEmpty(title))
                        .setText(R.id.tv_item_answer_year, expert.getWorkingYears() + "年经验");
                //名称靠顶部
                TextView name = holder.getView(R.id.tv_item_answer_name);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) name.getLayoutParams();
                // Bias 0.0 pins the name to the top of its constraint chain, which leaves room
                // below it for company, title and years.
                params.verticalBias = 0.0f;
                name.setLayoutParams(params);
                RoundedImageView img = holder.getView(R.id.riv_item_answer_img);
                GlideUtils.loadImage(getContext(), expert.getImgUrl(), img);
            }
        } else {
            //用户回答,展示用户信息
            UserBean user = item.getUserInfoWrapper();
            if (ObjectUtils.isNotEmpty(user)) {
                //名称垂直居中
                TextView name = holder.getView(R.id.tv_item_answer_name);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) name.getLayoutParams();
                // Bias 0.5 centers the name vertically, because the expert-only lines beneath it
                // are hidden in this mode.
                params.verticalBias = 0.5f;
                name.setLayoutParams(params);
                name.setText(user.getUserName());
                RoundedImageView img = holder.getView(R.id.riv_item_answer_img);
                GlideUtils.loadImage(getContext(), user.getImgUrl(), img);

                holder.setGone(R.id.tv_item_answer_company, true)
                        .setGone(R.id.tv_item_answer_user_title, true)
                        .setGone(R.id.tv_item_answer_year, true);
            }
        }
    }

    /**
     * Lets click handlers check which mode the list was built in.
     */
    public int getEnterType() {
        return enterType;
    }
}
