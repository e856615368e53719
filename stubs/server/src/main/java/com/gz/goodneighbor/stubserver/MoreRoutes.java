package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.gz.goodneighbor.stubserver.Store.str;

/** Partners, VIP, policies, assessment, account, insurance, location, questions, push (J46-J55). */
final class MoreRoutes {

    private MoreRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
        JsonObject d = s.part("more");
        // The insurance accounts the backend already holds become part of their users' profiles.
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("insuranceAccounts").entrySet()) {
            Store.User u = s.userById(e.getKey());
            if (u != null) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                    u.profile.add(f.getKey(), f.getValue());
                }
            }
        }
        r.put("partner/partnerPersonalCenter", q -> partnerCenter(s, d, q));
        r.put("partner/getPartnerShare", q -> partnerShare(s, d, q));
        r.put("vippurchase/getVipMembershipPackageList", q -> Reply.list(d.getAsJsonArray("vipPackages")));
        r.put("vippurchase/getInvitationRecordStatis", q -> vipInvitationStatis(s, d, q));
        r.put("vippurchase/getInviteBenefitsRecordList", q -> vipInviteRecords(s, d, q));
        r.put("cdg/baodanlist", q -> policies(s, d, q));
        r.put("cdg/delbaodanforlzb", q -> deletePolicy(s, d, q));
        // MyAssessUserActivity posts "/cdg/getguaranteeinfo", so its path keeps the second slash.
        r.put("/cdg/getguaranteeinfo", q -> guaranteeInfo(s, d, q));
        r.put("task/getmyassesslist", q -> assessList(s, d, q));
        r.put("cdg/addlzbuser", q -> saveInsuranceAccount(s, q, false));
        r.put("cdg/editlzbuser", q -> saveInsuranceAccount(s, q, true));
        r.put("cdg/findXubao", q -> findRenewal(s, d, q));
        r.put("message/v1/question", q -> question(s, d, q));
        r.put("user/location", q -> nearbyPois(d, q));
    }

    private static Store.User user(Store s, Req q) {
        return s.userById(q.str("userId"));
    }

    private static JsonObject noUser() {
        return Reply.error("20003", "用户不存在，请重新登录");
    }

    /** Counts and sums of the partner centre, from the users, partner customers and partner orders. */
    private static JsonObject partnerCenter(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        // A partner joined today when their CREATE_TIME ("yyyy-MM-dd HH:mm:ss") falls on today.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        int partners = 0;
        int todayPartners = 0;
        int team = 0;
        int todayTeam = 0;
        for (Store.User p : s.users) {
            if (u.id().equals(str(p.profile, "PARENTID"))) {
                partners++;
                todayPartners += str(p.profile, "CREATE_TIME").startsWith(today) ? 1 : 0;
                for (Store.User t : s.users) {
                    if (p.id().equals(str(t.profile, "PARENTID"))) {
                        team++;
                        todayTeam += str(t.profile, "CREATE_TIME").startsWith(today) ? 1 : 0;
                    }
                }
            }
        }
        int customers = 0;
        int todayCustomers = 0;
        for (JsonElement e : d.getAsJsonArray("partnerCustomers")) {
            JsonObject c = e.getAsJsonObject();
            if (u.id().equals(str(c, "PARENTID"))) {
                customers++;
                if (c.get("daysAgo").getAsInt() == 0) {
                    todayCustomers++;
                }
            }
        }
        double money = 0;
        int integral = 0;
        int todayIntegral = 0;
        int yesterdayIntegral = 0;
        for (JsonElement e : d.getAsJsonArray("partnerOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (u.id().equals(str(o, "PARENTID"))) {
                money += Store.num(o, "MONEY");
                int i = o.get("INTEGRAL").getAsInt();
                integral += i;
                int days = o.get("daysAgo").getAsInt();
                todayIntegral += days == 0 ? i : 0;
                yesterdayIntegral += days == 1 ? i : 0;
            }
        }
        JsonObject o = d.getAsJsonObject("partnerCenter").deepCopy();
        o.addProperty("PARTNERCOUNT", partners);
        o.addProperty("TODAYPARTNERCOUNT", todayPartners);
        o.addProperty("TEAMPARTNERCOUNT", team);
        o.addProperty("TEAMTODAYPARTNERCOUNT", todayTeam);
        o.addProperty("CUSTOMERCOUNT", customers);
        o.addProperty("TODAYCUSTOMERCOUNT", todayCustomers);
        o.addProperty("SUMMONEY", money);
        o.addProperty("SUMINTEGRAL", integral);
        o.addProperty("TODAYSUMINTEGRAL", todayIntegral);
        o.addProperty("YESTERDAYSUMINTEGRAL", yesterdayIntegral);
        return Reply.map(o);
    }

    private static JsonObject partnerShare(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        JsonObject o = d.getAsJsonObject("partnerShare").deepCopy();
        o.addProperty("USERID", u.id());
        o.addProperty("FXQRCODEIMG", str(u.profile, "WXURLCODE"));
        return Reply.map(o);
    }

    private static JsonObject vipPackage(JsonObject d, String id) {
        for (JsonElement e : d.getAsJsonArray("vipPackages")) {
            if (id.equals(str(e.getAsJsonObject(), "ID"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** How many the user invited to VIP, and the commission their packages paid. */
    private static JsonObject vipInvitationStatis(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        int count = 0;
        int commission = 0;
        int days = 0;
        for (JsonElement e : d.getAsJsonArray("vipInvitations")) {
            JsonObject i = e.getAsJsonObject();
            if (u.id().equals(str(i, "INVITER"))) {
                count++;
                JsonObject p = vipPackage(d, str(i, "PACKAGE"));
                commission += (int) Store.num(p, "COMMISSION");
                days += (int) Store.num(p, "DAYS");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("USERID", u.id());
        o.addProperty("INVITATION_COUNT", count);
        o.addProperty("COMMISSION", commission);
        o.addProperty("DAYS", days);
        o.addProperty("WITHDRAWAL_PAGE_URL", str(d, "vipWithdrawUrl"));
        return Reply.map(o);
    }

    private static JsonObject vipInviteRecords(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("vipInvitations")) {
            JsonObject i = e.getAsJsonObject();
            if (u.id().equals(str(i, "INVITER"))) {
                JsonObject o = new JsonObject();
                o.addProperty("ID", str(i, "ID"));
                o.addProperty("NAME", str(i, "NAME"));
                o.addProperty("NUM", (int) Store.num(vipPackage(d, str(i, "PACKAGE")), "COMMISSION"));
                o.addProperty("STATUS", str(i, "STATUS"));
                o.addProperty("MANUALURL", str(i, "MANUALURL"));
                list.add(o);
            }
        }
        return Reply.list(list);
    }

    /** The user's policies of one status ("20" negotiating, "80" insured), optionally searched by name or plate. */
    private static JsonObject policies(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        String key = q.str("cuename");
        JsonArray all = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("policies")) {
            JsonObject p = e.getAsJsonObject();
            if (u.id().equals(str(p, "USERID")) && q.str("status").equals(str(p, "STATUS"))
                    && (key.isEmpty() || str(p, "CUNAME").contains(key) || str(p, "CUENAME").contains(key) || str(p, "TOUNAME").contains(key))) {
                all.add(p);
            }
        }
        for (int i = 0; i < all.size(); i++) {
            all.get(i).getAsJsonObject().addProperty("RN", i + 1);
        }
        return Reply.page(all, q);
    }

    private static JsonObject deletePolicy(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        JsonArray policies = d.getAsJsonArray("policies");
        for (int i = 0; i < policies.size(); i++) {
            JsonObject p = policies.get(i).getAsJsonObject();
            if (q.str("bdId").equals(str(p, "BDID")) && u.id().equals(str(p, "USERID"))) {
                policies.remove(i);
                return Reply.ok();
            }
        }
        return Reply.error("20030", "保单不存在");
    }

    /** The header of a user's assessment: share counts, manager, and the task counts per review state. */
    private static JsonObject guaranteeInfo(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        int total = 0;
        int unaudited = 0;
        int pass = 0;
        int fail = 0;
        for (JsonElement e : d.getAsJsonArray("assessTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (u.id().equals(str(t, "USERID"))) {
                total++;
                switch (str(t, "STATUS")) {
                    case "200":
                        unaudited++;
                        break;
                    case "400":
                        pass++;
                        break;
                    default:
                        fail++;
                }
            }
        }
        JsonObject stats = d.getAsJsonObject("shareStats").getAsJsonObject(u.id());
        JsonObject o = stats == null ? new JsonObject() : stats.deepCopy();
        o.addProperty("NAME", str(u.profile, "NAME"));
        o.addProperty("CUPIC", str(u.profile, "CUPIC"));
        o.addProperty("CLASS_NAME", str(u.profile, "CLASS_NAME"));
        o.addProperty("CUNAME", str(u.profile, "PARENTNAME"));
        o.addProperty("TASKCOUNT", String.valueOf(total));
        o.addProperty("UNAUDITEDTASKCOUNT", unaudited);
        o.addProperty("PASSTASKCOUNT", pass);
        o.addProperty("FAILTASKCOUNT", fail);
        JsonArray list = new JsonArray();
        list.add(o);
        return Reply.list(list);
    }

    private static JsonObject assessList(Store s, JsonObject d, Req q) {
        JsonArray all = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("assessTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (q.str("userId").equals(str(t, "USERID")) && q.str("status").equals(str(t, "STATUS"))) {
                all.add(t);
            }
        }
        return Reply.map(Reply.pageOf(all, q));
    }

    /**
     * Opens (or, with the account's password, edits) the user's insurance account; the answer is
     * the account service's own {"result":{"code","message"}}, code "1" for success.
     */
    private static JsonObject saveInsuranceAccount(Store s, Req q, boolean edit) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        JsonObject result = new JsonObject();
        String name = q.str("name");
        boolean has = !str(u.profile, "YWNAME").isEmpty();
        if (!q.str("identity_card").matches("\\d{17}[\\dXx]")) {
            result.addProperty("code", "0");
            result.addProperty("message", "身份证号格式不正确");
        } else if (edit != has) {
            result.addProperty("code", "0");
            result.addProperty("message", edit ? "您还没有账户，请先注册" : "您已注册过账户");
        } else if (edit && !name.equals(str(u.profile, "YWNAME"))) {
            result.addProperty("code", "0");
            result.addProperty("message", "用户名不能修改");
        } else {
            u.profile.addProperty("YWNAME", name);
            u.profile.addProperty("PASSWORD", q.str("password"));
            u.profile.addProperty("CN_NAME", q.str("cn_name"));
            u.profile.addProperty("PHONENO", q.str("phoneNo"));
            u.profile.addProperty("IDENTITY_CARD", q.str("identity_card"));
            u.profile.addProperty("CREDITASSETS_NO", q.str("creditAssets_no"));
            u.profile.addProperty("BANK_NAME", q.str("bank_name"));
            u.profile.addProperty("BANK_NO", q.str("bank_no"));
            u.profile.addProperty("BANKCARDOWNERNAME", q.str("bankCardOwnerName"));
            result.addProperty("code", "1");
            result.addProperty("message", edit ? "修改成功" : "注册成功");
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return Reply.ok(o);
    }

    /** The renewal record of a plate: code 1 with historyData, or code 0 when the account or the plate is unknown. */
    private static JsonObject findRenewal(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        JsonObject map = new JsonObject();
        if (str(u.profile, "YWNAME").isEmpty() || !str(u.profile, "YWNAME").equals(q.str("name"))
                || !str(u.profile, "PASSWORD").equals(q.str("password"))) {
            map.addProperty("code", "-1");
            return Reply.map(map);
        }
        for (JsonElement e : d.getAsJsonArray("renewals")) {
            JsonObject h = e.getAsJsonObject();
            if (q.str("plateNo").equalsIgnoreCase(str(h, "plateNo"))) {
                map.addProperty("code", "1");
                map.add("historyData", h);
                return Reply.map(map);
            }
        }
        map.addProperty("code", "0");
        map.addProperty("message", "未查询到该车的续保信息，请填写车辆信息");
        return Reply.map(map);
    }

    private static JsonObject question(Store s, JsonObject d, Req q) {
        String code = q.str("code");
        for (JsonArray list : new JsonArray[]{d.getAsJsonArray("questions"), s.array("questions")}) {
            for (JsonElement e : list) {
                if (code.equals(str(e.getAsJsonObject(), "CODE"))) {
                    return Reply.map(e);
                }
            }
        }
        return Reply.error("20031", "暂无该说明");
    }

    /** The places within the radius of the given point, nearest first, with their distance in metres. */
    private static JsonObject nearbyPois(JsonObject d, Req q) {
        Double lat = q.dbl("latitude");
        Double lng = q.dbl("longitude");
        if (lat == null || lng == null) {
            return Reply.error("10001", "定位信息不能为空");
        }
        java.util.List<JsonObject> near = new java.util.ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("pois")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            double dLat = Math.toRadians(p.get("LATITUDE").getAsDouble() - lat);
            double dLng = Math.toRadians(p.get("LONGITUDE").getAsDouble() - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(p.get("LATITUDE").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
            double metres = Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
            if (metres <= d.get("poiRadiusMeters").getAsDouble()) {
                p.addProperty("DISTANCE", metres);
                p.addProperty("isSystem", true);
                near.add(p);
            }
        }
        near.sort(java.util.Comparator.comparingDouble(p -> p.get("DISTANCE").getAsDouble()));
        JsonArray list = new JsonArray();
        near.forEach(list::add);
        return Reply.list(list);
    }
}
