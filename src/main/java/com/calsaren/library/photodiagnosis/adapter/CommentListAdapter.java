/*
 * Binds one reply row: the avatar and name come from the expert data when userType is 0 and from
 * the user data otherwise. It then sets the comment text, the "date · address" line and a "me" tag
 * that is shown only when self is 1, and it hides the divider on the last row.
 */
package com.calsaren.library.photodiagnosis.adapter;

import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.AnswerBean;
import com.calsaren.library.photodiagnosis.bean.ExpertBean;
import com.calsaren.library.photodiagnosis.bean.UserBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommentListAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {

    public CommentListAdapter() {
        super(R.layout.item_answer_comment);
        // Only the row's more icon reports child clicks.
        addChildClickViewIds(R.id.iv_item_answer_comment_more);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnswerBean item) {
        //展示专家、用户头像、名称
        RoundedImageView img = holder.findView(R.id.riv_item_answer_comment);
        // userType 0 means the row reads from getExpertWrapper; any other value reads from
        // getUserInfoWrapper.
        if (item.getUserType() == 0) {
            ExpertBean expert = item.getExpertWrapper();
            GlideUtils.loadImage(getContext(), expert.getImgUrl(), img);
            holder.setText(R.id.tv_item_answer_comment_name, expert.getName());
        } else {
            UserBean user = item.getUserInfoWrapper();
            GlideUtils.loadImage(getContext(), user.getImgUrl(), img);
            holder.setText(R.id.tv_item_answer_comment_name, user.getUserName());
        }

        String address = item.getAddress();
        String date = item.getCommentTimeInfo();
        int self = item.getSelf();  //为1展示--我--
        // The tag is visible only when self equals 1; 0 or any other value hides it.
        holder.setGone(R.id.tv_item_answer_list_user_tag, !(self == 1))
                .setText(R.id.tv_item_answer_comment_content, item.getComment())
                .setText(R.id.tv_item_answer_comment_date, date + " · " + address);
        //分割线设置,最后一条不显示分割线
        int position = holder.getAbsoluteAdapterPosition();
        // With 5 items, the row at position 4 (size - 1) hides its divider while positions 0 to 3
        // show one.
        holder.setGone(R.id.view_item_answer_comment_line, position == getData().size() - 1);
    }
}
