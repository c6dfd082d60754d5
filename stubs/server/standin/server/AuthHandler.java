package standin.server;

import com.google.gson.JsonObject;

/**
 * Sign-up, log-in and passwords (/belvalor/user/...). Passwords arrive and are kept as the MD5 hex
 * the app sends; each user has one login token, re-issued on every login until logout or a
 * password change.
 */
final class AuthHandler extends Area {
    AuthHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        post("/belvalor/user/verifyCode", this::sendVerifyCode);
        post("/belvalor/user/chkVerifyCode", this::checkVerifyCode);
        get("/belvalor/user/chkMobile", this::checkMobile);
        post("/belvalor/user/reg", this::registerUser);
        post("/belvalor/user/login", this::login);
        post("/belvalor/user/resetPwd", this::resetPassword);
        post("/belvalor/user/uptPwd", this::updatePassword);
        post("/belvalor/user/logout", this::logout);
    }

    private JsonObject byMobile(String mobile) {
        return state.table("users").first(u -> Table.s(u, "mobile").equals(mobile));
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    private static void requireMobile(Req req) {
        if (!req.str("mobile").matches("1\\d{10}")) {
            throw new ApiError(2002, "请输入正确的手机号");
        }
    }

    private Object sendVerifyCode(Req req) {
        requireMobile(req);
        state.newVerifyCode(req.str("mobile"), req.num("channle"));
        return null;
    }

    /** The code is checked, not used up: register and reset send it again. */
    private Object checkVerifyCode(Req req) {
        requireCode(req, req.num("channle"));
        return null;
    }

    private void requireCode(Req req, int channle) {
        String code = state.verifyCode(req.str("mobile"), channle);
        if (code == null || !code.equals(req.str("verifyCode"))) {
            throw new ApiError(2005, "验证码错误");
        }
    }

    private Object checkMobile(Req req) {
        requireMobile(req);
        if (byMobile(req.str("mobile")) != null) {
            throw new ApiError(2004, "该手机号已注册");
        }
        return null;
    }

    private Object registerUser(Req req) {
        requireCode(req, 1);
        checkMobile(req);
        JsonObject u = new JsonObject();
        u.addProperty("mobile", req.str("mobile"));
        u.addProperty("pwd", req.str("pwd"));
        u.addProperty("nickName", req.str("nickName"));
        u.addProperty("gender", req.num("gender"));
        u.addProperty("cityCode", req.str("cityCode"));
        u.addProperty("birthday", Long.parseLong(req.str("birthTime")));
        if (req.hasFile()) {
            u.addProperty("avatar", req.storeFile());
        }
        state.table("users").insert(u);
        return auth(u);
    }

    private Object login(Req req) {
        JsonObject u = byMobile(req.str("mobile"));
        if (u == null || !Table.s(u, "pwd").equalsIgnoreCase(req.str("pwd"))) {
            throw new ApiError(2001, "手机号或密码错误");
        }
        return auth(u);
    }

    private Object resetPassword(Req req) {
        requireCode(req, 2);
        JsonObject u = byMobile(req.str("mobile"));
        if (u == null) {
            throw new ApiError(2003, "用户不存在");
        }
        if (!req.str("newPwd").equals(req.str("newPwdRept"))) {
            throw new ApiError(2006, "确认密码不匹配");
        }
        u.addProperty("pwd", req.str("newPwd"));
        u.addProperty("loginToken", "");
        return null;
    }

    private Object updatePassword(Req req) {
        JsonObject u = req.user();
        if (!Table.s(u, "pwd").equalsIgnoreCase(req.str("pwd"))) {
            throw new ApiError(2007, "原密码错误");
        }
        u.addProperty("pwd", req.str("newPwd"));
        u.addProperty("loginToken", "");
        return true;
    }

    private Object logout(Req req) {
        req.user().addProperty("loginToken", "");
        return null;
    }

    /** {loginToken, userInfo}, giving the user a token when it has none. */
    private JsonObject auth(JsonObject u) {
        if (Table.s(u, "loginToken").isEmpty()) {
            u.addProperty("loginToken", state.newToken());
        }
        JsonObject o = new JsonObject();
        o.addProperty("loginToken", Table.s(u, "loginToken"));
        o.add("userInfo", state.userJson(u));
        return o;
    }
}
