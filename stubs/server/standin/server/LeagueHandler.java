package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Leagues and cups (/belvalor/leagueMatch/..., and /belvalor/match/listMatchGoals). Seeded tables:
 * leagues {id, leagueMatchName, leagueMatchLogo, leagueMatchHeadpic, cityCode, matchType (2 league,
 * 3 cup, as MatchInfoModel's matchType), matchPlayerType, status, hostName, remarks, startTime,
 * endTime, rounds}; leagueClubs {leagueMatchId, clubId, groupName ("#" = no group)}; leagueGames
 * {id, leagueMatchId, round, fromClubId, toClubId, status (99 played), matchStartTime, matchEndTime,
 * fieldId}; leagueEvents {gameId, uid, clubId, type 1 goal / 2 yellow card / 3 red card}; the texts
 * are in the catalogue leagueEnums. Nothing is kept as a total: a played game's score is the count
 * of its goal events, and standings, scorers, card totals and cup ranks are computed from the games
 * and their events.
 */
final class LeagueHandler extends Area {
    static final int GOAL = 1;
    static final int YELLOW = 2;
    static final int RED = 3;
    static final int PLAYED = 99;
    static final int CUP = 3;

    LeagueHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/leagueMatch/listLeagueMatch", this::listLeagues);
        get("/belvalor/leagueMatch/detail", this::getLeague);
        get("/belvalor/leagueMatch/listLeagueClubs", this::listLeagueClubs);
        get("/belvalor/leagueMatch/getLeagueClubDetail", this::getLeagueClub);
        get("/belvalor/leagueMatch/listRounds", this::listRounds);
        get("/belvalor/leagueMatch/listMatchByRound", this::listGamesByRound);
        get("/belvalor/leagueMatch/listMatchScores", this::listStandings);
        get("/belvalor/match/listMatchGoals", this::listScorers);
        get("/belvalor/leagueMatch/listMatchFoulResult", this::listCards);
        get("/belvalor/leagueMatch/listCupMatchScore", this::listCupResults);
    }

    private String text(String map, int key) {
        return state.label("leagueEnums", map, key);
    }

    private JsonObject league(Req req, String key) {
        req.user();
        JsonObject league = state.table("leagues").get(req.num(key));
        if (league == null) {
            throw new ApiError(4001, "赛事不存在");
        }
        return league;
    }

    private List<JsonObject> clubsOf(JsonObject league) {
        return state.table("leagueClubs").where(c -> Table.i(c, "leagueMatchId") == Table.i(league, "id"));
    }

    private List<JsonObject> gamesOf(JsonObject league) {
        return state.table("leagueGames").where(g -> Table.i(g, "leagueMatchId") == Table.i(league, "id"));
    }

    private List<JsonObject> playedGamesOf(JsonObject league) {
        List<JsonObject> out = gamesOf(league);
        out.removeIf(g -> Table.i(g, "status") != PLAYED);
        return out;
    }

    /** The events of the league's played games of that type, in seed order. */
    private List<JsonObject> eventsOf(JsonObject league, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : playedGamesOf(league)) {
            out.addAll(state.table("leagueEvents").where(e -> Table.i(e, "gameId") == Table.i(g, "id")
                    && Table.i(e, "type") == type));
        }
        return out;
    }

    /** Goals of clubId in a game: its goal events. */
    static int goals(State state, JsonObject game, int clubId) {
        return state.table("leagueEvents").where(e -> Table.i(e, "gameId") == Table.i(game, "id")
                && Table.i(e, "clubId") == clubId && Table.i(e, "type") == GOAL).size();
    }

    /** The group both clubs of a game play in, "#" when none. */
    private String groupOf(JsonObject game) {
        JsonObject from = state.table("leagueClubs").first(c -> Table.i(c, "leagueMatchId") == Table.i(game, "leagueMatchId")
                && Table.i(c, "clubId") == Table.i(game, "fromClubId"));
        JsonObject to = state.table("leagueClubs").first(c -> Table.i(c, "leagueMatchId") == Table.i(game, "leagueMatchId")
                && Table.i(c, "clubId") == Table.i(game, "toClubId"));
        return from != null && to != null && Table.s(from, "groupName").equals(Table.s(to, "groupName"))
                ? Table.s(from, "groupName") : "#";
    }

    private JsonObject leagueJson(JsonObject league) {
        JsonObject o = copy(league);
        o.remove("rounds");
        o.addProperty("cityName", state.cityName(Table.s(league, "cityCode")));
        o.addProperty("matchTypeStr", text("matchTypes", Table.i(league, "matchType")));
        o.addProperty("matchPlayerTypeStr", text("playerTypes", Table.i(league, "matchPlayerType")));
        o.addProperty("statusStr", text("statuses", Table.i(league, "status")));
        o.addProperty("clubNums", clubsOf(league).size());
        return o;
    }

    /** A club as LeagueClubInfoModel. */
    private JsonObject clubJson(int clubId) {
        JsonObject club = state.table("clubs").get(clubId);
        JsonObject o = new JsonObject();
        o.addProperty("clubId", clubId);
        o.addProperty("clubname", Table.s(club, "name"));
        o.addProperty("clubLogo", Table.s(club, "clubLogo"));
        o.addProperty("clubCityName", state.cityName(Table.s(club, "cityCode")));
        o.addProperty("clubDesc", Table.s(club, "remarks"));
        o.addProperty("clubStatus", Table.i(club, "type"));
        return o;
    }

    /** A club as ClubModel {id, name, clubLogo}. */
    private static JsonObject clubBrief(State state, int clubId) {
        JsonObject club = state.table("clubs").get(clubId);
        JsonObject o = new JsonObject();
        o.addProperty("id", clubId);
        o.addProperty("name", Table.s(club, "name"));
        o.addProperty("clubLogo", Table.s(club, "clubLogo"));
        return o;
    }

    /**
     * A league game as LeagueMatchDetailsModel / MatchDetailsModel: fromClub, toClub (absent when the
     * opponent is not drawn yet) and matchInfo, whose scores are set only once the game is played.
     */
    static JsonObject gameJson(State state, JsonObject game) {
        JsonObject league = state.table("leagues").get(Table.i(game, "leagueMatchId"));
        JsonObject info = new JsonObject();
        info.addProperty("id", Table.i(game, "id"));
        info.addProperty("matchName", Table.s(league, "leagueMatchName") + " 第" + Table.i(game, "round") + "轮");
        info.addProperty("matchType", Table.i(league, "matchType"));
        info.addProperty("matchTypeName", state.label("leagueEnums", "matchTypes", Table.i(league, "matchType")));
        info.addProperty("matchPlayerType", Table.i(league, "matchPlayerType"));
        info.addProperty("matchPlayerTypeName", state.label("leagueEnums", "playerTypes", Table.i(league, "matchPlayerType")));
        info.addProperty("status", Table.i(game, "status"));
        info.addProperty("statusName", state.label("leagueEnums", "gameStatuses", Table.i(game, "status")));
        if (Table.i(game, "status") == PLAYED) {
            info.addProperty("fromScore", goals(state, game, Table.i(game, "fromClubId")));
            info.addProperty("toScore", goals(state, game, Table.i(game, "toClubId")));
        }
        info.addProperty("matchStartTime", game.get("matchStartTime").getAsLong());
        info.addProperty("matchEndTime", game.get("matchEndTime").getAsLong());
        JsonObject field = state.table("playFields").get(Table.i(game, "fieldId"));
        if (field != null) {
            JsonObject gym = state.table("gyms").get(Table.i(field, "gymId"));
            info.addProperty("fieldId", Table.i(field, "id"));
            info.addProperty("gymFieldName", Table.s(gym, "gymName") + " " + Table.s(field, "playFieldName"));
            info.addProperty("gymAddress", Table.s(gym, "address"));
        }
        JsonObject o = new JsonObject();
        o.add("fromClub", clubBrief(state, Table.i(game, "fromClubId")));
        if (Table.i(game, "toClubId") != 0) {
            o.add("toClub", clubBrief(state, Table.i(game, "toClubId")));
        }
        o.add("matchInfo", info);
        return o;
    }

    private Object listLeagues(Req req) {
        req.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject league : state.table("leagues").all()) {
            out.add(leagueJson(league));
        }
        return page(out, req);
    }

    private Object getLeague(Req req) {
        return leagueJson(league(req, "id"));
    }

    private Object listLeagueClubs(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : clubsOf(league(req, "leagueMatchId"))) {
            out.add(clubJson(Table.i(c, "clubId")));
        }
        return page(out, req);
    }

    /** id: a leagueClubs row. */
    private Object getLeagueClub(Req req) {
        req.user();
        JsonObject c = state.table("leagueClubs").get(req.num("id"));
        if (c == null) {
            throw new ApiError(4001, "参赛队伍不存在");
        }
        return clubJson(Table.i(c, "clubId"));
    }

    private Object listRounds(Req req) {
        JsonObject league = league(req, "leagueMatchId");
        List<Integer> rounds = new ArrayList<>();
        for (int r = 1; r <= Table.i(league, "rounds"); r++) {
            rounds.add(r);
        }
        return rounds;
    }

    /** {group: [game]} of one round, groups by name ("#" first), games by start time. */
    private Object listGamesByRound(Req req) {
        JsonObject league = league(req, "leagueMatchId");
        List<JsonObject> games = gamesOf(league);
        games.removeIf(g -> Table.i(g, "round") != req.num("round"));
        games.sort(Comparator.comparingLong((JsonObject g) -> g.get("matchStartTime").getAsLong())
                .thenComparingInt(g -> Table.i(g, "id")));
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject g : games) {
            groups.computeIfAbsent(groupOf(g), k -> new ArrayList<>()).add(gameJson(state, g));
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            out.add(e.getKey(), array(e.getValue()));
        }
        return out;
    }

    /**
     * {group: [row]}: each club's played group games (3 points a win, 1 a draw), ordered by points,
     * then goal difference, then goals scored.
     */
    private Object listStandings(Req req) {
        JsonObject league = league(req, "leagueMatchId");
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        Map<Integer, JsonObject> rows = new HashMap<>();
        for (JsonObject c : clubsOf(league)) {
            JsonObject club = state.table("clubs").get(Table.i(c, "clubId"));
            JsonObject row = new JsonObject();
            row.addProperty("clubId", Table.i(c, "clubId"));
            row.addProperty("clubname", Table.s(club, "name"));
            row.addProperty("clubLogo", Table.s(club, "clubLogo"));
            row.addProperty("groupName", Table.s(c, "groupName"));
            for (String key : new String[] {"wins", "draws", "loses", "goals", "beGoals", "score"}) {
                row.addProperty(key, 0);
            }
            rows.put(Table.i(c, "clubId"), row);
            groups.computeIfAbsent(Table.s(c, "groupName"), k -> new ArrayList<>()).add(row);
        }
        for (JsonObject g : playedGamesOf(league)) {
            JsonObject from = rows.get(Table.i(g, "fromClubId"));
            JsonObject to = rows.get(Table.i(g, "toClubId"));
            if (from == null || to == null || !Table.s(from, "groupName").equals(Table.s(to, "groupName"))) {
                continue;
            }
            int fromGoals = goals(state, g, Table.i(g, "fromClubId"));
            int toGoals = goals(state, g, Table.i(g, "toClubId"));
            tally(from, fromGoals, toGoals);
            tally(to, toGoals, fromGoals);
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            List<JsonObject> table = e.getValue();
            table.sort(Comparator.comparingInt((JsonObject r) -> -Table.i(r, "score"))
                    .thenComparingInt(r -> Table.i(r, "beGoals") - Table.i(r, "goals"))
                    .thenComparingInt(r -> -Table.i(r, "goals"))
                    .thenComparingInt(r -> Table.i(r, "clubId")));
            out.add(e.getKey(), array(table));
        }
        return out;
    }

    private static void tally(JsonObject row, int scored, int conceded) {
        String result = scored > conceded ? "wins" : scored == conceded ? "draws" : "loses";
        row.addProperty(result, Table.i(row, result) + 1);
        row.addProperty("goals", Table.i(row, "goals") + scored);
        row.addProperty("beGoals", Table.i(row, "beGoals") + conceded);
        row.addProperty("score", Table.i(row, "score") + (scored > conceded ? 3 : scored == conceded ? 1 : 0));
    }

    /** [scorer]: goal events of the played games counted per player and club, most goals first. */
    private Object listScorers(Req req) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject e : eventsOf(league(req, "leagueMatchId"), GOAL)) {
            JsonObject row = rows.get(Table.i(e, "uid") + "#" + Table.i(e, "clubId"));
            if (row == null) {
                JsonObject user = state.user(Table.i(e, "uid"));
                row = new JsonObject();
                row.addProperty("uid", Table.i(e, "uid"));
                row.addProperty("nickName", Table.s(user, "nickName"));
                row.addProperty("savatar", state.avatar(user));
                row.addProperty("clubName", Table.s(state.table("clubs").get(Table.i(e, "clubId")), "name"));
                row.addProperty("goals", 0);
                rows.put(Table.i(e, "uid") + "#" + Table.i(e, "clubId"), row);
            }
            row.addProperty("goals", Table.i(row, "goals") + 1);
        }
        List<JsonObject> out = new ArrayList<>(rows.values());
        out.sort(Comparator.comparingInt((JsonObject r) -> -Table.i(r, "goals")).thenComparingInt(r -> Table.i(r, "uid")));
        return array(out);
    }

    /**
     * [club]: the yellow and red cards of the played games per club, each with its players' cards
     * (userFouls); clubs and players with more red, then more yellow cards first.
     */
    private Object listCards(Req req) {
        JsonObject league = league(req, "leagueMatchId");
        Map<Integer, JsonObject> clubs = new LinkedHashMap<>();
        Map<String, JsonObject> players = new LinkedHashMap<>();
        List<JsonObject> events = eventsOf(league, YELLOW);
        events.addAll(eventsOf(league, RED));
        for (JsonObject e : events) {
            String key = Table.i(e, "type") == RED ? "redCards" : "yellowCards";
            JsonObject club = clubs.get(Table.i(e, "clubId"));
            if (club == null) {
                JsonObject c = state.table("clubs").get(Table.i(e, "clubId"));
                club = new JsonObject();
                club.addProperty("clubId", Table.i(e, "clubId"));
                club.addProperty("clubName", Table.s(c, "name"));
                club.addProperty("clubLogo", Table.s(c, "clubLogo"));
                club.addProperty("yellowCards", 0);
                club.addProperty("redCards", 0);
                clubs.put(Table.i(e, "clubId"), club);
            }
            club.addProperty(key, Table.i(club, key) + 1);
            JsonObject player = players.get(Table.i(e, "uid") + "#" + Table.i(e, "clubId"));
            if (player == null) {
                JsonObject user = state.user(Table.i(e, "uid"));
                player = new JsonObject();
                player.addProperty("uid", Table.i(e, "uid"));
                player.addProperty("clubId", Table.i(e, "clubId"));
                player.addProperty("nickName", Table.s(user, "nickName"));
                player.addProperty("savater", state.avatar(user));
                player.addProperty("yellowCards", 0);
                player.addProperty("redCards", 0);
                players.put(Table.i(e, "uid") + "#" + Table.i(e, "clubId"), player);
            }
            player.addProperty(key, Table.i(player, key) + 1);
        }
        Comparator<JsonObject> order = Comparator.comparingInt((JsonObject r) -> -Table.i(r, "redCards"))
                .thenComparingInt(r -> -Table.i(r, "yellowCards"));
        List<JsonObject> out = new ArrayList<>(clubs.values());
        out.sort(order.thenComparingInt(r -> Table.i(r, "clubId")));
        for (JsonObject club : out) {
            List<JsonObject> fouls = new ArrayList<>();
            for (JsonObject p : players.values()) {
                if (Table.i(p, "clubId") == Table.i(club, "clubId")) {
                    fouls.add(p);
                }
            }
            fouls.sort(order.thenComparingInt(r -> Table.i(r, "uid")));
            club.add("userFouls", array(fouls));
        }
        return array(out);
    }

    /**
     * [club with rank]: in a cup, the winner of the last round's game is 1 and a club knocked out
     * in round r ranks one below the clubs still in after r (runner-up 2, both semi-final losers
     * 3); clubs still in, and all clubs of a league, have rank 0 (no badge). Ranked clubs first.
     */
    private Object listCupResults(Req req) {
        JsonObject league = league(req, "leagueMatchId");
        List<JsonObject> clubs = clubsOf(league);
        Map<Integer, Integer> lostIn = new HashMap<>();
        Map<Integer, Integer> wonIn = new HashMap<>();
        int lastRound = 0;
        for (JsonObject g : gamesOf(league)) {
            lastRound = Math.max(lastRound, Table.i(g, "round"));
        }
        if (Table.i(league, "matchType") == CUP) {
            for (JsonObject g : playedGamesOf(league)) {
                int from = goals(state, g, Table.i(g, "fromClubId"));
                int to = goals(state, g, Table.i(g, "toClubId"));
                if (from != to) {
                    wonIn.put(Table.i(g, from > to ? "fromClubId" : "toClubId"), Table.i(g, "round"));
                    lostIn.put(Table.i(g, from > to ? "toClubId" : "fromClubId"), Table.i(g, "round"));
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : clubs) {
            int clubId = Table.i(c, "clubId");
            int rank = 0;
            if (lostIn.containsKey(clubId)) {
                int round = lostIn.get(clubId);
                rank = 1 + (int) clubs.stream().filter(o -> !lostIn.containsKey(Table.i(o, "clubId"))
                        || lostIn.get(Table.i(o, "clubId")) > round).count();
            } else if (wonIn.containsKey(clubId) && wonIn.get(clubId) == lastRound) {
                rank = 1;
            }
            JsonObject row = clubJson(clubId);
            row.addProperty("rank", rank);
            out.add(row);
        }
        out.sort(Comparator.comparingInt((JsonObject r) -> Table.i(r, "rank") <= 0 ? Integer.MAX_VALUE : Table.i(r, "rank")));
        return array(out);
    }
}
