/*
 * Walks the pests encyclopedia from the main screen. It opens the list and waits for six entries,
 * then narrows them to two by posting a search event on the bus. Finally it opens the first
 * entry's detail and its banner viewer. Each step polls the list or view until the expected state
 * appears, because loading finishes after the action that starts it.
 */
package com.calsaren.library.photodiagnosis;

import static com.calsaren.library.photodiagnosis.PcamFlow.nextStarted;
import static com.calsaren.library.photodiagnosis.PcamFlow.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.calsaren.combase.event.CommonBaseEventBean;
import com.calsaren.combase.ui.photo_view.CommonPhotoViewPagerActivity;
import com.calsaren.library.photodiagnosis.activity.CommonLoadFragmentActivity;
import com.calsaren.library.photodiagnosis.activity.DiseasesAndPestsDetailActivity;
import com.renvovo.akn.farm.R;
import com.renvovo.akn.farm.ui.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J16: the pests encyclopedia lists, searches (as the search page posts it) and opens an entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PcamPestsTest {

    @Before
    public void setUp() throws Exception {
        PcamFlow.start();
    }

    @Test
    public void encyclopediaListsSearchesAndOpensDetail() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PcamFlow.click(main, R.id.btn_main_pests);
        Activity pests = open(nextStarted(CommonLoadFragmentActivity.class));
        RecyclerView list = pests.findViewById(R.id.rv_diseases_and_pests_list);
        // Waiting on both the adapter and the count covers the time before the first load; the
        // unfiltered list holds six entries.
        PcamFlow.waitFor("pests", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);

        // The event carries base_refresh_search and the keyword 稻, and the list must then shrink
        // to two rows.
        BusUtils.post("tag_diseases_and_pests_page", new CommonBaseEventBean("base_refresh_search", "稻"));
        PcamFlow.waitFor("search result", () -> list.getAdapter().getItemCount() == 2);

        PcamFlow.clickRow(list, 0);
        Intent open = nextStarted(DiseasesAndPestsDetailActivity.class);
        // The detail intent carries the entry's id W1001 as base_param.
        assertEquals("W1001", open.getStringExtra("base_param"));
        Activity detail = open(open);
        TextView content = detail.findViewById(R.id.tv_diseases_and_pests_detail_content);
        // Content arrives after the screen opens, so the test waits for any text before checking
        // that it starts with 稻瘟病.
        PcamFlow.waitFor("detail", () -> content.getText().length() > 0);
        assertTrue(content.getText().toString().startsWith("稻瘟病"));
        RecyclerView plan = detail.findViewById(R.id.rv_diseases_and_pests_detail_prevention_plan_list);
        // The prevention plan list must not be empty.
        assertTrue(plan.getAdapter().getItemCount() > 0);
        PcamFlow.waitFor("banner image", () -> detail.findViewById(R.id.iv_item_diseases_and_pests_detail_banner) != null);
        // Tapping the banner must start the full-screen image viewer.
        detail.findViewById(R.id.iv_item_diseases_and_pests_detail_banner).performClick();
        nextStarted(CommonPhotoViewPagerActivity.class);
    }
}
