/*
 * Covers the failure paths of photo identification: the identify screen given a crop kind the
 * server refuses, and the result detail screen given an unknown result. The first test repeats the
 * identification once per error-dialog button, starting the screen afresh each time. Each round
 * waits for the error dialog, checks that the scan view redraws, clicks one button, then checks
 * that the screen finishes and which screen starts next with which extras. Recorded dialogs are
 * reset between rounds. setUp brings up the stub backend and a signed-in user through
 * PcamFlow.start and reads back the camera picture path it stored.
 */
package com.calsaren.library.photodiagnosis;

import static com.calsaren.library.photodiagnosis.PcamFlow.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisCropImageActivity;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisIdentifyActivity;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisIdentifyResultDetailActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionCreateActivity;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifySimilarResultBean;
import com.calsaren.library.photodiagnosis.view.AutoPhotoDiagnosisScannerView;
import com.renvovo.akn.farm.R;
import com.renvovo.jingchu.camera.ui.CommonBaseCameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J4b and the detail's error path: what a failed identification or a failed detail request leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PcamIdentifyErrorTest {

    /**
     * Path of the test camera picture, stored by PcamFlow.start in a system property.
     */
    private String photo;

    @Before
    public void setUp() throws Exception {
        PcamFlow.start();
        photo = System.getProperty("camera.picture");
    }

    /** The server refuses an unknown crop kind: the error dialog shows, and each button goes its way. */
    @Test
    public void failedIdentificationOffersRetakeReCropAskAndClose() throws Exception {
        // buttons and opens are parallel arrays: index i pairs a button with the screen it should
        // start, and null for the close button means nothing starts.
        int[] buttons = {R.id.tv_photo_diagnosis_identify_result_error_retake, R.id.tv_photo_diagnosis_identify_result_error_re_crop,
                R.id.tv_photo_diagnosis_identify_result_error_ask_question, R.id.iv_photo_diagnosis_identify_result_error_close};
        Class<?>[] opens = {CommonBaseCameraActivity.class, PhotoDiagnosisCropImageActivity.class, QuestionCreateActivity.class, null};
        for (int i = 0; i < buttons.length; i++) {
            // param is the crop kind id the server refuses, param1 its name, and param2 to param4
            // all get the same picture path.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDiagnosisIdentifyActivity.class)
                    .putExtra("param", "k_none").putExtra("param1", "无").putExtra("param2", photo)
                    .putExtra("param3", photo).putExtra("param4", photo);
            Activity identify = Robolectric.buildActivity(PhotoDiagnosisIdentifyActivity.class, intent).setup().get();
            PcamFlow.waitFor("error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(buttons[0]) != null);   // not the loading HUD shown meanwhile
            Dialog dialog = ShadowDialog.getLatestDialog();
            AutoPhotoDiagnosisScannerView scan = identify.findViewById(R.id.iv_photo_diagnosis_identify_scan_view);
            // The flag is cleared so only an invalidation caused by start() below counts.
            shadowOf(scan).clearWasInvalidated();
            scan.start();   // the stopped scan asks for a frame again
            assertTrue(shadowOf(scan).wasInvalidated());
            dialog.findViewById(buttons[i]).performClick();
            // Every button both dismisses the dialog and finishes the identify screen.
            assertFalse(dialog.isShowing());
            assertTrue(identify.isFinishing());
            if (opens[i] != null) {
                // nextStarted polls for the next recorded start and asserts its class.
                Intent next = nextStarted(opens[i]);
                if (opens[i] == PhotoDiagnosisCropImageActivity.class) {
                    // Re-crop carries the original picture path in base_param; asking a question
                    // carries the crop kind in base_param1.
                    assertEquals(photo, next.getStringExtra("base_param"));
                }
                if (opens[i] == QuestionCreateActivity.class) {
                    assertEquals("k_none", next.getStringExtra("base_param1"));
                }
            }
            // Clearing the recorded dialogs stops the next round's wait from seeing this round's
            // dialog; a short sleep then separates the rounds.
            ShadowDialog.reset();
            Thread.sleep(210);
        }
    }

    /** A detail request the server refuses still leaves the page with its three (empty) content tabs. */
    @Test
    public void failedDetailRequestKeepsThePage() throws Exception {
        // The result carries an id the server does not know, so the detail request fails.
        DiagnosisIdentifySimilarResultBean unknown = new DiagnosisIdentifySimilarResultBean();
        unknown.setPdId("p_none");
        unknown.setPdName("未知");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDiagnosisIdentifyResultDetailActivity.class)
                .putExtra("base_param", "k_corn").putExtra("base_param0", unknown);
        Activity detail = Robolectric.buildActivity(PhotoDiagnosisIdentifyResultDetailActivity.class, intent).setup().get();
        ViewPager tabs = detail.findViewById(R.id.vp_photo_diagnosis_identify_result_detail_prevention_suggestion);
        // Polls until the pager has an adapter, which must happen even though the request failed.
        PcamFlow.waitFor("content tabs", () -> tabs.getAdapter() != null);
        assertEquals(3, tabs.getAdapter().getCount());
        assertFalse(detail.isFinishing());
    }
}
