/*
 * Shows one answer as a header above a paged list of its replies, loaded through QAListViewModel.
 * Callers set the answer JSON, the question id and the enter type before showing. Each onResume
 * fills the header and puts the answer and question ids into the shared mParams map; refresh and
 * load-more then reuse that map with a new pageNum. LiveData observers apply the list, delete and
 * report results. The header's more button or a row's child view opens a popup that leads to a
 * delete or report confirmation. mOperateAnswerBean and mOperateIds carry the chosen target from
 * the popup through the confirmation callbacks to the delete observer.
 */
package com.calsaren.library.photodiagnosis.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.mvvm.BaseViewModelDialogFragment;
import com.calsaren.combase.dialog.CommonWatchDialog;
import com.calsaren.combase.event.CommonBaseEventBean;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.PagingUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.combase.utils.smart.SmartRefreshLayoutUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.adapter.CommentListAdapter;
import com.calsaren.library.photodiagnosis.bean.AnswerBean;
import com.calsaren.library.photodiagnosis.bean.CommentListBean;
import com.calsaren.library.photodiagnosis.bean.ExpertBean;
import com.calsaren.library.photodiagnosis.bean.UserBean;
import com.calsaren.library.photodiagnosis.viewmodel.QAListViewModel;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * Describe: 回复列表弹窗
 */
public class AnswerListDialog extends BaseViewModelDialogFragment<QAListViewModel> implements OnItemChildClickListener, AnswerOrCommentDialog.OnCommitCallBack, View.OnClickListener, CommonWatchDialog.OnClickCallBackListener, DialogInterface {
    /* 当前页数 */
    private int pageNum = 1;
    /* 评论总数 */
    private int mTotalSize;
    private CommentListAdapter mAdapter;
    private CommonWatchDialog mConfirmDialog;
    private CommonWatchDialog.Builder mConfirmBuilder;
    private AnswerOrCommentDialog mAnswerDialog;
    /**
     * Empty-state view built once in initAdapter and set on the adapter when page one comes back
     * empty or the request fails.
     */
    private View mNoDataView;
    /**
     * Created on first use and reused for every later tap; only its icon and position change per
     * show.
     */
    private PopupWindow pwMore;
    //判断是否是专家回复 专家：0x01000001
    private int enterType;
    /**
     * mAnswerBean is the header answer parsed in setAnswerInfo. mOperateAnswerBean is the answer
     * the open popup acts on, either the header or a list row, and is cleared after a successful
     * delete.
     */
    private AnswerBean mAnswerBean, mOperateAnswerBean;
    /**
     * The ids are put once in onResume and only pageNum changes afterwards, so every refresh and
     * load-more sends the same ids.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    private String questionId;
    /**
     * Id of the view the popup was anchored to; the delete observer compares it with the header's
     * more button to choose between closing the dialog and removing a row.
     */
    private int mOperateIds;
    @BindView(R2.id.srl_dialog_answer_list_comment)
    SmartRefreshLayout srlDialogAnswerListComment;
    @BindView(R2.id.rv_dialog_answer_list_comment)
    RecyclerView rvDialogAnswerListComment;
    @BindView(R2.id.cl_dialog_answer_list_bottom)
    ConstraintLayout clDialogAnswerListBottom;
    @BindView(R2.id.tv_dialog_answer_list_commit)
    TextView tvDialogAnswerListCommit;
    @BindView(R2.id.view_dialog_answer_list_line)
    View viewDialogAnswerListLine;
    @BindView(R2.id.et_dialog_answer_list_content)
    EditText etDialogAnswerListContent;
    @BindView(R2.id.cl_dialog_answer_list_root)
    ConstraintLayout clDialogAnswerListRoot;
    @BindView(R2.id.tv_dialog_answer_list_count)
    TextView tvDialogAnswerListCount;
    @BindView(R2.id.cl_item_answer_root)
    ConstraintLayout clItemAnswerRoot;
    @BindView(R2.id.tv_item_answer_name)
    TextView tvItemAnswerName;
    @BindView(R2.id.tv_item_answer_user_tag)
    TextView tvItemAnswerUserTag;
    @BindView(R2.id.tv_item_answer_company)
    TextView tvItemAnswerCompany;
    @BindView(R2.id.tv_item_answer_user_title)
    TextView tvItemAnswerUserTitle;
    @BindView(R2.id.tv_item_answer_year)
    TextView tvItemAnswerYear;
    @BindView(R2.id.rl_item_answer_img)
    RoundedImageView rivItemAnswerImg;
    @BindView(R2.id.tv_item_answer_content)
    TextView tvItemAnswerContent;
    @BindView(R2.id.tv_item_answer_date)
    TextView tvItemAnswerDate;
    @BindView(R2.id.tv_item_answer_count)
    TextView tvItemAnswerCount;
    @BindView(R2.id.iv_item_answer_more)
    ImageView ivItemAnswerMore;
    /**
     * Receives mTotalSize when the dialog is dismissed.
     */
    private AnswerListDialog.OnDismissListener onDismissListener;

