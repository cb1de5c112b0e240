/*
 * Connects the banner and the index label in the fragment's inflated layout to the fragment's
 * fields. unbind nulls them again and can run only once per binding.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsaren.combase.ui.widget.text.RoundBaseTextView;
import com.calsaren.library.photodiagnosis.R;
import com.youth.banner.Banner;

public class PhotoDiagnosisIdentifyResultDetailImageFragment_ViewBinding implements Unbinder {
  private PhotoDiagnosisIdentifyResultDetailImageFragment target;

  public PhotoDiagnosisIdentifyResultDetailImageFragment_ViewBinding(
      PhotoDiagnosisIdentifyResultDetailImageFragment target, View source) {
    this.target = target;

    // A missing view, or a view of the wrong type, fails immediately with an exception that names
    // the field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_photo_diagnosis_identify_result_detail_image, "field 'banner'", Banner.class);
    target.tvImageIndex = Utils.findRequiredViewAsType(source, R.id.tv_photo_diagnosis_identify_result_detail_image_index, "field 'tvImageIndex'", RoundBaseTextView.class);
  }

  @Override
  public void unbind() {
    PhotoDiagnosisIdentifyResultDetailImageFragment target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvImageIndex = null;
  }
}
