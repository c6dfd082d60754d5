/*
 * Robolectric checks of the coach service hall and its filters, service and provider details, the
 * four-step coach booking, service order detail, favourites, and choosing a place. Tests sign in
 * seeded user 71 or 72 and drive screens with taps, pager moves, popups, dialogs and screens
 * opened for a result. They then check the views together with the server's serviceOrders,
 * clubCards and favorites rows. The helpers share the pager page lookup and reach into a popup, a
 * calendar and a time picker. Holding the server state lock delays replies, so a screen can be
 * destroyed before they arrive.
 */
package com.belvalor.sports.club.order;

import static com.belvalor.sports.club.Ui.column;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.calender.activity.ShowCalendarActivity;
import com.belvalor.sports.club.certificateService.activity.CerificateInfoActivity;
import com.belvalor.sports.club.certificateService.activity.ServiceDetailActivity;
import com.belvalor.sports.club.certificateService.activity.UserServiceDetailActivity;
import com.belvalor.sports.club.certificateService.model.SearchParameterModel;
import com.belvalor.sports.club.common.AppConstants;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.view.labeldialog.LabelAdapter;
import com.belvalor.sports.club.favorite.activity.FavoriteActivity;
import com.belvalor.sports.club.order.activity.ChoosePlaceOnMapActivity;
import com.belvalor.sports.club.order.activity.InputKeyWordActivity;
import com.belvalor.sports.club.order.activity.ServiceOrderActivity;
import com.belvalor.sports.club.order.activity.ServiceOrderDetailActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Table;

