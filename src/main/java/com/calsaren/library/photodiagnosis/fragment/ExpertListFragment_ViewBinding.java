/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields to the views with the matching
 * ids in the inflated layout. unbind sets both fields to null, so the fragment no longer holds
 * those views.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExpertListFragment_ViewBinding implements Unbinder {
  private ExpertListFragment target;

  public ExpertListFragment_ViewBinding(ExpertListFragment target, View source) {
    this.target = target;

    target.rvExpertList = Utils.findRequiredViewAsType(source, R.id.rv_expert_list, "field 'rvExpertList'", RecyclerView.class);
    target.srlExpertList = Utils.findRequiredViewAsType(source, R.id.srl_expert_list, "field 'srlExpertList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExpertListFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExpertList = null;
    target.srlExpertList = null;
  }
}
