package com.calsaren.library.photodiagnosis;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.combase.config.AppBaseInfoConfig;
import com.renvovo.akn.farm.R;
import com.renvovo.akn.farm.ui.common.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Test support for the pcam tests: the backend replacement and a signed-in user, the picture the
 * camera stand-in hands back, waiting for background work, and the way from MainActivity through
 * camera, crop and crop choice to the identification screen.
 */
public final class PcamFlow {

    private PcamFlow() {
    }

    /** Server on 18080, user farmer1, and a 400x300 JPEG as the camera's picture. */
    public static void start() throws Exception {
        BackendServer.start(18080);
        AppBaseInfoConfig.setUserToken("farmer1");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pcam-camera.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 140, 60));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.setProperty("camera.picture", photo.getAbsolutePath());
    }

    /** Runs the main looper until the condition holds (background threads and the server answer meanwhile). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits for the next started activity and returns its intent. */
    public static Intent nextStarted(Class<?> expected) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor("start of " + expected.getSimpleName(), () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        assertTrue(next[0].getComponent().getClassName(), expected.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** Clicks the row at position of a RecyclerView once it is laid out. */
    public static void clickRow(RecyclerView list, int position) throws InterruptedException {
        waitFor("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** From MainActivity: take a photo, crop it; returns the camera and the crop screen, its crop-choice dialog open. */
    public static Activity[] takePhotoAndCrop() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_main_take_photo);
        Activity camera = open(nextStarted(com.renvovo.jingchu.camera.ui.CommonBaseCameraActivity.class));
        click(camera, R.id.iv_common_base_camera_preview_take_photo);
        Activity crop = open(nextStarted(com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisCropImageActivity.class));
        click(crop, R.id.tv_camera_crop_image_and_select_crop);
        waitFor("crop choice", () -> cropChoice(crop) != null && cropChoice(crop).getView() != null);
        return new Activity[]{camera, crop};
    }

    public static androidx.fragment.app.Fragment cropChoice(Activity crop) {
        return ((androidx.fragment.app.FragmentActivity) crop).getSupportFragmentManager().findFragmentByTag("PhotoDiagnosisCropSelectDialog");
    }

    /** Picks the first crop kind (玉米) in the crop-choice dialog and starts identification; returns the kind's id. */
    public static String chooseFirstCrop(Activity crop) throws InterruptedException {
        View sheet = cropChoice(crop).getView();
        RecyclerView kinds = sheet.findViewById(R.id.rv_common_base_select_crop_list);
        waitFor("crop kinds", () -> kinds.getAdapter().getItemCount() > 0);
        clickRow(kinds, 0);
        sheet.findViewById(R.id.tv_common_base_select_crop_start_identify).performClick();
        return ((com.calsaren.library.photodiagnosis.adapter.PhotoDiagnosisCropSelectAdapter) kinds.getAdapter()).getData().get(0).getId();
    }
}
