/*
 * Covers two detail screens: UserProfileActivity opened with a uid extra and
 * LeagueMatchGameDetailsActivity opened with a matchId extra, each checked for what it shows and
 * for the activity a tap starts. Taps are followed through Ui.next for an expected class, or
 * through Robolectric's record of the next started activity when the target is a URI or nothing.
 * The chat test also checks the server's friends table, and the last test inserts its own league
 * game without an opponent.
 */
package com.belvalor.sports.club.details;

import static com.belvalor.sports.club.Ui.column;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.shown;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.leagueMatch.activity.LeagueMatchGameDetailsActivity;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.server.StandInServer;
import standin.server.Table;

/**
 * Another user's profile with their clubs, befriending and chatting, opened as
 * a member row does (extra uid); and a league game's detail, opened as a
 * match list row of a league game does (extra matchId).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProfileAndLeagueGameTest {
    /**
     * Server handle from AppTestSupport.setUp; read after actions and written by the inserted-game
     * test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    @Test
    public void profileShowsTheUserAndTheirClubsAndChatBefriends() throws Exception {
        AppTestSupport.logIn(61);
        // Viewer 61 opens someone else's profile, user 63, which is the case where the chat entry
        // is shown.
        UserProfileActivity a = start(UserProfileActivity.class, "uid", 63);
        assertEquals("黄蕾", text(a, R.id.up_nickname));
        assertEquals("北京市朝阳区", text(a, R.id.up_location));
        RecyclerView clubs = (RecyclerView) a.findViewById(R.id.up_list);
        assertEquals(Arrays.asList("星河足球俱乐部"), column(clubs, R.id.upci_club_name));
        // Row 0 shows the user's role text for that club next to its name.
        assertEquals("队长/球员", text(row(clubs, 0), R.id.upci_top_club_info_name));
        tap(row(clubs, 0));
        // Tapping the club row opens ClubDetailActivity for club 11.
        assertEquals(11, Ui.next(ClubDetailActivity.class).getIntExtra("clubId", 0));

        assertTrue(shown(a, R.id.up_chat));
        tap(a, R.id.up_chat);
        // Chat opens by URI rather than by an activity class, so the raw next started intent is
        // taken and its data checked.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri uri = chat.getData();
        assertEquals("/conversation/private", uri.getPath());
        // Both query parameters come from the viewed user: targetId is their uid as text, title
        // their nickname.
        assertEquals("63", uri.getQueryParameter("targetId"));
        assertEquals("黄蕾", uri.getQueryParameter("title"));
        // Opening the chat also writes a friends row directed from the viewer, uid 61, to the
        // viewed user, friendUid 63.
        assertNotNull(row(server, "friends", f -> Table.i(f, "uid") == 61 && Table.i(f, "friendUid") == 63));
    }

    @Test
    public void ownProfileHasNoChat() throws Exception {
        AppTestSupport.logIn(61);
        // When uid equals the signed-in user the profile is one's own, and the chat entry hides.
        UserProfileActivity a = start(UserProfileActivity.class, "uid", 61);
        assertEquals("孙磊", text(a, R.id.up_nickname));
        assertFalse(shown(a, R.id.up_chat));
    }

    @Test
    public void leagueGameShowsScoreAndResults() throws Exception {
        AppTestSupport.logIn(61);
        // League game 9001 is seeded as finished 2:1.
        LeagueMatchGameDetailsActivity a = start(LeagueMatchGameDetailsActivity.class, "matchId", 9001);
        assertEquals("朝阳飞鹰足球俱乐部", text(a, R.id.lmgd_from_club_name));
        assertEquals("海淀雄狮足球俱乐部", text(a, R.id.lmgd_to_club_name));
        assertEquals("2", text(a, R.id.lmgd_from_club_score));
        assertEquals("1", text(a, R.id.lmgd_to_club_score));
        assertEquals("城市冠军联赛 第1轮", text(a, R.id.lmgd_name));
        RecyclerView results = (RecyclerView) a.findViewById(R.id.lmdg_match_dynamic_list);
        assertTrue(shown(a, R.id.lmdg_match_dynamic));
        // The event type label appears once while three player nicknames are listed under it.
        assertEquals(Arrays.asList("进球"), column(results, R.id.mdh_type_text));
        assertEquals(Arrays.asList("张伟", "王强", "韩冰"), column(results, R.id.md_nickname));
        // The to-club logo opens that club's detail, club 101.
        tap(a, R.id.lmgd_to_club_logo);
        assertEquals(101, Ui.next(ClubDetailActivity.class).getIntExtra("clubId", 0));
    }

    /** A game whose opponent is not drawn yet: its empty club logo opens nothing, the other one its club. */
    @Test
    public void gameWithoutOpponentOpensOnlyItsClub() throws Exception {
        AppTestSupport.logIn(61);
        // The game is built without a toClubId, so its opponent is absent while club 1 is the from
        // side.
        JsonObject game = new JsonObject();
        game.addProperty("leagueMatchId", 1);
        game.addProperty("round", 4);
        game.addProperty("fromClubId", 1);
        game.addProperty("status", 1);
        game.addProperty("matchStartTime", 1712466000000L);
        game.addProperty("matchEndTime", 1712473200000L);
        game.addProperty("fieldId", 2);
        // Ui.insert returns the stored row carrying the id the server assigned; that id becomes
        // the matchId extra.
        int id = Table.i(Ui.insert(server, "leagueGames", game), "id");
        LeagueMatchGameDetailsActivity a = start(LeagueMatchGameDetailsActivity.class, "matchId", id);
        assertEquals("朝阳飞鹰足球俱乐部", text(a, R.id.lmgd_from_club_name));
        tap(a, R.id.lmgd_to_club_logo);
        // A tap on the empty logo starts no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(a, R.id.lmgd_from_club_logo);
        // The from-club logo still opens club 1.
        assertEquals(1, Ui.next(ClubDetailActivity.class).getIntExtra("clubId", 0));
    }
}
