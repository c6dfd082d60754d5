package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * One table of the stand-in backend: rows are JSON objects keyed by an int "id", kept in insertion
 * order. Seeded from the array of the same name in seed.json; handlers insert and change rows.
 */
public final class Table {
    private final List<JsonObject> rows = new ArrayList<>();
    private int nextId = 1;

    /** Adds the row, giving it the next id when it has none; returns it. */
    public JsonObject insert(JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId);
        }
        nextId = Math.max(nextId, row.get("id").getAsInt() + 1);
        rows.add(row);
        return row;
    }

    public JsonObject get(int id) {
        return first(r -> r.get("id").getAsInt() == id);
    }

    public JsonObject first(Predicate<JsonObject> test) {
        for (JsonObject r : rows) {
            if (test.test(r)) {
                return r;
            }
        }
        return null;
    }

    public List<JsonObject> where(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            if (test.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    public List<JsonObject> all() {
        return new ArrayList<>(rows);
    }

    public boolean remove(JsonObject row) {
        return rows.remove(row);
    }

    /** The int value of key in row, 0 when absent or null. */
    public static int i(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The string value of key in row, "" when absent or null. */
    public static String s(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static double d(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }
}
