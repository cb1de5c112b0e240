/*
 * Binds the crop activity's title, right icon and crop layout by the camera library's ids, and
 * routes clicks on the back and right icons to onClickedView through debouncing listeners. unbind
 * clears all of it, and it may run only once.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvovo.jingchu.camera.R;
import com.renvovo.jingchu.camera.view.crop.CropImageLayout;

public class PhotoDiagnosisCropImageActivity_ViewBinding implements Unbinder {
  private PhotoDiagnosisCropImageActivity target;

  /**
   * Both views are kept only so unbind can detach their listeners, each of which holds the
   * activity.
   */
  private View ivRightDefaultView;

  private View ivBackView;

  public PhotoDiagnosisCropImageActivity_ViewBinding(PhotoDiagnosisCropImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDiagnosisCropImageActivity_ViewBinding(final PhotoDiagnosisCropImageActivity target,
      View source) {
    this.target = target;

    View view;
    // These ids come from the camera library's R class, the same ones onClickedView compares
    // against.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_common_default, "field 'ivRightDefault' and method 'onClickedView'");
    target.ivRightDefault = Utils.castView(view, R.id.iv_right_common_default, "field 'ivRightDefault'", ImageView.class);
    ivRightDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.cropImageLayout = Utils.findRequiredViewAsType(source, R.id.cil_camera_crop_image_layout, "field 'cropImageLayout'", CropImageLayout.class);
    // The back icon has no field in the activity, so this saved view is this binding's only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDiagnosisCropImageActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRightDefault = null;
    target.cropImageLayout = null;

    ivRightDefaultView.setOnClickListener(null);
    ivRightDefaultView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
