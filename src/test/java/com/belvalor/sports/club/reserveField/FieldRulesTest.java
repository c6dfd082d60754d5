/*
 * Checks the rules beneath the booking jobs: how slots are priced, booked or shut, and how taps
 * pair hours; a slot taken by another user between selection and commit; the limit of one unpaid
 * order; filters that combine and clear; venue order by phone position; and a calendar that
 * refuses past days. pick and dayCell are static so FieldJobsTest can drive the same popups and
 * calendar, while book and price stay private to these cases. Slot and date helpers come from
 * FieldJobsTest, so both classes agree on slot ids and midnights.
 */
package com.belvalor.sports.club.reserveField;

import static com.belvalor.sports.club.reserveField.FieldJobsTest.PASSWORD;
import static com.belvalor.sports.club.reserveField.FieldJobsTest.cell;
import static com.belvalor.sports.club.reserveField.FieldJobsTest.midnight;
import static com.belvalor.sports.club.reserveField.FieldJobsTest.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.calender.activity.ShowCalendarActivity;
import com.belvalor.sports.club.common.view.labeldialog.LabelAdapter;
import com.belvalor.sports.club.order.activity.FieldOrderActivity;
import com.belvalor.sports.club.order.activity.OrderListActivity;
import com.belvalor.sports.club.reserveField.activity.FieldListActivity;
import com.belvalor.sports.club.reserveField.activity.ReserveFieldActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

import standin.server.StandInServer;
import standin.server.Table;

