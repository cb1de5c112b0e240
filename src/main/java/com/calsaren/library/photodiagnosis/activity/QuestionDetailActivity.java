/*
 * Shows one question from the photo-diagnosis Q&A: its image banner, the asker's details, the
 * linked land plot, a pager of similar diagnosis results, and separate expert and farmer answer
 * lists. initView reads the question id and entry type from the intent and asks the view model for
 * the detail with type 0. The detail observer sends type 0 responses to parseBean, which fills
 * every section, and sends any other type to parseAnswerList, which refreshes only the two answer
 * lists; onSuccess requests type 1 after an answer is submitted. The answer popup stores the
 * tapped answer in mOperateAnswerBean, which the confirm-dialog callbacks then delete or report.
 * The event-bus registration made in initView is undone in onDestroy.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.base.map.config.FieldAreaUnitFormatConfig;
import com.calsaren.combase.base.mvvm.BaseViewModelActivity;
import com.calsaren.combase.config.AppBaseConstant;
import com.calsaren.combase.dialog.CommonWatchDialog;
import com.calsaren.combase.event.CommonBaseEventBean;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.ui.photo_view.CommonPhotoViewPagerActivity;
import com.calsaren.combase.ui.widget.text.RoundBaseTextView;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.combase.utils.common.DateFormatUtils;
import com.calsaren.combase.utils.common.FormatUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.adapter.AnswerListAdapter;
import com.calsaren.library.photodiagnosis.adapter.PhotoDiagnosisIdentifyResultAdapter;
import com.calsaren.library.photodiagnosis.bean.AnswerBean;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifySimilarResultBean;
import com.calsaren.library.photodiagnosis.bean.ExpertBean;
import com.calsaren.library.photodiagnosis.bean.LandSelectBean;
import com.calsaren.library.photodiagnosis.bean.QADetailBean;
import com.calsaren.library.photodiagnosis.bean.QuestionsAndAnswersBean;
import com.calsaren.library.photodiagnosis.common.BusEventBean;
import com.calsaren.library.photodiagnosis.dialog.AnswerListDialog;
import com.calsaren.library.photodiagnosis.dialog.AnswerOrCommentDialog;
import com.calsaren.library.photodiagnosis.viewmodel.QAListViewModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * @description: 图像诊断-问答详情
 */
public class QuestionDetailActivity extends BaseViewModelActivity<QAListViewModel> implements OnItemChildClickListener, CommonWatchDialog.OnClickCallBackListener, View.OnClickListener, AnswerOrCommentDialog.OnCommitCallBack {

    /**
     * Read from the "enter_base_type" extra, defaulting to 16777217; finishMethod compares it with
     * 16777218 to choose between launching another activity and finishing.
     */
    private int mEnterType;
    /**
     * Copied from the question wrapper by parseBean and passed as "base_param" to the diagnosis
     * result detail screen; it stays null until a type 0 response has been parsed.
     */
    private String mQuestionKindId;
    /**
     * Taken from the "param" extra and reused for the detail request, question deletion, the
     * answer dialog and the comment dialog.
     */
    private String mQuestionId;
    /**
     * Cached by parseBean so the modify action can serialize the question to JSON for the edit
     * screen.
     */
    private QuestionsAndAnswersBean.ContentBean mQuestionBean;
    /**
     * Cached by parseBean; when it is non-empty, the modify action also passes the land name and
     * id.
     */
    private LandSelectBean mLandBean;
    private AlertDialog mAlertDialog;
    private View mDialogView;
    private AnswerOrCommentDialog mAnswerDialog;
    /**
     * Expert list adapter built with 16777217 and farmer list adapter built with 16777218;
     * onItemChildClick reads that value back through getEnterType to tell which list was tapped.
     */
    private AnswerListAdapter mEAnswerAdapter, mFAnswerAdapter;
    private PhotoDiagnosisIdentifyResultAdapter mDiagnosisAdapter;
    /**
     * The builder is created once and then reconfigured by every showConfirmDialog call before the
     * shared dialog is shown.
     */
    private CommonWatchDialog.Builder mConfirmBuilder;
    private CommonWatchDialog mConfirmDialog;
    /**
     * Created lazily on the first "more" tap of an answer and reused afterwards; only its icon
     * changes per answer.
     */
    private PopupWindow pwMore;
    private AnswerListDialog mCommentDialog;
    /**
     * Answer whose "more" icon was tapped last, read by the popup click, onCancel, onConfirm and
     * the self-answer delete observer, and cleared after a successful self delete.
     */
    private AnswerBean mOperateAnswerBean;
    /**
     * Empty-state views for the expert and farmer lists, each inflated separately because one View
     * instance can only have one parent.
     */
    private View mNoDataView, mNoDataView2;