    /**
     * The setters below must run before the dialog resumes, since onResume reads mAnswerBean and
     * questionId.
     */
    public static AnswerListDialog getInstance() {
        return new AnswerListDialog();
    }

    @Override
    protected void initView() {
        super.initView();

        // Only listeners and the adapter are set up here; nothing is loaded until onResume.
        initSmartRefreshLayout();

        initAdapter();

    }

    private void initAdapter() {
        /* 初始化数据 */
        mNoDataView = LayoutInflater.from(getContext()).inflate(R.layout.common_base_no_data_layout, (ViewGroup) (rvDialogAnswerListComment.getParent()), false);
        LinearLayout llCommonNoDataLayout = mNoDataView.findViewById(R.id.ll_common_no_data_layout);
        llCommonNoDataLayout.setBackgroundColor(ColorUtils.getColor(R.color.color_FFFFFF));
        ImageView ivComNoData = mNoDataView.findViewById(R.id.iv_com_no_data);
        // The icon is kept INVISIBLE rather than GONE, so it still takes space and its 62dp top
        // margin pushes the text down.
        ivComNoData.setVisibility(View.INVISIBLE);
        ivComNoData.setBackgroundResource(R.drawable.icon_answer_no_data);
        LinearLayout.LayoutParams ivLayoutParams = (LinearLayout.LayoutParams) ivComNoData.getLayoutParams();
        ivLayoutParams.topMargin = SizeUtils.dp2px(62);
        ivComNoData.setLayoutParams(ivLayoutParams);
        TextView tvComNoData = mNoDataView.findViewById(R.id.tv_com_no_data);
        tvComNoData.setText("暂无回复～");

        /* 初始化 adapter */
        mAdapter = new CommentListAdapter();
        rvDialogAnswerListComment.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDialogAnswerListComment.setAdapter(mAdapter);
        // Child clicks in a row come back to onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The row's answer is taken by adapter position, and the tapped child view becomes the
        // popup anchor; type 0x01000002 selects the row icons and the start-aligned placement.
        AnswerBean answerBean = mAdapter.getData().get(position);
        showPopupWindow(0x01000002, answerBean, view);

    }

