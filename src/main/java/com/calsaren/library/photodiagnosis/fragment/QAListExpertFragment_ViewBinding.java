package com.calsaren.library.photodiagnosis.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Connects the RecyclerView and the refresh layout in QAListExpertFragment's inflated layout to
 * its fields. unbind clears them, and calling it twice throws IllegalStateException.
 */
public class QAListExpertFragment_ViewBinding implements Unbinder {
  private QAListExpertFragment target;

  public QAListExpertFragment_ViewBinding(QAListExpertFragment target, View source) {
    this.target = target;

    // A missing view, or a view of the wrong type, throws immediately with an exception naming the
    // field.
    target.rvQaChild = Utils.findRequiredViewAsType(source, R.id.rv_qa_child, "field 'rvQaChild'", RecyclerView.class);
    target.srlQaList = Utils.findRequiredViewAsType(source, R.id.srl_qa_list, "field 'srlQaList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QAListExpertFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQaChild = null;
    target.srlQaList = null;
  }
}
