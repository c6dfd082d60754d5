package standin.server;

/** The home page's banners (/belvalor/ad/...): seeded rows {id, positionId, picUrl, url}. */
final class HomeHandler extends Area {
    HomeHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/ad/adPositionRelationList", this::listAdBanners);
    }

    private Object listAdBanners(Req req) {
        req.user();
        return page(state.table("banners").all(), req);
    }
}
