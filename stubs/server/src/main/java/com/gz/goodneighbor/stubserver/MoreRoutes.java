/*
 * Registers handlers that answer the app's partner, VIP, policy, assessment, insurance-account,
 * location, question and car-quote requests from the Store's JSON data, mostly its "more" part,
 * with the organisation read from its "mine" part. Before any route is registered, each entry of
 * "insuranceAccounts" is merged field by field into the profile of the user with that id, so later
 * handlers read those fields from the profile. Several handlers change the shared data in place:
 * saving an account, deleting a policy, reviewing a task, and quoting, which adds a policy with
 * its quotes and dynamics that the later policy actions find by BDID, ORDERID and company and move
 * through STATUS codes.
 */
package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.gz.goodneighbor.stubserver.Store.str;

/** Partners, VIP, policies, assessment, account, insurance, location, questions, push. */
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
        // Assessment by rank: 1 the departments, 2 a department's groups, 3 a group's persons.
        r.put("user/kaoheList", q -> Reply.page(assessRows(s, d, q.str("rank"), q.str("classId"), q.str("groupId")), q));
        r.put("user/kaoheInfo", q -> assessHead(s, d, q));
        r.put("user/getmanagerclass", q -> managedClasses(s, d, q));
        r.put("user/getcrew", q -> Reply.page(assessRows(s, d, "3", q.str("classId"), ""), q));
        r.put("user/updateUserLogin", q -> updateUserLogin(s, q));
        r.put("task/getmyassessinfo", q -> assessTaskInfo(d, q));
        r.put("task/updateassessinfo", q -> reviewAssessTask(s, d, q));
        // A policy's detail, its quoting companies, dynamics and actions; UnionPay pay (nothing is paid).
        r.put("cdg/baodaninfo", q -> policyInfo(s, d, q));
        r.put("cdg/baodancompany", q -> policyCompanies(s, d, q));
        r.put("cdg/baodandynamiclist", q -> policyDynamics(d, q));
        r.put("cdg/material", q -> addMaterial(d, q));
        r.put("cdg/reminder", q -> remind(s, d, q));
        r.put("cdg/AuditInsurance", q -> submitAudit(d, q));
        r.put("cdg/updatebaodanPost", q -> updatePost(s, d, q));
        r.put("cdg/newafreshcardanger", q -> submitAgain(s, d, q));
        r.put("cdg/GetTradeCode", q -> tradeCode(s, d, q));
        r.put("cdg/getPayQrcode", q -> payQrcode(s, d, q));
        // Car-insurance quote.
        r.put("cdg/findCarinfo", q -> carModels(d, q));
        r.put("cdg/getCompanylist", q -> Reply.map(companies(s, d, q)));
        r.put("cdg/newaddcardanger", q -> quote(s, d, q));
        r.put("cdg/IDCardORC", q -> recognise());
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

    /**
     * The places around the given point, nearest first, with their distance in metres: those within
     * the radius for the plain nearby list; with a keyword or a city other than the device's (that of
     * the nearest place), as the housing search sends, all of that city's places whose TITLE holds the keyword.
     */
    private static JsonObject nearbyPois(JsonObject d, Req q) {
        Double lat = q.dbl("latitude");
        Double lng = q.dbl("longitude");
        if (lat == null || lng == null) {
            return Reply.error("10001", "定位信息不能为空");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("pois")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            double dLat = Math.toRadians(p.get("LATITUDE").getAsDouble() - lat);
            double dLng = Math.toRadians(p.get("LONGITUDE").getAsDouble() - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(p.get("LATITUDE").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
            p.addProperty("DISTANCE", (double) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
            p.addProperty("isSystem", true);
            all.add(p);
        }
        all.sort(java.util.Comparator.comparingDouble(p -> p.get("DISTANCE").getAsDouble()));
        String city = q.str("city");
        boolean nearby = q.str("keyword").isEmpty() && (city.isEmpty() || !all.isEmpty() && city.equals(str(all.get(0), "CITY")));
        JsonArray list = new JsonArray();
        for (JsonObject p : all) {
            if ((city.isEmpty() || city.equals(str(p, "CITY"))) && str(p, "TITLE").contains(q.str("keyword"))
                    && (!nearby || p.get("DISTANCE").getAsDouble() <= d.get("poiRadiusMeters").getAsDouble())) {
                list.add(p);
            }
        }
        return Reply.list(list);
    }

    // Assessment: the organisation is mine.json "classes" (departments have PARENTID "0", groups
    // name their department); users belong to one by their CLASSID.

    private static JsonArray classes(Store s) {
        return s.part("mine").getAsJsonArray("classes");
    }

    private static boolean isDepartment(JsonObject c) {
        return "0".equals(str(c, "PARENTID"));
    }

    private static JsonObject assessClass(Store s, String classId) {
        for (JsonElement e : classes(s)) {
            if (!classId.isEmpty() && classId.equals(str(e.getAsJsonObject(), "CLASSID"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The users of a class, with those of the groups under it when it is a department. */
    private static List<Store.User> members(Store s, JsonObject d, String classId) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : s.users) {
            JsonObject c = assessClass(s, str(u.profile, "CLASSID"));
            if (c != null && (classId.equals(str(c, "CLASSID")) || classId.equals(str(c, "PARENTID")))) {
                list.add(u);
            }
        }
        return list;
    }

    /** Who leads a class: its own member of rank 2 (a department) or 3 (a group). */
    static Store.User leader(Store s, JsonObject c) {
        String rank = isDepartment(c) ? "2" : "3";
        for (Store.User u : s.users) {
            if (str(c, "CLASSID").equals(str(u.profile, "CLASSID")) && rank.equals(str(u.profile, "RANK"))) {
                return u;
            }
        }
        return null;
    }

    /** The assessed tasks of these users; only today's when today is set. */
    private static List<JsonObject> tasksOf(JsonObject d, List<Store.User> users, boolean today) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Set<String> ids = new HashSet<>();
        users.forEach(u -> ids.add(u.id()));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("assessTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (ids.contains(str(t, "USERID")) && (!today || str(t, "CREATE_TIME").startsWith(day))) {
                list.add(t);
            }
        }
        return list;
    }

    /** How many of the tasks are in the status ("" for all), or, with persons, how many users they are of. */
    private static int count(List<JsonObject> tasks, String status, boolean persons) {
        Set<String> users = new HashSet<>();
        int n = 0;
        for (JsonObject t : tasks) {
            if (status.isEmpty() || status.equals(str(t, "STATUS"))) {
                n++;
                users.add(str(t, "USERID"));
            }
        }
        return persons ? users.size() : n;
    }

    /** A department's or group's row: its members' task counts. */
    private static JsonObject classRow(Store s, JsonObject d, JsonObject c) {
        List<Store.User> users = members(s, d, str(c, "CLASSID"));
        List<JsonObject> tasks = tasksOf(d, users, false);
        Store.User lead = leader(s, c);
        JsonObject o = new JsonObject();
        o.addProperty("CLASSID", str(c, "CLASSID"));
        o.addProperty("CLASS_NAME", str(c, "CLASS_NAME"));
        o.addProperty("DIRECT", str(c, "DIRECT"));
        o.addProperty("CUPIC", lead == null ? "" : str(lead.profile, "CUPIC"));
        o.addProperty("TASKCOUNT", count(tasks, "", true));
        o.addProperty("TASKCOUNTALL", tasks.size());
        o.addProperty("PASSCOUNT", count(tasks, "400", true));
        o.addProperty("USERCOUNT", users.size());
        o.addProperty("SUMNUM", count(tasks, "200", false));
        return o;
    }

    /** A person's row: their task counts, and STATUS 20 while their login awaits approval. */
    private static JsonObject personRow(JsonObject d, Store.User u) {
        List<JsonObject> tasks = tasksOf(d, Collections.singletonList(u), false);
        JsonObject o = new JsonObject();
        o.addProperty("USERID", u.id());
        o.addProperty("NAME", str(u.profile, "NAME"));
        o.addProperty("CUPIC", str(u.profile, "CUPIC"));
        o.addProperty("RANK", str(u.profile, "RANK"));
        o.addProperty("STATUS", u.pending ? 20 : 10);
        o.addProperty("SUMNUM", count(tasks, "200", false));
        o.addProperty("EXECUTECOUNT", tasks.size());
        o.addProperty("PASSCOUNT", count(tasks, "400", false));
        o.addProperty("NOTPASSCOUNT", count(tasks, "300", false));
        o.addProperty("TASKCOUNTALL", tasks.size());
        return o;
    }

    /** The rows a rank assesses: 1 the departments of the group, 2 the groups of a department, 3 the persons of a group. */
    private static JsonArray assessRows(Store s, JsonObject d, String rank, String classId, String groupId) {
        JsonArray rows = new JsonArray();
        if ("3".equals(rank)) {
            members(s, d, classId).forEach(u -> rows.add(personRow(d, u)));
            return rows;
        }
        for (JsonElement e : classes(s)) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(rank) ? isDepartment(c) && groupId.equals(str(c, "GROUPID"))
                    : "2".equals(rank) && !classId.isEmpty() && classId.equals(str(c, "PARENTID"))) {
                rows.add(classRow(s, d, c));
            }
        }
        return rows;
    }

    /** The head of a department's or group's assessment: its leader and today's and all task counts. */
    private static JsonObject assessHead(Store s, JsonObject d, Req q) {
        JsonObject c = assessClass(s, q.str("classId"));
        if (c == null) {
            return Reply.error("20040", "考核组不存在");
        }
        List<Store.User> users = members(s, d, str(c, "CLASSID"));
        List<JsonObject> all = tasksOf(d, users, false);
        List<JsonObject> today = tasksOf(d, users, true);
        Store.User lead = leader(s, c);
        JsonObject o = new JsonObject();
        o.addProperty("CLASSID", str(c, "CLASSID"));
        o.addProperty("CLASS_NAME", str(c, "CLASS_NAME"));
        o.addProperty("USERID", lead == null ? "" : lead.id());
        o.addProperty("RANK", lead == null ? "" : str(lead.profile, "RANK"));
        o.addProperty("CUNAME", lead == null ? "" : str(lead.profile, "NAME"));
        o.addProperty("CUPIC", lead == null ? "" : str(lead.profile, "CUPIC"));
        o.addProperty("USERTASKCOUNT", count(today, "", true));
        o.addProperty("TASKCOUNTALL", today.size());
        o.addProperty("CHECKCOUNT", count(today, "200", false));
        o.addProperty("PASSCOUNT", count(today, "400", false));
        o.addProperty("NOTPASSCOUNT", count(today, "300", false));
        o.addProperty("EXECUTECOUNTALL", all.size());
        o.addProperty("NOTCHECKCOUNTALL", count(all, "200", false));
        o.addProperty("PASSCOUNTALL", count(all, "400", false));
        o.addProperty("NOTPASSCOUNTALL", count(all, "300", false));
        o.addProperty("USERCOUNT", users.size());
        JsonObject info = new JsonObject();
        info.add("info", o);
        return Reply.ok(info);
    }

    /** The classes the user manages by rank: the departments (1), their department's groups (2), their own group (3). */
    private static JsonObject managedClasses(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        String rank = str(u.profile, "RANK");
        JsonArray rows = new JsonArray();
        if ("3".equals(rank)) {
            JsonObject c = assessClass(s, str(u.profile, "CLASSID"));
            if (c != null) {
                rows.add(classRow(s, d, c));
            }
        } else {
            rows = assessRows(s, d, rank, str(u.profile, "CLASSID"), str(u.profile, "GROUPID"));
        }
        return Reply.page(rows, q);
    }

    /** A leader approves a member's login (status 10) or takes them off the group (status 0). */
    private static JsonObject updateUserLogin(Store s, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        Store.User member = s.userById(q.str("squserId"));
        if (member == null) {
            return Reply.error("20041", "该组员不存在");
        }
        if (!"1".equals(str(u.profile, "RANK")) && !"2".equals(str(u.profile, "RANK")) && !"3".equals(str(u.profile, "RANK"))) {
            return Reply.error("20042", "您没有审核权限");
        }
        switch (q.str("status")) {
            case "10":
                member.pending = false;
                return Reply.ok();
            case "0":
                member.profile.remove("CLASSID");
                member.profile.remove("CLASS_NAME");
                return Reply.ok();
            default:
                return Reply.error("10001", "状态不正确");
        }
    }

    private static JsonObject assessTask(JsonObject d, Req q) {
        for (JsonElement e : d.getAsJsonArray("assessTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (q.str("id").equals(str(t, "ID")) && q.str("userId").equals(str(t, "USERID"))) {
                return t;
            }
        }
        return null;
    }

    /** One assessed task with its proof and review, as a one-item "map" list. */
    private static JsonObject assessTaskInfo(JsonObject d, Req q) {
        JsonObject t = assessTask(d, q);
        if (t == null) {
            return Reply.error("20043", "任务不存在");
        }
        JsonArray list = new JsonArray();
        list.add(t);
        return Reply.map(list);
    }

    /** Passes (400) or fails (300, with a reason) an unreviewed task; the reviewer is recorded. */
    private static JsonObject reviewAssessTask(Store s, JsonObject d, Req q) {
        Store.User reviewer = s.userById(q.str("shuserId"));
        if (reviewer == null) {
            return noUser();
        }
        JsonObject t = assessTask(d, q);
        String status = q.str("status");
        if (t == null) {
            return Reply.error("20043", "任务不存在");
        } else if (!"300".equals(status) && !"400".equals(status)) {
            return Reply.error("10001", "审核状态不正确");
        } else if ("300".equals(status) && q.str("shcontent").isEmpty()) {
            return Reply.error("10001", "请输入原因");
        } else if (!"200".equals(str(t, "STATUS"))) {
            return Reply.error("20044", "该任务已审核");
        }
        t.addProperty("STATUS", status);
        t.addProperty("SHCONTENT", q.str("shcontent"));
        t.addProperty("SHUSERID", reviewer.id());
        t.addProperty("SHNAME", str(reviewer.profile, "NAME"));
        return Reply.ok();
    }

    // Policies: more.json "policies" (with their detail), "policyQuotes" (one per company that
    // quoted a policy, by its BDID and ORDERID) and "policyDynamics" (by ORDERID).

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static JsonObject policy(JsonObject d, Store.User u, String field, String value) {
        for (JsonElement e : d.getAsJsonArray("policies")) {
            JsonObject p = e.getAsJsonObject();
            if (!value.isEmpty() && value.equals(str(p, field)) && u.id().equals(str(p, "USERID"))) {
                return p;
            }
        }
        return null;
    }

    /** A company's quote of an order; the app names the company by COMPANYID or INSURANCECOMPANYID. */
    private static JsonObject policyQuote(JsonObject d, String orderId, String companyId) {
        for (JsonElement e : d.getAsJsonArray("policyQuotes")) {
            JsonObject o = e.getAsJsonObject();
            if (orderId.equals(str(o, "ORDERID")) && !companyId.isEmpty()
                    && (companyId.equals(str(o, "COMPANYID")) || companyId.equals(str(o, "INSURANCECOMPANYID")))) {
                return o;
            }
        }
        return null;
    }

    private static void addDynamic(JsonObject d, String orderId, String companyId, String message) {
        int sort = 1;
        for (JsonElement e : d.getAsJsonArray("policyDynamics")) {
            sort += orderId.equals(str(e.getAsJsonObject(), "ORDERID")) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("ORDERID", orderId);
        o.addProperty("COMPANYID", Integer.parseInt(companyId));
        o.addProperty("CREATE_TIME", TIME.format(new Date()));
        o.addProperty("MESSAGE", message);
        o.addProperty("SORT", sort);
        d.getAsJsonArray("policyDynamics").add(o);
    }

    private static JsonObject policyInfo(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        JsonObject p = policy(d, u, "BDID", q.str("bdId"));
        if (p == null) {
            return Reply.error("20030", "保单不存在");
        }
        JsonObject o = new JsonObject();
        o.add("info", p);
        return Reply.ok(o);
    }

    private static JsonObject policyCompanies(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        if (policy(d, u, "BDID", q.str("bdId")) == null) {
            return Reply.error("20030", "保单不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : HomeRoutes.where(d.getAsJsonArray("policyQuotes"), "BDID", q.str("bdId"))) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            // A company that takes online payment (ONLINEPAY) sends its cashier: here the quote's unpaid bill page.
            if ("1".equals(str(HomeRoutes.find(d.getAsJsonArray("quoteCompanies"), "CID", str(o, "COMPANYID")), "ONLINEPAY"))) {
                o.addProperty("PAYURL", s.baseUrl + "pay/unionpay?ordercode=" + str(o, "ORDERCODE"));
            }
            rows.add(o);
        }
        return Reply.list(rows);
    }

    /** An order's dynamics, newest (highest SORT) first, each with the server's time for the app's "how long ago". */
    private static JsonObject policyDynamics(JsonObject d, Req q) {
        String now = TIME.format(new Date());
        JsonArray rows = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(HomeRoutes.where(d.getAsJsonArray("policyDynamics"), "ORDERID", q.str("orderIdlzb")), "SORT", true)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("CURRENT_TIME", now);
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", Reply.pageOf(rows, q));
        return Reply.ok(o);
    }

    /** The account service's own {"result":{"code","message"}} answer ("1" success) that the policy actions read. */
    private static JsonObject result(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("result", result);
        return Reply.ok(o);
    }

    /** Supplements uploaded to a quote (urlpath: pictures joined by commas): added to its URLPATH; a quote waiting for them goes on. */
    private static JsonObject addMaterial(JsonObject d, Req q) {
        JsonObject o = policyQuote(d, q.str("orderId"), q.str("applyQouteCompanyId"));
        String urls = q.str("urlpath").replaceAll("^,+|,+$", "");
        if (o == null) {
            return result("0", "报价不存在");
        } else if (urls.isEmpty()) {
            return result("0", "请上传资料");
        }
        // Each picture is kept followed by a comma, as the supplements screen splits them.
        o.addProperty("URLPATH", str(o, "URLPATH") + urls + ",");
        String[][] next = {{"40", "70"}, {"55", "50"}, {"85", "80"}, {"110", "100"}};
        for (String[] n : next) {
            if (n[0].equals(str(o, "STATUS"))) {
                o.addProperty("STATUS", n[1]);
            }
        }
        addDynamic(d, str(o, "ORDERID"), str(o, "COMPANYID"), str(o, "INSURANCECOMNAME") + "补传资料，等待审核");
        return result("1", "上传成功");
    }

    /** A reminder on a quote that waits on the company (manual quote, audit, paid, issued). */
    private static JsonObject remind(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        JsonObject info = new JsonObject();
        JsonObject o = policy(d, u, "ORDERID", q.str("orderIdlzb")) == null ? null
                : policyQuote(d, q.str("orderIdlzb"), q.str("insuranceCompanyId"));
        if (o == null) {
            info.addProperty("code", 0);
            info.addProperty("message", "保单不存在");
        } else if (!java.util.Arrays.asList("10", "70", "80", "100").contains(str(o, "STATUS"))) {
            info.addProperty("code", 0);
            info.addProperty("message", "当前状态无需催单");
        } else {
            addDynamic(d, str(o, "ORDERID"), str(o, "COMPANYID"), "已催促" + str(o, "INSURANCECOMNAME") + "尽快处理");
            info.addProperty("code", 1);
        }
        JsonObject map = new JsonObject();
        map.add("info", info);
        return Reply.ok(map);
    }

    /** A quoted policy is submitted for audit with the applicant's contact; it is then being audited. */
    private static JsonObject submitAudit(JsonObject d, Req q) {
        JsonObject o = policyQuote(d, q.str("orderId"), q.str("applyQouteCompanyId"));
        if (o == null) {
            return result("0", "报价不存在");
        } else if (!"30".equals(str(o, "STATUS"))) {
            return result("0", "当前状态不能提交核保");
        } else if (!q.str("insuredphone").matches("1\\d{10}")) {
            return result("0", "投保人联系电话不正确");
        }
        o.addProperty("INSUREDPHONE", q.str("insuredphone"));
        o.addProperty("INSUREDADDR", q.str("insuredAddr"));
        o.addProperty("INSUREDEMALL", q.str("insuredEmall"));
        o.addProperty("STATUS", "70");
        addDynamic(d, str(o, "ORDERID"), str(o, "COMPANYID"), str(o, "INSURANCECOMNAME") + "提交核保，等待审核");
        return result("1", "提交成功");
    }

    /** How a policy awaiting payment is delivered: fetched ("0", "2") or posted ("1", to the given person). */
    private static JsonObject updatePost(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        JsonObject o = policyQuote(d, q.str("orderId"), q.str("applyQouteCompanyId"));
        if (o == null || policy(d, u, "ORDERID", q.str("orderId")) == null) {
            return Reply.error("20030", "保单不存在");
        } else if (!"50".equals(str(o, "STATUS")) && !"55".equals(str(o, "STATUS"))) {
            return Reply.error("20045", "当前状态不能填写配送方式");
        } else if ("1".equals(q.str("isPost")) && (q.str("postname").isEmpty() || q.str("postaddress").isEmpty() || q.str("postphone").isEmpty())) {
            return Reply.error("10001", "请填写收货信息");
        }
        o.addProperty("ISPOST", q.str("isPost"));
        o.addProperty("POSTNAME", q.str("postname"));
        o.addProperty("POSTADDRESS", q.str("postaddress"));
        o.addProperty("POSTPHONE", q.str("postphone"));
        return Reply.ok();
    }

    /** The quotes that failed to reach the company (status 5) are sent again and wait for a manual quote. */
    private static JsonObject submitAgain(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        JsonObject p = policy(d, u, "THIRDORDER", q.str("thirdOrder"));
        if (p == null) {
            return Reply.error("20030", "保单不存在");
        }
        int sent = 0;
        for (JsonElement e : HomeRoutes.where(d.getAsJsonArray("policyQuotes"), "BDID", str(p, "BDID"))) {
            JsonObject o = e.getAsJsonObject();
            if ("5".equals(str(o, "STATUS"))) {
                o.addProperty("STATUS", "10");
                addDynamic(d, str(o, "ORDERID"), str(o, "COMPANYID"), str(o, "INSURANCECOMNAME") + "重新提交，人工报价中");
                sent++;
            }
        }
        return sent == 0 ? Reply.error("20046", "该保单无需再次提交") : Reply.ok();
    }

    private static JsonObject payableQuote(Store s, JsonObject d, Req q, String companyId) {
        Store.User u = user(s, q);
        JsonObject o = u == null || policy(d, u, "ORDERID", q.str("orderId")) == null ? null : policyQuote(d, q.str("orderId"), companyId);
        return o != null && ("50".equals(str(o, "STATUS")) || "55".equals(str(o, "STATUS"))) ? o : null;
    }

    /**
     * The merchant order for a card payment of a quote awaiting payment. When a friend's pay code was
     * made for it, the message (empty: the app's own warning) asks to confirm first. Nothing is paid.
     */
    private static JsonObject tradeCode(Store s, JsonObject d, Req q) {
        JsonObject o = payableQuote(s, d, q, q.str("insuranceCompanyId"));
        if (o == null) {
            return Reply.error("20047", "该保单不在待支付状态");
        }
        String code = "YL" + str(o, "ORDERCODE") + s.nextSerial();
        o.addProperty("TRADECODE", code);
        JsonObject map = new JsonObject();
        map.addProperty("dealordercode", code);
        if (o.has("PAYQRCODE")) {
            map.addProperty("message", "");
        }
        return Reply.map(map);
    }

    /** A friend's pay code for a quote awaiting payment: the text its QR holds. Nothing is paid. */
    private static JsonObject payQrcode(Store s, JsonObject d, Req q) {
        JsonObject map = new JsonObject();
        JsonObject o = null;
        for (JsonElement e : d.getAsJsonArray("policyQuotes")) {
            if (o == null && !q.str("ordercode").isEmpty() && q.str("ordercode").equals(str(e.getAsJsonObject(), "ORDERCODE"))) {
                o = payableQuote(s, d, q, str(e.getAsJsonObject(), "COMPANYID"));
            }
        }
        if (o == null) {
            map.addProperty("errCode", "FAIL");
            map.addProperty("errMsg", "该保单不在待支付状态");
            return Reply.map(map);
        }
        String text = s.baseUrl + "pay/unionpay?ordercode=" + str(o, "ORDERCODE") + "&amount=" + str(o, "REALTOTALPREMIUM");
        o.addProperty("PAYQRCODE", text);
        map.addProperty("errCode", "SUCCESS");
        map.addProperty("billQRCode", text);
        return Reply.map(map);
    }

    // Car-insurance quote: more.json "carModels", "quoteCompanies" (RATE scales their premium).

    /** The models of a brand (the model text the user typed, without spaces, either way contained), with the car's VIN. */
    private static JsonObject carModels(JsonObject d, Req q) {
        String brand = q.str("brandName").replace(" ", "").toUpperCase();
        JsonObject map = new JsonObject();
        if (brand.isEmpty()) {
            map.addProperty("code", "0");
            map.addProperty("message", "请填写品牌型号");
            return Reply.map(map);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("carModels")) {
            JsonObject m = e.getAsJsonObject();
            String b = str(m, "brandName").toUpperCase();
            if (b.contains(brand) || brand.contains(b)) {
                JsonObject o = m.deepCopy();
                o.addProperty("vehicleIn", q.str("vehicleIn"));
                list.add(o);
            }
        }
        map.addProperty("code", "1");
        map.add("vehicleInfoList", list);
        return Reply.map(map);
    }

    private static JsonArray companies(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        return u == null ? new JsonArray() : HomeRoutes.where(d.getAsJsonArray("quoteCompanies"), "GROUPID", str(u.profile, "GROUPID"));
    }

    /** The "objects" form the quote sends (key=value&..., values unencoded JSON). */
    private static Map<String, String> objects(String form) {
        Map<String, String> map = new java.util.HashMap<>();
        for (String part : form.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return map;
    }

    /**
     * Quotes a car with each chosen company and saves it as a negotiating policy of the user, its
     * quotes waiting to be submitted for audit. The compulsory cover is 950 (under 6 seats) or 1100,
     * the vehicle tax 360 or 420; of the commercial covers, the vehicle loss costs 1.2% of the car's
     * price, a cover with an amount 0.12% of it, another 0.3% of the price, and a waiver 15% of the
     * cover before it; the company's RATE scales the premiums. The answer is the account
     * service's {"lzb": "<json>"} text.
     */
    private static JsonObject quote(Store s, JsonObject d, Req q) {
        Store.User u = user(s, q);
        if (u == null) {
            return noUser();
        }
        JsonObject lzb = new JsonObject();
        Map<String, String> objects = objects(q.str("objects"));
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : objects.getOrDefault("applyQouteCompanyIds", "").split(",")) {
            for (JsonElement e : companies(s, d, q)) {
                if (id.trim().equals(str(e.getAsJsonObject(), "CNUMBER"))) {
                    chosen.add(e.getAsJsonObject());
                }
            }
        }
        if (str(u.profile, "YWNAME").isEmpty() || !str(u.profile, "YWNAME").equals(q.str("name"))
                || !str(u.profile, "PASSWORD").equals(q.str("password"))) {
            lzb.addProperty("code", "0");
            lzb.addProperty("message", "车险账户名或密码错误");
        } else if (q.str("car_no").isEmpty() && !"1".equals(q.str("isnew_car"))) {
            lzb.addProperty("code", "0");
            lzb.addProperty("message", "车牌号不能为空");
        } else if (chosen.isEmpty()) {
            lzb.addProperty("code", "0");
            lzb.addProperty("message", "请选择保险公司");
        } else {
            int serial = s.nextSerial();
            String orderId = "LZB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + serial;
            String bdId = "bd" + serial;
            boolean big = q.num("picture", 5) >= 6;
            boolean jq = !"false".equals(objects.get("insuranceJQ"));
            JsonArray cost;
            double price;
            try {
                cost = com.google.gson.JsonParser.parseString(objects.getOrDefault("insuranceCost", "[]")).getAsJsonArray();
                price = Store.num(com.google.gson.JsonParser.parseString(objects.getOrDefault("autoInfo", "{}")).getAsJsonObject(), "purchaseprice");
            } catch (RuntimeException e) {
                cost = new JsonArray();
                price = 0;
            }
            JsonArray quoteDatas = new JsonArray();
            for (JsonObject c : chosen) {
                double rate = c.get("RATE").getAsDouble();
                int premiumJQ = jq ? (int) Math.round((big ? 1100 : 950) * rate) : 0;
                int tax = jq ? (big ? 420 : 360) : 0;
                JsonArray detail = new JsonArray();
                JsonArray baoxiang = new JsonArray();
                double commercial = 0;
                double last = 0;
                for (JsonElement e : cost) {
                    JsonObject i = e.getAsJsonObject();
                    double amount = Store.num(i, "insurenceAmount");
                    double base = str(i, "insuranceCode").startsWith("buji") ? last * 0.15
                            : amount > 0 ? amount * 0.0012 : price * ("chesun".equals(str(i, "insuranceCode")) ? 0.012 : 0.003);
                    double premium = Math.round(base * rate * 100) / 100.0;
                    last = premium;
                    commercial += premium;
                    JsonObject item = new JsonObject();
                    item.addProperty("insuranceCode", str(i, "insuranceCode"));
                    item.addProperty("insuranceName", str(i, "insuranceName"));
                    item.addProperty("insurenceAmount", (int) amount);
                    item.addProperty("insurencePremium", premium);
                    detail.add(item);
                    JsonObject b = new JsonObject();
                    b.addProperty("INSURANCECODE", str(i, "insuranceCode"));
                    b.addProperty("INSURANCENAME", str(i, "insuranceName"));
                    b.addProperty("INSURENCEAMOUNT", String.valueOf((int) amount));
                    b.addProperty("INSURENCEPREMIUM", String.valueOf(premium));
                    baoxiang.add(b);
                }
                double total = Math.round((premiumJQ + tax + commercial) * 100) / 100.0;
                JsonObject t = new JsonObject();
                t.addProperty("InsuranceComCode", str(c, "CCODE"));
                t.addProperty("insuranceComName", str(c, "CNAME"));
                t.addProperty("insuranceCompanyId", str(c, "CID"));
                t.addProperty("premiumJQ", premiumJQ);
                t.addProperty("taxExpenses", tax);
                t.addProperty("realTotalPremium", total);
                t.addProperty("total", total);
                t.addProperty("isHasJQ", jq ? 1 : 0);
                t.addProperty("startTimeJQ", q.str("insuranceBeginTimeJQ"));
                t.addProperty("startTimeSY", q.str("insuranceBeginTimeSY"));
                JsonObject display = new JsonObject();
                display.add("total", t);
                display.add("detail", detail);
                JsonObject r = new JsonObject();
                r.addProperty("applyQouteCompanyId", str(c, "CID"));
                r.addProperty("applyQouteCompanyName", str(c, "CNAME"));
                r.addProperty("applyQouteCompanyCode", str(c, "CCODE"));
                r.addProperty("code", "1");
                r.addProperty("orderId", orderId);
                r.add("displayData", display);
                quoteDatas.add(r);

                JsonObject saved = new JsonObject();
                saved.addProperty("BDID", bdId);
                saved.addProperty("ORDERID", orderId);
                saved.addProperty("COMPANYID", str(c, "CID"));
                saved.addProperty("INSURANCECOMPANYID", str(c, "CID"));
                saved.addProperty("INSURANCECOMNAME", str(c, "CNAME"));
                saved.addProperty("INSURANCECOMCODE", str(c, "CCODE"));
                saved.addProperty("ORDERCODE", "OC" + serial + str(c, "CID"));
                saved.addProperty("STATUS", "30");
                saved.addProperty("REALTOTALPREMIUM", String.format("%.2f", total));
                saved.addProperty("PREMIUMJQ", String.valueOf(premiumJQ));
                saved.addProperty("TAXEXPENSES", String.valueOf(tax));
                saved.addProperty("CREATE_TIME", TIME.format(new Date()));
                saved.addProperty("URLPATH", "");
                saved.add("BAOXIANG", baoxiang);
                d.getAsJsonArray("policyQuotes").add(saved);
                addDynamic(d, orderId, str(c, "CID"), str(c, "CNAME") + "报价成功，待提交核保");
            }
            JsonObject p = new JsonObject();
            p.addProperty("BDID", bdId);
            p.addProperty("USERID", u.id());
            p.addProperty("STATUS", "20");
            p.addProperty("ORDERID", orderId);
            p.addProperty("CUID", "");
            p.addProperty("CUNAME", q.str("cuname"));
            p.addProperty("CUENAME", q.str("car_no"));
            p.addProperty("TOUPERSON", q.str("touperson"));
            p.addProperty("TOUNAME", q.str("touname"));
            p.addProperty("CREATE_TIME", TIME.format(new Date()));
            p.addProperty("CAR_NO", q.str("car_no"));
            p.addProperty("DISCERN_NO", q.str("discern_no"));
            p.addProperty("ENGINE_NO", q.str("engine_no"));
            p.addProperty("BRAND_NO", q.str("brand_no"));
            p.addProperty("OLDINSURANCECOMPANY", q.str("oldinsuranceCompany"));
            p.addProperty("THIRDORDER", "TO" + serial);
            p.addProperty("ISNEW_CAR", q.str("isnew_car"));
            p.addProperty("OBJECTS", q.str("objects"));
            p.addProperty("CARDG_GROUPID", "cg" + serial);
            d.getAsJsonArray("policies").add(p);
            lzb.addProperty("code", "1");
            lzb.add("quoteDatas", quoteDatas);
            lzb.addProperty("cardg_groupId", "cg" + serial);
        }
        JsonObject map = new JsonObject();
        map.addProperty("lzb", lzb.toString());
        return Reply.map(map);
    }

    /** The stub does no image recognition: the answer recognises nothing, and the user types the fields. */
    private static JsonObject recognise() {
        JsonObject map = new JsonObject();
        map.addProperty("message", "未识别到证件信息，请手动填写");
        return Reply.map(map);
    }
}
