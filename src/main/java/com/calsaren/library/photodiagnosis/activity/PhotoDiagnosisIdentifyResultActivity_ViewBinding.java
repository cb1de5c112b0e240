/*
 * Binds the result activity's views by id under a root view and wires its clicks. Ten views are
 * looked up, cast and written straight into the activity's fields. Seven clickable views are kept
 * in this object instead, and each gets a debounced listener that forwards to the activity's
 * single onClickedView. unbind undoes both steps, and it may run only once.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.google.android.material.appbar.AppBarLayout;

public class PhotoDiagnosisIdentifyResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as cleared, and
   * unbind checks for that first.
   */
  private PhotoDiagnosisIdentifyResultActivity target;

  /**
   * The clickable views are stored here, not in the activity, because unbind needs them to detach
   * their listeners.
   */
  private View ivBack;

  private View ivToolbarBack;

  private View tvBottomAskQuestion;

  private View tvRetake;

  private View ivRetakeCamera;

  private View tvRetakeCamera;

  private View tvBottomRetakeCamera;

  public PhotoDiagnosisIdentifyResultActivity_ViewBinding(
      PhotoDiagnosisIdentifyResultActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDiagnosisIdentifyResultActivity_ViewBinding(
      final PhotoDiagnosisIdentifyResultActivity target, View source) {
    this.target = target;

    // A scratch reference, reused for each clickable view before it is copied into its own field.
    View view;
    // The description string only names the field in the exception that is thrown when the id is
    // missing or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivIdentifyImage = Utils.findRequiredViewAsType(source, R.id.iv_photo_diagnosis_identify_result_image, "field 'ivIdentifyImage'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_photo_diagnosis_identify_result, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_photo_diagnosis_identify_result, "field 'toolbar'", Toolbar.class);
    target.tvResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_photo_diagnosis_identify_result_title, "field 'tvResultTitle'", TextView.class);
    target.vpResultContent = Utils.findRequiredViewAsType(source, R.id.vp_photo_diagnosis_identify_result, "field 'vpResultContent'", ViewPager2.class);
    target.tvQuestionsAndAnswersTitle = Utils.findRequiredViewAsType(source, R.id.tv_photo_diagnosis_identify_result_questions_and_answers_title, "field 'tvQuestionsAndAnswersTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_photo_diagnosis_identify_result_questions_and_answers, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo_diagnosis_identify_result_questions_and_answers, "field 'recyclerView'", RecyclerView.class);
    // All seven clickable views call the same activity method, so onClickedView must branch on the
    // view id to tell them apart.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedView'");
    ivBack = view;
    // The debouncing base class filters rapid repeat clicks before doClick is reached, so handlers
    // see at most one of a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_Back, "method 'onClickedView'");
    ivToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_photo_diagnosis_identify_result_ask_question, "method 'onClickedView'");
    tvBottomAskQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_diagnosis_identify_result_retake, "method 'onClickedView'");
    tvRetake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_diagnosis_identify_result_retake_camera, "method 'onClickedView'");
    ivRetakeCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_diagnosis_identify_result_retake_camera, "method 'onClickedView'");
    tvRetakeCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_photo_diagnosis_identify_result_retake_camera, "method 'onClickedView'");
    tvBottomRetakeCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the field can be cleared first; a second unbind then fails
    // at once with a clear message instead of partway through.
    PhotoDiagnosisIdentifyResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the activity drop its references to the destroyed
    // layout.
    target.tvTitle = null;
    target.tvToolbarTitle = null;
    target.ivIdentifyImage = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.tvResultTitle = null;
    target.vpResultContent = null;
    target.tvQuestionsAndAnswersTitle = null;
    target.viewPager = null;
    target.recyclerView = null;

    // Each listener is detached before its field is cleared, because the anonymous listener
    // captures the target and would otherwise keep it reachable from the view.
    ivBack.setOnClickListener(null);
    ivBack = null;
    ivToolbarBack.setOnClickListener(null);
    ivToolbarBack = null;
    tvBottomAskQuestion.setOnClickListener(null);
    tvBottomAskQuestion = null;
    tvRetake.setOnClickListener(null);
    tvRetake = null;
    ivRetakeCamera.setOnClickListener(null);
    ivRetakeCamera = null;
    tvRetakeCamera.setOnClickListener(null);
    tvRetakeCamera = null;
    tvBottomRetakeCamera.setOnClickListener(null);
    tvBottomRetakeCamera = null;
  }
}
