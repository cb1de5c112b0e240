/*
 * Exercises the shared helpers through real screens of the photo-diagnosis library started in
 * Robolectric. It covers the folders made at startup, the selector config for a video capture, the
 * question screen's picture grid fed through onActivityResult, and the location permission check.
 * It also covers a device fix resolved to an address through the stub backend, the custom date
 * picker, the sort/filter popup and HTML text. Results that arrive in listeners are caught in
 * AtomicReference holders and polled or read after a click. Between steps the tests drain the main
 * looper with idle() so posted work runs.
 */
package com.calsaren.combase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ScreenUtils;
import com.calsaren.combase.R;
import com.calsaren.combase.bean.LocationBean;
import com.calsaren.combase.config.AppBaseFileConfig;
import com.calsaren.combase.utils.common.HtmlUtils;
import com.calsaren.combase.utils.location.AppLocationUtils;
import com.calsaren.combase.utils.permission.AndPermissionUtils;
import com.calsaren.combase.utils.picker.PickerViewUtils;
import com.calsaren.combase.utils.picture_selector.PictureSelectUtils;
import com.calsaren.combase.utils.view.PopupWindowUtils;
import com.calsaren.library.photodiagnosis.activity.QuestionCommitCallBackActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionCreateActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

/**
 * combase's helpers as the screens call them: folders and pickers, the picture grid, permissions,
 * location, date picker, filter popup and HTML text.
 */
@RunWith(RobolectricTestRunner.class)
public class CombaseUtilsJobsTest {

