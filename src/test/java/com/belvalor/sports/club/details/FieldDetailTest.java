/*
 * Opens the field and venue detail screens from intent extras, as the search and venue lists
 * would, with user 61 logged in. It checks the header texts, the photo pager, the map marker, the
 * navigation and reserve intents, the reviews tab and the venue's paged field list. markers finds
 * the detail fragment and counts its map markers by reflection. The paging test adds rows to gym 1
 * and removes them again in a finally block.
 */
package com.belvalor.sports.club.details;

import static com.belvalor.sports.club.Ui.column;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.shown;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.Ui.tab;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.map.activity.MapActivity;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;
import com.belvalor.sports.club.reserveField.activity.FieldDetailActivity;
import com.belvalor.sports.club.reserveField.activity.ReserveFieldActivity;
import com.belvalor.sports.club.reserveField.activity.VenuesDetailActivity;
import com.belvalor.sports.club.reserveField.fragment.FieldDetailFragment;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/**
 * A field's and a venue's detail: field 1 of gym 1 (朝阳公园足球场), which has two
 * photos and two reviews, as the field search list opens it; gym 1 as the venue list opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FieldDetailTest {
    /**
     * Kept for reading the gym row and adding and removing fields.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
        AppTestSupport.logIn(61);
    }

    /** The markers the venue map of the page's detail fragment holds. */
    private static List<?> markers(FragmentActivity a) {
        // Returns the markers of the first FieldDetailFragment among the support fragments; both
        // screens here are expected to host one, and the test fails if none is found.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FieldDetailFragment) {
                // map is a field of BaseFragment, and its markers list is read through reflection.
                return ReflectionHelpers.getField(((BaseFragment) f).map, "markers");
            }
        }
        throw new AssertionError("no detail fragment");
    }

    @Test
    public void fieldDetailWithPhotosMapAndReviews() {
        FieldDetailActivity a = start(FieldDetailActivity.class, "fieldId", 1, "fieldName", "1号五人制场 五人制 人造草",
                "gymAndFieldName", "朝阳公园足球场:1号五人制场", "reserveFieldTag", false);
        assertEquals("1号五人制场 五人制 人造草", text(a, R.id.tv_title));
        // The counter 1/2 names the first of two photos, and the pager holds those 2 pages.
        assertEquals("5分", text(a, R.id.fd_evaluate_score));
        assertEquals("1/2", text(a, R.id.fd_pic_count));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.fd_pic_vp)).getAdapter().getCount());
        // This block is shown on a field's detail and hidden on a venue's, as the venue test
        // asserts.
        assertTrue(shown(a, R.id.field_detail_gone));
        assertEquals("五人制", text(a, R.id.field_player_type));
        assertEquals("朝阳公园足球场", text(a, R.id.field_gym_name));
        assertEquals(1, markers(a).size());

        tap(a, R.id.fd_navigation);
        // Navigation sends the venue's coordinates as the latLon parcelable; latitude is compared
        // within 1e-6.
        LatLng at = Ui.next(MapActivity.class).getParcelableExtra("latLon");
        assertEquals(39.9339, at.latitude, 1e-6);
        tap(a, R.id.fd_reserve_button);
        // Reserve opens the booking screen for the same field id, 1.
        assertEquals(1, Ui.next(ReserveFieldActivity.class).getIntExtra("fieldId", 0));

        // Tab 3 holds the reviews; the avatar in row 1 opens user 63's profile.
        tab(a, R.id.fd_tab_vp, 3);
        RecyclerView reviews = (RecyclerView) a.findViewById(R.id.fc_list);
        assertEquals(Arrays.asList("高鹏", "黄蕾"), column(reviews, R.id.fc_item_username));
        assertEquals("更衣室有点小，其他都不错。", text(row(reviews, 0), R.id.fc_item_remark));
        tap(row(reviews, 1).findViewById(R.id.fc_item_head_img));
        assertEquals(63, Ui.next(UserProfileActivity.class).getIntExtra("uid", 0));
    }

    @Test
    public void venueDetailWithItsFieldsAndTheMap() {
        JsonObject gym = row(server, "gyms", "id", 1);
        // The gym row goes through Gson into a FieldInfoModel, the object the venue list passes.
        VenuesDetailActivity a = start(VenuesDetailActivity.class,
                "venuesDetailModel", new Gson().fromJson(gym, FieldInfoModel.class));
        assertEquals("朝阳公园足球场", text(a, R.id.tv_title));
        // A single photo gives the counter 1/1.
        assertEquals("1/1", text(a, R.id.venues_detail_pic_count));
        assertFalse(shown(a, R.id.field_detail_gone));
        assertEquals("08:00-22:00", text(a, R.id.field_office_hours));
        assertEquals(1, markers(a).size());

        tab(a, R.id.venues_detail_content_vp, 1);
        RecyclerView fields = (RecyclerView) a.findViewById(R.id.field_list);
        // The fields tab lists the gym's two fields, and row 1 opens field 2.
        assertEquals(Arrays.asList("1号五人制场", "2号七人制场"), column(fields, R.id.venues_field_num));
        tap(row(fields, 1));
        assertEquals(2, Ui.next(FieldDetailActivity.class).getIntExtra("fieldId", 0));
    }

    @Test
    public void venueFieldsRetriedAfterAnOfflineScrollLoadTheNextPageOnce() {
        // gym 1 holds 13 fields for this test: a page of 10 and one of 3
        List<JsonObject> added = new ArrayList<>();
        // Eleven added to the gym's two fields make 13: a first page of 10 and a second of 3.
        for (int i = 0; i < 11; i++) {
            JsonObject field = new JsonObject();
            field.addProperty("gymId", 1);
            field.addProperty("playFieldName", "加场" + i);
            field.addProperty("playFieldType", 5);
            field.addProperty("fieldGrassType", 1);
            // Ui.insert's result is kept so the finally block removes exactly these rows.
            added.add(Ui.insert(server, "playFields", field));
        }
        try {
            VenuesDetailActivity a = start(VenuesDetailActivity.class,
                    "venuesDetailModel", new Gson().fromJson(row(server, "gyms", "id", 1), FieldInfoModel.class));
            tab(a, R.id.venues_detail_content_vp, 1);
            RecyclerView fields = (RecyclerView) a.findViewById(R.id.field_list);
            assertEquals(10, Ui.count(fields));

            AppTestSupport.setOnline(false);
            // Offline, the scroll's request for page 2 fails; back online, the footer retry adds
            // the 3 missing fields, and a further scroll adds nothing.
            Ui.scrollToEnd(fields);
            AppTestSupport.setOnline(true);
            tap(Ui.footer(fields));
            assertEquals(13, Ui.count(fields));
            Ui.scrollToEnd(fields);
            assertEquals(13, Ui.count(fields));
        } finally {
            // Going online again covers a failure inside the offline section; removing the rows
            // under the state lock leaves gym 1 with its two fields.
            AppTestSupport.setOnline(true);
            synchronized (server.state()) {
                for (JsonObject field : added) {
                    server.state().table("playFields").remove(field);
                }
            }
        }
    }
}
