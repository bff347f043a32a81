/*
 * Tests the task screen, RenwuFra, hosted in NaviActivity and backed by TestBackend. Each test
 * registers and logs in a new user and opens the screen through ActivitySwitcher. It then taps the
 * state button and steps through the video and reward dialogs with ShownDialog. Results are
 * checked both on screen and on the server, through getUserInfo called with the user's own token.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.app.Activity;
import android.widget.TextView;

import com.dorrivik.xlx.AppConsts;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.ShownDialog;
import com.dorrivik.xlx.TestBackend;
import com.dorrivik.xlx.biz.ActivitySwitcher;
import com.dorrivik.xlx.ui.activity.NaviActivity;
import com.dorrivik.xlx.ui.fragment.main.HomeFraTest;
import com.dorrivik.xlx.utils.SharePrefUtil;
import com.dorrivik.xlx.view.NormalDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RenwuFraTest {

    /**
     * Token of the user made in setUp, used for server calls that go around the UI.
     */
    private String token;
    /**
     * Set by open; every text lookup and click goes through it.
     */
    private NaviActivity act;

    @Before
    public void setUp() {
        String phone = TestBackend.newUser();
        TestBackend.loginAs(phone);
        token = TestBackend.token(phone);
    }

    /**
     * Waits until the progress text equals the expected count, so callers pass the count the
     * server should report for this user. The daily-limit label is only checked after that.
     */
    private void start(String done) {
        open();
        TestBackend.idleUntil(() -> text(R.id.tvYiwancheng).equals(done));
        assertEquals("每天可完成10条", text(R.id.tvMeitian));
    }

    /**
     * startFragment fires an intent from a bare activity, and Robolectric does not launch it by
     * itself. The test takes that intent from the shadow and builds NaviActivity from it, so the
     * fragment class and arguments arrive as the app sends them.
     */
    private void open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, RenwuFra.class);
        act = Robolectric.buildActivity(NaviActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Fetches the "info" object of getUserInfo, which holds fields such as balance and uadNum.
     */
    private JsonObject user() {
        return TestBackend.call("getUserInfo", token, new HashMap<>()).getAsJsonObject("info");
    }

    @Test
    public void watchedVideoRewardIsClaimedAndAnotherOffered() {
        start("已完成0/10");
        assertEquals("赚现金", text(R.id.btState));
        act.findViewById(R.id.btState).performClick();
        ShownDialog.tap("看完视频");
        assertEquals(0, ShownDialog.showing("看完视频"));
        // "元" is stripped so the shown amount, for example "0.50元" becoming "0.50", can be
        // compared with the server's balance string. They match because the user was new and this
        // is the first claim.
        String money = ShownDialog.text(ShownDialog.with("立即领取"), R.id.tvContent).replace("元", "");
        ShownDialog.tap("立即领取");
        TestBackend.idleUntil(() -> text(R.id.tvYiwancheng).equals("已完成1/10"));
        assertEquals(money, user().get("balance").getAsString());
        // Continuing after a claim must open a new video dialog, which the last line looks for.
        ShownDialog.tap("继续观看");
        ShownDialog.with("看完视频");
    }

    @Test
    public void skippedVideoEarnsNothingAndOffersAnotherTry() {
        // Skipping twice and then giving up the reward must leave the server untouched: balance
        // "0.00" and uadNum "0".
        start("已完成0/10");
        act.findViewById(R.id.btState).performClick();
        ShownDialog.tap("跳过");
        ShownDialog.tap("继续观看");
        ShownDialog.tap("跳过");
        ShownDialog.tap("放弃奖励");
        JsonObject user = user();
        assertEquals("0.00", user.get("balance").getAsString());
        assertEquals("0", user.get("uadNum").getAsString());
    }

    @Test
    public void taskTapBeforeUserInfoDoesNothing() {
        // With "expired" stored as the token, the screen never gets user info. A tap on the state
        // button must then create no dialog at all.
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), AppConsts.TOKEN, "expired");
        open();
        TestBackend.settle();
        act.findViewById(R.id.btState).performClick();
        TestBackend.idleUntil(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dayLimitReached() {
        // Ten claims made on the server fill the day's quota, so the screen opens at 10/10. The
        // button then offers only the day-done notice.
        HomeFraTest.claimTheDaysVideos(token);
        start("已完成10/10");
        assertEquals("已完成", text(R.id.btState));
        act.findViewById(R.id.btState).performClick();
        ShownDialog.with("今日任务已完成，请明日再来");
        ShownDialog.tap("确定");
        assertTrue(ShadowDialog.getLatestDialog() instanceof NormalDialog);
    }
}
