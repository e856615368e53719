package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.gz.goodneighbor.stubserver.Store.str;

/**
 * The outside services the app asks of the debug backend when "debug_test_url" is set: the map web
 * service's place search, reverse geocoder and district search (RetrofitHelper, LocationService),
 * answered from service.json's "places" and "districts" in the service's own shape (status 0,
 * data / result); Qiniu's form upload (QiniuConfig: fields token, key, file), whose files are kept
 * and served back under qiniu/KEY; and the release packages the update check names (download/NAME),
 * the goods' videos (video/NAME) and the lessons' audio, video and live stream (media/NAME,
 * live/NAME), from the server's resources.
 */
final class ServiceRoutes {

    /** How far the geocoder looks for places around a point, in metres (the service's default). */
    private static final double GEOCODER_RADIUS = 1000;

    private ServiceRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s, HttpServer http) {
        r.put("ws/place/v1/suggestion/", q -> suggestion(s, q));
        r.put("ws/geocoder/v1/", q -> geocoder(s, q));
        r.put("ws/district/v1/search", q -> district(s, q));
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> types = new HashMap<>();
        http.createContext("/" + StubServer.CONTEXT + "qiniu/", exchange -> {
            try {
                String key = exchange.getRequestURI().getPath().substring(("/" + StubServer.CONTEXT + "qiniu/").length());
                if (key.equals("upload") && "POST".equals(exchange.getRequestMethod())) {
                    upload(exchange, files, types);
                    return;
                }
                byte[] file;
                String type;
                synchronized (files) {
                    file = files.get(key);
                    type = types.get(key);
                }
                if (file == null) {
                    send(exchange, 404, "application/json", "{\"error\":\"no such file or directory\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, type, file);
                }
            } finally {
                exchange.close();
            }
        });
        Map<String, String> fileTypes = new HashMap<>();
        fileTypes.put("apk", "application/vnd.android.package-archive");
        fileTypes.put("mp4", "video/mp4");
        fileTypes.put("mp3", "audio/mpeg");
        fileTypes.put("m3u8", "application/vnd.apple.mpegurl");
        for (String dir : new String[]{"download/", "video/", "media/", "live/"}) {
            http.createContext("/" + StubServer.CONTEXT + dir, exchange -> {
                String name = exchange.getRequestURI().getPath().substring(("/" + StubServer.CONTEXT + dir).length());
                try (InputStream in = ServiceRoutes.class.getResourceAsStream("/" + dir + name)) {
                    if (in == null) {
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 200, fileTypes.get(name.substring(name.lastIndexOf('.') + 1)), readAll(in));
                    }
                } finally {
                    exchange.close();
                }
            });
        }
    }

    private static JsonArray places(Store s) {
        return s.part("service").getAsJsonArray("places");
    }

    /**
     * The places whose title or address holds the keyword, those in the asked region (a city) first:
     * {status, message, count, data:[{id, title, address, province, city, district, adcode, type,
     * category, location:{lat, lng}}]}.
     */
    private static JsonObject suggestion(Store s, Req q) {
        String keyword = q.str("keyword");
        JsonArray inRegion = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement e : places(s)) {
            JsonObject p = e.getAsJsonObject();
            if (!keyword.isEmpty() && (str(p, "title").contains(keyword) || str(p, "address").contains(keyword))) {
                (str(p, "city").equals(q.str("region")) ? inRegion : others).add(p);
            }
        }
        inRegion.addAll(others);
        JsonObject o = service();
        o.addProperty("count", inRegion.size());
        o.add("data", inRegion);
        return o;
    }

    /**
     * The point's nearest place (its address and district) and the places within the radius, nearest
     * first, each with its _distance in metres and ad_info: {status, message, result:{address,
     * location, ad_info, pois:[...]}}.
     */
    private static JsonObject geocoder(Store s, Req q) {
        String[] latLng = q.str("location").split(",");
        if (latLng.length != 2) {
            JsonObject o = new JsonObject();
            o.addProperty("status", 310);
            o.addProperty("message", "请求参数信息有误");
            return o;
        }
        double lat = Double.parseDouble(latLng[0].trim());
        double lng = Double.parseDouble(latLng[1].trim());
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : places(s)) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonObject at = p.getAsJsonObject("location");
            double d = distance(lat, lng, at.get("lat").getAsDouble(), at.get("lng").getAsDouble());
            if (d <= GEOCODER_RADIUS) {
                p.addProperty("_distance", Math.round(d * 10) / 10.0);
                JsonObject ad = new JsonObject();
                ad.add("adcode", p.remove("adcode"));
                ad.add("province", p.remove("province"));
                ad.add("city", p.remove("city"));
                ad.add("district", p.remove("district"));
                p.add("ad_info", ad);
                near.add(p);
            }
        }
        near.sort((a, b) -> Double.compare(a.get("_distance").getAsDouble(), b.get("_distance").getAsDouble()));
        JsonObject result = new JsonObject();
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        result.add("location", location);
        if (!near.isEmpty()) {
            result.addProperty("address", str(near.get(0), "address"));
            result.add("ad_info", near.get(0).get("ad_info"));
        }
        JsonArray pois = new JsonArray();
        near.forEach(pois::add);
        result.add("pois", pois);
        JsonObject o = service();
        o.add("result", result);
        return o;
    }

    /** The districts whose name or full name holds the keyword: {status, message, result:[[...]]}. */
    private static JsonObject district(Store s, Req q) {
        String keyword = q.str("keyword");
        JsonArray found = new JsonArray();
        for (JsonElement e : s.part("service").getAsJsonArray("districts")) {
            JsonObject d = e.getAsJsonObject();
            if (!keyword.isEmpty() && (str(d, "fullname").contains(keyword) || keyword.contains(str(d, "name")))) {
                found.add(d);
            }
        }
        JsonArray result = new JsonArray();
        if (found.size() > 0) {
            result.add(found);
        }
        JsonObject o = service();
        o.add("result", result);
        return o;
    }

    private static JsonObject service() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "query ok");
        return o;
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * A Qiniu form upload (multipart: token, key, file): the file is kept under its key (none given:
     * its hash) and the answer is {"hash", "key"}; no token is Qiniu's 401.
     */
    private static void upload(HttpExchange exchange, Map<String, byte[]> files, Map<String, String> types) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileType = "application/octet-stream";
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b >= 0) {
            String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            // ISO-8859-1 keeps each byte as one char, so the file's bytes come back unchanged.
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) {
                    continue;
                }
                String headers = part.substring(0, end);
                String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                if (name.group(1).equals("file")) {
                    file = content.getBytes(StandardCharsets.ISO_8859_1);
                    java.util.regex.Matcher type = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
                    if (type.find()) {
                        fileType = type.group(1);
                    }
                } else {
                    fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        exchange.getResponseHeaders().set("X-Reqid", "stub" + System.nanoTime());
        // Any non-empty token is accepted here; Qiniu also checks the upload token itself and
        // answers 401 when it is not valid, not only when it is missing.
        if (fields.getOrDefault("token", "").isEmpty()) {
            send(exchange, 401, "application/json", "{\"error\":\"token not specified\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (file == null) {
            send(exchange, 400, "application/json", "{\"error\":\"file not specified\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The hash is the file's SHA-1 as lowercase hex, while Qiniu answers with its own etag
        // form of the file's hash, so a hash from this route will not match one that Qiniu gives
        // for the same file.
        String hash = sha1(file);
        String key = fields.getOrDefault("key", "").isEmpty() ? hash : fields.get("key");
        synchronized (files) {
            files.put(key, file);
            types.put(key, fileType);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("hash", hash);
        answer.addProperty("key", key);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
