/*
 * Binds CommonBaseCameraActivity's views. The constructor looks up each required view in the
 * source, assigns the four view fields, and attaches a DebouncingOnClickListener to each of the
 * eight clickable views. Each listener forwards to target.onClickedView. Each clicked view is also
 * kept in a field so that unbind can detach its listener. unbind clears fields and listeners once
 * and throws if called a second time.
 */
package com.renvovo.jingchu.camera.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvovo.jingchu.camera.R;
import com.renvovo.jingchu.camera.view.camera.CommonCameraPreview;

public class CommonBaseCameraActivity_ViewBinding implements Unbinder {
  private CommonBaseCameraActivity target;

  private View view7f0b00ed;

  private View view7f0b020b;

  private View view7f0b00cd;

  private View view7f0b00dd;

  private View view7f0b00da;

  private View view7f0b00dc;

  private View view7f0b020d;

  private View view7f0b006c;

  @UiThread
  public CommonBaseCameraActivity_ViewBinding(CommonBaseCameraActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must be in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonBaseCameraActivity_ViewBinding(final CommonBaseCameraActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is absent from the source, so the layout must
    // contain every id bound here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_common_default, "field 'ivRightDefault' and method 'onClickedView'");
    // The same view serves as both a field and a click source; castView checks that it is an
    // ImageView.
    target.ivRightDefault = Utils.castView(view, R.id.iv_right_common_default, "field 'ivRightDefault'", ImageView.class);
    view7f0b00ed = view;
    // All listeners call the single onClickedView, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.ivCropImageView = Utils.findRequiredViewAsType(source, R.id.iv_common_base_camera_preview_frame, "field 'ivCropImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ccp_common_base_camera_preview, "field 'commonCameraPreview' and method 'onClickedView'");
    target.commonCameraPreview = Utils.castView(view, R.id.ccp_common_base_camera_preview, "field 'commonCameraPreview'", CommonCameraPreview.class);
    view7f0b006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // Click-only views get no activity field; the stored reference exists only so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedView'");
    view7f0b00cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_common_base_camera_preview_take_photo, "method 'onClickedView'");
    view7f0b00dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_common_base_camera_preview_album, "method 'onClickedView'");
    view7f0b00da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common_base_camera_preview_album, "method 'onClickedView'");
    view7f0b020b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_common_base_camera_preview_help, "method 'onClickedView'");
    view7f0b00dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common_base_camera_preview_help, "method 'onClickedView'");
    view7f0b020d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonBaseCameraActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null.
    target.tvTitle = null;
    target.ivRightDefault = null;
    target.ivCropImageView = null;
    target.commonCameraPreview = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the target.
    view7f0b00ed.setOnClickListener(null);
    view7f0b00ed = null;
    view7f0b006c.setOnClickListener(null);
    view7f0b006c = null;
    view7f0b00cd.setOnClickListener(null);
    view7f0b00cd = null;
    view7f0b00dd.setOnClickListener(null);
    view7f0b00dd = null;
    view7f0b00da.setOnClickListener(null);
    view7f0b00da = null;
    view7f0b020b.setOnClickListener(null);
    view7f0b020b = null;
    view7f0b00dc.setOnClickListener(null);
    view7f0b00dc = null;
    view7f0b020d.setOnClickListener(null);
    view7f0b020d = null;
  }
}
