package com.belvalor.sports.club.leagueMatch;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Table;

/**
 * The league tables the stand-in server computes from the seeded games of league 1 (groups A/B,
 * rounds 1-2 played) and cup 2, and how they follow when a game's events or state change.
 */
public class LeagueTablesTest {
    private StandInServer server;
    private String session;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "belvalor/user/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("mobile=13800000000&pwd=e99a18c428cb38d5f260853678922e03".getBytes(StandardCharsets.UTF_8));
        JsonObject data = read(c).getAsJsonObject();
        session = "uid=1&loginToken=" + data.get("loginToken").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonElement read(HttpURLConnection c) throws Exception {
        JsonObject result = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(result.toString(), 200, result.get("code").getAsInt());
        return result.get("data");
    }

    private JsonElement get(String path, String query) throws Exception {
        return read((HttpURLConnection) new URL(server.baseUrl() + path + "?" + session + "&" + query).openConnection());
    }

    /** "clubId:points:goals/conceded" per row. */
    private static List<String> rows(JsonArray table) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : table) {
            JsonObject r = e.getAsJsonObject();
            out.add(r.get("clubId").getAsInt() + ":" + r.get("score").getAsInt() + ":" + r.get("goals").getAsInt()
                    + "/" + r.get("beGoals").getAsInt());
        }
        return out;
    }

    private void addEvent(int gameId, int uid, int clubId, int type) {
        JsonObject e = new JsonObject();
        e.addProperty("gameId", gameId);
        e.addProperty("uid", uid);
        e.addProperty("clubId", clubId);
        e.addProperty("type", type);
        synchronized (server.state()) {
            server.state().table("leagueEvents").insert(e);
        }
    }

    @Test
    public void standingsAndScorersFollowTheGoals() throws Exception {
        JsonObject standings = get("belvalor/leagueMatch/listMatchScores", "leagueMatchId=1").getAsJsonObject();
        assertEquals("[1:4:3/2, 101:3:4/2, 102:2:1/1, 103:1:0/3]", rows(standings.getAsJsonArray("A组")).toString());
        // 106 and 2 have a point each: 106 conceded one goal more than it scored, 2 two
        assertEquals("[104:6:3/0, 105:2:3/3, 106:1:1/2, 2:1:2/4]", rows(standings.getAsJsonArray("B组")).toString());
        JsonObject top = get("belvalor/match/listMatchGoals", "leagueMatchId=1").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(101, top.get("uid").getAsInt());
        assertEquals(3, top.get("goals").getAsInt());

        addEvent(9007, 2, 2, 1);    // club 2 now wins 3:2 against 105, which falls level with 106 but scored more
        addEvent(9011, 2, 2, 1);    // a goal in a game not yet played counts nowhere
        standings = get("belvalor/leagueMatch/listMatchScores", "leagueMatchId=1").getAsJsonObject();
        assertEquals("[104:6:3/0, 2:3:3/4, 105:1:3/4, 106:1:1/2]", rows(standings.getAsJsonArray("B组")).toString());
        top = get("belvalor/match/listMatchGoals", "leagueMatchId=1").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(2, top.get("uid").getAsInt());
        assertEquals(3, top.get("goals").getAsInt());
        JsonObject game = get("belvalor/leagueMatch/listMatchByRound", "leagueMatchId=1&round=2").getAsJsonObject()
                .getAsJsonArray("B组").get(0).getAsJsonObject().getAsJsonObject("matchInfo");
        assertEquals(9007, game.get("id").getAsInt());
        assertEquals(3, game.get("fromScore").getAsInt());
        assertEquals(2, game.get("toScore").getAsInt());
    }

    @Test
    public void cardsAddUpPerClubAndPlayer() throws Exception {
        JsonArray clubs = get("belvalor/leagueMatch/listMatchFoulResult", "leagueMatchId=1").getAsJsonArray();
        List<String> totals = new ArrayList<>();
        for (JsonElement e : clubs) {
            JsonObject c = e.getAsJsonObject();
            totals.add(c.get("clubId").getAsInt() + ":" + c.get("yellowCards").getAsInt() + "/" + c.get("redCards").getAsInt()
                    + ":" + c.getAsJsonArray("userFouls").size());
        }
        assertEquals("[103:1/1:2, 106:1/1:1, 2:1/0:1, 102:1/0:1, 105:1/0:1]", totals.toString());

        addEvent(9002, 102, 102, 2);    // a second yellow for 赵磊, and a red for a new player of 102
        addEvent(9005, 101, 102, 3);
        JsonObject first = get("belvalor/leagueMatch/listMatchFoulResult", "leagueMatchId=1").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(102, first.get("clubId").getAsInt());
        assertEquals(2, first.get("yellowCards").getAsInt());
        assertEquals(1, first.get("redCards").getAsInt());
        JsonArray players = first.getAsJsonArray("userFouls");
        assertEquals("韩冰", players.get(0).getAsJsonObject().get("nickName").getAsString());
        assertEquals(2, players.get(1).getAsJsonObject().get("yellowCards").getAsInt());
    }

    @Test
    public void cupRanksComeFromTheKnockoutGames() throws Exception {
        assertEquals("[103:1, 101:2, 102:3, 104:3]", ranks(2).toString());
        assertEquals("[1:0, 101:0, 102:0, 103:0, 2:0, 104:0, 105:0, 106:0]", ranks(1).toString());   // a league

        synchronized (server.state()) {   // the final not played yet: its two clubs are still in
            JsonObject last = server.state().table("leagueGames").get(9015);
            last.addProperty("status", 2);
        }
        assertEquals("[102:3, 104:3, 101:0, 103:0]", ranks(2).toString());
    }

    private List<String> ranks(int leagueMatchId) throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement e : get("belvalor/leagueMatch/listCupMatchScore", "leagueMatchId=" + leagueMatchId).getAsJsonArray()) {
            out.add(Table.i(e.getAsJsonObject(), "clubId") + ":" + Table.i(e.getAsJsonObject(), "rank"));
        }
        return out;
    }
}
