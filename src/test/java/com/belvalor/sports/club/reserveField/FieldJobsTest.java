/*
 * Drives the field-booking screens end to end under Robolectric. Each test logs in a seeded phone
 * number through AppTestSupport, starts an activity with the Ui helpers, taps or types, then
 * checks both the rendered views and the rows held by the server object that setUp returns. The
 * static helpers slot, midnight and cell are also imported by FieldRulesTest, so their formulas
 * must keep matching how the screens lay out rows and how the server numbers slots. The EventBus
 * subscriber and the offline switch are undone in finally blocks, so a failed assertion does not
 * leak into later tests.
 */
package com.belvalor.sports.club.reserveField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.calender.activity.ShowCalendarActivity;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.order.activity.FieldOrderActivity;
import com.belvalor.sports.club.reserveField.activity.FieldDetailActivity;
import com.belvalor.sports.club.reserveField.activity.FieldEvaluationActivity;
import com.belvalor.sports.club.reserveField.activity.FieldListActivity;
import com.belvalor.sports.club.reserveField.activity.ReserveFieldActivity;
import com.belvalor.sports.club.reserveField.activity.VenuesDetailActivity;
import com.belvalor.sports.club.reserveField.model.FieldEventMessage;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.search.activity.SearchActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Table;

/**
 * The field-booking jobs, each from the screen a user starts it on, as the
 * seeded users 91 and 92 at the stand-in's default position (Shanghai). Field 3 (gym 2) is open
 * 9:00-21:00 at 100 a slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FieldJobsTest {
    /**
     * Shared with FieldRulesTest; every logIn call in both classes uses it with a seeded phone
     * number.
     */
    static final String PASSWORD = "abc123";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, and the returned server is what the table assertions (Ui.row,
        // Table.i, state().table) read.
        server = AppTestSupport.setUp();
    }

    /** The id of the slot of fieldId at hour, days from today (as the stand-in names slots). */
    static int slot(int fieldId, int days, int hour) {
        // Encodes day and hour as (epochDay * 24 + hour) * 100 + fieldId, so the last two digits
        // are the field. For field 2 at 16:00 on epoch day E it gives (E * 24 + 16) * 100 + 2. The
        // product fits an int for epoch days below about 894,000.
        return (int) ((LocalDate.now().plusDays(days).toEpochDay() * 24 + hour) * 100 + fieldId);
    }

    static long midnight(int days) {
        // Uses the system time zone, so the value matches the millisecond date the screens pass as
        // schulesInfoDate and the calendar reports.
        return LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The cell of hour in the slot list (rows are 5:00..23:00). */
    static View cell(ReserveFieldActivity a, int hour) {
        // Rows start at 5:00, so the hour is shifted by 5: hour 16 is row 11. The tappable part is
        // the price layout inside the row, not the row itself.
        return Ui.row((RecyclerView) a.findViewById(R.id.rf_time_list), hour - 5).findViewById(R.id.fs_price_layout);
    }

    @Test
    public void nearbyVenuesAreListedNearestFirstAndOpenTheirDetail() throws Exception {
        AppTestSupport.logIn("13300000091", PASSWORD);
        FieldListActivity a = Ui.start(FieldListActivity.class);

        RecyclerView list = (RecyclerView) a.findViewById(R.id.venues_list);
        // The seeded order puts the Pudong venue first, which fits the default position being in
        // Shanghai.
        assertEquals(Arrays.asList("三林乡村球场", "朝阳公园足球场", "中关村学院足球场"), Ui.column(list, R.id.venues_name));
        View first = Ui.row(list, 0);
        assertEquals("乡村", Ui.text(first, R.id.venues_gym_type));
        assertEquals("上海市浦东新区", Ui.text(first, R.id.venues_location));
        // Only the format is pinned (digits, one decimal, km), because the exact value depends on
        // how distance is computed.
        assertTrue(Ui.text(first, R.id.venues_distance).matches("\\d+\\.\\dkm"));

        Ui.tap(first);
        // The detail screen gets the whole venue as a serializable extra, so the id and phone are
        // read from the intent rather than from the screen.
        FieldInfoModel venue = (FieldInfoModel) Ui.next(VenuesDetailActivity.class).getSerializableExtra("venuesDetailModel");
        assertEquals(3, venue.getId());
        assertEquals("021-58401234", venue.getContactMobile());
    }

    @Test
    public void fieldsTabFiltersByGymTypeAndOpensAFieldOrTheSearch() throws Exception {
        AppTestSupport.logIn("13300000091", PASSWORD);
        FieldListActivity a = Ui.start(FieldListActivity.class);
        // Page 1 of the view pager is the fields tab; page 0 is the venue list used in the test
        // above.
        Ui.tab(a, R.id.field_vp, 1);

        RecyclerView list = (RecyclerView) a.findViewById(R.id.rf_list);
        assertEquals(Arrays.asList("五人制A场", "七人制B场", "1号五人制场", "2号七人制场", "十一人制主场"),
                Ui.column(list, R.id.fb_field_name));

        Ui.tap(a, R.id.rf_gym_type);
        // Reuses the popup picker from FieldRulesTest, which fails the test if the label is
        // missing.
        FieldRulesTest.pick("公园");
        assertEquals("公园", Ui.text(a, R.id.rf_show_gym_type));
        assertEquals(Arrays.asList("1号五人制场", "2号七人制场"), Ui.column(list, R.id.fb_field_name));

        // Row 1 of the filtered list is the second park field, and its id 2 and names must travel
        // in the extras.
        Ui.tap(Ui.row(list, 1));
        Intent detail = Ui.next(FieldDetailActivity.class);
        assertEquals(2, detail.getIntExtra("fieldId", 0));
        assertEquals("2号七人制场 七人制 人造草", detail.getStringExtra("fieldName"));
        assertEquals("朝阳公园足球场:2号七人制场", detail.getStringExtra("gymAndFieldName"));

        Ui.tap(a, R.id.field_search);
        assertEquals(1, Ui.next(SearchActivity.class).getIntExtra("searchType", 0));
    }

    @Test
    public void fieldsTabOpenedOfflineOffersARetryThatListsTheFields() throws Exception {
        AppTestSupport.logIn("13300000091", PASSWORD);
        FieldListActivity a = Ui.start(FieldListActivity.class);
        // Goes offline only after the first screen has loaded, so the failure shows when the
        // second tab fetches its list.
        AppTestSupport.setOnline(false);
        try {
            Ui.tab(a, R.id.field_vp, 1);
            View state = a.findViewById(R.id.rf_state);
            assertEquals("网络不可用，点击重试", Ui.text(state, R.id.state_text));

            // Comes back online before tapping retry, so the reload can succeed and show all five
            // fields.
            AppTestSupport.setOnline(true);
            Ui.tap(state.findViewById(R.id.state_icon));
            RecyclerView list = (RecyclerView) a.findViewById(R.id.rf_list);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(5, Ui.count(list));
        } finally {
            // Repeated here so an assertion that fails while offline still leaves later tests
            // online.
            AppTestSupport.setOnline(true);
        }
    }

    @Test
    public void bookingHoursOfADayCreatesAnUnpaidOrderAndOpensItsPaymentPricedByTheHour() throws Exception {
        AppTestSupport.logIn("13300000091", PASSWORD);
        // field 2: 8-18 at 150, 18-22 at 180
        ReserveFieldActivity a = Ui.start(ReserveFieldActivity.class, "fieldId", 2,
                "gymAndFieldName", "朝阳公园足球场:2号七人制场", "reserveFieldTag", false);
        // Commit stays disabled until at least one slot is chosen.
        assertFalse(a.findViewById(R.id.rf_commit_order).isEnabled());

        // Date tab 1 is tomorrow, matching slot(2, 1, …) below.
        Ui.tap(Ui.row((RecyclerView) a.findViewById(R.id.rf_date_list), 1));
        assertEquals("150元", Ui.text(cell(a, 16), R.id.fs_price_text));
        Ui.tap(cell(a, 16));
        Ui.tap(cell(a, 18));
        // Each tap takes a pair of hours: 16 adds 16 and 17 at 150 each (300), 18 adds 18 and 19
        // at 180 each (360), so 660 in all.
        assertEquals("660.00元", Ui.text(a, R.id.rf_show_price));

        Ui.tap(a, R.id.rf_commit_order);
        FieldOrderActivity pay = Ui.startNext(FieldOrderActivity.class);
        assertEquals(660.0, pay.getIntent().getDoubleExtra("fieldOrderTotalAmount", 0), 0);
        // The order id comes from the payment intent, which ties the screen to the stored row.
        JsonObject order = Ui.row(server, "fieldOrders", "orderId", pay.getIntent().getStringExtra("fieldOrderId"));
        assertEquals(91, Table.i(order, "uid"));
        // Four slot ids, comma-joined in hour order, show that the two taps became four hours.
        assertEquals(slot(2, 1, 16) + "," + slot(2, 1, 17) + "," + slot(2, 1, 18) + "," + slot(2, 1, 19),
                Table.s(order, "scheduleIds"));
        assertEquals(1, Table.i(order, "status"));
        LinearLayout hours = (LinearLayout) pay.findViewById(R.id.foi_schedules_time_layout);
        // Child 1 holds an hour priced 150 and child 2 one priced 180, so the payment page lists
        // per-hour prices rather than one total.
        assertEquals("150.00元", Ui.text(hours.getChildAt(1), R.id.foi_order_price));
        assertEquals("180.00元", Ui.text(hours.getChildAt(2), R.id.foi_order_price));
        // The booking screen closes itself once the payment screen opens.
        assertTrue(a.isFinishing());
    }

    /** What EditMatchActivity and EditTrainActivity receive. */
    public static class Subscriber {
        /**
         * Filled from the EventBus delivery thread; the tests read it only after unregistering.
         */
        final List<EventMessage> messages = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            messages.add(message);
        }
    }

    @Test
    public void slotsPickedForAMatchGoBackWithoutAnOrder() throws Exception {
        AppTestSupport.logIn("13300000092", PASSWORD);
        // Counted before the screen opens so the end of the test can show that no order row was
        // added.
        int orders = server.state().table("fieldOrders").all().size();
        String ids = slot(3, 3, 16) + "," + slot(3, 3, 17);
        ReserveFieldActivity a = Ui.start(ReserveFieldActivity.class, "fieldId", 3,
                "gymAndFieldName", "中关村学院足球场:十一人制主场", "reserveFieldTag", true,
                "schulesInfoDate", midnight(3), "schulesInfoIds", ids);
        // With reserveFieldTag true the order bar is hidden and rf_commit_schedule is used
        // instead.
        assertEquals(View.GONE, a.findViewById(R.id.rf_commit_order_layout).getVisibility());
        // The ids passed in schulesInfoIds come back pre-selected, so hour 16 shows its tick.
        assertEquals(View.VISIBLE, cell(a, 16).findViewById(R.id.fs_price_select_icon).getVisibility());

        Subscriber editMatch = new Subscriber();
        EventBus.getDefault().register(editMatch);
        try {
            // The assertions after this rely on the message being delivered during the tap, while
            // the subscriber is still registered.
            Ui.tap(a, R.id.rf_commit_schedule);
        } finally {
            EventBus.getDefault().unregister(editMatch);
        }
        assertEquals("fieldScheduleInfo", editMatch.messages.get(0).tag);
        FieldEventMessage picked = (FieldEventMessage) editMatch.messages.get(0).content;
        assertEquals(ids, picked.getIds());
        // The start time is the first chosen slot, written as month-day and the hour.
        assertEquals(LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("MM-dd")) + " 16:00",
                picked.getStartTime());
        assertEquals(midnight(3), picked.getDate());
        assertEquals(3, picked.getFieldId());
        assertEquals("中关村学院足球场:十一人制主场", picked.getGymAndFieldName());
        assertTrue(a.isFinishing());
        // The order table has the same size as before, so picking slots for a match creates no
        // order.
        assertEquals(orders, server.state().table("fieldOrders").all().size());
    }

    /** Lifts the finger over star n of the bar. */
    static void rate(FieldEvaluationActivity a, int id, int stars) {
        View bar = a.findViewById(id);
        // One pixel inside the left edge of child stars - 1 lands on that star, e.g. 4 stars means
        // child 3.
        float x = ((android.view.ViewGroup) bar).getChildAt(stars - 1).getLeft() + 1;
        // A lone ACTION_UP at y = 1 with zero down and event times is enough for the bar to set
        // its rating.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        // Lets the UI thread run what the touch posted before the next bar is rated.
        AppTestSupport.idle();
    }

    @Test
    public void evaluatingADoneOrderStoresTheReviewAndRatesTheField() throws Exception {
        AppTestSupport.logIn("13300000091", PASSWORD);
        FieldEvaluationActivity a = Ui.start(FieldEvaluationActivity.class, "fieldOrderId", "F202407090791");
        // Submit is disabled until the ratings are given.
        assertFalse(a.findViewById(R.id.fe_submit).isEnabled());

        rate(a, R.id.fe_rating_total, 4);
        rate(a, R.id.fe_rating_order, 5);
        rate(a, R.id.fe_rating_hygienic, 3);
        rate(a, R.id.fe_rating_environment, 4);
        Ui.type(a, R.id.fe_remark, "灯光亮，草皮好");
        Ui.tap(a, R.id.fe_submit);

        assertEquals("评价成功", Ui.toast());
        assertTrue(a.isFinishing());
        JsonObject review = Ui.row(server, "fieldEvaluations", "orderId", "F202407090791");
        assertEquals(91, Table.i(review, "fromUid"));
        assertEquals(5, Table.i(review, "fieldId"));
        assertEquals(4, Table.i(review, "totalScore"));
        assertEquals(3, Table.i(review, "hygienicScore"));
        assertEquals("灯光亮，草皮好", Table.s(review, "evaluateRemark"));
        JsonObject field = Ui.row(server, "playFields", "id", 5);
        // Field 5's stored totals after this review; the order belongs to field 5 even though no
        // field id was passed to the screen.
        assertEquals(16, Table.i(field, "ratingSum"));
        assertEquals(5, Table.i(field, "ratingTimes"));
        // The order is marked as evaluated, so it cannot be reviewed twice.
        assertEquals(0, Table.i(Ui.row(server, "fieldOrders", "orderId", "F202407090791"), "canEvaluate"));
    }

    @Test
    public void aDatePickedInTheCalendarStartsTheDayTabsAndItsSlots() throws Exception {
        AppTestSupport.logIn("13300000092", PASSWORD);
        ReserveFieldActivity a = Ui.start(ReserveFieldActivity.class, "fieldId", 2,
                "gymAndFieldName", "朝阳公园足球场:2号七人制场", "reserveFieldTag", false);

        Ui.tap(a, R.id.right_button);
        // The calendar is opened for a result, and Ui.finish hands that result back to the booking
        // screen.
        ShowCalendarActivity calendar = Ui.forResult(a, ShowCalendarActivity.class);
        LocalDate day = LocalDate.now().plusDays(4);
        Ui.tap(FieldRulesTest.dayCell(calendar, day));
        Ui.finish(a, calendar);

        // The picked day replaces today as tab 0, and its underline shows it is the selected tab.
        View firstTab = Ui.row((RecyclerView) a.findViewById(R.id.rf_date_list), 0);
        assertEquals(day.format(DateTimeFormatter.ofPattern("MM月dd日")), Ui.text(firstTab, R.id.td_date));
        assertEquals(View.VISIBLE, firstTab.findViewById(R.id.td_line).getVisibility());
        // order 792 holds 17:00-19:00 of that day
        assertEquals("已预订", Ui.text(cell(a, 17), R.id.fs_price_text));
    }
}
