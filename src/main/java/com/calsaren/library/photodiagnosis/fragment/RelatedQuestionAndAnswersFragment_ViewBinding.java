/*
 * Binds the fragment's refresh layout and recycler view by id from the inflated view, and clears
 * both fields on unbind.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Contains fragment binding
 */
public class RelatedQuestionAndAnswersFragment_ViewBinding implements Unbinder {
    private RelatedQuestionAndAnswersFragment target;

    public RelatedQuestionAndAnswersFragment_ViewBinding(RelatedQuestionAndAnswersFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has the wrong type; the quoted text
        // names the field in that error.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_photo_diagnosis_identify_result_questions_and_answers, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo_diagnosis_identify_result_questions_and_answers, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RelatedQuestionAndAnswersFragment tempTarget = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (tempTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            tempTarget.smartRefreshLayout = null;
            tempTarget.recyclerView = null;
        }

    }
}
