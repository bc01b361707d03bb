/*
 * Checks screens built on the shared UI framework under Robolectric: the dialog demo's alerts,
 * list and edit dialog, the base UI demo's timed state cycle, the centered toolbar, the web page
 * screen and media file creation. Dialog checks share three helpers. open clicks a demo button and
 * fetches the dialog fragment's root view by tag. describe reduces that view to a pipe-joined
 * string. emphasised tests a button's text color. Idling the main looper after each click lets
 * fragment commits, timers and toasts take effect before anything is asserted.
 */
package com.draribex.customer.demo;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.briraria.android.baseuicomponent.view.CenterToolbar;
import com.draribex.customer.R;
import com.draribex.customer.TestSupport;
import com.draribex.customer.account.Login.ForgetActivity;
import com.draribex.customer.account.Login.LoginActivity;
import com.draribex.customer.account.Login.RegisterActivity;
import com.draribex.customer.common.web.CommonWebViewActivity;
import com.draribex.customer.common.web.X5CommonWebviewFragment;
import com.draribex.customer.demo.baseui.BaseUIDemoActivity;
import com.draribex.customer.demo.dialog.DialogDemoActivity;
import com.hyphenate.easeui.utils.MediaFileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import static com.draribex.customer.TestSupport.idle;
import static com.draribex.customer.TestSupport.waitForStarted;
import static com.draribex.customer.TestSupport.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameworkScreensTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpApp();
        mApp = RuntimeEnvironment.getApplication();
    }

    /** Title|message|negative|positive of the shown dialog, hidden parts empty. */
    private static String describe(View dialog) {
        // Every part gets a leading '|' and substring(1) drops the first one, so four parts always
        // give three separators. For example, a hidden title gives "|message|cancel|OK".
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.tvDialogTitle, R.id.tvDialogMessage, R.id.btnDialogNegative, R.id.btnDialogPositive}) {
            TextView view = (TextView) dialog.findViewById(id);
            sb.append('|').append(view.getVisibility() == View.VISIBLE ? view.getText() : "");
        }
        return sb.substring(1);
    }

    /**
     * Clicks the demo button, idles so the dialog fragment is committed, then returns its root
     * view. If no fragment has the tag, findFragmentByTag gives null and this throws.
     */
    private static View open(DialogDemoActivity demo, int button, String tag) {
        demo.findViewById(button).performClick();
        idle();
        return demo.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * A button counts as emphasised only when its text color is exactly the opaque 0xFF1E88E5; the
     * same RGB with another alpha does not match.
     */
    private static boolean emphasised(View dialog, int id) {
        return ((Button) dialog.findViewById(id)).getCurrentTextColor() == 0xFF1E88E5;
    }

    @Test
    public void dialogDemoShowsEachDialogAndRunsItsButtons() throws Exception {
        DialogDemoActivity demo = Robolectric.buildActivity(DialogDemoActivity.class).setup().get();
        FragmentManager fm = demo.getSupportFragmentManager();
        // Each row pairs a button id, kept as a string so one String[][] holds it and is parsed
        // back with Integer.parseInt, with the describe() text its dialog must show.
        String[][] alerts = {
                {"" + R.id.btnAll, "我是标题|M~e~s~s~a~g~e~!|取消|完成"},
                {"" + R.id.btnNoTitle, "|message|cancel|OK"},
                {"" + R.id.btnNoCancel, "所有图片|message||OK"},
                {"" + R.id.btnCustomAlertDialog, "|" + "修改styles.xml中的AppPcfAlertDialog，layout替换成你自己的layout布局，注意layout里的控件id要使用已经定义好的@id" + "|cancel|OK"},
                {"" + R.id.btnFocusTest, "biaoti|确定提交？|取消|确定"}};
        for (String[] alert : alerts) {
            View dialog = open(demo, Integer.parseInt(alert[0]), "AlertDialogFragment");
            assertEquals(alert[1], describe(dialog));
            // The first argument is only the failure message. The expected value is "false" plus
            // whether this is the focus-test button, compared with the negative and positive
            // flags. So btnFocusTest must give "falsetrue" and every other alert "falsefalse".
            assertEquals(alert[1], "false" + (Integer.parseInt(alert[0]) == R.id.btnFocusTest),
                    "" + emphasised(dialog, R.id.btnDialogNegative) + emphasised(dialog, R.id.btnDialogPositive));
            // The positive click must dismiss the dialog, because the next round opens another
            // dialog under the same tag and open would otherwise find the old fragment.
            dialog.findViewById(R.id.btnDialogPositive).performClick();
            idle();
            assertNull(fm.findFragmentByTag("AlertDialogFragment"));
        }

        View ios = open(demo, R.id.btnIOSDialog1, "IOSAlertDialogFragment");
        // The iOS-style alert shows only its title and positive button; the empty pieces between
        // the pipes are the hidden message and negative button.
        assertEquals("title||" + "|OK", describe(ios));
        ios.findViewById(R.id.btnDialogPositive).performClick();
        idle();
        assertNull(fm.findFragmentByTag("IOSAlertDialogFragment"));

        ListView list = (ListView) open(demo, R.id.btnIOSDialog2, "IOSAlertListFragment");
        assertEquals(4, list.getAdapter().getCount());
        // Clicking item 2 dismisses the list and logs under tag kiko. Only the last kiko entry is
        // read, so earlier log lines cannot affect the check.
        list.performItemClick(list, 2, 2);
        idle();
        assertNull(fm.findFragmentByTag("IOSAlertListFragment"));
        assertTrue(ShadowLog.getLogsForTag("kiko").get(ShadowLog.getLogsForTag("kiko").size() - 1).msg.endsWith("position == 2"));

        View edit = open(demo, R.id.btnEditText, "EditDialogFragment");
        TextView content = (TextView) edit.findViewById(R.id.etDialogContent);
        assertEquals("DDDDDDDDDDDDDD", content.getText().toString());
        assertTrue(emphasised(edit, R.id.btnDialogPositive));
        // Replacing the preset text before the positive click shows that the toast echoes what the
        // field holds at click time.
        content.setText("新的内容");
        edit.findViewById(R.id.btnDialogPositive).performClick();
        waitForToast("content = 新的内容");
        assertNull(fm.findFragmentByTag("EditDialogFragment"));
    }

    @Test
    public void baseUiDemoShowsTheNextStateEachSecondUntilDestroyed() {
        ActivityController<BaseUIDemoActivity> controller = Robolectric.buildActivity(BaseUIDemoActivity.class).setup();
        BaseUIDemoActivity demo = controller.get();
        ViewGroup content = (ViewGroup) demo.findViewById(R.id.flytBaseContent);
        View[] states = {content.getChildAt(0), demo.findViewById(R.id.tvStateEmpty), demo.findViewById(R.id.pbStateRefreshing),
                demo.findViewById(R.id.tvStateNoNetwork), demo.findViewById(R.id.tvStateError)};
        // Six one-second steps cover the five states plus one wrap. After second n only index
        // (n-1) % 5 is visible, so the sixth second shows the content frame's first child again.
        for (int step = 0; step < 6; step++) {
            shadowOf(demo.getMainLooper()).idleFor(Duration.ofSeconds(1));
            boolean[] shown = new boolean[states.length];
            boolean[] expected = new boolean[states.length];
            for (int i = 0; i < states.length; i++) {
                shown[i] = states[i].getVisibility() == View.VISIBLE;
            }
            expected[step % 5] = true;
            assertArrayEquals("second " + (step + 1), expected, shown);
        }
        // After the sixth second the cycle would show index 1, the empty state, next. Its staying
        // GONE one second after destroy shows the timer stopped with the activity.
        controller.destroy();
        shadowOf(demo.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, states[1].getVisibility());
    }

    @Test
    public void toolbarShowsTitlesButtonsAndCustomCenterViews() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        CenterToolbar toolbar = forget.getCustomToolbar();
        assertEquals("忘记密码", ((TextView) toolbar.findViewById(android.R.id.title)).getText().toString());
        // A custom center view replaces the title TextView, so the title id disappears; a later
        // setTitle brings a title view back with the new text.
        toolbar.setCenterView(new TextView(forget));
        assertNull(toolbar.findViewById(android.R.id.title));
        forget.setTitle("新标题");
        assertEquals("新标题", ((TextView) toolbar.findViewById(android.R.id.title)).getText().toString());
        // The first left-side button finishes the screen.
        toolbar.getLeftButtonContainer().getChildAt(0).performClick();
        assertTrue(forget.isFinishing());

        // a layout's background and an opaque (negative) title color
        CenterToolbar painted = new CenterToolbar(forget,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "#FF0000").build());
        painted.setTitle("标题", 0xFF333333);
        assertEquals(0xFF333333, ((TextView) painted.findViewById(android.R.id.title)).getCurrentTextColor());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login toolbar's first right-side button opens registration.
        login.getCustomToolbar().getRightButtonContainer().getChildAt(0).performClick();
        waitForStarted(RegisterActivity.class);
    }

    @Test
    public void webScreenOpensTheUrlWithoutToolbar() throws Exception {
        CommonWebViewActivity.start(mApp, "http://page.example/help");
        // start only sends the intent. The activity is then built from that captured intent, so
        // its URL extra is what reaches the fragment's web view.
        Intent intent = waitForStarted(CommonWebViewActivity.class);
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        assertEquals(View.GONE, web.getCustomToolbar().getVisibility());
        X5CommonWebviewFragment fragment = (X5CommonWebviewFragment) web.getSupportFragmentManager().findFragmentById(R.id.flytWebview);
        assertEquals("http://page.example/help",
                shadowOf((android.webkit.WebView) fragment.getWebview().getView()).getLastLoadedUrl());
    }

    @Test
    public void mediaFilesAreTimeStampedAndReadBackThroughTheProvider() throws Exception {
        File image = MediaFileManager.createImageFile(mApp);
        // The name is IMAGE_ plus an 8-digit date and a 6-digit time with a .JPEG extension, e.g.
        // IMAGE_12345678_123456.JPEG.
        assertTrue(image.getName(), image.getName().matches("IMAGE_\\d{8}_\\d{6}\\.JPEG"));
        assertTrue(image.getParent(), image.getParent().endsWith("/gjb/image"));
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{1, 2, 3});
        out.close();

        // The URI is served through the com.draribex.customer.provider authority. Reading it into
        // a 4-byte buffer returns exactly the 3 bytes written, showing the URI maps back to this
        // file.
        Uri uri = MediaFileManager.createMediaUri(mApp, image);
        assertEquals("content", uri.getScheme());
        assertEquals("com.draribex.customer.provider", uri.getAuthority());
        InputStream in = mApp.getContentResolver().openInputStream(uri);
        byte[] read = new byte[4];
        assertEquals(3, in.read(read));
        in.close();
        assertEquals(3, read[2]);
    }
}
