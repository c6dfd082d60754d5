package com.belvalor.sports.club.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.reserveField.activity.FieldDetailActivity;
import com.belvalor.sports.club.search.activity.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Search as its callers open it: each result type, the history of searches,
 * and the two pickers of a match (an opponent club, a field), as user 1 (13800000000).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        AppTestSupport.logIn("13800000000", "abc123");
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The user types word and taps 搜索; the rows' text of id. */
    static List<String> search(SearchActivity a, String word, int id) {
        ((EditText) a.findViewById(R.id.search_input)).setText(word);
        Ui.tap(a, R.id.search_button);
        RecyclerView results = (RecyclerView) a.findViewById(R.id.search_result_list);
        return results.isShown() ? Ui.column(results, id) : Collections.<String>emptyList();
    }

    @Test
    public void eachSearchTypeFindsItsResults() {
        SearchActivity fields = Ui.start(SearchActivity.class, "searchType", 1);
        assertEquals(Arrays.asList("朝阳公园足球场", "朝阳公园足球场"), search(fields, "朝阳", R.id.fb_name));
        SearchActivity referees = Ui.start(SearchActivity.class, "searchType", 2);
        assertEquals(Arrays.asList("王建国"), search(referees, "王", R.id.cor_name));
        SearchActivity coaches = Ui.start(SearchActivity.class, "searchType", 3);
        assertEquals(Arrays.asList("刘洋"), search(coaches, "刘", R.id.cor_name));
        SearchActivity clubs = Ui.start(SearchActivity.class, "searchType", 4);
        assertEquals(Arrays.asList("海淀雄狮足球俱乐部", "海淀青年足球俱乐部"), search(clubs, "海淀", R.id.sc_club_name));

        assertEquals(Collections.emptyList(), search(clubs, "没有这个俱乐部", R.id.sc_club_name));
        assertEquals("没有找到相关结果", Ui.text(clubs, R.id.state_text));
    }

    @Test
    public void recentSearchesAreListedAndSearchAgain() {
        SearchActivity a = Ui.start(SearchActivity.class, "searchType", 4);
        assertEquals(View.GONE, a.findViewById(R.id.history_list).getVisibility());
        search(a, "浦江", R.id.sc_club_name);
        search(a, "海淀", R.id.sc_club_name);

        a = Ui.start(SearchActivity.class, "searchType", 4);
        RecyclerView history = (RecyclerView) a.findViewById(R.id.history_list);
        assertEquals(Arrays.asList("海淀", "浦江"), Ui.column(history, R.id.history_keyword));
        Ui.tap(Ui.row(history, 1));
        assertEquals("浦江", Ui.text(a, R.id.search_input));
        assertEquals(Arrays.asList("浦江之星足球俱乐部"),
                Ui.column((RecyclerView) a.findViewById(R.id.search_result_list), R.id.sc_club_name));

        a = Ui.start(SearchActivity.class, "searchType", 4);
        Ui.tap(a, R.id.history_clear);
        assertFalse(a.findViewById(R.id.history_list).isShown());
        a = Ui.start(SearchActivity.class, "searchType", 4);
        assertFalse(a.findViewById(R.id.history_top).isShown());
    }

    public static class Picked {
        final List<Object> clubs = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            if ("clubInfo".equals(message.tag)) {
                clubs.add(message.content);
            }
        }
    }

    @Test
    public void matchPickerHandsBackTheChosenClub() {
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            SearchActivity a = Ui.start(SearchActivity.class, "searchType", 4, "searchCanSelectType", true,
                    "searchName", "浦江", "searchClubFlag", true);
            RecyclerView results = (RecyclerView) a.findViewById(R.id.search_result_list);
            assertEquals(Arrays.asList("添加"), Ui.column(results, R.id.sc_button_join));
            Ui.tap(Ui.row(results, 0).findViewById(R.id.sc_button_join));
            Ui.confirm();
            assertEquals("浦江之星足球俱乐部", ((ClubModel) picked.clubs.get(0)).getName());
            assertTrue(a.isFinishing());
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }

    @Test
    public void fieldPickerOpensTheChosenFieldToBook() {
        SearchActivity a = Ui.start(SearchActivity.class, "searchType", 1, "searchCanSelectType", true,
                "fieldId", 4, "schulesInfoIds", "7", "schulesInfoDate", 1800000000000L, "reserveFieldTag", true);
        RecyclerView results = (RecyclerView) a.findViewById(R.id.search_result_list);
        assertEquals(Arrays.asList("五人制A场"), Ui.column(results, R.id.fb_field_name));
        Ui.tap(Ui.row(results, 0));
        Intent detail = Ui.next(FieldDetailActivity.class);
        assertEquals(4, detail.getIntExtra("fieldId", 0));
        assertTrue(detail.getBooleanExtra("reserveFieldTag", false));
        assertEquals("7", detail.getStringExtra("schulesInfoIds"));
        assertEquals(1800000000000L, detail.getLongExtra("schulesInfoDate", 0));
    }
}
