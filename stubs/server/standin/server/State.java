package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Everything the stand-in backend knows, in memory. seed.json gives its first contents: each
 * top-level array becomes a table of that name, each other value a read-only catalogue; keys that
 * start with "_" are notes. "{base}" in the seed stands for the server's base URL. Handlers of all
 * areas share this one object; the server runs them one at a time, holding its lock.
 */
public final class State {
    public static final String DEFAULT_AVATAR = "avatar_default.png";

    private final String baseUrl;
    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, JsonElement> catalogues = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Random random = new Random();

    State(String baseUrl, Path seed) throws IOException {
        this.baseUrl = baseUrl;
        files.put(DEFAULT_AVATAR, Png.solid(96, 96, 0x9E9E9E));
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
            if (e.getKey().startsWith("_")) {
                continue;
            }
            if (e.getValue().isJsonArray()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    table(e.getKey()).insert(row.getAsJsonObject());
                }
            } else {
                catalogues.put(e.getKey(), e.getValue());
            }
        }
        for (JsonObject f : table("files").all()) {
            files.put(Table.s(f, "name"), Png.solid(Table.i(f, "width"), Table.i(f, "height"),
                    Integer.parseInt(Table.s(f, "color"), 16)));
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The table of that name, made empty on first use. */
    public Table table(String name) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table();
            tables.put(name, t);
        }
        return t;
    }

    /** A seeded catalogue (a non-array top-level value of seed.json). */
    public JsonObject catalogue(String name) {
        return catalogues.get(name).getAsJsonObject();
    }

    /** The text of key in catalogue map `map` of `catalogue` (e.g. gymEnums/gymTypes/1), "" if none. */
    public String label(String catalogue, String map, int key) {
        JsonElement e = catalogue(catalogue).getAsJsonObject(map).get(String.valueOf(key));
        return e == null ? "" : e.getAsString();
    }

    /** Keeps an uploaded file and returns the absolute URL the server serves it under. */
    public String storeFile(byte[] data, String filename) {
        int dot = filename.lastIndexOf('.');
        String name = "up" + (files.size() + 1) + (dot < 0 ? ".jpg" : filename.substring(dot));
        files.put(name, data);
        return fileUrl(name);
    }

    public String fileUrl(String name) {
        return baseUrl + "files/" + name;
    }

    byte[] file(String name) {
        return files.get(name);
    }

    /** Draws and keeps a new 6-digit code for (mobile, channle) and logs it. */
    String newVerifyCode(String mobile, int channle) {
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(mobile + "#" + channle, code);
        System.out.println("verify code for " + mobile + ": " + code);
        return code;
    }

    String verifyCode(String mobile, int channle) {
        return verifyCodes.get(mobile + "#" + channle);
    }

    String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    public JsonObject user(int id) {
        return table("users").get(id);
    }

    /** A user as the app's UserModel (never with mobile, password or token). */
    public JsonObject userJson(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Table.i(u, "id"));
        o.addProperty("nickName", Table.s(u, "nickName"));
        o.addProperty("avatar", avatar(u));
        o.addProperty("gender", Table.i(u, "gender"));
        o.addProperty("cityCode", Table.s(u, "cityCode"));
        o.addProperty("cityName", cityName(Table.s(u, "cityCode")));
        long birthday = u.has("birthday") ? u.get("birthday").getAsLong() : 0;
        o.addProperty("birthday", birthday);
        o.addProperty("age", birthday == 0 ? 0 : Period.between(Instant.ofEpochMilli(birthday)
                .atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears());
        o.addProperty("height", Table.i(u, "height"));
        o.addProperty("weight", Table.d(u, "weight"));
        o.addProperty("ryToken", "rong-token-" + Table.i(u, "id"));
        return o;
    }

    /** A user as the app's ImUserModel. */
    public JsonObject imUserJson(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", Table.i(u, "id"));
        o.addProperty("nickName", Table.s(u, "nickName"));
        o.addProperty("avatar", avatar(u));
        o.addProperty("gender", Table.i(u, "gender"));
        return o;
    }

    public String avatar(JsonObject u) {
        String a = Table.s(u, "avatar");
        return a.isEmpty() ? fileUrl(DEFAULT_AVATAR) : a;
    }

    /** Province name + city name as the city picker shows it (8681/8682 alone), "" if unknown. */
    public String cityName(String code) {
        JsonObject city = table("cities").first(c -> Table.s(c, "code").equals(code));
        if (city == null) {
            return "";
        }
        JsonObject parent = table("cities").first(c -> Table.i(c, "level") == 2
                && Table.i(c, "code") == Table.i(city, "pCode"));
        return parent == null || Table.i(parent, "code") == Table.i(city, "code")
                ? Table.s(city, "name") : Table.s(parent, "name") + Table.s(city, "name");
    }
}
