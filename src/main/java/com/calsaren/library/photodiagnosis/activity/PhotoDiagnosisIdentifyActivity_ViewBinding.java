/*
 * Binds the identify activity's three view fields by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, so the layout ids
 * must match these fields. unbind can run only once: the target reference is cleared before the
 * fields, so a second call throws IllegalStateException.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.view.AutoPhotoDiagnosisScannerView;

public class PhotoDiagnosisIdentifyActivity_ViewBinding implements Unbinder {
  private PhotoDiagnosisIdentifyActivity target;

  public PhotoDiagnosisIdentifyActivity_ViewBinding(PhotoDiagnosisIdentifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDiagnosisIdentifyActivity_ViewBinding(PhotoDiagnosisIdentifyActivity target,
      View source) {
    this.target = target;

    target.ivScaleImage = Utils.findRequiredViewAsType(source, R.id.iv_photo_diagnosis_identify_image, "field 'ivScaleImage'", ImageView.class);
    target.ivIdentifyFrame = Utils.findRequiredViewAsType(source, R.id.iv_photo_diagnosis_identify_frame, "field 'ivIdentifyFrame'", ImageView.class);
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.iv_photo_diagnosis_identify_scan_view, "field 'scannerView'", AutoPhotoDiagnosisScannerView.class);
  }

  @Override
  public void unbind() {
    PhotoDiagnosisIdentifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScaleImage = null;
    target.ivIdentifyFrame = null;
    target.scannerView = null;
  }
}
