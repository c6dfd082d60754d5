package standin.server;

import com.google.gson.JsonObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Chat groups and friends (/belvalor/group/..., /belvalor/user/friend/list). A club is a
 * group: its id is the chat group id, its approved members are the group's users. Tables friends
 * {uid, friendUid} (one row each way; ProfileHandler adds them) and blacklist {uid, blackUid}.
 */
final class ImHandler extends Area {
    ImHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/group/userlist", this::listGroupUsers);
        get("/belvalor/group/list", this::listGroups);
        get("/belvalor/user/friend/list", this::listFriends);
    }

    /** The clubs uid has joined (approved) or created, oldest first. */
    private Object listGroups(Req req) {
        int uid = req.uid();
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject club : state.table("clubs").all()) {
            int id = Table.i(club, "id");
            List<JsonObject> members = members(state, id);
            if (Table.i(club, "ownerUid") != uid && members.stream().noneMatch(m -> Table.i(m, "uid") == uid)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", Table.s(club, "name"));
            String logo = Table.s(club, "clubLogo");
            o.addProperty("logo", logo.isEmpty() ? state.fileUrl(State.DEFAULT_AVATAR) : logo);
            o.addProperty("memberCount", members.size());
            groups.add(o);
        }
        return page(groups, req);
    }

    /** uid's friends that are not on uid's blacklist, by nickname in pinyin order. */
    private Object listFriends(Req req) {
        int uid = req.uid();
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject f : state.table("friends").where(f -> Table.i(f, "uid") == uid)) {
            JsonObject user = state.user(Table.i(f, "friendUid"));
            if (user != null && !blacklisted(uid, Table.i(user, "id"))) {
                users.add(state.imUserJson(user));
            }
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        users.sort((a, b) -> collator.compare(Table.s(a, "nickName"), Table.s(b, "nickName")));
        return page(users, req);
    }

    private boolean blacklisted(int uid, int other) {
        return state.table("blacklist").first(b -> Table.i(b, "uid") == uid && Table.i(b, "blackUid") == other) != null;
    }

    /** The club's approved members: the users of its chat group. */
    static List<JsonObject> members(State state, int clubId) {
        return state.table("clubMembers").where(m -> Table.i(m, "clubId") == clubId && Table.i(m, "status") == 2);
    }

    /** The club's members, creator first, then by joinTime. */
    private Object listGroupUsers(Req req) {
        req.user();
        JsonObject club = state.table("clubs").get(req.num("groupId"));
        if (club == null) {
            throw new ApiError(3001, "群组不存在");
        }
        List<JsonObject> members = members(state, Table.i(club, "id"));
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
