/*
 * Connects PhotoDiagnosisIdentifyResultDetailActivity to the views in its window, and connects
 * three of those views to its click handler. The constructor looks up each required view in a
 * source tree and casts it to the field's type. It stores the result on the target, and gives the
 * default image, the back icon and the toolbar back icon a debouncing listener that calls
 * target.onClickedView. unbind reverses all of this and may run only once per binding, because a
 * second call throws.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class PhotoDiagnosisIdentifyResultDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null so that a later call can tell the
   * bindings are already gone.
   */
  private PhotoDiagnosisIdentifyResultDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the same view instance it was set
   * on.
   */
  private View ivDefaultImageView;

  /**
   * The back icon gets a click handler but no field on the activity, so this reference is the only
   * one that remains.
   */
  private View ivBackView;

  private View ivToolbarBackView;

  public PhotoDiagnosisIdentifyResultDetailActivity_ViewBinding(
      PhotoDiagnosisIdentifyResultDetailActivity target) {
    // Searches the whole window's decor view, so every id below must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDiagnosisIdentifyResultDetailActivity_ViewBinding(
      final PhotoDiagnosisIdentifyResultDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error raised when the id is absent or the view is of
    // another type, which makes a layout mismatch fail here at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvIdentifyResultName = Utils.findRequiredViewAsType(source, R.id.tv_photo_diagnosis_identify_result_detail_info, "field 'tvIdentifyResultName'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_photo_diagnosis_identify_result_detail, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_photo_diagnosis_identify_result_detail, "field 'toolbar'", Toolbar.class);
    // Looked up once as a plain View so that the same instance can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_photo_diagnosis_identify_result_detail_default_image, "field 'ivDefaultImage' and method 'onClickedView'");
    target.ivDefaultImage = Utils.castView(view, R.id.iv_photo_diagnosis_identify_result_detail_default_image, "field 'ivDefaultImage'", ImageView.class);
    ivDefaultImageView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClickedView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.stlImage = Utils.findRequiredViewAsType(source, R.id.stl_photo_diagnosis_identify_result_detail_image, "field 'stlImage'", SlidingTabLayout.class);
    target.vpImage = Utils.findRequiredViewAsType(source, R.id.vp_photo_diagnosis_identify_result_detail_image, "field 'vpImage'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_photo_diagnosis_identify_result_detail_prevention_suggestion, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_photo_diagnosis_identify_result_detail_prevention_suggestion, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_Back, "method 'onClickedView'");
    ivToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDiagnosisIdentifyResultDetailActivity target = this.target;
    // Guards against a double unbind, which would otherwise null fields twice and call
    // setOnClickListener on the already-cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any repeat call.
    this.target = null;

    target.tvTitle = null;
    target.tvToolbarTitle = null;
    target.tvIdentifyResultName = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.ivDefaultImage = null;
    target.stlImage = null;
    target.vpImage = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    // Removing the listeners lets the anonymous handlers, which capture target, be released along
    // with the activity.
    ivDefaultImageView.setOnClickListener(null);
    ivDefaultImageView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
  }
}
