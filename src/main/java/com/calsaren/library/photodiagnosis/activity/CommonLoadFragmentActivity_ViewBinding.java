/*
 * Links CommonLoadFragmentActivity's annotated fields and click handler to views in a layout. The
 * constructor looks up tvTitle, cl_container and ivBack and assigns them to the activity. It
 * routes ivBack clicks to onClickedView. unbind() undoes this once.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;

public class CommonLoadFragmentActivity_ViewBinding implements Unbinder {
  private CommonLoadFragmentActivity target;

  private View ivBackView;

  public CommonLoadFragmentActivity_ViewBinding(CommonLoadFragmentActivity target) {
    // With no source view given, the activity window's decor view is searched, so it must be
    // called after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CommonLoadFragmentActivity_ViewBinding(final CommonLoadFragmentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when the id is missing or has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedView'");
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonLoadFragmentActivity target = this.target;
    // A second unbind() throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.clContainer = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
