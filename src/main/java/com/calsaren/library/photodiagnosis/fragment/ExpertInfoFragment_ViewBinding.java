/*
 * Assigns the six text fields of the expert-info fragment from its root view, failing at bind time
 * on any missing id. unbind sets all of them back to null so the fragment no longer holds the
 * views.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;

public class ExpertInfoFragment_ViewBinding implements Unbinder {
  private ExpertInfoFragment target;

  public ExpertInfoFragment_ViewBinding(ExpertInfoFragment target, View source) {
    this.target = target;

    target.tvExpertInfoCompany = Utils.findRequiredViewAsType(source, R.id.tv_expert_info_company, "field 'tvExpertInfoCompany'", TextView.class);
    target.tvExpertInfoCompanyTag = Utils.findRequiredViewAsType(source, R.id.tv_expert_info_company_tag, "field 'tvExpertInfoCompanyTag'", TextView.class);
    target.tvExpertInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_expert_info_title, "field 'tvExpertInfoTitle'", TextView.class);
    target.tvExpertInfoTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_expert_info_title_tag, "field 'tvExpertInfoTitleTag'", TextView.class);
    target.tvExpertInfoYear = Utils.findRequiredViewAsType(source, R.id.tv_expert_info_year, "field 'tvExpertInfoYear'", TextView.class);
    target.tvExpertInfoContent = Utils.findRequiredViewAsType(source, R.id.tv_expert_info_content, "field 'tvExpertInfoContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpertInfoFragment target = this.target;
    // The target is cleared before the fields are, so any second unbind call fails here with an
    // exception instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpertInfoCompany = null;
    target.tvExpertInfoCompanyTag = null;
    target.tvExpertInfoTitle = null;
    target.tvExpertInfoTitleTag = null;
    target.tvExpertInfoYear = null;
    target.tvExpertInfoContent = null;
  }
}
