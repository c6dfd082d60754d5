package com.belvalor.sports.club.leagueMatch;

import static com.belvalor.sports.club.Ui.count;
import static com.belvalor.sports.club.Ui.next;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.scrollToEnd;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.Ui.tab;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.leagueMatch.activity.LeagueMatchDetailsActivity;
import com.belvalor.sports.club.leagueMatch.activity.LeagueMatchGameDetailsActivity;
import com.belvalor.sports.club.leagueMatch.activity.LeagueMatchJoinTeamActivity;
import com.belvalor.sports.club.leagueMatch.activity.LeagueMatchRankActivity;
import com.belvalor.sports.club.leagueMatch.activity.LeagueMatchScheduleActivity;
import com.belvalor.sports.club.leagueMatch.fragment.LeagueMatchFragment;
import com.belvalor.sports.club.leagueMatch.fragment.LeagueMatchScoreRankFragment;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchDetailsModel;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The league jobs, each from its entry screen, against the seeded
 * leagues: 1 城市冠军联赛 (groups A/B, rounds 1-2 played, 3 to come, 4 not drawn), 2 市长杯 (a
 * finished cup), 3-12 without teams.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LeagueJobsTest {

    /** Hosts the 热门赛事 page as the main screen's pager does: shown, then made visible. */
    public static class Host extends BaseActivity {
        /**
         * Nothing to read from the launch bundle, since the page needs no arguments.
         */
        @Override
        public void initData(Bundle bundle) {
        }

        /**
         * The fragment is added straight into the platform content frame, so the activity needs no
         * layout of its own.
         */
        @Override
        public void initViews() {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LeagueMatchFragment()).commit();
        }

        /**
         * No layout id is supplied; the only content is the fragment added in initViews.
         */
        @Override
        public int getLayoutId() {
            return 0;
        }
    }

    /**
     * Kept so a test can reach the server's state tables and edit seeded rows while a screen is
     * open.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the seeded leagues.
        server = AppTestSupport.setUp();
        AppTestSupport.logIn("13800000000", "abc123");
    }

    @Test
    public void hotListPagesAndOpensALeague() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The host adds exactly one fragment, so index 0 is the league page.
        LeagueMatchFragment page = (LeagueMatchFragment) host.getSupportFragmentManager().getFragments().get(0);
        // Mimics the pager making the page visible, the second of the two steps the Host comment
        // names; idle then lets the queued work run before the list is read.
        page.setUserVisibleHint(true);
        AppTestSupport.idle();
        RecyclerView list = (RecyclerView) host.findViewById(R.id.league_match_list);
        assertEquals("热门赛事", text(host.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(10 + 1, list.getAdapter().getItemCount());   // the first page and the footer

        // Reaching the end brings the second page: 12 leagues plus the footer give 13 items, and
        // the last league, 元旦邀请赛, sits at position 11.
        scrollToEnd(list);
        assertEquals(12 + 1, list.getAdapter().getItemCount());
        assertEquals("元旦邀请赛", text(row(list, 11), R.id.lm_name));

        // Row 0 is league 1, the one in progress.
        View first = row(list, 0);
        assertEquals("城市冠军联赛", text(first, R.id.lm_name));
        assertEquals("联赛", text(first, R.id.lm_type));
        assertEquals("七人制", text(first, R.id.lm_player_type));
        assertEquals("进行中", text(first, R.id.lm_status));
        tap(first);
        // The default of 0 in getIntExtra makes a missing extra fail the check rather than pass.
        assertEquals(1, next(LeagueMatchDetailsActivity.class).getIntExtra("leagueMatchId", 0));
    }

    @Test
    public void detailShowsTheLeagueAndOpensItsPages() {
        // League 1 is the seeded league with groups and played rounds, so every field checked
        // below has a value.
        LeagueMatchDetailsActivity a = start(LeagueMatchDetailsActivity.class, "leagueMatchId", 1);
        View screen = a.getWindow().getDecorView();
        assertEquals("城市冠军联赛", text(screen, R.id.tv_title));
        assertEquals("北京市", text(screen, R.id.lmd_location));
        assertEquals("8", text(screen, R.id.lmd_club_num));
        assertEquals("七人制", text(screen, R.id.lmd_player_format));
        assertEquals("市足球协会", text(screen, R.id.lmd_host_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lmd_match_remark_layout).getVisibility());

        // Each tap is checked against the activity it opens before the next tap, so every
        // assertion reads the intent of its own button.
        tap(a, R.id.lmd_show_join_team);
        assertEquals(1, next(LeagueMatchJoinTeamActivity.class).getIntExtra("leagueMatchId", 0));
        tap(a, R.id.lmd_show_rank);
        assertEquals(1, next(LeagueMatchRankActivity.class).getIntExtra("leagueMatchId", 0));
        tap(a, R.id.lmd_show_match_schedule);
        assertEquals(1, next(LeagueMatchScheduleActivity.class).getIntExtra("leagueMatchId", 0));
    }

    @Test
    public void teamsListTheLeaguesClubs() {
        LeagueMatchJoinTeamActivity a = start(LeagueMatchJoinTeamActivity.class, "leagueMatchId", 1);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.league_match_club_list);
        // Eight rows, matching the club count of 8 on the detail screen.
        assertEquals(8, count(list));
        View club = row(list, 1);
        assertEquals("海淀雄狮足球俱乐部", text(club, R.id.sc_club_name));
        assertEquals("北京市海淀区", text(club, R.id.sc_club_location));
        assertEquals("社", text(club, R.id.sc_club_type));
        tap(club);
        // The expected value is an Integer boxed from 101, so the check only passes if clubId is
        // stored as an int extra; a long or a string would not be equal.
        assertEquals(101, next(ClubDetailActivity.class).getExtras().get("clubId"));
    }

    @Test
    public void rankTabsShowStandingsScorersAndCards() {
        LeagueMatchRankActivity a = start(LeagueMatchRankActivity.class, "leagueMatchId", 1);
        RecyclerView table = (RecyclerView) a.findViewById(R.id.lmsr_list);
        // statistics note, then per group a head row and its clubs: A at 1-5, B at 6-10
        assertEquals(11, table.getAdapter().getItemCount());
        assertEquals("A组", text(row(table, 1), R.id.lmsh_group_name));
        View top = row(table, 2);
        // The first club of group A is the top row, at position 2, just after the note and the A
        // head row.
        assertEquals("1.", text(top, R.id.lms_no));
        assertEquals("朝阳飞鹰足球俱乐部", text(top, R.id.lms_club_name));
        assertEquals("2", text(top, R.id.lms_total_game));
        assertEquals("3/2", text(top, R.id.lms_goal));
        assertEquals("4", text(top, R.id.lms_integral));
        // Position 10 is the last club of group B and the last item of the table.
        assertEquals("浦江之星足球俱乐部", text(row(table, 10), R.id.lms_club_name));

        // Tab 1 holds the scorers' list.
        tab(a, R.id.lmr_vp, 1);
        RecyclerView scorers = (RecyclerView) a.findViewById(R.id.lmgr_list);
        assertEquals(9, scorers.getAdapter().getItemCount());
        View best = row(scorers, 0);
        assertEquals("韩冰", text(best, R.id.lmg_nickname));
        assertEquals("3", text(best, R.id.lmg_goal));
        // Row 3 is checked on its number text alone, not its name.
        assertEquals("4", text(row(scorers, 3), R.id.lmg_no_text));
        tap(best);
        // uid 101 is a player id here; the same number is a club id in teamsListTheLeaguesClubs,
        // under a different extra.
        assertEquals(101, next(UserProfileActivity.class).getIntExtra("uid", 0));

        // Tab 2 holds the cards list: a club head row at 0, then that club's players from row 1.
        tab(a, R.id.lmr_vp, 2);
        RecyclerView cards = (RecyclerView) a.findViewById(R.id.lmfr_list);
        View club = row(cards, 0);
        assertEquals("东城火焰", text(club, R.id.lmfh_club_name));
        assertEquals("1", text(club, R.id.lmfh_red_card_count));
        assertEquals("陈晨", text(row(cards, 1), R.id.lmf_nickname));
        // the bar floating over the list mirrors the first club, its red card included
        View bar = a.findViewById(R.id.lmfr_suspension_bar);
        assertEquals("东城火焰", text(bar, R.id.lmfh_club_name));
        assertEquals("1", text(bar, R.id.lmfh_yellow_card_count));
        assertEquals("1", text(bar, R.id.lmfh_red_card_count));
    }

    @Test
    public void cupResultsRankTheKnockout() {
        // League 2 is the finished cup, and tab 3, its results, is only checked for this league.
        LeagueMatchRankActivity a = start(LeagueMatchRankActivity.class, "leagueMatchId", 2);
        tab(a, R.id.lmr_vp, 3);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.lmrr_list);
        // Four ranked clubs: champion, runner-up, then two more rows, and the row at 3 is labelled
        // 第3.
        assertEquals(4, list.getAdapter().getItemCount());
        View champion = row(list, 0);
        assertEquals("东城火焰", text(champion, R.id.cmr_club_name));
        assertEquals("冠军", text(champion, R.id.cmr_rank_text));
        assertEquals("亚军", text(row(list, 1), R.id.cmr_rank_text));
        assertEquals("第3", text(row(list, 3), R.id.cmr_rank_text));
        tap(champion);
        // As in the teams test, the boxed 101-style comparison needs clubId as an int extra, here
        // 103 for the champion.
        assertEquals(103, next(ClubDetailActivity.class).getExtras().get("clubId"));
    }

    /** The group bar names the group of the first row it covers, at a group's last club too. */
    @Test
    @Config(qualifiers = "w360dp-h360dp")
    public void standingsBarFollowsTheFirstVisibleRow() {
        LeagueMatchRankActivity a = start(LeagueMatchRankActivity.class, "leagueMatchId", 1);
        RecyclerView table = (RecyclerView) a.findViewById(R.id.lmsr_list);
        View bar = a.findViewById(R.id.lmsr_suspension_bar);
        assertEquals("A组", text(bar, R.id.lmsh_group_name));
        ((LinearLayoutManager) table.getLayoutManager()).scrollToPositionWithOffset(5, 0);
        AppTestSupport.idle();
        // Confirms the scroll put row 5 at the top before the bar is read, so the bar check means
        // what the test names.
        assertEquals(5, ((LinearLayoutManager) table.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("A组", text(bar, R.id.lmsh_group_name));
    }

    /** Pulling the standings down reloads them in full. */
    @Test
    public void standingsReloadOnPullToRefresh() {
        LeagueMatchRankActivity a = start(LeagueMatchRankActivity.class, "leagueMatchId", 1);
        RecyclerView table = (RecyclerView) a.findViewById(R.id.lmsr_list);
        // The refresh is called on the score-rank fragment directly rather than through a swipe
        // gesture; any other fragment in the list is skipped.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeagueMatchScoreRankFragment) {
                ((LeagueMatchScoreRankFragment) f).onRefresh();
            }
        }
        AppTestSupport.idle();
        // Still 11 items after the reload, so it replaced the rows rather than adding a second
        // set.
        assertEquals(11, table.getAdapter().getItemCount());
        // the note on top is the header view the reload added, not the one it removed
        assertSame(((HeaderFooterAdapter) table.getAdapter()).getHeader(), row(table, 0));
        assertEquals("A组", text(row(table, 1), R.id.lmsh_group_name));
        assertEquals("朝阳飞鹰足球俱乐部", text(row(table, 2), R.id.lms_club_name));
    }

    @Test
    public void scheduleShowsARoundAndOpensAGame() {
        LeagueMatchScheduleActivity a = start(LeagueMatchScheduleActivity.class, "leagueMatchId", 1);
        RecyclerView rounds = (RecyclerView) a.findViewById(R.id.lms_round_list);
        // Four rounds in league 1: two played, one to come, one not drawn.
        assertEquals(4, rounds.getAdapter().getItemCount());
        assertEquals("第1轮", text(row(rounds, 0), R.id.round_name));
        RecyclerView games = (RecyclerView) a.findViewById(R.id.lms_round_match_list);
        // Round 1 is the one shown on opening, since no round is tapped first.
        assertEquals(6, games.getAdapter().getItemCount());   // A组 and 2 games, B组 and 2 games
        assertEquals("A组", text(row(games, 0), R.id.match_group_name));
        View game = row(games, 1);
        assertEquals("朝阳飞鹰足球俱乐部", text(game, R.id.rmg_from_club_name));
        assertEquals("海淀雄狮足球俱乐部", text(game, R.id.rmg_to_club_name));
        assertEquals("2", text(game, R.id.rmg_from_club_score));
        assertEquals("1", text(game, R.id.rmg_to_club_score));

        tap(game);
        // The tapped game arrives as a serialized model, so both its match id, 9001, and its home
        // club are checked on that object.
        LeagueMatchDetailsModel picked = (LeagueMatchDetailsModel) next(LeagueMatchGameDetailsActivity.class)
                .getSerializableExtra("leagueMatchGameDetails");
        assertEquals(9001, picked.getMatchInfo().getId());
        assertEquals("朝阳飞鹰足球俱乐部", picked.getFromClub().getName());
    }

    /** A round without games shows the empty state; the next round picked shows its games again. */
    @Test
    public void roundAfterAnEmptyRoundShowsItsGames() {
        LeagueMatchScheduleActivity a = start(LeagueMatchScheduleActivity.class, "leagueMatchId", 1);
        RecyclerView rounds = (RecyclerView) a.findViewById(R.id.lms_round_list);
        RecyclerView games = (RecyclerView) a.findViewById(R.id.lms_round_match_list);
        // Index 3 is round 4, not drawn, so it has no games.
        tap(row(rounds, 3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the loading dialog closed
        assertEquals(View.VISIBLE, a.findViewById(R.id.lms_match_state).getVisibility());
        assertEquals(View.GONE, games.getVisibility());

        // Index 2 is round 3, still to come: its game shows VS and a start time instead of a
        // score.
        tap(row(rounds, 2));
        assertEquals(View.VISIBLE, games.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lms_match_state).getVisibility());
        assertEquals(6, games.getAdapter().getItemCount());
        View game = row(games, 1);
        assertEquals("VS", text(game, R.id.rmg_status));
        assertTrue(text(game, R.id.rmg_start_time).startsWith("2024-03-3"));

        // Row 9001 is the game of round 1 checked in scheduleShowsARoundAndOpensAGame; it is
        // edited in place while the screen is open.
        JsonObject called = server.state().table("leagueGames").get(9001);
        // Status -1 is what the check below expects to be shown as 已取消.
        synchronized (server.state()) {   // a game of round 1 called off: its row shows 已取消 again in dark text
            called.addProperty("status", -1);
        }
        try {
            // Tapping round 1 loads it again from the server, so the new status is shown.
            tap(row(rounds, 0));
            TextView status = (TextView) row(games, 1).findViewById(R.id.rmg_status);
            assertEquals("已取消", status.getText().toString());
            // The colour is compared as a resolved value through getColor, so it is checked
            // against the colour resource rather than against a colour id.
            assertEquals(a.getResources().getColor(R.color.text_color_middle), status.getCurrentTextColor());
        } finally {
            // Put back to 99 under the same lock, even when an assertion above fails.
            synchronized (server.state()) {
                called.addProperty("status", 99);
            }
        }
    }
}
