/*
 * Drives the two image viewer screens in Robolectric, building each intent the way its calling
 * screens build it. It then checks the title bar, the pager's start page and counter, the back
 * button, and that a served image lands in the PhotoView. The first two tests start no server and
 * only inspect views. The third starts the stub backend on a free port and resets Glide. It then
 * polls the main looper until the drawable's corner pixel reaches the expected colour, which gives
 * the asynchronous download and decode time to post back to the main thread.
 */
package com.calsaren.combase.ui.photo_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calsaren.combase.R;
import com.calsaren.combase.config.AppBaseConstant;
import com.calsaren.combase.utils.common.glide.AppCustomGlideModule;
import com.calsaren.combase.utils.common.glide.GlideRequests;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CombasePhotoViewTest {

    /** As PhotoDiagnosisIdentifyResultDetailActivity sends it: a title and one url. */
    @Test
    public void singleImageShowsTitleAndClosesOnBack() {
        // The title and url are passed under the AppBaseConstant keys CommonPhotoViewActivity
        // reads; no server is started here, so only views are checked, not pixels.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPhotoViewActivity.class)
                .putExtra(AppBaseConstant.Title_Key, "典型图片")
                .putExtra(AppBaseConstant.PIC_PV_URL_KEY, "http://127.0.0.1:18080/img/pest_1.png");
        // setup() runs the activity through create, start, resume and visible, so the title bar is
        // already filled when the asserts run.
        CommonPhotoViewActivity screen = Robolectric.buildActivity(CommonPhotoViewActivity.class, intent).setup().get();
        assertEquals("典型图片", ((TextView) screen.findViewById(R.id.tvBaseTitle)).getText().toString());
        assertTrue(screen.findViewById(R.id.iv_common_photo_view) instanceof PhotoView);
        screen.findViewById(R.id.ivBaseBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's debouncer take clicks again
        // isFinishing turns true once finish() is called; Robolectric does not destroy the
        // activity on its own here.
        assertTrue(screen.isFinishing());
    }

    /** As the banners and the question detail send it: urls and the tapped index, no title. */
    @Test
    public void pagerStartsAtTheTappedImageAndCountsPages() {
        // Three urls with index 1, so the pager should open on the middle image; with no title
        // extra the title bar carries the page counter instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPhotoViewPagerActivity.class)
                .putStringArrayListExtra(AppBaseConstant.PIC_LIST_PV_URL_KEY, new ArrayList<>(Arrays.asList(
                        "http://127.0.0.1:18080/img/a.png", "http://127.0.0.1:18080/img/b.png", "http://127.0.0.1:18080/img/c.png")))
                .putExtra(AppBaseConstant.PIC_INDEX_KEY, 1);
        CommonPhotoViewPagerActivity screen = Robolectric.buildActivity(CommonPhotoViewPagerActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.tvBaseTitle);
        ViewPager pager = screen.findViewById(R.id.iv_common_photo_view_pager);
        // The counter is one-based: item 1 of 3 urls reads "2/3".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());
        // ViewPager dispatches the page-selected callback synchronously from setCurrentItem, so
        // the counter reads "3/3" without idling the looper.
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
        screen.findViewById(R.id.ivBaseBack).performClick();
        assertTrue(screen.isFinishing());
    }

    /** GlideUtils loads a server image into the viewer, through the app's GlideRequests and AppCustomGlideModule's disk cache. */
    @Test
    public void serverImageIsLoadedIntoTheViewer() throws Exception {
        // Port 0 lets the server pick a free port, read back through server.port() for the url, so
        // this test does not collide with tests that use a fixed port.
        BackendServer server = BackendServer.start(0);
        Glide.tearDown();   // Glide is set up afresh for this test's app (its disk cache in this test's folders)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPhotoViewActivity.class)
                .putExtra(AppBaseConstant.PIC_PV_URL_KEY, "http://127.0.0.1:" + server.port() + "/img/pest_1.png");
        CommonPhotoViewActivity screen = Robolectric.buildActivity(CommonPhotoViewActivity.class, intent).setup().get();
        PhotoView image = screen.findViewById(R.id.iv_common_photo_view);
        // A ten-second deadline bounds the poll so a failed load ends in the assert below instead
        // of hanging.
        long end = System.currentTimeMillis() + 10_000;
        // Each round drains the main looper so Glide's callbacks posted from its worker threads
        // run, then sleeps briefly to let the network and decode threads progress.
        while (corner(image) != 0xFFE53935 && System.currentTimeMillis() < end) {   // the placeholder first, then the served red
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Stopped before the assertions, so a failing check does not leave the server running.
        server.stop();
        // If the deadline passed first, this reports the last pixel seen rather than the expected
        // colour.
        assertEquals(0xFFE53935, corner(image));
        // Glide.with returns the app's generated GlideRequests type, which confirms the app's
        // Glide module was picked up after the teardown.
        assertTrue(Glide.with(screen) instanceof GlideRequests);
        // The module puts its disk cache in GLIDE_CACHE_DIR under the external cache folder; a
        // non-empty folder shows the download was written there.
        File cache = new File(screen.getExternalCacheDir(), AppCustomGlideModule.GLIDE_CACHE_DIR);
        assertTrue(cache.isDirectory() && cache.list().length > 0);
    }

    /** the drawable's first pixel (Robolectric's decoder leaves a density-scaled bitmap filled only from its corner) */
    private static int corner(PhotoView image) {
        // The cast assumes the viewer holds a BitmapDrawable; any other drawable fails with
        // ClassCastException rather than a colour mismatch.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }
}
