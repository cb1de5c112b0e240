/*
 * Wires ButterKnife bindings into LandSelectActivity: it finds the title, land list, refresh
 * layout and bottom bar by id and stores them in the activity's fields. It sends clicks on the
 * back icon and the reset button to onViewClicked through debouncing listeners. unbind clears the
 * fields and the listeners, and only once.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LandSelectActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private LandSelectActivity target;

  /**
   * The back icon and reset button are kept only so their listeners can be removed later, since
   * neither has a field in the activity.
   */
  private View ivBackView;

  private View tvLandSelectResetView;

  @UiThread
  public LandSelectActivity_ViewBinding(LandSelectActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandSelectActivity_ViewBinding(LandSelectActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvLandSelect = Utils.findRequiredViewAsType(source, R.id.rv_land_select, "field 'rvLandSelect'", RecyclerView.class);
    target.srlLandSelect = Utils.findRequiredViewAsType(source, R.id.srl_land_select, "field 'srlLandSelect'", SmartRefreshLayout.class);
    target.clLandSelectBottom = Utils.findRequiredViewAsType(source, R.id.cl_land_select_bottom, "field 'clLandSelectBottom'", ConstraintLayout.class);
    // The back icon is looked up only for its click; a missing view fails at once with this
    // description.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call finish or
    // postResult twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_land_select_reset, "method 'onViewClicked'");
    tvLandSelectResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LandSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so calling unbind again throws instead of repeating the work.
    this.target = null;

    target.tvTitle = null;
    target.rvLandSelect = null;
    target.srlLandSelect = null;
    target.clLandSelectBottom = null;

    // Detaching the listeners breaks the link from these views back to the activity once the
    // bindings are cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLandSelectResetView.setOnClickListener(null);
    tvLandSelectResetView = null;
  }
}
