/*
 * Binds CommonPhotoViewPagerActivity's four view fields from its layout and clears them in unbind.
 * No click listeners are set here, because the activity attaches the back button's handler itself.
 */
package com.calsaren.combase.ui.photo_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsaren.combase.R;
import com.calsaren.combase.ui.widget.HackyViewPager;

public class CommonPhotoViewPagerActivity_ViewBinding implements Unbinder {
  private CommonPhotoViewPagerActivity target;

  public CommonPhotoViewPagerActivity_ViewBinding(CommonPhotoViewPagerActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommonPhotoViewPagerActivity_ViewBinding(CommonPhotoViewPagerActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvBaseTitle, "field 'tvTitle'", TextView.class);
    target.hackyViewPager = Utils.findRequiredViewAsType(source, R.id.iv_common_photo_view_pager, "field 'hackyViewPager'", HackyViewPager.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_common_photo_count, "field 'tvCount'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBaseBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonPhotoViewPagerActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.hackyViewPager = null;
    target.tvCount = null;
    target.ivBack = null;
  }
}
