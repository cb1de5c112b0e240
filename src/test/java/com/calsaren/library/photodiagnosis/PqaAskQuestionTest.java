/*
 * Covers question creation from the hub using the PqaTestSupport helpers. A signed-in user opens
 * the hub, taps ask and fills the create screen step by step. Screens that return a pick (images,
 * expert, field) are driven on their own. Their result intents are then handed to the create
 * screen through forwardResult with the request code each one expects. The second test checks that
 * committing without text shows a toast and starts nothing.
 */
package com.calsaren.library.photodiagnosis;

import static com.calsaren.library.photodiagnosis.PqaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calsaren.library.photodiagnosis.activity.ExpertListActivity;
import com.calsaren.library.photodiagnosis.activity.LandSelectActivity;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionCommitCallBackActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionCreateActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionDetailActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Asking from the hub: crop from the host's picker, text, two images, an expert and a field; the
 * question is submitted, the confirmation opens its detail, and it is listed under 我的.
 */
@RunWith(RobolectricTestRunner.class)
public class PqaAskQuestionTest {

    @Test
    public void askWithImagesExpertAndFieldThenSeeItInDetailAndMine() throws Exception {
        signIn("farmer1");
        PhotoDiagnosisActivity hub = openHub();
        hub.findViewById(R.id.tv_photo_diagnosis_ask).performClick();
        QuestionCreateActivity create = next(QuestionCreateActivity.class);

        // crop: the host's picker lists kindlist and hands the pick back on the bus
        create.findViewById(R.id.tv_question_create_crop).performClick();
        // The picker dialog may not be shown at once, so the test polls for it before tapping item
        // 1.
        waitFor("crop picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(1);
        // Item 1 must map to 水稻; the label is polled rather than read right after the tap.
        waitFor("crop set", () -> "水稻".equals(text(create, R.id.tv_question_create_crop)));

        ((EditText) create.findViewById(R.id.et_question_create_content)).setText("PQA叶片发黄怎么办");
        List<LocalMedia> images = new ArrayList<>();
        // Each image is a real 8×8 PNG in the cache dir, so the grid receives files that exist on
        // disk.
        images.add(image(create, "a.png"));
        images.add(image(create, "b.png"));
        // the picker's answer to the image grid (request 188)
        forwardResult(create, 188, PictureSelector.putIntentResult(images));

        create.findViewById(R.id.tv_question_create_expert).performClick();
        ExpertListActivity experts = next(ExpertListActivity.class);
        RecyclerView expertList = experts.findViewById(R.id.rv_expert_list);
        // The expert list must load its three experts before rows can be laid out and searched.
        waitFor("experts", () -> expertList.getAdapter() != null && expertList.getAdapter().getItemCount() == 3);
        // Laying out the screen binds the rows so rowWithText can find the expert by name.
        layout(experts);
        rowWithText(expertList, "李明华").performClick();
        waitFor("expert picked", experts::isFinishing);
        // The expert screen's result intent is forwarded under request code 4097, after which the
        // create screen must show the chosen name.
        forwardResult(create, 4097, shadowOf(experts).getResultIntent());
        assertEquals("李明华", text(create, R.id.tv_question_create_expert));

        create.findViewById(R.id.tv_question_create_land).performClick();
        LandSelectActivity lands = next(LandSelectActivity.class);
        RecyclerView landList = lands.findViewById(R.id.rv_land_select);
        waitFor("fields", () -> landList.getAdapter() != null && landList.getAdapter().getItemCount() >= 2);
        layout(lands);
        rowWithText(landList, "西坡玉米地").performClick();
        waitFor("field picked", lands::isFinishing);
        // The field is handled the same way, under request code 4098.
        forwardResult(create, 4098, shadowOf(lands).getResultIntent());
        assertEquals("西坡玉米地", text(create, R.id.tv_question_create_land));

        create.findViewById(R.id.tv_question_create_commit).performClick();
        // Commit must finish the create screen; the confirmation's detail link then opens the new
        // question.
        waitFor("submitted", create::isFinishing);
        QuestionCommitCallBackActivity done = next(QuestionCommitCallBackActivity.class);
        done.findViewById(R.id.tv_qa_callback_detail).performClick();
        QuestionDetailActivity detail = next(QuestionDetailActivity.class);
        waitFor("detail", () -> "PQA叶片发黄怎么办".equals(text(detail, R.id.tv_qa_detail_question_title)));
        // 1/2 shows the first of the two images attached above.
        assertEquals("1/2", text(detail, R.id.tv_qa_detail_indicator));
        assertEquals("西坡玉米地", text(detail, R.id.tv_qa_detail_land_name));

        // the hub's lists were told to refresh: 我的 (second tab of the square) lists it
        ViewPager square = hub.findViewById(R.id.vp_qa_square);
        // Selecting page 1 lets the 我的 fragment exist before its view is read.
        square.setCurrentItem(1);
        View mine = ((FragmentPagerAdapter) square.getAdapter()).getItem(1).getView();
        // The tab refreshes later, so each poll lays out the hub and then searches it for the
        // question text.
        waitFor("我的 lists the question", () -> {
            layout(hub);
            return hasText(mine, "PQA叶片发黄怎么办");
        });
    }

    @Test
    public void questionWithoutTextIsRefused() throws Exception {
        signIn("farmer1");
        PhotoDiagnosisActivity hub = openHub();
        hub.findViewById(R.id.tv_photo_diagnosis_ask).performClick();
        QuestionCreateActivity create = next(QuestionCreateActivity.class);
        create.findViewById(R.id.tv_question_create_crop).performClick();
        waitFor("crop picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 0 is picked only so that the crop is set and the missing text is what stops the
        // commit.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("crop set", () -> !text(create, R.id.tv_question_create_crop).isEmpty());

        create.findViewById(R.id.tv_question_create_commit).performClick();
        // idle lets the click's follow-up work run before the toast is read.
        idle();
        assertEquals("请输入您所遇到的问题", lastToast());
        // Refusal also means no screen was started.
        assertNull(nextIntent());
    }

    /** hands a result to the create screen the way the framework does for its request */
    private static void forwardResult(QuestionCreateActivity create, int requestCode, Intent data) {
        // Fails early when the picked screen set no result intent.
        assertNotNull(data);
        // The result is always delivered as RESULT_OK, like a successful pick.
        shadowOf(create).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
    }

    private static LocalMedia image(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compressing the bitmap to PNG makes the file non-empty, which the assertion below
            // confirms.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // Path and real path point to the same file, so either one the create screen reads
        // resolves to it.
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        assertTrue(file.length() > 0);
        return media;
    }
}
