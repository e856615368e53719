package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.gz.goodneighbor.stubserver.Store.str;

/** The personal centre: user info, settings, community, cards, problems, clients, templates, gold, live codes, messages, groups (J34-J45). */
final class MineRoutes {

    /** Request keys that are not the user's fields (added by the app's network layers). */
    private static final Set<String> NOT_FIELDS = new HashSet<>(Arrays.asList("userId", "groupId", "adId", "parameters_type", "parameters_url"));

    private MineRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
        JsonObject m = s.part("mine");
        r.put("address/getAreaList", q -> Reply.list(m.getAsJsonArray("areas")));
        r.put("user/getCompanyList", q -> Reply.list(m.getAsJsonArray("companies")));
        r.put("user/getPostList", q -> Reply.list(m.getAsJsonArray("posts")));
        r.put("user/updateUserInfo", q -> updateUserInfo(s, m, q));
        // SettingActivity and others post to "/user/updateUserInfo": the backend takes the doubled slash too.
        r.put("/user/updateUserInfo", q -> updateUserInfo(s, m, q));
        r.put("user/bindUserIndex", q -> Reply.map(m.getAsJsonObject("communityTips")));
        r.put("user/userNeighbourhood", q -> neighbourhood(s, m, q));
        r.put("user/flushUserCertificatePic", q -> flushCertificate(s, m, q));
        r.put("cardVoucher/getMyCardVoucherList", q -> tickets(s, m, q));
        r.put("message/getFAQtypeList", q -> faqTypes(m, q));
        r.put("message/faqList", q -> faqSearch(m, q));
        r.put("user/customers", q -> customers(s, m, q));
        r.put("user/updateCustomer", q -> updateCustomer(s, m, q));
        r.put("task/userTaskDemoList", q -> Reply.page(mine(m, "tasks", q.str("userId")), q));
        r.put("user/getListDetail", q -> goldRecords(m, q));
        r.put("liveCode/findCodeList", q -> liveCodes(m, q));
        r.put("liveCode/isMultipleLiveCode", q -> multipleLiveCode(s, q));
        r.put("message/getMessageTypeList", q -> messageTypes(m, q));
        r.put("user/wxgrouplist", q -> wxGroups(m, q));
        r.put("user/delWxgroup", q -> delWxGroups(m, q));
    }

    /** The part's items of one user (none without a user). */
    private static JsonArray mine(JsonObject m, String key, String userId) {
        return userId.isEmpty() ? new JsonArray() : HomeRoutes.where(m.getAsJsonArray(key), "USERID", userId);
    }

    /** Sets each given field on the user's profile, under the profile's (upper case) name; a company or post id also sets its name. */
    private static JsonObject updateUserInfo(Store s, JsonObject m, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        for (Map.Entry<String, JsonElement> e : q.params.entrySet()) {
            if (NOT_FIELDS.contains(e.getKey())) {
                continue;
            }
            String value = q.str(e.getKey());
            String field = e.getKey().toUpperCase();
            if (field.equals("COMPANYID") || field.equals("POSTID")) {
                boolean company = field.equals("COMPANYID");
                JsonArray named = HomeRoutes.where(m.getAsJsonArray(company ? "companies" : "posts"), "ID", value);
                if (value.isEmpty() || named.size() == 0) {
                    return Reply.error("10001", company ? "请选择公司" : "请选择岗位");
                }
                u.profile.addProperty(company ? "NEW_COMPANY" : "POST", str(named.get(0).getAsJsonObject(), company ? "COMPANY" : "POST"));
            }
            if (value.equals("true") || value.equals("false")) {
                u.profile.addProperty(field, Boolean.parseBoolean(value));
            } else {
                u.profile.addProperty(field, value);
            }
        }
        return Reply.ok();
    }

    private static JsonObject neighbourhood(Store s, JsonObject m, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonArray own = mine(m, "communities", q.str("userId"));
        return own.size() == 0 ? Reply.error("20030", "您还未申请社区专员") : Reply.map(own.get(0));
    }

    private static JsonObject flushCertificate(Store s, JsonObject m, Req q) {
        for (JsonElement e : mine(m, "communities", q.str("userId"))) {
            if (str(e.getAsJsonObject(), "ID").equals(q.str("id"))) {
                e.getAsJsonObject().addProperty("CERTIFICATEPIC", q.str("certificatePic"));
                return Reply.ok();
            }
        }
        return Reply.error("20031", "社区专员信息不存在");
    }

    /** status -2: the tickets still usable (not used nor expired); -1: used or expired; else that STATUS. */
    private static JsonObject tickets(Store s, JsonObject m, Req q) {
        int status = q.num("status", -2);
        JsonArray list = new JsonArray();
        for (JsonElement e : mine(m, "tickets", q.str("userId"))) {
            int st = e.getAsJsonObject().get("STATUS").getAsInt();
            boolean lost = st == 3 || st == 5;
            if (status == -2 ? !lost : status == -1 ? lost : st == status) {
                list.add(e);
            }
        }
        return Reply.page(list, q);
    }

    /** The FAQ types under parentId ("0" important, "1" common), each with its problems in "list". */
    private static JsonObject faqTypes(JsonObject m, Req q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.where(m.getAsJsonArray("faqTypes"), "PARENTID", q.str("parentId"))) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            type.add("list", HomeRoutes.where(m.getAsJsonArray("faqs"), "PARENTID", str(type, "FAQID")));
            list.add(type);
        }
        return Reply.list(list);
    }

    private static JsonObject faqSearch(JsonObject m, Req q) {
        JsonArray found = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("faqs")) {
            if (str(e.getAsJsonObject(), "TITLE").contains(q.str("title"))) {
                found.add(e);
            }
        }
        return Reply.page(found, q);
    }

    /** type 0: the clients who browsed (most first); type 10: the clients who bought in the shop (most spent first). */
    private static JsonObject customers(Store s, JsonObject m, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        String field = q.num("type", 0) == 10 ? "TOTAL" : "BROWSECOUNT";
        String keyword = q.str("keyword");
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(mine(m, "customers", q.str("userId")), field, true)) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, field) > 0 && (str(c, "NAME").contains(keyword) || str(c, "MOBILE").contains(keyword))) {
                list.add(c);
            }
        }
        return Reply.page(list, q);
    }

    private static JsonObject updateCustomer(Store s, JsonObject m, Req q) {
        if (q.str("name").isEmpty()) {
            return Reply.error("10001", "备注名不能为空");
        }
        for (JsonElement e : mine(m, "customers", q.str("userId"))) {
            if (str(e.getAsJsonObject(), "CUID").equals(q.str("cuId"))) {
                e.getAsJsonObject().addProperty("NAME", q.str("name"));
                return Reply.ok();
            }
        }
        return Reply.error("20032", "客户不存在");
    }

    /** The user's records of one type (20: gold), newest first, CREATE_TIME in milliseconds as text. */
    private static JsonObject goldRecords(JsonObject m, Req q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(HomeRoutes.where(mine(m, "goldRecords", q.str("userId")), "TYPE", q.str("type")), "DAYSAGO", false)) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            long at = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(r.remove("DAYSAGO").getAsLong());
            r.addProperty("CREATE_TIME", String.valueOf(at));
            list.add(r);
        }
        return Reply.page(list, q);
    }

    /** {"liveEqUrl": page of the user's shops}, each code with its FAILURETIME in milliseconds. */
    private static JsonObject liveCodes(JsonObject m, Req q) {
        JsonArray shops = new JsonArray();
        int rn = 1;
        for (JsonElement e : HomeRoutes.sorted(mine(m, "liveCodes", q.str("userId")), "SORT", false)) {
            JsonObject shop = e.getAsJsonObject().deepCopy();
            JsonArray codes = new JsonArray();
            for (JsonElement c : shop.getAsJsonArray("CODELIST")) {
                JsonObject code = c.getAsJsonObject().deepCopy();
                code.addProperty("FAILURETIME", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(code.remove("FAILUREDAYS").getAsLong()));
                codes.add(code);
            }
            shop.add("CODELIST", codes);
            shop.addProperty("CODESIZE", codes.size());
            shop.addProperty("RN", rn++);
            shops.add(shop);
        }
        JsonObject o = new JsonObject();
        o.add("liveEqUrl", Reply.pageOf(shops, q));
        return Reply.ok(o);
    }

    /** A VIP may have more than one live code. */
    private static JsonObject multipleLiveCode(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        long expire = u.profile.has("VIPMATURITYTIME") ? u.profile.get("VIPMATURITYTIME").getAsLong() : 0L;
        JsonObject o = new JsonObject();
        o.addProperty("ISMULTIPLELIVECODE", expire > System.currentTimeMillis() ? "1" : "0");
        return Reply.map(o);
    }

    /** The message types, each with the user's unread count (NUM) and newest message (REMARK, CREATE_TIME). */
    private static JsonObject messageTypes(JsonObject m, Req q) {
        JsonArray own = mine(m, "messages", q.str("userId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("messageTypes")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            int unread = 0;
            JsonObject newest = null;
            for (JsonElement me : HomeRoutes.where(own, "TYPEID", str(type, "ID"))) {
                JsonObject msg = me.getAsJsonObject();
                if (!msg.get("READ").getAsBoolean()) {
                    unread++;
                }
                if (newest == null || str(msg, "CREATE_TIME").compareTo(str(newest, "CREATE_TIME")) > 0) {
                    newest = msg;
                }
            }
            type.addProperty("NUM", unread);
            type.addProperty("REMARK", newest == null ? "暂无消息" : str(newest, "CONTENT"));
            type.addProperty("CREATE_TIME", newest == null ? "" : str(newest, "CREATE_TIME"));
            list.add(type);
        }
        return Reply.list(list);
    }

    /** {"list": page of the user's groups}. */
    private static JsonObject wxGroups(JsonObject m, Req q) {
        JsonObject o = new JsonObject();
        o.add("list", Reply.pageOf(HomeRoutes.sorted(mine(m, "wxGroups", q.str("userId")), "CREATE_TIME", true), q));
        return Reply.ok(o);
    }

    /** Deletes the user's groups named in list[].wxgroupId. */
    private static JsonObject delWxGroups(JsonObject m, Req q) {
        JsonElement ids = q.params.get("list");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return Reply.error("10001", "请选择要删除的微信群");
        }
        JsonArray groups = m.getAsJsonArray("wxGroups");
        for (JsonElement id : ids.getAsJsonArray()) {
            String groupId = str(id.getAsJsonObject(), "wxgroupId");
            for (int i = groups.size() - 1; i >= 0; i--) {
                JsonObject g = groups.get(i).getAsJsonObject();
                if (str(g, "WXGROUPID").equals(groupId) && str(g, "USERID").equals(q.str("userId"))) {
                    groups.remove(i);
                }
            }
        }
        return Reply.ok();
    }
}
