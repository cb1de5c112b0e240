/*
 * Attaches CommonBaseCameraHelpDialog's title, cancel, confirm and list fields to views found
 * under a root view supplied by the caller. Taps on cancel, confirm and the top empty area all go
 * to onClickedView through debouncing listeners. unbind clears the fields, detaches the three
 * listeners and throws if run twice.
 */
package com.renvovo.jingchu.camera.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvovo.jingchu.camera.R;

public class CommonBaseCameraHelpDialog_ViewBinding implements Unbinder {
  private CommonBaseCameraHelpDialog target;

  /**
   * Kept so unbind can remove the cancel button's listener.
   */
  private View view2131427859;

  /**
   * Kept so unbind can remove the confirm button's listener.
   */
  private View view2131427860;

  /**
   * Kept so unbind can remove the top empty area's listener.
   */
  private View view2131427918;

  /**
   * With no window constructor here, the caller must pass the dialog's own root view as source.
   */
  public CommonBaseCameraHelpDialog_ViewBinding(final CommonBaseCameraHelpDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvTitle'", TextView.class);
    // The cancel button is wired even though initView hides it; onClickedView ignores its id.
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "field 'tvCancel' and method 'onClickedView'");
    target.tvCancel = Utils.castView(view, R.id.tv_dialog_cancel, "field 'tvCancel'", TextView.class);
    view2131427859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "field 'tvConfirm' and method 'onClickedView'");
    target.tvConfirm = Utils.castView(view, R.id.tv_dialog_confirm, "field 'tvConfirm'", TextView.class);
    view2131427860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_base_camera_help_list, "field 'recyclerView'", RecyclerView.class);
    // The top empty area has no field; it only receives clicks, which dismiss the dialog.
    view = Utils.findRequiredView(source, R.id.view_top_empty, "method 'onClickedView'");
    view2131427918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonBaseCameraHelpDialog target = this.target;
    // Clearing target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.recyclerView = null;

    // Detaching each listener drops its reference to the dialog.
    view2131427859.setOnClickListener(null);
    view2131427859 = null;
    view2131427860.setOnClickListener(null);
    view2131427860 = null;
    view2131427918.setOnClickListener(null);
    view2131427918 = null;
  }
}
