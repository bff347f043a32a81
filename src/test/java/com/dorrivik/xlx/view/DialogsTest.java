/*
 * Checks the app's dialog classes on a bare activity. Each button must reach the listener's left
 * or right callback, or the claim callback, and close its dialog. The recorded order is compared
 * at the end as a single string. A second test reads the support phone from the server config and
 * expects it in KefuDialogFra, opened from the "mine" tab of MainActivity.
 */
package com.dorrivik.xlx.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.ShownDialog;
import com.dorrivik.xlx.TestBackend;
import com.dorrivik.xlx.ui.activity.MainActivity;
import com.dorrivik.xlx.ui.fragment.fra.KefuDialogFra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Collects callback names in tap order across every dialog in the test.
     */
    private final List<String> clicks = new ArrayList<>();

    /**
     * Shared by every two-button dialog in the test, so each tap adds "left" or "right" to clicks.
     */
    private final NormalDialog.OnButtonClick record = new DuicuoDialog.OnButtonClick() {
        @Override
        public void OnLeftClick() {
            clicks.add("left");
        }

        @Override
        public void OnRightClick() {
            clicks.add("right");
        }
    };

    @Test
    public void buttonsReachTheirCallbacksAndClose() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // NormalDialog's third text belongs to the right-hand callback and the fourth to the
        // left-hand one. Tapping the third, "确定注销", records "right", and tapping "确定", the fourth
        // text of the next dialog, records "left".
        new NormalDialog(act, "温馨提示", "内容", "确定注销", "取消注销", true).setOnButtonClickListener(record).show();
        ShownDialog.tap("确定注销");
        new NormalDialog(act, "温馨提示", "内容", "取消", "确定", true).setOnButtonClickListener(record).show();
        ShownDialog.tap("确定");
        // A button tap must also close its dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        new DuicuoDialog(act, "答题成功", false).setOnButtonClickListener(record).show();
        ShownDialog.tap("继续答题");
        new DuicuoDialog(act, "答题错误", false).setOnButtonClickListener(record).show();
        ShownDialog.tap("看视频领奖励");
        new GuanggaoDialog(act, false).setOnButtonClickListener(record).show();
        ShownDialog.tap("放弃奖励");
        new GuanggaoDialog(act, false).setOnButtonClickListener(record).show();
        ShownDialog.tap("继续观看");
        new GetMoneyDialog(act, "0.50", true).setOnButtonClickListener(() -> clicks.add("claim")).show();
        assertEquals("0.50元", ShownDialog.text(ShownDialog.with("立即领取"), R.id.tvContent));
        ShownDialog.tap("立即领取");
        // The seven taps above give right, left, left, right, left, right and claim, in that
        // order.
        assertEquals("[right, left, left, right, left, right, claim]", clicks.toString());

        // An empty fourth text hides the left button and leaves only the right one.
        NormalDialog single = new NormalDialog(act, "温馨提示", "今日任务已完成，请明日再来", "确定", "", true);
        assertEquals(View.GONE, single.findViewById(R.id.tvLeft).getVisibility());
        assertEquals(View.VISIBLE, single.findViewById(R.id.tvRight).getVisibility());
    }

    @Test
    public void kefuShowsTheConfiguredPhone() {
        String phone = TestBackend.newUser();
        TestBackend.loginAs(phone);
        String kfPhone = TestBackend.call("getSetConfig", TestBackend.token(phone), new HashMap<>())
                .getAsJsonObject("info").get("kfPhone").getAsString();
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        act.findViewById(R.id.tvTabMine).performClick();
        // The "mine" tab's views are created after the tab click, so the test waits for tvKefu to
        // exist before tapping it.
        TestBackend.idleUntil(() -> act.findViewById(R.id.tvKefu) != null);
        act.findViewById(R.id.tvKefu).performClick();
        // The dialog fragment is added asynchronously and its view is created later still, so both
        // must be present before tvPhone is looked up.
        TestBackend.idleUntil(() -> kefu(act) != null && kefu(act).getView() != null);
        TextView tvPhone = kefu(act).getView().findViewById(R.id.tvPhone);
        TestBackend.idleUntil(() -> tvPhone.getText().toString().contains(kfPhone));
    }

    /**
     * Searches only the fragments of the activity's own support manager and returns the first
     * KefuDialogFra found, or null.
     */
    private static Fragment kefu(MainActivity act) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof KefuDialogFra) return f;
        }
        return null;
    }
}
