package standin.server;

/**
 * The search screen's hot tags (/belvalor/hotTag/...): seeded rows {id, positionId, name}, where
 * the position is the app's search type (1 fields, 2 referees, 3 coaches, 4 clubs). The searches
 * themselves are the lists of their areas (fields, certificates, clubs).
 */
final class SearchHandler extends Area {
    SearchHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/hotTag/list", this::listHotTags);
    }

    private Object listHotTags(Req req) {
        req.user();
        int position = req.num("positionId");
        return page(state.table("hotTags").where(t -> Table.i(t, "positionId") == position), req);
    }
}
