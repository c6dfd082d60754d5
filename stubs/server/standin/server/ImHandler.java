package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Chat groups and friends (/belvalor/group/..., /belvalor/user/friend/...). A club is a group. */
final class ImHandler extends Area {
    ImHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/group/userlist", this::listGroupUsers);
    }

    /** The club's members, creator first, then by joinTime. */
    private Object listGroupUsers(Req req) {
        req.user();
        JsonObject club = state.table("clubs").get(req.num("groupId"));
        if (club == null) {
            throw new ApiError(3001, "群组不存在");
        }
        List<JsonObject> members = state.table("clubMembers").where(m -> Table.i(m, "clubId") == Table.i(club, "id")
                && Table.i(m, "status") == 2);
        int owner = Table.i(club, "ownerUid");
        members.sort((a, b) -> Table.i(a, "uid") == owner ? -1 : Table.i(b, "uid") == owner ? 1
                : Long.compare(a.get("joinTime").getAsLong(), b.get("joinTime").getAsLong()));
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject m : members) {
            users.add(state.imUserJson(state.user(Table.i(m, "uid"))));
        }
        return page(users, req);
    }
}