    @BindView(R.id.toolbar_qa_detail_title)
    Toolbar toolbarQaDetailTitle;
    @BindView(R.id.tv_toolbar_qa_title)
    TextView tvToolbarQaTitle;
    @BindView(R.id.iv_toolbar_qa_more)
    ImageView ivToolbarQAMore;
    @BindView(R.id.iv_qa_detail_more)
    ImageView ivQADetailMore;
    @BindView(R.id.abl_qa_detail)
    AppBarLayout ablQaDetail;
    @BindView(R.id.rv_qa_detail_expert_answer)
    RecyclerView rvQaDetailExpertAnswer;
    @BindView(R.id.tv_qa_detail_farmer_tag)
    TextView tvQaDetailFarmerTag;
    @BindView(R.id.rv_qa_detail_farmer_answer)
    RecyclerView rvQaDetailFarmerAnswer;
    @BindView(R.id.vp_qa_detail_diagnosis)
    ViewPager2 vpQaDetailDiagnosis;
    @BindView(R.id.cl_qa_detail_bottom)
    ConstraintLayout clQaDetailBottom;
    @BindView(R.id.tv_qa_detail_answer)
    TextView tvQaDetailAnswer;
    @BindView(R.id.banner_qa_detail_img)
    Banner bannerQaDetailImg;
    @BindView(R.id.tv_qa_detail_indicator)
    TextView tvQaDetailIndicator;
    @BindView(R.id.tv_qa_detail_title)
    TextView tvQaDetailTitle;
    @BindView(R.id.tv_qa_detail_check_count)
    TextView tvQaDetailCheckCount;
    @BindView(R.id.riv_qa_detail_user_img)
    RoundedImageView rivQaDetailUserImg;
    @BindView(R.id.tv_qa_detail_user_name)
    TextView tvQaDetailUserName;
    @BindView(R.id.tv_qa_detail_user_date)
    TextView tvQaDetailUserDate;
    @BindView(R.id.tv_qa_detail_question_title)
    TextView tvQaDetailQuestionTitle;
    @BindView(R.id.tv_qa_detail_land_tag)
    TextView tvQaDetailLandTag;
    @BindView(R.id.tv_qa_detail_diagnosis_tag)
    TextView tvQaDetailDiagnosisTag;
    @BindView(R.id.tv_qa_detail_expert_tag)
    TextView tvQaDetailExpertTag;
    @BindView(R.id.cl_qa_detail_land_info)
    ConstraintLayout clQaDetailLandInfo;
    @BindView(R.id.tv_qa_detail_land_name)
    TextView tvQaDetailLandName;
    @BindView(R.id.tv_qa_detail_land_mu)
    TextView tvQaDetailLandMu;
    @BindView(R.id.tv_qa_detail_land_sow_date)
    TextView tvQaDetailLandSowDate;
    @BindView(R.id.tv_qa_detail_land_crop)
    RoundBaseTextView tvQaDetailLandCrop;
    @BindView(R.id.tv_qa_detail_land_address)
    TextView tvQaDetailLandAddress;
    @BindView(R.id.riv_qa_detail_land_img)
    RoundedImageView rivQaDetailLandImg;
    @BindView(R.id.tv_qa_detail_land_crop_none)
    TextView tvQaDetailLandCropNone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnosis_question_detail;
    }

    /**
     * Makes the status bar transparent and switches it to light mode so its icons stay readable
     * over a light background.
     */
    @Override
    protected void setStatusBar() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * The offset listener and both adapters are set up before the detail request, so the adapters
     * already exist when the response handler fills them.
     */
    @Override
    protected void initView() {
        super.initView();
        setAvatarChange();
        initAdapter();
        mEnterType = getIntent().getIntExtra("enter_base_type", 16777217);
        mQuestionId = getIntent().getStringExtra("param");
        // Type 0 makes the detail observer run the full parseBean rather than refreshing only the
        // answers.
        startRefreshData(0);
        BusUtils.register(this);
    }

    /**
     * Handles a bus event whose name is "param" and whose param holds an answer id; it removes
     * that answer from the farmer list only and never touches the expert list.
     */
    @BusUtils.Bus(tag = AppBaseConstant.BUS_TAG_BASE)
    public void onEventMethod(CommonBaseEventBean bean) {
        if (Objects.equals("param",bean.getEventName())) {
            String answerId = bean.getParam();
            List<AnswerBean> list = mFAnswerAdapter.getData();
            int position = -1;
            // Linear search for the first answer with a matching id; for example, an id matching
            // the third item gives position 2.
            for (int i = 0; i < list.size(); i++) {
                if (Objects.equals(answerId,list.get(i).getAnswerId())) {
                    position = i;
                    break;
                }
            }
            // An unknown id, including one already removed, leaves the list untouched.
            if (position == -1) return;
            list.remove(position);
            mFAnswerAdapter.notifyDataSetChanged();
            // Once the last farmer answer is gone, the whole farmer section is hidden, just as
            // parseAnswerList does for an empty farmer list.
            if (list.size() == 0) {
                tvQaDetailFarmerTag.setVisibility(View.GONE);
                rvQaDetailFarmerAnswer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The type is passed through to getQADetail; the observer later branches on
     * response.getType(), where 0 means the full page and any other value means the answer lists
     * only.
     */
    private void startRefreshData(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("questionId", mQuestionId);
        getViewModel().getQADetail(type, map, true);
    }

    /**
     * Builds two empty-state views from the same layout, each with a 242dp minimum height, the
     * answer placeholder icon and a 62dp icon top margin. They are inflated against the
     * RecyclerView's parent only to get layout params, without attaching.
     */
    private void initAdapter() {
        mNoDataView = LayoutInflater.from(mActivity).inflate(R.layout.common_base_no_data_layout, (ViewGroup) rvQaDetailExpertAnswer.getParent(), false);
        LinearLayout linearLayout = mNoDataView.findViewById(R.id.ll_common_no_data_layout);
        linearLayout.setMinimumHeight(SizeUtils.dp2px(242));
        ImageView iv_com_no_data = mNoDataView.findViewById(R.id.iv_com_no_data);
        iv_com_no_data.setBackgroundResource(R.drawable.icon_answer_no_data);
        LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) iv_com_no_data.getLayoutParams();
        imgLayoutParams.topMargin = SizeUtils.dp2px(62);
        iv_com_no_data.setLayoutParams(imgLayoutParams);
        TextView tv_com_no_data = mNoDataView.findViewById(R.id.tv_com_no_data);
        tv_com_no_data.setText("暂无专家回答哦～");

        mNoDataView2 = LayoutInflater.from(mActivity).inflate(R.layout.common_base_no_data_layout, (ViewGroup) rvQaDetailFarmerAnswer.getParent(), false);
        LinearLayout linearLayout2 = mNoDataView2.findViewById(R.id.ll_common_no_data_layout);
        linearLayout2.setMinimumHeight(SizeUtils.dp2px(242));
        ImageView iv_com_no_data2 = mNoDataView2.findViewById(R.id.iv_com_no_data);
        iv_com_no_data2.setBackgroundResource(R.drawable.icon_answer_no_data);
        LinearLayout.LayoutParams imgLayoutParams2 = (LinearLayout.LayoutParams) iv_com_no_data2.getLayoutParams();
        imgLayoutParams2.topMargin = SizeUtils.dp2px(62);
        iv_com_no_data2.setLayoutParams(imgLayoutParams2);
        TextView tv_com_no_data2 = mNoDataView2.findViewById(R.id.tv_com_no_data);
        tv_com_no_data2.setText("暂无农户回答哦～");

        // Both adapters send child clicks to this activity, which then uses the adapter's enter
        // type to decide what each click does.
        mEAnswerAdapter = new AnswerListAdapter(16777217);
        rvQaDetailExpertAnswer.setLayoutManager(new LinearLayoutManager(this));
        rvQaDetailExpertAnswer.setAdapter(mEAnswerAdapter);
        mEAnswerAdapter.setOnItemChildClickListener(this);
        mFAnswerAdapter = new AnswerListAdapter(16777218);
        rvQaDetailFarmerAnswer.setLayoutManager(new LinearLayoutManager(this));
        rvQaDetailFarmerAnswer.setAdapter(mFAnswerAdapter);
        mFAnswerAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Dispatches taps on the user info area, on the content or reply count, and on the "more" icon
     * of an answer row in either list.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AnswerListAdapter answerListAdapter = (AnswerListAdapter) adapter;
        int enterType = answerListAdapter.getEnterType();
        final int id = view.getId();
        final AnswerBean bean = (AnswerBean) adapter.getData().get(position);
        if (id == R.id.cl_item_answer_user_info) {
            // Only expert rows open the expert detail screen, passing the expert id as "param" and
            // the name as "param1"; taps on farmer user info do nothing.
            if (enterType == 16777217) {
                ExpertBean expertWrapper = bean.getExpertWrapper();
                String expertId = expertWrapper.getExpertId();
                Bundle bundle = new Bundle();
                bundle.putString("param", expertId);
                bundle.putString("param1", expertWrapper.getName());
                ActivityUtils.startActivity(bundle, ExpertDetailActivity.class);
            }
        } else if (id == R.id.tv_item_answer_content || id == R.id.tv_item_answer_count) {
            // A single comment dialog instance is reused; its enter type, question id, answer JSON
            // and dismiss listener are reset on every tap so it reflects the row just tapped.
            if (mCommentDialog == null) {
                mCommentDialog = AnswerListDialog.getInstance();
            }
            mCommentDialog.setEnterType(enterType);
            mCommentDialog.setQuestionId(mQuestionId);
            mCommentDialog.setAnswerInfo(GsonUtils.toJson(bean));
            mCommentDialog.setOnDismissListener(new AnswerListDialog.OnDismissListener() {
                @Override
                public void onDismiss(int answerCount) {
                    AnswerBean answerBean = (AnswerBean) adapter.getData().get(position);
                    if (answerCount == answerBean.getAnswerCount()) return;
                    answerBean.setAnswerCount(answerCount);
                    adapter.notifyItemChanged(position);
                }
            });
            mCommentDialog.showDialogFragment(getSupportFragmentManager(), AnswerListDialog.class.getSimpleName());
        } else if (id == R.id.iv_item_answer_more) {
            // Stores the answer before the popup opens, because the popup click and the confirm
            // callbacks receive no answer of their own.
            mOperateAnswerBean = bean;
            showPopupWindow(enterType, bean, view);
        }
    }

    /**
     * Opens the per-answer menu under the tapped icon, shifted 50px up and aligned to the end
     * edge.
     */
    private void showPopupWindow(int enterType, AnswerBean bean, View v) {
        if (pwMore == null) {
            pwMore = new PopupWindow(mActivity);
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pw_question_detail_answer_more, null);
            ImageView top = rootView.findViewById(R.id.iv_pw_answer_more_bg);
            View more = rootView.findViewById(R.id.view_pw_answer_more);
            more.setOnClickListener(this);
            pwMore.setContentView(rootView);
            // A transparent background lets the menu layout draw its own shape, and focusable plus
            // outside-touchable lets a tap elsewhere close it.
            pwMore.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置为可聚焦
            pwMore.setFocusable(true);
            //设置是否可触摸
            pwMore.setTouchable(true);
            //设置可以外部触摸消失
            pwMore.setOutsideTouchable(true);
        }
        // The image is looked up on every call because the content view is built once and shared
        // by all answers.
        ImageView top = pwMore.getContentView().findViewById(R.id.iv_pw_answer_more_bg);
        // When self is 1 the answer belongs to the current user and the delete icon is shown;
        // otherwise the report icon is shown.
        if (bean.getSelf()== 1) {
            top.setImageResource(R.drawable.icon_answer_more_delete_1);
        } else {
            top.setImageResource(R.drawable.icon_answer_more_tips_1);
        }
        pwMore.showAsDropDown(v, 0, -50, Gravity.END);
    }

    /**
     * In the code shown, this listener is attached only to the popup's clickable area. It reuses
     * the same self flag as the popup icon to open either the TYPE_2 delete confirmation or the
     * TYPE_3 report confirmation, then closes the popup.
     */
    @Override
    public void onClick(View v) {
        if (mOperateAnswerBean.getSelf()== 1) {
            showConfirmDialog(CommonWatchDialog.DialogType.TYPE_2, "确定删除该回复吗？\n该回复下的其他回复也会被删除");
        } else {
            showConfirmDialog(CommonWatchDialog.DialogType.TYPE_3, "确定要举报该评论信息吗？");
        }
        pwMore.dismiss();
    }

    /**
     * Each of the four observers treats a null response as a load failure and a result of 200 as
     * success, and otherwise shows the server message as a toast.
     */
    @Override
    public void initOtherObserve() {
        getViewModel().getQADetailCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                } else {
                    if (response.getResult() == 200) {
                        QADetailBean bean = (QADetailBean) response.getData();
                        // A 200 response with empty data is dropped without any message.
                        if (ObjectUtils.isEmpty(bean)) return;
                        // Type 0 comes from the first load and rebuilds every section; other
                        // types, such as the 1 sent by onSuccess, refresh only the answer lists.
                        if (response.getType() == 0) {
                            parseBean(bean);
                        } else {
                            parseAnswerList(bean);
                        }
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                }
            }
        });
        getViewModel().postQuestionDeleteCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                } else {
                    if (response.getResult() == 200) {
                        ToastUtils.showShort("删除成功");
                        // After the question is deleted, the square list is told to refresh, the
                        // diagnosis home screen is started, and this screen finishes because its
                        // question no longer exists.
                        BusUtils.post("tag_qa_square_child", new BusEventBean("base_refresh"));
                        ActivityUtils.startActivity(PhotoDiagnosisActivity.class);
                        finish();
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                }
            }
        });
        getViewModel().postSelfAnswerDeleteCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                } else {
                    if (response.getResult() == 200) {
                        ToastUtils.showShort("删除成功");
                        // Removes the stored answer object from the farmer list and redraws it,
                        // then clears the stored answer so it cannot be reused.
                        mFAnswerAdapter.getData().remove(mOperateAnswerBean);
                        mFAnswerAdapter.notifyDataSetChanged();
                        mOperateAnswerBean = null;
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                }
            }
        });
        getViewModel().postAnswerReportCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                } else {
                    if (response.getResult() == 200) {
                        ToastUtils.showShort("举报成功");
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fills the question header, the land card and the diagnosis pager, then delegates to
     * parseAnswerList; each section is hidden when its data is empty.
     */
    private void parseBean(QADetailBean bean) {
        mQuestionBean = bean.getQuestionsWrapper();
        if (ObjectUtils.isNotEmpty(mQuestionBean)) {
            mQuestionKindId = mQuestionBean.getKindId();
            List<String> imgList = mQuestionBean.getImgUrls();
            // The banner is set up only when there is at least one image, so the indicator never
            // shows "1/0".
            if (CollectionUtils.isNotEmpty(imgList)) {
                initBannerImg(imgList);
            }
            tvQaDetailUserName.setText(mQuestionBean.getCreatedUserName());
            tvQaDetailUserDate.setText(mQuestionBean.getCreatedTime());
            tvQaDetailQuestionTitle.setText(mQuestionBean.getQuestion());
            GlideUtils.loadImage(this, mQuestionBean.getCreatedImgUrl(), rivQaDetailUserImg);
            // The question's "more" icons, in both the header and the collapsed toolbar, are shown
            // only when self is 1, which restricts edit and delete to the asker.
            if (mQuestionBean.getSelf()== 1) {
                ivQADetailMore.setVisibility(View.VISIBLE);
                ivToolbarQAMore.setVisibility(View.VISIBLE);
            } else {
                ivQADetailMore.setVisibility(View.GONE);
                ivToolbarQAMore.setVisibility(View.GONE);
            }
            String value = FormatUtils.getFormatValue(mQuestionBean.getPageViewCount(), 1, 0);
            tvQaDetailCheckCount.setText(value);
        }
        mLandBean = bean.getLandWrapper();
        // With no land wrapper, the land tag and land card are both hidden.
        if (ObjectUtils.isNotEmpty(mLandBean)) {
            tvQaDetailLandTag.setVisibility(View.VISIBLE);
            clQaDetailLandInfo.setVisibility(View.VISIBLE);
            tvQaDetailLandName.setText(mLandBean.getLandName());
            String landArea = FieldAreaUnitFormatConfig.getFieldAreaResult(Double.valueOf(mLandBean.getLandArea()));
            tvQaDetailLandMu.setText(landArea);

            String status = mLandBean.getStatus();
            // Crop and sow date are shown only for the "planted" and "harvest" statuses; any other
            // status shows the no-crop label instead.
            if (Objects.equals("planted", status) || Objects.equals("harvest", status)) {
                tvQaDetailLandCropNone.setVisibility(View.GONE);
                String kind = mLandBean.getKindName();
                String model = mLandBean.getModelName();
                // Joins kind and model with three spaces, so kind "A" with model "B" gives "A
                // B", a model alone gives "B", and when both are empty the crop label is hidden.
                StringBuilder builder = new StringBuilder();
                if (ObjectUtils.isNotEmpty(kind)) builder.append(kind);
                if (ObjectUtils.isNotEmpty(model)) {
                    if (builder.length() > 0) builder.append("   ");
                    builder.append(model);
                }
                if (builder.length() > 0) {
                    tvQaDetailLandCrop.setVisibility(View.VISIBLE);
                    tvQaDetailLandCrop.setText(builder.toString());
                    // The style colour gets a leading "#" when it lacks one, so "FFD23C" becomes
                    // "#FFD23C"; an empty style falls back to the color_FFD23C resource.
                    String color = mLandBean.getStyle();
                    if (ObjectUtils.isNotEmpty(color)) {
                        if (!color.contains("#")) {
                            color = "#" + color;
                        }
                        int colorReal = Color.parseColor(color);
                        tvQaDetailLandCrop.setBackgroundColor(colorReal);
                    } else {
                        tvQaDetailLandCrop.setBackgroundColor(ColorUtils.getColor(R.color.color_FFD23C));
                    }
                } else {
                    tvQaDetailLandCrop.setVisibility(View.GONE);
                }
                String sowDate = mLandBean.getPlantDate();
                // Converts the plant date from the "yyyyMMdd" pattern to "yyyy.MM.dd"; an empty
                // result hides the sow-date label.
                sowDate = DateFormatUtils.getFormatDateString(sowDate, "yyyyMMdd", "yyyy.MM.dd");
                if (ObjectUtils.isNotEmpty(sowDate)) {
                    tvQaDetailLandSowDate.setVisibility(View.VISIBLE);
                    tvQaDetailLandSowDate.setText(sowDate + "播种");
                } else {
                    tvQaDetailLandSowDate.setVisibility(View.GONE);
                }
            } else {
                tvQaDetailLandCropNone.setVisibility(View.VISIBLE);
                tvQaDetailLandCrop.setVisibility(View.GONE);
                tvQaDetailLandSowDate.setVisibility(View.GONE);
            }
            tvQaDetailLandAddress.setText(mLandBean.getAddress());
            String imgUrl = mLandBean.getImgUrl();
            GlideUtils.loadImage(mActivity, imgUrl, rivQaDetailLandImg);
        } else {
            tvQaDetailLandTag.setVisibility(View.GONE);
            clQaDetailLandInfo.setVisibility(View.GONE);
        }
        //显示诊断结果列表
        onDisplayIdentifyResult(bean.getSimilarPDs());
        //显示问答列表
        parseAnswerList(bean);
    }

    /**
     * An empty expert list clears the adapter and shows the "no expert answers" view, while an
     * empty farmer list hides the farmer tag and list altogether.
     */
    private void parseAnswerList(QADetailBean bean) {
        List<AnswerBean> listE = bean.getExpertAnswer();
        if (ObjectUtils.isNotEmpty(listE)) {
            mEAnswerAdapter.setNewInstance(listE);
        } else {
            mEAnswerAdapter.setNewInstance(null);
            mEAnswerAdapter.setEmptyView(mNoDataView);
        }
        List<AnswerBean> listF = bean.getUserAnswer();
        if (ObjectUtils.isNotEmpty(listF)) {
            tvQaDetailFarmerTag.setVisibility(View.VISIBLE);
            rvQaDetailFarmerAnswer.setVisibility(View.VISIBLE);
            mFAnswerAdapter.setNewInstance(listF);
        } else {
            tvQaDetailFarmerTag.setVisibility(View.GONE);
            rvQaDetailFarmerAnswer.setVisibility(View.GONE);
        }
    }

    //显示诊断结果列表
    private void onDisplayIdentifyResult(List<DiagnosisIdentifySimilarResultBean> beanList) {
        // An empty or null result list hides the diagnosis tag and pager and returns before any
        // adapter is created.
        if (CollectionUtils.isEmpty(beanList)) {
            tvQaDetailDiagnosisTag.setVisibility(View.GONE);
            vpQaDetailDiagnosis.setVisibility(View.GONE);
            return;
        }

        tvQaDetailDiagnosisTag.setVisibility(View.VISIBLE);
        vpQaDetailDiagnosis.setVisibility(View.VISIBLE);

        // The adapter and page setup are done only once, so the right padding is chosen from the
        // first list's size and is not recomputed when the list is refreshed later.
        if (mDiagnosisAdapter == null) {
            mDiagnosisAdapter = new PhotoDiagnosisIdentifyResultAdapter();
            vpQaDetailDiagnosis.setOffscreenPageLimit(1);
            //设置右侧内边距，露出下一个item的部分
            int dp = 0;
            //只有一个item的情况下，不显示其他item
            dp = beanList.size() > 1 ? 36 : 0;
            // Child 0 of a ViewPager2 is its internal RecyclerView. Padding goes there, with
            // clipToPadding off so the next page draws into the padding, and nested scrolling off
            // so the pager does not steal the app bar's scroll.
            View view = vpQaDetailDiagnosis.getChildAt(0);
            if (view instanceof RecyclerView) {
                view.setPadding(0, 0, ConvertUtils.dp2px(dp), 0);
                //禁用嵌套滑动
                view.setNestedScrollingEnabled(false);
                ((RecyclerView) view).setClipToPadding(false);
            }
            vpQaDetailDiagnosis.setAdapter(mDiagnosisAdapter);
            mDiagnosisAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicks within 200 ms of the previous one are ignored, so a double tap does
                    // not open two detail screens.
                    if (ButtonUtils.isFastDoubleClick(200)) return;
                    DiagnosisIdentifySimilarResultBean bean = (DiagnosisIdentifySimilarResultBean) adapter.getData().get(position);
                    onOpenPhotoDiagnosisIdentifyResultDetailActivity(bean);
                }
            });
        }
        mDiagnosisAdapter.setNewInstance(beanList);
    }

    //打开图像诊断详情
    private void onOpenPhotoDiagnosisIdentifyResultDetailActivity(DiagnosisIdentifySimilarResultBean bean) {
        // A result named as a non-crop pest or disease has no detail page and is ignored.
        if (Objects.equals("非作物病虫害", bean.getPdName())) return;
        Bundle bundle = new Bundle();
        bundle.putString("base_param", mQuestionKindId);
        bundle.putSerializable("base_param0", bean);
        ActivityUtils.startActivity(bundle, PhotoDiagnosisIdentifyResultDetailActivity.class);
    }

    /**
     * The indicator starts at "1/n" because the first page is shown before any page-change
     * callback arrives.
     */
    private void initBannerImg(final List<String> imgList) {
        tvQaDetailIndicator.setText("1/" + imgList.size());
        BannerImageAdapter<String> adapter = new BannerImageAdapter<String>(imgList) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                GlideUtils.loadImage(mActivity, data, holder.imageView);
            }
        };
        bannerQaDetailImg.setAdapter(adapter, true).
                isAutoLoop(false).addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected position is zero-based, so the third of five images shows "3/5".
                tvQaDetailIndicator.setText(position + 1 + "/" + imgList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A tap opens the full-screen photo viewer at the tapped index. The image list is copied
        // into an ArrayList because Bundle.putStringArrayList requires that type.
        bannerQaDetailImg.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt(AppBaseConstant.PIC_INDEX_KEY, position);
                bundle.putStringArrayList(AppBaseConstant.PIC_LIST_PV_URL_KEY, new ArrayList<>(imgList));
                ActivityUtils.startActivity(bundle, CommonPhotoViewPagerActivity.class);
            }
        });
    }

    /**
     * Fades in the collapsed toolbar as the app bar scrolls. The scrolled fraction is
     * |verticalOffset| / totalScrollRange, so with a range of 500 an offset of -400 gives 0.8, and
     * the toolbar shows at alpha 0.8. Below 0.68 it is hidden at alpha 0.
     */
    private void setAvatarChange() {
        ablQaDetail.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float percent = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                if (percent >= 0.68) {
                    toolbarQaDetailTitle.setAlpha(percent);
                    toolbarQaDetailTitle.setVisibility(View.VISIBLE);
                } else {
                    toolbarQaDetailTitle.setAlpha(0);
                    toolbarQaDetailTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The header and toolbar share one back action and one "more" action; a tap on the view count
     * is bound but does nothing.
     */
    @OnClick({R.id.iv_qa_detail_back, R.id.iv_qa_detail_more, R.id.iv_toolbar_qa_back, R.id.iv_toolbar_qa_more, R.id.tv_qa_detail_check_count, R.id.tv_qa_detail_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qa_detail_back:
            case R.id.iv_toolbar_qa_back:
                finishMethod();
                break;
            case R.id.iv_qa_detail_more:
            case R.id.iv_toolbar_qa_more:
                showDialogOperationMore();
                break;
            case R.id.tv_qa_detail_check_count:
                break;
            case R.id.tv_qa_detail_answer:
                showAnswerDialog();
                break;
            default:
        }
    }

    /**
     * System back goes through the same path as the back icons, so both behave the same for every
     * entry type.
     */
    @Override
    public void onBackPressed() {
        finishMethod();
    }

    /**
     * For entry type 16777218, the host app's main activity is started by explicit package and
     * class name and a "base_param" event is posted on "TagMainBase", without calling finish();
     * every other type simply finishes.
     */
    private void finishMethod() {
        if (mEnterType == 16777218) {
            ActivityUtils.startActivity("com.renvovo.akn.farm", "com.renvovo.akn.farm.ui.common.MainActivity");
            BusUtils.post("TagMainBase", new CommonBaseEventBean("base_param"));
        } else {
            finish();
        }
    }

    /**
     * 显示问题操作弹窗
     */
    private void showDialogOperationMore() {
        // The question action dialog is built once, on the first tap, and its modify, delete and
        // cancel listeners are reused afterwards.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this, com.calsaren.base.map.R.style.DialogStyleWhite).create();
            mDialogView = View.inflate(this, R.layout.layout_dialog_question_operation_more, null);
            mDialogView.findViewById(R.id.tv_dialog_question_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                }
            });
            mDialogView.findViewById(R.id.tv_dialog_question_modify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Opens the create screen with entry type 16777220 and the question serialized
                    // to JSON, adding the land name and id only when a land plot is linked.
                    bundle.putInt("enter_base_type", 16777220);
                    bundle.putString("param", GsonUtils.toJson(mQuestionBean));
                    if (ObjectUtils.isNotEmpty(mLandBean)) {
                        bundle.putString("param1", mLandBean.getLandName());
                        bundle.putString("param2", mLandBean.getId());
                    }
                    ActivityUtils.startActivity(bundle, QuestionCreateActivity.class);
                    mAlertDialog.dismiss();
                }
            });
            mDialogView.findViewById(R.id.tv_dialog_question_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConfirmDialog(CommonWatchDialog.DialogType.TYPE_1, "确定删除该问题吗？");
                    mAlertDialog.dismiss();
                }
            });
        }
        // The custom view is set after show() so the dialog's own content setup, done when it is
        // first shown, does not replace it.
        mAlertDialog.show();
        mAlertDialog.setContentView(mDialogView);
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
        Window window = mAlertDialog.getWindow();
        // A transparent window background, full screen width and bottom gravity make the dialog
        // sit along the bottom edge with only the layout's own shape visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth();
        ScreenUtils.getScreenHeight();
        layoutParams.width = screenWidth;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * Reuses one confirm dialog for all three kinds. For TYPE_3 (report), the negative button
     * becomes the report action and the positive button becomes "close", so a report is sent from
     * onCancel. For other types, the negative button cancels and the positive button deletes.
     */
    private void showConfirmDialog(CommonWatchDialog.DialogType dialogType, String message) {
        if (mConfirmBuilder == null) {
            mConfirmBuilder = new CommonWatchDialog.Builder(this);
        }
        if (mConfirmDialog == null) {
            mConfirmDialog = mConfirmBuilder.setIsAutoDismiss(true)
                    .setNegativeText("取消", getResources().getColor(R.color.color_002D36_60))
                    .setPositiveText("狠心删除", getResources().getColor(R.color.color_FF3B30))
                    .setOnClickCallBackListener(this).builder(288);
        }
        if (dialogType == CommonWatchDialog.DialogType.TYPE_3) {
            mConfirmBuilder.setNegativeText("确定举报",ColorUtils.getColor(R.color.color_01B7DE));
            mConfirmBuilder.setPositiveText("关闭",ColorUtils.getColor(R.color.color_002D36_60));
        } else {
            mConfirmBuilder.setNegativeText("取消",ColorUtils.getColor(R.color.color_002D36_60));
            mConfirmBuilder.setPositiveText("狠心删除",ColorUtils.getColor(R.color.color_FF3B30));
        }
        // The message is updated only when non-empty; the title, message style and dialog type are
        // set on every call.
        if (!ObjectUtils.isEmpty(message)) {
            mConfirmBuilder.setMessage(message, ColorUtils.getColor(R.color.color_002D36_60));
        }
        mConfirmBuilder.setMessageStyle(false);
        mConfirmBuilder.setTitle("提示", ColorUtils.getColor(R.color.color_002D36));
        mConfirmBuilder.setEnumType(dialogType);
        // Showing is skipped when the dialog is already visible, so repeated taps do not stack it.
        if (mConfirmDialog != null && !mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }

    @Override
    public void onCancel(CommonWatchDialog.DialogType type) {
        // Only a report reacts to the negative button, since for TYPE_3 that button carries the
        // report action; cancelling a delete dialog sends nothing.
        if (type == CommonWatchDialog.DialogType.TYPE_3) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("answerId", mOperateAnswerBean.getAnswerId());
            getViewModel().postAnswerReport(map, true);
        }
    }

    @Override
    public void onConfirm(CommonWatchDialog.DialogType type, String msg) {
        HashMap<String,Object> map = new HashMap<>();
        // TYPE_1 deletes the whole question by id and TYPE_2 deletes the stored answer by id; for
        // TYPE_3 the positive button only closes the dialog, so no case handles it.
        switch (type) {
            case TYPE_1:
                map.put("questionId", mQuestionId);
                getViewModel().postQuestionDelete(map, true);
                break;
            case TYPE_2:
                map.put("answerId", mOperateAnswerBean.getAnswerId());
                getViewModel().postSelfAnswerDelete(map, true);
                break;
        }
    }

    /**
     * A single answer dialog is reused, and its parameters are reset on each open to 16777217, the
     * current question id and null; a successful commit calls back onSuccess.
     */
    private void showAnswerDialog() {
        if (mAnswerDialog == null) {
            mAnswerDialog = AnswerOrCommentDialog.getInstance();
            mAnswerDialog.setOnCommitCallBack(this);
        }
        mAnswerDialog.setParams(16777217, mQuestionId, null);
        mAnswerDialog.showDialogFragment(getSupportFragmentManager(), AnswerOrCommentDialog.class.getSimpleName());
    }

    @Override
    public void onSuccess() {
        // Type 1 reloads the detail but refreshes only the answer lists, leaving the banner,
        // header and land card as they are.
        startRefreshData(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the BusUtils.register call in initView, so the bus stops delivering events to a
        // destroyed activity.
        BusUtils.unregister(this);
    }
}
