/*
 * Binds views and click handlers of BaseCommonWebViewActivity through ButterKnife. The constructor
 * looks up each required view by id in the source view, which is the window's decor view by
 * default. It assigns six fields on the target and attaches debouncing click listeners to two
 * views, both of which call onClickedView. unbind clears those fields and listeners and may run
 * only once.
 */
package com.calsaren.combase.base.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.combase.R;

public class BaseCommonWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call then throws.
   */
  private BaseCommonWebViewActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View butterknife_view_92f6_ivBackView;

  private View butterknife_view_7595_tvNoData;

  public BaseCommonWebViewActivity_ViewBinding(BaseCommonWebViewActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BaseCommonWebViewActivity_ViewBinding(final BaseCommonWebViewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, so every listed id must exist in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineView'");
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_base_common_web_view_title, "field 'llTitle'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_base_common_web_view_content, "field 'llContent'", LinearLayout.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_base_common_web_view_no_data, "field 'llNoContent'", LinearLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_base_common_web_view_layout, "field 'llLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedView'");
    butterknife_view_92f6_ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // Both views share onClickedView, which receives the clicked view and can tell them apart by
    // it.
    view = Utils.findRequiredView(source, R.id.tv_base_common_web_view_no_data, "method 'onClickedView'");
    butterknife_view_7595_tvNoData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseCommonWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call hits the check above.
    this.target = null;

    target.tvTitle = null;
    target.lineView = null;
    target.llTitle = null;
    target.llContent = null;
    target.llNoContent = null;
    target.llLayout = null;

    // The listeners reference the target, so removing them stops these views from holding the
    // activity.
    butterknife_view_92f6_ivBackView.setOnClickListener(null);
    butterknife_view_92f6_ivBackView = null;
    butterknife_view_7595_tvNoData.setOnClickListener(null);
    butterknife_view_7595_tvNoData = null;
  }
}
