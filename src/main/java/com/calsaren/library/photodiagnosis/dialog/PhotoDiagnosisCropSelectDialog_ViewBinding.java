/*
 * Connects the crop-select dialog's views to its fields and sends clicks from the cancel, confirm,
 * start-identify and top empty-area views to the dialog's single onClickedView handler. The
 * constructor looks up every view in the given source view through the required-view lookup, so a
 * missing id fails at bind time rather than leaving a null field. It also keeps the four clickable
 * views so that unbind can remove their listeners. unbind clears the dialog's view fields and
 * those listeners, and it works only once.
 */
package com.calsaren.library.photodiagnosis.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;

public class PhotoDiagnosisCropSelectDialog_ViewBinding implements Unbinder {
  private PhotoDiagnosisCropSelectDialog target;

  /**
   * These views are held only so unbind can detach their listeners. The top empty area has no
   * field on the dialog, so this is its only reference.
   */
  private View cancelView;
  private View confirmView;
  private View startIdentifyView;
  private View topEmptyView;

  public PhotoDiagnosisCropSelectDialog_ViewBinding(final PhotoDiagnosisCropSelectDialog target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "field 'tvCancel' and method 'onClickedView'");
    target.tvCancel = Utils.castView(view, R.id.tv_dialog_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // Every click listener forwards the clicked view to the same onClickedView method, which has
    // to tell the views apart by id. The debouncing base class filters rapid repeat clicks before
    // they are forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "field 'tvConfirm' and method 'onClickedView'");
    target.tvConfirm = Utils.castView(view, R.id.tv_dialog_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common_base_select_crop_start_identify, "field 'tvStartIdentify' and method 'onClickedView'");
    target.tvStartIdentify = Utils.castView(view, R.id.tv_common_base_select_crop_start_identify, "field 'tvStartIdentify'", TextView.class);
    startIdentifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_base_select_crop_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_top_empty, "method 'onClickedView'");
    topEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDiagnosisCropSelectDialog target = this.target;
    // A null target means unbind has already run, so a second call throws instead of returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvStartIdentify = null;
    target.recyclerView = null;

    // Removing each listener breaks the link from the view back to the dialog before the saved
    // reference is dropped.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    startIdentifyView.setOnClickListener(null);
    startIdentifyView = null;
    topEmptyView.setOnClickListener(null);
    topEmptyView = null;
  }
}
