/*
 * Binds CommonPhotoViewActivity's title and PhotoView fields and routes clicks on the back button
 * to onClickedBackView. unbind undoes all of it.
 */
package com.calsaren.combase.ui.photo_view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.combase.R;
import com.github.chrisbanes.photoview.PhotoView;

public class CommonPhotoViewActivity_ViewBinding implements Unbinder {
  private CommonPhotoViewActivity target;

  /**
   * The back button is kept only so unbind can remove its click listener; the activity has no
   * field for it.
   */
  private View viewBaseBack;

  public CommonPhotoViewActivity_ViewBinding(CommonPhotoViewActivity target) {
    // Searches the whole window from the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CommonPhotoViewActivity_ViewBinding(final CommonPhotoViewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvBaseTitle, "field 'tvTitle'", TextView.class);
    target.pvImage = Utils.findRequiredViewAsType(source, R.id.iv_common_photo_view, "field 'pvImage'", PhotoView.class);
    // Throws IllegalStateException naming onClickedBackView if the layout lacks ivBaseBack.
    view = Utils.findRequiredView(source, R.id.ivBaseBack, "method 'onClickedBackView'");
    viewBaseBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBackView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonPhotoViewActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.pvImage = null;

    viewBaseBack.setOnClickListener(null);
    viewBaseBack = null;
  }
}
