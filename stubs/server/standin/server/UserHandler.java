package standin.server;

import com.google.gson.JsonObject;

/** Users' public profiles and invitations (/belvalor/user/profile, getInviteUrl). */
final class UserHandler extends Area {
    UserHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/user/profile", this::getUserProfile);
        get("/belvalor/user/getInviteUrl", this::getInviteUrl);
    }

    private Object getUserProfile(Req req) {
        req.user();
        JsonObject u = state.user(req.num("profileUid"));
        if (u == null) {
            throw new ApiError(2003, "用户不存在");
        }
        return state.userJson(u);
    }

    /**
     * Share texts per type come from the "share" catalogue; a type that names a table is about one
     * row of it (relationId, else clubId): its nameKey value fills {name}, its picKey value is the
     * picture.
     */
    private Object getInviteUrl(Req req) {
        int uid = req.uid();
        JsonObject kind = state.catalogue("share").getAsJsonObject(req.str("type"));
        if (kind == null) {
            throw new ApiError(2012, "不支持的分享类型");
        }
        int id = req.has("relationId") ? req.num("relationId") : req.num("clubId");
        String name = "";
        String pic = state.fileUrl(Table.s(kind, "pic"));
        if (kind.has("table")) {
            JsonObject row = state.table(Table.s(kind, "table")).get(id);
            if (row == null) {
                throw new ApiError(2012, "分享的内容不存在");
            }
            name = Table.s(row, Table.s(kind, "nameKey"));
            pic = Table.s(row, Table.s(kind, "picKey"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", Table.s(kind, "title").replace("{name}", name));
        o.addProperty("desc", Table.s(kind, "desc").replace("{name}", name));
        o.addProperty("pic", pic);
        o.addProperty("inviteUrl", state.baseUrl() + "invite/" + req.num("type") + (id > 0 ? "/" + id : ""));
        o.addProperty("inviteCode", String.format("BV%06d", uid));
        o.addProperty("channel", req.num("type"));
        return o;
    }
}
