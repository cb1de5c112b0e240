/*
 * Connects MeasureFieldConfirmActivity to its layout. The constructor finds each required view in
 * source, stores it in the activity's field and, for clickable views, sets a debouncing listener
 * that forwards to onClickedView. The one-argument constructor uses the window's decor view as
 * source. unbind reverses all of this and may run only once; a second call throws. The private
 * view fields keep the clickable views so their listeners can be removed later.
 */
package com.calsaren.base.map.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.base.map.R;

public class MeasureFieldConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is the check for bindings already cleared.
   */
  private MeasureFieldConfirmActivity target;

  private View view7f0b0296;

  private View view7f0b02b8;

  private View view7f0b0273;

  private View view7f0b02dc;

  private View view7f0b02bf;

  public MeasureFieldConfirmActivity_ViewBinding(MeasureFieldConfirmActivity target) {
    // The decor view covers the whole window, so any id in the content layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public MeasureFieldConfirmActivity_ViewBinding(final MeasureFieldConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted description if the id is
    // missing or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Clickable views are first fetched without a type, so the same view can be cast into the
    // field and also kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_measure_field_confirm, "field 'tvSave' and method 'onClickedView'");
    target.tvSave = Utils.castView(view, R.id.tv_measure_field_confirm, "field 'tvSave'", TextView.class);
    view7f0b0296 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_measure_field_confirm, "field 'recyclerView'", RecyclerView.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_measure_field_customer, "field 'tvCustomer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_measure_field_customer_select, "field 'clSelectCustomer' and method 'onClickedView'");
    target.clSelectCustomer = Utils.castView(view, R.id.cl_measure_field_customer_select, "field 'clSelectCustomer'", ConstraintLayout.class);
    view7f0b02b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lgt_measure_field_farmer_selection_value, "field 'tvLGTFarmerSelectionValue' and method 'onClickedView'");
    target.tvLGTFarmerSelectionValue = Utils.castView(view, R.id.tv_lgt_measure_field_farmer_selection_value, "field 'tvLGTFarmerSelectionValue'", TextView.class);
    view7f0b0273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.clLGTFarmerSelection = Utils.findRequiredViewAsType(source, R.id.cl_lgt_measure_field_farmer_selection, "field 'clLGTFarmerSelection'", ConstraintLayout.class);
    // ivBack and the go-back text have no field in the activity; they are fetched only to attach
    // the click handler, and the private field keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedView'");
    view7f0b02dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_measure_field_confirm_go_back, "method 'onClickedView'");
    view7f0b02bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeasureFieldConfirmActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSave = null;
    target.recyclerView = null;
    target.tvCustomer = null;
    target.clSelectCustomer = null;
    target.tvLGTFarmerSelectionValue = null;
    target.clLGTFarmerSelection = null;

    // Clearing each listener removes the anonymous listener that refers to the activity, and
    // nulling the field lets the view go.
    view7f0b0296.setOnClickListener(null);
    view7f0b0296 = null;
    view7f0b02b8.setOnClickListener(null);
    view7f0b02b8 = null;
    view7f0b0273.setOnClickListener(null);
    view7f0b0273 = null;
    view7f0b02dc.setOnClickListener(null);
    view7f0b02dc = null;
    view7f0b02bf.setOnClickListener(null);
    view7f0b02bf = null;
  }
}
