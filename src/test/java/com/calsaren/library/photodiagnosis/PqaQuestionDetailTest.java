/*
 * Tests the question detail screen with a mix of direct server calls and UI steps. The question
 * and post helpers seed a question and answers as different users, and openFromMine reaches the
 * detail through the hub's 我的 tab. Dialogs are found by fragment tag with shown, and commit types
 * into the answer-or-comment dialog and waits for it to close. The first test answers, reports,
 * replies and deletes; the second edits the user's own question, deletes it and checks that it
 * leaves 我的.
 */
package com.calsaren.library.photodiagnosis;

import static com.calsaren.library.photodiagnosis.PqaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionCommitCallBackActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionCreateActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A question's detail: answering, replies, reporting; editing and deleting one's own question. */
@RunWith(RobolectricTestRunner.class)
public class PqaQuestionDetailTest {

    @Test
    public void answerReplyDeleteReplyReportAndDeleteAnswer() throws Exception {
        signIn("pqa_answer");
        String id = question("pqa_answer", "PQA详情问题");
        // answer is an unfinished JSON prefix; each post closes it with the comment text and, for
        // a reply, an answerId field.
        String answer = "{\"questionId\":\"" + id + "\",\"comment\":\"";
        post("pqa_answer", "manager-api/photo-diagnosis-answer/add-answer", answer + "我的旧回答\"}");
        // The other user's answer id is read from the JSON response so that the reply below can
        // target it.
        String other = com.google.gson.JsonParser.parseString(post("pqa_other", "manager-api/photo-diagnosis-answer/add-answer",
                answer + "别人的回答\"}")).getAsJsonObject().get("answerId").getAsString();
        // This reply gives the other answer the 1条回复 count checked at the end.
        post("pqa_other", "manager-api/photo-diagnosis-answer/add-answer", answer + "别人的回复\",\"answerId\":\"" + other + "\"}");
        QuestionDetailActivity detail = openFromMine(openHub(), "PQA详情问题");
        RecyclerView farmers = detail.findViewById(R.id.rv_qa_detail_farmer_answer);
        // Two top-level answers are listed; the reply to the other's answer is not a row of its
        // own.
        waitFor("farmer answers", () -> farmers.getAdapter().getItemCount() == 2);

        // 我要回答
        detail.findViewById(R.id.tv_qa_detail_answer).performClick();
        // commit fills in the dialog opened by 我要回答 and waits for it to close, after which the
        // list must grow to three.
        commit(detail.getSupportFragmentManager(), "我的新回答");
        waitFor("new answer listed", () -> farmers.getAdapter().getItemCount() == 3);

        // report the other's answer (the negative button is "确定举报")
        layout(detail);
        View othersRow = rowWithText(farmers, "别人的回答");
        // false picks the negative button, which for another user's answer is the report action.
        moreThenConfirm(othersRow.findViewById(R.id.iv_item_answer_more), false);
        waitFor("reported", () -> "举报成功".equals(lastToast()));

        // the replies of one's own answer: reply, then delete the reply
        rowWithText(farmers, "我的旧回答").findViewById(R.id.tv_item_answer_content).performClick();
        // Tapping one's own answer content opens the replies sheet, taken once its fragment and
        // view exist.
        DialogFragment replies = shown(detail.getSupportFragmentManager(), "AnswerListDialog");
        View sheet = replies.getView();
        sheet.findViewById(R.id.et_dialog_answer_list_content).performClick();
        // The input dialog is a child of the sheet, so the sheet's child fragment manager is
        // passed.
        commit(replies.getChildFragmentManager(), "我的回复");
        RecyclerView replyList = sheet.findViewById(R.id.rv_dialog_answer_list_comment);
        // The count label follows the reply list: 1 after replying, 0 after deleting the reply.
        waitFor("reply listed", () -> "全部评论（1）".equals(text(sheet, R.id.tv_dialog_answer_list_count)));
        layout(sheet);
        // true confirms with the positive button, which deletes the reply.
        moreThenConfirm(rowWithText(replyList, "我的回复").findViewById(R.id.iv_item_answer_comment_more), true);
        waitFor("reply deleted", () -> "全部评论（0）".equals(text(sheet, R.id.tv_dialog_answer_list_count)));
        assertNull(rowWithText(replyList, "我的回复"));

        // delete the answer itself from the sheet: the sheet closes, the detail drops it and
        // leaves the other answers' reply counts alone
        idle();
        // The sheet's own more button acts on the answer; deleting it must close the sheet and
        // drop the row.
        moreThenConfirm(sheet.findViewById(R.id.iv_item_answer_more), true);
        waitFor("sheet closed", () -> !replies.isAdded());
        waitFor("answer gone", () -> farmers.getAdapter().getItemCount() == 2);
        layout(detail);
        assertNull(rowWithText(farmers, "我的旧回答"));
        // The other user's answer keeps its reply count of 1.
        assertEquals("1条回复>", text(rowWithText(farmers, "别人的回答"), R.id.tv_item_answer_count));
    }

