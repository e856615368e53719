package com.gz.goodneighbor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend. Every path the app posts to (ConstantsUtil.URL + path, e.g.
 * http://127.0.0.1:PORT/chinaGoodNB/user/login) is one route; a route reads the request's
 * parameters and the in-memory state and answers in the backend's envelope
 * {"resultCode":"0","message":...,"returnObject":...}. Pictures named in the seed ({base}img/x.png)
 * are drawn here too, the web pages it names are written from its items (PageRoutes) and a short
 * address ({base}s/CODE, from message/longToShort) leads on to the address it was made from, so the
 * app loads nothing from elsewhere.
 */
public final class StubServer {

    /** One path of the backend. Routes run one at a time, so they may change the store freely. */
    public interface Route {
        JsonObject answer(Req req);
    }

    /** A web page of the backend (page/NAME, article/ID...): its HTML for the name after the path's last "/", or null when there is none. */
    public interface Page {
        String html(String name, Req req);
    }

    /** The path the app's base URL ends with; requests may also come without it. */
    static final String CONTEXT = "chinaGoodNB/";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    /** Pages by their whole path or by the part up to its last "/" (e.g. "article/"). */
    private final Map<String, Page> pages = new HashMap<>();

    private StubServer(HttpServer http) {
        this.http = http;
        this.store = Store.load(url());
        AccountRoutes.register(routes, store);
        HomeRoutes.register(routes, store);
        MallRoutes.register(routes, store);
        DailyRoutes.register(routes, store);
        ActivityRoutes.register(routes, store);
        OrderRoutes.register(routes, store);
        MineRoutes.register(routes, store);
        MoreRoutes.register(routes, store);
        TaskRoutes.register(routes, store);
        ServiceRoutes.register(routes, store, http);
        PageRoutes.register(pages, store);
        http.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer server = new StubServer(http);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app (its ConstantsUtil.URL / "debug_test_url"). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/" + CONTEXT;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code "sent" to a mobile (this server stands in for the SMS gateway too), or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            Store.SmsCode sms = store.smsCodes.get(mobile);
            return sms == null ? null : sms.code;
        }
    }

    /** Marks a mobile as having paid for VIP until expireTime; the pay status answers unpaid for all others. For tests only. */
    public void setPaid(String mobile, long expireTime) {
        synchronized (store) {
            store.paidUntil.put(mobile, expireTime);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String p = path.startsWith("/") ? path.substring(1) : path;
            if (p.startsWith(CONTEXT)) {
                p = p.substring(CONTEXT.length());
            }
            if (p.startsWith("img/")) {
                send(exchange, 200, "image/png", picture(p));
                return;
            }
            if (p.startsWith("s/")) {
                String longUrl;
                synchronized (store) {
                    longUrl = store.shortUrls.get(store.baseUrl + p);
                }
                if (longUrl != null) {
                    exchange.getResponseHeaders().set("Location", longUrl);
                    exchange.sendResponseHeaders(302, -1);
                    return;
                }
            }
            Route route = routes.get(p);
            String dir = p.substring(0, p.lastIndexOf('/') + 1);
            Page page = route != null ? null : pages.containsKey(p) ? pages.get(p) : pages.get(dir);
            if (page != null) {
                sendPage(exchange, page, p, p.substring(dir.length()));
                return;
            }
            if (route == null) {
                sendJson(exchange, 404, Reply.error("404", "接口不存在: " + p));
                return;
            }
            Req req = Req.read(exchange);
            JsonObject answer;
            synchronized (store) {
                answer = route.answer(req);
            }
            sendJson(exchange, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 200, Reply.error("99999", "系统繁忙，请稍后重试"));
        } finally {
            exchange.close();
        }
    }

    private void sendPage(HttpExchange exchange, Page page, String path, String name) throws IOException {
        Req req = Req.read(exchange);
        String html;
        synchronized (store) {
            html = page.html(name, req);
        }
        if (html == null) {
            sendJson(exchange, 404, Reply.error("404", "页面不存在: " + path));
        } else {
            send(exchange, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small picture in one colour taken from its name, so each named picture looks the same every time. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Command line: one argument, the port (0 = any free port). Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port);
        System.out.println("Stub server listening on " + server.url());
    }
}
