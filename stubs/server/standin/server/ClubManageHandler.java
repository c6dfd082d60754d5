package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Clubs as their members and managers see them (/belvalor/club/..., /belvalor/clubCard/..., the
 * two label tables of /belvalor/common/...): browse and apply to join, my created and joined
 * clubs, create and edit a club, members (level, roles, positions, number), join reviews, removal,
 * and the caller's member cards with their trade logs. Tables besides ClubHandler's: clubDynamics
 * {clubId, type, title, create_time, relation_id}, clubCards {cardNo, clubId, uid, cardType,
 * balance, payBalance, totalRecharge, discount, expireTime, status, createTime, paySecretKey},
 * clubCardTrades {cardNo, clubId, uid, status 1 buy / 2 recharge / 3 consume / 99 refund, amount,
 * createTime}; catalogues clubLabels, clubUserLabels, clubCardTypes.
 */
final class ClubManageHandler extends Area {
    /** Member levels: the creator, and the one level that may manage the club besides him. */
    private static final int CREATOR = 1;
    private static final int ADMIN = 99;

    ClubManageHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/common/enumMapInfo", req -> state.catalogue("clubLabels"));
        get("/belvalor/common/getClubRoleInfo", req -> state.catalogue("clubUserLabels"));
        get("/belvalor/club/search", this::searchClubs);
        get("/belvalor/club/ownList", this::listOwnedClubs);
        get("/belvalor/club/joinList", this::listJoinedClubs);
        post("/belvalor/club/join", this::joinClub);
        post("/belvalor/club/create", this::createClub);
        post("/belvalor/club/uptClub", this::updateClub);
        get("/belvalor/club/userList", this::listClubUsers);
        post("/belvalor/club/reviewUser", this::reviewClubUser);
        post("/belvalor/club/uptClubUser", this::updateClubUser);
        post("/belvalor/club/removeUser", this::removeClubUser);
        get("/belvalor/clubCard/listCardInfo", this::listClubCards);
        get("/belvalor/clubCard/cardDetail", this::getClubCardDetail);
        get("/belvalor/clubCard/listCardTradeLog", this::listClubCardTradeLogs);
    }

    // ---------------------------------------------------------------- clubs

    /** All clubs, newest first, narrowed by type (a clubTypes key) and a part of the name. */
    private Object searchClubs(Req req) {
        int uid = req.uid();
        List<JsonObject> clubs = state.table("clubs").where(c -> (!req.has("type") || Table.i(c, "type") == req.num("type"))
                && Table.s(c, "name").contains(req.str("name")));
        return clubPage(clubs, uid, req);
    }

    private Object listOwnedClubs(Req req) {
        int uid = req.uid();
        return clubPage(state.table("clubs").where(c -> Table.i(c, "ownerUid") == uid), uid, req);
    }

    /** Clubs the caller belongs to without having created them. */
    private Object listJoinedClubs(Req req) {
        int uid = req.uid();
        return clubPage(state.table("clubs").where(c -> Table.i(c, "ownerUid") != uid && isMember(Table.i(c, "id"), uid)),
                uid, req);
    }

    private JsonObject clubPage(List<JsonObject> clubs, int viewer, Req req) {
        clubs.sort(Comparator.comparingInt((JsonObject c) -> Table.i(c, "id")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : clubs) {
            rows.add(ClubHandler.clubJson(state, c, viewer));
        }
        return page(rows, req);
    }

    /** An application: a pending membership record, reviewed by the club's managers. */
    private Object joinClub(Req req) {
        int uid = req.uid();
        JsonObject club = club(req.num("clubId"));
        JsonObject m = ClubHandler.membership(state, Table.i(club, "id"), uid);
        if (m != null) {
            throw new ApiError(3002, Table.i(m, "status") == 2 ? "您已是该俱乐部成员" : "您已申请加入该俱乐部，请等待审核");
        }
        JsonObject row = new JsonObject();
        row.addProperty("clubId", Table.i(club, "id"));
        row.addProperty("uid", uid);
        row.addProperty("status", 1);
        row.addProperty("level", 2);
        row.addProperty("clubRoleTags", "");
        row.addProperty("positionTags", "");
        row.addProperty("number", 0);
        row.addProperty("joinTime", System.currentTimeMillis());
        state.table("clubMembers").insert(row);
        return null;
    }

    /** Multipart: name, type, cityCode, remarks, matchTypes and the badge file clubLogo. */
    private Object createClub(Req req) {
        JsonObject user = req.user();
        int uid = req.uid();
        if (!req.hasFile()) {
            throw new ApiError(3003, "请上传俱乐部的徽章");
        }
        JsonObject club = new JsonObject();
        writeFields(req, club, 0);
        club.addProperty("clubLogo", req.storeFile());
        club.addProperty("ownerUid", uid);
        club.addProperty("phone", Table.s(user, "mobile"));
        club.addProperty("createTime", System.currentTimeMillis());
        state.table("clubs").insert(club);
        int clubId = Table.i(club, "id");
        JsonObject m = new JsonObject();
        m.addProperty("clubId", clubId);
        m.addProperty("uid", uid);
        m.addProperty("status", 2);
        m.addProperty("level", CREATOR);
        m.addProperty("clubRoleTags", "");
        m.addProperty("positionTags", "");
        m.addProperty("number", 0);
        m.addProperty("joinTime", System.currentTimeMillis());
        state.table("clubMembers").insert(m);
        addDynamic(clubId, 2, Table.s(user, "nickName") + "创建了俱乐部" + Table.s(club, "name"), clubId);
        return null;
    }

    /** Multipart: the same fields plus id; a badge file replaces the logo. Managers only. */
    private Object updateClub(Req req) {
        int uid = req.uid();
        JsonObject club = club(req.num("id"));
        requireManager(Table.i(club, "id"), uid);
        writeFields(req, club, Table.i(club, "id"));
        if (req.hasFile()) {
            club.addProperty("clubLogo", req.storeFile());
        }
        return null;
    }

    /** Checks and copies the editable fields of a club; `self` is the club's own id (0 when new). */
    private void writeFields(Req req, JsonObject club, int self) {
        String name = req.str("name").trim();
        if (name.isEmpty()) {
            throw new ApiError(3004, "俱乐部名称不能为空");
        }
        if (state.table("clubs").first(c -> Table.i(c, "id") != self && Table.s(c, "name").equals(name)) != null) {
            throw new ApiError(3005, "该俱乐部名称已被使用");
        }
        if (state.label("clubLabels", "clubTypes", req.num("type")).isEmpty()) {
            throw new ApiError(3006, "请选择俱乐部的类型");
        }
        if (state.cityName(req.str("cityCode")).isEmpty()) {
            throw new ApiError(3007, "请选择俱乐部的常活动区域");
        }
        club.addProperty("name", name);
        club.addProperty("type", req.num("type"));
        club.addProperty("cityCode", req.str("cityCode"));
        club.addProperty("remarks", req.str("remarks"));
        club.addProperty("matchTypes", req.str("matchTypes"));
    }

    // ---------------------------------------------------------------- members

    /**
     * Members (status 2, the creator first, then by joining) or applications (status 1, oldest
     * first) of a club. reviewFlag 0 lets the caller review a row, -1 does not.
     */
    private Object listClubUsers(Req req) {
        int viewer = req.uid();
        int clubId = Table.i(club(req.num("clubId")), "id");
        int status = req.num("status");
        boolean manager = isManager(clubId, viewer);
        List<JsonObject> rows = state.table("clubMembers").where(m -> Table.i(m, "clubId") == clubId
                && Table.i(m, "status") == status);
        rows.sort(Comparator.comparingInt((JsonObject m) -> Table.i(m, "level") == CREATOR ? 0 : 1)
                .thenComparingLong(m -> m.get("joinTime").getAsLong()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows) {
            JsonObject u = state.user(Table.i(m, "uid"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Table.i(m, "id"));
            o.addProperty("uid", Table.i(m, "uid"));
            o.addProperty("status", status);
            o.addProperty("level", Table.i(m, "level"));
            o.addProperty("clubRoleTags", Table.s(m, "clubRoleTags"));
            o.addProperty("positionTags", Table.s(m, "positionTags"));
            o.addProperty("number", Table.i(m, "number"));
            o.addProperty("nickName", Table.s(u, "nickName"));
            o.addProperty("savatar", state.avatar(u));
            o.addProperty("gender", Table.i(u, "gender"));
            o.addProperty("reviewFlag", status == 1 && !manager ? -1 : 0);
            out.add(o);
        }
        return page(out, req);
    }

    /**
     * reviewFlag 1 makes the applicant a member (and tells the club's timeline), -1 drops him; the
     * applicant is told either way.
     */
    private Object reviewClubUser(Req req) {
        JsonObject club = club(req.num("clubId"));
        int clubId = Table.i(club, "id");
        requireManager(clubId, req.uid());
        JsonObject m = record(clubId, req.num("id"));
        if (Table.i(m, "status") != 1 || Table.i(m, "uid") != req.num("targetUid")) {
            throw new ApiError(3008, "该申请已处理");
        }
        if (req.num("reviewFlag") == 1) {
            m.addProperty("status", 2);
            m.addProperty("joinTime", System.currentTimeMillis());
            addDynamic(clubId, 1, Table.s(state.user(Table.i(m, "uid")), "nickName") + "加入了俱乐部", Table.i(m, "uid"));
            MessageHandler.leave(state, Table.i(m, "uid"), 2, clubId, "俱乐部审核通过",
                    "你已成为" + Table.s(club, "name") + "的会员。");
        } else {
            state.table("clubMembers").remove(m);
            MessageHandler.leave(state, Table.i(m, "uid"), 2, clubId, "俱乐部审核未通过",
                    "你加入" + Table.s(club, "name") + "的申请未通过。");
        }
        return null;
    }

    /**
     * Changes the fields sent (level when not 0, positionTags / clubRoleTags when not empty, number
     * always) of one member. Managers only; the creator's record only by the creator, who keeps his
     * level; only the creator names managers.
     */
    private Object updateClubUser(Req req) {
        int uid = req.uid();
        int clubId = Table.i(club(req.num("clubId")), "id");
        requireManager(clubId, uid);
        JsonObject m = record(clubId, req.num("id"));
        boolean byCreator = isCreator(clubId, uid);
        if (Table.i(m, "level") == CREATOR && !byCreator) {
            throw new ApiError(3009, "无权修改");
        }
        if (req.has("level") && req.num("level") != Table.i(m, "level")) {
            int level = req.num("level");
            if (Table.i(m, "level") == CREATOR || level == CREATOR
                    || state.label("clubLabels", "platformRoles", level).isEmpty()
                    || (level == ADMIN || Table.i(m, "level") == ADMIN) && !byCreator) {
                throw new ApiError(3009, "无权修改该成员的等级");
            }
            m.addProperty("level", level);
        }
        if (req.has("positionTags")) {
            m.addProperty("positionTags", req.str("positionTags"));
        }
        if (req.has("clubRoleTags")) {
            m.addProperty("clubRoleTags", req.str("clubRoleTags"));
        }
        m.addProperty("number", req.num("number"));
        return null;
    }

    /** Managers remove members; never the creator, and a manager only by the creator. */
    private Object removeClubUser(Req req) {
        int uid = req.uid();
        int clubId = Table.i(club(req.num("clubId")), "id");
        requireManager(clubId, uid);
        JsonObject m = record(clubId, req.num("id"));
        if (Table.i(m, "level") == CREATOR || Table.i(m, "level") == ADMIN && !isCreator(clubId, uid)) {
            throw new ApiError(3010, "无权移除该成员");
        }
        state.table("clubMembers").remove(m);
        return null;
    }

    // ---------------------------------------------------------------- member cards

    /** The caller's cards in a club, with the club's phone (the app shows it when there are none). */
    private Object listClubCards(Req req) {
        int uid = req.uid();
        JsonObject club = club(req.num("clubId"));
        List<JsonObject> cards = state.table("clubCards").where(c -> Table.i(c, "clubId") == Table.i(club, "id")
                && Table.i(c, "uid") == uid);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : cards) {
            rows.add(cardJson(c));
        }
        JsonObject o = page(rows, req);
        o.addProperty("phone", Table.s(club, "phone"));
        return o;
    }

    private Object getClubCardDetail(Req req) {
        int uid = req.uid();
        JsonObject card = state.table("clubCards").first(c -> Table.s(c, "cardNo").equals(req.str("cardNo")));
        if (card == null || Table.i(card, "uid") != uid) {
            throw new ApiError(3011, "会员卡不存在");
        }
        return cardJson(card);
    }

    /** The trades of the caller's card in the club, newest first. */
    private Object listClubCardTradeLogs(Req req) {
        int uid = req.uid();
        int clubId = req.num("clubId");
        JsonObject card = state.table("clubCards").first(c -> Table.i(c, "clubId") == clubId && Table.i(c, "uid") == uid);
        if (card == null) {
            throw new ApiError(3011, "会员卡不存在");
        }
        List<JsonObject> trades = state.table("clubCardTrades").where(t -> Table.s(t, "cardNo").equals(Table.s(card, "cardNo")));
        trades.sort(Comparator.comparingLong((JsonObject t) -> t.get("createTime").getAsLong()).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : trades) {
            JsonObject o = new JsonObject();
            o.addProperty("status", Table.i(t, "status"));
            o.add("amount", t.get("amount"));
            o.addProperty("createTime", t.get("createTime").getAsLong());
            rows.add(o);
        }
        return page(rows, req);
    }

    private JsonObject cardJson(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "status", "createTime", "cardNo", "clubId", "cardType", "balance",
                "payBalance", "totalRecharge", "discount", "expireTime", "paySecretKey"}) {
            o.add(key, c.get(key));
        }
        o.addProperty("clubName", Table.s(club(Table.i(c, "clubId")), "name"));
        o.addProperty("cardTypeStr", state.label("clubCardTypes", "cardTypes", Table.i(c, "cardType")));
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject club(int id) {
        JsonObject club = state.table("clubs").get(id);
        if (club == null) {
            throw new ApiError(3001, "俱乐部不存在");
        }
        return club;
    }

    /** A membership record (application or member) of the club by its id. */
    private JsonObject record(int clubId, int id) {
        JsonObject m = state.table("clubMembers").get(id);
        if (m == null || Table.i(m, "clubId") != clubId) {
            throw new ApiError(3012, "该成员不存在");
        }
        return m;
    }

    private boolean isMember(int clubId, int uid) {
        JsonObject m = ClubHandler.membership(state, clubId, uid);
        return m != null && Table.i(m, "status") == 2;
    }

    private boolean isCreator(int clubId, int uid) {
        return Table.i(club(clubId), "ownerUid") == uid;
    }

    /** The creator, or a member of the managing level. */
    private boolean isManager(int clubId, int uid) {
        JsonObject m = ClubHandler.membership(state, clubId, uid);
        return isCreator(clubId, uid) || m != null && Table.i(m, "status") == 2 && Table.i(m, "level") == ADMIN;
    }

    private void requireManager(int clubId, int uid) {
        if (!isManager(clubId, uid)) {
            throw new ApiError(3013, "您没有管理该俱乐部的权限");
        }
    }

    private void addDynamic(int clubId, int type, String title, int relationId) {
        JsonObject d = new JsonObject();
        d.addProperty("clubId", clubId);
        d.addProperty("type", type);
        d.addProperty("title", title);
        d.addProperty("create_time", System.currentTimeMillis());
        d.addProperty("relation_id", relationId);
        state.table("clubDynamics").insert(d);
    }
}
