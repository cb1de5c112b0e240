/*
 * Binds the two buttons of QuestionCommitCallBackActivity to onViewClicked through debounced click
 * listeners, keeping the views only so unbind can detach them.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;

public class QuestionCommitCallBackActivity_ViewBinding implements Unbinder {
  private QuestionCommitCallBackActivity target;

  private View tvQaCallbackDetailView;

  private View tvQaCallbackPhotoView;

  /**
   * Uses the window's decor view as the search root, which requires the content view to be set
   * already.
   */
  public QuestionCommitCallBackActivity_ViewBinding(QuestionCommitCallBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionCommitCallBackActivity_ViewBinding(
      final QuestionCommitCallBackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; neither button has a field on the activity, only a click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_qa_callback_detail, "method 'onViewClicked'");
    tvQaCallbackDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qa_callback_photo, "method 'onViewClicked'");
    tvQaCallbackPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionCommitCallBackActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners drops the captured activity reference held by each anonymous
    // listener.
    tvQaCallbackDetailView.setOnClickListener(null);
    tvQaCallbackDetailView = null;
    tvQaCallbackPhotoView.setOnClickListener(null);
    tvQaCallbackPhotoView = null;
  }
}
