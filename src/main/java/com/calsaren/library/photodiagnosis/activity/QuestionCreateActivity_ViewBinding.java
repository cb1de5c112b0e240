/*
 * Binds QuestionCreateActivity's view fields by id under a root view, and sends clicks on the five
 * clickable views (back, crop, expert, land, commit) to onViewClicked through ButterKnife's
 * debouncing listener. unbind undoes this by clearing the fields and detaching the listeners. It
 * may run only once: a second call throws IllegalStateException because target is already null.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;

public class QuestionCreateActivity_ViewBinding implements Unbinder {
  private QuestionCreateActivity target;

  private View ivBackView;

  private View tvQuestionCreateCropView;

  private View tvQuestionCreateExpertView;

  private View tvQuestionCreateLandView;

  private View tvQuestionCreateCommitView;

  public QuestionCreateActivity_ViewBinding(QuestionCreateActivity target) {
    // Uses the window's decor view as root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionCreateActivity_ViewBinding(final QuestionCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The view is kept only so unbind can remove its listener later.
    ivBackView = view;
    // The debouncing listener drops repeat clicks until the main thread has handled the previous
    // one, adding to the 200 ms per-view check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and are not kept in a
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_question_create_crop, "field 'tvQuestionCreateCrop' and method 'onViewClicked'");
    target.tvQuestionCreateCrop = Utils.castView(view, R.id.tv_question_create_crop, "field 'tvQuestionCreateCrop'", TextView.class);
    tvQuestionCreateCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etQuestionCreateContent = Utils.findRequiredViewAsType(source, R.id.et_question_create_content, "field 'etQuestionCreateContent'", EditText.class);
    target.rvQuestionCreateImg = Utils.findRequiredViewAsType(source, R.id.rv_question_create_img, "field 'rvQuestionCreateImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_question_create_expert, "field 'tvQuestionCreateExpert' and method 'onViewClicked'");
    target.tvQuestionCreateExpert = Utils.castView(view, R.id.tv_question_create_expert, "field 'tvQuestionCreateExpert'", TextView.class);
    tvQuestionCreateExpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_create_land, "field 'tvQuestionCreateLand' and method 'onViewClicked'");
    target.tvQuestionCreateLand = Utils.castView(view, R.id.tv_question_create_land, "field 'tvQuestionCreateLand'", TextView.class);
    tvQuestionCreateLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_create_commit, "field 'tvQuestionCreateCommit' and method 'onViewClicked'");
    target.tvQuestionCreateCommit = Utils.castView(view, R.id.tv_question_create_commit, "field 'tvQuestionCreateCommit'", TextView.class);
    tvQuestionCreateCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionCreateActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvQuestionCreateCrop = null;
    target.etQuestionCreateContent = null;
    target.rvQuestionCreateImg = null;
    target.tvQuestionCreateExpert = null;
    target.tvQuestionCreateLand = null;
    target.tvQuestionCreateCommit = null;

    // Each listener captures target, so removing it drops the views' references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvQuestionCreateCropView.setOnClickListener(null);
    tvQuestionCreateCropView = null;
    tvQuestionCreateExpertView.setOnClickListener(null);
    tvQuestionCreateExpertView = null;
    tvQuestionCreateLandView.setOnClickListener(null);
    tvQuestionCreateLandView = null;
    tvQuestionCreateCommitView.setOnClickListener(null);
    tvQuestionCreateCommitView = null;
  }
}
