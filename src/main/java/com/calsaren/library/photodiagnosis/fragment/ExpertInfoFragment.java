/*
 * Shows an expert's profile from the fragment's arguments: company, title, years of experience and
 * a rich-text description. initView reads all four values once. It hides the company and title
 * rows together with their tag labels when they are empty, always fills the experience line, and
 * renders the description through the HTML helper.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calsaren.combase.base.common.BaseCommonFragment;
import com.calsaren.combase.utils.common.HtmlUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.blankj.utilcode.util.ObjectUtils;

public class ExpertInfoFragment extends BaseCommonFragment {
    @BindView(R2.id.tv_expert_info_company)
    TextView tvExpertInfoCompany;
    @BindView(R2.id.tv_expert_info_company_tag)
    TextView tvExpertInfoCompanyTag;
    @BindView(R2.id.tv_expert_info_title)
    TextView tvExpertInfoTitle;
    @BindView(R2.id.tv_expert_info_title_tag)
    TextView tvExpertInfoTitleTag;
    @BindView(R2.id.tv_expert_info_year)
    TextView tvExpertInfoYear;
    @BindView(R2.id.tv_expert_info_content)
    TextView tvExpertInfoContent;

    public static ExpertInfoFragment getInstance(Bundle bundle) {
        ExpertInfoFragment mFragment = new ExpertInfoFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // Without arguments none of the views are filled, so they keep whatever the layout
        // defines.
        if (getArguments() == null) return;
        String company = getArguments().getString("param");
        String title = getArguments().getString("param1");
        int expertYear = getArguments().getInt("param2");
        String content = getArguments().getString("param3");
        // Each value and its tag label are shown or hidden together, so a label never appears
        // without a value.
        if (ObjectUtils.isNotEmpty(company)) {
            tvExpertInfoCompany.setText(company);
            tvExpertInfoCompany.setVisibility(View.VISIBLE);
            tvExpertInfoCompanyTag.setVisibility(View.VISIBLE);
        } else {
            tvExpertInfoCompany.setVisibility(View.GONE);
            tvExpertInfoCompanyTag.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotEmpty(title)) {
            tvExpertInfoTitle.setText(title);
            tvExpertInfoTitle.setVisibility(View.VISIBLE);
            tvExpertInfoTitleTag.setVisibility(View.VISIBLE);
        } else {
            tvExpertInfoTitle.setVisibility(View.GONE);
            tvExpertInfoTitleTag.setVisibility(View.GONE);
        }
        // A missing param2 reads as 0, giving "0年经验". A value of 5 gives "5年经验".
        tvExpertInfoYear.setText(expertYear + "年经验");
        HtmlUtils.setHtmlTextUseRichText(tvExpertInfoContent, content);
    }
}
