/*
 * Checks the wallet balance, the paged trade records and recharge, using user 52, who has seeded
 * trades, and user 51, who has none. Payment runs on a thread started by PayManager.
 * waitForPayment waits until no thread stack shows a PayManager frame and then lets the main
 * looper deliver the result. Only aPaidRechargeShowsTheSuccessScreen replaces PayTask with
 * PaidPayTask. The other recharge tests expect payment to end unpaid, with a pending trade and an
 * unchanged balance.
 */
package com.belvalor.sports.club.account;

import static com.belvalor.sports.club.AppTestSupport.setOnline;
import static com.belvalor.sports.club.Ui.count;
import static com.belvalor.sports.club.Ui.footer;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.scrollToEnd;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static com.belvalor.sports.club.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.common.utils.PayManager;
import com.belvalor.sports.club.wallet.activity.RechargeActivity;
import com.belvalor.sports.club.wallet.activity.RechargeSuccActivity;
import com.belvalor.sports.club.wallet.activity.RecordActivity;
import com.belvalor.sports.club.wallet.activity.WalletActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;
import standin.server.Table;

/** Wallet, trade records and recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WalletTest {
    /** User 52 has 12 seeded trades worth 650.0; user 51 none. */
    private static final String RECORDS_USER = "13400000000";
    /**
     * This is user 51, who starts with no trades and a balance of 0.0.
     */
    private static final String RECHARGE_USER = "13500000000";
    private StandInServer server;

    /** A payment service that takes the money: only for the paid branch below. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Answers at once with a map that holds only a fixed resultStatus and ignores the order.
         * The test that uses it expects the success screen.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    private List<JsonObject> trades(int uid) {
        // Copies of every trade row for uid. Their count before and after a recharge shows whether
        // a trade was added.
        return Ui.rows(server, "tradeLogs", r -> Table.i(r, "uid") == uid);
    }

    /** Lets the payment service's thread answer and its result reach the screen. */
    private static void waitForPayment() throws InterruptedException {
        // The wait is capped at 500 rounds of 10 ms, about five seconds. If no PayManager frame is
        // found it returns at once.
        for (int i = 0; i < 500 && payThreadRunning(); i++) {
            Thread.sleep(10);
        }
        // Idling afterwards runs whatever the payment thread posted to the main thread.
        AppTestSupport.idle();
    }

    private static boolean payThreadRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                // A prefix match also counts nested classes such as PayManager$1 as part of the
                // payment thread.
                if (e.getClassName().startsWith(PayManager.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean loadingShown() {
        // Null before any dialog has been shown; otherwise the latest dialog, which during payment
        // is the loading spinner.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    @Test
    public void walletShowsBalanceAndTradeRecords() throws Exception {
        AppTestSupport.logIn(RECORDS_USER, "abc123");
        WalletActivity wallet = Ui.start(WalletActivity.class);
        // 650.0 is the balance of user 52 with the seeded trades.
        assertEquals("650.0", text(wallet, R.id.wallet_money));
        assertEquals("钱包状态：正常", text(wallet, R.id.wallet_status));
        assertEquals("更新时间：2024-05-23", text(wallet, R.id.wallet_update_time));

        tap(wallet, R.id.wallet_record);
        RecordActivity records = Ui.startNext(RecordActivity.class);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.record_list);
        // Records come newest first: row 0 is the +300.0 recharge and row 1 is -40.0.
        View newest = row(list, 0);
        assertEquals("充值", text(newest, R.id.record_type));
        assertEquals("支付宝", text(newest, R.id.record_channel));
        assertEquals("+300.0", text(newest, R.id.record_money));
        assertEquals("状态：交易成功", text(newest, R.id.record_status));
        assertEquals("-40.0", text(row(list, 1), R.id.record_money));
    }

    @Test
    public void recordsPageOnAndRetryAfterGoingOfflineLoadsTheNextPage() throws Exception {
        AppTestSupport.logIn(RECORDS_USER, "abc123");
        // Taken from the server so the expected total follows the seeded data.
        int total = trades(52).size();
        RecordActivity records = Ui.start(RecordActivity.class);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.record_list);
        // The first page holds 10 rows. count leaves the footer out.
        assertEquals(10, count(list));

        setOnline(false);
        // The next page fails while offline, so the count stays 10 and the footer turns into a
        // retry.
        scrollToEnd(list);
        assertEquals(10, count(list));
        setOnline(true);
        // Tapping the retry back online loads the rest. With 12 trades the count reaches 12, and
        // the last row is the oldest, at +500.0.
        tap(footer(list));

        assertEquals(total, count(list));
        assertEquals("+500.0", text(row(list, total - 1), R.id.record_money));
        // With every trade loaded, another scroll to the end adds no rows.
        scrollToEnd(list);
        assertEquals(total, count(list));
    }

    @Test
    public void pullingRecordsOfflineStopsTheSpinner() throws Exception {
        AppTestSupport.logIn(RECORDS_USER, "abc123");
        RecordActivity records = Ui.start(RecordActivity.class);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) records.findViewById(R.id.record_refresh);
        setOnline(false);
        // Sets the spinner as a pull would and calls onRefresh directly. A failed load while
        // offline must turn the spinner off.
        refresh.setRefreshing(true);
        records.onRefresh();
        AppTestSupport.idle();
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void rechargeEndsNotPaidAndTheBalanceStays() throws Exception {
        AppTestSupport.logIn(RECHARGE_USER, "abc123");
        int before = trades(51).size();
        RechargeActivity recharge = Ui.start(RechargeActivity.class);
        assertEquals("50元", text(recharge, R.id.recharge_tab_1));
        assertEquals("500元", text(recharge, R.id.recharge_tab_4));
        assertFalse(loadingShown());

        // Tab 2 is the amount stored as 100.0 in the new trade checked below.
        tap(recharge, R.id.recharge_tab_2_click);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.recharge_checked_2).getVisibility());
        tap(recharge, R.id.recharge_submit);
        // Payment does not complete here. The trade stays pending, no screen is started, the
        // recharge screen stays open and the spinner is gone.
        waitForPayment();

        List<JsonObject> trades = trades(51);
        assertEquals(before + 1, trades.size());
        JsonObject pending = trades.get(before);
        assertEquals(100.0, Table.d(pending, "tradeAmount"), 0.001);
        assertEquals("待支付", Table.s(pending, "tradeStatusStr"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(recharge.isFinishing());
        assertFalse(loadingShown());

        WalletActivity wallet = Ui.start(WalletActivity.class);
        // A fresh wallet screen still shows 0.0, so the pending trade did not change the balance.
        assertEquals("0.0", text(wallet, R.id.wallet_money));
    }

    @Test
    public void rechargeRefusesAZeroAmountAndHidesTheSpinner() throws Exception {
        AppTestSupport.logIn(RECHARGE_USER, "abc123");
        int before = trades(51).size();
        RechargeActivity recharge = Ui.start(RechargeActivity.class);
        // "0" is refused before any trade is created and before the spinner is shown.
        type(recharge, R.id.recharge_input, "0");
        tap(recharge, R.id.recharge_submit);

        assertEquals("请输入充值金额", Ui.toast());
        assertFalse(loadingShown());
        assertEquals(before, trades(51).size());
    }

    /**
     * The shadow replaces PayTask only for this test, so payment returns the fixed answer from
     * PaidPayTask.
     */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void aPaidRechargeShowsTheSuccessScreen() throws Exception {
        AppTestSupport.logIn(RECHARGE_USER, "abc123");
        RechargeActivity recharge = Ui.start(RechargeActivity.class);
        type(recharge, R.id.recharge_input, "88");
        tap(recharge, R.id.recharge_submit);
        waitForPayment();

        // The success screen shows the typed 88 as 88.0, and the recharge screen finishes itself.
        RechargeSuccActivity succ = Ui.startNext(RechargeSuccActivity.class);
        assertEquals("88.0元", text(succ, R.id.recharge_succ_money));
        assertTrue(recharge.isFinishing());
    }
}
