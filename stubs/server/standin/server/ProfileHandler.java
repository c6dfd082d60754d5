package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Another user's profile page: the clubs that user belongs to (/belvalor/club/allClubList) and
 * befriending him before a chat (/belvalor/user/friend/add). Table friends {uid, friendUid}, one
 * row each way.
 */
final class ProfileHandler extends Area {
    ProfileHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/club/allClubList", this::listUserClubs);
        post("/belvalor/user/friend/add", this::addFriend);
    }

    /** The clubs targetUid is a member of (created ones included), with his role and position keys there. */
    private Object listUserClubs(Req req) {
        req.user();
        int target = req.num("targetUid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : state.table("clubMembers").where(m -> Table.i(m, "uid") == target
                && Table.i(m, "status") == 2)) {
            JsonObject club = state.table("clubs").get(Table.i(m, "clubId"));
            if (club == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", Table.i(club, "id"));
            o.addProperty("name", Table.s(club, "name"));
            o.addProperty("clubLogo", Table.s(club, "clubLogo"));
            o.addProperty("cityName", state.cityName(Table.s(club, "cityCode")));
            o.addProperty("remarks", Table.s(club, "remarks"));
            o.addProperty("type", Table.i(club, "type"));
            o.addProperty("clubRoleTags", Table.s(m, "clubRoleTags"));
            o.addProperty("positionTags", Table.s(m, "positionTags"));
            out.add(o);
        }
        return page(out, req);
    }

    static boolean friends(State state, int uid, int other) {
        return state.table("friends").first(f -> Table.i(f, "uid") == uid && Table.i(f, "friendUid") == other) != null;
    }

    /** Makes the two users friends; asking again changes nothing. */
    private Object addFriend(Req req) {
        int uid = req.uid();
        int other = req.num("friendUid");
        if (other == uid || state.user(other) == null) {
            throw new ApiError(2004, "无法添加该用户为好友");
        }
        for (int[] pair : new int[][] {{uid, other}, {other, uid}}) {
            if (!friends(state, pair[0], pair[1])) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", pair[0]);
                row.addProperty("friendUid", pair[1]);
                state.table("friends").insert(row);
            }
        }
        return "ok";
    }
}
