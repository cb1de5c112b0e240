/*
 * Binds the list and refresh layout of QAListFragment from its inflated layout, and clears them on
 * unbind.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class QAListFragment_ViewBinding implements Unbinder {
  private QAListFragment target;

  @UiThread
  public QAListFragment_ViewBinding(QAListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, so both fields are
    // non-null once construction returns.
    target.rvQaChild = Utils.findRequiredViewAsType(source, R.id.rv_qa_child, "field 'rvQaChild'", RecyclerView.class);
    target.srlQaList = Utils.findRequiredViewAsType(source, R.id.srl_qa_list, "field 'srlQaList'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAListFragment target = this.target;
    // A second unbind throws rather than passing silently, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQaChild = null;
    target.srlQaList = null;
  }
}
