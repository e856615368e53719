package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * The backend's state, in memory, seeded from /seed.json. Users are kept apart from their profile
 * (the UserInfo the app reads) so passwords never go out; everything else stays as the seed's JSON
 * collections, which the routes read and change. Relative times in the seed ("ageHours",
 * "ageDays", "vipDays", "signedDaysAgo") become real dates when it is loaded.
 */
final class Store {

    static final class User {
        final JsonObject profile;
        final String password;
        String insurancePassword;
        /** Days signed in on, as yyyyMMdd. */
        final TreeSet<String> signDates = new TreeSet<>();
        final JsonObject daily;
        final int assessNum;
        /** An account the backend has not approved yet: it cannot log in. */
        boolean pending;

        User(JsonObject profile, String password, String insurancePassword, JsonObject daily, int assessNum, boolean pending) {
            this.profile = profile;
            this.password = password;
            this.insurancePassword = insurancePassword;
            this.daily = daily;
            this.assessNum = assessNum;
            this.pending = pending;
        }

        String id() {
            return str(profile, "USERID");
        }
    }

    static final class SmsCode {
        final String code;
        final long sentAt;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    final String baseUrl;
    final JsonObject seed;
    final List<User> users = new ArrayList<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, String> shortUrls = new HashMap<>();
    /** VIP payments by mobile (expiry time), set only by a test's own call. */
    final Map<String, Long> paidUntil = new HashMap<>();
    final JsonArray vmOrders = new JsonArray();
    /** The longitude and latitude each user (by id) last sent to goods/getGoodsMenu. */
    final Map<String, Double[]> positions = new HashMap<>();
    private int serial = 1000;

    private Store(String baseUrl, JsonObject seed) {
        this.baseUrl = baseUrl;
        this.seed = seed;
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject profile = u.getAsJsonObject("profile");
            if (u.has("vipDays")) {
                profile.addProperty("VIPMATURITYTIME", now + TimeUnit.DAYS.toMillis(u.get("vipDays").getAsLong()));
            }
            User user = new User(profile, str(u, "password"), str(u, "insurancePassword"),
                    u.has("daily") ? u.getAsJsonObject("daily") : new JsonObject(),
                    u.has("assessNum") ? u.get("assessNum").getAsInt() : 0,
                    u.has("pending") && u.get("pending").getAsBoolean());
            if (u.has("signedDaysAgo")) {
                for (JsonElement d : u.getAsJsonArray("signedDaysAgo")) {
                    user.signDates.add(day(d.getAsInt()));
                }
            }
            users.add(user);
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (String key : new String[]{"news", "campaignStrategies"}) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                JsonObject item = e.getAsJsonObject();
                long at = now - TimeUnit.HOURS.toMillis(item.remove("ageHours").getAsLong());
                item.addProperty("EFFECTIVE_TIME", time.format(new Date(at)));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            order.addProperty("CREATE_DATE", now - TimeUnit.DAYS.toMillis(order.remove("ageDays").getAsLong()));
        }
    }

    static Store load(String baseUrl) {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            return new Store(baseUrl, JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private final Map<String, JsonObject> parts = new HashMap<>();

    /** An area's own seed file, /NAME.json beside seed.json, loaded once ({base} replaced as in the seed). */
    JsonObject part(String name) {
        return parts.computeIfAbsent(name, n -> {
            try (InputStream in = Store.class.getResourceAsStream("/" + n + ".json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int read; (read = in.read(buf)) > 0; ) {
                    out.write(buf, 0, read);
                }
                String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    JsonArray array(String key) {
        return seed.getAsJsonArray(key);
    }

    User userById(String userId) {
        for (User u : users) {
            if (!userId.isEmpty() && userId.equals(u.id())) {
                return u;
            }
        }
        return null;
    }

    User userBy(String field, String value) {
        for (User u : users) {
            if (!value.isEmpty() && value.equals(str(u.profile, field))) {
                return u;
            }
        }
        return null;
    }

    /** A new account for a mobile the backend has not seen, as a first login registers it. */
    User register(String mobile) {
        String userId;
        do {
            userId = "u" + nextSerial();
        } while (userById(userId) != null);
        JsonObject profile = new JsonObject();
        profile.addProperty("USERID", userId);
        profile.addProperty("MOBILE", mobile);
        profile.addProperty("NAME", mobile.substring(Math.max(0, mobile.length() - 4)) + "用户");
        profile.addProperty("GROUPID", str(users.get(0).profile, "GROUPID"));
        profile.addProperty("GROUPNAME", str(users.get(0).profile, "GROUPNAME"));
        profile.addProperty("UINTEGRAL", "0");
        profile.addProperty("WXURLCODEURL", baseUrl + "card?userId=" + userId);
        profile.addProperty("WXURL", baseUrl + "card?userId=" + userId);
        profile.addProperty("LLEVEL", "1");
        profile.addProperty("ROLELLEVEL", 1);
        profile.addProperty("type", "2");
        User user = new User(profile, "", "", new JsonObject(), 0, false);
        users.add(user);
        return user;
    }

    int nextSerial() {
        return ++serial;
    }

    /** The date daysAgo days before today, as yyyyMMdd. */
    static String day(int daysAgo) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo)));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
