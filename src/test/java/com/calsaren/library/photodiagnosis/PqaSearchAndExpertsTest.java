/*
 * Drives the photo-diagnosis search and expert screens under Robolectric against the stub backend.
 * It relies on the shared helpers to sign in, build each screen from the intent the app last
 * started, and poll the main looper until backend replies bind. The search test seeds a ten-entry
 * history and searches a unique keyword. It then checks the history order, all three result tabs
 * after a second keyword, a tag re-search and clearing. The expert tests cover three flows: the
 * question-create expert picker with a crop filter, the field picker's reset, and the expert
 * detail tabs and ask button.
 */
package com.calsaren.library.photodiagnosis;

import static com.calsaren.library.photodiagnosis.PqaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calsaren.library.photodiagnosis.activity.ExpertDetailActivity;
import com.calsaren.library.photodiagnosis.activity.ExpertListActivity;
import com.calsaren.library.photodiagnosis.activity.LandSelectActivity;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisActivity;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisSearchActivity;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisSearchResultActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionCreateActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionDetailActivity;
import com.calsaren.library.photodiagnosis.common.PhotoAppInfoConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Search (history, tags, the three result tabs) and experts (picker with crop filter, detail). */
@RunWith(RobolectricTestRunner.class)
public class PqaSearchAndExpertsTest {

