/*
 * Binds the tab strip and ViewPager of QASquareFragment from its inflated layout, and clears them
 * on unbind.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.flyco.tablayout.SlidingTabLayout;

public class QASquareFragment_ViewBinding implements Unbinder {
  private QASquareFragment target;

  @UiThread
  public QASquareFragment_ViewBinding(QASquareFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws here, so both fields are set once construction
    // returns.
    target.tabQaSquare = Utils.findRequiredViewAsType(source, R.id.tab_qa_square, "field 'tabQaSquare'", SlidingTabLayout.class);
    target.vpQaSquare = Utils.findRequiredViewAsType(source, R.id.vp_qa_square, "field 'vpQaSquare'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QASquareFragment target = this.target;
    // Unbinding twice throws; the binding drops its target before clearing the fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabQaSquare = null;
    target.vpQaSquare = null;
  }
}
