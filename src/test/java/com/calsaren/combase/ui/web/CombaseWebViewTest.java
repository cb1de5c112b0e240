/*
 * Opens the example web screen in Robolectric and plays the page's side of the JavaScript bridge
 * by calling the registered "android" object directly. The checks cover both directions: the
 * loaded url and the scripts the screen evaluates for a part reload and a picture result, the
 * permission dialog for a phone call, and finishing. A second test uses a subclass with the
 * progress bar turned off and checks the view tree around the WebView. Every test reaches the
 * WebView through the same fixed nesting of container views.
 */
package com.calsaren.combase.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calsaren.combase.R;
import com.calsaren.combase.net.BaseUrl;
import com.calsaren.combase.utils.permission.AndPermissionUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CombaseWebViewTest {

    /**
     * The content container's first child is a frame whose first child is the WebView; if that
     * nesting changes, every test here fails with a ClassCastException or null.
     */
    private static WebView webViewOf(CombaseExampleWebActivity page) {
        ViewGroup frame = (ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_base_common_web_view_content)).getChildAt(0);
        return (WebView) frame.getChildAt(0);
    }

    /** What the page's script does: window.android.<method>(args). Robolectric's WebView runs no script. */
    private static void callFromPage(WebView web, String method, Object... args) throws Exception {
        // The shadow keeps the object registered under "android", the name the page's script uses.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // Matching is by name only, so each public method with that name is invoked with the given
        // args; an overload with other parameters would make invoke throw
        // IllegalArgumentException.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) m.invoke(bridge, args);
        }
        // Idling afterwards runs whatever the bridge posted to the main thread, such as dialogs
        // and activity starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void examplePageLoadsAndItsJsCallsReachTheBridge() throws Exception {
        // base_param false and paramBaseTitle are the extras the base web screen reads for its
        // title bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CombaseExampleWebActivity.class)
                .putExtra("base_param", false).putExtra("paramBaseTitle", "示例页面");
        CombaseExampleWebActivity page = Robolectric.buildActivity(CombaseExampleWebActivity.class, intent).setup().get();
        assertEquals("示例页面", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        WebView web = webViewOf(page);
        assertEquals(BaseUrl.baseUrl + "web/bridge-demo.html", shadowOf(web).getLastLoadedUrl());

        // Calls from native code to the page show up through getLastEvaluatedJavascript, which
        // keeps only the most recent script.
        page.onRefreshCurrentPartWebViewPage("list");
        assertEquals("goToReloadPart(\"list\")", shadowOf(web).getLastEvaluatedJavascript());

        // The phone permission is not granted, so the bridge shows the app's confirmation dialog,
        // found through its content view id.
        callFromPage(web, "goToCallPhone", "13800000000");
        assertEquals("拨打电话功能需要用户开启电话权限,是否去授权?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_base_com_dialog_content)).getText().toString());

        // a single pick after a multi pick asks for one picture, and the picture reaches the page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndPermissionUtils.PICTURE_PERMISSIONS);
        // Picture permissions are granted just before, so both pick calls go to the picker instead
        // of a permission prompt.
        callFromPage(web, "onCallSystemPictureMultiple", 3);
        callFromPage(web, "onCallSystemPictureSingle");
        // A small real file sits at the picked path, so the result handler has something to read.
        File picture = new File(page.getCacheDir(), "pick.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // The result goes back for the next recorded started intent, with a one-item list packed
        // as PictureSelector packs it.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Only the prefix is checked, since the arguments depend on the picked file.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("setPictureResult("));

        callFromPage(web, "goToFinishPage");
        assertTrue(page.isFinishing());
    }

    /**
     * Uses the two-argument form, whose second false turns the progress bar off.
     */
    public static class NoProgressBarPage extends CombaseExampleWebActivity {
        @Override
        protected void initAgentWebComplete() {
            onStartLoadingAgentWeb(false, false);
        }
    }

    /** showProgressBar=false drops the progress indicator and leaves the page scrollable. */
    @Test
    public void withoutProgressBarThePageStillScrolls() {
        // Built without an intent, so none of the title or flag extras are set.
        NoProgressBarPage page = Robolectric.buildActivity(NoProgressBarPage.class).setup().get();
        WebView web = webViewOf(page);
        // The WebView is its parent's only child, so no progress view was added beside it.
        assertEquals(1, ((ViewGroup) web.getParent()).getChildCount());
        assertTrue(web.isVerticalScrollBarEnabled());
    }
}
