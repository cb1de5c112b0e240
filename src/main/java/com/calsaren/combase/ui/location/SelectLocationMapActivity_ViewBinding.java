/*
 * Connects SelectLocationMapActivity's view fields and click handling to views found by id in its
 * layout, and detaches them again in unbind. The constructor looks up every view and assigns ten
 * of them to the activity's fields. It also hooks six clickable views to the activity's single
 * onClickedView handler. Each of those six is kept in a private field here so unbind can remove
 * its listener. unbind may run only once: it clears the activity's view fields, removes the
 * listeners and drops its own references.
 */
package com.calsaren.combase.ui.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.combase.R;
import com.amap.api.maps.MapView;

public class SelectLocationMapActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null also marks the bindings as already
   * cleared.
   */
  private SelectLocationMapActivity target;

  /**
   * The six clickable views are held only so unbind can clear their listeners. The back, title bar
   * and measure-location views have no activity field and are reachable only through these fields.
   */
  private View viewConfirm;

  private View viewSearchTipsList;

  private View viewBottomInfo;

  private View viewBack;

  private View viewTitleTop;

  private View viewMeasureLocation;

  public SelectLocationMapActivity_ViewBinding(SelectLocationMapActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found. The activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectLocationMapActivity_ViewBinding(final SelectLocationMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted description if the id is
    // missing, and castView fails the same way when the view has another type. Layout ids and
    // field types must therefore stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_common_default, "field 'tvConfirm' and method 'onClickedView'");
    target.tvConfirm = Utils.castView(view, R.id.tv_common_default, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    // The debouncing listener drops a repeated click that arrives before the previous one is
    // re-enabled. It passes the clicked view, so the one onClickedView method can tell all six
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_base_select_location_map_view, "field 'mapView'", MapView.class);
    // The search field is looked up as a TextView, so the activity's etSearch field must accept a
    // TextView.
    target.etSearch= Utils.findRequiredViewAsType(source, R.id.et_base_select_location_input, "field 'etSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_base_search_list_show, "field 'llSearchTipsList' and method 'onClickedView'");
    target.llSearchTipsList = Utils.castView(view, R.id.ll_base_search_list_show, "field 'llSearchTipsList'", LinearLayout.class);
    viewSearchTipsList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.rvSearchTipsList = Utils.findRequiredViewAsType(source, R.id.ll_base_search_recycler_view, "field 'rvSearchTipsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cl_base_select_location_info, "field 'llBottomInfo' and method 'onClickedView'");
    target.llBottomInfo = Utils.castView(view, R.id.cl_base_select_location_info, "field 'llBottomInfo'", ConstraintLayout.class);
    viewBottomInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tvInfoAddress = Utils.findRequiredViewAsType(source, R.id.tv_base_select_location_info_address, "field 'tvInfoAddress'", TextView.class);
    target.tvInfoLat = Utils.findRequiredViewAsType(source, R.id.tv_base_select_location_info_lat, "field 'tvInfoLat'", TextView.class);
    target.tvInfoLon= Utils.findRequiredViewAsType(source, R.id.tv_base_select_location_info_lon, "field 'tvInfoLon'", TextView.class);
    // From here on, views are bound for clicks only, so each description names just the method.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title_top, "method 'onClickedView'");
    viewTitleTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_measure_location, "method 'onClickedView'");
    viewMeasureLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectLocationMapActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds the views after unbind.
    target.tvTitle = null;
    target.tvConfirm = null;
    target.mapView = null;
    target.etSearch = null;
    target.llSearchTipsList = null;
    target.rvSearchTipsList = null;
    target.llBottomInfo = null;
    target.tvInfoAddress = null;
    target.tvInfoLat = null;
    target.tvInfoLon = null;

    // Each listener is removed before the view reference is dropped, because the listener captures
    // the target activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewSearchTipsList.setOnClickListener(null);
    viewSearchTipsList = null;
    viewBottomInfo.setOnClickListener(null);
    viewBottomInfo = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTitleTop.setOnClickListener(null);
    viewTitleTop= null;
    viewMeasureLocation.setOnClickListener(null);
    viewMeasureLocation = null;
  }
}
