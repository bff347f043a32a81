/*
 * Exercises the 我的 tab of MainActivity for a user who is registered and logged in before each
 * test. openMine builds a fresh MainActivity, selects the tab and waits until the server's phone
 * shows. confirm taps a button on the latest dialog and runs one idle round. Tests cover profile
 * fields and the server switches, logout, account removal, the update offer and download, and
 * sharing an invite.
 */
package com.dorrivik.xlx.mine;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorrivik.xlx.AppConsts;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.TestBackend;
import com.dorrivik.xlx.ui.activity.InviteActivity;
import com.dorrivik.xlx.ui.activity.MainActivity;
import com.dorrivik.xlx.ui.activity.NaviActivity;
import com.dorrivik.xlx.ui.fragment.login.LoginFra;
import com.dorrivik.xlx.utils.SharePrefUtil;
import com.google.gson.JsonObject;
import com.king.app.updater.service.DownloadService;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab (HomeMineFra) of MainActivity with a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String phone;
    private MainActivity main;

    @Before
    public void setUp() {
        // Logged in before any activity is built, so each openMine starts with a token.
        phone = TestBackend.newUser();
        TestBackend.loginAs(phone);
    }

    private void openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvTabMine).performClick();
        TestBackend.idleUntil(() -> text(R.id.tvPhone).equals(phone));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void confirm(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // One idle round lets the work posted by the click run.
        TestBackend.idleUntil(() -> true);
    }

    private void assertBackToLogin() {
        // The token must be saved as "" rather than removed, since the null default would never
        // match.
        TestBackend.idleUntil(() -> "".equals(SharePrefUtil.getString(app, AppConsts.TOKEN, null)));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginFra.class.getName(), login.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertTrue(main.isFinishing());
    }

    @Test
    public void showsUserInfoAndSwitchesFromServer() {
        openMine();
        // The default name is 用户 plus the last four digits, so 13812345678 gives 用户5678.
        assertEquals("用户" + phone.substring(7), text(R.id.tvName));
        assertEquals("0.00元", text(R.id.tvMoney));
        for (int id : new int[]{R.id.llShouyi, R.id.llQianbao, R.id.llRenwu}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // The switch map is shared across the JVM, so finally restores "1" for later tests.
        TestBackend.switches().put("isqb", "0");
        try {
            // A new MainActivity fetches the switches again; llQianbao must hide while llRenwu
            // stays visible.
            openMine();
            TestBackend.idleUntil(() -> main.findViewById(R.id.llQianbao).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, main.findViewById(R.id.llRenwu).getVisibility());
        } finally {
            TestBackend.switches().put("isqb", "1");
        }
    }

    @Test
    public void logoutReturnsToLoginWithTokenCleared() {
        openMine();
        main.findViewById(R.id.btLogout).performClick();
        // Logout confirms on tvLeft, while deregistration below confirms on tvRight.
        confirm(R.id.tvLeft);
        assertBackToLogin();
    }

    @Test
    public void deregistrationRemovesAccount() {
        openMine();
        main.findViewById(R.id.tvZhuxiao).performClick();
        confirm(R.id.tvRight);
        assertBackToLogin();
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("passwd", com.dorrivik.xlx.utils.Md5.encode("123456"));
        // After deregistration the same credentials get the not-registered note.
        assertEquals("该手机号未注册", TestBackend.call("userPasswdLogin", null, body).get("resultNote").getAsString());
    }

    @Test
    public void updateOfferedAndDownloaded() throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Binding to DownloadService now yields this service's binder, so the download runs inside
        // the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        openMine();
        main.findViewById(R.id.llBanben).performClick();
        TestBackend.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Agreeing closes the popup at once, and the download then runs on its own.
        popup.getContentView().findViewById(R.id.tv_agree).performClick();
        assertFalse(popup.isShowing());
        File apkDir = app.getExternalFilesDir("apk");
        // Done when exactly one file sits in the apk folder and the progress dialog has been shown
        // and closed.
        TestBackend.idleUntil(() -> apkDir.listFiles() != null && apkDir.listFiles().length == 1
                && ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // The file holds the backend's update package for 1.1.0.
        assertEquals("xlx update package 1.1.0", new String(Files.readAllBytes(apkDir.listFiles()[0].toPath())));
    }

    @Test
    public void noUpdateWhenAlreadyLatest() {
        // With versionCode 2 the app is expected to count as current, so a toast appears instead
        // of the popup.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        openMine();
        main.findViewById(R.id.llBanben).performClick();
        TestBackend.idleUntil(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void inviteSharesThroughChosenPlatform() {
        openMine();
        main.findViewById(R.id.llInvite).performClick();
        // The invite intent is built into an InviteActivity by hand.
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(phone, ((TextView) invite.findViewById(R.id.tvPhone)).getText().toString());
        invite.findViewById(R.id.btShare).performClick();
        TestBackend.idleUntil(() -> true);
        // The share sheet is the activity's first fragment, a DialogFragment.
        Dialog share = ((DialogFragment) invite.getSupportFragmentManager().getFragments().get(0)).getDialog();
        // Clearing toasts ensures the next toast comes from this share.
        ShadowToast.reset();
        share.findViewById(R.id.llPyq).performClick();
        TestBackend.idleUntil(() -> true);
        // ShareAction.SHARED keeps one entry per share; the last entry must name the platform, the
        // share url and the description.
        assertEquals("WEIXIN_CIRCLE " + AppConsts.SHAREURL + " " + AppConsts.SHAREDES, ShareAction.SHARED.get(ShareAction.SHARED.size() - 1));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }
}
