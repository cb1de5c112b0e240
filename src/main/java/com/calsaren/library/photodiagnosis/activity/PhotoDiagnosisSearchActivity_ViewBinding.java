/*
 * Connects PhotoDiagnosisSearchActivity to the views of its search layout, and sends clicks on the
 * clear icon, search text, history-clear text and back icon to its onClickedView through
 * debouncing listeners. The default constructor searches the activity's decor view. Each required
 * view is looked up, cast and stored on the target, and the view itself is also kept here. unbind
 * nulls those fields, removes the four listeners, and throws if it is called again.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PhotoDiagnosisSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private PhotoDiagnosisSearchActivity target;

  /**
   * These view references exist so that unbind can detach listeners from the exact instances they
   * were set on.
   */
  private View ivSearchClearView;

  private View tvSearchView;

  private View tvSearchHistoryClearView;

  /**
   * The back icon has no field on the activity. It is bound only for its click handler.
   */
  private View ivSearchBackView;

  public PhotoDiagnosisSearchActivity_ViewBinding(PhotoDiagnosisSearchActivity target) {
    // The decor view covers the whole window, so the ids below are resolved anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDiagnosisSearchActivity_ViewBinding(final PhotoDiagnosisSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Looked up once as a View and then cast, so the same instance becomes the field and receives
    // the listener. A missing id raises an error that names the quoted field and method.
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onClickedView'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    ivSearchClearView = view;
    // onClickedView applies its own per-id 200 ms guard after this debouncing, so quick repeats
    // are filtered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClickedView'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tvSearchHistory = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'tvSearchHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_history_clear, "field 'tvSearchHistoryClear' and method 'onClickedView'");
    target.tvSearchHistoryClear = Utils.castView(view, R.id.tv_search_history_clear, "field 'tvSearchHistoryClear'", TextView.class);
    tvSearchHistoryClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_search_list, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.clNoneLayout = Utils.findRequiredViewAsType(source, R.id.cl_search_history_none, "field 'clNoneLayout'", ConstraintLayout.class);
    // Bound last and only for clicks. onClickedView finishes the activity for this id.
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'onClickedView'");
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
    PhotoDiagnosisSearchActivity target = this.target;
    // A repeat unbind fails here, before it can touch the already-cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivSearchClear = null;
    target.tvSearch = null;
    target.tvSearchHistory = null;
    target.tvSearchHistoryClear = null;
    target.tagFlowLayout = null;
    target.clNoneLayout = null;

    // Removing the listeners lets the handlers, which capture target, be released along with the
    // activity.
    ivSearchClearView.setOnClickListener(null);
    ivSearchClearView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvSearchHistoryClearView.setOnClickListener(null);
    tvSearchHistoryClearView = null;
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
  }
}