    /**
     * Runs every task queued on the main looper so far; call it after work that posts back to the
     * main thread.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startMakesTheFoldersAndTheVideoPickOffersTheCamera() {
        // No activity has been started yet, so the folders must already exist from application
        // start.
        assertTrue(new File(AppBaseFileConfig.IMAGE_SAVE_BASE_URL).isDirectory());
        assertTrue(new File(AppBaseFileConfig.IMAGE_COMP_SAVE_BASE_URL).isDirectory());

        // This screen only serves as the host activity for the helper call.
        QuestionCommitCallBackActivity screen = Robolectric.buildActivity(QuestionCommitCallBackActivity.class).setup().get();
        // After the call the selector's singleton config holds the chosen options, so the asserts
        // read it instead of the started intent.
        PictureSelectUtils.onPickVideoFromCaptureSingle(screen, true, 7);
        assertTrue(PictureSelectionConfig.getInstance().isCamera);
        assertFalse(PictureSelectionConfig.getInstance().isCompress);
    }

    @Test
    public void questionGridShowsPickedPicturesAndDeletes() throws Exception {
        QuestionCreateActivity screen = Robolectric.buildActivity(QuestionCreateActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_question_create_img);
        assertEquals(1, grid.getAdapter().getItemCount()); // the add tile

        // The paths point into the cache folder; no files are written there.
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            LocalMedia media = new LocalMedia();
            media.setPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).getPath());
            media.setRealPath(media.getPath());
            picked.add(media);
        }
        // the picker's answer to request 188, as PictureSelector hands it back
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        // onActivityResult is protected in Activity, so reflection with setAccessible calls the
        // screen's override directly with request code 188.
        onResult.setAccessible(true);
        onResult.invoke(screen, 188, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        idle();
        // Measuring and laying out the grid creates the view holders; without them
        // findViewHolderForAdapterPosition returns null at the click below.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Two picked pictures plus the add tile make three items.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Deleting the first picture leaves one picture and the add tile.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_base_grid_image_delete).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void locationPermissionIsSeenOnceGranted() {
        Activity screen = Robolectric.buildActivity(QuestionCommitCallBackActivity.class).setup().get();
        // A fresh Robolectric application has no permissions granted, so the first check is false.
        assertFalse(AndPermissionUtils.getInstance().hasLocationPermission(screen));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(AndPermissionUtils.getInstance().hasLocationPermission(screen));
    }

    @Test
    public void locationReportsTheDeviceFixWithItsAddress() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only fine location is granted here, which the location helper must accept.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        // The shadow location manager returns this fix to anyone asking for the last known GPS
        // location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // The stub backend on the fixed port answers the place lookup that turns the fix into an
        // address.
        BackendServer.start(18080);
        AtomicReference<LocationBean> got = new AtomicReference<>();
        AppLocationUtils.getInstance().startLocalService(got::set);
        // At most 100 rounds of 50 ms, about five seconds, each idling the looper so the listener
        // can run on the main thread.
        for (int i = 0; i < 100 && got.get() == null; i++) { // the address comes from the place service
            Thread.sleep(50);
            idle();
        }
        // Stopped before the asserts, so a failing check does not leave the service running.
        AppLocationUtils.getInstance().destroyLocalService();

        assertNotNull(got.get());
        // The bean's toString is both the failure message and the text searched for the province
        // at the start of the address field.
        assertTrue(got.get().toString(), got.get().toString().contains("address='湖北省"));
        // AMap reports GCJ-02: within a kilometre of the device's WGS-84 fix in China, not equal to it
        assertEquals(30.5, got.get().getLatitude(), 0.01);
        assertEquals(114.3, got.get().getLongitude(), 0.01);
        // Exact inequality shows a coordinate conversion was applied instead of the raw fix being
        // passed through.
        assertTrue(got.get().getLatitude() != 30.5);
    }

    @Test
    public void datePickerHandsTheChosenDateOnConfirm() {
        Activity screen = Robolectric.buildActivity(QuestionCommitCallBackActivity.class).setup().get();
        Calendar day = Calendar.getInstance();
        // The picker gets this one Calendar for both calendar arguments, so the confirmed date
        // must match it.
        day.set(2021, Calendar.MAY, 6);
        AtomicReference<Date> chosen = new AtomicReference<>();
        // The listener needs the picker that the call returns, so the AtomicReference lets the
        // anonymous class reach it after creation.
        AtomicReference<TimePickerView> picker = new AtomicReference<>();
        picker.set(PickerViewUtils.initTimePickerView(3, screen, "日期", day, day, (date, v) -> chosen.set(date),
                new PickerViewUtils.OnPickerViewClickedListener() {
                    @Override
                    public void onConfirmListener(int type) {
                        // returnData makes the picker call the select listener above, which stores
                        // the date; dismiss then closes the picker.
                        picker.get().returnData();
                        picker.get().dismiss();
                    }

                    @Override
                    public void onCloseListener(int type) {
                        picker.get().dismiss();
                    }
                }));
        // The picker is shown inside the activity's content view, so its title and buttons are
        // found under android.R.id.content.
        picker.get().show();
        FrameLayout content = screen.findViewById(android.R.id.content);
        View confirm = content.findViewById(R.id.tv_picker_confirm);
        assertEquals("日期", ((TextView) content.findViewById(R.id.tv_picker_title)).getText().toString());
        confirm.performClick();

        Calendar result = Calendar.getInstance();
        result.setTime(chosen.get());
        assertEquals(2021, result.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, result.get(Calendar.MONTH));
        assertEquals(6, result.get(Calendar.DAY_OF_MONTH));
        // The confirm path dismissed the picker after handing back the date.
        assertFalse(picker.get().isShowing());
    }

    @Test
    public void filterPopupSpansTheScreenBelowItsAnchor() {
        Activity screen = Robolectric.buildActivity(QuestionCommitCallBackActivity.class).setup().get();
        // The popup starts empty; the helper sets its content, width and focus.
        PopupWindow popup = new PopupWindow(screen);
        View anchor = screen.findViewById(android.R.id.content);
        new PopupWindowUtils(screen).initPopupWindowRemoteSortFilter(popup, anchor, 0,
                com.calsaren.library.photodiagnosis.R.layout.layout_pw_sort, true, false);
        // The popup must be exactly the full screen width.
        assertEquals(ScreenUtils.getScreenWidth(), popup.getWidth());
        assertNotNull(popup.getContentView());
        assertTrue(popup.isFocusable());
    }

    @Test
    public void htmlTextKeepsTagsAsStyles() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        // Tags become styling spans, so the plain text holds only the words.
        HtmlUtils.setHtmlText(text, "<b>病害</b>说明");
        assertEquals("病害说明", text.getText().toString());

        // The sponge variant understands the custom color tag and must produce one
        // ForegroundColorSpan, fully opaque, over exactly the tag's text.
        HtmlUtils.setHtmlTextUseSponge(text, "<p>注意<color value=\"#FF0000\">红色</color></p>");
        Spanned spanned = (Spanned) text.getText();
        ForegroundColorSpan[] colors = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, colors.length);
        assertEquals(0xFFFF0000, colors[0].getForegroundColor());
        // The span's start and end cut out the coloured words, so the check also proves the span
        // covers nothing else.
        assertEquals("红色", spanned.subSequence(spanned.getSpanStart(colors[0]), spanned.getSpanEnd(colors[0])).toString());
    }
}
