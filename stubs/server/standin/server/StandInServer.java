package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stands in for the app's backend (the /belvalor/... API of network/ClubApi), which cannot be
 * had here: a local HTTP server holding its state in memory (see State), seeded from
 * stubs/server/seed.json, read relative to the working directory (the project root). Every
 * answer is HTTP 200 with the JSON of network.Result; uploaded files are served under /files/.
 */
public final class StandInServer {
    private final HttpServer http;
    private final State state;
    private final Map<String, Area.Route> routes = new HashMap<>();
    private final Gson gson = new Gson();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new State("http://127.0.0.1:" + http.getAddress().getPort() + "/",
                Paths.get("stubs/server/seed.json"));
        add(new AuthHandler(state));
        add(new CityHandler(state));
        add(new UserHandler(state));
        add(new ClubHandler(state));
        add(new ClubManageHandler(state));
        add(new ImHandler(state));
        add(new MessageHandler(state));
        add(new HomeHandler(state));
        add(new SearchHandler(state));
        add(new FieldHandler(state));
        add(new AccountHandler(state));
        add(new WalletHandler(state));
        add(new LeagueHandler(state));
        add(new MatchHandler(state));
        add(new TrainHandler(state));
        add(new ClubDetailHandler(state));
        add(new MatchDetailHandler(state));
        add(new TrainDetailHandler(state));
        add(new FieldDetailHandler(state));
        add(new ProfileHandler(state));
        add(new OrderHandler(state));
        add(new ServiceHandler(state));
        http.createContext("/", this::handle);
        http.start();
        // the backend syncs its groups to the chat service: a club's approved members
        RongIM.setGroupMembers(groupId -> {
            synchronized (state) {
                return ImHandler.members(state, Integer.parseInt(groupId)).stream().map(m -> Table.s(m, "uid"))
                        .collect(Collectors.toList());
            }
        });
    }

    /** Starts a server on port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** e.g. "http://127.0.0.1:8089/". */
    public String baseUrl() {
        return state.baseUrl();
    }

    public void stop() {
        http.stop(0);
    }

    /** The state, for tests that check what the server now holds. Lock it while reading. */
    public State state() {
        return state;
    }

    /** The code last sent to mobile for channle (1 register, 2 reset password), or null. */
    public String verifyCode(String mobile, int channle) {
        synchronized (state) {
            return state.verifyCode(mobile, channle);
        }
    }

    private void add(Area area) {
        area.register();
        routes.putAll(area.routes);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data;
                synchronized (state) {
                    data = state.file(path.substring(7));
                }
                send(ex, data == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", data);
                return;
            }
            Area.Route route = routes.get(path);
            if (route == null || !route.method.equals(ex.getRequestMethod())) {
                System.err.println("stand-in server: no endpoint for " + ex.getRequestMethod() + " " + path);
                send(ex, 404, "text/plain", null);
                return;
            }
            Req req = new Req(ex, state);
            JsonObject result = new JsonObject();
            synchronized (state) {
                try {
                    checkSession(req);
                    Object data = route.endpoint.call(req);
                    result.addProperty("code", 200);
                    result.addProperty("message", "ok");
                    result.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
                } catch (ApiError e) {
                    result.addProperty("code", e.code);
                    result.addProperty("message", e.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", null);
        }
    }

    /** uid + loginToken (or the session header) that do not match the user's token: 2011. */
    private void checkSession(Req req) {
        if (!req.has("uid")) {
            return;
        }
        JsonObject user = state.user(req.num("uid"));
        if (req.has("loginToken") && (user == null || Table.s(user, "loginToken").isEmpty()
                || !Table.s(user, "loginToken").equals(req.str("loginToken")))) {
            throw new ApiError(2011, "登录已过期，请重新登录");
        }
        req.user = user;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
