/*
 * Connects the expert detail activity's BindView fields to its layout views by id, and attaches
 * debouncing click listeners to the header back icon, the toolbar back icon and the ask button,
 * all of which call onViewClicked. The constructor fills every field before the activity reads
 * them. unbind undoes this by clearing the target, nulling each field and detaching the three
 * listeners; a second unbind throws.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class ExpertDetailActivity_ViewBinding implements Unbinder {
  private ExpertDetailActivity target;

  /**
   * These three fields each keep one clicked view so unbind can remove its listener. The ask
   * button has no activity field, so this is its only reference.
   */
  private View view7f0b0160;

  private View view7f0b0190;

  private View view7f0b0355;

  public ExpertDetailActivity_ViewBinding(ExpertDetailActivity target) {
    // The search starts at the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ExpertDetailActivity_ViewBinding(final ExpertDetailActivity target, View source) {
    this.target = target;

    // One local is reused for the three clickable views, each of which is found, stored and given
    // a listener in turn.
    View view;
    target.ivExpertDetailHeaderBig = Utils.findRequiredViewAsType(source, R.id.iv_expert_detail_header_big, "field 'ivExpertDetailHeaderBig'", ImageView.class);
    target.rivExpertDetailUserImg = Utils.findRequiredViewAsType(source, R.id.riv_expert_detail_user_img, "field 'rivExpertDetailUserImg'", RoundedImageView.class);
    target.tvExpertDetailUserName = Utils.findRequiredViewAsType(source, R.id.tv_expert_detail_user_name, "field 'tvExpertDetailUserName'", TextView.class);
    target.tvExpertDetailRegion = Utils.findRequiredViewAsType(source, R.id.tv_expert_detail_region, "field 'tvExpertDetailRegion'", TextView.class);
    target.tvExpertDetailCompany = Utils.findRequiredViewAsType(source, R.id.tv_expert_detail_company, "field 'tvExpertDetailCompany'", TextView.class);
    target.tvExpertDetailUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_expert_detail_user_title, "field 'tvExpertDetailUserTitle'", TextView.class);
    target.tvExpertDetailYear = Utils.findRequiredViewAsType(source, R.id.tv_expert_detail_year, "field 'tvExpertDetailYear'", TextView.class);
    target.tvExpertDetailUserCrop = Utils.findRequiredViewAsType(source, R.id.tv_expert_detail_user_crop, "field 'tvExpertDetailUserCrop'", TextView.class);
    target.tvExpertDetailUserCount = Utils.findRequiredViewAsType(source, R.id.tv_expert_detail_user_count, "field 'tvExpertDetailUserCount'", TextView.class);
    // If the id is not in the layout, the lookup fails with an error naming this field and method.
    view = Utils.findRequiredView(source, R.id.iv_expert_detail_back, "field 'ivExpertDetailBack' and method 'onViewClicked'");
    // castView checks that the view found is an ImageView before assigning it, so the field and
    // the listener share one view.
    target.ivExpertDetailBack = Utils.castView(view, R.id.iv_expert_detail_back, "field 'ivExpertDetailBack'", ImageView.class);
    view7f0b0160 = view;
    // The debouncing listener lets a quick double tap reach onViewClicked only once, so finish is
    // not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvExpertDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_expert_detail_title, "field 'tvExpertDetailTitle'", TextView.class);
    target.ivExpertDetailMore = Utils.findRequiredViewAsType(source, R.id.iv_expert_detail_more, "field 'ivExpertDetailMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_qa_back, "field 'ivToolbarQaBack' and method 'onViewClicked'");
    target.ivToolbarQaBack = Utils.castView(view, R.id.iv_toolbar_qa_back, "field 'ivToolbarQaBack'", ImageView.class);
    view7f0b0190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvToolbarQaTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_qa_title, "field 'tvToolbarQaTitle'", TextView.class);
    target.ivToolbarQaMore = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_qa_more, "field 'ivToolbarQaMore'", ImageView.class);
    target.toolbarExpertDetailTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_expert_detail_title, "field 'toolbarExpertDetailTitle'", Toolbar.class);
    target.tabPhotoDiagnosis = Utils.findRequiredViewAsType(source, R.id.tab_photo_diagnosis, "field 'tabPhotoDiagnosis'", SlidingTabLayout.class);
    target.ablExpertDetail = Utils.findRequiredViewAsType(source, R.id.abl_expert_detail, "field 'ablExpertDetail'", AppBarLayout.class);
    target.vpPhotoDiagnosis = Utils.findRequiredViewAsType(source, R.id.vp_photo_diagnosis, "field 'vpPhotoDiagnosis'", ViewPager.class);
    target.clExpertDetailBottom = Utils.findRequiredViewAsType(source, R.id.cl_expert_detail_bottom, "field 'clExpertDetailBottom'", ConstraintLayout.class);
    // Only a method is bound for the ask button, so the view is kept just in view7f0b0355 for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tv_expert_detail_ask, "method 'onViewClicked'");
    view7f0b0355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ExpertDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.ivExpertDetailHeaderBig = null;
    target.rivExpertDetailUserImg = null;
    target.tvExpertDetailUserName = null;
    target.tvExpertDetailRegion = null;
    target.tvExpertDetailCompany = null;
    target.tvExpertDetailUserTitle = null;
    target.tvExpertDetailYear = null;
    target.tvExpertDetailUserCrop = null;
    target.tvExpertDetailUserCount = null;
    target.ivExpertDetailBack = null;
    target.tvExpertDetailTitle = null;
    target.ivExpertDetailMore = null;
    target.ivToolbarQaBack = null;
    target.tvToolbarQaTitle = null;
    target.ivToolbarQaMore = null;
    target.toolbarExpertDetailTitle = null;
    target.tabPhotoDiagnosis = null;
    target.ablExpertDetail = null;
    target.vpPhotoDiagnosis = null;
    target.clExpertDetailBottom = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity; each view field
    // is then nulled.
    view7f0b0160.setOnClickListener(null);
    view7f0b0160 = null;
    view7f0b0190.setOnClickListener(null);
    view7f0b0190 = null;
    view7f0b0355.setOnClickListener(null);
    view7f0b0355 = null;
  }
}
