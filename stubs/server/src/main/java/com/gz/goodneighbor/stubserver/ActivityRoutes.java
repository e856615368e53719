package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.gz.goodneighbor.stubserver.Store.str;

/**
 * Activities and matchmaking (J21, J22): the activities are seed.json's; who joined them (the
 * user's clients) and the matchmaking data are mall.json "activityJoins" and "miai".
 */
final class ActivityRoutes {

    private ActivityRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
        r.put("goods/goodsactivity", q -> Reply.page(HomeRoutes.numbered(HomeRoutes.sorted(s.array("activities"), "TERMDATE", false)), q));
        r.put("goods/goodsactivities", q -> Reply.page(HomeRoutes.numbered(HomeRoutes.sorted(HomeRoutes.where(HomeRoutes.where(
                s.part("mall").getAsJsonArray("activityJoins"), "GOODSID", q.str("goodsId")), "USERID", q.str("userId")), "CREATEDATE", true)), q));
        r.put("miai/getMiaiUserPage", q -> people(s, q));
        r.put("miai/getMiaiUserInfo", q -> person(s, q));
        r.put("miai/activity", q -> activity(s));
        r.put("miai/getExpectList", q -> Reply.list(HomeRoutes.sorted(miai(s).getAsJsonArray("expects"), "SORT", false)));
    }

    private static JsonObject miai(Store s) {
        return s.part("mall").getAsJsonObject("miai");
    }

    /**
     * The people looking for a partner, of the asked sex ("type": 1 men, 2 women, empty all) and
     * age (maAgemin, maAgemax), newest first, paged.
     */
    private static JsonObject people(Store s, Req q) {
        int min = q.num("maAgemin", 0);
        int max = q.num("maAgemax", Integer.MAX_VALUE);
        JsonArray all = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(miai(s).getAsJsonArray("people"), "CREATE_DATE", true)) {
            JsonObject p = e.getAsJsonObject();
            int age = (int) Store.num(p, "MA_AGE");
            if ((q.str("type").isEmpty() || q.str("type").equals(str(p, "MA_SEX"))) && age >= min && age <= max) {
                all.add(p);
            }
        }
        return Reply.page(HomeRoutes.numbered(all), q);
    }

    /** {"info":{...}}: one person with their description, hopes and base information. */
    private static JsonObject person(Store s, Req q) {
        for (JsonElement e : miai(s).getAsJsonArray("people")) {
            if (q.str("openId").equals(str(e.getAsJsonObject(), "OPENID"))) {
                JsonObject o = new JsonObject();
                o.add("info", e);
                return Reply.ok(o);
            }
        }
        return Reply.error("40001", "该用户不存在");
    }

    /** {"activity":{...}}: the current matchmaking activity with its sign-up counts. */
    private static JsonObject activity(Store s) {
        JsonObject activity = miai(s).getAsJsonObject("activity").deepCopy();
        activity.addProperty("BMCOUNT", (int) (Store.num(activity, "MALECOUNT") + Store.num(activity, "FEMALECOUNT")));
        JsonObject o = new JsonObject();
        o.add("activity", activity);
        return Reply.ok(o);
    }
}
