/*
 * Robolectric tests that drive the real activities and fragments against TestBackend, which setUp
 * prepares before each test. They check that the launcher routes by login state and closes on a
 * logout event, and that switched screens get their titles and arguments. They also check that a
 * screen started for a result returns it to the screen that asked. The helpers open NaviActivity
 * from the intent another activity tried to start, so each step follows the app's own navigation.
 */
package com.dorrivik.xlx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.xlx.bean.NormalEvent;
import com.dorrivik.xlx.biz.ActivitySwitcher;
import com.dorrivik.xlx.ui.activity.MainActivity;
import com.dorrivik.xlx.ui.activity.NaviActivity;
import com.dorrivik.xlx.ui.fragment.fra.AddBankFra;
import com.dorrivik.xlx.ui.fragment.fra.BankListFra;
import com.dorrivik.xlx.ui.fragment.fra.TixianFra;
import com.dorrivik.xlx.ui.fragment.login.LoginFra;
import com.dorrivik.xlx.ui.fragment.main.HomeFra;
import com.dorrivik.xlx.ui.fragment.main.HomeMineFra;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    @Before
    public void setUp() {
        TestBackend.server();
    }

    private static Fragment hosted(NaviActivity act) {
        return act.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist for
     * the checks.
     */
    private static NaviActivity open(Intent intent) {
        return Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
    }

    /**
     * startFragment needs an Activity to start from, so a plain one is built and the next intent
     * it recorded opens the host of TixianFra.
     */
    private static NaviActivity openTixian() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, TixianFra.class);
        return open(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void launcherSendsNewUserToLoginAndLoggedInUserToTabs() {
        MainActivity gate = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before loginAs, the launcher finishes at once and starts NaviActivity hosting LoginFra.
        assertTrue(gate.isFinishing());
        ActivityController<NaviActivity> login = Robolectric.buildActivity(NaviActivity.class,
                shadowOf(gate).getNextStartedActivity()).setup();
        assertTrue(hosted(login.get()) instanceof LoginFra);
        View container = login.get().findViewById(R.id.flContainer);
        // The container's top equals its parent's top padding, so nothing is laid out above the
        // login fragment.
        assertEquals(((View) container.getParent()).getPaddingTop(), container.getTop());
        login.destroy();

        TestBackend.loginAs(TestBackend.newUser());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Once logged in, MainActivity starts no other activity and shows HomeFra in flMain.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        Fragment home = main.get().getSupportFragmentManager().findFragmentById(R.id.flMain);
        assertTrue(home instanceof HomeFra && home.isVisible());
        main.get().findViewById(R.id.tvTabMine).performClick();
        // Idling the main looper lets the tab switch's fragment transaction run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Switching tabs hides HomeFra instead of removing it, and findFragmentById now returns
        // HomeMineFra.
        assertTrue(home.isHidden());
        Fragment mine = main.get().getSupportFragmentManager().findFragmentById(R.id.flMain);
        assertTrue(mine instanceof HomeMineFra && mine.isVisible());

        assertFalse(main.get().isFinishing());
        TestBackend.settle();
        EventBus.getDefault().post(new NormalEvent(NormalEvent.LOGOUT));
        // The LOGOUT event alone must make MainActivity finish.
        assertTrue(main.get().isFinishing());
        main.destroy();
    }

    @Test
    public void switchedScreenShowsTitleAndGetsArguments() {
        TestBackend.loginAs(TestBackend.newUser());
        NaviActivity tixian = openTixian();
        assertEquals("提现", text(tixian, R.id.tvTitle));

        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        ActivitySwitcher.startFragment(tixian, BankListFra.class, bundle);
        NaviActivity bank = open(shadowOf(tixian).getNextStartedActivity());
        assertEquals("银行卡", text(bank, R.id.tvTitle));
        // The Bundle passed to startFragment reaches the hosted fragment as its arguments.
        assertEquals("0", hosted(bank).getArguments().getString("type"));

        // 添加 opens AddBankFra with no Bundle: it still gets an empty one.
        bank.findViewById(R.id.btAdd).performClick();
        NaviActivity add = open(shadowOf(bank).getNextStartedActivity());
        assertTrue(hosted(add) instanceof AddBankFra);
        assertEquals("添加银行卡", text(add, R.id.tvTitle));
        assertTrue(hosted(add).getArguments().isEmpty());
    }

    @Test
    public void resultOfOneScreenReachesTheScreenThatAsked() {
        // Gives the user a saved bank card through direct backend calls: a token for the phone, a
        // requested code, then saveUserBankInfo with that code, all before loginAs.
        String phone = TestBackend.newUser();
        String token = TestBackend.token(phone);
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        TestBackend.call("sendCode", null, body);
        body.put("code", TestBackend.code(phone));
        body.put("bankname", "招商银行");
        body.put("cardno", "6225880000000000");
        TestBackend.call("saveUserBankInfo", token, body);
        TestBackend.loginAs(phone);

        NaviActivity tixian = openTixian();
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        ActivitySwitcher.startFrgForResult(tixian, BankListFra.class, bundle, 111);
        ShadowActivity.IntentForResult request = shadowOf(tixian).getNextStartedActivityForResult();
        // The request code 111 must travel with the started intent.
        assertEquals(111, request.requestCode);
        NaviActivity bank = open(request.intent);
        RecyclerView list = bank.findViewById(R.id.xRecyclerView);
        // Waits until the list has loaded the one saved card before touching it.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the row ends the bank list screen and leaves a result for the caller.
        assertTrue(bank.isFinishing());

        // Robolectric does not pass results between activities by itself, so the bank screen's
        // result code and intent are handed to tixian directly.
        shadowOf(tixian).receiveResult(request.intent, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        // The chosen card's bank name must now appear in tixian's tvFangshi.
        assertEquals("招商银行", text(tixian, R.id.tvFangshi));
    }
}
