/*
 * Attaches CommonBaseCameraCropImageLayoutActivity's title, right icon and crop layout fields to
 * views found under a root view. Taps on the right icon and the back button both go to
 * onClickedView through debouncing listeners. unbind clears the fields and detaches both
 * listeners, and throws if run a second time.
 */
package com.renvovo.jingchu.camera.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvovo.jingchu.camera.R;
import com.renvovo.jingchu.camera.view.crop.CropImageLayout;

public class CommonBaseCameraCropImageLayoutActivity_ViewBinding implements Unbinder {
  private CommonBaseCameraCropImageLayoutActivity target;

  /**
   * Kept so unbind can remove the right icon's click listener.
   */
  private View view2131427565;

  /**
   * Kept so unbind can remove the back button's click listener.
   */
  private View view2131427533;

  public CommonBaseCameraCropImageLayoutActivity_ViewBinding(
      CommonBaseCameraCropImageLayoutActivity target) {
    // Uses the window's decor view as root, so every id is searched across the full activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CommonBaseCameraCropImageLayoutActivity_ViewBinding(
      final CommonBaseCameraCropImageLayoutActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The right icon is both a field and a click source, so it is found once, cast, then given the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_right_common_default, "field 'ivRightDefault' and method 'onClickedView'");
    target.ivRightDefault = Utils.castView(view, R.id.iv_right_common_default, "field 'ivRightDefault'", ImageView.class);
    view2131427565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.cropImageLayout = Utils.findRequiredViewAsType(source, R.id.cil_camera_crop_image_layout, "field 'cropImageLayout'", CropImageLayout.class);
    // The back button is looked up only to get the click handler, not stored as a field.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedView'");
    view2131427533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonBaseCameraCropImageLayoutActivity target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRightDefault = null;
    target.cropImageLayout = null;

    // Removing the listeners breaks their reference to the activity.
    view2131427565.setOnClickListener(null);
    view2131427565 = null;
    view2131427533.setOnClickListener(null);
    view2131427533 = null;
  }
}
