/*
 * Tests the wallet flows against TestBackend: balance and income, withdrawal, withdrawal records,
 * bank cards, and list refresh and paging. Each test logs in a new user. Server state is seeded
 * directly with earn and seedCard, bypassing the UI. Screens are reached as the app reaches them:
 * open fires ActivitySwitcher from a bare activity, and next builds the NaviActivity a screen has
 * just started. Toasts and RecyclerView rows are awaited through TestBackend.idleUntil.
 */
package com.dorrivik.xlx.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.xlx.AppConsts;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.ShownDialog;
import com.dorrivik.xlx.TestBackend;
import com.dorrivik.xlx.biz.ActivitySwitcher;
import com.dorrivik.xlx.ui.activity.NaviActivity;
import com.dorrivik.xlx.ui.fragment.TitleFragment;
import com.dorrivik.xlx.ui.fragment.fra.AddBankFra;
import com.dorrivik.xlx.ui.fragment.fra.BankListFra;
import com.dorrivik.xlx.ui.fragment.fra.TixianFra;
import com.dorrivik.xlx.ui.fragment.fra.TxJiluFra;
import com.dorrivik.xlx.ui.fragment.fra.WalletFra;
import com.dorrivik.xlx.utils.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private String phone, token;

    @Before
    public void setUp() {
        phone = TestBackend.newUser();
        TestBackend.loginAs(phone);
        token = TestBackend.token(phone);
    }

    /** Claims n reward videos through the server; returns the balance. */
    private String earn(int n) {
        // The sum starts at scale 2, so zero prints as "0.00" like the app's amounts. Claims of
        // 0.30 and 0.25 would return "0.55", which matches the new user's balance because nothing
        // else was earned.
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (int i = 0; i < n; i++) {
            Map<String, Object> body = new HashMap<>();
            String money = TestBackend.call("getAdMoney", token, body).get("money").getAsString();
            body.put("money", money);
            TestBackend.call("savelingAdXianj", token, body);
            sum = sum.add(new BigDecimal(money));
        }
        return sum.toPlainString();
    }

    /**
     * The code must be requested for the phone before TestBackend.code can supply it. The map
     * grows from call to call, so sendCode gets only the phone and the save gets phone, code and
     * bank name.
     */
    private void seedCard(String bankname) {
        Map<String, Object> card = new HashMap<>();
        card.put("phone", phone);
        TestBackend.call("sendCode", token, card);
        card.put("code", TestBackend.code(phone));
        card.put("bankname", bankname);
        TestBackend.call("saveUserBankInfo", token, card);
    }

    /**
     * Returns the controller after setup rather than the activity, so a test can drive pause, stop
     * or destroy itself.
     */
    private static ActivityController<NaviActivity> open(Class<? extends TitleFragment> cls, Bundle args) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, cls, args);
        return next(from);
    }

    /**
     * Takes the next intent that from started, so each call uses a different intent. Two screens
     * opened one after the other from the same activity need two calls.
     */
    private static ActivityController<NaviActivity> next(Activity from) {
        return Robolectric.buildActivity(NaviActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void type(Activity act, int id, String s) {
        ((TextView) act.findViewById(id)).setText(s);
    }

    /**
     * The row count must match exactly. Rows are read only after at least one child is laid out,
     * because row() needs bound view holders.
     */
    private static RecyclerView list(Activity act, int id, int rows) {
        RecyclerView rv = act.findViewById(id);
        TestBackend.idleUntil(() -> rv.getAdapter().getItemCount() == rows && rv.getChildCount() > 0);
        return rv;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out. That is why
     * tests scroll to a far row and idle before reading it.
     */
    private static String row(RecyclerView rv, int pos, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent toast is compared, so an earlier toast with the same text does not
     * count.
     */
    private static void toast(String s) {
        TestBackend.idleUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A finger drag of dy pixels over the view (negative: upwards). */
    private static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // For a downward drag the start point is 10 px from the top, and for an upward one 10 px
        // from the bottom. On a 600 px view, dy = 300 moves y through 10, 160 and 310, while dy =
        // -300 moves it through 590, 440 and 290.
        float x = v.getWidth() / 2f, y = dy < 0 ? v.getHeight() - 10 : 10;
        // The events go straight to v, so the coordinates are relative to v. They are spaced 50 ms
        // apart, from down through two moves to up.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private void fillCard(Activity add, String bank) {
        type(add, R.id.etBank, bank);
        type(add, R.id.etBankCode, "6222020200112233");
        type(add, R.id.etName, "张三");
        type(add, R.id.etShenfenCode, "110101199001011234");
        type(add, R.id.etPhone, phone);
        // The code is requested on screen and the sent toast is awaited before the code is read
        // from TestBackend and submitted.
        add.findViewById(R.id.tvGetCode).performClick();
        toast("验证码已发送，请注意查收");
        type(add, R.id.etYzm, TestBackend.code(phone));
        add.findViewById(R.id.btOk).performClick();
    }

    /** A pull whose request fails because the login has expired. */
    private void failedPull(View refresh, int dy) {
        // The toast count is taken before the pull, so exactly one new toast must appear for the
        // failed request. The real token is restored before the assertion so that the next pull
        // can succeed.
        int toasts = ShadowToast.shownToastCount();
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), AppConsts.TOKEN, "expired");
        drag(refresh, dy);
        TestBackend.settle();
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), AppConsts.TOKEN, token);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void withdrawBalanceToPickedCard() {
        String balance = earn(2);
        seedCard("招商银行");

        NaviActivity wallet = open(WalletFra.class, null).get();
        // Today's and this month's income both equal the two claims. The income list shows one
        // "观看视频奖励" row per claim.
        TestBackend.idleUntil(() -> text(wallet, R.id.tvJinri).equals("¥" + balance));
        assertEquals("月收益¥" + balance, text(wallet, R.id.tvYue));
        assertEquals("观看视频奖励", row(list(wallet, R.id.ryShouyi, 2), 0, R.id.tvTitle));

        wallet.findViewById(R.id.tvTixian).performClick();
        NaviActivity tixian = next(wallet).get();
        TestBackend.idleUntil(() -> text(tixian, R.id.tvYue).equals("¥" + balance));
        assertEquals("提现规则：满1元方可提现", text(tixian, R.id.tvGuize));
        // tvAll copies the whole balance into the amount field.
        tixian.findViewById(R.id.tvAll).performClick();
        assertEquals(balance, text(tixian, R.id.etTixian));

        tixian.findViewById(R.id.llFangshi).performClick();
        ShownDialog.tap("确认");
        // The bank list is started for a result with request code 111. The activity built from
        // that intent is separate from the withdraw screen, so its result has to be handed back
        // with receiveResult.
        ShadowActivity.IntentForResult forResult = shadowOf(tixian).getNextStartedActivityForResult();
        assertEquals(111, forResult.requestCode);
        NaviActivity banks = Robolectric.buildActivity(NaviActivity.class, forResult.intent).setup().get();
        list(banks, R.id.xRecyclerView, 1).getChildAt(0).performClick();
        TestBackend.idleUntil(banks::isFinishing);
        shadowOf(tixian).receiveResult(forResult.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("招商银行", text(tixian, R.id.tvFangshi));

        tixian.findViewById(R.id.btTixian).performClick();
        toast("提现申请已提交");
        TestBackend.idleUntil(tixian::isFinishing);

        // The application shows up as a single record. Its amount is negative and its state is
        // "申请中".
        wallet.findViewById(R.id.tvJilu).performClick();
        NaviActivity jilu = next(wallet).get();
        RecyclerView records = list(jilu, R.id.xRecyclerView, 1);
        assertEquals("招商银行提现", row(records, 0, R.id.tvType));
        assertEquals("-" + balance, row(records, 0, R.id.tvPrice));
        assertEquals("申请中", row(records, 0, R.id.tvState));

        // Reopening the withdraw screen shows ¥0.00, so the whole balance was taken when the
        // withdrawal was applied for.
        wallet.findViewById(R.id.tvTixian).performClick();
        NaviActivity again = next(wallet).get();
        TestBackend.idleUntil(() -> text(again, R.id.tvYue).equals("¥0.00"));
    }

    @Test
    public void amountBelowMinimumRefused() {
        earn(2);
        NaviActivity wallet = open(WalletFra.class, null).get();
        wallet.findViewById(R.id.tvTixian).performClick();
        NaviActivity tixian = next(wallet).get();
        TestBackend.idleUntil(() -> text(tixian, R.id.tvGuize).length() > 0);
        // A lone "." gets the prompt to enter an amount, while 0.99 gets the 1-yuan minimum
        // message. In both cases the screen stays open and the server records no withdrawal.
        type(tixian, R.id.etTixian, ".");
        tixian.findViewById(R.id.btTixian).performClick();
        toast("请输入提现金额");
        type(tixian, R.id.etTixian, "0.99");
        tixian.findViewById(R.id.btTixian).performClick();
        toast("满1元方可提现");
        assertFalse(tixian.isFinishing());
        assertEquals("0", TestBackend.call("findUserTxList", token, new HashMap<>()).get("totalCount").getAsString());
    }

    @Test
    public void withdrawScreenBeforeItsDataArrives() {
        // With an expired token nothing loads, so tvAll leaves the field empty. Even with a typed
        // amount, the missing card gets the prompt to choose a withdrawal method.
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), AppConsts.TOKEN, "expired");
        NaviActivity tixian = open(TixianFra.class, null).get();
        TestBackend.settle();
        tixian.findViewById(R.id.tvAll).performClick();
        assertEquals("", text(tixian, R.id.etTixian));
        type(tixian, R.id.etTixian, "1");
        tixian.findViewById(R.id.btTixian).performClick();
        toast("请选择提现方式");
    }

    @Test
    public void leavingBeforeTheCardIsSaved() {
        ActivityController<NaviActivity> add = open(AddBankFra.class, null);
        fillCard(add.get(), "招商银行");
        // The screen is torn down between replied() and settle(). The card must still end up saved
        // on the server.
        TestBackend.replied();
        add.pause().stop().destroy();
        TestBackend.settle();
        assertEquals("招商银行", TestBackend.call("findUserBankList", token, new HashMap<>())
                .getAsJsonArray("dataList").get(0).getAsJsonObject().get("bankname").getAsString());
    }

    @Test
    public void listsRefreshAgainAfterAFailedRefresh() {
        NaviActivity wallet = open(WalletFra.class, null).get();
        TestBackend.idleUntil(() -> wallet.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        // A failed pull must not block the next one. Each list is empty, one pull fails, the
        // server gets data, and a second pull must show it.
        failedPull(wallet.findViewById(R.id.smart), 300);
        earn(1);
        drag(wallet.findViewById(R.id.smart), 300);
        list(wallet, R.id.ryShouyi, 1);

        NaviActivity jilu = open(TxJiluFra.class, null).get();
        TestBackend.idleUntil(() -> jilu.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        failedPull(jilu.findViewById(R.id.refreshLayout), 300);
        seedCard("招商银行");
        Map<String, Object> tx = new HashMap<>();
        tx.put("bankId", TestBackend.call("findUserBankList", token, new HashMap<>())
                .getAsJsonArray("dataList").get(0).getAsJsonObject().get("id").getAsString());
        // The withdrawal uses only these two new claims, not the one earned above, so one record
        // appears.
        tx.put("money", earn(2));
        TestBackend.call("applyUsertixian", token, tx);
        drag(jilu.findViewById(R.id.refreshLayout), 300);
        list(jilu, R.id.xRecyclerView, 1);
    }

    @Test
    public void addAndEditCard() {
        Bundle args = new Bundle();
        args.putString("type", "0");
        ActivityController<NaviActivity> banksCtl = open(BankListFra.class, args);
        NaviActivity banks = banksCtl.get();
        TestBackend.idleUntil(() -> banks.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);

        banks.findViewById(R.id.btAdd).performClick();
        NaviActivity add = next(banks).get();
        // Submitting the empty form must stop at the first field, the bank name.
        add.findViewById(R.id.btOk).performClick();
        toast("请输入开户行");
        fillCard(add, "招商银行");
        TestBackend.idleUntil(add::isFinishing);
        // The list screen is cycled through pause and resume, and the test relies on that to
        // reload the saved card.
        banksCtl.pause().resume();
        RecyclerView rv = list(banks, R.id.xRecyclerView, 1);
        assertEquals("招商银行", row(rv, 0, R.id.tvTitle));
        assertEquals("6222020200112233", row(rv, 0, R.id.tvBankCode));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvEdit).performClick();
        NaviActivity edit = next(banks).get();
        assertEquals("张三", text(edit, R.id.etName));
        fillCard(edit, "建设银行");
        TestBackend.idleUntil(edit::isFinishing);
        banksCtl.pause().resume();
        TestBackend.idleUntil(() -> row(rv, 0, R.id.tvTitle).equals("建设银行"));
        // Editing must replace the card, so the list still holds one row, now with the new bank
        // name.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void cardListPagesOnPullUpAtTheEnd() {
        // Eleven cards give a full first page of ten and a second page of one.
        for (int i = 1; i <= 11; i++) {
            seedCard("银行" + i);
        }
        NaviActivity banks = open(BankListFra.class, new Bundle()).get();
        RecyclerView rv = list(banks, R.id.xRecyclerView, 10);
        View refresh = banks.findViewById(R.id.refreshLayout);
        // Scrolling to row 9 and idling lays out the end of the list, so the upward pull counts as
        // a pull at the end. The first upward pull fails, and the second loads row 11.
        rv.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        failedPull(refresh, -300);
        drag(refresh, -300);
        list(banks, R.id.xRecyclerView, 11);
        rv.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("银行11", row(rv, 10, R.id.tvTitle));

        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A downward pull from the top reloads the first page only, bringing the count back to 10.
        drag(refresh, 300);
        list(banks, R.id.xRecyclerView, 10);
    }
}