    /**
     * 初始化刷新控件的配置
     */
    private void initSmartRefreshLayout() {
        SmartRefreshLayoutUtils.setHeaderAndFooter(srlDialogAnswerListComment, getContext());

        srlDialogAnswerListComment.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page one without the loading dialog.
                startRefreshData(true, false);
            }
        });

        srlDialogAnswerListComment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page; if the response is null, the list observer
                // steps pageNum back.
                startRefreshData(false, false);
            }
        });
    }


    /**
     * 获取数据
     *
     * @param isRefresh   是否下拉刷新
     * @param showLoading 是否显示弹框
     */
    private void startRefreshData(boolean isRefresh, boolean showLoading) {
        /* 下拉刷新和上拉加载更多重置页数 */
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        /* 获取数据 */
        mParams.put("pageNum", pageNum);
        // pageNum has already changed when the result arrives, so the observer uses it to choose
        // between replacing and appending. For example, after two load-mores pageNum is 3 and that
        // page is appended.
        getViewModel().getCommentList(mParams, showLoading);

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Dims whatever is behind the window to 60%; FLAG_DIM_BEHIND is what makes dimAmount take
        // effect.
        windowParams.dimAmount = 0.6f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
        // Keeps the soft keyboard hidden when the dialog appears; text is entered in
        // AnswerOrCommentDialog, which the input field opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passes the latest total so whoever opened the dialog can update its count.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(mTotalSize);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without an answer nothing is shown or loaded. Because this runs on every resume, coming
        // back to the dialog reloads page one.
        if (ObjectUtils.isEmpty(mAnswerBean)) {
            return;
        }

        parseAnswerBean();

        // Both comment ids are the header answer's id, so the list holds the replies under that
        // answer.
        mParams.put("mainCommentId", mAnswerBean.getAnswerId());
        mParams.put("replyCommentId", mAnswerBean.getAnswerId());
        mParams.put("questionId", questionId);
        // Unlike pull-to-refresh, the first load shows the loading dialog.
        startRefreshData(true, true);
    }

    /**
     * 解析用户
     */
    private void parseAnswerBean() {

        // Any enterType other than 0x01000001 shows an ordinary user: the name is centred
        // vertically with bias 0.5, and company, title and years are hidden. 0x01000001 shows the
        // expert fields.
        if (enterType != 0x01000001) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvItemAnswerName.getLayoutParams();
            layoutParams.verticalBias = 0.5f;
            tvItemAnswerName.setLayoutParams(layoutParams);

            UserBean userBean = mAnswerBean.getUserInfoWrapper();
            tvItemAnswerName.setText(userBean.getUserName());
            GlideUtils.loadImage(getContext(), userBean.getImgUrl(), rivItemAnswerImg);

            tvItemAnswerCompany.setVisibility(View.GONE);
            tvItemAnswerUserTitle.setVisibility(View.GONE);
            tvItemAnswerYear.setVisibility(View.GONE);
        } else {
            ExpertBean expertBean = mAnswerBean.getExpertWrapper();
            tvItemAnswerName.setText(expertBean.getName());
            GlideUtils.loadImage(getContext(), expertBean.getImgUrl(), rivItemAnswerImg);
            String workUnit = expertBean.getWorkUnit();
            // Company and title are each shown only when not empty. The years line is always set,
            // so 0 displays as "0年经验".
            if (ObjectUtils.isNotEmpty(workUnit)) {
                tvItemAnswerCompany.setText(workUnit);
                tvItemAnswerCompany.setVisibility(View.VISIBLE);
            } else {
                tvItemAnswerCompany.setVisibility(View.GONE);
            }
            String title = expertBean.getTitle();
            if (ObjectUtils.isNotEmpty(title)) {
                tvItemAnswerUserTitle.setText(title);
                tvItemAnswerUserTitle.setVisibility(View.VISIBLE);
            } else {
                tvItemAnswerUserTitle.setVisibility(View.GONE);
            }
            int workingYears = expertBean.getWorkingYears();
            tvItemAnswerYear.setText(workingYears + "年经验");
        }

        tvItemAnswerContent.setText(mAnswerBean.getComment());
        tvItemAnswerDate.setText(mAnswerBean.getCreatedTime());
        tvItemAnswerCount.setVisibility(View.GONE);
        // getSelf() == 1 marks the current user's own answer; the popup uses the same test to
        // offer delete instead of report.
        if (mAnswerBean.getSelf() == 1) {
            tvItemAnswerUserTag.setVisibility(View.VISIBLE);
        } else {
            tvItemAnswerUserTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void initOtherObserve() {
        /* 获取评论列表 */
        getViewModel().getCommentListCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // Both finish calls run first, so the refresh or load-more spinner stops whatever
                // the outcome.
                srlDialogAnswerListComment.finishRefresh();
                srlDialogAnswerListComment.finishLoadMore();
                // A null response counts as failure. pageNum goes back one so the next load-more
                // asks for the same page again, but it never drops below 1.
                if (response == null) {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    ToastUtils.showShort("获取数据失败!");
                    return;
                }

                if (response.getResult() == 200) {
                    CommentListBean commentListBean = (CommentListBean) response.getData();
                    // A 200 response without data leaves the list and pageNum as they are.
                    if (commentListBean == null) {
                        return;
                    }
                    List<AnswerBean> answerBeans = commentListBean.getContent();
                    if (answerBeans != null && answerBeans.size() > 0) {
                        /* 刷新数据 */
                        if (pageNum == 1) {
                            mAdapter.setNewInstance(answerBeans);
                        } else {
                            mAdapter.addData(answerBeans);
                        }

                        /* 设置总数 */
                        tvDialogAnswerListCount.setVisibility(View.VISIBLE);
                        // The total comes from the server on every non-empty page and is what the
                        // dismiss listener later receives.
                        mTotalSize = commentListBean.getTotalSize();
                        tvDialogAnswerListCount.setText("全部评论（" + mTotalSize + "）");

                        /* 判断是否可加载更多 */
                        boolean canLoadMoreData = PagingUtils.isCanLoadMoreData(commentListBean.getPageNum(), commentListBean.getPageSize(), mTotalSize, answerBeans.size());
                        // PagingUtils judges from the page number, page size, total and this
                        // page's count. When no more data remains, load-more is disabled and the
                        // footer shows the no-more state.
                        if (canLoadMoreData) {
                            srlDialogAnswerListComment.setEnableLoadMore(true);
                            srlDialogAnswerListComment.setNoMoreData(false);
                        } else {
                            srlDialogAnswerListComment.setEnableLoadMore(false);
                            srlDialogAnswerListComment.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // An empty page after page one leaves the current list untouched; only an
                        // empty first page clears it and shows the empty view.
                        if (pageNum != 1) {
                            return;
                        }
                        tvDialogAnswerListCount.setVisibility(View.GONE);
                        mAdapter.setNewInstance(null);
                        mAdapter.setEmptyView(mNoDataView);
                        srlDialogAnswerListComment.setEnableLoadMore(false);
                        srlDialogAnswerListComment.finishLoadMoreWithNoMoreData();
                    }

                } else {
                    // Any non-200 result clears the list and shows the empty view, even during a
                    // load-more.
                    ToastUtils.showShort(response.getMsg());
                    mAdapter.setNewInstance(null);
                    mAdapter.setEmptyView(mNoDataView);
                    srlDialogAnswerListComment.setEnableLoadMore(false);
                    srlDialogAnswerListComment.finishLoadMoreWithNoMoreData();
                }
            }
        });

        /* 删除回复 */
        getViewModel().postSelfAnswerDeleteCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // A null response only shows a toast; mOperateAnswerBean is kept.
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                    return;
                }

                if (response.getResult() == 200) {
                    ToastUtils.showShort("删除成功");
                    // Deleting the header answer closes the sheet, passing the count to the
                    // dismiss listener while the answer is still listed in the detail (it finds
                    // the answer by position), then notifies the detail screen through
                    // "tag_qa_detail" with the answer id.
                    if (mOperateIds == R.id.iv_item_answer_more) {
                        onDismiss(AnswerListDialog.this);
                        //通知详情删除 广播
                        CommonBaseEventBean commonBaseEventBean = new CommonBaseEventBean("param");
                        commonBaseEventBean.setParam(mOperateAnswerBean.getAnswerId());
                        BusUtils.post("tag_qa_detail", commonBaseEventBean);
                    } else {
                        // A row delete removes that bean locally and lowers the shown total by one
                        // without a new request, for example 12 becomes 11.
                        mAdapter.getData().remove(mOperateAnswerBean);
                        mAdapter.notifyDataSetChanged();

                        mTotalSize--;
                        tvDialogAnswerListCount.setText("全部评论（" + mTotalSize + "）");
                    }
                    // Cleared so the next popup action must pick its own target.
                    mOperateAnswerBean = null;
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });

        /* 举报回复 */
        getViewModel().postAnswerReportCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                    return;
                }

                if (response.getResult() == 200) {
                    ToastUtils.showShort("举报成功");
                } else {
                    ToastUtils.showShort(response.getMsg());
                }

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_answer_list;
    }

    @Override
    protected boolean getIsCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean getIsCancelable() {
        return true;
    }

    /**
     * Taps on the root dismiss the dialog. The container is bound but matches no branch; being
     * clickable, it keeps taps inside the content from reaching the root.
     */
    @OnClick({R2.id.iv_item_answer_more, R2.id.tv_dialog_answer_list_commit, R2.id.et_dialog_answer_list_content, R2.id.cl_dialog_answer_list_root, R2.id.cl_dialog_answer_list_container})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_item_answer_more) {
            // The header's more button uses type 0x01000001 with the header answer, anchored on
            // that button.
            showPopupWindow(0x01000001, mAnswerBean, ivItemAnswerMore);
        } else if (id == R.id.tv_dialog_answer_list_commit || id == R.id.et_dialog_answer_list_content) {
            showAnswerDialog();
        } else if (id == R.id.cl_dialog_answer_list_root) {
            dismiss();
        }
    }

    /* 显示更多菜单 */
    private void showPopupWindow(int popupType, AnswerBean answerBean, View anchorView) {
        // Target and anchor id are stored before showing, because the popup click, the
        // confirmation callbacks and the delete observer read them later.
        this.mOperateAnswerBean = answerBean;
        this.mOperateIds = anchorView.getId();
        // The transparent background together with the focusable and outside-touchable settings
        // lets a tap outside the popup close it.
        if (pwMore == null) {
            pwMore = new PopupWindow(getActivity());
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pw_question_detail_answer_more, null);
            contentView.findViewById(R.id.view_pw_answer_more).setOnClickListener(this);
            pwMore.setContentView(contentView);
            pwMore.setBackgroundDrawable(new ColorDrawable(0));
            pwMore.setFocusable(true);
            pwMore.setTouchable(true);
            pwMore.setOutsideTouchable(true);

        }
        ImageView imageView = pwMore.getContentView().findViewById(R.id.iv_pw_answer_more_bg);
        // 0x01000001 uses the "_1" icons and aligns to the anchor's end. Any other type uses the
        // plain icons, shifted 90px left and aligned to the start. Both are raised 50px.
        if (popupType == 0x01000001) {
            if (answerBean.getSelf() == 1) {
                imageView.setImageResource(R.drawable.icon_answer_more_delete_1);
            } else {
                imageView.setImageResource(R.drawable.icon_answer_more_tips_1);
            }
            pwMore.showAsDropDown(anchorView, 0, -50, Gravity.END);
        } else {
            if (answerBean.getSelf() == 1) {
                imageView.setImageResource(R.drawable.icon_answer_more_delete);
            } else {
                imageView.setImageResource(R.drawable.icon_answer_more_tips);
            }
            pwMore.showAsDropDown(anchorView, -90, -50, Gravity.START);
        }

    }

    @Override
    public void onClick(View v) {
        // The popup's only action leads to a delete confirmation for the user's own answer and a
        // report confirmation for anyone else's.
        if (mOperateAnswerBean.getSelf() == 1) {
            showConfirmDialog(CommonWatchDialog.DialogType.TYPE_2, "确定删除该回复吗？\n该回复下的其他回复也会被删除");
        } else {
            showConfirmDialog(CommonWatchDialog.DialogType.TYPE_3, "确定要举报该评论信息吗？");
        }
        pwMore.dismiss();
    }

    /**
     * 通用确认弹框
     *
     * @param dialogType 弹框类型
     * @param msg        提示内容
     */
    private void showConfirmDialog(CommonWatchDialog.DialogType dialogType, String msg) {
        // The builder is created once and reused.
        if (mConfirmBuilder == null) {
            mConfirmBuilder = new CommonWatchDialog.Builder(getActivity());
        }

        // The dialog is built only once; later calls change the same builder's buttons, message,
        // title and type before showing.
        if (mConfirmDialog == null) {
            mConfirmDialog = mConfirmBuilder.setIsAutoDismiss(true)
                    .setNegativeText("取消", getResources().getColor(R.color.color_002D36_60))
                    .setPositiveText("狠心删除", getResources().getColor(R.color.color_FF3B30))
                    .setOnClickCallBackListener(this)
                    .builder(288);
        }

        // For reports the negative button carries the action ("确定举报") and the positive button only
        // closes, so a report is sent from onCancel. For deletes the positive button ("狠心删除")
        // confirms, which onConfirm handles.
        if (dialogType == CommonWatchDialog.DialogType.TYPE_3) {
            mConfirmBuilder.setNegativeText("确定举报",ColorUtils.getColor(R.color.color_01B7DE));
            mConfirmBuilder.setPositiveText("关闭",ColorUtils.getColor(R.color.color_002D36_60));
        } else {
            mConfirmBuilder.setNegativeText("取消", ColorUtils.getColor(R.color.color_002D36_60));
            mConfirmBuilder.setPositiveText("狠心删除", ColorUtils.getColor(R.color.color_FF3B30));
        }

        if (!ObjectUtils.isEmpty(msg)) {
            mConfirmBuilder.setMessage(msg, ColorUtils.getColor(R.color.color_002D36_60));
        }
        mConfirmBuilder.setMessageStyle(false);
        mConfirmBuilder.setTitle("提示", ColorUtils.getColor(R.color.color_002D36));
        mConfirmBuilder.setEnumType(dialogType);
        // Shown only when not already visible, so repeated taps do not open it twice.
        if (mConfirmDialog != null && !mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }

    }

    @Override
    public void onCancel(CommonWatchDialog.DialogType dialogType) {
        // A report is sent only from a TYPE_3 negative tap; cancelling a delete sends nothing.
        if (dialogType == CommonWatchDialog.DialogType.TYPE_3) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("answerId", mOperateAnswerBean.getAnswerId());
            getViewModel().postAnswerReport(params, true);
        }
    }

    @Override
    public void onConfirm(CommonWatchDialog.DialogType dialogType, String inputContent) {
        HashMap<String, Object> params = new HashMap<>();
        // Only TYPE_2 (delete) sends a request; a TYPE_3 positive tap just closes the dialog.
        switch (dialogType) {
            case TYPE_2:
                params.put("answerId", mOperateAnswerBean.getAnswerId());
                getViewModel().postSelfAnswerDelete(params, true);
                break;
        }
    }

    /**
     * 显示问答弹框
     */
    private void showAnswerDialog() {
        // The answer dialog is created once and then reused.
        if (mAnswerDialog == null) {
            mAnswerDialog = AnswerOrCommentDialog.getInstance();
            mAnswerDialog.setOnCommitCallBack(this);
        }
        // Parameters are set on every show, so each reply targets this question and the header
        // answer.
        mAnswerDialog.setParams(0x01000001, questionId, mAnswerBean.getAnswerId());
        mAnswerDialog.showDialogFragment(getChildFragmentManager(), AnswerOrCommentDialog.class.getSimpleName());
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onSuccess() {
        // After a reply is committed, page one is reloaded with the loading dialog.
        startRefreshData(true, true);
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public void setAnswerInfo(String answerBean) {
        // The answer arrives as JSON; until this is set, onResume shows and loads nothing.
        mAnswerBean = GsonUtils.fromJson(answerBean, AnswerBean.class);
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setOnDismissListener(AnswerListDialog.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {

        /**
         * Receives the last known total, which stays 0 if no non-empty page was ever loaded.
         */
        void onDismiss(int totalSize);

    }
}
