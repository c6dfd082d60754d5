package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Friendly matches between two clubs (/belvalor/match/...): publish, edit, invite, rosters, score
 * and the user's match lists. Tables: matches {id, uid (creator), fromClubId, toClubId, matchName,
 * matchType (1 friendly), matchPlayerType (key of clubLabels/matchTypes), scheduleIds (slot ids,
 * see Schedules), fromScore, toScore (absent until recorded), status (1 challenged,
 * 2 accepted, -1 refused, -2 cancelled, 99 ended), createTime}; matchMembers {id, matchId, clubId,
 * uid, status}, one row per player and side, with the record states below (shared with trainings).
 * A match's fieldOrderId is that of its live field order (fieldOrders with its activityId and
 * orderType 1; trainings use orderType 2).
 */
final class MatchHandler extends Area {
    /** Record states of matchMembers and trainMembers. */
    static final int INVITED = 0;
    static final int PENDING = 1;
    static final int CONFIRMED = 2;
    static final int DECLINED = -1;
    static final int REFUSED = -2;

    MatchHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        post("/belvalor/match/publish", this::publishMatch);
        post("/belvalor/match/uptMatchBaseInfo", this::updateMatchBaseInfo);
        post("/belvalor/match/modifyToClubId", this::modifyMatchClubId);
        post("/belvalor/match/modifyField", this::modifyMatchField);
        post("/belvalor/match/invite", this::inviteToMatch);
        get("/belvalor/match/canInviteUserList", this::listMatchInvitableUsers);
        get("/belvalor/match/listConfirmUsers", req -> listRecords(req, CONFIRMED));
        get("/belvalor/match/listForReviewUsers", req -> listRecords(req, PENDING));
        post("/belvalor/match/reviewUserJoinMatch", req -> review(req, CONFIRMED));
        post("/belvalor/match/refuseUserJoinMatch", req -> review(req, REFUSED));
        post("/belvalor/match/modifyScore", this::modifyMatchScore);
        get("/belvalor/match/listMyJoinMatchs", this::listMyJoinedMatches);
        get("/belvalor/match/listMyPublishMatchs", this::listMyPublishedMatches);
        get("/belvalor/match/listClubBeInviteMatchs", this::listClubInvitedMatches);
    }

    // ---- shared with TrainHandler (and the match and training details) ----

    /** The club's owner, or a member of level 1 (creator) or 99 (admin). */
    static boolean admin(State state, int clubId, int uid) {
        JsonObject club = state.table("clubs").get(clubId);
        if (club != null && Table.i(club, "ownerUid") == uid) {
            return true;
        }
        JsonObject m = ClubHandler.membership(state, clubId, uid);
        return m != null && Table.i(m, "status") == 2 && (Table.i(m, "level") == 1 || Table.i(m, "level") == 99);
    }

    /** A member (status 2) of the club, or its owner. */
    static boolean member(State state, int clubId, int uid) {
        JsonObject m = ClubHandler.membership(state, clubId, uid);
        return m != null && Table.i(m, "status") == 2 || admin(state, clubId, uid);
    }

    /** The members (status 2) of a club, in joining order. */
    static List<JsonObject> members(State state, int clubId) {
        return state.table("clubMembers").where(m -> Table.i(m, "clubId") == clubId && Table.i(m, "status") == 2);
    }

    /** A user as the app's ClubMemberModel, with the club data of membership m (may be null). */
    static JsonObject memberJson(State state, int uid, JsonObject m) {
        JsonObject u = state.user(uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("nickName", Table.s(u, "nickName"));
        o.addProperty("savatar", state.avatar(u));
        o.addProperty("gender", Table.i(u, "gender"));
        o.addProperty("clubRoleTags", m == null ? "" : Table.s(m, "clubRoleTags"));
        o.addProperty("positionTags", m == null ? "" : Table.s(m, "positionTags"));
        o.addProperty("level", m == null ? 0 : Table.i(m, "level"));
        o.addProperty("number", m == null ? 0 : Table.i(m, "number"));
        return o;
    }

    /** The uids of "3,7,9"; empty for "". */
    static List<Integer> uids(String ids) {
        List<Integer> out = new ArrayList<>();
        for (String s : ids.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(Integer.parseInt(s.trim()));
            }
        }
        return out;
    }

    /** Whether a field order still holds its slots (not cancelled or timed out). */
    private static boolean live(JsonObject order) {
        int status = Table.i(order, "status");
        return status != OrderHandler.CANCELLED && status != OrderHandler.TIMED_OUT;
    }

    /** The live field order made for a row of table (orderType 1 match, 2 training), null when none. */
    static JsonObject fieldOrder(State state, String table, int id) {
        int type = "matches".equals(table) ? 1 : 2;
        return state.table("fieldOrders").first(o -> Table.i(o, "activityId") == id
                && Table.i(o, "orderType") == type && live(o));
    }

    /**
     * Refuses slots already held by another match (challenged or accepted), training (active) or
     * field order; ownTable/ownId name the activity being changed, whose own slots and order do
     * not count.
     */
    static void checkFree(State state, String scheduleIds, String ownTable, int ownId) {
        List<Integer> taken = new ArrayList<>();
        for (String table : new String[]{"matches", "trains"}) {
            for (JsonObject a : state.table(table).all()) {
                int status = Table.i(a, "status");
                if (!(table.equals(ownTable) && Table.i(a, "id") == ownId) && (status == 1 || status == 2)) {
                    taken.addAll(uids(Table.s(a, "scheduleIds")));
                }
            }
        }
        JsonObject own = ownTable == null ? null : fieldOrder(state, ownTable, ownId);
        for (JsonObject o : state.table("fieldOrders").all()) {
            if (o != own && live(o)) {
                taken.addAll(uids(Table.s(o, "scheduleIds")));
            }
        }
        for (JsonObject slot : Schedules.parse(state, scheduleIds)) {
            if (taken.contains(Table.i(slot, "id"))) {
                throw new ApiError(7020, "所选场次已被占用，请重新选择");
            }
        }
    }

    /** Moves an activity to other slots: checks them, and cancels its field order if unpaid. */
    static void moveTo(State state, String table, JsonObject activity, String scheduleIds) {
        checkFree(state, scheduleIds, table, Table.i(activity, "id"));
        JsonObject order = fieldOrder(state, table, Table.i(activity, "id"));
        if (order != null && Table.i(order, "status") == OrderHandler.UNPAID) {
            order.addProperty("status", OrderHandler.CANCELLED);
        }
        activity.addProperty("scheduleIds", scheduleIds);
    }

    static String statusName(int status) {
        switch (status) {
            case 1:
                return "待应战";
            case 2:
                return "已应战";
            case -1:
                return "已拒绝";
            case -2:
                return "已取消";
            case 99:
                return "已结束";
            default:
                return "";
        }
    }

    /** A match as the app's MatchInfoModel; publishClub 1 = seen from the from club. */
    static JsonObject matchInfo(State state, JsonObject m, int publishClub) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Table.i(m, "id"));
        o.addProperty("matchName", Table.s(m, "matchName"));
        o.addProperty("matchType", Table.i(m, "matchType"));
        o.addProperty("matchTypeName", "友谊赛");
        o.addProperty("matchPlayerType", Table.i(m, "matchPlayerType"));
        o.addProperty("matchPlayerTypeName", state.label("clubLabels", "matchTypes", Table.i(m, "matchPlayerType")));
        o.addProperty("status", Table.i(m, "status"));
        o.addProperty("statusName", statusName(Table.i(m, "status")));
        o.addProperty("scheduleIds", Table.s(m, "scheduleIds"));
        Schedules.describe(state, Table.s(m, "scheduleIds"), o, "matchStartTime", "matchEndTime");
        JsonObject order = fieldOrder(state, "matches", Table.i(m, "id"));
        o.addProperty("fieldOrderId", order == null ? null : Table.s(order, "orderId"));
        o.add("fromScore", m.get("fromScore"));
        o.add("toScore", m.get("toScore"));
        o.addProperty("publishClub", publishClub);
        return o;
    }

    /** The match of req's key, ApiError when none. */
    private JsonObject match(int id) {
        JsonObject m = state.table("matches").get(id);
        if (m == null) {
            throw new ApiError(4001, "比赛不存在");
        }
        return m;
    }

    /** The match, when the caller administers its from club and it is still open to changes. */
    private JsonObject editable(Req req, int id) {
        JsonObject m = match(id);
        if (!admin(state, Table.i(m, "fromClubId"), req.uid())) {
            throw new ApiError(4002, "只有发起方俱乐部的管理员可以修改比赛");
        }
        int status = Table.i(m, "status");
        if (status != 1 && status != 2 || m.has("fromScore")) {
            throw new ApiError(4003, "比赛已结束或已取消，不能修改");
        }
        return m;
    }

    private JsonObject record(int matchId, int clubId, int uid) {
        return state.table("matchMembers").first(r -> Table.i(r, "matchId") == matchId
                && Table.i(r, "clubId") == clubId && Table.i(r, "uid") == uid);
    }

    /**
     * Invites the uids for the club's side, and tells them; uids already invited, signed up or
     * playing are skipped.
     */
    private void invite(int matchId, int clubId, String inviteUserIds) {
        String clubName = Table.s(state.table("clubs").get(clubId), "name");
        String matchName = Table.s(state.table("matches").get(matchId), "matchName");
        for (int uid : uids(inviteUserIds)) {
            JsonObject r = record(matchId, clubId, uid);
            if (r == null) {
                r = new JsonObject();
                r.addProperty("matchId", matchId);
                r.addProperty("clubId", clubId);
                r.addProperty("uid", uid);
                state.table("matchMembers").insert(r);
            } else if (Table.i(r, "status") >= INVITED) {
                continue;
            }
            r.addProperty("status", INVITED);
            MessageHandler.leave(state, uid, 5, matchId, "比赛邀请", clubName + "邀请你参加" + matchName + "。");
        }
    }

    // ---- endpoints ----

    private Object publishMatch(Req req) {
        int uid = req.uid();
        int fromClubId = req.num("fromClubId");
        int toClubId = req.num("toClubId");
        if (req.str("matchName").trim().isEmpty()) {
            throw new ApiError(4004, "请输入比赛名称");
        }
        if (req.num("matchPlayerType") <= 0) {
            throw new ApiError(4005, "请选择赛制");
        }
        if (!admin(state, fromClubId, uid)) {
            throw new ApiError(4002, "只有俱乐部管理员可以发起比赛");
        }
        if (state.table("clubs").get(toClubId) == null || toClubId == fromClubId) {
            throw new ApiError(4006, "请选择对战俱乐部");
        }
        checkFree(state, req.str("scheduleIds"), null, 0);
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("fromClubId", fromClubId);
        m.addProperty("toClubId", toClubId);
        m.addProperty("matchName", req.str("matchName").trim());
        m.addProperty("matchType", 1);
        m.addProperty("matchPlayerType", req.num("matchPlayerType"));
        m.addProperty("scheduleIds", req.str("scheduleIds"));
        m.addProperty("status", 1);
        m.addProperty("createTime", System.currentTimeMillis());
        state.table("matches").insert(m);
        challenge(m);
        invite(Table.i(m, "id"), fromClubId, req.str("inviteUserIds"));
        return null;
    }

    private Object updateMatchBaseInfo(Req req) {
        JsonObject m = editable(req, req.num("id"));
        if (req.has("matchName")) {
            if (req.str("matchName").trim().isEmpty()) {
                throw new ApiError(4004, "请输入比赛名称");
            }
            m.addProperty("matchName", req.str("matchName").trim());
        }
        if (req.has("matchPlayerType")) {
            m.addProperty("matchPlayerType", req.num("matchPlayerType"));
        }
        return null;
    }

    /** A new opponent: the match is challenged again and the old opponent's players are dropped. */
    private Object modifyMatchClubId(Req req) {
        JsonObject m = editable(req, req.num("activityId"));
        int clubId = req.num("clubId");
        if (state.table("clubs").get(clubId) == null || clubId == Table.i(m, "fromClubId")) {
            throw new ApiError(4006, "请选择对战俱乐部");
        }
        int old = Table.i(m, "toClubId");
        for (JsonObject r : state.table("matchMembers").where(r -> Table.i(r, "matchId") == Table.i(m, "id")
                && Table.i(r, "clubId") == old)) {
            state.table("matchMembers").remove(r);
        }
        m.addProperty("toClubId", clubId);
        m.addProperty("status", 1);
        challenge(m);
        return null;
    }

    /** The challenged club's creator is told of the match. */
    private void challenge(JsonObject m) {
        JsonObject to = state.table("clubs").get(Table.i(m, "toClubId"));
        MessageHandler.leave(state, Table.i(to, "ownerUid"), 5, Table.i(m, "id"), "比赛挑战",
                Table.s(state.table("clubs").get(Table.i(m, "fromClubId")), "name") + "向" + Table.s(to, "name")
                        + "发起挑战：" + Table.s(m, "matchName") + "。");
    }

    /** Other slots: the old ones are freed and an unpaid field order is cancelled. */
    private Object modifyMatchField(Req req) {
        moveTo(state, "matches", editable(req, req.num("activityId")), req.str("scheduleIds"));
        return null;
    }

    private Object inviteToMatch(Req req) {
        JsonObject m = match(req.num("activityId"));
        int clubId = req.num("clubId");
        if (clubId != Table.i(m, "fromClubId") && clubId != Table.i(m, "toClubId")
                || !admin(state, clubId, req.uid())) {
            throw new ApiError(4002, "只有参赛俱乐部的管理员可以邀请成员");
        }
        invite(Table.i(m, "id"), clubId, req.str("inviteUserIds"));
        return null;
    }

    /** The club's members; canInvite -1 for those already invited to, signed up for or in the match. */
    private Object listMatchInvitableUsers(Req req) {
        req.uid();
        int clubId = req.num("clubId");
        int matchId = req.num("activityId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : members(state, clubId)) {
            JsonObject o = memberJson(state, Table.i(cm, "uid"), cm);
            o.addProperty("id", Table.i(cm, "id"));
            JsonObject r = matchId == 0 ? null : record(matchId, clubId, Table.i(cm, "uid"));
            o.addProperty("canInvite", r != null && Table.i(r, "status") >= INVITED ? -1 : 1);
            out.add(o);
        }
        return page(out, req);
    }

    /** One side's players in a state; review rows carry the record id and reviewFlag for admins. */
    private Object listRecords(Req req, int status) {
        int uid = req.uid();
        int clubId = req.num("clubId");
        int matchId = req.num("activityId");
        boolean admin = admin(state, clubId, uid);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : state.table("matchMembers").where(r -> Table.i(r, "matchId") == matchId
                && Table.i(r, "clubId") == clubId && Table.i(r, "status") == status)) {
            JsonObject o = memberJson(state, Table.i(r, "uid"), ClubHandler.membership(state, clubId, Table.i(r, "uid")));
            o.addProperty("id", Table.i(r, "id"));
            o.addProperty("reviewFlag", admin ? 1 : -1);
            out.add(o);
        }
        return page(out, req);
    }

    /** Decides a pending sign-up (record id) of the club's side: CONFIRMED or REFUSED. */
    private Object review(Req req, int to) {
        JsonObject r = state.table("matchMembers").get(req.num("id"));
        if (r == null || Table.i(r, "matchId") != req.num("activityId") || Table.i(r, "clubId") != req.num("clubId")
                || Table.i(r, "status") != PENDING) {
            throw new ApiError(4007, "该报名已处理");
        }
        if (!admin(state, req.num("clubId"), req.uid())) {
            throw new ApiError(4002, "只有俱乐部管理员可以审核报名");
        }
        r.addProperty("status", to);
        return null;
    }

    /** An admin of either club records the score of an accepted match, which ends it. */
    private Object modifyMatchScore(Req req) {
        JsonObject m = match(req.num("activityId"));
        int uid = req.uid();
        if (!admin(state, Table.i(m, "fromClubId"), uid) && !admin(state, Table.i(m, "toClubId"), uid)) {
            throw new ApiError(4002, "只有参赛俱乐部的管理员可以录入比分");
        }
        if (Table.i(m, "status") != 2) {
            throw new ApiError(4008, "对方应战后才能录入比分");
        }
        if (!req.has("fscore") || !req.has("tscore")) {
            throw new ApiError(4009, "比分不能为空");
        }
        m.addProperty("fromScore", req.num("fscore"));
        m.addProperty("toScore", req.num("tscore"));
        m.addProperty("status", 99);
        return null;
    }

    /** Rows of the matches, latest start first, each seen from the side side(match) gives. */
    private Object list(Req req, List<JsonObject> matches, java.util.function.ToIntFunction<JsonObject> side) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : matches) {
            out.add(matchInfo(state, m, side.applyAsInt(m)));
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("matchStartTime").getAsLong()).reversed());
        return page(out, req);
    }

    /** Matches the caller plays in (a confirmed record on either side). */
    private Object listMyJoinedMatches(Req req) {
        int uid = req.uid();
        List<JsonObject> mine = state.table("matchMembers").where(r -> Table.i(r, "uid") == uid
                && Table.i(r, "status") == CONFIRMED);
        List<JsonObject> matches = state.table("matches").where(m -> mine.stream()
                .anyMatch(r -> Table.i(r, "matchId") == Table.i(m, "id")));
        return list(req, matches, m -> mine.stream().anyMatch(r -> Table.i(r, "matchId") == Table.i(m, "id")
                && Table.i(r, "clubId") == Table.i(m, "fromClubId")) ? 1 : 2);
    }

    /** Matches the caller created, or whose from club the caller administers. */
    private Object listMyPublishedMatches(Req req) {
        int uid = req.uid();
        return list(req, state.table("matches").where(m -> Table.i(m, "uid") == uid
                || admin(state, Table.i(m, "fromClubId"), uid)), m -> 1);
    }

    /** Matches that challenge a club the caller belongs to. */
    private Object listClubInvitedMatches(Req req) {
        int uid = req.uid();
        return list(req, state.table("matches").where(m -> member(state, Table.i(m, "toClubId"), uid)), m -> 2);
    }
}
