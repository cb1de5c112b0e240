/*
 * Connects PhotoDiagnosisSearchResultActivity to its layout. It assigns the edit box, clear icon,
 * search text, tab strip and pager fields, and routes the back, clear and search clicks to
 * onClickedView. It keeps the three clickable views so unbind can detach their listeners and drop
 * every reference.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PhotoDiagnosisSearchResultActivity_ViewBinding implements Unbinder {
  private PhotoDiagnosisSearchResultActivity target;

  private View ivSearchClearView;

  private View tvSearchView;

  private View ivSearchBackView;

  public PhotoDiagnosisSearchResultActivity_ViewBinding(
      PhotoDiagnosisSearchResultActivity target) {
    // Looks views up from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws if its id is absent from the source hierarchy, so a layout
   * missing any of these views fails here.
   */
  public PhotoDiagnosisSearchResultActivity_ViewBinding(
      final PhotoDiagnosisSearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_result, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_result_clear, "field 'ivSearchClear' and method 'onClickedView'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_result_clear, "field 'ivSearchClear'", ImageView.class);
    ivSearchClearView = view;
    // DebouncingOnClickListener ignores a second click arriving before the current one has
    // finished posting, which avoids duplicate searches or double finish calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_result, "field 'tvSearch' and method 'onClickedView'");
    target.tvSearch = Utils.castView(view, R.id.tv_search_result, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_search_result, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_search_result, "field 'viewPager'", ViewPager.class);
    // The back icon has no field on the activity; it is kept only to clear its listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_search_result_back, "method 'onClickedView'");
    ivSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDiagnosisSearchResultActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivSearchClear = null;
    target.tvSearch = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    // Removing the listeners releases the anonymous classes that capture target.
    ivSearchClearView.setOnClickListener(null);
    ivSearchClearView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
  }
}
