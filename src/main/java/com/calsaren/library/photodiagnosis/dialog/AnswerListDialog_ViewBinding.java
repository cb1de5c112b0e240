/*
 * Looks up the reply sheet's views in the inflated root and stores them on the dialog's fields.
 * Taps on five views go to the dialog's onViewClicked through debouncing listeners, and those
 * views are also kept here so unbind can remove the listeners. unbind clears the dialog's view
 * fields and those listeners. It can run once per binding, and a second call throws. The binding
 * must be built after the sheet's layout is inflated, because each lookup needs its view to exist
 * already.
 */
package com.calsaren.library.photodiagnosis.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsaren.library.photodiagnosis.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the reply sheet's views by id and sends five views' clicks to onViewClicked. Every id must
 * exist in layout_dialog_answer_list, or construction throws.
 */
public class AnswerListDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private AnswerListDialog target;
  /**
   * Each of these five holds a view that has a click listener. unbind needs them to detach the
   * listeners, and the container has no field on the dialog to reach it through.
   */
  private View tvDialogAnswerListCommitView;
  private View etDialogAnswerListContentView;
  private View clDialogAnswerListRootView;
  private View ivItemAnswerMoreView;
  private View clDialogAnswerListContainerView;

  /**
   * source is the root searched for every id. A missing view, or one of the wrong type, throws an
   * error whose message is the quoted description, so the failing binding can be found by name.
   */
  public AnswerListDialog_ViewBinding(final AnswerListDialog target, View source) {
    this.target = target;

    View view;
    target.srlDialogAnswerListComment = Utils.findRequiredViewAsType(source, R.id.srl_dialog_answer_list_comment, "field 'srlDialogAnswerListComment'", SmartRefreshLayout.class);
    target.rvDialogAnswerListComment = Utils.findRequiredViewAsType(source, R.id.rv_dialog_answer_list_comment, "field 'rvDialogAnswerListComment'", RecyclerView.class);
    target.clDialogAnswerListBottom = Utils.findRequiredViewAsType(source, R.id.cl_dialog_answer_list_bottom, "field 'clDialogAnswerListBottom'", ConstraintLayout.class);
    // Looked up and cast in two steps because the same view also gets a listener; the description
    // names both the field and the method so a failure message points at either.
    view = Utils.findRequiredView(source, R.id.tv_dialog_answer_list_commit, "field 'tvDialogAnswerListCommit' and method 'onViewClicked'");
    target.tvDialogAnswerListCommit = Utils.castView(view, R.id.tv_dialog_answer_list_commit, "field 'tvDialogAnswerListCommit'", TextView.class);
    tvDialogAnswerListCommitView = view;
    // Butterknife's debouncing listener ignores a click that comes before the previous one has
    // been handled, so a quick double tap on commit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so onViewClicked tells the five sources apart by its
        // id.
        target.onViewClicked(p0);
      }
    });
    target.viewDialogAnswerListLine = Utils.findRequiredViewAsType(source, R.id.view_dialog_answer_list_line, "field 'viewDialogAnswerListLine'", View.class);
    // The input box takes clicks as well, so its taps are also handled in onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_dialog_answer_list_content, "field 'etDialogAnswerListContent' and method 'onViewClicked'");
    target.etDialogAnswerListContent = Utils.castView(view, R.id.et_dialog_answer_list_content, "field 'etDialogAnswerListContent'", EditText.class);
    etDialogAnswerListContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_dialog_answer_list_root, "field 'clDialogAnswerListRoot' and method 'onViewClicked'");
    target.clDialogAnswerListRoot = Utils.castView(view, R.id.cl_dialog_answer_list_root, "field 'clDialogAnswerListRoot'", ConstraintLayout.class);
    clDialogAnswerListRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDialogAnswerListCount = Utils.findRequiredViewAsType(source, R.id.tv_dialog_answer_list_count, "field 'tvDialogAnswerListCount'", TextView.class);
    // The answer item's views are searched in the same root as the sheet's own views, so the sheet
    // layout must contain them directly or through an include.
    target.clItemAnswerRoot = Utils.findRequiredViewAsType(source, R.id.cl_item_answer_root, "field 'clItemAnswerRoot'", ConstraintLayout.class);
    target.tvItemAnswerName = Utils.findRequiredViewAsType(source, R.id.tv_item_answer_name, "field 'tvItemAnswerName'", TextView.class);
    target.tvItemAnswerUserTag = Utils.findRequiredViewAsType(source, R.id.tv_item_answer_user_tag, "field 'tvItemAnswerUserTag'", TextView.class);
    target.tvItemAnswerCompany = Utils.findRequiredViewAsType(source, R.id.tv_item_answer_company, "field 'tvItemAnswerCompany'", TextView.class);
    target.tvItemAnswerUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_answer_user_title, "field 'tvItemAnswerUserTitle'", TextView.class);
    target.tvItemAnswerYear = Utils.findRequiredViewAsType(source, R.id.tv_item_answer_year, "field 'tvItemAnswerYear'", TextView.class);
    target.rivItemAnswerImg = Utils.findRequiredViewAsType(source, R.id.rl_item_answer_img, "field 'rivItemAnswerImg'", RoundedImageView.class);
    target.tvItemAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_item_answer_content, "field 'tvItemAnswerContent'", TextView.class);
    target.tvItemAnswerDate = Utils.findRequiredViewAsType(source, R.id.tv_item_answer_date, "field 'tvItemAnswerDate'", TextView.class);
    target.tvItemAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_item_answer_count, "field 'tvItemAnswerCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_item_answer_more, "field 'ivItemAnswerMore' and method 'onViewClicked'");
    target.ivItemAnswerMore = Utils.castView(view, R.id.iv_item_answer_more, "field 'ivItemAnswerMore'", ImageView.class);
    ivItemAnswerMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container has no field on the dialog. It only takes clicks, so a tap inside the sheet
    // does not reach the root, whose click closes the sheet.
    view = Utils.findRequiredView(source, R.id.cl_dialog_answer_list_container, "method 'onViewClicked'");
    clDialogAnswerListContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local first, so the null check turns a second unbind into an
    // IllegalStateException instead of failures further down.
    AnswerListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the dialog from holding on to the old view tree after unbinding.
    target.srlDialogAnswerListComment = null;
    target.rvDialogAnswerListComment = null;
    target.clDialogAnswerListBottom = null;
    target.tvDialogAnswerListCommit = null;
    target.viewDialogAnswerListLine = null;
    target.etDialogAnswerListContent = null;
    target.clDialogAnswerListRoot = null;
    target.tvDialogAnswerListCount = null;
    target.clItemAnswerRoot = null;
    target.tvItemAnswerName = null;
    target.tvItemAnswerUserTag = null;
    target.tvItemAnswerCompany = null;
    target.tvItemAnswerUserTitle = null;
    target.tvItemAnswerYear = null;
    target.rivItemAnswerImg = null;
    target.tvItemAnswerContent = null;
    target.tvItemAnswerDate = null;
    target.tvItemAnswerCount = null;
    target.ivItemAnswerMore = null;

    // Each listener captures the dialog. Removing the listeners before dropping the views means a
    // view that outlives the binding no longer calls into the dialog.
    tvDialogAnswerListCommitView.setOnClickListener(null);
    tvDialogAnswerListCommitView = null;
    etDialogAnswerListContentView.setOnClickListener(null);
    etDialogAnswerListContentView = null;
    clDialogAnswerListRootView.setOnClickListener(null);
    clDialogAnswerListRootView = null;
    ivItemAnswerMoreView.setOnClickListener(null);
    ivItemAnswerMoreView = null;
    clDialogAnswerListContainerView.setOnClickListener(null);
    clDialogAnswerListContainerView = null;
  }
}
