package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the handler classes, one per area of the backend. A subclass registers its endpoints in
 * register(); each endpoint returns the envelope's data (a JsonElement, a String, a Boolean or
 * null) or throws ApiError.
 */
public abstract class Area {
    /** One endpoint: takes the request, returns the data. */
    public interface Endpoint {
        Object call(Req req);
    }

    static final class Route {
        final String method;
        final Endpoint endpoint;

        Route(String method, Endpoint endpoint) {
            this.method = method;
            this.endpoint = endpoint;
        }
    }

    protected static final Gson GSON = new Gson();
    protected final State state;
    final Map<String, Route> routes = new HashMap<>();

    protected Area(State state) {
        this.state = state;
    }

    protected abstract void register();

    protected void get(String path, Endpoint e) {
        routes.put(path, new Route("GET", e));
    }

    protected void post(String path, Endpoint e) {
        routes.put(path, new Route("POST", e));
    }

    /** A ListModel page: items offset..offset+limit by the request's item offset and limit. */
    protected static JsonObject page(List<? extends JsonElement> items, Req req) {
        int from = Math.min(req.num("offset"), items.size());
        int to = req.has("limit") ? Math.min(items.size(), from + req.num("limit")) : items.size();
        JsonObject o = new JsonObject();
        o.add("list", array(items.subList(from, to)));
        o.addProperty("totalCount", items.size());
        o.addProperty("thisCount", to - from);
        return o;
    }

    protected static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    protected static JsonObject copy(JsonObject row) {
        return row.deepCopy();
    }
}
