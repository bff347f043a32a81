/*
 * Tests the quiz on the main screen, hosted in MainActivity and backed by TestBackend. Each test
 * registers and logs in a new user, builds MainActivity and waits for the first question at
 * progress 0/10. It then taps answer A or B, follows the success, error, video and reward dialogs
 * with ShownDialog, and checks both the stats texts and the user's server record.
 * claimTheDaysVideos is public so other tests can fill the daily video quota through the server.
 */
package com.dorrivik.xlx.ui.fragment.main;

import android.widget.TextView;

import com.dorrivik.xlx.AppConsts;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.ShownDialog;
import com.dorrivik.xlx.TestBackend;
import com.dorrivik.xlx.ui.activity.MainActivity;
import com.dorrivik.xlx.utils.SharePrefUtil;
import com.dorrivik.xlx.view.NormalDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The first question's right answer is A. The server's config has isgg "1" (ads on) unless a test
 * switches it off.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFraTest {

    private String token;
    private MainActivity act;

    @Before
    public void setUp() {
        String phone = TestBackend.newUser();
        TestBackend.loginAs(phone);
        token = TestBackend.token(phone);
    }

    /**
     * Waits until the progress reads 0/10 and button A carries its "A." text, so a click always
     * hits a loaded question.
     */
    private void start() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.idleUntil(() -> text(R.id.tvTitle).equals("答题进度：0/10") && text(R.id.btA).startsWith("A."));
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private JsonObject info(String endpoint) {
        return TestBackend.call(endpoint, token, new HashMap<>()).getAsJsonObject("info");
    }

    /**
     * Makes ten rounds of getAdMoney followed by savelingAdXianj. The same map is used for both
     * calls. getAdMoney is called before "money" is put into it, so that call receives an empty
     * body and the save receives the amount just issued. Ten rounds reach the limit the task
     * screen states as 10 a day.
     */
    public static void claimTheDaysVideos(String token) {
        for (int i = 0; i < 10; i++) {
            Map<String, Object> body = new HashMap<>();
            body.put("money", TestBackend.call("getAdMoney", token, body).get("money").getAsString());
            TestBackend.call("savelingAdXianj", token, body);
        }
    }

    @Test
    public void answerSavedWithoutVideo() {
        start();
        // A is the right answer, so the success dialog appears. Continuing saves the answer
        // without a video: 1 answered, 1 right, 100% and a streak of 1, with the balance still
        // "0.00".
        act.findViewById(R.id.btA).performClick();
        ShownDialog.tap("继续答题");
        TestBackend.idleUntil(() -> text(R.id.tvDati).equals("已答题：1 已答对：1"));
        assertEquals("正确率：100% 连对：1", text(R.id.tvZhengque));
        assertEquals("答题进度：1/10", text(R.id.tvTitle));
        assertEquals("0.00", info("getUserInfo").get("balance").getAsString());
    }

    @Test
    public void adsOffSavesTheAnswerAtOnce() {
        // The switch is set back to "1" in finally, so later tests see the default the class
        // comment states even when this one fails.
        TestBackend.switches().put("isgg", "0");
        try {
            start();
            act.findViewById(R.id.btB).performClick();
            TestBackend.idleUntil(() -> text(R.id.tvDati).equals("已答题：1 已答对：0"));
            // With ads off, the wrong answer B is saved with no dialog left showing.
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TestBackend.switches().put("isgg", "1");
        }
    }

    @Test
    public void wrongAnswerThroughWatchedVideoToClaimedReward() {
        start();
        act.findViewById(R.id.btB).performClick();
        ShownDialog.with("答题错误");
        // The path runs from the error dialog to the video, then to the reward dialog. The balance
        // must equal the claimed amount and uadNum must become "1".
        ShownDialog.tap("看视频领奖励");
        ShownDialog.tap("看完视频");
        assertEquals(0, ShownDialog.showing("看完视频"));
        String money = ShownDialog.text(ShownDialog.with("立即领取"), R.id.tvContent).replace("元", "");
        ShownDialog.tap("立即领取");
        TestBackend.idleUntil(() -> text(R.id.tvDati).equals("已答题：1 已答对：0"));
        JsonObject user = info("getUserInfo");
        assertEquals(money, user.get("balance").getAsString());
        assertEquals("1", user.get("uadNum").getAsString());
    }

    @Test
    public void answerTapsBeforeUserInfoDoNothing() {
        // Without user info, taps on both answers must create no dialog at all.
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), AppConsts.TOKEN, "expired");
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();
        act.findViewById(R.id.btB).performClick();
        act.findViewById(R.id.btA).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingWhileTheQuestionLoads() {
        // The activity is only created and started. It is stopped and destroyed between replied()
        // and settle(), and the test has no assertion, so it fails only if something throws.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start();
        TestBackend.replied();
        main.stop().destroy();
        TestBackend.settle();
    }

    @Test
    public void videoLimitReachedSavesTheAnswerWithoutVideo() {
        // With the day's ten videos already claimed, choosing the video after a right answer shows
        // the limit notice. Dismissing it still saves the answer as 1 answered, 1 right.
        claimTheDaysVideos(token);
        start();
        act.findViewById(R.id.btA).performClick();
        ShownDialog.tap("看视频领奖励");
        ShownDialog.with("今日任务已完成，请明日再来");
        ShownDialog.tap("确定");
        TestBackend.idleUntil(() -> text(R.id.tvDati).equals("已答题：1 已答对：1"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NormalDialog);
    }
}
