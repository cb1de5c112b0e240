/*
 * Finds the list and the tips ConstraintLayout by their ids in the inflated view and assigns them
 * to the fragment's fields. findRequiredViewAsType fails if either view is missing or has another
 * type. unbind sets both fields to null and drops the reference to the fragment.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;

public class PhotoDiagnosisIdentifyResultDetailChildFragment_ViewBinding implements Unbinder {
  private PhotoDiagnosisIdentifyResultDetailChildFragment target;

  public PhotoDiagnosisIdentifyResultDetailChildFragment_ViewBinding(PhotoDiagnosisIdentifyResultDetailChildFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo_diagnosis_identify_result_detail_prevention_suggestion, "field 'recyclerView'", RecyclerView.class);
    target.clBottomWatchTips = Utils.findRequiredViewAsType(source, R.id.cl_photo_diagnosis_identify_result_detail_prevention_suggestion_tips, "field 'clBottomWatchTips'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PhotoDiagnosisIdentifyResultDetailChildFragment target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.clBottomWatchTips = null;
  }
}
