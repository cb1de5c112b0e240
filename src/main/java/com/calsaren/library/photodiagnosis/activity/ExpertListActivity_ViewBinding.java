/*
 * Wires ButterKnife bindings into ExpertListActivity: it looks up the back icon, title, filter
 * label and fragment frame by id and stores them in the activity's fields. It sends clicks on the
 * back icon and the filter label to onViewClicked through debouncing listeners. unbind reverses
 * all of this exactly once.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;

public class ExpertListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private ExpertListActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the activity fields
   * are cleared.
   */
  private View ivBackView;

  private View tvCommonDefaultView;

  @UiThread
  public ExpertListActivity_ViewBinding(ExpertListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertListActivity_ViewBinding(ExpertListActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails at once, with this description naming the field and method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_common_default, "field 'tvCommonDefault' and method 'onViewClicked'");
    target.tvCommonDefault = Utils.castView(view, R.id.tv_common_default, "field 'tvCommonDefault'", TextView.class);
    tvCommonDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameExpertList = Utils.findRequiredViewAsType(source, R.id.frame_expert_list, "field 'frameExpertList'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind fails fast rather than running
    // twice.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCommonDefault = null;
    target.frameExpertList = null;

    // Removing the listeners stops the detached views from keeping a reference that leads back to
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCommonDefaultView.setOnClickListener(null);
    tvCommonDefaultView = null;
  }
}
