package com.calsaren.library.photodiagnosis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisActivity;
import com.renvovo.akn.farm.R;
import com.renvovo.akn.farm.ui.common.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * What the photo-diagnosis tests share: the stub backend on 18080, a signed-in user, the way in from
 * the launcher, following started screens and waiting for replies (requests run on io threads).
 */
final class PqaTestSupport {

    private PqaTestSupport() {
    }

    /** starts the backend (once per JVM) and signs in as the given account */
    static void signIn(String account) throws Exception {
        try {
            BackendServer.start(18080);
        } catch (java.net.BindException alreadyServed) {
            // another test JVM on this machine serves the same backend on 18080: use it
        }
        AppBaseInfoConfig.setUserToken(account);
        AppBaseInfoConfig.setUid(account);
    }

    /** MainActivity → the photo-diagnosis hub button → the hub */
    static PhotoDiagnosisActivity openHub() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_photo_diagnosis).performClick();
        return next(PhotoDiagnosisActivity.class);
    }

    /** builds the screen the app last asked to start, checking it is the expected one */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        if (intent == null || intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextIntent() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runs the main looper until the condition holds */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // lets the screens' short delays (result after 200 ms, close after 300 ms) run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** the text of the last toast (blankj's ToastUtils writes it into the toast's own view) */
    static String lastToast() {
        idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null) {
            TextView message = view.findViewById(android.R.id.message);
            if (message != null && message.getText().length() > 0) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** lays the window out so lists bind their rows */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        idle();
    }

    /** a request to the backend as the given account (to make a test's own records); returns its data */
    static String post(String account, String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", account);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        com.google.gson.JsonObject reply = com.google.gson.JsonParser.parseReader(
                new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        com.google.gson.JsonElement data = reply.get("data");
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    /** a question of the account's own (rice, one served image); returns its id */
    static String question(String account, String text) throws Exception {
        return post(account, "manager-api/photo-diagnosis-questions/add-questions",
                "{\"kindId\":\"k_rice\",\"question\":\"" + text + "\",\"imgUrls\":\"question_q1_1.png\"}");
    }

    /** taps a "more" button, then the popup's single action, then the confirm dialog's positive (or negative) button */
    static void moreThenConfirm(View more, boolean positive) throws InterruptedException {
        more.performClick();
        idle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.view_pw_answer_more).performClick();
        idle();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(positive ? R.id.tv_base_watch_confirm : R.id.tv_base_watch_cancel).performClick();
        idle();
    }

    /** lays out a view not in an activity's window (a popup's content) */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        idle();
    }

    /** the row view of a list whose descendant text equals the given text, or null */
    static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, text)) {
                return row;
            }
        }
        return null;
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
