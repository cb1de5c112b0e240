/*
 * Connects QuestionDetailActivity's view fields to views in its layout and sends taps on six of
 * those views to the activity's single onViewClicked(View) method. The constructor looks up each
 * view by id, checks its type and stores it on the activity. For clickable views it also keeps its
 * own reference, so unbind can later detach the listener. unbind sets every field back to null and
 * removes the listeners, and it may run only once per binding.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.combase.ui.widget.text.RoundBaseTextView;
import com.calsaren.library.photodiagnosis.R;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; set to null by unbind, which is how a second unbind
     * call is detected.
     */
    private QuestionDetailActivity target;
    /**
     * These six references exist only so unbind can remove click listeners; the two back buttons
     * have no field on the activity at all.
     */
    private View tvQaDetailAnswerView;
    private View tvQaDetailCheckCountView;
    private View ivQaDetailMoreView;
    private View ivToolbarQaMoreView;
    private View ivQaDetailBackView;
    private View ivToolbarQaBackView;

    /**
     * Searches the window's decor view, so the activity's content view must already be set when
     * this runs, or the required lookups fail.
     */
    public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any view can serve as the search root here, for example an inflated layout; each lookup is
     * done under that root.
     */
    public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different class;
        // the quoted text names the field in that error message.
        target.bannerQaDetailImg = Utils.findRequiredViewAsType(source, R.id.banner_qa_detail_img, "field 'bannerQaDetailImg'", Banner.class);
        target.tvQaDetailIndicator = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_indicator, "field 'tvQaDetailIndicator'", TextView.class);
        target.rivQaDetailUserImg = Utils.findRequiredViewAsType(source, R.id.riv_qa_detail_user_img, "field 'rivQaDetailUserImg'", RoundedImageView.class);
        target.tvQaDetailUserName = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_user_name, "field 'tvQaDetailUserName'", TextView.class);
        target.tvQaDetailUserDate = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_user_date, "field 'tvQaDetailUserDate'", TextView.class);
        target.tvQaDetailQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_question_title, "field 'tvQaDetailQuestionTitle'", TextView.class);
        target.tvQaDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_title, "field 'tvQaDetailTitle'", TextView.class);
        target.tvToolbarQaTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_qa_title, "field 'tvToolbarQaTitle'", TextView.class);
        target.toolbarQaDetailTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_qa_detail_title, "field 'toolbarQaDetailTitle'", Toolbar.class);
        target.ablQaDetail = Utils.findRequiredViewAsType(source, R.id.abl_qa_detail, "field 'ablQaDetail'", AppBarLayout.class);
        target.tvQaDetailLandTag = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_land_tag, "field 'tvQaDetailLandTag'", TextView.class);
        target.rivQaDetailLandImg = Utils.findRequiredViewAsType(source, R.id.riv_qa_detail_land_img, "field 'rivQaDetailLandImg'", RoundedImageView.class);
        target.tvQaDetailLandName = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_land_name, "field 'tvQaDetailLandName'", TextView.class);
        target.tvQaDetailLandMu = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_land_mu, "field 'tvQaDetailLandMu'", TextView.class);
        target.tvQaDetailLandCrop = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_land_crop, "field 'tvQaDetailLandCrop'", RoundBaseTextView.class);
        target.tvQaDetailLandCropNone = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_land_crop_none, "field 'tvQaDetailLandCropNone'", TextView.class);
        target.tvQaDetailLandSowDate = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_land_sow_date, "field 'tvQaDetailLandSowDate'", TextView.class);
        target.tvQaDetailLandAddress = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_land_address, "field 'tvQaDetailLandAddress'", TextView.class);
        target.clQaDetailLandInfo = Utils.findRequiredViewAsType(source, R.id.cl_qa_detail_land_info, "field 'clQaDetailLandInfo'", ConstraintLayout.class);
        target.tvQaDetailDiagnosisTag = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_diagnosis_tag, "field 'tvQaDetailDiagnosisTag'", TextView.class);
        target.vpQaDetailDiagnosis = Utils.findRequiredViewAsType(source, R.id.vp_qa_detail_diagnosis, "field 'vpQaDetailDiagnosis'", ViewPager2.class);
        target.tvQaDetailExpertTag = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_expert_tag, "field 'tvQaDetailExpertTag'", TextView.class);
        target.rvQaDetailExpertAnswer = Utils.findRequiredViewAsType(source, R.id.rv_qa_detail_expert_answer, "field 'rvQaDetailExpertAnswer'", RecyclerView.class);
        target.tvQaDetailFarmerTag = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail_farmer_tag, "field 'tvQaDetailFarmerTag'", TextView.class);
        target.rvQaDetailFarmerAnswer = Utils.findRequiredViewAsType(source, R.id.rv_qa_detail_farmer_answer, "field 'rvQaDetailFarmerAnswer'", RecyclerView.class);
        // Clickable views are found first and cast afterwards, so the same View can be stored here
        // and also given a listener.
        view = Utils.findRequiredView(source, R.id.tv_qa_detail_answer, "field 'tvQaDetailAnswer' and method 'onViewClicked'");
        target.tvQaDetailAnswer = Utils.castView(view, R.id.tv_qa_detail_answer, "field 'tvQaDetailAnswer'", TextView.class);
        tvQaDetailAnswerView = view;
        // The debouncing listener ignores clicks that come in again before its reset runs on the
        // main thread, so a quick double tap reaches onViewClicked once; the activity must tell
        // the sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qa_detail_check_count, "field 'tvQaDetailCheckCount' and method 'onViewClicked'");
        target.tvQaDetailCheckCount = Utils.castView(view, R.id.tv_qa_detail_check_count, "field 'tvQaDetailCheckCount'", TextView.class);
        tvQaDetailCheckCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bottom container is bound for display only and gets no listener.
        target.clQaDetailBottom = Utils.findRequiredViewAsType(source, R.id.cl_qa_detail_bottom, "field 'clQaDetailBottom'", ConstraintLayout.class);
        // The activity field is spelled ivQADetailMore while the listener holder here is
        // ivQaDetailMoreView; the two names differ only in case.
        view = Utils.findRequiredView(source, R.id.iv_qa_detail_more, "field 'ivQADetailMore' and method 'onViewClicked'");
        target.ivQADetailMore = Utils.castView(view, R.id.iv_qa_detail_more, "field 'ivQADetailMore'", ImageView.class);
        ivQaDetailMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_toolbar_qa_more, "field 'ivToolbarQAMore' and method 'onViewClicked'");
        target.ivToolbarQAMore = Utils.castView(view, R.id.iv_toolbar_qa_more, "field 'ivToolbarQAMore'", ImageView.class);
        ivToolbarQaMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a listener is attached to the back views; the activity keeps no field for them, so
        // this class holds the sole reference.
        view = Utils.findRequiredView(source, R.id.iv_qa_detail_back, "method 'onViewClicked'");
        ivQaDetailBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_toolbar_qa_back, "method 'onViewClicked'");
        ivToolbarQaBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Call at most once; a second call throws IllegalStateException because target is already
     * null.
     */
    @Override
    public void unbind() {
        QuestionDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the binding counts as finished even if a later
        // step throws.
        this.target = null;

        // Each view field assigned in the constructor is nulled, so the activity no longer holds
        // views from the layout.
        target.bannerQaDetailImg = null;
        target.tvQaDetailIndicator = null;
        target.rivQaDetailUserImg = null;
        target.tvQaDetailUserName = null;
        target.tvQaDetailUserDate = null;
        target.tvQaDetailQuestionTitle = null;
        target.tvQaDetailTitle = null;
        target.tvToolbarQaTitle = null;
        target.toolbarQaDetailTitle = null;
        target.ablQaDetail = null;
        target.tvQaDetailLandTag = null;
        target.rivQaDetailLandImg = null;
        target.tvQaDetailLandName = null;
        target.tvQaDetailLandMu = null;
        target.tvQaDetailLandCrop = null;
        target.tvQaDetailLandCropNone = null;
        target.tvQaDetailLandSowDate = null;
        target.tvQaDetailLandAddress = null;
        target.clQaDetailLandInfo = null;
        target.tvQaDetailDiagnosisTag = null;
        target.vpQaDetailDiagnosis = null;
        target.tvQaDetailExpertTag = null;
        target.rvQaDetailExpertAnswer = null;
        target.tvQaDetailFarmerTag = null;
        target.rvQaDetailFarmerAnswer = null;
        target.tvQaDetailAnswer = null;
        target.tvQaDetailCheckCount = null;
        target.clQaDetailBottom = null;
        target.ivQADetailMore = null;
        target.ivToolbarQAMore = null;

        // Removing the listeners drops the anonymous classes that capture the activity, then the
        // view references are released.
        tvQaDetailAnswerView.setOnClickListener(null);
        tvQaDetailAnswerView = null;
        tvQaDetailCheckCountView.setOnClickListener(null);
        tvQaDetailCheckCountView = null;
        ivQaDetailMoreView.setOnClickListener(null);
        ivQaDetailMoreView = null;
        ivToolbarQaMoreView.setOnClickListener(null);
        ivToolbarQaMoreView = null;
        ivQaDetailBackView.setOnClickListener(null);
        ivQaDetailBackView = null;
        ivToolbarQaBackView.setOnClickListener(null);
        ivToolbarQaBackView = null;
    }
}
