package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A club's timeline (/belvalor/club/listDynamic), the first tab of its detail screen. Table
 * clubDynamics {clubId, type 1 a user joined / 2 club news / 3 a match / 4 a training / 5 another
 * match event, title, create_time, relation_id: the user, match or training}; other areas add rows
 * as things happen in the club.
 */
final class ClubDetailHandler extends Area {
    ClubDetailHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/club/listDynamic", this::listDynamics);
    }

    /** Newest first; a type-1 row carries its user as relation_data {id, nickName, avatar}. */
    private Object listDynamics(Req req) {
        req.user();
        int clubId = req.num("clubId");
        List<JsonObject> rows = state.table("clubDynamics").where(d -> Table.i(d, "clubId") == clubId
                && Table.i(d, "type") >= 1 && Table.i(d, "type") <= 5);
        rows.sort(Comparator.comparingLong((JsonObject d) -> -d.get("create_time").getAsLong()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("type", Table.i(d, "type"));
            o.addProperty("title", Table.s(d, "title"));
            o.addProperty("create_time", d.get("create_time").getAsLong());
            o.addProperty("relation_id", Table.i(d, "relation_id"));
            if (Table.i(d, "type") == 1) {
                JsonObject u = state.user(Table.i(d, "relation_id"));
                JsonObject user = new JsonObject();
                user.addProperty("id", Table.i(u, "id"));
                user.addProperty("nickName", Table.s(u, "nickName"));
                user.addProperty("avatar", state.avatar(u));
                o.add("relation_data", user);
            }
            out.add(o);
        }
        return page(out, req);
    }
}
