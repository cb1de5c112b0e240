/*
 * Binds question-and-answer rows: convert fills the count line as HTML, the kind, date and
 * question texts, and an optional horizontal strip of thumbnails, then calls parseColor to pick
 * the kind label and top-strip backgrounds from basicKindId. Each bind gives the thumbnail strip a
 * fresh QAListImgAdapter. A tap on a thumbnail is passed on to this adapter's item click listener,
 * so it counts as a tap on the whole row.
 */
package com.calsaren.library.photodiagnosis.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.combase.utils.common.HtmlUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.QuestionsAndAnswersBean;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class QAListAdapter extends BaseQuickAdapter<QuestionsAndAnswersBean.ContentBean, BaseViewHolder> {

    /**
     * Fixed at construction; when true every bound row gets the stroked background, otherwise the
     * layout's own background stays.
     */
    private boolean mIsItemStroke;

    public QAListAdapter() {
        this(false);
    }

    public QAListAdapter(boolean isItemStroke) {
        super(R.layout.item_qa_list);
        this.mIsItemStroke = isItemStroke;
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionsAndAnswersBean.ContentBean item) {
        // The flag never changes after construction, so all recycled rows of one adapter carry the
        // same background.
        if (mIsItemStroke) {
            holder.setBackgroundResource(R.id.cl_item_qa_list_layout, R.drawable.p_bg_fff_f5f6fb_12);
        }

        // e.g. 120 views and 3 answers give "120人看过，共 <font color='#01B7DE'><b>3</b></font>条回答>>",
        // so only the answer count is bold and coloured.
        String str = item.getPageViewCount() + "人看过，共" + " <font color='#01B7DE'><b>" + item.getAnswerCount() + "</b></font>" + "条回答>>";
        HtmlUtils.setHtmlText((TextView) holder.getView(R.id.tv_item_qa_list_count), str);


        holder
                .setText(R.id.tv_item_qa_list_crop, item.getKindName())
                .setText(R.id.tv_item_qa_list_date, item.getCreatedTime())
                .setText(R.id.tv_item_qa_list_title, item.getQuestion());


        List<String> imgUrls = item.getImgUrls();
        RecyclerView rvImages = (RecyclerView) holder.getView(R.id.rv_item_qa_list_images);
        // Null and empty lists both hide the strip; VISIBLE is set again below because a recycled
        // row may have been hidden for an earlier item.
        if (CollectionUtils.isEmpty(imgUrls)) {
            rvImages.setVisibility(View.GONE);
        } else {
            rvImages.setVisibility(View.VISIBLE);
            // A new layout manager and adapter on every bind keep thumbnails from a previous item
            // out of this row.
            rvImages.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            QAListImgAdapter qaListImgAdapter = new QAListImgAdapter();
            rvImages.setAdapter(qaListImgAdapter);
            qaListImgAdapter.setNewInstance(imgUrls);
            // The thumbnail index is dropped: the outer listener gets this adapter, the row view
            // and the row position read at tap time, and nothing happens if no listener is set.
            qaListImgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(QAListAdapter.this, holder.itemView, holder.getAbsoluteAdapterPosition());
                    }
                }
            });
        }
        parseColor(holder, item.getBasicKindId());

    }

    /**
     * 转换颜色
     */
    private void parseColor(BaseViewHolder holder, String basicKindId) {
        // True for null and for an empty string; returning here matters because a switch on a null
        // String throws NullPointerException.
        if (ObjectUtils.isEmpty(basicKindId)) {
            holder
                    .setBackgroundResource(R.id.tv_item_qa_list_crop, R.drawable.p_bg_qa_tips_other)
                    .setBackgroundResource(R.id.view_item_qa_list_top, R.drawable.p_bg_qa_tips_other_gradient);
            return;
        }

        // Each of the four codes picks its own pair of drawables, e.g. "02" sets p_bg_qa_tips_rice
        // and p_bg_qa_tips_rice_gradient; matching is exact, so "2" falls to default.
        switch (basicKindId) {
            case "01":
                holder
                        .setBackgroundResource(R.id.tv_item_qa_list_crop, R.drawable.p_bg_qa_tips_corn)
                        .setBackgroundResource(R.id.view_item_qa_list_top, R.drawable.p_bg_qa_tips_corn_gradient);
                break;
            case "02":
                holder
                        .setBackgroundResource(R.id.tv_item_qa_list_crop, R.drawable.p_bg_qa_tips_rice)
                        .setBackgroundResource(R.id.view_item_qa_list_top, R.drawable.p_bg_qa_tips_rice_gradient);
                break;
            case "03":
                holder
                        .setBackgroundResource(R.id.tv_item_qa_list_crop, R.drawable.p_bg_qa_tips_cotton)
                        .setBackgroundResource(R.id.view_item_qa_list_top, R.drawable.p_bg_qa_tips_cotton_gradient);
                break;
            case "04":
                holder
                        .setBackgroundResource(R.id.tv_item_qa_list_crop, R.drawable.p_bg_qa_tips_wheat)
                        .setBackgroundResource(R.id.view_item_qa_list_top, R.drawable.p_bg_qa_tips_wheat_gradient);
                break;

            // Unknown codes get the same pair as an empty code, so every row sets both backgrounds
            // and none keeps colours from a recycled row.
            default:
                holder
                        .setBackgroundResource(R.id.tv_item_qa_list_crop, R.drawable.p_bg_qa_tips_other)
                        .setBackgroundResource(R.id.view_item_qa_list_top, R.drawable.p_bg_qa_tips_other_gradient);
                break;

        }
    }

}
