package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.gz.goodneighbor.stubserver.Store.str;

/** The home and activity tabs: adverts, menus, notices, news, daily progress, hot searches, activities. */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
        r.put("adv/getAdv", q -> adverts(s, q));
        r.put("message/getIndex", q -> menus(s, q));
        r.put("message/getNotice", q -> notice(s, q));
        r.put("information/v1/homeInformations", q -> homeNews(s, q));
        r.put("information/v1/homeIndexInformationType", q -> Reply.list(sorted(s.array("newsTypes"), "SORT", false)));
        r.put("information/v1/getCampaignStrategyPage", q -> Reply.page(numbered(sorted(s.array("campaignStrategies"), "EFFECTIVE_TIME", true)), q));
        r.put("newTask/getIndexTaskPercentage", q -> dailyProgress(s, q));
        r.put("sys/searchs", q -> Reply.list(where(s.array("hotSearches"), "TYPE", q.str("code"))));
        r.put("goods/goodsrandom", q -> randomActivities(s, q));
        r.put("miai/miaiLessons", q -> Reply.list(sorted(where(where(s.array("miaiLessons"), "STATE", "1"), "DEL_FLAG", "0"), "SORT", false)));
    }

    /** The adverts of one slot (the request's "type": 0 home banner, 9 splash, 8 main pop-up...). */
    private static JsonObject adverts(Store s, Req q) {
        JsonObject slots = s.seed.getAsJsonObject("adverts");
        String slot = q.str("type");
        return Reply.list(slots.has(slot) ? slots.getAsJsonArray(slot).deepCopy() : new JsonArray());
    }

    /** The menus of one place (type 10 home, 60 home small, 40 mall); the sign-in entry carries the user's sign state. */
    private static JsonObject menus(Store s, Req q) {
        JsonObject places = s.seed.getAsJsonObject("menus");
        String type = q.str("type");
        JsonArray list = places.has(type) ? places.getAsJsonArray(type).deepCopy() : new JsonArray();
        Store.User u = s.userById(q.str("userId"));
        for (JsonElement e : list) {
            JsonObject menu = e.getAsJsonObject();
            if ("101100".equals(str(menu, "MODETYPE")) && u != null) {
                menu.addProperty("signTimes", AccountRoutes.streak(u));
                menu.addProperty("isSigned", u.signDates.contains(Store.day(0)));
            }
        }
        return Reply.list(list);
    }

    /** {"message":{type, messageList, notice}}: the user's newest messages and the group's newest notice. */
    private static JsonObject notice(Store s, Req q) {
        String userId = q.str("userId");
        String groupId = q.str("groupId");
        JsonArray messages = userId.isEmpty() ? new JsonArray()
                : sorted(where(s.array("messages"), "USERID", userId), "CREATE_TIME", true);
        JsonArray messageList = new JsonArray();
        int unread = 0;
        for (int i = 0; i < messages.size(); i++) {
            JsonObject m = messages.get(i).getAsJsonObject();
            if (Store.num(m, "FLAG") == 0) {
                unread++;
            }
            if (i < 5) {
                JsonObject copy = m.deepCopy();
                copy.remove("USERID");
                copy.addProperty("RN", i + 1);
                messageList.add(copy);
            }
        }
        JsonObject type = s.seed.getAsJsonObject("messageType").deepCopy();
        type.addProperty("NUM", unread);
        if (messages.size() > 0) {
            JsonObject newest = messages.get(0).getAsJsonObject();
            type.addProperty("REMARK", str(newest, "MESSAGE"));
            type.addProperty("CREATE_TIME", str(newest, "CREATE_TIME"));
            type.addProperty("FLAG", unread > 0 ? 0 : 1);
        }
        JsonObject notice = new JsonObject();
        for (JsonElement e : sorted(where(s.array("notices"), "STATUS", "1"), "START_DATE_STR", true)) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "GROUPID").isEmpty() || str(n, "GROUPID").equals(groupId)) {
                notice = n.deepCopy();
                notice.remove("GROUPID");
                break;
            }
        }
        JsonObject message = new JsonObject();
        message.add("type", type);
        message.add("messageList", messageList);
        message.add("notice", notice);
        JsonObject o = new JsonObject();
        o.add("message", message);
        return Reply.ok(o);
    }

    /** {"informationPage":page}: the news, newest first, of one type when the request names one. */
    private static JsonObject homeNews(Store s, Req q) {
        String typeId = "";
        for (String key : new String[]{"typeId", "typeID", "informationType", "TYPE_ID"}) {
            if (!q.str(key).isEmpty()) {
                typeId = q.str(key);
            }
        }
        JsonArray news = s.array("news");
        if (!typeId.isEmpty()) {
            news = where(news, "TYPE_ID", typeId);
        }
        JsonObject o = new JsonObject();
        o.add("informationPage", Reply.pageOf(numbered(sorted(news, "EFFECTIVE_TIME", true)), q));
        return Reply.ok(o);
    }

    /** Today's daily-operation progress of the user, with the menu it opens. */
    private static JsonObject dailyProgress(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject o = s.seed.getAsJsonObject("dailyTask").deepCopy();
        for (String key : new String[]{"PCOUNT", "PCOUNTOK", "QCOUNT", "QCOUNTOK"}) {
            o.addProperty(key, (int) Store.num(u.daily, key));
        }
        return Reply.map(o);
    }

    /** Activities in a new random order each time, paged. */
    private static JsonObject randomActivities(Store s, Req q) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : s.array("activities")) {
            items.add(e);
        }
        Collections.shuffle(items);
        JsonArray shuffled = new JsonArray();
        for (JsonElement e : items) {
            shuffled.add(e.deepCopy());
        }
        return Reply.page(numbered(shuffled), q);
    }

    /** The items whose field equals value (an empty value keeps them all). */
    static JsonArray where(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (value.isEmpty() || value.equals(str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    /** A copy sorted by a field: numbers as numbers, else as text; descending when asked. */
    static JsonArray sorted(JsonArray items, String field, boolean descending) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            list.add(e.getAsJsonObject());
        }
        Comparator<JsonObject> byField = (a, b) -> {
            JsonElement x = a.get(field);
            JsonElement y = b.get(field);
            if (x != null && y != null && x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber()
                    && y.isJsonPrimitive() && y.getAsJsonPrimitive().isNumber()) {
                return Double.compare(x.getAsDouble(), y.getAsDouble());
            }
            return str(a, field).compareTo(str(b, field));
        };
        list.sort(descending ? byField.reversed() : byField);
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    /** Copies with RN, the row number the lists carry, from 1. */
    static JsonArray numbered(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("RN", out.size() + 1);
            out.add(o);
        }
        return out;
    }
}