    @Test
    public void searchKeepsTenNewestAndRefreshesAllTabs() throws Exception {
        // Posts a question owned by this account, so the unique keyword has exactly one backend
        // match to find.
        signIn("pqa_search");
        question("pqa_search", "PQA搜索独有词");
        // Seeds the stored history as a JSON array of ten keywords. After one new search the list
        // must still hold ten, so the last entry, h10, has to drop off.
        PhotoAppInfoConfig.setPhotoSearchHistoryKey(new Gson().toJson(Arrays.asList("h1", "h2", "h3", "h4", "h5", "h6", "h7", "h8", "h9", "h10")));
        // The click only records the start request. The next line builds the search screen from
        // that intent and keeps its controller so the screen can be paused and resumed later.
        openHub().findViewById(R.id.et_diagnosis_bar_search).performClick();
        ActivityController<PhotoDiagnosisSearchActivity> controller =
                Robolectric.buildActivity(PhotoDiagnosisSearchActivity.class, nextIntent()).setup();
        PhotoDiagnosisSearchActivity search = controller.get();
        TagFlowLayout tags = search.findViewById(R.id.tfl_search_list);
        // One tag per stored history entry, so all ten seeded keywords are shown.
        assertEquals(10, tags.getChildCount());

        ((EditText) search.findViewById(R.id.et_search)).setText("独有词");
        search.findViewById(R.id.tv_search).performClick();
        PhotoDiagnosisSearchResultActivity result = next(PhotoDiagnosisSearchResultActivity.class);
        // The new keyword goes to the front and the list is capped at ten: one new entry plus h1
        // to h9, with h10 pushed out.
        assertEquals(Arrays.asList("独有词", "h1", "h2", "h3", "h4", "h5", "h6", "h7", "h8", "h9"),
                Arrays.asList(new Gson().fromJson(PhotoAppInfoConfig.getPhotoSearchHistoryKey(), String[].class)));
        ViewPager pages = result.findViewById(R.id.vp_search_result);
        RecyclerView questions = page(pages, 0).findViewById(R.id.rv_qa_child);
        // Rows bind only after a layout pass, and replies arrive from io threads, so each poll
        // lays the window out again before looking for the row.
        waitFor("question found", () -> {
            layout(result);
            return rowWithText(questions, "PQA搜索独有词") != null;
        });

        // a new keyword on the result page: all three tabs follow it
        ((EditText) result.findViewById(R.id.et_search_result)).setText("番茄");
        result.findViewById(R.id.tv_search_result).performClick();
        // Requiring the earlier unique question to be gone proves the questions tab reloaded for
        // the new keyword instead of keeping its old rows.
        waitFor("questions of 番茄", () -> count(questions) > 0 && !hasRow(result, questions, "PQA搜索独有词"));
        // Selecting the tab first lets the pager create that page's fragment view before page()
        // asserts it exists.
        pages.setCurrentItem(1);
        RecyclerView experts = page(pages, 1).findViewById(R.id.rv_expert_list);
        waitFor("experts of 番茄", () -> count(experts) == 1 && hasRow(result, experts, "陈晓燕"));
        pages.setCurrentItem(2);
        RecyclerView pests = page(pages, 2).findViewById(R.id.rv_diseases_and_pests_list);
        waitFor("pests of 番茄", () -> count(pests) == 2 && hasRow(result, pests, "番茄晚疫病"));

        // back on the search page: the history shows the new keyword first; a tag searches it; clear
        controller.pause().resume();
        assertEquals("番茄", ((TextView) tags.getChildAt(0)).getText().toString());
        // The second tag is the earlier keyword. Tapping it starts a search that carries it in the
        // base_param extra.
        tags.getChildAt(1).performClick();
        assertEquals("独有词", nextIntent().getStringExtra("base_param"));
        // Clearing stores an empty string rather than an empty JSON array, shows the empty
        // placeholder and hides the tag layout.
        search.findViewById(R.id.tv_search_history_clear).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.cl_search_history_none).getVisibility());
        assertEquals(View.GONE, tags.getVisibility());
        assertEquals("", PhotoAppInfoConfig.getPhotoSearchHistoryKey());
    }

    @Test
    public void expertPickerFiltersByCropAndReturnsThePickFieldPickerResets() throws Exception {
        signIn("farmer1");
        openHub().findViewById(R.id.tv_photo_diagnosis_ask).performClick();
        QuestionCreateActivity create = next(QuestionCreateActivity.class);
        create.findViewById(R.id.tv_question_create_expert).performClick();
        ExpertListActivity experts = next(ExpertListActivity.class);
        RecyclerView list = experts.findViewById(R.id.rv_expert_list);
        // Three experts are listed before filtering, and choosing a crop through the hub test's
        // filter helper must leave one.
        waitFor("experts", () -> count(list) == 3);
        PqaHubTest.pickFilter(experts, R.id.tv_common_default, "玉米");
        waitFor("filtered", () -> count(list) == 1);
        layout(experts);
        rowWithText(list, "王建国").performClick();
        // The picker finishes itself after the pick, possibly after a short delay, so the test
        // polls instead of asserting at once.
        waitFor("picked", experts::isFinishing);
        Intent picked = shadowOf(experts).getResultIntent();
        // The pick comes back as the expert id in param and the expert name in param1.
        assertEquals("e2", picked.getStringExtra("param"));
        assertEquals("王建国", picked.getStringExtra("param1"));

        // the field picker's reset hands back no field
        create.findViewById(R.id.tv_question_create_land).performClick();
        LandSelectActivity lands = next(LandSelectActivity.class);
        lands.findViewById(R.id.tv_land_select_reset).performClick();
        assertTrue(lands.isFinishing());
        // Reset finishes the field picker with both extras present but empty; getStringExtra would
        // return null if they were left out.
        assertEquals("", shadowOf(lands).getResultIntent().getStringExtra("param"));
        assertEquals("", shadowOf(lands).getResultIntent().getStringExtra("param1"));
    }

    @Test
    public void expertDetailShowsIntroAndAnswersAndAsks() throws Exception {
        signIn("farmer1");
        PhotoDiagnosisActivity hub = openHub();
        // The expert list opened by "more" is looked up on the hub itself, so it is shown inside
        // the hub rather than on a new screen.
        hub.findViewById(R.id.tv_photo_diagnosis_expert_more).performClick();
        RecyclerView list = hub.findViewById(R.id.rv_expert_list);
        waitFor("experts", () -> hasRow(hub, list, "王建国"));
        rowWithText(list, "王建国").performClick();
        ExpertDetailActivity detail = next(ExpertDetailActivity.class);
        ViewPager tabs = detail.findViewById(R.id.vp_photo_diagnosis);
        // The pager gets its adapter only once the detail data has loaded, so the titles can be
        // read only after this wait.
        waitFor("tabs", () -> tabs.getAdapter() != null);
        assertEquals("专家简介", tabs.getAdapter().getPageTitle(0));
        assertEquals("TA的回答", tabs.getAdapter().getPageTitle(1));
        layout(detail);
        assertTrue(hasText(page(tabs, 0), "高级农艺师"));
        tabs.setCurrentItem(1);
        RecyclerView answered = page(tabs, 1).findViewById(R.id.rv_qa_child);
        waitFor("answered questions", () -> hasRow(detail, answered, Q3));
        rowWithText(answered, Q3).performClick();
        // Opening an answered question passes its id to the detail screen in the param extra.
        assertEquals("q3", next(QuestionDetailActivity.class).getIntent().getStringExtra("param"));

        // Asking from the detail page prefills this expert on the question form and disables the
        // field, so the expert cannot be changed there.
        detail.findViewById(R.id.tv_expert_detail_ask).performClick();
        QuestionCreateActivity ask = next(QuestionCreateActivity.class);
        assertEquals("王建国", text(ask, R.id.tv_question_create_expert));
        assertFalse(ask.findViewById(R.id.tv_question_create_expert).isEnabled());
    }

    /**
     * Matched with String.equals by hasText, so it must equal the row's full text exactly.
     */
    private static final String Q3 = "玉米心叶上有一排排小孔，剥开茎秆里有虫子，用什么药？";

    /**
     * Reads a page's view through getItem. The assertion passes only if getItem returns the
     * fragment already attached to the pager and that fragment has created its view; otherwise it
     * fails fast.
     */
    static View page(ViewPager pager, int i) {
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        assertNotNull(view);
        return view;
    }

    /**
     * Counts the adapter's loaded data rather than bound child views, so it is right even before a
     * layout pass.
     */
    static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Lays the window out first because rowWithText scans only the row views the list has already
     * attached.
     */
    static boolean hasRow(android.app.Activity activity, RecyclerView list, String text) {
        layout(activity);
        return rowWithText(list, text) != null;
    }
}
