package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The signed-in user's own account: profile changes (/belvalor/user/uptUser), feedback
 * (/belvalor/user/sendFeedBack) and verifications (/belvalor/auth/...). The kinds of verification
 * are the seeded table authKinds; a user's face verification is one row of faceVerifications,
 * made pending by an application and decided only by the seed (nothing here reviews it).
 */
final class AccountHandler extends Area {
    private static final int FACE = 1;

    AccountHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        post("/belvalor/user/uptUser", this::updateUser);
        post("/belvalor/user/sendFeedBack", this::sendFeedback);
        get("/belvalor/auth/get", this::listVerifications);
        post("/belvalor/auth/face/apply", this::applyFace);
        post("/belvalor/auth/face/update", this::updateFace);
    }

    /** Changes only the fields sent; with a photo, answers {userNewAvatar}. */
    private Object updateUser(Req req) {
        JsonObject u = req.user();
        if (req.has("nickName")) {
            u.addProperty("nickName", req.str("nickName"));
        }
        if (req.has("gender")) {
            u.addProperty("gender", req.num("gender"));
        }
        if (req.has("cityCode")) {
            u.addProperty("cityCode", req.str("cityCode"));
        }
        if (req.has("birthTime")) {
            u.addProperty("birthday", Long.parseLong(req.str("birthTime")));
        }
        if (req.has("height")) {
            u.addProperty("height", req.num("height"));
        }
        if (req.has("weight")) {
            u.addProperty("weight", req.dbl("weight"));
        }
        if (!req.hasFile()) {
            return null;
        }
        u.addProperty("avatar", req.storeFile());
        JsonObject o = new JsonObject();
        o.addProperty("userNewAvatar", Table.s(u, "avatar"));
        return o;
    }

    private Object sendFeedback(Req req) {
        if (req.str("content").trim().isEmpty()) {
            throw new ApiError(2014, "反馈内容不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("uid", req.uid());
        f.addProperty("reason", req.num("reason"));
        f.addProperty("content", req.str("content"));
        f.addProperty("createTime", System.currentTimeMillis());
        state.table("feedbacks").insert(f);
        return null;
    }

    /** Every kind, with this user's state of it. */
    private Object listVerifications(Req req) {
        int uid = req.uid();
        JsonArray list = new JsonArray();
        for (JsonObject kind : state.table("authKinds").all()) {
            list.add(verification(kind, Table.i(kind, "code") == FACE ? faceRecord(uid) : null));
        }
        return list;
    }

    /** First application: only for a user who has none. */
    private Object applyFace(Req req) {
        if (faceRecord(req.uid()) != null) {
            throw new ApiError(2013, "您已提交过认证");
        }
        JsonObject r = new JsonObject();
        r.addProperty("uid", req.uid());
        state.table("faceVerifications").insert(r);
        return submitFace(req, r);
    }

    /** A new photo for an application already made. */
    private Object updateFace(Req req) {
        JsonObject r = faceRecord(req.uid());
        if (r == null) {
            throw new ApiError(2013, "您还没有提交过认证");
        }
        return submitFace(req, r);
    }

    private Object submitFace(Req req, JsonObject record) {
        if (!req.hasFile()) {
            throw new ApiError(2013, "请上传认证照片");
        }
        record.addProperty("photo", req.storeFile());
        record.addProperty("status", 0);
        record.addProperty("updateTime", System.currentTimeMillis());
        return verification(faceKind(), record);
    }

    private JsonObject faceKind() {
        return state.table("authKinds").first(k -> Table.i(k, "code") == FACE);
    }

    private JsonObject faceRecord(int uid) {
        return state.table("faceVerifications").first(r -> Table.i(r, "uid") == uid);
    }

    /** A VerifyModel: the kind, status 100 (none) or the record's, and noauthed 1 before any application. */
    private static JsonObject verification(JsonObject kind, JsonObject record) {
        JsonObject o = copy(kind);
        o.remove("id");
        int status = record == null ? 100 : Table.i(record, "status");
        o.addProperty("status", status);
        o.addProperty("statusName", status == 100 ? "未认证" : status == 1 ? "已认证" : status == 0 ? "审核中" : "未通过");
        o.addProperty("noauthed", record == null ? 1 : 2);
        return o;
    }
}
