package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;

/**
 * Looks up the required views in the given root; a missing id throws an error naming the field or
 * method. unbind clears the fields and the back listener.
 */
public class DiagnosisCropSelectActivity_ViewBinding implements Unbinder {
  private DiagnosisCropSelectActivity target;

  private View ivBackView;

  public DiagnosisCropSelectActivity_ViewBinding(DiagnosisCropSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiagnosisCropSelectActivity_ViewBinding(final DiagnosisCropSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvDiagnosisCropSelect = Utils.findRequiredViewAsType(source, R.id.rv_diagnosis_crop_select, "field 'rvDiagnosisCropSelect'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // Repeat taps arriving in quick succession are dropped before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DiagnosisCropSelectActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvDiagnosisCropSelect = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