/**
 * The referee/coach service hall, details, booking, service orders and favourites. Seeded coaches 1004 陈刚 (services 305, 306), 1005
 * 刘洋 (307), 1006 孙悦 (308), 1007 周强 (309); user 71 has orders and favourites, 72 books, pays,
 * cancels and favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ServiceJobsTest {
    /**
     * Server handle for reading order, card, certificate and favourite rows.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    private static View page(FragmentActivity a, ViewPager vp, int n) {
        // Relies on FragmentPagerAdapter's "android:switcher:<pagerId>:<position>" tag; a page
        // that has not been created yet gives a null fragment and the next line throws.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + n);
        return f.getView();
    }

    /** Opens the filter column and picks the label called name. */
    private static void filter(CerificateInfoActivity a, int column, String name) {
        // The tap opens the column's popup, and the latest popup window on the application is the
        // one it opened.
        tap(a, column);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) popup.getContentView().findViewById(R.id.menu_list);
        LabelAdapter labels = (LabelAdapter) options.getAdapter();
        for (int i = 0; i < labels.getCount(); i++) {
            if (labels.getLabel(i).getValue().equals(name)) {
                // Clicks by position with a null view, then idles so that the filtered reload
                // finishes before the caller reads the list.
                options.performItemClick(null, i, 0);
                AppTestSupport.idle();
                return;
            }
        }
        // Reached only when no label's value equals name.
        throw new AssertionError("no option " + name);
    }

    private List<JsonObject> favorites(int uid) {
        // Reads the favorites rows under the state lock, so the server cannot change the table
        // while they are being filtered.
        synchronized (server.state()) {
            return server.state().table("favorites").where(f -> Table.i(f, "uid") == uid);
        }
    }

    @Test
    public void coachHallFiltersItsServicesAndItsCoaches() throws Exception {
        AppTestSupport.logIn("13300000071", "abc123");
        // serviceType 2 opens the coach hall, which hides the player-format filter.
        CerificateInfoActivity a = Ui.start(CerificateInfoActivity.class, "serviceType", 2);
        assertEquals(View.GONE, a.findViewById(R.id.ci_select_player_format).getVisibility());
        ViewPager vp = (ViewPager) a.findViewById(R.id.ci_viewpager);
        RecyclerView services = (RecyclerView) page(a, vp, 0).findViewById(R.id.sub_service_list);
        // Five services from four coaches; the first coach offers two of them (305 and 306).
        assertEquals(Arrays.asList("陈刚", "陈刚", "刘洋", "孙悦", "周强"), column(services, R.id.sub_service_info_name));
        // The fifth service's price is shown as a negotiable label instead of an amount.
        assertEquals("面议", text(row(services, 4), R.id.sub_service_price));

        // The two filters combine: the service type leaves two rows, the level leaves one, and the
        // level header shows the chosen level.
        filter(a, R.id.ci_service_type, "私人教练");
        assertEquals(Arrays.asList("陈刚", "孙悦"), column(services, R.id.sub_service_info_name));
        filter(a, R.id.ci_level, "A级");
        assertEquals(Arrays.asList("陈刚"), column(services, R.id.sub_service_info_name));
        assertEquals("A级", text(a, R.id.ci_show_selected_level));

        vp.setCurrentItem(1);
        AppTestSupport.idle();
        // On the coach page the level header goes back to its default label, so the first page's
        // pick is not shown there.
        assertEquals("教练等级", text(a, R.id.ci_show_selected_level));
        RecyclerView coaches = (RecyclerView) page(a, vp, 1).findViewById(R.id.cerificate_info_list);
        // The coach page has one row per coach, and the area filter leaves one.
        assertEquals(Arrays.asList("陈刚", "刘洋", "孙悦", "周强"), column(coaches, R.id.cor_name));
        filter(a, R.id.ci_select_area, "海淀区");
        assertEquals(Arrays.asList("孙悦"), column(coaches, R.id.cor_name));
    }

    @Test
    public void aFilterPickedAgainWhileThePageLoadsListsEachServiceOnce() throws Exception {
        AppTestSupport.logIn("13300000071", "abc123");
        CerificateInfoActivity a = Ui.start(CerificateInfoActivity.class, "serviceType", 2);
        RecyclerView services = (RecyclerView) page(a, (ViewPager) a.findViewById(R.id.ci_viewpager), 0)
                .findViewById(R.id.sub_service_list);
        // Two picks in a row: the second reload stops the page the first one asked for.
        EventBus.getDefault().post(new EventMessage<>(AppConstants.ACTION_SEARCH_PARAM_SUB_SERVICE, new SearchParameterModel()));
        // Both posts are queued before idling, so the second reload starts while the first is
        // still loading.
        EventBus.getDefault().post(new EventMessage<>(AppConstants.ACTION_SEARCH_PARAM_SUB_SERVICE, new SearchParameterModel()));
        AppTestSupport.idle();
        // Each of the five services appears once, with no rows appended twice.
        assertEquals(Arrays.asList("陈刚", "陈刚", "刘洋", "孙悦", "周强"), column(services, R.id.sub_service_info_name));
    }

    @Test
    public void subServiceAndProviderDetailsShowTheServiceAndWhoOffersIt() throws Exception {
        AppTestSupport.logIn("13300000071", "abc123");
        // Service 305 detail: title, coach, format and type, a per-session price of 200.00, and
        // two sub-items.
        ServiceDetailActivity s = Ui.start(ServiceDetailActivity.class, "serviceId", 305);
        assertEquals("教练服务", text(s, R.id.service_detail_title));
        assertEquals("陈刚", text(s, R.id.service_detail_name));
        assertEquals("五人制/私人教练", text(s, R.id.service_detail_player_type));
        assertEquals("¥200.00/次", text(s, R.id.service_detail_price));
        RecyclerView subs = (RecyclerView) s.findViewById(R.id.service_detail_sub_list);
        assertEquals(Arrays.asList("体能训练", "技术训练"), column(subs, R.id.sub_check));

        // The provider detail is keyed by the coach's uid (1004) and lists that coach's two
        // services, with the sub-info of the first row hidden.
        UserServiceDetailActivity u = Ui.start(UserServiceDetailActivity.class, "serviceId", 1004, "serviceType", 2);
        assertEquals("陈刚", text(u, R.id.cor_name));
        RecyclerView list = (RecyclerView) u.findViewById(R.id.usd_list);
        assertEquals(Arrays.asList("私人教练", "球队训练"), column(list, R.id.sub_service_name));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.sub_service_info).getVisibility());
    }

    @Test
    public void aServiceDetailShowsTheCoachsYearsOnTheJobBesideHisRemarks() throws Exception {
        AppTestSupport.logIn("13300000071", "abc123");
        JsonObject certificate = Ui.row(server, "certificates", "uid", 1004);
        // Whole years from the certificate start, taken in the system zone, to today; a start
        // three years and two months ago gives 3.
        int years = Period.between(Instant.ofEpochMilli(certificate.get("certificateBeginTime").getAsLong())
                .atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears();
        ServiceDetailActivity s = Ui.start(ServiceDetailActivity.class, "serviceId", 305);
        // The remarks line puts the years on the job in front of the stored remarks text.
        assertEquals("从业" + years + "年 前职业球员，擅长技术训练", text(s, R.id.service_detail_remarks));
        assertTrue(Ui.shown(s, R.id.service_detail_remarks));
    }

    @Test
    public void aServiceDetailLeftBeforeItLoadsOrOpenedOfflineKeepsTheAppRunning() throws Exception {
        AppTestSupport.logIn("13300000071", "abc123");
        // Built with Robolectric instead of Ui.start, so its lifecycle can be taken all the way to
        // destroy.
        ActivityController<ServiceDetailActivity> left = Robolectric.buildActivity(ServiceDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class).putExtra("serviceId", 305));
        synchronized (server.state()) {   // the server answers once the screen is gone
            // The screen is set up and destroyed while the server is held back, so its replies
            // arrive after destruction.
            left.setup().pause().stop().destroy();
        }
        // Idling delivers those late replies, and the test passes only if nothing crashes.
        AppTestSupport.idle();

        // Opened offline, the detail has no data, so reserve and favourite must start no screen.
        AppTestSupport.setOnline(false);
        ServiceDetailActivity s = Ui.start(ServiceDetailActivity.class, "serviceId", 305);
        AppTestSupport.setOnline(true);
        tap(s, R.id.service_detail_reserve);
        tap(s, R.id.service_detail_favorite_icon);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The day cell of the calendar for the date, as the user sees it. */
    private static View day(ShowCalendarActivity a, Calendar date) {
        RecyclerView months = null;
        // The calendar's month list is its RecyclerView child; if there are several, the last one
        // found is used.
        ViewGroup cal = (ViewGroup) a.findViewById(R.id.mnCalendarVertical);
        for (int i = 0; i < cal.getChildCount(); i++) {
            if (cal.getChildAt(i) instanceof RecyclerView) {
                months = (RecyclerView) cal.getChildAt(i);
            }
        }
        // Month titles read "<year>年<month>月", with Calendar's zero-based month shifted by one.
        String title = date.get(Calendar.YEAR) + "年" + (date.get(Calendar.MONTH) + 1) + "月";
        // Only the first two months are searched, which always covers tomorrow: it lies in this
        // month, or in the next one when today is the last day of the month.
        for (int m = 0; m < 2; m++) {
            View month = row(months, m);
            if (Ui.withText(month, title) != null) {
                return Ui.withText(month, String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
            }
        }
        throw new AssertionError("no month " + title);
    }

    /**
     * Sets the time on the picker the app shows and confirms it. (Robolectric's clock face keeps
     * its first hour once shown again, so the dialog's listener gets the time the user set.)
     */
    private static void pickTime(View page, int row, int hour) {
        tap(page.findViewById(row));
        // The tap must have opened a TimePickerDialog as the latest dialog; otherwise the cast
        // fails.
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // mTimeSetListener is the dialog's private listener field, and it is called directly with
        // minute 0 and a null picker view.
        TimePickerDialog.OnTimeSetListener listener = ReflectionHelpers.getField(d, "mTimeSetListener");
        listener.onTimeSet(null, hour, 0);
        d.dismiss();
        AppTestSupport.idle();
    }

    private double payBalance(String cardNo) {
        // The card's current payBalance, read from the clubCards row with that card number.
        return Table.d(Ui.row(server, "clubCards", "cardNo", cardNo), "payBalance");
    }

    /** Waits for the payment service's answer, which comes from a worker thread. */
    private static void awaitPayment() throws InterruptedException {
        // Ten rounds of a 100 ms sleep plus an idle give the worker thread about one second; the
        // loop does not stop early once the answer arrives.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            AppTestSupport.idle();
        }
    }

    @Test
    public void bookingACoachGoesThroughItsFourStepsAndIsPaidByCardNotByTheBillingService() throws Exception {
        // User 72 books and pays, and its card balance is read first.
        AppTestSupport.logIn("13300000072", "abc123");
        double before = payBalance("VC2024000072");
        CerificateInfoActivity hall = Ui.start(CerificateInfoActivity.class, "serviceType", 2);
        ViewPager hallPages = (ViewPager) hall.findViewById(R.id.ci_viewpager);
        RecyclerView services = (RecyclerView) page(hall, hallPages, 0).findViewById(R.id.sub_service_list);
        // Reserving the first service asks for ServiceOrderActivity, whose intent Ui.next returns
        // so the booking can be started from it.
        tap(row(services, 0).findViewById(R.id.sub_service_reserve_button));
        ServiceOrderActivity a = Ui.start(ServiceOrderActivity.class, Ui.next(ServiceOrderActivity.class));
        ViewPager vp = (ViewPager) a.findViewById(R.id.service_order_vp);
        View form = page(a, vp, 0);
        assertEquals("私人教练", text(form, R.id.sub_service_name));

        tap(form.findViewById(R.id.service_create_order_place_click));
        // The map is opened for a result, and Ui.finish hands its chosen place back to the form.
        ChoosePlaceOnMapActivity map = Ui.forResult(a, ChoosePlaceOnMapActivity.class);
        tap(row((RecyclerView) map.findViewById(R.id.choose_position_list), 0));
        Ui.finish(a, map);
        assertEquals("上海市黄浦区人民大道", text(form, R.id.service_create_order_place));

        tap(form.findViewById(R.id.service_create_order_date_click));
        ShowCalendarActivity calendar = Ui.forResult(a, ShowCalendarActivity.class);
        // Tomorrow is used as the booking date, so the booking never falls on a past day.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tap(day(calendar, tomorrow));
        Ui.finish(a, calendar);
        pickTime(form, R.id.service_create_order_start_time_click, 10);
        // With only a start time set, submit stays disabled until the end time (12) is also
        // picked.
        assertFalse(form.findViewById(R.id.service_create_order_submit).isEnabled());
        pickTime(form, R.id.service_create_order_end_time_click, 12);
        tap(form.findViewById(R.id.service_create_order_submit));

        // If the pager did not advance, the latest toast appears as the failure message.
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, vp.getCurrentItem());
        View confirm = page(a, vp, 1);
        // The order number shown on the confirm step is used to find the new serviceOrders row,
        // which must belong to user 72.
        String orderNo = text(confirm, R.id.fod_order_no);
        JsonObject order = Ui.row(server, "serviceOrders", "orderId", orderNo);
        assertEquals(72, Table.i(order, "uid"));
        assertEquals("200.00元", text(confirm, R.id.fod_order_sum));
        tap(confirm.findViewById(R.id.service_order_confirm_pay));

        assertEquals(2, vp.getCurrentItem());
        View pay = page(a, vp, 2);
        RecyclerView ways = (RecyclerView) pay.findViewById(R.id.service_create_pay_list);
        // Paying through the option in the first row leaves the order unpaid: after the worker's
        // answer the pager stays on step 2 and the status stays 1.
        tap(row(ways, 0).findViewById(R.id.service_order_pay_alpay_click));
        tap(pay.findViewById(R.id.service_create_pay_submit));
        Ui.confirm();
        awaitPayment();
        assertEquals(2, vp.getCurrentItem());
        assertEquals(1, Table.i(Ui.row(server, "serviceOrders", "orderId", orderNo), "status"));

        // The card in row 1 pays: the pager moves to the feedback step, the status becomes 90, and
        // the balance falls by 200.
        tap(row(ways, 1));
        tap(pay.findViewById(R.id.service_create_pay_submit));
        Ui.confirm();
        assertEquals(3, vp.getCurrentItem());
        assertEquals("已通知服务者，2小时内未接单将自动取消", text(page(a, vp, 3), R.id.feedback_hint));
        assertEquals(90, Table.i(Ui.row(server, "serviceOrders", "orderId", orderNo), "status"));
        assertEquals(before - 200, payBalance("VC2024000072"), 0.001);
    }

    @Test
    public void serviceOrderDetailShowsItsCountdownAndCancels() throws Exception {
        AppTestSupport.logIn("13300000072", "abc123");
        // Order 761 is looked up by its primary key; it awaits acceptance, so it shows the
        // acceptance countdown and hides the right button.
        ServiceOrderDetailActivity a = Ui.start(ServiceOrderDetailActivity.class, "serviceOrderPrimaryKeyID", 761);
        assertEquals("待接单", text(a, R.id.fod_order_status));
        assertTrue(text(a, R.id.sod_count_down).startsWith("接单剩余时间"));
        assertEquals(View.GONE, a.findViewById(R.id.sod_right_button).getVisibility());

        // Cancelling after confirmation sets the server status to -1 and hides the bottom bar in
        // place.
        tap(a, R.id.sod_left_button);
        Ui.confirm();
        assertEquals(-1, Table.i(Ui.row(server, "serviceOrders", "id", 761), "status"));
        assertEquals("已取消", text(a, R.id.fod_order_status));
        assertEquals(View.GONE, a.findViewById(R.id.sod_bottom_layout).getVisibility());
    }

    @Test
    public void favouritingACoachShowsHimInMyFavouritesWhereHeIsRemoved() throws Exception {
        AppTestSupport.logIn("13300000072", "abc123");
        UserServiceDetailActivity u = Ui.start(UserServiceDetailActivity.class, "serviceId", 1005, "serviceType", 2);
        // Each tap toggles the favourite (add, remove, add), and the final row points at coach
        // 1005.
        tap(u, R.id.detail_favorite_icon);
        assertEquals(1, favorites(72).size());
        tap(u, R.id.detail_favorite_icon);
        assertEquals(0, favorites(72).size());
        tap(u, R.id.detail_favorite_icon);
        assertEquals(1005, Table.i(favorites(72).get(0), "relationId"));

        FavoriteActivity f = Ui.start(FavoriteActivity.class);
        ViewPager vp = (ViewPager) f.findViewById(R.id.order_list_vp);
        View coachTab = page(f, vp, 0);
        // The coach tab's certification filter lists the single favourite, and the row's button
        // removes it, leaving the empty view shown.
        tap(coachTab.findViewById(R.id.favorite_certification));
        RecyclerView list = (RecyclerView) coachTab.findViewById(R.id.favorite_list);
        assertEquals(Arrays.asList("刘洋"), column(list, R.id.cor_name));
        tap(row(list, 0).findViewById(R.id.layout_favorite_click));
        assertEquals(0, favorites(72).size());
        assertEquals(View.VISIBLE, coachTab.findViewById(R.id.favorite_empty).getVisibility());
    }

    @Test
    public void aPlaceIsChosenOnTheMapOrFoundByKeyword() throws Exception {
        AppTestSupport.logIn("13300000072", "abc123");
        ChoosePlaceOnMapActivity map = Ui.start(ChoosePlaceOnMapActivity.class);
        RecyclerView places = (RecyclerView) map.findViewById(R.id.choose_position_list);
        // The map's place list starts with a nearby place.
        assertEquals("人民广场", text(row(places, 0), R.id.poi_search_address));

        tap(map, R.id.choose_search);
        InputKeyWordActivity search = Ui.forResult(map, InputKeyWordActivity.class);
        // The keyword screen gets the map's city code as an extra.
        assertEquals("021", search.getIntent().getStringExtra("cityCode"));
        ((EditText) search.findViewById(R.id.key_word_input)).setText("体育");
        // Setting the text and idling lets the search return its three tips.
        AppTestSupport.idle();
        RecyclerView tips = (RecyclerView) search.findViewById(R.id.key_word_list);
        assertEquals(Arrays.asList("卢湾体育馆(上海市黄浦区)", "源深体育中心(上海市浦东新区)", "上海体育场(上海市徐汇区)"),
                column(tips, R.id.poi_search_address));
        tap(row(tips, 0));
        // The chosen tip goes back to the map and becomes its first place; tapping that place
        // finishes the map with the address as the choosePlace result.
        Ui.finish(map, search);

        assertEquals("卢湾体育馆", text(row(places, 0), R.id.poi_search_address));
        tap(row(places, 0));
        assertTrue(map.isFinishing());
        Intent chosen = shadowOf(map).getResultIntent();
        assertEquals("上海市黄浦区肇嘉浜路128号", chosen.getStringExtra("choosePlace"));
    }

    /** A wallet without the price gives no pay key; an expired card cannot be chosen. */
    @Test
    public void payingFromTheOrderDetailChecksTheWalletAndTheCard() throws Exception {
        AppTestSupport.logIn("13300000071", "abc123");
        // Order 755 of user 71 awaits payment, so it shows the pay countdown.
        ServiceOrderDetailActivity d = Ui.start(ServiceOrderDetailActivity.class, "serviceOrderPrimaryKeyID", 755);
        assertTrue(text(d, R.id.sod_count_down).startsWith("支付剩余时间"));
        // The pay button opens ServiceOrderActivity directly at the confirm step (page 1).
        tap(d, R.id.sod_right_button);
        ServiceOrderActivity a = Ui.start(ServiceOrderActivity.class, Ui.next(ServiceOrderActivity.class));
        ViewPager vp = (ViewPager) a.findViewById(R.id.service_order_vp);
        assertEquals(1, vp.getCurrentItem());
        tap(page(a, vp, 1).findViewById(R.id.service_order_confirm_pay));

        View pay = page(a, vp, 2);
        RecyclerView ways = (RecyclerView) pay.findViewById(R.id.service_create_pay_list);
        // The wallet cannot cover the price, so choosing it shows the insufficient-balance toast.
        tap(row(ways, 0).findViewById(R.id.service_order_pay_wallet_click));
        assertEquals("钱包余额不足", ShadowToast.getTextOfLatestToast());
        // The reset means the next assertion sees a toast made by the submit itself.
        ShadowToast.reset();
        tap(pay.findViewById(R.id.service_create_pay_submit));
        Ui.confirm();
        assertEquals("钱包余额不足", ShadowToast.getTextOfLatestToast());
        // The expired card in row 2 is refused; the pager stays on the pay step, and the order
        // stays at status 1.
        tap(row(ways, 2));
        assertEquals("该会员卡暂不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(2, vp.getCurrentItem());
        assertEquals(1, Table.i(Ui.row(server, "serviceOrders", "id", 755), "status"));
    }
}
