package com.belvalor.sports.club.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterUtils;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.network.ResponseHandler;
import com.belvalor.sports.club.network.Result;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the shared classes carry: server answers, list positions, paging, dates and the session store. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** Records what ResponseHandler tells a screen. */
    static class Screen implements BaseView {
        final List<String> calls = new ArrayList<>();
        @Override public void showMessage(Object... args) { calls.add("message " + args[0] + " " + args[1]); }
        @Override public void onNoNetwork() { calls.add("offline"); }
        @Override public void dismissLoading() { calls.add("expired"); }
    }

    private static Response<Result> answer(int code, String message) {
        return Response.success(new Gson().fromJson("{\"code\":" + code + ",\"message\":\"" + message + "\"}", Result.class));
    }

    @Test
    public void responseHandlerSortsAnswers() {
        Context context = RuntimeEnvironment.getApplication();
        Screen screen = new Screen();
        ResponseHandler handler = new ResponseHandler(screen, context);
        UserManager.getInstance().clearUser();

        assertFalse(handler.handleResponse(answer(200, "ok")));
        assertTrue(handler.handleResponse(Response.error(500, ResponseBody.create(null, ""))));
        assertTrue(handler.handleResponse(answer(2011, "expired")));   // no user stored: an ordinary error
        UserModel user = new UserModel();
        user.setNickName("a");
        UserManager.getInstance().saveUser(user);
        assertTrue(handler.handleResponse(answer(2011, "expired")));
        assertTrue(handler.handleResponse(answer(3001, "wrong")));
        handler.handleThrowable(new RuntimeException("down"));
        assertFalse(handler.handleNoNetwork());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(handler.handleNoNetwork());

        String unknown = "抱歉!发生未知的错误，请稍后在试";
        assertEquals(java.util.Arrays.asList("message 1 " + unknown, "message 2 expired", "expired",
                "message 2 wrong", "message 1 " + unknown, "offline"), screen.calls);
    }

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;
        Rows(int count) { this.count = count; }
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) { };
        }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }
        @Override public int getItemCount() { return count; }
    }

    @Test
    public void headerAndFooterShiftRows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        Rows rows = new Rows(3);
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(rows);
        list.setAdapter(adapter);
        HeaderFooterUtils.addHeaderView(list, new View(activity));
        HeaderFooterUtils.addHeaderView(list, new View(activity));   // one header at most
        HeaderFooterUtils.addFooterView(list, new View(activity));
        assertEquals(5, adapter.getItemCount());
        assertTrue(adapter.isHeader(0));
        assertTrue(adapter.isFooter(4));
        assertFalse(adapter.isFooter(3));

        rows.count = 4;
        rows.notifyItemInserted(3);
        assertEquals(6, adapter.getItemCount());
        assertTrue(adapter.isFooter(5));

        HeaderFooterUtils.removeFooterView(list);
        HeaderFooterUtils.removeHeaderView(list);                    // also with no footer left
        assertEquals(4, adapter.getItemCount());
        assertEquals(0, adapter.getHeaderCount());
    }

    @Test
    public void loadMoreFiresOnlyWithTheLastRowVisible() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final int[] loads = {0};
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows(30);
        list.setAdapter(rows);
        LoadMoreListener listener = new LoadMoreListener() {
            @Override public void onLoadMore(View view) { loads[0]++; }
        };
        list.addOnScrollListener(listener);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 500);

        listener.onScrolled(list, 0, 10);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, loads[0]);

        list.scrollToPosition(29);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 500);
        listener.onScrolled(list, 0, 10);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
        assertEquals(0, loads[0]);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
    }

    @Test
    public void datesFormatAndParse() {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 5, 9, 7, 0);
        assertEquals("2026-03-05 09:07", DateUtils.formatDate(day.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        assertEquals("2026-03-05 09:07:00", DateUtils.formatDate(day.getTimeInMillis(), ""));
        assertEquals(DateUtils.formatDate(day.getTimeInMillis(), "yyyy-MM-dd"),
                DateUtils.formatDate(DateUtils.parseDate("2026-03-05", "yyyy-MM-dd"), "yyyy-MM-dd"));
        assertEquals(0, DateUtils.parseDate("not a date", "yyyy-MM-dd"));
        assertEquals("01:05", DateUtils.formatSeconds(65));
        assertEquals("01:01:40", DateUtils.formatSeconds(3700));
        assertEquals("今天", DateUtils.getWeekDay(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")));
        assertEquals(7, DateUtils.getDateStrings(day.getTime()).size());
        assertEquals(DateUtils.getDateStrings(day.getTime()).size(), DateUtils.getWeekDays(day.getTime()).size());
    }

    @Test
    public void sessionStoreKeepsMobileAfterLogout() {
        Context context = RuntimeEnvironment.getApplication();
        UserManager users = UserManager.getInstance();
        UserModel user = new UserModel();
        user.setNickName("小明");
        users.saveUser(user);
        users.saveToken("t-1");
        users.saveAccount("13800000000", "e10adc3949ba59abbe56e057f20f883e");
        assertEquals("小明", users.getUser().getNickName());
        assertEquals("t-1", SharedPrefsUtils.getString(context, "sessionId", ""));

        users.clearUser();
        assertNull(users.getUser());
        assertEquals("", users.getToken());
        assertEquals("", SharedPrefsUtils.getString(context, "sessionId", ""));
        assertEquals("13800000000", users.getAccount()[0]);
    }
}