    @Test
    public void editOwnQuestionThenDeleteIt() throws Exception {
        signIn("pqa_edit");
        question("pqa_edit", "PQA待修改");
        PhotoDiagnosisActivity hub = openHub();
        QuestionDetailActivity detail = openFromMine(hub, "PQA待修改");
        waitFor("detail", () -> "PQA待修改".equals(text(detail, R.id.tv_qa_detail_question_title)));

        detail.findViewById(R.id.iv_qa_detail_more).performClick();
        idle();
        // The more menu is a dialog; its modify option opens the create screen filled with the
        // question text.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_question_modify).performClick();
        QuestionCreateActivity edit = next(QuestionCreateActivity.class);
        assertEquals("PQA待修改", text(edit, R.id.et_question_create_content));
        ((EditText) edit.findViewById(R.id.et_question_create_content)).setText("PQA已修改");
        edit.findViewById(R.id.tv_question_create_commit).performClick();
        // Saving finishes the edit screen and shows the confirmation, whose detail link opens the
        // changed question.
        waitFor("saved", edit::isFinishing);
        next(QuestionCommitCallBackActivity.class).findViewById(R.id.tv_qa_callback_detail).performClick();
        QuestionDetailActivity changed = next(QuestionDetailActivity.class);
        waitFor("change shown", () -> "PQA已修改".equals(text(changed, R.id.tv_qa_detail_question_title)));

        changed.findViewById(R.id.iv_qa_detail_more).performClick();
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_question_delete).performClick();
        idle();
        // Delete asks for confirmation in a second dialog, which is tapped here.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_base_watch_confirm).performClick();
        waitFor("detail closed", changed::isFinishing);
        // Deleting closes the detail, and the next started screen must be the hub.
        next(PhotoDiagnosisActivity.class);
        View mine = ((FragmentPagerAdapter) ((ViewPager) hub.findViewById(R.id.vp_qa_square)).getAdapter()).getItem(1).getView();
        waitFor("gone from 我的", () -> {
            layout(hub);
            // Neither the old title nor the new one may remain in 我的.
            return !hasText(mine, "PQA已修改") && !hasText(mine, "PQA待修改");
        });
    }

    /** the hub's 我的 tab → the question's row → its detail */
    static QuestionDetailActivity openFromMine(PhotoDiagnosisActivity hub, String question) throws Exception {
        // The pager's adapter may not be set yet, so it is polled before page 1 is selected.
        ViewPager square = hub.findViewById(R.id.vp_qa_square);
        waitFor("square", () -> square.getAdapter() != null);
        square.setCurrentItem(1);
        View mine = ((FragmentPagerAdapter) square.getAdapter()).getItem(1).getView();
        RecyclerView list = mine.findViewById(R.id.rv_qa_child);
        // The list fills in later, so each poll lays out the hub before searching for the row.
        waitFor("我的 lists it", () -> {
            layout(hub);
            return rowWithText(list, question) != null;
        });
        rowWithText(list, question).performClick();
        return next(QuestionDetailActivity.class);
    }

    static DialogFragment shown(FragmentManager fm, String tag) throws InterruptedException {
        // Waits until the tagged fragment exists and has its view, so callers can read views from
        // it; the cast assumes the tag names a DialogFragment.
        waitFor(tag, () -> fm.findFragmentByTag(tag) != null && ((DialogFragment) fm.findFragmentByTag(tag)).getView() != null);
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    /** types into the AnswerOrCommentDialog shown in fm and sends it */
    static void commit(FragmentManager fm, String content) throws InterruptedException {
        View input = shown(fm, "AnswerOrCommentDialog").getView();
        ((EditText) input.findViewById(R.id.et_dialog_answer_or_comment_content)).setText(content);
        input.findViewById(R.id.tv_dialog_answer_or_comment_commit).performClick();
        // Waiting for the tag to vanish ensures the send finished before the caller checks any
        // list.
        waitFor("sent", () -> fm.findFragmentByTag("AnswerOrCommentDialog") == null);
    }
}
