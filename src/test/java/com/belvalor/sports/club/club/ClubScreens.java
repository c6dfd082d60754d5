package com.belvalor.sports.club.club;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import standin.server.State;
import standin.server.StandInServer;
import standin.server.Table;

/** The club labels and the editor's extras around the club screens in these tests, beyond the shared Ui. */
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

    /** The club as the detail screen hands it to the editor: the extras "clubDetail", "clubCreator". */
    static Object[] editExtras(int clubId, boolean creator) {
        JsonObject c;
        State state = server.state();
        synchronized (state) {
            c = state.table("clubs").get(clubId).deepCopy();
            c.addProperty("typeName", state.label("clubLabels", "clubTypes", Table.i(c, "type")));
            c.addProperty("cityName", state.cityName(Table.s(c, "cityCode")));
        }
        return new Object[]{"clubDetail", new Gson().fromJson(c, ClubModel.class), "clubCreator", creator};
    }
}
