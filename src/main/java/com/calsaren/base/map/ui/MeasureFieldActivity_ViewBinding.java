/*
 * Connects the views of the MeasureFieldActivity layout to that activity's fields and routes their
 * clicks, following the ButterKnife Unbinder contract. The constructor looks up each view by
 * resource id under a root view and writes it into the matching field of the target. For each
 * clickable view it also installs a debounced listener that forwards the click to
 * target.onClickedView, and it keeps that view in one of this object's own fields. unbind later
 * uses those saved views to detach the listeners. Binding needs an already inflated layout. unbind
 * may run only once, and afterwards every view field in the target is null.
 */
package com.calsaren.base.map.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.base.map.R;
import com.calsaren.base.map.view.AknMapView;

/**
 * Holds the bound activity plus one reference per clickable view; views that only display are
 * written into the target and get no entry here.
 */
public class MeasureFieldActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and then relies on that null to
   * reject a second call.
   */
  private MeasureFieldActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can clear that
   * listener; where the target also has a field for the view, both hold the same object.
   */
  private View viewSearch;

  private View viewStartDraw;

  private View viewRecovery;

  private View viewRevoke;

  private View viewClear;

  private View viewGotPoint;

  private View viewGotPointFromLocation;

  private View viewNextStep;

  private View viewBottomInfo;

  private View viewSearchTip;

  private View viewTopSearch;

  private View viewSearchKeywordTab;

  private View viewSearchPointTab;

  private View viewSearchKeywordClose;

  private View viewSearchPointPanel;

  /**
   * Saved row views for the three point-type options; the text views inside each option are not
   * saved because they receive no listener.
   */
  private View viewPointTypeGcj;

  private View viewPointTypeGps;

  private View viewPointTypeBd;

  private View viewQuit;

  private View viewPolygonShowHide;

  private View viewCopyPoint;

  /**
   * Text and image versions of previous, delete and next point are saved separately because each
   * carries its own listener.
   */
  private View viewTvPrePoint;

  private View viewTvDeletePoint;

  private View viewTvNextPoint;

  private View viewIvPrePoint;

  private View viewIvDeletePoint;

  private View viewIvNextPoint;

  /**
   * From here on the fields hold clickable views that have no field in the target, so these are
   * the references unbind uses to reach them.
   */
  private View viewBack;

  private View viewAdd;

  private View viewMinus;

  private View viewLocation;

  private View viewMapStyle;

  private View viewTitle;

  private View viewSearchSelect;

  private View viewSearchEmpty;

  private View viewSearchPointConfirm;

  private View viewFarmLocation;

  /**
   * Binds against the window's decor view, the root that contains the activity's content, so every
   * id in the layout can be found under it; the content view must already be set, or the first
   * required lookup fails.
   */
  public MeasureFieldActivity_ViewBinding(MeasureFieldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the target's fields to views found under source and wires click handling; target is
   * final because the anonymous listeners below capture it. Every lookup is required: a missing id
   * or a view of the wrong class makes the Utils call throw with the quoted description, so
   * binding stops at the first failure and later fields stay unset.
   */
  public MeasureFieldActivity_ViewBinding(final MeasureFieldActivity target, View source) {
    // Kept so unbind can later clear the fields of this same activity.
    this.target = target;

    // Views that only display go through findRequiredViewAsType, which does the lookup and the
    // type check in one call and sets no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_measure_title, "field 'tvTitle'", TextView.class);
    target.aknMapView = Utils.findRequiredViewAsType(source, R.id.mv_measure_field_map_view, "field 'aknMapView'", AknMapView.class);
    // Reused for each clickable view: looked up once as a plain View, then cast into the target
    // field, saved in this binding and given a listener.
    View view;
    // The description names both the field and the click method, so a failure message says which
    // binding needed the missing id.
    view = Utils.findRequiredView(source, R.id.tv_base_measure_search, "field 'ivSearch' and method 'onClickedView'");
    target.ivSearch = Utils.castView(view, R.id.tv_base_measure_search, "field 'ivSearch'", TextView.class);
    viewSearch = view;
    // DebouncingOnClickListener collapses clicks that arrive in quick succession, so a double tap
    // does not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls this one method; passing v gives the single handler
        // the view that was tapped, which is its only way to tell the many sources apart.
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_measure_start_draw, "field 'ivStartMeasure' and method 'onClickedView'");
    target.ivStartMeasure = Utils.castView(view, R.id.iv_base_measure_start_draw, "field 'ivStartMeasure'", ImageView.class);
    viewStartDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // Only looked up: this image gets no listener from this binding, and location clicks come
    // through the separate view_base_measure_location view bound near the end.
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_base_measure_location, "field 'ivLocation'", ImageView.class);
    // The container gets no listener; only the recovery and revoke text views bound next receive
    // clicks.
    target.clRecoveryRevoke = Utils.findRequiredViewAsType(source, R.id.cl_base_measure_recovery_revoke, "field 'clRecoveryRevoke'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_base_measure_recovery, "field 'tvRecoveryMeasure' and method 'onClickedView'");
    target.tvRecoveryMeasure = Utils.castView(view, R.id.tv_base_measure_recovery, "field 'tvRecoveryMeasure'", TextView.class);
    viewRecovery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_measure_revoke, "field 'tvRevokeMeasure' and method 'onClickedView'");
    target.tvRevokeMeasure = Utils.castView(view, R.id.tv_base_measure_revoke, "field 'tvRevokeMeasure'", TextView.class);
    viewRevoke = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The clear icon is saved in viewClear, like the others, so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_base_measure_clear, "field 'ivClearMeasure' and method 'onClickedView'");
    target.ivClearMeasure = Utils.castView(view, R.id.iv_base_measure_clear, "field 'ivClearMeasure'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // bgGotPoint and ivGotPoint are distinct views; only ivGotPoint and the location variant after
    // it receive clicks.
    target.bgGotPoint = Utils.findRequiredViewAsType(source, R.id.bg_base_measure_got_point, "field 'bgGotPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_base_measure_got_point, "field 'ivGotPoint' and method 'onClickedView'");
    target.ivGotPoint = Utils.castView(view, R.id.iv_base_measure_got_point, "field 'ivGotPoint'", ImageView.class);
    viewGotPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_measure_got_point_form_location, "field 'ivGotPointLocation' and method 'onClickedView'");
    target.ivGotPointLocation = Utils.castView(view, R.id.iv_base_measure_got_point_form_location, "field 'ivGotPointLocation'", ImageView.class);
    viewGotPointFromLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // As with ivLocation, the map style image has no listener here; map style clicks arrive
    // through view_base_measure_map_style.
    target.ivMapStyle = Utils.findRequiredViewAsType(source, R.id.iv_base_measure_map_style, "field 'ivMapStyle'", ImageView.class);
    // Perimeter and area text views are bound as fields only.
    target.tvPerimeter = Utils.findRequiredViewAsType(source, R.id.tv_bottom_info_land_perimeter, "field 'tvPerimeter'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_bottom_info_land_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_measure_next_step, "field 'tvNextStep' and method 'onClickedView'");
    target.tvNextStep = Utils.castView(view, R.id.tv_base_measure_next_step, "field 'tvNextStep'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.llNextAndQuit = Utils.findRequiredViewAsType(source, R.id.ll_base_measure_quit_and_next, "field 'llNextAndQuit'", LinearLayout.class);
    // The cast requires this element to be a LinearLayout; any other class fails binding with the
    // quoted field description.
    view = Utils.findRequiredView(source, R.id.cl_base_measure_map_bottom_info, "field 'llBottomInfo' and method 'onClickedView'");
    target.llBottomInfo = Utils.castView(view, R.id.cl_base_measure_map_bottom_info, "field 'llBottomInfo'", LinearLayout.class);
    viewBottomInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The search tip panel itself is clickable, so a tap on its area reaches onClickedView with
    // the panel as v.
    view = Utils.findRequiredView(source, R.id.cl_base_measure_map_search, "field 'clSearchTip' and method 'onClickedView'");
    target.clSearchTip = Utils.castView(view, R.id.cl_base_measure_map_search, "field 'clSearchTip'", ConstraintLayout.class);
    viewSearchTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // Neither the result list nor its empty-state text gets a click listener from this binding.
    target.rvSearchTip = Utils.findRequiredViewAsType(source, R.id.rv_base_measure_search, "field 'rvSearchTip'", RecyclerView.class);
    target.tvSearchTipNoData = Utils.findRequiredViewAsType(source, R.id.tv_base_measure_search_no_data, "field 'tvSearchTipNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_base_measure_map_search, "field 'llTopSearch' and method 'onClickedView'");
    target.llTopSearch = Utils.castView(view, R.id.ll_base_measure_map_search, "field 'llTopSearch'", LinearLayout.class);
    viewTopSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The keyword tab and the point tab both forward to onClickedView, which receives whichever
    // tab was tapped.
    view = Utils.findRequiredView(source, R.id.tv_base_measure_search_keyword, "field 'tvSearchKeyWord' and method 'onClickedView'");
    target.tvSearchKeyWord = Utils.castView(view, R.id.tv_base_measure_search_keyword, "field 'tvSearchKeyWord'", TextView.class);
    viewSearchKeywordTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_measure_search_point, "field 'tvSearchPoint' and method 'onClickedView'");
    target.tvSearchPoint = Utils.castView(view, R.id.tv_base_measure_search_point, "field 'tvSearchPoint'", TextView.class);
    viewSearchPointTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The keyword panel and its input field get no listener; the close icon bound next is the
    // clickable part of this panel.
    target.clSearchKeyword = Utils.findRequiredViewAsType(source, R.id.cl_base_measure_search_keyword, "field 'clSearchKeyword'", ConstraintLayout.class);
    target.etSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_base_measure_search_keyword, "field 'etSearchKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_base_measure_search_keyword_close, "field 'ivSearchKeyword' and method 'onClickedView'");
    target.ivSearchKeyword = Utils.castView(view, R.id.iv_base_measure_search_keyword_close, "field 'ivSearchKeyword'", ImageView.class);
    viewSearchKeywordClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // Unlike the keyword panel, the point panel is itself clickable and saved in
    // viewSearchPointPanel.
    view = Utils.findRequiredView(source, R.id.cl_base_measure_search_point, "field 'clSearchPoint' and method 'onClickedView'");
    target.clSearchPoint = Utils.castView(view, R.id.cl_base_measure_search_point, "field 'clSearchPoint'", ConstraintLayout.class);
    viewSearchPointPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // Both coordinate inputs are bound as fields only, with no listener.
    target.etSearchLng = Utils.findRequiredViewAsType(source, R.id.et_base_measure_search_point_jd, "field 'etSearchLng'", EditText.class);
    target.etSearchLat = Utils.findRequiredViewAsType(source, R.id.et_base_measure_search_point_wd, "field 'etSearchLat'", EditText.class);
    // Each point-type option is clickable as a whole, while its two text views are bound
    // separately without listeners, so the option view, not its text, is what reaches
    // onClickedView.
    view = Utils.findRequiredView(source, R.id.ll_base_measure_search_point_type_gcj, "field 'llSearchPointGj' and method 'onClickedView'");
    target.llSearchPointGj = Utils.castView(view, R.id.ll_base_measure_search_point_type_gcj, "field 'llSearchPointGj'", LinearLayout.class);
    viewPointTypeGcj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvSearchPointGj1 = Utils.findRequiredViewAsType(source, R.id.tv_base_measure_search_point_type_gcj1, "field 'tvSearchPointGj1'", TextView.class);
    target.tvSearchPointGj2 = Utils.findRequiredViewAsType(source, R.id.tv_base_measure_search_point_type_gcj2, "field 'tvSearchPointGj2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_base_measure_search_point_type_gps, "field 'llSearchPointGps' and method 'onClickedView'");
    target.llSearchPointGps = Utils.castView(view, R.id.ll_base_measure_search_point_type_gps, "field 'llSearchPointGps'", LinearLayout.class);
    viewPointTypeGps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvSearchPointGps1 = Utils.findRequiredViewAsType(source, R.id.tv_base_measure_search_point_type_gps1, "field 'tvSearchPointGps1'", TextView.class);
    target.tvSearchPointGps2 = Utils.findRequiredViewAsType(source, R.id.tv_base_measure_search_point_type_gps2, "field 'tvSearchPointGps2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_base_measure_search_point_type_bd, "field 'llSearchPointBd' and method 'onClickedView'");
    target.llSearchPointBd = Utils.castView(view, R.id.ll_base_measure_search_point_type_bd, "field 'llSearchPointBd'", LinearLayout.class);
    viewPointTypeBd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvSearchPointBd1 = Utils.findRequiredViewAsType(source, R.id.tv_base_measure_search_point_type_bd1, "field 'tvSearchPointBd1'", TextView.class);
    target.tvSearchPointBd2 = Utils.findRequiredViewAsType(source, R.id.tv_base_measure_search_point_type_bd2, "field 'tvSearchPointBd2'", TextView.class);
    // The quit text is clickable and saved in viewQuit; the llNextAndQuit container bound earlier
    // has no listener.
    view = Utils.findRequiredView(source, R.id.tv_base_measure_quit, "field 'tvQuitField' and method 'onClickedView'");
    target.tvQuitField = Utils.castView(view, R.id.tv_base_measure_quit, "field 'tvQuitField'", TextView.class);
    viewQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The field-count container and its two text views are bound as fields only.
    target.clCircledFieldCount = Utils.findRequiredViewAsType(source, R.id.cl_base_measure_field_count, "field 'clCircledFieldCount'", ConstraintLayout.class);
    target.tvCircledFieldCount = Utils.findRequiredViewAsType(source, R.id.tv_base_measure_field_count, "field 'tvCircledFieldCount'", TextView.class);
    target.tvCircledFieldCountDesc = Utils.findRequiredViewAsType(source, R.id.tv_base_measure_field_count_desc, "field 'tvCircledFieldCountDesc'", TextView.class);
    target.tvBottomInfoTitleDesc = Utils.findRequiredViewAsType(source, R.id.tv_bottom_info_title, "field 'tvBottomInfoTitleDesc'", TextView.class);
    target.tvBottomInfoPoint = Utils.findRequiredViewAsType(source, R.id.tv_bottom_info_point, "field 'tvBottomInfoPoint'", TextView.class);
    target.ivDeviceDirection = Utils.findRequiredViewAsType(source, R.id.iv_base_measure_device_direction_compass, "field 'ivDeviceDirection'", ImageView.class);
    // Two different ids: view_base_measure_polygon_show_hide goes into ivShowHidePolygon with no
    // listener, while the iv_ id bound next is the one that receives clicks.
    target.ivShowHidePolygon = Utils.findRequiredViewAsType(source, R.id.view_base_measure_polygon_show_hide, "field 'ivShowHidePolygon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_base_measure_polygon_show_hide, "field 'ivShowHidePolygonTouchImage' and method 'onClickedView'");
    target.ivShowHidePolygonTouchImage = Utils.castView(view, R.id.iv_base_measure_polygon_show_hide, "field 'ivShowHidePolygonTouchImage'", ImageView.class);
    viewPolygonShowHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The map flag text and the bottom operate container get no listener; the copy, previous,
    // delete and next controls bound after them do.
    target.tvMapFlag = Utils.findRequiredViewAsType(source, R.id.tv_base_measure_map_flag, "field 'tvMapFlag'", TextView.class);
    target.clBottomOperateCircleHandle = Utils.findRequiredViewAsType(source, R.id.cl_bottom_info_operate_circle_handle_layout, "field 'clBottomOperateCircleHandle'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_info_point_copy, "field 'tvBottomOperateCopyPoint' and method 'onClickedView'");
    target.tvBottomOperateCopyPoint = Utils.castView(view, R.id.tv_bottom_info_point_copy, "field 'tvBottomOperateCopyPoint'", TextView.class);
    viewCopyPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // Previous, delete and next point each have a text and an image version, bound to six ids and
    // six listeners; all six forward to onClickedView, so the handler gets whichever of the pair
    // was tapped.
    view = Utils.findRequiredView(source, R.id.tv_bottom_info_operate_circle_handle_layout_pre_point, "field 'tvBottomOperatePrePoint' and method 'onClickedView'");
    target.tvBottomOperatePrePoint = Utils.castView(view, R.id.tv_bottom_info_operate_circle_handle_layout_pre_point, "field 'tvBottomOperatePrePoint'", TextView.class);
    viewTvPrePoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_info_operate_circle_handle_layout_delete_point, "field 'tvBottomOperateDeletePoint' and method 'onClickedView'");
    target.tvBottomOperateDeletePoint = Utils.castView(view, R.id.tv_bottom_info_operate_circle_handle_layout_delete_point, "field 'tvBottomOperateDeletePoint'", TextView.class);
    viewTvDeletePoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_info_operate_circle_handle_layout_next_point, "field 'tvBottomOperateNextPoint' and method 'onClickedView'");
    target.tvBottomOperateNextPoint = Utils.castView(view, R.id.tv_bottom_info_operate_circle_handle_layout_next_point, "field 'tvBottomOperateNextPoint'", TextView.class);
    viewTvNextPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_info_operate_circle_handle_layout_pre_point, "field 'ivBottomOperatePrePoint' and method 'onClickedView'");
    target.ivBottomOperatePrePoint = Utils.castView(view, R.id.iv_bottom_info_operate_circle_handle_layout_pre_point, "field 'ivBottomOperatePrePoint'", ImageView.class);
    viewIvPrePoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_info_operate_circle_handle_layout_delete_point, "field 'ivBottomOperateDeletePoint' and method 'onClickedView'");
    target.ivBottomOperateDeletePoint = Utils.castView(view, R.id.iv_bottom_info_operate_circle_handle_layout_delete_point, "field 'ivBottomOperateDeletePoint'", ImageView.class);
    viewIvDeletePoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_info_operate_circle_handle_layout_next_point, "field 'ivBottomOperateNextPoint' and method 'onClickedView'");
    target.ivBottomOperateNextPoint = Utils.castView(view, R.id.iv_bottom_info_operate_circle_handle_layout_next_point, "field 'ivBottomOperateNextPoint'", ImageView.class);
    viewIvNextPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // From here the descriptions name only the method: these views have no target field, and this
    // binding keeps them only in its own fields.
    view = Utils.findRequiredView(source, R.id.iv_measure_back, "method 'onClickedView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_measure_add, "method 'onClickedView'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_measure_minus, "method 'onClickedView'");
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // This is the clickable location view, separate from the ivLocation image bound without a
    // listener.
    view = Utils.findRequiredView(source, R.id.view_base_measure_location, "method 'onClickedView'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // This is the clickable map style view, separate from the ivMapStyle image.
    view = Utils.findRequiredView(source, R.id.view_base_measure_map_style, "method 'onClickedView'");
    viewMapStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_base_measure_title, "method 'onClickedView'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_base_measure_search_select, "method 'onClickedView'");
    viewSearchSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_base_measure_search_empty, "method 'onClickedView'");
    viewSearchEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_measure_search_point_confirm, "method 'onClickedView'");
    viewSearchPointConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // Last lookup; the constructor returns only after every required view above was found and,
    // where needed, cast.
    view = Utils.findRequiredView(source, R.id.view_base_measure_farm_location, "method 'onClickedView'");
    viewFarmLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  /**
   * Reverses the constructor: clears the target's view fields, then detaches and forgets each
   * saved clickable view. A second call throws IllegalStateException, because the first call
   * leaves this.target null.
   */
  @Override
  public void unbind() {
    // The local copy lets the target's fields be cleared through it after this.target has been
    // nulled.
    MeasureFieldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so the guard above trips on any later call, even one made
    // after a failure partway through this method.
    this.target = null;

    // Nulls every view field the constructor assigned, in the same order, so the activity holds no
    // references to these views; code reading these fields after unbind sees null.
    target.tvTitle = null;
    target.aknMapView = null;
    target.ivSearch = null;
    target.ivStartMeasure = null;
    target.ivLocation = null;
    target.clRecoveryRevoke = null;
    target.tvRecoveryMeasure = null;
    target.tvRevokeMeasure = null;
    target.ivClearMeasure = null;
    target.bgGotPoint = null;
    target.ivGotPoint = null;
    target.ivGotPointLocation = null;
    target.ivMapStyle = null;
    target.tvPerimeter = null;
    target.tvArea = null;
    target.tvNextStep = null;
    target.llNextAndQuit = null;
    target.llBottomInfo = null;
    target.clSearchTip = null;
    target.rvSearchTip = null;
    target.tvSearchTipNoData = null;
    target.llTopSearch = null;
    target.tvSearchKeyWord = null;
    target.tvSearchPoint = null;
    target.clSearchKeyword = null;
    target.etSearchKeyword = null;
    target.ivSearchKeyword = null;
    target.clSearchPoint = null;
    target.etSearchLng = null;
    target.etSearchLat = null;
    target.llSearchPointGj = null;
    target.tvSearchPointGj1 = null;
    target.tvSearchPointGj2 = null;
    target.llSearchPointGps = null;
    target.tvSearchPointGps1 = null;
    target.tvSearchPointGps2 = null;
    target.llSearchPointBd = null;
    target.tvSearchPointBd1 = null;
    target.tvSearchPointBd2 = null;
    target.tvQuitField = null;
    target.clCircledFieldCount = null;
    target.tvCircledFieldCount = null;
    target.tvCircledFieldCountDesc = null;
    target.tvBottomInfoTitleDesc = null;
    target.tvBottomInfoPoint = null;
    target.ivDeviceDirection = null;
    target.ivShowHidePolygon = null;
    target.ivShowHidePolygonTouchImage = null;
    target.tvMapFlag = null;
    target.clBottomOperateCircleHandle = null;
    target.tvBottomOperateCopyPoint = null;
    target.tvBottomOperatePrePoint = null;
    target.tvBottomOperateDeletePoint = null;
    target.tvBottomOperateNextPoint = null;
    target.ivBottomOperatePrePoint = null;
    target.ivBottomOperateDeletePoint = null;
    target.ivBottomOperateNextPoint = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener that captured target,
    // so a view that outlives this binding no longer keeps the activity reachable or calls
    // onClickedView.
    viewSearch.setOnClickListener(null);
    // The listener is cleared before the reference is dropped, because this field is how the
    // binding reaches the view.
    viewSearch = null;
    viewStartDraw.setOnClickListener(null);
    viewStartDraw = null;
    viewRecovery.setOnClickListener(null);
    viewRecovery = null;
    viewRevoke.setOnClickListener(null);
    viewRevoke = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewGotPoint.setOnClickListener(null);
    viewGotPoint = null;
    viewGotPointFromLocation.setOnClickListener(null);
    viewGotPointFromLocation = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewBottomInfo.setOnClickListener(null);
    viewBottomInfo = null;
    viewSearchTip.setOnClickListener(null);
    viewSearchTip = null;
    viewTopSearch.setOnClickListener(null);
    viewTopSearch = null;
    viewSearchKeywordTab.setOnClickListener(null);
    viewSearchKeywordTab = null;
    viewSearchPointTab.setOnClickListener(null);
    viewSearchPointTab = null;
    viewSearchKeywordClose.setOnClickListener(null);
    viewSearchKeywordClose = null;
    viewSearchPointPanel.setOnClickListener(null);
    viewSearchPointPanel = null;
    viewPointTypeGcj.setOnClickListener(null);
    viewPointTypeGcj = null;
    viewPointTypeGps.setOnClickListener(null);
    viewPointTypeGps = null;
    viewPointTypeBd.setOnClickListener(null);
    viewPointTypeBd = null;
    viewQuit.setOnClickListener(null);
    viewQuit = null;
    viewPolygonShowHide.setOnClickListener(null);
    viewPolygonShowHide = null;
    viewCopyPoint.setOnClickListener(null);
    viewCopyPoint = null;
    viewTvPrePoint.setOnClickListener(null);
    viewTvPrePoint = null;
    viewTvDeletePoint.setOnClickListener(null);
    viewTvDeletePoint = null;
    viewTvNextPoint.setOnClickListener(null);
    viewTvNextPoint = null;
    viewIvPrePoint.setOnClickListener(null);
    viewIvPrePoint = null;
    viewIvDeletePoint.setOnClickListener(null);
    viewIvDeletePoint = null;
    viewIvNextPoint.setOnClickListener(null);
    viewIvNextPoint = null;
    // These last views have no target field; clearing their listeners here is the only detaching
    // this binding does for them.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewMapStyle.setOnClickListener(null);
    viewMapStyle = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewSearchSelect.setOnClickListener(null);
    viewSearchSelect = null;
    viewSearchEmpty.setOnClickListener(null);
    viewSearchEmpty = null;
    viewSearchPointConfirm.setOnClickListener(null);
    viewSearchPointConfirm = null;
    // Last entry; after it every saved view field is null and this binding holds no views.
    viewFarmLocation.setOnClickListener(null);
    viewFarmLocation = null;
  }
}
