/*
 * Binds the photo diagnosis activity's views and click handlers to a PhotoDiagnosisActivity
 * instance, and later undoes that binding. The constructor looks up each id under a source view,
 * casts the view and writes it into the activity's package-visible fields. Eight of those views
 * also get a debouncing click listener that forwards to the activity's single onViewClicked
 * method, which must tell them apart by view id. Each clickable view is kept in a field of its own
 * so unbind can detach its listener, since every listener holds the activity. unbind can run only
 * once, and the target field doubles as the bound flag.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class PhotoDiagnosisActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to detect a second call and clears it
   * first, so that a second call throws.
   */
  private PhotoDiagnosisActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for every View field below.
   */
  private View etDiagnosisBarSearchView;

  private View tvPhotoDiagnosisCropSelectView;

  private View tvPhotoDiagnosisCropTypeView;

  private View tvPhotoDiagnosisAskView;

  private View ivDiagnosisBarBackView;

  private View ivPhotoDiagnosisExpertAskView;

  private View tvPhotoDiagnosisExpertMoreView;

  private View ivPhotoDiagnosisExpertMoreView;

  /**
   * Uses the window's decor view as the lookup root, so every id must already be in the window's
   * content: construct this after the activity's layout is set.
   */
  public PhotoDiagnosisActivity_ViewBinding(PhotoDiagnosisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDiagnosisActivity_ViewBinding(final PhotoDiagnosisActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once, cast into the activity field when
    // there is one, saved for unbind, and then given its listener.
    View view;
    target.tvDiagnosisBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis_bar_title, "field 'tvDiagnosisBarTitle'", TextView.class);
    // findRequiredView throws with the quoted field and method text when the id is absent, so a
    // layout missing any of these ids fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.et_diagnosis_bar_search, "field 'etDiagnosisBarSearch' and method 'onViewClicked'");
    // castView checks the found view against TextView and fails with the quoted description when
    // it is another type.
    target.etDiagnosisBarSearch = Utils.castView(view, R.id.et_diagnosis_bar_search, "field 'etDiagnosisBarSearch'", TextView.class);
    etDiagnosisBarSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step has run on the
    // main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, so onViewClicked has to
        // dispatch on p0's id.
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.viewDiagnosisTabBg = Utils.findRequiredView(source, R.id.view_diagnosis_tab_bg, "field 'viewDiagnosisTabBg'");
    target.tabPhotoDiagnosis = Utils.findRequiredViewAsType(source, R.id.tab_photo_diagnosis, "field 'tabPhotoDiagnosis'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_photo_diagnosis_crop_select, "field 'tvPhotoDiagnosisCropSelect' and method 'onViewClicked'");
    target.tvPhotoDiagnosisCropSelect = Utils.castView(view, R.id.tv_photo_diagnosis_crop_select, "field 'tvPhotoDiagnosisCropSelect'", TextView.class);
    tvPhotoDiagnosisCropSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_diagnosis_crop_type, "field 'tvPhotoDiagnosisCropType' and method 'onViewClicked'");
    target.tvPhotoDiagnosisCropType = Utils.castView(view, R.id.tv_photo_diagnosis_crop_type, "field 'tvPhotoDiagnosisCropType'", TextView.class);
    tvPhotoDiagnosisCropTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpPhotoDiagnosis = Utils.findRequiredViewAsType(source, R.id.vp_photo_diagnosis, "field 'vpPhotoDiagnosis'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_photo_diagnosis_ask, "field 'tvPhotoDiagnosisAsk' and method 'onViewClicked'");
    target.tvPhotoDiagnosisAsk = Utils.castView(view, R.id.tv_photo_diagnosis_ask, "field 'tvPhotoDiagnosisAsk'", TextView.class);
    tvPhotoDiagnosisAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to ablPhotoDiagnosis the views are display-only: they are bound as fields without
    // listeners, so none of them appear in the listener cleanup in unbind.
    target.clPhotoDiagnosisBottom = Utils.findRequiredViewAsType(source, R.id.cl_photo_diagnosis_bottom, "field 'clPhotoDiagnosisBottom'", ConstraintLayout.class);
    target.clPhotoDiagnosisExpertRecommend = Utils.findRequiredViewAsType(source, R.id.cl_photo_diagnosis_expert_recommend, "field 'clPhotoDiagnosisExpertRecommend'", ConstraintLayout.class);
    target.rivRecommendExpertImg = Utils.findRequiredViewAsType(source, R.id.riv_recommend_expert_img, "field 'rivRecommendExpertImg'", RoundedImageView.class);
    target.tvRecommendExpertName = Utils.findRequiredViewAsType(source, R.id.tv_recommend_expert_name, "field 'tvRecommendExpertName'", TextView.class);
    target.tvRecommendExpertRegion = Utils.findRequiredViewAsType(source, R.id.tv_recommend_expert_region, "field 'tvRecommendExpertRegion'", TextView.class);
    target.tvRecommendExpertCompany = Utils.findRequiredViewAsType(source, R.id.tv_recommend_expert_company, "field 'tvRecommendExpertCompany'", TextView.class);
    target.tvRecommendExpertTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_expert_title, "field 'tvRecommendExpertTitle'", TextView.class);
    target.tvRecommendExpertYear = Utils.findRequiredViewAsType(source, R.id.tv_recommend_expert_year, "field 'tvRecommendExpertYear'", TextView.class);
    target.tvRecommendExpertCrops = Utils.findRequiredViewAsType(source, R.id.tv_recommend_expert_crops, "field 'tvRecommendExpertCrops'", TextView.class);
    target.ablPhotoDiagnosis = Utils.findRequiredViewAsType(source, R.id.abl_photo_diagnosis, "field 'ablPhotoDiagnosis'", AppBarLayout.class);
    // The last four clickable views have no activity field, so the saved copies below are the only
    // references this binding holds to them; unbind still clears their listeners.
    view = Utils.findRequiredView(source, R.id.iv_diagnosis_bar_back, "method 'onViewClicked'");
    ivDiagnosisBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_diagnosis_expert_ask, "method 'onViewClicked'");
    ivPhotoDiagnosisExpertAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_diagnosis_expert_more, "method 'onViewClicked'");
    tvPhotoDiagnosisExpertMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_diagnosis_expert_more, "method 'onViewClicked'");
    ivPhotoDiagnosisExpertMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the field nulling below still has the
    // activity to write to.
    PhotoDiagnosisActivity target = this.target;
    // Guards against unbinding twice, which would otherwise reach the listener views that have
    // already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any activity code that reads these fields after unbind sees null.
    target.tvDiagnosisBarTitle = null;
    target.etDiagnosisBarSearch = null;
    target.viewDiagnosisTabBg = null;
    target.tabPhotoDiagnosis = null;
    target.tvPhotoDiagnosisCropSelect = null;
    target.tvPhotoDiagnosisCropType = null;
    target.vpPhotoDiagnosis = null;
    target.tvPhotoDiagnosisAsk = null;
    target.clPhotoDiagnosisBottom = null;
    target.clPhotoDiagnosisExpertRecommend = null;
    target.rivRecommendExpertImg = null;
    target.tvRecommendExpertName = null;
    target.tvRecommendExpertRegion = null;
    target.tvRecommendExpertCompany = null;
    target.tvRecommendExpertTitle = null;
    target.tvRecommendExpertYear = null;
    target.tvRecommendExpertCrops = null;
    target.ablPhotoDiagnosis = null;

    // Detaching each listener removes the view's reference to the activity held by the anonymous
    // listener; then the saved view itself is dropped.
    etDiagnosisBarSearchView.setOnClickListener(null);
    etDiagnosisBarSearchView = null;
    tvPhotoDiagnosisCropSelectView.setOnClickListener(null);
    tvPhotoDiagnosisCropSelectView = null;
    tvPhotoDiagnosisCropTypeView.setOnClickListener(null);
    tvPhotoDiagnosisCropTypeView = null;
    tvPhotoDiagnosisAskView.setOnClickListener(null);
    tvPhotoDiagnosisAskView = null;
    ivDiagnosisBarBackView.setOnClickListener(null);
    ivDiagnosisBarBackView = null;
    ivPhotoDiagnosisExpertAskView.setOnClickListener(null);
    ivPhotoDiagnosisExpertAskView = null;
    tvPhotoDiagnosisExpertMoreView.setOnClickListener(null);
    tvPhotoDiagnosisExpertMoreView = null;
    ivPhotoDiagnosisExpertMoreView.setOnClickListener(null);
    ivPhotoDiagnosisExpertMoreView = null;
  }
}
