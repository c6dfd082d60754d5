package standin.server;

import com.google.gson.JsonObject;

/**
 * Clubs (/belvalor/club/...). Tables: clubs {id, name, clubLogo, type, cityCode, remarks,
 * matchTypes, ownerUid}, clubMembers {id, clubId, uid, status 1 pending / 2 member, level (1
 * creator, 99 admin), clubRoleTags, positionTags, number, joinTime}, clubCards {clubId, uid, cardNo}.
 */
final class ClubHandler extends Area {
    ClubHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/club/detail", this::getClubDetail);
    }

    static JsonObject membership(State state, int clubId, int uid) {
        return state.table("clubMembers").first(m -> Table.i(m, "clubId") == clubId && Table.i(m, "uid") == uid);
    }

    /** A club as the app's ClubModel, with the viewer's status (1 = applied) and joinFlag. */
    static JsonObject clubJson(State state, JsonObject club, int viewer) {
        JsonObject m = membership(state, Table.i(club, "id"), viewer);
        JsonObject o = new JsonObject();
        o.addProperty("id", Table.i(club, "id"));
        o.addProperty("name", Table.s(club, "name"));
        o.addProperty("clubLogo", Table.s(club, "clubLogo"));
        o.addProperty("type", Table.i(club, "type"));
        o.addProperty("typeName", state.label("clubLabels", "clubTypes", Table.i(club, "type")));
        o.addProperty("cityCode", Table.s(club, "cityCode"));
        o.addProperty("cityName", state.cityName(Table.s(club, "cityCode")));
        o.addProperty("remarks", Table.s(club, "remarks"));
        o.addProperty("matchTypes", Table.s(club, "matchTypes"));
        o.addProperty("status", m != null && Table.i(m, "status") == 1 ? 1 : 0);
        o.addProperty("joinFlag", m != null && Table.i(m, "status") == 2 ? 1 : -1);
        return o;
    }

    private Object getClubDetail(Req req) {
        int uid = req.uid();
        JsonObject club = state.table("clubs").get(req.num("clubId"));
        if (club == null) {
            throw new ApiError(3001, "俱乐部不存在");
        }
        JsonObject m = membership(state, Table.i(club, "id"), uid);
        boolean member = m != null && Table.i(m, "status") == 2;
        boolean creator = Table.i(club, "ownerUid") == uid;
        boolean admin = creator || member && Table.i(m, "level") == 99;
        JsonObject card = state.table("clubCards").first(c -> Table.i(c, "clubId") == Table.i(club, "id")
                && Table.i(c, "uid") == uid);
        JsonObject o = new JsonObject();
        o.addProperty("isCreater", creator);
        o.addProperty("isAdmin", admin);
        o.addProperty("isJoined", member);
        o.addProperty("isModify", admin);
        o.addProperty("isCreateMatch", admin);
        o.addProperty("isCreateTrain", admin);
        o.add("clubData", clubJson(state, club, uid));
        o.addProperty("status", m != null && Table.i(m, "status") == 1 ? 1 : 0);
        o.addProperty("cardNo", card == null ? "" : Table.s(card, "cardNo"));
        return o;
    }
}
