/*
 * Screen for writing a question that gathers a crop kind, the question text, images and,
 * optionally, an expert and a land plot into the shared mParams map, then submits them through the
 * view model. initView fills the map and the views from intent extras, choosing the fields by
 * entry type. Later changes come from three places: the event bus (crop), activity results
 * (expert, land, images), and the image selector helper, which fills the image lists it was
 * handed. On commit the map is checked and posted, and the create observer reports the outcome
 * and, on success, moves to the confirmation page.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.mvvm.BaseViewModelActivity;
import com.calsaren.combase.event.CommonBaseEventBean;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.combase.utils.picture_selector.ImgSelectUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.bean.QuestionsAndAnswersBean;
import com.calsaren.library.photodiagnosis.common.BusEventBean;
import com.calsaren.library.photodiagnosis.common.BusUtilsConfig;
import com.calsaren.library.photodiagnosis.common.EventProvider;
import com.calsaren.library.photodiagnosis.viewmodel.QAListViewModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;

/**
 * <p> 创建问答页 </p>
 */
public class QuestionCreateActivity extends BaseViewModelActivity<QAListViewModel> {
    @BindView(R2.id.ivBack)
    ImageView ivBack;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tv_question_create_crop)
    TextView tvQuestionCreateCrop;
    @BindView(R2.id.et_question_create_content)
    EditText etQuestionCreateContent;
    @BindView(R2.id.rv_question_create_img)
    RecyclerView rvQuestionCreateImg;
    @BindView(R2.id.tv_question_create_expert)
    TextView tvQuestionCreateExpert;
    @BindView(R2.id.tv_question_create_land)
    TextView tvQuestionCreateLand;
    @BindView(R2.id.tv_question_create_commit)
    TextView tvQuestionCreateCommit;
    //图片选择数据源
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Handed to the image selector together with the other image lists; this class itself reads
     * only imageList and imageNetList.
     */
    private List<MultipartBody.Part> mImages = new ArrayList<>();
    /*图片文件*/
    private List<File> imageList = new ArrayList<>();
    /*图片网络地址*/
    private List<String> imageNetList = new ArrayList<>();
    /*图片选择工具类对象*/
    private ImgSelectUtils mImgInstance;
    /*接口参数*/
    private HashMap<String, Object> mParams = new HashMap<>();
    /*作物id*/
    private String mKindId;
    /*作物名*/
    private String mKindName;
    /*诊断结果id*/
    private String mDiagnosticResultsId;
    /*进入类型*/
    private int mEnterType = 16777217;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_create;
    }

    /**
     * 初始化view、变量
     */
    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("我要提问");
        initImgSelect();
        // The default 16777217 matches none of the branches below, so in that case the form starts
        // empty apart from the image selector.
        mEnterType = getIntent().getIntExtra("enter_base_type", 16777217);
        // For these two entry types base_param1 to base_param4 carry the kind id, kind name,
        // diagnostic result id and one image URL.
        if (mEnterType == 16777218 ||
                mEnterType == 16777219) {
            mKindId = getIntent().getStringExtra("base_param1");
            mKindName = getIntent().getStringExtra("base_param2");
            mDiagnosticResultsId = getIntent().getStringExtra("base_param3");
            mParams.put("kindId", mKindId);
            // The diagnostic result id is added only when non-empty, so the request never carries
            // an empty one.
            if (ObjectUtils.isNotEmpty(mDiagnosticResultsId)) {
                mParams.put("diagnosticResultsId", mDiagnosticResultsId);
            }
            tvQuestionCreateCrop.setText(mKindName);
            String imgUrl = getIntent().getStringExtra("base_param4");
            if (ObjectUtils.isNotEmpty(imgUrl)) {
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(imgUrl);
                // The single URL is wrapped in a one-element list because the helper takes a list.
                mImgInstance.showLocalImages(imgs);
            }
        } else if (mEnterType == 16777220) {
            // Entry type 16777220 prefills the form from a question serialized as JSON in "param";
            // a land is applied only when "param2" holds a non-empty id.
            QuestionsAndAnswersBean.ContentBean mBean = GsonUtils.fromJson(getIntent().getStringExtra("param"),
                    QuestionsAndAnswersBean.ContentBean.class);
            if (ObjectUtils.isNotEmpty(mBean)) {
                parseBean(mBean);
            }
            String landId = getIntent().getStringExtra("param2");
            if (ObjectUtils.isNotEmpty(landId)) {
                mParams.put("landId", landId);
                String landName = getIntent().getStringExtra("param1");
                tvQuestionCreateLand.setText(landName);
            }

        } else if (mEnterType == 16777221) {
            // Entry type 16777221 fixes the expert: the arrow drawable is removed and the view
            // disabled, so the expert picker cannot be opened.
            String expertId = getIntent().getStringExtra("param");
            String expertName = getIntent().getStringExtra("param1");
            mParams.put("expertId", expertId);
            tvQuestionCreateExpert.setText(expertName);
            tvQuestionCreateExpert.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvQuestionCreateExpert.setEnabled(false);
        }

        // Registered after params are seeded so crop events from the bus always update a prepared
        // form; unregistered in onDestroy.
        BusUtils.register(this);
    }

    /**
     * Copies an existing question into the form. questionId is always put, which marks the request
     * as one about that question, while the expert is copied only when its id is non-empty.
     */
    private void parseBean(QuestionsAndAnswersBean.ContentBean mBean) {
        String questionId = mBean.getQuestionsId();
        mParams.put("questionId", questionId);

        String kindId = mBean.getKindId();
        String kindName = mBean.getKindName();
        mParams.put("kindId", kindId);
        tvQuestionCreateCrop.setText(kindName);

        String question = mBean.getQuestion();
        etQuestionCreateContent.setText(question);

        List<String> imgUrls = mBean.getImgUrls();
        if (CollectionUtils.isNotEmpty(imgUrls)) {
            // Remote image URLs go to the selector helper instead of the local-image path used for
            // entry types 16777218 and 16777219.
            mImgInstance.showNetImages(imgUrls);
        }
        // 专家获取
        String expertId = mBean.getExpertId();
        if (ObjectUtils.isNotEmpty(expertId)) {
            mParams.put("expertId", expertId);
            tvQuestionCreateExpert.setText(mBean.getExpertName());
        }
    }

    @Override
    public void initOtherObserve() {
        // A null response shows a generic failure toast, result 200 counts as success, and any
        // other result shows the server's message.
        getViewModel().postQACreateCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                    return;
                }
                if (response.getResult() == 200) {
                    ToastUtils.showShort("发布成功");
                    // After 300 ms on the main thread, the identify result page is refreshed only
                    // for entry type 16777218, the QA square list is always refreshed, then the
                    // confirmation page opens and this screen finishes.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mEnterType == 16777218) {
                                BusUtils.post("TagIdentifyResultPage", new CommonBaseEventBean("base_refresh"));
                            }
                            BusUtils.post("tag_qa_square_child", new BusEventBean("base_refresh"));

                            // Assumes the response data is a String; any other type would throw
                            // ClassCastException here.
                            String questions = (String) response.getData();
                            Bundle bundle = new Bundle();
                            bundle.putString("param", questions);
                            ActivityUtils.startActivity(bundle, QuestionCommitCallBackActivity.class);
                            finish();
                        }
                    }, 300L);

                } else {
                    ToastUtils.showShort(response.getMsg());
                }

            }
        });
    }

    /**
     * Only events named "param" are applied; param is the kind id and param1 its name, overwriting
     * any kind set earlier from the intent.
     */
    @BusUtils.Bus(tag = BusUtilsConfig.TAG_QUESTION_CREATE)
    public void onEventMethod(BusEventBean busEventBean) {
        if (Objects.equals("param", busEventBean.getEventName())) {
            String kindId = busEventBean.getParam();
            String name = busEventBean.getParam1();
            mParams.put("kindId", kindId);
            tvQuestionCreateCrop.setText(name);
        }
    }

    /**
     * 初始化图片选择
     */
    private void initImgSelect() {
        mImgInstance = ImgSelectUtils.getInstance(this, rvQuestionCreateImg, selectList, mImages, imageList, imageNetList);
    }

    @OnClick({R2.id.ivBack, R2.id.tv_question_create_crop, R2.id.tv_question_create_expert, R2.id.tv_question_create_land, R2.id.tv_question_create_commit})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // A second click on the same view within 200 ms is dropped.
        if (ButtonUtils.isFastDoubleClick(viewId, 200L)) {
            return;
        }
        if (viewId == R.id.ivBack) {
            finish();
        } else if (viewId == R.id.tv_question_create_crop) {
            // 作物选择
            EventProvider.getInstance().getProvider().handleEvent("open_crop_kind_select_page");
        } else if (viewId == R.id.tv_question_create_expert) {
            // 专家列表
            Bundle bundle = new Bundle();
            if (mParams.containsKey("expertId")) {
                bundle.putString("param", (String) mParams.get("expertId"));
            }
            // The chosen expert comes back in onActivityResult under request code 4097.
            ActivityUtils.startActivityForResult(bundle, this, ExpertListActivity.class, 4097);
        } else if (viewId == R.id.tv_question_create_land) {
            // 土地选择
            Bundle mBundle = new Bundle();
            if (mParams.containsKey("landId")) {
                mBundle.putString("param", (String) mParams.get("landId"));
            }
            // The chosen land comes back in onActivityResult under request code 4098.
            ActivityUtils.startActivityForResult(mBundle, this, LandSelectActivity.class, 4098);
        } else if (viewId == R.id.tv_question_create_commit) {
            checkParams();
        }
    }

    /**
     * 检测参数
     */
    private void checkParams() {
        // Checks run in order (crop, text, images) and the first failure shows its toast and stops
        // the submit.
        if (!mParams.containsKey("kindId")) {
            ToastUtils.showShort("请选择作物");
            return;
        }
        String questionContent = etQuestionCreateContent.getText().toString().trim();
        if (ObjectUtils.isEmpty(questionContent)) {
            ToastUtils.showShort("请输入您所遇到的问题");
            return;
        }

        // At least one image is required, either a remote URL or a local file.
        if (CollectionUtils.isEmpty(imageNetList) && CollectionUtils.isEmpty(imageList)) {
            ToastUtils.showShort("请选择图片");
            return;
        }

        mParams.put("question", questionContent);

        /* 图片处理*/
        if (imageNetList != null && imageNetList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : imageNetList) {
                stringBuilder.append(s);
                stringBuilder.append(",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            mParams.put("imgUrls", stringBuilder.toString());
        } else {
            mParams.remove("imgUrls");
        }

        // Local files travel separately from the map as imageList.
        getViewModel().postQACreate(mParams, imageList, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code, including image selection.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4098:
                if (ObjectUtils.isEmpty(data)) {
                    return;
                }
                String landId = data.getStringExtra("param");
                String land = data.getStringExtra("param1");
                // An empty id from the picker clears both the label and the map entry, so a choice
                // can be undone.
                if (ObjectUtils.isEmpty(landId)) {
                    tvQuestionCreateLand.setText(null);
                    mParams.remove("landId");
                } else {
                    tvQuestionCreateLand.setText(land);
                    mParams.put("landId", landId);
                }
                break;
            case 4097:
                if (ObjectUtils.isEmpty(data)) {
                    return;
                }
                String expertId = data.getStringExtra("param");
                String expert = data.getStringExtra("param1");
                // Same clearing rule as for land: an empty expert id removes the expert from the
                // request.
                if (ObjectUtils.isEmpty(expertId)) {
                    tvQuestionCreateExpert.setText(null);
                    mParams.remove("expertId");
                } else {
                    tvQuestionCreateExpert.setText(expert);
                    mParams.put("expertId", expertId);
                }
                break;
            case 188:
                // Request code 188 is forwarded to the image helper, which updates the shared
                // image lists.
                mImgInstance.onImgSelectedCallBack(data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

}
