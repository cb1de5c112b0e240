/*
 * Covers the camera module through the PcamFlow helpers, which start the test setup before each
 * test and build screens from their start intents. The first test opens the camera from the
 * launcher and checks the help dialog's six examples. It then feeds an album pick back to the
 * camera and expects the photo-diagnosis crop screen to open with the picked path. The second test
 * opens the camera for a result, takes a photo and confirms on the camera's own crop screen. It
 * expects an OK result whose bean points at a non-empty crop file.
 */
package com.renvovo.jingchu.camera;

import static com.calsaren.library.photodiagnosis.PcamFlow.nextStarted;
import static com.calsaren.library.photodiagnosis.PcamFlow.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.library.photodiagnosis.PcamFlow;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisCropImageActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvovo.akn.farm.R;
import com.renvovo.akn.farm.ui.common.MainActivity;
import com.renvovo.jingchu.camera.bean.CropCameraResultBean;
import com.renvovo.jingchu.camera.config.CameraHelper;
import com.renvovo.jingchu.camera.ui.CommonBaseCameraActivity;
import com.renvovo.jingchu.camera.ui.CommonBaseCameraCropActivity;
import com.renvovo.jingchu.camera.ui.CommonBaseCameraHelpDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Collections;

/** J2 (album and help) and J18 (the camera module's own crop screen in result mode). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PcamCameraTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so both tests begin with the shared setup already in place.
        PcamFlow.start();
    }

    /** A photo picked from the album goes to the crop screen; the help shows six examples. */
    @Test
    public void albumPickGoesToCropAndHelpShowsExamples() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PcamFlow.click(main, R.id.btn_main_take_photo);
        Activity camera = open(nextStarted(CommonBaseCameraActivity.class));

        PcamFlow.click(camera, R.id.iv_common_base_camera_preview_help);
        // The help dialog is added through the fragment manager under its class's simple name, so
        // the test waits until that tag can be found.
        PcamFlow.waitFor("help", () -> ((FragmentActivity) camera).getSupportFragmentManager()
                .findFragmentByTag(CommonBaseCameraHelpDialog.class.getSimpleName()) != null);
        RecyclerView examples = ((FragmentActivity) camera).getSupportFragmentManager()
                .findFragmentByTag(CommonBaseCameraHelpDialog.class.getSimpleName()).getView().findViewById(R.id.rv_common_base_camera_help_list);
        assertEquals(6, examples.getAdapter().getItemCount());

        PcamFlow.click(camera, R.id.tv_common_base_camera_preview_album);
        // The album button starts a picker for a result. The test answers it with one LocalMedia
        // whose path is the camera.picture system property.
        Intent picker = shadowOf(camera).getNextStartedActivityForResult().intent;
        LocalMedia picked = new LocalMedia();
        picked.setPath(System.getProperty("camera.picture"));
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(picked))));
        Intent crop = nextStarted(PhotoDiagnosisCropImageActivity.class);
        // The crop screen must receive that same path in the base_param extra.
        assertEquals(System.getProperty("camera.picture"), crop.getStringExtra("base_param"));
    }

    /** Asked for a result, the camera crops on its own crop screen and hands back the crop. */
    @Test
    public void resultModeHandsBackTheCrop() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening for a result with request code 7 puts the camera in result mode. Taking a photo
        // then leads to the module's own crop screen.
        CameraHelper.openCommonBaseCameraForResultFromActivity(main, 7);
        Activity camera = open(nextStarted(CommonBaseCameraActivity.class));
        PcamFlow.click(camera, R.id.iv_common_base_camera_preview_take_photo);
        Activity crop = open(nextStarted(CommonBaseCameraCropActivity.class));
        // Confirming the crop makes the camera finish with a result, so the test polls isFinishing
        // before reading it.
        PcamFlow.click(crop, R.id.iv_right_common_default);
        PcamFlow.waitFor("camera result", camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        CropCameraResultBean bean = (CropCameraResultBean) shadowOf(camera).getResultIntent().getSerializableExtra("base_param");
        assertTrue(bean.isSuccess());
        // Success alone is not enough; the crop file the bean names must exist with some content.
        assertTrue(new File(bean.getCropImageUrl()).length() > 0);
    }
}
