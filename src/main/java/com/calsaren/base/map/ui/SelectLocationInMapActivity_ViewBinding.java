/*
 * Connects SelectLocationInMapActivity to its layout. The constructor looks up every required
 * view, including the map view, stores each in its activity field, and gives five views a
 * debouncing listener that calls onClickedView. The one-argument constructor searches the window's
 * decor view. unbind clears every field and listener and throws if it is called a second time.
 */
package com.calsaren.base.map.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.base.map.R;
import com.calsaren.base.map.view.AknMapView;

public class SelectLocationInMapActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which marks the bindings as already cleared.
   */
  private SelectLocationInMapActivity target;

  private View view7f0b0296;

  private View view7f0b02b0;

  private View view7f0b0273;

  private View view7f0b0420;

  private View view7f0b0423;

  public SelectLocationInMapActivity_ViewBinding(SelectLocationInMapActivity target) {
    // The decor view covers the whole window, so every id in the content layout is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public SelectLocationInMapActivity_ViewBinding(final SelectLocationInMapActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the map id is missing or the view is not an AknMapView.
    target.aknMapView = Utils.findRequiredViewAsType(source, R.id.mv_base_select_location_map_view, "field 'aknMapView'", AknMapView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Fetched without a type first, so the same view can be cast into tvConfirm and also kept for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_common_default, "field 'tvConfirm' and method 'onClickedView'");
    target.tvConfirm = Utils.castView(view, R.id.tv_common_default, "field 'tvConfirm'", TextView.class);
    view7f0b0296 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap on confirm is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // Declared as a TextView, so the lookup succeeds for any TextView, including an EditText.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_base_select_location_input, "field 'etSearch'", TextView.class);
    // The tips panel is both a field and a click target, so it follows the same fetch, cast and
    // keep sequence.
    view = Utils.findRequiredView(source, R.id.ll_base_search_list_show, "field 'llSearchTipsList' and method 'onClickedView'");
    target.llSearchTipsList = Utils.castView(view, R.id.ll_base_search_list_show, "field 'llSearchTipsList'", LinearLayout.class);
    view7f0b02b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.rvSearchTipsList = Utils.findRequiredViewAsType(source, R.id.ll_base_search_recycler_view, "field 'rvSearchTipsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cl_base_select_location_info, "field 'llBottomInfo' and method 'onClickedView'");
    target.llBottomInfo = Utils.castView(view, R.id.cl_base_select_location_info, "field 'llBottomInfo'", ConstraintLayout.class);
    view7f0b0420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tvInfoAddress = Utils.findRequiredViewAsType(source, R.id.tv_base_select_location_info_address, "field 'tvInfoAddress'", TextView.class);
    target.tvInfoLat = Utils.findRequiredViewAsType(source, R.id.tv_base_select_location_info_lat, "field 'tvInfoLat'", TextView.class);
    target.tvInfoLon = Utils.findRequiredViewAsType(source, R.id.tv_base_select_location_info_lon, "field 'tvInfoLon'", TextView.class);
    // ivBack and ll_title_top have no field in the activity; they are fetched only to attach the
    // click handler, and the private field keeps each for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedView'");
    view7f0b0273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title_top, "method 'onClickedView'");
    view7f0b0423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectLocationInMapActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means code that runs after unbind sees null instead of views
    // from the old layout.
    target.aknMapView = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.etSearch = null;
    target.llSearchTipsList = null;
    target.rvSearchTipsList = null;
    target.llBottomInfo = null;
    target.tvInfoAddress = null;
    target.tvInfoLat = null;
    target.tvInfoLon = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, and nulling the field then lets the view go.
    view7f0b0296.setOnClickListener(null);
    view7f0b0296 = null;
    view7f0b02b0.setOnClickListener(null);
    view7f0b02b0 = null;
    view7f0b0420.setOnClickListener(null);
    view7f0b0420 = null;
    view7f0b0273.setOnClickListener(null);
    view7f0b0273 = null;
    view7f0b0423.setOnClickListener(null);
    view7f0b0423 = null;
  }
}
