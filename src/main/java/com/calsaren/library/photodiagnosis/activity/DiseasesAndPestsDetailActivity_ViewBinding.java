/*
 * Binds the detail screen's title, index, banner, content and prevention-plan list views by
 * resource id, and sends back-icon clicks to the activity's onClickedView through a debouncing
 * listener. The constructor searches the view tree, so the layout must already be in place. unbind
 * then nulls those fields, detaches the listener and clears the target, which makes a second
 * unbind throw.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.youth.banner.Banner;

public class DiseasesAndPestsDetailActivity_ViewBinding implements Unbinder {
  private DiseasesAndPestsDetailActivity target;

  /**
   * Keeps the back view so unbind can remove the click listener set on it.
   */
  private View view7f0b0136;

  public DiseasesAndPestsDetailActivity_ViewBinding(DiseasesAndPestsDetailActivity target) {
    // The search root is the window's decor view, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DiseasesAndPestsDetailActivity_ViewBinding(final DiseasesAndPestsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_diseases_and_pests_detail_index, "field 'tvIndex'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_diseases_and_pests_detail, "field 'banner'", Banner.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_diseases_and_pests_detail_content, "field 'tvContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_diseases_and_pests_detail_prevention_plan_list, "field 'recyclerView'", RecyclerView.class);
    // Only a method is bound for this id, so the view lives in view7f0b0136 rather than in an
    // activity field.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedView'");
    view7f0b0136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DiseasesAndPestsDetailActivity target = this.target;
    // After the first unbind the target is null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvIndex = null;
    target.banner = null;
    target.tvContent = null;
    target.recyclerView = null;

    view7f0b0136.setOnClickListener(null);
    view7f0b0136 = null;
  }
}
