/*
 * Assigns the list and refresh-layout fields of the disease and pest fragment from its root view,
 * failing if either id is missing. unbind sets both fields back to null.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiseasesAndPestsFragment_ViewBinding implements Unbinder {
  private DiseasesAndPestsFragment target;

  public DiseasesAndPestsFragment_ViewBinding(DiseasesAndPestsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_diseases_and_pests_list, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_diseases_and_pests_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DiseasesAndPestsFragment target = this.target;
    // A null target means unbind has already been called, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
