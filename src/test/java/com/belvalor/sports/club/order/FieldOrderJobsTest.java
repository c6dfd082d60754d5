/*
 * Robolectric checks of the order list tabs, the field order detail, cancelling, and the
 * three-step field order payment by VIP card. Each test signs in a seeded user, starts a screen
 * with Ui.start, and drives it with taps and pager moves. It then checks both the views and the
 * server's tables, read through Ui.row and Table. Pager pages are found by the fragment tag that
 * FragmentPagerAdapter assigns, so a page must have been created, by showing it and idling, before
 * page() can find it.
 */
package com.belvalor.sports.club.order;

import static com.belvalor.sports.club.Ui.column;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.order.activity.FieldOrderActivity;
import com.belvalor.sports.club.order.activity.FieldOrderDetailsActivity;
import com.belvalor.sports.club.order.activity.OrderListActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.server.StandInServer;
import standin.server.Table;

/**
 * My orders and field orders. User 71 (13300000071) holds seeded field
 * orders in every state and coach/referee orders; 72 pays and cancels its own unpaid orders; 73
 * has no VIP card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FieldOrderJobsTest {
    /**
     * Server handle for reading order and card rows after each action.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        // Closes every screen a test opened.
        Ui.closeAll();
    }

    /** The view of page n of a pager whose pages are fragments. */
    private static View page(android.support.v4.app.FragmentActivity a, ViewPager vp, int n) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pagerId>:<position>"; if the page
        // was never created, f is null and the next line throws.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + n);
        return f.getView();
    }

    private static RecyclerView list(View page, int id) {
        return (RecyclerView) page.findViewById(id);
    }

    private double payBalance(String cardNo) {
        // The card's current payBalance, read from the clubCards row with that card number.
        return Table.d(Ui.row(server, "clubCards", "cardNo", cardNo), "payBalance");
    }

    @Test
    public void myOrdersShowThreeTabsEachWithItsFilters() throws Exception {
        // User 71 holds seeded field orders in every state, as well as coach and referee orders.
        AppTestSupport.logIn("13300000071", "abc123");
        OrderListActivity a = Ui.start(OrderListActivity.class);
        ViewPager vp = (ViewPager) a.findViewById(R.id.order_list_vp);
        View field = page(a, vp, 0);
        RecyclerView fieldList = list(field, R.id.fol_list);
        // Seven field orders with their status labels; the last two are both completed.
        assertEquals(Arrays.asList("待支付", "支付超时", "待确认", "已取消", "已确认", "已完成", "已完成"),
                column(fieldList, R.id.fo_order_status));
        assertEquals("立即支付", text(row(fieldList, 0), R.id.fo_right_button));
        // A timed-out order shows no action bar, while the unpaid one above offers the pay button.
        assertEquals(View.GONE, row(fieldList, 1).findViewById(R.id.bottom_layout).getVisibility());

        // The awaiting-payment filter leaves one order, and the awaiting-review filter leaves one
        // completed order with a review button.
        tap(field.findViewById(R.id.fol_wait_pay));
        assertEquals(Arrays.asList("三林乡村球场"), column(fieldList, R.id.fo_name));
        tap(field.findViewById(R.id.fol_wait_comment));
        assertEquals(Arrays.asList("已完成"), column(fieldList, R.id.fo_order_status));
        assertEquals("评价", text(row(fieldList, 0), R.id.fo_right_button));

        // The page is moved and then idled, so the coach tab's fragment exists and has loaded
        // before page() looks it up.
        vp.setCurrentItem(1);
        AppTestSupport.idle();
        View coach = page(a, vp, 1);
        RecyclerView coachList = list(coach, R.id.fol_list);
        assertEquals(Arrays.asList("订单号：S202407010755", "订单号：S202407010751", "订单号：S202407010753"),
                column(coachList, R.id.order_item_no));
        // The same two filters on the coach tab each narrow its three orders to one.
        tap(coach.findViewById(R.id.fol_wait_pay));
        assertEquals(Arrays.asList("订单号：S202407010755"), column(coachList, R.id.order_item_no));
        tap(coach.findViewById(R.id.fol_wait_comment));
        assertEquals(Arrays.asList("订单号：S202407010753"), column(coachList, R.id.order_item_no));

        vp.setCurrentItem(2);
        AppTestSupport.idle();
        assertEquals(Arrays.asList("订单号：S202407010754", "订单号：S202407010752"),
                column(list(page(a, vp, 2), R.id.fol_list), R.id.order_item_no));
    }

    @Test
    public void fieldOrderDetailShowsTheOrderWithItsPayCountdown() throws Exception {
        AppTestSupport.logIn("13300000071", "abc123");
        FieldOrderDetailsActivity a = Ui.start(FieldOrderDetailsActivity.class, "fieldOrderId", "F202407010701");
        assertEquals("三林乡村球场", text(a, R.id.fb_name));
        assertEquals("F202407010701", text(a, R.id.fod_order_no));
        // The detail shows the 300.00 total and two child rows, one for each booked time slot.
        assertEquals("￥300.00元", text(a, R.id.fod_order_sum));
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.fod_schedules_time_layout)).getChildCount());
        // Only the suffix and prefix are checked, because the distance and the remaining pay time
        // depend on the location and the clock.
        assertTrue(text(a, R.id.fb_distance).endsWith("km"));
        assertTrue(text(a, R.id.fod_top_info).startsWith("支付剩余时间："));
        assertEquals("立即支付", text(a, R.id.fod_right_button));

        tap(a, R.id.fod_right_button);
        // The pay button starts FieldOrderActivity with the order id and the total as a double
        // extra of 300.0.
        Intent pay = Ui.next(FieldOrderActivity.class);
        assertEquals("F202407010701", pay.getStringExtra("fieldOrderId"));
        assertEquals(300.0, pay.getDoubleExtra("fieldOrderTotalAmount", 0), 0.001);
    }

    @Test
    public void cancellingAFieldOrderFreesItAndTheListIsRebuiltOnBack() throws Exception {
        // User 72 cancels its own unpaid order.
        AppTestSupport.logIn("13300000072", "abc123");
        FieldOrderDetailsActivity a = Ui.start(FieldOrderDetailsActivity.class, "fieldOrderId", "F202407020722");
        tap(a, R.id.fod_left_button);
        // Cancelling goes through a confirm dialog.
        Ui.confirm();

        // The server row now has status -1, and the open detail updates in place, hiding its
        // bottom bar.
        assertEquals(-1, Table.i(Ui.row(server, "fieldOrders", "orderId", "F202407020722"), "status"));
        assertEquals("已取消", text(a, R.id.fod_order_status));
        assertEquals(View.GONE, a.findViewById(R.id.fod_bottom_layout).getVisibility());
        // Going back starts OrderListActivity again, so the list is built afresh.
        tap(a, R.id.left_button);
        Ui.next(OrderListActivity.class);
    }

    @Test
    public void fieldOrderDetailAtAGymOfAnUnlistedTypeSurvivesARefresh() throws Exception {
        AppTestSupport.logIn("13300000071", "abc123");
        JsonObject gym;
        int type;
        // The gym row is changed under the state lock so that the server cannot read it halfway
        // through; the lookup goes from order to play field to gym.
        synchronized (server.state()) {
            JsonObject order = server.state().table("fieldOrders").first(o -> "F202407010701".equals(Table.s(o, "orderId")));
            gym = server.state().table("gyms").get(Table.i(server.state().table("playFields").get(Table.i(order, "fieldId")), "gymId"));
            type = Table.i(gym, "gymType");
            // The gym is set to type 4, which the test name calls unlisted; the original value is
            // kept in type so it can be put back.
            gym.addProperty("gymType", 4);
        }
        try {
            FieldOrderDetailsActivity a = Ui.start(FieldOrderDetailsActivity.class, "fieldOrderId", "F202407010701");
            // The FERefresh event makes the open detail reload with the changed gym, and the order
            // must still be shown.
            EventBus.getDefault().post(new EventMessage<String>("FERefresh", null));
            AppTestSupport.idle();
            assertEquals("F202407010701", text(a, R.id.fod_order_no));
        } finally {
            // Restores the gym type even when an assertion above fails.
            synchronized (server.state()) {
                gym.addProperty("gymType", type);
            }
        }
    }

    @Test
    public void payingAFieldOrderByVipCardGoesThroughTheThreeSteps() throws Exception {
        AppTestSupport.logIn("13300000072", "abc123");
        // The balance is read first, so the drop after paying can be checked.
        double before = payBalance("VC2024000072");
        FieldOrderActivity a = Ui.start(FieldOrderActivity.class, "fieldOrderId", "F202407020721",
                "fieldOrderTotalAmount", 300.0);
        ViewPager vp = (ViewPager) a.findViewById(R.id.fo_vp);
        View info = page(a, vp, 0);
        assertEquals("F202407020721", text(info, R.id.foi_order_no));

        // Step one's pay button moves the pager to page 1 and changes the title.
        tap(info.findViewById(R.id.foi_pay));
        assertEquals(1, vp.getCurrentItem());
        assertEquals("支付", text(a, R.id.tv_title));
        View pay = page(a, vp, 1);
        // Paying before any card is chosen is refused with a toast.
        tap(pay.findViewById(R.id.fp_pay));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        RecyclerView cards = list(pay, R.id.fp_vip_card_list);
        assertEquals(Arrays.asList("卡号：VC2024000072", "卡号：VC2023000072"), column(cards, R.id.vip_card_num));
        // The second card is refused as unusable; choosing the first card prices the 300.00 order
        // at 240.00.
        tap(row(cards, 1));
        assertEquals("该会员卡暂不可用", ShadowToast.getTextOfLatestToast());
        tap(row(cards, 0));
        assertEquals("240.00", text(pay, R.id.fp_price));

        tap(pay.findViewById(R.id.fp_pay));
        // After the confirm dialog the pager reaches the third step, which recommends referees.
        Ui.confirm();
        assertEquals(2, vp.getCurrentItem());
        ViewPager recommended = (ViewPager) page(a, vp, 2).findViewById(R.id.fwc_vp);
        RecyclerView referees = (RecyclerView) recommended.getChildAt(0).findViewById(R.id.cerificate_info_list);
        assertEquals(Arrays.asList("王建国", "李明", "赵丽"), column(referees, R.id.cor_name));
        JsonObject order = Ui.row(server, "fieldOrders", "orderId", "F202407020721");
        // The server records status 90 and 240 paid, and the card balance falls by exactly 240.
        assertEquals(90, Table.i(order, "status"));
        assertEquals(240.0, Table.d(order, "paidAmount"), 0.001);
        assertEquals(before - 240, payBalance("VC2024000072"), 0.001);
    }

    /** 去支付 only asks whether the order can be paid: an expired order stays, and is not cancelled. */
    @Test
    public void goPayOnAnExpiredOrderIsRefusedAndCancelsNothing() throws Exception {
        AppTestSupport.logIn("13300000071", "abc123");
        // User 71's order F202407010707 is already past its pay time.
        FieldOrderActivity a = Ui.start(FieldOrderActivity.class, "fieldOrderId", "F202407010707",
                "fieldOrderTotalAmount", 200.0);
        ViewPager vp = (ViewPager) a.findViewById(R.id.fo_vp);
        // The go-pay check refuses with a timeout toast and keeps the pager on page 0.
        tap(page(a, vp, 0).findViewById(R.id.foi_pay));
        assertEquals("订单已超时，请重新预订", ShadowToast.getTextOfLatestToast());
        assertEquals(0, vp.getCurrentItem());
        // The status stays -2; the refusal does not rewrite it to cancelled (-1).
        assertEquals(-2, Table.i(Ui.row(server, "fieldOrders", "orderId", "F202407010707"), "status"));
    }

    @Test
    public void withoutVipCardsThePayStepGivesTheServicePhoneAndCannotPay() throws Exception {
        // User 73 has no VIP card.
        AppTestSupport.logIn("13300000073", "abc123");
        FieldOrderActivity a = Ui.start(FieldOrderActivity.class, "fieldOrderId", "F202407030731",
                "fieldOrderTotalAmount", 150.0);
        ViewPager vp = (ViewPager) a.findViewById(R.id.fo_vp);
        tap(page(a, vp, 0).findViewById(R.id.foi_pay));
        View pay = page(a, vp, 1);
        // With no card to choose, the pay step shows the service phone line and its pay button
        // stays disabled.
        assertTrue(Ui.withText(pay, "暂无可用会员卡，请联系400-800-1234办理") != null);
        assertFalse(pay.findViewById(R.id.fp_pay).isEnabled());
    }
}
