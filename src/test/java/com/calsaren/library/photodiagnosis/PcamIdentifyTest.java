/*
 * Drives the photo identification flow end to end under Robolectric, following the chain of
 * started screens. Each test starts from PcamFlow.start. It then photographs and crops through
 * PcamFlow, takes each started intent with nextStarted and launches it with open. Extras are
 * checked at each hop, so the tests pin both the screens reached and the data passed between them.
 * The non-pest test skips the camera by building the identify screen directly with its extras.
 */
package com.calsaren.library.photodiagnosis;

import static com.calsaren.library.photodiagnosis.PcamFlow.clickRow;
import static com.calsaren.library.photodiagnosis.PcamFlow.nextStarted;
import static com.calsaren.library.photodiagnosis.PcamFlow.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisIdentifyActivity;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisIdentifyResultActivity;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisIdentifyResultDetailActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionCommitCallBackActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionCreateActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionDetailActivity;
import com.calsaren.combase.ui.photo_view.CommonPhotoViewPagerActivity;
import com.calsaren.library.photodiagnosis.adapter.PhotoDiagnosisIdentifyResultAdapter;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifySimilarResultBean;
import com.renvovo.akn.farm.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J2-J6: take a photo, crop it, choose the crop, identification, its results and a result's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PcamIdentifyTest {

    @Before
    public void setUp() throws Exception {
        // Called before each test, so every flow starts from the state PcamFlow.start prepares.
        PcamFlow.start();
    }

    /** The chosen crop's id goes up as kindId and its name reaches the results; the camera screen closes. */
    @Test
    public void photoIsCroppedIdentifiedAndListed() throws Exception {
        // Element 0 is the camera screen, which must be finishing once a crop is chosen; element 1
        // is the crop screen that chooseFirstCrop acts on.
        Activity[] cameraAndCrop = PcamFlow.takePhotoAndCrop();
        String kindId = PcamFlow.chooseFirstCrop(cameraAndCrop[1]);
        Intent identify = nextStarted(PhotoDiagnosisIdentifyActivity.class);
        assertTrue(cameraAndCrop[0].isFinishing());
        open(identify);
        Intent result = nextStarted(PhotoDiagnosisIdentifyResultActivity.class);
        // The id returned by chooseFirstCrop must reach the result screen unchanged as
        // base_param1, with the crop's display name as base_param2.
        assertEquals(kindId, result.getStringExtra("base_param1"));
        assertEquals("玉米", result.getStringExtra("base_param2"));
        Activity results = open(result);
        RecyclerView list = results.findViewById(R.id.rv_photo_diagnosis_identify_result_questions_and_answers);
        // Two results are expected for this crop; the next test relies on the same two rows when
        // it picks the insect by name.
        assertEquals(2, list.getAdapter().getItemCount());
        clickRow(list, 0);
        // The holder is looked up after the click, so the tag is read from the row bound at
        // position 0 and must start with 可信度.
        TextView tag = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_photo_diagnosis_identify_result_tag);
        assertTrue(tag.getText().toString().startsWith("可信度"));
    }

    /** A result (the insect, 玉米螟) opens its detail: 虫态/危害 image tabs, a full-screen image viewer; then a question about it. */
    @Test
    public void resultDetailShowsImagesAndAsks() throws Exception {
        Activity[] cameraAndCrop = PcamFlow.takePhotoAndCrop();
        PcamFlow.chooseFirstCrop(cameraAndCrop[1]);
        open(nextStarted(PhotoDiagnosisIdentifyActivity.class));
        Activity results = open(nextStarted(PhotoDiagnosisIdentifyResultActivity.class));
        RecyclerView list = results.findViewById(R.id.rv_photo_diagnosis_identify_result_questions_and_answers);
        List<DiagnosisIdentifySimilarResultBean> found = ((PhotoDiagnosisIdentifyResultAdapter) list.getAdapter()).getData();
        // The row order is not fixed, so the insect's index is picked by name: 0 if row 0 is 玉米螟,
        // otherwise 1, which assumes exactly the two rows the first test asserts.
        int insect = found.get(0).getPdName().equals("玉米螟") ? 0 : 1;
        clickRow(list, insect);
        Activity detail = open(nextStarted(PhotoDiagnosisIdentifyResultDetailActivity.class));
        androidx.viewpager.widget.ViewPager images = detail.findViewById(R.id.vp_photo_diagnosis_identify_result_detail_image);
        // The image pager's adapter is not set at once, so the test polls for it before counting
        // the two pages.
        PcamFlow.waitFor("image tabs", () -> images.getAdapter() != null);
        assertEquals(2, images.getAdapter().getCount());
        androidx.viewpager.widget.ViewPager tabs = detail.findViewById(R.id.vp_photo_diagnosis_identify_result_detail_prevention_suggestion);
        // The suggestion pager is read without a wait; by the time the image adapter exists it is
        // expected to hold three pages.
        assertEquals(3, tabs.getAdapter().getCount());
        // The banner is looked up again after the wait because it only exists once an image page
        // has been built.
        PcamFlow.waitFor("banner image", () -> detail.findViewById(R.id.iv_item_diseases_and_pests_detail_banner) != null);
        detail.findViewById(R.id.iv_item_diseases_and_pests_detail_banner).performClick();
        // A banner tap must start the full-screen viewer; the intent is taken but its extras are
        // not checked.
        nextStarted(CommonPhotoViewPagerActivity.class);
        // The ask button belongs to the results screen, which stays open behind the detail, so the
        // click goes to results.
        PcamFlow.click(results, R.id.tv_bottom_photo_diagnosis_identify_result_ask_question);
        Intent ask = nextStarted(QuestionCreateActivity.class);
        // The create intent must carry this exact enter_base_type value and the crop id k_corn as
        // base_param1.
        assertEquals(16777218, ask.getIntExtra("enter_base_type", 0));
        assertEquals("k_corn", ask.getStringExtra("base_param1"));
    }

    /** Asked from the results (crop and photo filled in), the question lists under the pest's related questions. */
    @Test
    public void questionAskedFromResultsShowsInRelatedQuestions() throws Exception {
        Activity[] cameraAndCrop = PcamFlow.takePhotoAndCrop();
        PcamFlow.chooseFirstCrop(cameraAndCrop[1]);
        open(nextStarted(PhotoDiagnosisIdentifyActivity.class));
        Activity results = open(nextStarted(PhotoDiagnosisIdentifyResultActivity.class));
        PcamFlow.click(results, R.id.tv_bottom_photo_diagnosis_identify_result_ask_question);
        Activity create = open(nextStarted(QuestionCreateActivity.class));
        // The create screen opens with the results' crop already filled in as 玉米.
        assertEquals("玉米", PqaTestSupport.text(create, R.id.tv_question_create_crop));
        assertEquals(2, ((RecyclerView) create.findViewById(R.id.rv_question_create_img)).getAdapter().getItemCount()); // the crop + the add tile
        ((EditText) create.findViewById(R.id.et_question_create_content)).setText("PCAM玉米叶上有虫孔");
        // Submitting must finish the create screen and start the confirmation screen, whose intent
        // is taken but not opened.
        PcamFlow.click(create, R.id.tv_question_create_commit);
        PqaTestSupport.waitFor("submitted", create::isFinishing);
        nextStarted(QuestionCommitCallBackActivity.class);

        // Back on the results screen, row 0 opens a detail whose related questions should now
        // include the one just submitted.
        clickRow(results.findViewById(R.id.rv_photo_diagnosis_identify_result_questions_and_answers), 0);
        Activity detail = open(nextStarted(PhotoDiagnosisIdentifyResultDetailActivity.class));
        androidx.viewpager.widget.ViewPager tabs = detail.findViewById(R.id.vp_photo_diagnosis_identify_result_detail_prevention_suggestion);
        PcamFlow.waitFor("content tabs", () -> tabs.getAdapter() != null);
        // Page 2 holds the related questions; selecting it first lets its fragment exist before
        // its view is fetched.
        tabs.setCurrentItem(2);
        android.view.View related = ((androidx.fragment.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(2).getView();
        // The list fills in later, so each poll lays out the detail screen and then searches the
        // related page for the question text.
        PqaTestSupport.waitFor("related question", () -> {
            PqaTestSupport.layout(detail);
            return PqaTestSupport.hasText(related, "PCAM玉米叶上有虫孔");
        });
        Thread.sleep(210);   // lists ignore a tap within 200 ms of the last one (the results row above)
        // Tapping the question's row there must start the question detail screen.
        PqaTestSupport.rowWithText(related.findViewById(R.id.rv_photo_diagnosis_identify_result_questions_and_answers), "PCAM玉米叶上有虫孔").performClick();
        nextStarted(QuestionDetailActivity.class);
    }

    /** A crop without known pests is identified as "非作物病虫害", a row that opens no detail. */
    @Test
    public void nonPestResultOpensNoDetail() throws Exception {
        // The camera.picture system property gives one photo path, used for all three photo
        // extras.
        String photo = System.getProperty("camera.picture");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDiagnosisIdentifyActivity.class)
                .putExtra("param", "k_wheat").putExtra("param1", "小麦").putExtra("param2", photo)
                .putExtra("param3", photo).putExtra("param4", photo);
        // Setting up the identify screen directly skips the camera and crop steps, with k_wheat
        // and 小麦 as the crop.
        Robolectric.buildActivity(PhotoDiagnosisIdentifyActivity.class, intent).setup();
        Activity results = open(nextStarted(PhotoDiagnosisIdentifyResultActivity.class));
        RecyclerView list = results.findViewById(R.id.rv_photo_diagnosis_identify_result_questions_and_answers);
        // The first result's name must be the non-pest label 非作物病虫害.
        assertEquals("非作物病虫害", ((PhotoDiagnosisIdentifyResultAdapter) list.getAdapter()).getData().get(0).getPdName());
        clickRow(list, 0);
        // Tapping that row must start nothing, so the application's next started activity is null.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
