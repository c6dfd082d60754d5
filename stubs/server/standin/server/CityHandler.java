package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The province/city table (/belvalor/common/cityList): level 2 under 86, level 3 under a province. */
final class CityHandler extends Area {
    CityHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/common/cityList", this::listCities);
    }

    private Object listCities(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : state.table("cities").where(c -> Table.i(c, "level") == req.num("level")
                && Table.i(c, "pCode") == req.num("pCode"))) {
            JsonObject o = new JsonObject();
            o.addProperty("code", Table.i(c, "code"));
            o.addProperty("name", Table.s(c, "name"));
            out.add(o);
        }
        return array(out);
    }
}
