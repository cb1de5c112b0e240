/*
 * Robolectric tests of the combase dialogs, each shown over a plain Activity and driven by
 * clicking its views. Every listener appends to the shared heard list. The tests compare its
 * string form, so the order of the entries is the order in which the callbacks fired. click()
 * idles the main looper after each click, so work a dialog posts from a click has run before the
 * next assertion.
 */
package com.calsaren.combase.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.calsaren.combase.R;
import com.calsaren.combase.config.InputCommentDialog;
import com.calsaren.combase.dialog.AgreementAndPrivacyDialog;
import com.calsaren.combase.dialog.BottomSelectionDialog;
import com.calsaren.combase.dialog.CommonWatchDialog;
import com.calsaren.combase.dialog.FileBottomSelectionDialog;
import com.calsaren.combase.dialog.RoutePlanDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CombaseDialogsTest {

    private Activity host;
    /**
     * JUnit 4 makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // A bare Activity hosts the dialogs, so none of the app's own screen code runs.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idling after the click flushes anything the dialog posted, such as its dismissal, before the
     * caller asserts.
     */
    private static void click(android.app.Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchDialogShowsByTypeAndCallsBack() {
        CommonWatchDialog.OnClickCallBackListener listener = new CommonWatchDialog.OnClickCallBackListener() {
            @Override
            public void onCancel(CommonWatchDialog.DialogType type) {
                heard.add("cancel " + type);
            }

            @Override
            public void onConfirm(CommonWatchDialog.DialogType type, String param) {
                heard.add("confirm " + type + " " + param);
            }
        };
        // The DialogSingleLogin preset fills in the single-login text and shows one button. The
        // enum type TYPE_1 and temp param "p" come back through onConfirm, giving "confirm TYPE_1
        // p".
        CommonWatchDialog login = new CommonWatchDialog.Builder(host).setOnClickCallBackListener(listener)
                .setEnumType(CommonWatchDialog.DialogType.TYPE_1).setTempParam("p").builder(CommonWatchDialog.DialogSingleLogin);
        login.show();
        assertEquals(host.getString(R.string.single_login),
                ((TextView) login.findViewById(R.id.tv_base_com_dialog_content)).getText().toString());
        // The two-button row is hidden for this preset.
        assertEquals(View.GONE, login.findViewById(R.id.ll_base_watch_two_button).getVisibility());
        // The only button confirms and closes the dialog.
        click(login, R.id.ll_base_watch_only_button);
        assertFalse(login.isShowing());

        // builder() with no preset shows the given title. No enum type is set, so the cancel below
        // reports null.
        CommonWatchDialog ask = new CommonWatchDialog.Builder(host).setTitle("标题", null).setMessage("内容", null)
                .setOnClickCallBackListener(listener).builder();
        ask.show();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.tv_base_com_dialog_title).getVisibility());
        click(ask, R.id.tv_base_watch_cancel);
        // Exactly two callbacks, confirm before cancel; a cancel from the first dialog would add a
        // third entry.
        assertEquals("[confirm TYPE_1 p, cancel null]", heard.toString());

        // the full-height flag sets the window's height and leaves it as wide as any other
        WindowManager.LayoutParams tall = new CommonWatchDialog.Builder(host)
                .builder(CommonWatchDialog.DialogDefault, true).getWindow().getAttributes();
        // Width and height are each 0.84 of the screen, truncated; for example, a 1080-pixel width
        // gives (int) 907.2 = 907.
        assertEquals((int) (ScreenUtils.getScreenWidth() * 0.84f), tall.width);
        assertEquals((int) (ScreenUtils.getAppScreenHeight() * 0.84f), tall.height);
    }

    @Test
    public void agreementDialogLinksAndButtons() {
        AgreementAndPrivacyDialog dialog = new AgreementAndPrivacyDialog.Builder(host)
                .setOnClickCallBackListener(new AgreementAndPrivacyDialog.OnClickCallBackListener() {
                    public void onCancel() { heard.add("cancel"); }
                    public void onConfirm() { heard.add("agree"); }
                    public void openAgreementPage(String title) { heard.add(title); }
                    public void openPrivacyPage(String title) { heard.add(title); }
                }).builder();
        dialog.show();
        TextView content = dialog.findViewById(R.id.tv_content);
        // The agreement text holds exactly two ClickableSpans; clicking each directly reports its
        // page title.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) link.onClick(content);
        click(dialog, R.id.tv_agree);
        assertFalse(dialog.isShowing());
        // The links fire first, then agree; onCancel never fires.
        assertEquals("[服务协议, 隐私政策, agree]", heard.toString());
    }

    @Test
    public void bottomSheetsReportTheChoice() {
        // The true flag shows the extra row. Enter type 7 is handed back to whichever callback
        // fires.
        BottomSelectionDialog photo = new BottomSelectionDialog.Builder(host).setExtraOption("查看示例", null, true)
                .setOnClickCallBackListener2(new BottomSelectionDialog.OnClickCallBackListener2() {
                    public void onPhoto(int type) { heard.add("photo " + type); }
                    public void onPicture(int type) { heard.add("picture " + type); }
                    public void onCancel(int type) { heard.add("cancel " + type); }
                    public void onExtra(int type) { heard.add("extra " + type); }
                }).setEnterType(7).builder();
        photo.show();
        assertEquals(View.VISIBLE, photo.findViewById(R.id.tv_bottom_select_extra).getVisibility());
        // Tapping the extra row reports "extra 7" and closes the sheet.
        click(photo, R.id.tv_bottom_select_extra);
        assertFalse(photo.isShowing());

        FileBottomSelectionDialog file = new FileBottomSelectionDialog.Builder(host)
                .setOnClickCallBackListener(new FileBottomSelectionDialog.OnClickCallBackListener() {
                    public void onFileTypeSelection(int type, String mime) { heard.add(type + " " + mime); }
                    public void onCancel() { heard.add("cancel"); }
                }).setEnterType(3).builder();
        file.show();
        // The pdf row reports enter type 3 with the MIME type application/pdf.
        click(file, R.id.tv_bottom_select_pdf);
        assertEquals("[extra 7, 3 application/pdf]", heard.toString());
    }

    @Test
    public void routePlanTellsInstalledFromMissingApps() {
        // Only this package is registered as installed, so the bd and gd rows below meet different
        // install states.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(host.getPackageManager()).installPackage(baidu);
        RoutePlanDialog dialog = new RoutePlanDialog(host);
        dialog.setRoutePlanCallBackListener(status -> heard.add(String.valueOf(status)));
        dialog.show();
        click(dialog, R.id.tv_dialog_route_bd);
        click(dialog, R.id.tv_dialog_route_gd);
        // The bd row reports 1 and the gd row 4; neither click closes the dialog, as only cancel
        // does.
        assertEquals("[1, 4]", heard.toString());
        click(dialog, R.id.tv_dialog_route_cancel);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commentDialogRefusesEmptyInput() {
        InputCommentDialog dialog = new InputCommentDialog(host);
        dialog.setTempParam("q1");
        dialog.setListener((content, param) -> heard.add(content + " " + param));
        dialog.show();
        // Nothing has been typed, so the send is refused: the listener is not called.
        click(dialog, R.id.tv_input_comment_send);
        // the app's toast (blankj ToastUtils) shows its text in a view of its own
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("请输入内容", toast.getText().toString());
        ((EditText) dialog.findViewById(R.id.et_input_comment)).setText("  很有用 ");
        click(dialog, R.id.tv_input_comment_send);
        assertEquals("[很有用 q1]", heard.toString());
        // A successful send leaves the dialog open.
        assertTrue(dialog.isShowing());
    }
}
