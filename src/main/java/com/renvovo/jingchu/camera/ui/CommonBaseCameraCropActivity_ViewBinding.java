/*
 * Attaches CommonBaseCameraCropActivity's annotated fields to views found under a root view. Taps
 * on the right toolbar icon and on the back button both go to onClickedView through debouncing
 * listeners, which the activity filters again. unbind clears the fields, detaches both listeners
 * and may be called only once.
 */
package com.renvovo.jingchu.camera.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvovo.jingchu.camera.R;
import com.renvovo.jingchu.camera.view.largeimage.LargeImageView;

public class CommonBaseCameraCropActivity_ViewBinding implements Unbinder {
  private CommonBaseCameraCropActivity target;

  /**
   * Kept so unbind can remove the right icon's click listener.
   */
  private View view2131427565;

  /**
   * Kept so unbind can remove the back button's click listener.
   */
  private View view2131427533;

  public CommonBaseCameraCropActivity_ViewBinding(CommonBaseCameraCropActivity target) {
    // Uses the window's decor view as root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CommonBaseCameraCropActivity_ViewBinding(final CommonBaseCameraCropActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_right_common_default, "field 'ivRightDefault' and method 'onClickedView'");
    target.ivRightDefault = Utils.castView(view, R.id.iv_right_common_default, "field 'ivRightDefault'", ImageView.class);
    view2131427565 = view;
    // The debouncing listener filters rapid repeated taps before onClickedView applies its own 200
    // ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.ivCropOriginalImageView = Utils.findRequiredViewAsType(source, R.id.iv_common_base_camera_crop_view, "field 'ivCropOriginalImageView'", LargeImageView.class);
    target.ivCropImageView = Utils.findRequiredViewAsType(source, R.id.iv_common_base_camera_crop_frame, "field 'ivCropImageView'", ImageView.class);
    // The back button has no field; it is looked up only to receive the click handler.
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
    CommonBaseCameraCropActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRightDefault = null;
    target.ivCropOriginalImageView = null;
    target.ivCropImageView = null;

    // Detaching the listeners drops their references to the activity.
    view2131427565.setOnClickListener(null);
    view2131427565 = null;
    view2131427533.setOnClickListener(null);
    view2131427533 = null;
  }
}
