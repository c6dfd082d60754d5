package standin.server;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre (/belvalor/msg/...). Table messages {uid, relationType, relationId, title,
 * remarks, createTime (ms), status (1 unread, 0 read)}. relationType: 1 system, 2 club (relationId
 * club id), 3 vip card (card no), 4 field order (order id), 5 match, 6 training, 7 service order,
 * 9 wallet, 10 certification. Other areas' handlers leave a message with leave(), which also
 * pushes it to the user.
 */
final class MessageHandler extends Area {
    MessageHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/msg/getMsgList", this::listMessages);
        post("/belvalor/msg/uptMsgReadStatus", this::markRead);
        get("/belvalor/msg/countNoReadAllMsg", this::countUnread);
    }

    /**
     * Leaves uid an unread message and pushes its remarks with {type, relationPk} to the alias uid
     * (the user id, as the app sets it), as the backend does when something happens to that user.
     */
    static void leave(State state, int uid, int relationType, Object relationId, String title, String remarks) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("relationType", relationType);
        m.addProperty("relationId", String.valueOf(relationId));
        m.addProperty("title", title);
        m.addProperty("remarks", remarks);
        m.addProperty("createTime", System.currentTimeMillis());
        m.addProperty("status", 1);
        state.table("messages").insert(m);
        JsonObject extras = new JsonObject();
        extras.addProperty("type", String.valueOf(relationType));
        extras.addProperty("relationPk", String.valueOf(relationId));
        JPushInterface.pushToAlias(String.valueOf(uid), remarks, extras.toString());
    }

    private List<JsonObject> messages(int uid, int relationType) {
        return state.table("messages").where(m -> Table.i(m, "uid") == uid
                && (relationType == 0 || Table.i(m, "relationType") == relationType));
    }

    /** uid's messages of relationType, newest first. */
    private Object listMessages(Req req) {
        List<JsonObject> list = messages(req.uid(), req.num("relationType"));
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list) {
            JsonObject o = copy(m);
            o.remove("uid");
            out.add(o);
        }
        return page(out, req);
    }

    /** Every message of relationType for uid is read now. */
    private Object markRead(Req req) {
        for (JsonObject m : messages(req.uid(), req.num("relationType"))) {
            m.addProperty("status", 0);
        }
        return null;
    }

    /** {"relationType": unread count}, only for types with unread messages. */
    private Object countUnread(Req req) {
        JsonObject counts = new JsonObject();
        for (JsonObject m : messages(req.uid(), 0)) {
            if (Table.i(m, "status") == 1) {
                String type = String.valueOf(Table.i(m, "relationType"));
                counts.addProperty(type, counts.has(type) ? counts.get(type).getAsInt() + 1 : 1);
            }
        }
        return counts;
    }
}