/**
 * The rules the booking jobs rest on: which slots can be had and how taps pair them, a slot taken
 * meanwhile, the field filters, the distance order of the venues and the calendar's past days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FieldRulesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    /** Picks the label of the filter popup on screen. */
    static void pick(String label) {
        // Reads the labels from the adapter of the popup on screen, not from its drawn rows, so
        // labels scrolled out of view can still be picked.
        ListView list = (ListView) Ui.popup().findViewById(R.id.menu_list);
        LabelAdapter labels = (LabelAdapter) list.getAdapter();
        for (int i = 0; i < labels.getCount(); i++) {
            if (labels.getLabel(i).getValue().equals(label)) {
                // The position is also passed as the id, and a fresh item view is built for the
                // click.
                list.performItemClick(labels.getView(i, null, list), i, i);
                AppTestSupport.idle();
                return;
            }
        }
        // Reached only when no label matches exactly.
        fail("no label " + label);
    }

    /** The cell of day in the calendar (months from this one, one block each). */
    static View dayCell(ShowCalendarActivity calendar, LocalDate day) {
        ViewGroup view = (ViewGroup) calendar.findViewById(R.id.mnCalendarVertical);
        LocalDate now = LocalDate.now();
        // Months from now, across years: picking May from March gives 2, and picking January from
        // November gives 2.
        int month = (day.getYear() - now.getYear()) * 12 + day.getMonthValue() - now.getMonthValue();
        View block = Ui.row((RecyclerView) view.getChildAt(1), month);
        // Finds the day by its number text inside that month's block.
        return Ui.withText(block, String.valueOf(day.getDayOfMonth()));
    }

    private static String price(ReserveFieldActivity a, int hour) {
        return Ui.text(cell(a, hour), R.id.fs_price_text);
    }

    @Test
    public void slotsArePricedBookedOrShutAndEvenHoursPairWithTheNextFreeOne() throws Exception {
        AppTestSupport.logIn("13300000092", PASSWORD);
        // field 2: 8-18 at 150, 18-22 at 180; order 792 holds 17:00-19:00 in 4 days
        ReserveFieldActivity a = Ui.start(ReserveFieldActivity.class, "fieldId", 2,
                "gymAndFieldName", "朝阳公园足球场:2号七人制场", "schulesInfoDate", midnight(4));
        // Hour 7 is before opening, so the cell has no price text and cannot be tapped.
        assertEquals(View.GONE, cell(a, 7).findViewById(R.id.fs_price_text).getVisibility());
        assertFalse(cell(a, 7).isEnabled());
        assertFalse(cell(a, 22).isEnabled());
        assertEquals("150元", price(a, 8));
        assertEquals("已预订", price(a, 17));
        // Hour 18 cannot be tapped, although it is inside opening hours.
        assertFalse(cell(a, 18).isEnabled());

        // Hour 17 is booked, so 16 stays alone: 150.
        Ui.tap(cell(a, 16));
        assertEquals("150.00元", Ui.text(a, R.id.rf_show_price));
        // 19 is added alone at 180: 150 + 180 = 330.
        Ui.tap(cell(a, 19));
        assertEquals("330.00元", Ui.text(a, R.id.rf_show_price));
        // 20 brings 21 with it: 330 + 2 × 180 = 690.
        Ui.tap(cell(a, 20));
        assertEquals("690.00元", Ui.text(a, R.id.rf_show_price));
        // Tapping 21 removes 360, so the pair 20 and 21 is dropped together and the total goes
        // back to 330.
        Ui.tap(cell(a, 21));
        assertEquals("330.00元", Ui.text(a, R.id.rf_show_price));

        // A past date shows every open hour as closed to booking.
        ReserveFieldActivity yesterday = Ui.start(ReserveFieldActivity.class, "fieldId", 2,
                "gymAndFieldName", "朝阳公园足球场:2号七人制场", "schulesInfoDate", midnight(-1));
        assertEquals("不可预订", price(yesterday, 10));
        assertFalse(cell(yesterday, 10).isEnabled());
    }

    /** Field 3 in two days (9-21 at 100). */
    private static ReserveFieldActivity book() {
        // Two days ahead, so no test date lies in the past and slot(3, 2, hour) names these cells.
        return Ui.start(ReserveFieldActivity.class, "fieldId", 3,
                "gymAndFieldName", "中关村学院足球场:十一人制主场", "schulesInfoDate", midnight(2));
    }

    @Test
    public void aTakenSlotOrASecondUnpaidOrderIsRefusedAndLeadsToTheOrders() throws Exception {
        AppTestSupport.logIn("13300000092", PASSWORD);
        ReserveFieldActivity a = book();
        // Hour 14 is even, so it takes 15 with it; 15 is the slot the inserted order then claims.
        Ui.tap(cell(a, 14));
        JsonObject other = new JsonObject();
        other.addProperty("orderId", "F-OTHER");
        other.addProperty("uid", 91);
        other.addProperty("fieldId", 3);
        other.addProperty("scheduleIds", String.valueOf(slot(3, 2, 15)));
        other.addProperty("hourPrice", 100);
        other.addProperty("totalPrice", 100);
        other.addProperty("paidAmount", 100);
        // The row belongs to user 91 and has paidAmount set, so it counts as another user's
        // booking, not as user 92's unpaid order.
        other.addProperty("status", 90);
        other.addProperty("cancelHour", 4);
        other.addProperty("createTime", System.currentTimeMillis());
        other.addProperty("payDeadline", System.currentTimeMillis());
        // Inserted after selection, so the screen still shows 15 as free and only the commit finds
        // the clash.
        Ui.insert(server, "fieldOrders", other);

        Ui.tap(a, R.id.rf_commit_order);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("所选场次已被预订，请重新选择", Ui.text(dialog.getWindow().getDecorView(), R.id.dialog_confirm_content));
        assertEquals("查看订单", Ui.text(dialog.getWindow().getDecorView(), R.id.dialog_confirm_right));
        // The right button of the dialog is the one labelled to view orders, and confirming it
        // opens the order list.
        Ui.confirm();
        Ui.next(OrderListActivity.class);
        // User 92's rows are counted in the server table, not on screen.
        assertEquals(1, Ui.rows(server, "fieldOrders", o -> Table.i(o, "uid") == 92).size());

        // one unpaid order at a time
        ReserveFieldActivity next = book();
        // 18 is free that day, so this commit succeeds and opens payment, leaving an unpaid order.
        Ui.tap(cell(next, 18));
        Ui.tap(next, R.id.rf_commit_order);
        Ui.next(FieldOrderActivity.class);
        // A new screen is used for the second attempt, so the refusal comes from the server state,
        // not from the previous screen.
        ReserveFieldActivity again = book();
        Ui.tap(cell(again, 10));
        Ui.tap(again, R.id.rf_commit_order);
        assertEquals("您还有未支付的场地订单，请先支付或取消",
                Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_confirm_content));
    }

    @Test
    public void fieldFiltersCombineAndTheTopOptionClearsOne() throws Exception {
        AppTestSupport.logIn("13300000091", PASSWORD);
        FieldListActivity a = Ui.start(FieldListActivity.class);
        Ui.tab(a, R.id.field_vp, 1);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rf_list);

        Ui.tap(a, R.id.rf_select_area);
        pick("朝阳区");
        assertEquals(Arrays.asList("1号五人制场", "2号七人制场"), Ui.column(list, R.id.fb_field_name));
        Ui.tap(a, R.id.rf_player_type);
        pick("七人制");
        assertEquals(Arrays.asList("2号七人制场"), Ui.column(list, R.id.fb_field_name));

        Ui.tap(a, R.id.rf_select_area);
        // The top option of the area popup clears only the area filter; the player-type filter
        // stays.
        Ui.tap(Ui.popup().findViewById(R.id.top_option));
        assertEquals("区域", Ui.text(a, R.id.rf_show_selected_location));
        // With only seven-a-side applied, both seven-a-side fields from any area are listed.
        assertEquals(Arrays.asList("七人制B场", "2号七人制场"), Ui.column(list, R.id.fb_field_name));
    }

    @Test
    public void venuesAreOrderedByTheirDistanceFromThePhone() throws Exception {
        AppTestSupport.logIn("13300000091", PASSWORD);
        // Moves the reported phone position near the Zhongguancun venue, which reverses the
        // default order.
        System.setProperty("amap.location.lat", "39.99");
        System.setProperty("amap.location.lng", "116.32");
        try {
            FieldListActivity a = Ui.start(FieldListActivity.class);
            RecyclerView list = (RecyclerView) a.findViewById(R.id.venues_list);
            assertEquals(Arrays.asList("中关村学院足球场", "朝阳公园足球场", "三林乡村球场"),
                    Ui.column(list, R.id.venues_name));
            assertEquals("0.8km", Ui.text(Ui.row(list, 0), R.id.venues_distance));
        } finally {
            // Cleared in finally so later tests fall back to the default position.
            System.clearProperty("amap.location.lat");
            System.clearProperty("amap.location.lng");
        }
    }

    @Test
    public void theCalendarShutsPastDaysAndReportsThePickedDayAtMidnight() throws Exception {
        AppTestSupport.logIn("13300000091", PASSWORD);
        ShowCalendarActivity calendar = Ui.start(ShowCalendarActivity.class);
        LocalDate today = LocalDate.now();
        // Starts at the first of this month, so only past days on the current month's block are
        // checked; on the first of the month the loop checks none.
        for (LocalDate day = today.withDayOfMonth(1); day.isBefore(today); day = day.plusDays(1)) {
            assertFalse(day.toString(), dayCell(calendar, day).isEnabled());
        }
        Ui.tap(dayCell(calendar, today));
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        // The result is the picked day's midnight in the system zone, the same value midnight(0)
        // computes.
        assertEquals(midnight(0), shadowOf(calendar).getResultIntent().getLongExtra("selectedDate", 0));
    }
}
