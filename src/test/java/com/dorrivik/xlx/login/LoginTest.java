/*
 * Drives the login screens through real UI clicks against the test backend. next waits for one
 * activity to start another, checks the NaviActivity fragment extra and builds that NaviActivity.
 * click waits for a given toast, and opensMain checks that a screen finished, started MainActivity
 * and saved a token. Tests cover password login checks, code login, the agreement page,
 * registration then reset, and the WeChat bind-then-login path.
 */
package com.dorrivik.xlx.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.TestBackend;
import com.dorrivik.xlx.ui.activity.MainActivity;
import com.dorrivik.xlx.ui.activity.NaviActivity;
import com.dorrivik.xlx.utils.Md5;
import com.dorrivik.xlx.utils.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private NaviActivity login;

    @Before
    public void openLogin() {
        TestBackend.server();
        // Opening MainActivity here is expected to start the login screen.
        login = next(Robolectric.buildActivity(MainActivity.class).setup().get(), "LoginFra");
    }

    private NaviActivity next(Activity from, String fragment) {
        // The start can be posted, so idle rounds run until an intent is queued.
        TestBackend.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The extra holds a full class name, so the simple name is matched as its end.
        assertTrue(intent.getStringExtra(NaviActivity.EXTRA_FRAGMENT).endsWith(fragment));
        return Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void click(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        // Waits for this exact toast, so any other message fails after 10 s.
        TestBackend.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void opensMain(Activity from) {
        TestBackend.idleUntil(from::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // An empty token here would mean the login stored nothing.
        assertFalse(SharePrefUtil.getString(null, "apptoken", "").isEmpty());
    }

    private String getCode(Activity a, String phone) {
        type(a, R.id.etPhone, phone);
        click(a, R.id.tvGetCode, "验证码已发送，请注意查收");
        // Read from the backend only after the sent toast, so the code exists by then.
        return TestBackend.code(phone);
    }

    @Test
    public void passwordLogin() {
        // The checks come in this order: empty phone, unticked agreement, then a wrong password
        // that the server rejects, since newUser registered 123456.
        click(login, R.id.btLogin, "请输入手机号");
        type(login, R.id.etPhone, TestBackend.newUser());
        type(login, R.id.etPassword, "654321");
        click(login, R.id.btLogin, "请阅读并同意《用户协议》和《隐私政策》");
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        click(login, R.id.btLogin, "密码错误");
        type(login, R.id.etPassword, "123456");
        login.findViewById(R.id.btLogin).performClick();
        opensMain(login);
    }

    @Test
    public void codeLoginAndAgreement() {
        login.findViewById(R.id.tvFuwu).performClick();
        NaviActivity web = next(login, "WebFra");
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        // The agreement page is the backend's display/agreement with id 2.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/prod-api/display/agreement?id=2"));

        // Switches to the form whose etCode and tvGetCode are used next.
        login.findViewById(R.id.llDuanxin).performClick();
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        String code = getCode(login, TestBackend.newUser());
        // Picks a code that differs from the real one: 000000, or 000001 if the real code is
        // 000000.
        type(login, R.id.etCode, code.equals("000000") ? "000001" : "000000");
        click(login, R.id.btLogin, "验证码错误");
        type(login, R.id.etCode, code);
        login.findViewById(R.id.btLogin).performClick();
        opensMain(login);
    }

    /**
     * Logs in through the API rather than the UI and returns resultCode.
     */
    private String login(String phone, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("passwd", Md5.encode(password));
        return TestBackend.call("userPasswdLogin", null, body).get("resultCode").getAsString();
    }

    @Test
    public void registerThenReset() {
        login.findViewById(R.id.tvZhuce).performClick();
        NaviActivity register = next(login, "RegisterFra");
        // "139" plus 10000000 to 99999999 gives 11 digits, such as 13910000000; the number is
        // registered through the screen rather than through newUser.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        type(register, R.id.etCode, getCode(register, phone));
        type(register, R.id.etPassword, "abc123");
        register.findViewById(R.id.btZhuce).performClick();
        next(register, "RegistOkFra");
        assertTrue(register.isFinishing());
        // The password chosen on the screen works for an API login.
        assertEquals("0", login(phone, "abc123"));

        login.findViewById(R.id.tvRest).performClick();
        NaviActivity rest = next(login, "RestFra");
        type(rest, R.id.etCode, getCode(rest, phone));
        type(rest, R.id.etPassword, "xyz789");
        click(rest, R.id.btZhuce, "密码修改成功");
        assertTrue(rest.isFinishing());
        assertEquals("0", login(phone, "xyz789"));
    }

    @Test
    public void wechatBindsThenLogsIn() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Makes com.tencent.mm appear installed before the WeChat button is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        login.findViewById(R.id.imWechat).performClick();
        // The first WeChat login asks for a phone to bind.
        NaviActivity bind = next(login, "BindPhoneFra");
        String phone = TestBackend.newUser();
        type(bind, R.id.etCode, getCode(bind, phone));
        bind.findViewById(R.id.btSave).performClick();
        opensMain(bind);
        assertTrue(login.isFinishing());

        SharePrefUtil.saveString(null, "apptoken", "");
        NaviActivity again = next(Robolectric.buildActivity(MainActivity.class).setup().get(), "LoginFra");
        again.findViewById(R.id.imWechat).performClick();
        // The second WeChat login goes straight to MainActivity, with no bind screen.
        opensMain(again);
        String token = SharePrefUtil.getString(null, "apptoken", "");
        // The new token belongs to the phone bound earlier.
        assertEquals(phone, TestBackend.call("getUserInfo", token, new HashMap<>()).getAsJsonObject("info").get("phone").getAsString());
    }
}
