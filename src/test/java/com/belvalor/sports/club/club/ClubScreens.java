package com.belvalor.sports.club.club;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
import com.belvalor.sports.club.common.utils.Md5Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import standin.server.State;
import standin.server.StandInServer;
import standin.server.Table;

/** The club's people, clubs and labels around the club screens in these tests, beyond the shared Ui. */
final class ClubScreens {
    static StandInServer server;

    private ClubScreens() {
    }

    static StandInServer setUp() throws Exception {
        server = AppTestSupport.setUp();
        AppTestSupport.setOnline(true);
        return server;
    }

    /**
     * The club labels the home and detail screens load before the user reaches a member editor
     * (club types, formats and levels; role and position groups).
     */
    static void loadLabels() {
        ClubLabelView view = new ClubLabelView() {
            @Override public void onUserLabelLoaded() { }
            @Override public void onLabelLoaded() { }
            @Override public void showMessage(Object... params) { }
            @Override public void onNoNetwork() { }
            @Override public void dismissLoading() { }
        };
        ClubLabelPresenter labels = new ClubLabelPresenter(RuntimeEnvironment.getApplication(), view);
        labels.loadLabels();
        labels.loadUserLabels();
        AppTestSupport.idle();
    }

    // ---- the server's people and clubs ----

    private static State state() {
        return server.state();
    }

    /** A new user with password abc123; returns the uid. */
    static int newUser(String nickName) {
        synchronized (state()) {
            JsonObject u = new JsonObject();
            u.addProperty("mobile", "1760" + (1000000 + state().table("users").all().size()));
            u.addProperty("pwd", Md5Utils.md5("abc123"));
            u.addProperty("nickName", nickName);
            u.addProperty("gender", 1);
            return Table.i(state().table("users").insert(u), "id");
        }
    }

    static void logIn(int uid) throws Exception {
        AppTestSupport.logIn(Table.s(Ui.row(server, "users", "id", uid), "mobile"), "abc123");
    }

    /** A club of type created by owner (a member of level 1); returns its id. */
    static int newClub(int owner, int type, String name) {
        synchronized (state()) {
            JsonObject c = new JsonObject();
            c.addProperty("name", name);
            c.addProperty("clubLogo", state().fileUrl("club1.png"));
            c.addProperty("type", type);
            c.addProperty("cityCode", "861108");
            c.addProperty("remarks", "周日上午在海淀踢球");
            c.addProperty("matchTypes", "五人制,七人制");
            c.addProperty("ownerUid", owner);
            c.addProperty("phone", "13712345678");
            int id = Table.i(state().table("clubs").insert(c), "id");
            addMember(id, owner, 2, 1);
            return id;
        }
    }

    /** A membership record (status 1 applied, 2 member); returns its id. */
    static int addMember(int clubId, int uid, int status, int level) {
        synchronized (state()) {
            JsonObject m = new JsonObject();
            m.addProperty("clubId", clubId);
            m.addProperty("uid", uid);
            m.addProperty("status", status);
            m.addProperty("level", level);
            m.addProperty("clubRoleTags", "");
            m.addProperty("positionTags", "");
            m.addProperty("number", 0);
            m.addProperty("joinTime", System.currentTimeMillis() + state().table("clubMembers").all().size());
            return Table.i(state().table("clubMembers").insert(m), "id");
        }
    }

    /** The club as the detail screen hands it to the editor: the extras "clubDetail", "clubCreator". */
    static Object[] editExtras(int clubId, boolean creator) {
        JsonObject c;
        synchronized (state()) {
            c = state().table("clubs").get(clubId).deepCopy();
            c.addProperty("typeName", state().label("clubLabels", "clubTypes", Table.i(c, "type")));
            c.addProperty("cityName", state().cityName(Table.s(c, "cityCode")));
        }
        return new Object[]{"clubDetail", new Gson().fromJson(c, ClubModel.class), "clubCreator", creator};
    }
}
