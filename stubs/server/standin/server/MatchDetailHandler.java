package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One friendly match as its viewer sees it (/belvalor/match/detail) and what the viewer may do
 * there: sign up or cancel, answer an invitation, accept or refuse the challenge, cancel the
 * match; also a club's matches and a league game's results. Tables and record states are
 * MatchHandler's (matches, matchMembers); a match row may also hold fieldPaid, which the order
 * area sets once the match's field order is paid. Ids of league and cup games (leagueGames) are
 * answered by /detail and /listMatchResult too.
 */
final class MatchDetailHandler extends Area {
    MatchDetailHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/match/detail", this::getMatchDetail);
        post("/belvalor/match/signUpOrCancel", this::signUpOrCancel);
        post("/belvalor/match/agreeMatchInvite", this::agreeMatch);
        post("/belvalor/match/refuseMatchInvite", this::refuseMatch);
        post("/belvalor/match/closeMatch", this::closeMatch);
        get("/belvalor/match/listClubMatchs", this::listClubMatches);
        get("/belvalor/match/listMatchResult", this::listMatchResults);
    }

    static boolean flag(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsBoolean();
    }

    private static boolean active(JsonObject match) {
        int status = Table.i(match, "status");
        return status == 1 || status == 2;
    }

    private static boolean scored(JsonObject match) {
        return match.has("fromScore") && !match.get("fromScore").isJsonNull();
    }

    private static JsonObject clubBrief(State state, int clubId) {
        JsonObject club = state.table("clubs").get(clubId);
        JsonObject o = new JsonObject();
        o.addProperty("id", clubId);
        o.addProperty("name", Table.s(club, "name"));
        o.addProperty("clubLogo", Table.s(club, "clubLogo"));
        return o;
    }

    private JsonObject record(int matchId, int uid) {
        return state.table("matchMembers").first(r -> Table.i(r, "matchId") == matchId && Table.i(r, "uid") == uid);
    }

    /** The from or to club the viewer is a member of (the from club first), 0 when neither. */
    private int belongClub(JsonObject match, int uid) {
        if (MatchHandler.member(state, Table.i(match, "fromClubId"), uid)) {
            return Table.i(match, "fromClubId");
        }
        if (MatchHandler.member(state, Table.i(match, "toClubId"), uid)) {
            return Table.i(match, "toClubId");
        }
        return 0;
    }

    /** MatchDetailsModel: both clubs, the match, and what the viewer may do with it now. */
    private JsonObject detailJson(JsonObject match, int uid) {
        int status = Table.i(match, "status");
        boolean active = active(match);
        boolean scored = scored(match);
        boolean fromAdmin = MatchHandler.admin(state, Table.i(match, "fromClubId"), uid);
        boolean toAdmin = MatchHandler.admin(state, Table.i(match, "toClubId"), uid);
        int belong = belongClub(match, uid);
        JsonObject r = record(Table.i(match, "id"), uid);
        int rs = r == null ? Integer.MIN_VALUE : Table.i(r, "status");
        JsonObject info = MatchHandler.matchInfo(state, match, belong == Table.i(match, "fromClubId") ? 1 : 0);
        boolean started = info.get("matchStartTime").getAsLong() <= System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.add("fromClub", clubBrief(state, Table.i(match, "fromClubId")));
        o.add("toClub", clubBrief(state, Table.i(match, "toClubId")));
        o.add("matchInfo", info);
        if (belong != 0) {
            o.addProperty("belongClubId", belong);
        }
        o.addProperty("notBelong", belong == 0);
        o.addProperty("fromAdmin", fromAdmin);
        o.addProperty("toAdmin", toAdmin);
        o.addProperty("showClubAgree", toAdmin && status == 1);
        o.addProperty("showClubRefuse", toAdmin && active);
        o.addProperty("canModify", fromAdmin && active && !scored);
        o.addProperty("canCancelMatch", fromAdmin && active && !scored);
        o.addProperty("canRecordScore", (fromAdmin || toAdmin) && status == 2 && !scored);
        o.addProperty("canShowInvite", toAdmin && status == 2);
        o.addProperty("canSingUp", belong != 0 && r == null && active);
        o.addProperty("canCancelSingUp", (rs == MatchHandler.PENDING || rs == MatchHandler.CONFIRMED) && active && !started);
        o.addProperty("hadInvited", rs == MatchHandler.INVITED && active);
        o.addProperty("canRefuseInvited", rs == MatchHandler.INVITED && active);
        o.addProperty("canPay", fromAdmin && active && !flag(match, "fieldPaid"));
        o.addProperty("showEntrance", false);
        return o;
    }

    private JsonObject activeMatch(Req req) {
        JsonObject m = state.table("matches").get(req.num("activityId"));
        if (m == null) {
            throw new ApiError(4001, "比赛不存在");
        }
        if (!active(m)) {
            throw new ApiError(4010, "该比赛" + MatchHandler.statusName(Table.i(m, "status")));
        }
        return m;
    }

    private Object getMatchDetail(Req req) {
        int uid = req.uid();
        JsonObject m = state.table("matches").get(req.num("activityId"));
        if (m != null) {
            return detailJson(m, uid);
        }
        JsonObject game = state.table("leagueGames").get(req.num("activityId"));
        if (game == null) {
            throw new ApiError(4001, "比赛不存在");
        }
        JsonObject o = LeagueHandler.gameJson(state, game);
        o.addProperty("notBelong", true);
        return o;
    }

    /**
     * signUp 1: an invited member accepts; another member of clubId (a side of the match) signs
     * up, waiting for review. signUp -1: an invited member declines; a signed-up one withdraws.
     */
    private Object signUpOrCancel(Req req) {
        int uid = req.uid();
        JsonObject m = activeMatch(req);
        int clubId = req.num("clubId");
        if (clubId != Table.i(m, "fromClubId") && clubId != Table.i(m, "toClubId")
                || !MatchHandler.member(state, clubId, uid)) {
            throw new ApiError(4011, "您不是参赛俱乐部的成员");
        }
        JsonObject r = record(Table.i(m, "id"), uid);
        int rs = r == null ? Integer.MIN_VALUE : Table.i(r, "status");
        if (req.num("signUp") == 1) {
            if (rs == MatchHandler.INVITED) {
                r.addProperty("status", MatchHandler.CONFIRMED);
            } else if (r == null) {
                r = new JsonObject();
                r.addProperty("matchId", Table.i(m, "id"));
                r.addProperty("clubId", clubId);
                r.addProperty("uid", uid);
                r.addProperty("status", MatchHandler.PENDING);
                state.table("matchMembers").insert(r);
            } else {
                throw new ApiError(4012, rs < MatchHandler.INVITED ? "您不能再报名该比赛" : "您已报名该比赛");
            }
        } else if (rs == MatchHandler.INVITED) {
            r.addProperty("status", MatchHandler.DECLINED);
        } else if (rs == MatchHandler.PENDING || rs == MatchHandler.CONFIRMED) {
            state.table("matchMembers").remove(r);
        } else {
            throw new ApiError(4013, "您尚未报名该比赛");
        }
        return null;
    }

    private JsonObject asToAdmin(Req req) {
        JsonObject m = activeMatch(req);
        if (req.num("clubId") != Table.i(m, "toClubId") || !MatchHandler.admin(state, Table.i(m, "toClubId"), req.uid())) {
            throw new ApiError(4014, "只有应战方俱乐部的管理员可以操作");
        }
        return m;
    }

    /** The challenged club's admin accepts: 1 -> 2. */
    private Object agreeMatch(Req req) {
        JsonObject m = asToAdmin(req);
        if (Table.i(m, "status") != 1) {
            throw new ApiError(4015, "已经应战该比赛");
        }
        m.addProperty("status", 2);
        return null;
    }

    /** The challenged club's admin refuses (1) or withdraws after accepting (2): -> -1. */
    private Object refuseMatch(Req req) {
        asToAdmin(req).addProperty("status", -1);
        return null;
    }

    /** The publishing club's admin cancels the match: -> -2. */
    private Object closeMatch(Req req) {
        JsonObject m = activeMatch(req);
        if (!MatchHandler.admin(state, Table.i(m, "fromClubId"), req.uid())) {
            throw new ApiError(4016, "只有发起方俱乐部的管理员可以取消比赛");
        }
        m.addProperty("status", -2);
        return null;
    }

    /** The club's matches, published or challenged, latest start first. */
    private Object listClubMatches(Req req) {
        req.user();
        int clubId = req.num("clubId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : state.table("matches").where(m -> Table.i(m, "fromClubId") == clubId
                || Table.i(m, "toClubId") == clubId)) {
            out.add(MatchHandler.matchInfo(state, m, Table.i(m, "fromClubId") == clubId ? 1 : 0));
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> -o.get("matchStartTime").getAsLong()));
        return page(out, req);
    }

    /** {type: [player]} of a league or cup game's events (1 goal, 2 yellow, 3 red card). */
    private Object listMatchResults(Req req) {
        req.user();
        int gameId = req.num("matchId");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        List<JsonObject> events = state.table("leagueEvents").where(e -> Table.i(e, "gameId") == gameId);
        events.sort(Comparator.comparingInt(e -> Table.i(e, "type")));
        for (JsonObject e : events) {
            JsonObject u = state.user(Table.i(e, "uid"));
            JsonObject o = new JsonObject();
            o.addProperty("type", Table.i(e, "type"));
            o.addProperty("uid", Table.i(e, "uid"));
            o.addProperty("nickName", Table.s(u, "nickName"));
            o.addProperty("avatar", state.avatar(u));
            o.addProperty("clubName", Table.s(state.table("clubs").get(Table.i(e, "clubId")), "name"));
            groups.computeIfAbsent(String.valueOf(Table.i(e, "type")), k -> new JsonArray()).add(o);
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            out.add(g.getKey(), g.getValue());
        }
        return out;
    }
}
