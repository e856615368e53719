package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.gz.goodneighbor.stubserver.Store.str;

/**
 * Activities and matchmaking: the activities are seed.json's; who joined them (the
 * user's clients) and the matchmaking data are mall.json "activityJoins" and "miai".
 */
final class ActivityRoutes {

    private ActivityRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
        r.put("goods/goodsactivity", q -> Reply.page(HomeRoutes.numbered(withJoins(s, HomeRoutes.sorted(s.array("activities"), "TERMDATE", false), q.str("userId"))), q));
        r.put("goods/goodsactivities", q -> Reply.page(HomeRoutes.numbered(HomeRoutes.sorted(HomeRoutes.where(HomeRoutes.where(
                s.part("mall").getAsJsonArray("activityJoins"), "GOODSID", q.str("goodsId")), "USERID", q.str("userId")), "CREATEDATE", true)), q));
        r.put("miai/getMiaiUserPage", q -> people(s, q));
        r.put("miai/getMiaiUserInfo", q -> person(s, q));
        r.put("miai/activity", q -> activity(s));
        r.put("miai/getExpectList", q -> Reply.list(HomeRoutes.sorted(miai(s).getAsJsonArray("expects"), "SORT", false)));
        r.put("miai/miaiHotSearch", q -> Reply.list(HomeRoutes.sorted(miai(s).getAsJsonArray("hotSearch"), "SORT", false)));
        r.put("miai/getUserrelevance", q -> likes(s, q));
        r.put("miai/updateMiAiUser", q -> updateClient(s, q, "REMARKS", q.str("remarks")));
        r.put("miai/miaiUserSuccess", q -> updateClient(s, q, "ISSUCCESS", q.str("isSuccess")));
        r.put("miai/miaiUserSub", q -> follow(s, q));
        r.put("miai/saveShareMiAiUserRecord", q -> saveShare(s, q));
        r.put("miai/miaiactivities", q -> Reply.page(HomeRoutes.numbered(periods(s, q.str("adId"))), q));
        r.put("miai/activitys", q -> Reply.list(HomeRoutes.numbered(periods(s, ""))));
        r.put("miai/customernumber", q -> clientCount(s, q));
        r.put("miai/getMiaiCustomerPage", q -> clients(s, q));
        r.put("miai/getMatchmakingInfo", q -> matchmakerInfo(s, q));
        r.put("miai/getRecommendedList", q -> recommended(s, q));
        r.put("miai/requestMatchmaking", q -> becomeMatchmaker(s, q));
    }

    /**
     * Copies of activities with who joined them (mall.json "activityJoins"): SELLNUM all who
     * joined, COU those of them who are the user's clients.
     */
    static JsonArray withJoins(Store s, JsonArray activities, String userId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : activities) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            JsonArray joins = HomeRoutes.where(s.part("mall").getAsJsonArray("activityJoins"), "GOODSID", str(a, "ID"));
            a.addProperty("SELLNUM", joins.size());
            a.addProperty("COU", userId.isEmpty() ? 0 : HomeRoutes.where(joins, "USERID", userId).size());
            out.add(a);
        }
        return out;
    }

    private static JsonObject miai(Store s) {
        return s.part("mall").getAsJsonObject("miai");
    }

    /** The people looking for a partner that match the request (see matches), newest first, as the user sees them, paged. */
    private static JsonObject people(Store s, Req q) {
        return Reply.page(HomeRoutes.numbered(matching(s, q, miai(s).getAsJsonArray("people"))), q);
    }

    private static JsonArray matching(Store s, Req q, JsonArray people) {
        JsonArray all = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(people, "CREATE_DATE", true)) {
            if (matches(s, q, e.getAsJsonObject())) {
                all.add(seenBy(s, e.getAsJsonObject(), q.str("userId")));
            }
        }
        return all;
    }

    /**
     * Whether a person is of the asked sex ("type": 1 men, 2 women, empty all), age (maAgemin,
     * maAgemax) and height (maHeightmin, maHeightmax), has "ma_nickname" in their nickname, one of
     * the traits of "ma_trait" among theirs, and, for each expectation (CHOOSE_NAME) asked, one of
     * its comma-separated values in the field of that name.
     */
    private static boolean matches(Store s, Req q, JsonObject p) {
        int age = (int) Store.num(p, "MA_AGE");
        int height = (int) Store.num(p, "MA_HEIGHT");
        if (!q.str("type").isEmpty() && !q.str("type").equals(str(p, "MA_SEX"))
                || age < q.num("maAgemin", 0) || age > q.num("maAgemax", Integer.MAX_VALUE)
                || height < q.num("maHeightmin", 0) || height > q.num("maHeightmax", Integer.MAX_VALUE)
                || !str(p, "MA_NICKNAME").contains(q.str("ma_nickname"))) {
            return false;
        }
        if (!q.str("ma_trait").isEmpty()) {
            List<String> traits = Arrays.asList(q.str("ma_trait").split(","));
            boolean any = false;
            for (JsonElement a : p.getAsJsonArray("attrlist")) {
                any |= traits.contains(str(a.getAsJsonObject(), "ATTR"));
            }
            if (!any) {
                return false;
            }
        }
        for (JsonElement e : miai(s).getAsJsonArray("expects")) {
            String key = str(e.getAsJsonObject(), "CHOOSE_NAME");
            if (!key.equals("type") && !q.str(key).isEmpty()
                    && !Arrays.asList(q.str(key).split(",")).contains(str(p, key.toUpperCase()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A copy of a person as a user sees them: their matchmaker (BUSERNAME, BUSERCUPIC: the user
     * whose client they are, USERID), ISMINE the user's own client, ISSUB followed by the user (miai "subs").
     */
    private static JsonObject seenBy(Store s, JsonObject person, String userId) {
        JsonObject p = person.deepCopy();
        Store.User matchmaker = s.userById(str(person, "USERID"));
        if (matchmaker != null) {
            p.addProperty("BUSERNAME", str(matchmaker.profile, "NAME"));
            p.addProperty("BUSERCUPIC", str(matchmaker.profile, "CUPIC"));
        }
        p.addProperty("ISMINE", !userId.isEmpty() && userId.equals(str(person, "USERID")) ? "1" : "0");
        boolean sub = false;
        for (JsonElement e : HomeRoutes.where(miai(s).getAsJsonArray("subs"), "USERID", userId)) {
            sub |= !userId.isEmpty() && str(person, "OPENID").equals(str(e.getAsJsonObject(), "OPENID"));
        }
        p.addProperty("ISSUB", sub ? "1" : "0");
        return p;
    }

    private static JsonObject byOpenId(Store s, String openId) {
        for (JsonElement e : miai(s).getAsJsonArray("people")) {
            if (!openId.isEmpty() && openId.equals(str(e.getAsJsonObject(), "OPENID"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The people a person likes ("type" 1) or who like them (2), from miai "likes", paged. */
    private static JsonObject likes(Store s, Req q) {
        boolean mine = "1".equals(q.str("type"));
        JsonArray out = new JsonArray();
        for (JsonElement e : HomeRoutes.where(miai(s).getAsJsonArray("likes"), mine ? "FROM" : "TO", q.str("openId"))) {
            JsonObject other = byOpenId(s, str(e.getAsJsonObject(), mine ? "TO" : "FROM"));
            if (other != null && !q.str("openId").isEmpty()) {
                out.add(seenBy(s, other, q.str("userId")));
            }
        }
        return Reply.page(HomeRoutes.numbered(out), q);
    }

    /** Sets the remark of one of the user's own clients, or a person's ISSUCCESS (1 stopped, 0 still looking), which the detail page offers for other users' clients. */
    private static JsonObject updateClient(Store s, Req q, String field, String value) {
        JsonObject p = byOpenId(s, q.str("openId"));
        if (p == null) {
            return Reply.error("40001", "该用户不存在");
        }
        if (field.equals("REMARKS") && !q.str("userId").equals(str(p, "USERID"))) {
            return Reply.error("40002", "只能修改自己的客户");
        }
        if (field.equals("ISSUCCESS") && !value.equals("0") && !value.equals("1")) {
            return Reply.error("40003", "状态不正确");
        }
        p.addProperty(field, value);
        return Reply.ok();
    }

    /** Follows ("type" yes) or unfollows (no) a person (asked by OPENID as "miaiuserId") for the user (miai "subs"). */
    private static JsonObject follow(Store s, Req q) {
        JsonObject p = byOpenId(s, q.str("miaiuserId"));
        if (p == null || s.userById(q.str("userId")) == null) {
            return Reply.error("40001", "该用户不存在");
        }
        JsonArray subs = miai(s).getAsJsonArray("subs");
        for (JsonElement e : HomeRoutes.where(subs, "USERID", q.str("userId"))) {
            if (str(p, "OPENID").equals(str(e.getAsJsonObject(), "OPENID"))) {
                subs.remove(e);
            }
        }
        if ("yes".equals(q.str("type"))) {
            JsonObject sub = new JsonObject();
            sub.addProperty("USERID", q.str("userId"));
            sub.addProperty("OPENID", str(p, "OPENID"));
            subs.add(sub);
        }
        return Reply.ok();
    }

    /** Keeps a user's share of a person's card (miai "shares"). */
    private static JsonObject saveShare(Store s, Req q) {
        if (byOpenId(s, q.str("openId")) == null || s.userById(q.str("userId")) == null) {
            return Reply.error("40001", "该用户不存在");
        }
        JsonObject share = new JsonObject();
        share.addProperty("USERID", q.str("userId"));
        share.addProperty("OPENID", q.str("openId"));
        share.addProperty("CREATE_DATE", System.currentTimeMillis());
        miai(s).getAsJsonArray("shares").add(share);
        return Reply.ok();
    }

    /** The matchmaking periods (miai "periods") of a city (all when adId is empty), newest first, with their sign-up counts. */
    private static JsonArray periods(Store s, String adId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(miai(s).getAsJsonArray("periods"), "STARTDATE", true)) {
            JsonObject period = e.getAsJsonObject().deepCopy();
            if (adId.isEmpty() || adId.equals(str(period, "ADID"))) {
                period.addProperty("BMCOUNT", (int) (Store.num(period, "MALECOUNT") + Store.num(period, "FEMALECOUNT")));
                out.add(period);
            }
        }
        return out;
    }

    private static JsonArray clientsOf(Store s, String userId) {
        return userId.isEmpty() ? new JsonArray() : HomeRoutes.where(miai(s).getAsJsonArray("people"), "USERID", userId);
    }

    /** {"map":{CUSTOMERNUMBER}}: how many of the people are the user's clients. */
    private static JsonObject clientCount(Store s, Req q) {
        JsonObject map = new JsonObject();
        map.addProperty("CUSTOMERNUMBER", clientsOf(s, q.str("userId")).size());
        return Reply.map(map);
    }

    /** The user's clients that match the request (as people), newest first, paged. */
    private static JsonObject clients(Store s, Req q) {
        return Reply.page(HomeRoutes.numbered(matching(s, q, clientsOf(s, q.str("userId")))), q);
    }

    /** {"map":{...}}: the user's matchmaker page (miai "matchmakers") with SUCNUM, their clients who found a partner. */
    private static JsonObject matchmakerInfo(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject matchmakers = miai(s).getAsJsonObject("matchmakers");
        JsonObject map = matchmakers.has(u.id()) ? matchmakers.getAsJsonObject(u.id()).deepCopy() : new JsonObject();
        map.addProperty("SUCNUM", HomeRoutes.where(clientsOf(s, u.id()), "ISSUCCESS", "1").size());
        return Reply.map(map);
    }

    /** {"recommendedList":[...]}: the people still looking for a partner, the user's own clients first, to share. */
    private static JsonObject recommended(Store s, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonArray mine = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(miai(s).getAsJsonArray("people"), "CREATE_DATE", true)) {
            JsonObject p = e.getAsJsonObject();
            if (!"1".equals(str(p, "ISSUCCESS"))) {
                JsonObject o = new JsonObject();
                o.addProperty("ID", str(p, "OPENID"));
                o.addProperty("OPENID", str(p, "OPENID"));
                o.addProperty("MA_NICKNAME", str(p, "MA_NICKNAME"));
                o.addProperty("MA_PIC", str(p, "MA_PIC"));
                o.addProperty("CUPIC", str(p, "MA_PIC"));
                (q.str("userId").equals(str(p, "USERID")) ? mine : others).add(o);
            }
        }
        mine.addAll(others);
        JsonObject o = new JsonObject();
        o.add("recommendedList", mine);
        return Reply.ok(o);
    }

    /** The user agrees to be a matchmaker (MATCHMAKING "1" on their profile); answers without a returnObject, as the dialog reads it. */
    private static JsonObject becomeMatchmaker(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        u.profile.addProperty("MATCHMAKING", "1");
        JsonObject matchmakers = miai(s).getAsJsonObject("matchmakers");
        if (!matchmakers.has(u.id())) {
            matchmakers.add(u.id(), new JsonObject());
        }
        return OrderRoutes.done();
    }

    /**
     * {"info":{...}}: one person with their description, hopes and base information, as the user sees them, and
     * otherListFind, whom they look for in the keys of the search (see matches): the other sex ("type") with one of
     * their hopes (attrlistOther) among the traits ("ma_trait").
     */
    private static JsonObject person(Store s, Req q) {
        JsonObject p = byOpenId(s, q.str("openId"));
        if (p == null) {
            return Reply.error("40001", "该用户不存在");
        }
        JsonObject find = new JsonObject();
        find.addProperty("type", "1".equals(str(p, "MA_SEX")) ? "2" : "1");
        List<String> hopes = new ArrayList<>();
        for (JsonElement a : p.getAsJsonArray("attrlistOther")) {
            hopes.add(str(a.getAsJsonObject(), "ATTR"));
        }
        find.addProperty("ma_trait", String.join(",", hopes));
        JsonArray conditions = new JsonArray();
        conditions.add(find);
        JsonObject info = seenBy(s, p, q.str("userId"));
        info.add("otherListFind", conditions);
        JsonObject o = new JsonObject();
        o.add("info", info);
        return Reply.ok(o);
    }

    /** {"activity":{...}}: the current matchmaking period (the newest open one, STAUTS 1) with its sign-up counts. */
    private static JsonObject activity(Store s) {
        for (JsonElement e : periods(s, "")) {
            if ("1".equals(str(e.getAsJsonObject(), "STAUTS"))) {
                JsonObject o = new JsonObject();
                o.add("activity", e);
                return Reply.ok(o);
            }
        }
        return Reply.error("40004", "暂无相亲活动");
    }
}
