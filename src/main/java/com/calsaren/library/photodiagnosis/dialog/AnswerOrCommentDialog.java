/*
 * Takes one piece of text and posts it through QAListViewModel, either as an answer to a question
 * or, when an answer id is set, as a reply to that answer. setParams must run before the view is
 * built, because initView reads mAnswerId for the hint and onCommit reads both ids. A 200 result
 * clears the input, closes the dialog and then notifies the caller through OnCommitCallBack; any
 * other result shows the server's message.
 */
package com.calsaren.library.photodiagnosis.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.calsaren.combase.base.mvvm.BaseViewModelDialogFragment;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.viewmodel.QAListViewModel;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.HashMap;

/**
 * Describe: 回答 / 回复输入弹窗。answerId 为空时回答问题，不为空时回复该回答（add-answer）。
 */
public class AnswerOrCommentDialog extends BaseViewModelDialogFragment<QAListViewModel> {

    /**
     * Sent as questionId for both answers and replies.
     */
    private String mQuestionId;
    /**
     * Null or empty means the text answers the question; otherwise it is the id of the answer
     * being replied to.
     */
    private String mAnswerId;
    private EditText etContent;
    private OnCommitCallBack mOnCommitCallBack;

    public static AnswerOrCommentDialog getInstance() {
        return new AnswerOrCommentDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_answer_or_comment;
    }

    @Override
    protected boolean getIsCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean getIsCancelable() {
        return true;
    }

    @Override
    protected void initView(View view) {
        etContent = view.findViewById(R.id.et_dialog_answer_or_comment_content);
        // The hint is chosen once here, so setting mAnswerId after the view is built leaves the
        // old hint showing.
        etContent.setHint(ObjectUtils.isEmpty(mAnswerId) ? "写下您的回答" : "回复该回答");
        view.findViewById(R.id.tv_dialog_answer_or_comment_commit).setOnClickListener(v -> onCommit());
        view.findViewById(R.id.cl_dialog_answer_or_comment_root).setOnClickListener(v -> dismiss());
    }

    /**
     * 提交：空内容不发送
     */
    private void onCommit() {
        // Trimmed first, so whitespace-only input such as "  " becomes "" and is refused below.
        String content = etContent.getText().toString().trim();
        if (ObjectUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("questionId", mQuestionId);
        params.put("comment", content);
        if (ObjectUtils.isNotEmpty(mAnswerId)) {
            // A reply hangs under the answer, the same ids the reply list is read by.
            params.put("mainCommentId", mAnswerId);
            params.put("replyCommentId", mAnswerId);
        }
        // true shows the loading dialog while the request runs. The result comes back through
        // postAnswerCommitCallBack, which initOtherObserve watches.
        getViewModel().postAnswerCommit(params, true);
    }

    @Override
    public void initOtherObserve() {
        getViewModel().postAnswerCommitCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // A null response is treated as a failed fetch.
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                    return;
                }
                // Only 200 counts as success. Failures, including the view model's error path,
                // land in the else branch with their message.
                if (response.getResult() == 200) {
                    ToastUtils.showShort("发布成功");
                    etContent.setText("");
                    // The caller is notified after dismiss, so its refresh runs once the dialog is
                    // already closing.
                    dismiss();
                    if (mOnCommitCallBack != null) {
                        mOnCommitCallBack.onSuccess();
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    /**
     * @param type       进入类型（两处调用都传 0x01000001）
     * @param questionId 问题id
     * @param answerId   被回复的回答id，回答问题时为 null
     */
    public void setParams(int type, String questionId, String answerId) {
        // Both ids are only stored here; nothing is sent until commit.
        this.mQuestionId = questionId;
        this.mAnswerId = answerId;
    }

    public void setOnCommitCallBack(OnCommitCallBack onCommitCallBack) {
        this.mOnCommitCallBack = onCommitCallBack;
    }

    public interface OnCommitCallBack {
        void onSuccess();
    }
}
