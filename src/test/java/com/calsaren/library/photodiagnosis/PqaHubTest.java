/*
 * Exercises the hub's expert section and crop following. The first test reads the recommended
 * expert, then switches to the expert page with "more". It narrows the list through the crop-type
 * popup; pickFilter opens the popup from its anchor and taps a row by name. The second test
 * toggles following 棉花 twice in the crop select screen. After each toggle it checks the button
 * text, and that the square's tabs and pages grow to three and then shrink back to two.
 */
package com.calsaren.library.photodiagnosis;

import static com.calsaren.library.photodiagnosis.PqaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calsaren.library.photodiagnosis.activity.DiagnosisCropSelectActivity;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hub: recommended expert, "more", the crop filter of the expert list, and following crops. */
@RunWith(RobolectricTestRunner.class)
public class PqaHubTest {

    @Test
    public void recommendedExpertMoreAndCropFilter() throws Exception {
        signIn("farmer1");
        PhotoDiagnosisActivity hub = openHub();
        waitFor("recommended expert", () -> "李明华".equals(text(hub, R.id.tv_recommend_expert_name)));
        assertEquals("擅长：水稻、小麦", text(hub, R.id.tv_recommend_expert_crops));

        hub.findViewById(R.id.tv_photo_diagnosis_expert_more).performClick();
        // "More" must switch the hub's outer pager to page 1, where the expert list is.
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.vp_photo_diagnosis)).getCurrentItem());
        RecyclerView experts = hub.findViewById(R.id.rv_expert_list);
        waitFor("experts", () -> experts.getAdapter().getItemCount() == 3);

        pickFilter(hub, R.id.tv_photo_diagnosis_crop_type, "番茄");
        // Filtering by 番茄 leaves one expert, 陈晓燕, and the label then shows the chosen crop.
        waitFor("filtered", () -> experts.getAdapter().getItemCount() == 1);
        layout(hub);
        assertTrue(rowWithText(experts, "陈晓燕") != null);
        assertEquals("番茄", text(hub, R.id.tv_photo_diagnosis_crop_type));

        // 不限 clears the filter: all three experts return and the label falls back to 作物类型.
        pickFilter(hub, R.id.tv_photo_diagnosis_crop_type, "不限");
        waitFor("unfiltered", () -> experts.getAdapter().getItemCount() == 3);
        assertEquals("作物类型", text(hub, R.id.tv_photo_diagnosis_crop_type));
    }

    @Test
    public void followingACropAddsItsTabAndUnfollowingRemovesIt() throws Exception {
        signIn("pqa_follow");
        PhotoDiagnosisActivity hub = openHub();
        SlidingTabLayout tabs = hub.findViewById(R.id.tab_qa_square);
        ViewPager square = hub.findViewById(R.id.vp_qa_square);
        // This user starts with two square tabs, so following adds a third.
        waitFor("square tabs", () -> square.getAdapter() != null && tabs.getTabCount() == 2);

        // states[i] is the button text expected after toggle i: 已关注 after following, 关注 after
        // unfollowing.
        String[] states = {"已关注", "关注"};
        for (int i = 0; i < 2; i++) {
            hub.findViewById(R.id.tv_photo_diagnosis_crop_select).performClick();
            DiagnosisCropSelectActivity crops = next(DiagnosisCropSelectActivity.class);
            RecyclerView groups = crops.findViewById(R.id.rv_diagnosis_crop_select);
            waitFor("crop groups", () -> groups.getAdapter().getItemCount() == 3);
            layout(crops);
            // 棉花 sits in a nested list inside one of the three groups, so findList first finds the
            // group row that holds the text.
            View cotton = rowWithText(findList(groups, "棉花"), "棉花");
            cotton.findViewById(R.id.tv_item_child_crop_select_follow).performClick();
            // Each toggle finishes the crop select screen, so the next pass opens it again from
            // the hub.
            waitFor("follow toggled", crops::isFinishing);
            layout(crops);
            // The row is looked up again after layout because the earlier view may have been
            // rebound.
            cotton = rowWithText(findList(groups, "棉花"), "棉花");
            assertEquals(states[i], ((android.widget.TextView) cotton.findViewById(R.id.tv_item_child_crop_select_follow)).getText().toString());
            // followed: a third tab "棉花"; unfollowed: gone again
            assertEquals(3 - i, tabs.getTabCount());
            // With i = 0 the pager must have 3 pages, with i = 1 back to 2, in step with the tab
            // count above.
            assertEquals(3 - i, square.getAdapter().getCount());
            if (i == 0) {
                assertEquals("棉花", tabs.getTitleView(2).getText().toString());
            }
        }
        // After both toggles, tab 1 is still 我的.
        assertEquals("我的", tabs.getTitleView(1).getText().toString());
    }

    /** opens a crop filter popup and taps its row with the given name */
    static void pickFilter(android.app.Activity activity, int anchor, String name) throws Exception {
        activity.findViewById(anchor).performClick();
        // The popup is polled until one exists and is showing, since the click may not show it at
        // once.
        waitFor("filter popup", () -> popup() != null && popup().isShowing());
        View content = popup().getContentView();
        RecyclerView rows = content.findViewById(R.id.rv_pw_sort);
        // Laying out the popup's content binds its rows so row 0 and the named row can be read.
        layout(content);
        // Row 0 of the filter must be 不限, checked before the tap.
        assertEquals("不限", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tv_item_land_list_sort_name)).getText().toString());
        rowWithText(rows, name).performClick();
        // idle lets the tap's effects run before the caller polls the list.
        idle();
    }

    static PopupWindow popup() {
        // Returns the popup window Robolectric last recorded for the application, or null if none
        // has been shown.
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** the nested list (of a grouped list) that holds the given text */
    static RecyclerView findList(RecyclerView groups, String text) {
        // The text matches the group row, whose rv_item_crop_select child holds the crops; a null
        // row makes this throw.
        View row = rowWithText(groups, text);
        return row.findViewById(R.id.rv_item_crop_select);
    }
}
