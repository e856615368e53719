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

/** The personal centre: user info, settings, community, cards, problems, clients, templates, gold, live codes, messages, groups. */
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
        r.put("user/getMyDepartmentClass", q -> myClass(s, m, q));
        r.put("user/getDepartmentListByGroupId", q -> Reply.list(HomeRoutes.where(HomeRoutes.where(m.getAsJsonArray("classes"), "GROUPID", groupOf(s, q)), "PARENTID", "0")));
        r.put("user/getClassListByDepartment", q -> Reply.list(q.str("departmentId").isEmpty() ? new JsonArray()
                : withLeaders(s, HomeRoutes.where(m.getAsJsonArray("classes"), "PARENTID", q.str("departmentId")))));
        r.put("user/updateUserClass", q -> updateClass(s, m, q));
        r.put("user/bindUserIndex", q -> Reply.map(m.getAsJsonObject("communityTips")));
        r.put("user/userNeighbourhood", q -> neighbourhood(s, m, q));
        r.put("user/bindUserNeighbourhood", q -> saveNeighbourhood(s, m, q, false));
        r.put("user/updateUserNeighbourhood", q -> saveNeighbourhood(s, m, q, true));
        r.put("user/flushUserCertificatePic", q -> flushCertificate(s, m, q));
        r.put("cardVoucher/getMyCardVoucherList", q -> tickets(s, m, q));
        r.put("message/getFAQtypeList", q -> faqTypes(m, q));
        r.put("message/faqList", q -> faqSearch(m, q));
        r.put("message/faqDetail", q -> faqDetail(m, q));
        r.put("user/customers", q -> customers(s, m, q));
        r.put("user/updateCustomer", q -> updateCustomer(s, m, q));
        r.put("user/customer", q -> customerDetail(m, q));
        r.put("cdg/getCustomerList", q -> carCustomers(m, q));
        r.put("cdg/addCustomer", q -> addCarCustomer(s, m, q));
        r.put("user/customertotal", q -> customerTotal(m, q));
        r.put("user/customertags", q -> customerTags(m, q));
        r.put("message/addFAQFB", q -> faqFeedback(s, m, q));
        r.put("task/userTaskDemoList", q -> Reply.page(mine(m, "tasks", q.str("userId")), q));
        r.put("user/getListDetail", q -> goldRecords(m, q));
        r.put("liveCode/findCodeList", q -> liveCodes(m, q));
        r.put("liveCode/findCodeTableOne", q -> liveCode(m, q));
        r.put("liveCode/createLiveCode", q -> saveLiveCode(s, m, q));
        r.put("liveCode/isMultipleLiveCode", q -> multipleLiveCode(s, q));
        r.put("message/getMessageTypeList", q -> messageTypes(m, q));
        r.put("message/messageList", q -> messageList(m, q));
        r.put("message/deleteMessage", q -> updateMessages(m, q));
        r.put("tem/getmodelist", q -> Reply.list(HomeRoutes.sorted(m.getAsJsonArray("templates"), "CREATE_TIME", true)));
        r.put("task/userDemoList", q -> Reply.page(HomeRoutes.sorted(mine(m, "userTemplates", q.str("userId")), "CREATE_TIME", true), q));
        r.put("tem/addtem", q -> addTemplate(s, m, q));
        r.put("user/wxrecordlist", q -> wxRecords(m, q));
        r.put("user/wxgrouplist", q -> wxGroups(m, q));
        r.put("user/delWxgroup", q -> delWxGroups(m, q));
        r.put("user/addusergWxgroup", q -> saveWxGroup(s, m, q, false));
        r.put("user/updateWxgroup", q -> saveWxGroup(s, m, q, true));
        r.put("user/changeMobile", q -> changeMobile(s, q));
        r.put("cdg/getCustomerinfoTop", q -> carCustomerTop(m, q));
        r.put("cdg/editCarandcustomer", q -> editCarCustomer(m, q));
        r.put("cdg/getCustomerinfoend", q -> q.str("cuId").isEmpty() ? Reply.error("20032", "客户不存在")
                : Reply.page(HomeRoutes.sorted(HomeRoutes.where(mine(m, "chatRecords", q.str("userId")), "CUID", q.str("cuId")), "CREATE_TIME", true), q));
        r.put("cdg/addchatrecord", q -> addChat(s, m, q));
        r.put("cdg/getCustomerinfoent", q -> q.str("cuId").isEmpty() ? Reply.error("20032", "客户不存在") : Reply.page(reminds(m, q), q));
        r.put("cdg/addcustomerremind", q -> addRemind(s, m, q));
        r.put("cdg/updatecustomerremind", q -> updateReminds(m, q));
        r.put("vippurchase/buyVip", q -> buyVip(s, m, q));

        // Partners: the level-1 partners' people and orders join the partner customers and orders of the more part.
        JsonObject more = s.part("more");
        more.getAsJsonArray("partnerCustomers").addAll(m.getAsJsonArray("partnerCustomers"));
        more.getAsJsonArray("partnerOrders").addAll(m.getAsJsonArray("partnerOrders"));
        for (JsonElement e : m.getAsJsonArray("partnerUsers")) {
            s.users.add(new Store.User(e.getAsJsonObject().getAsJsonObject("profile"), str(e.getAsJsonObject(), "password"), "", new JsonObject(), 0, false));
        }
        // A user's BINDSTATUS is the state of their community application ("-1": none), as the screens branch on it.
        for (Store.User u : s.users) {
            JsonArray own = mine(m, "communities", u.id());
            u.profile.addProperty("BINDSTATUS", own.size() == 0 ? "-1" : str(own.get(0).getAsJsonObject(), "STATUS"));
        }
        r.put("partner/monthSales", q -> monthSales(s, more, q));
        r.put("partner/monthSalesShopOrderList", q -> Reply.page(partnerOrders(s, more, q, "all", "", true), q));
        r.put("partner/customerShopOrderList", q -> Reply.page(partnerOrders(s, more, q, q.str("customerType"), q.str("openId"), false), q));
        r.put("partnerAppUser/getUserOrderlist", q -> Reply.page(partnerOrders(s, more, q, q.str("status"), q.str("customerOpenId"), false), q));
        r.put("partnerAppUser/partnerShopOrderList", q -> Reply.page(partnerOrders(s, more, q, q.str("status"), "", true), q));
        r.put("partnerAppUser/salesShopOrderList", q -> Reply.page(partnerOrders(s, more, q, q.str("status"), "", true), q));
        r.put("partner/getMyPersonalList", q -> Reply.page(inPeriod(persons(s, more, q.str("userId"), "t".equals(q.str("recommended")) ? "team" : "he"), "REGTIME", q), q));
        r.put("partner/getMyOtherMembersList", q -> Reply.page(inPeriod(persons(s, more, q.str("userId"), "ke"), "REGTIME", q), q));
        r.put("partnerAppUser/partnerGetUser", q -> Reply.page(persons(s, more, q.str("userId"), q.str("status")), q));
        r.put("partnerAppUser/partnerPersonalCenter", q -> partnersPartnerCenter(s, m, more, q));
        r.put("partnerAppUser/partnerSalesData", q -> partnerSalesData(s, more, q));
        r.put("partnerAppUser/requestMoneyRecord", q -> withdrawals(m, q));
    }

    /** The part's items of one user (none without a user). */
    private static JsonArray mine(JsonObject m, String key, String userId) {
        return userId.isEmpty() ? new JsonArray() : HomeRoutes.where(m.getAsJsonArray(key), "USERID", userId);
    }

    /** Sets each given field on the user's profile, under the profile's (upper case) name; a company or post id also sets its name, a community id (utilid) its TITLE. */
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
                u.profile.addProperty(company ? "COMPANY" : "POST", str(named.get(0).getAsJsonObject(), company ? "COMPANY" : "POST"));
            }
            if (field.equals("UTILID")) {
                JsonObject community = HomeRoutes.find(s.part("more").getAsJsonArray("pois"), "ID", value);
                u.profile.addProperty("TITLE", community == null ? "" : str(community, "TITLE"));
            }
            if (value.equals("true") || value.equals("false")) {
                u.profile.addProperty(field, Boolean.parseBoolean(value));
            } else {
                u.profile.addProperty(field, value);
            }
        }
        return Reply.ok();
    }

    /** The group of the request's user (nothing matches without one). */
    private static String groupOf(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        return u == null ? "-" : str(u.profile, "GROUPID");
    }

    /** The class (CLASSID) of the group's tree, or null. */
    private static JsonObject classOf(JsonObject m, String group, String classId) {
        for (JsonElement e : HomeRoutes.where(m.getAsJsonArray("classes"), "GROUPID", group)) {
            if (!classId.isEmpty() && str(e.getAsJsonObject(), "CLASSID").equals(classId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's class and its department. */
    private static JsonObject myClass(Store s, JsonObject m, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject o = new JsonObject();
        JsonObject c = classOf(m, str(u.profile, "GROUPID"), str(u.profile, "CLASSID"));
        if (c != null) {
            JsonObject dep = classOf(m, str(u.profile, "GROUPID"), str(c, "PARENTID"));
            o.addProperty("CLASSID", str(c, "CLASSID"));
            o.addProperty("CLASS_NAME", str(c, "CLASS_NAME"));
            o.addProperty("DEPARTMENTID", dep == null ? "" : str(dep, "CLASSID"));
            o.addProperty("DEPARTMENTNAME", dep == null ? "" : str(dep, "CLASS_NAME"));
        }
        return Reply.map(o);
    }

    /** Copies of a department's groups, each with its leader's USERID ("" for none), which the app sends back as parentId. */
    private static JsonArray withLeaders(Store s, JsonArray groups) {
        JsonArray out = new JsonArray();
        for (JsonElement e : groups) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            Store.User lead = MoreRoutes.leader(s, c);
            c.addProperty("USERID", lead == null ? "" : lead.id());
            out.add(c);
        }
        return out;
    }

    /** Moves the user to a group (classId) of a department under its leader (parentId): the profile's class and department names follow. */
    private static JsonObject updateClass(Store s, JsonObject m, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject c = classOf(m, str(u.profile, "GROUPID"), q.str("classId"));
        JsonObject dep = c == null ? null : classOf(m, str(u.profile, "GROUPID"), str(c, "PARENTID"));
        Store.User lead = dep == null ? null : MoreRoutes.leader(s, c);
        if (dep == null || !q.str("parentId").equals(lead == null ? "" : lead.id())) {
            return Reply.error("10001", "请选择部门下的小组");
        }
        u.profile.addProperty("CLASSID", str(c, "CLASSID"));
        u.profile.addProperty("CLASS_NAME", str(c, "CLASS_NAME"));
        u.profile.addProperty("BUNAME", str(dep, "CLASS_NAME"));
        return Reply.ok();
    }

    private static JsonObject neighbourhood(Store s, JsonObject m, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonArray own = mine(m, "communities", q.str("userId"));
        return own.size() == 0 ? Reply.error("20030", "您还未申请社区专员") : Reply.map(own.get(0));
    }

    /** An application to be the community's agent (or its correction): it waits for review (STATUS and BINDSTATUS "0"). */
    private static JsonObject saveNeighbourhood(Store s, JsonObject m, Req q, boolean update) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (q.str("title").isEmpty() || q.str("address").isEmpty()) {
            return Reply.error("10001", "请选择小区");
        }
        JsonArray own = mine(m, "communities", u.id());
        JsonObject c;
        if (update) {
            JsonArray found = HomeRoutes.where(own, "ID", q.str("id"));
            if (q.str("id").isEmpty() || found.size() == 0) {
                return Reply.error("20031", "社区专员信息不存在");
            }
            c = found.get(0).getAsJsonObject();
        } else {
            if (own.size() > 0) {
                return Reply.error("20033", "您已提交过申请");
            }
            c = new JsonObject();
            c.addProperty("USERID", u.id());
            c.addProperty("ID", "nb" + s.nextSerial());
            c.addProperty("CUNAME", str(u.profile, "NAME"));
            c.addProperty("CLICKNUMBER", 0);
            m.getAsJsonArray("communities").add(c);
        }
        for (String key : new String[]{"address", "title", "pic", "pic1", "cardfont", "userpic", "groupnumber", "remark", "utilId"}) {
            c.addProperty(key.toUpperCase(), q.str(key));
        }
        c.addProperty("CVERSIONNO", q.num("cversionno", 0));
        c.addProperty("STATUS", "0");
        u.profile.addProperty("BINDSTATUS", "0");
        return Reply.ok();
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

    /** One problem (a guide of 新手指南 too) by its faqId, as "faq". */
    private static JsonObject faqDetail(JsonObject m, Req q) {
        JsonObject faq = HomeRoutes.find(m.getAsJsonArray("faqs"), "FAQID", q.str("faqId"));
        if (faq == null) {
            return Reply.error("10001", "问题不存在");
        }
        JsonObject o = new JsonObject();
        o.add("faq", faq);
        return Reply.ok(o);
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
        // How often each client opened what the user shared: their visits (home.json "browses"), as the customer dynamics count them.
        JsonArray visits = HomeRoutes.where(HomeRoutes.home(s).getAsJsonArray("browses"), "USERID", q.str("userId"));
        for (JsonElement e : mine(m, "customers", q.str("userId"))) {
            e.getAsJsonObject().addProperty("BROWSECOUNT", HomeRoutes.where(visits, "CUID", str(e.getAsJsonObject(), "CUID")).size());
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(mine(m, "customers", q.str("userId")), field, true)) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, field) > 0 && (str(c, "NAME").contains(keyword) || str(c, "MOBILE").contains(keyword))) {
                list.add(c);
            }
        }
        return Reply.page(list, q);
    }

    /** The user's client with the given openId (or id), else null. */
    private static JsonObject customer(JsonObject m, Req q) {
        for (JsonElement e : mine(m, "customers", q.str("userId"))) {
            JsonObject c = e.getAsJsonObject();
            if ((!q.str("openId").isEmpty() && str(c, "OPENID").equals(q.str("openId")))
                    || (!q.str("id").isEmpty() && str(c, "ID").equals(q.str("id")))
                    || (!q.str("cuId").isEmpty() && str(c, "CUID").equals(q.str("cuId")))) {
                return c;
            }
        }
        return null;
    }

    private static String daysAgo(JsonObject o) {
        long at = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(o.get("DAYSAGO").getAsLong());
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(at));
    }

    /** A remark name, a birthday or a mobile of one of the user's clients. */
    private static JsonObject updateCustomer(Store s, JsonObject m, Req q) {
        JsonObject c = customer(m, q);
        if (c == null) {
            return Reply.error("20032", "客户不存在");
        }
        if (q.params.has("name")) {
            if (q.str("name").isEmpty()) {
                return Reply.error("10001", "备注名不能为空");
            }
            c.addProperty("NAME", q.str("name"));
        } else if (q.params.has("birthday")) {
            c.addProperty("BIRTHDAY", q.str("birthday"));
        } else if (q.params.has("mobile")) {
            if (!q.str("mobile").matches("1\\d{10}")) {
                return Reply.error("10001", "请输入正确的手机号");
            }
            c.addProperty("MOBILE", q.str("mobile"));
        }
        return Reply.ok();
    }

    /** {customer, relations: page of the people who came through the client}. */
    private static JsonObject customerDetail(JsonObject m, Req q) {
        JsonObject c = customer(m, q);
        if (c == null) {
            return Reply.error("20032", "客户不存在");
        }
        JsonObject customer = new JsonObject();
        for (String key : new String[]{"CUID", "CUPIC", "MOBILE", "NAME", "NICKNAME", "SEX", "BIRTHDAY"}) {
            customer.add(key, c.get(key));
        }
        JsonArray people = new JsonArray();
        int rn = 1;
        for (JsonElement e : c.getAsJsonArray("RELATIONS")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("CREATE_DATE", daysAgo(r));
            r.remove("DAYSAGO");
            r.addProperty("USERID", q.str("userId"));
            r.addProperty("RN", rn++);
            people.add(r);
        }
        JsonObject relations = Reply.pageOf(people, q);
        for (String key : new String[]{"count", "pageCount", "pageCurrent", "pageNext", "pagePrevious", "pageSize"}) {
            relations.addProperty(key, Integer.parseInt(relations.get(key).getAsString()));
        }
        JsonObject o = new JsonObject();
        o.add("customer", customer);
        o.add("relations", relations);
        return Reply.ok(o);
    }

    /** The client's shop orders: {list: [{CREATE_DATE, TOTAL}], map: {ORDERCOUNT, ORDERTOTAL}}. */
    private static JsonObject customerTotal(JsonObject m, Req q) {
        JsonObject c = customer(m, q);
        if (c == null) {
            return Reply.error("20032", "客户不存在");
        }
        JsonArray list = new JsonArray();
        double total = 0;
        for (JsonElement e : HomeRoutes.sorted(c.getAsJsonArray("ORDERS"), "DAYSAGO", true)) {
            JsonObject order = new JsonObject();
            order.addProperty("CREATE_DATE", daysAgo(e.getAsJsonObject()));
            order.add("TOTAL", e.getAsJsonObject().get("TOTAL"));
            total += e.getAsJsonObject().get("TOTAL").getAsDouble();
            list.add(order);
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("ORDERCOUNT", list.size());
        sum.addProperty("ORDERTOTAL", total);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("map", sum);
        return Reply.ok(o);
    }

    /** What the client read in the last months, counted by tag, most first. */
    private static JsonObject customerTags(JsonObject m, Req q) {
        JsonObject c = customer(m, q);
        if (c == null) {
            return Reply.error("20032", "客户不存在");
        }
        int months = q.num("months", 1);
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonElement e : c.getAsJsonArray("TAGS")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("MONTHSAGO").getAsInt() < months) {
                counts.merge(str(t, "TAG"), 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            JsonObject tag = new JsonObject();
            tag.addProperty("TAG", e.getKey());
            tag.addProperty("TAGCOUNT", String.valueOf(e.getValue()));
            list.add(tag);
        });
        return Reply.list(list);
    }

    /** {"list": page of the user's car-insurance customers}: type 0 prospects, 1 kept up; hunt searches name and mobile. */
    private static JsonObject carCustomers(JsonObject m, Req q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(HomeRoutes.where(mine(m, "carCustomers", q.str("userId")), "TYPE", q.str("type")), "CREATE_TIME", true)) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "CUENAME").contains(q.str("hunt")) || str(c, "CUMOBILE").contains(q.str("hunt"))) {
                list.add(c);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", Reply.pageOf(list, q));
        return Reply.ok(o);
    }

    /** A new prospect (TYPE 0) with the form's fields. */
    private static JsonObject addCarCustomer(Store s, JsonObject m, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (q.str("cuename").isEmpty() || !q.str("cumobile").matches("1\\d{10}")) {
            return Reply.error("10001", "请输入客户姓名和正确的手机号");
        }
        JsonObject c = new JsonObject();
        c.addProperty("USERID", q.str("userId"));
        c.addProperty("CUID", "cc" + s.nextSerial());
        c.addProperty("CAR_ID", "car-" + str(c, "CUID"));
        carFields(c, q);
        c.addProperty("TYPE", "0");
        c.addProperty("CREATE_TIME", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        m.getAsJsonArray("carCustomers").add(c);
        return Reply.ok();
    }

    /** A user's feedback on a FAQ answer. */
    private static JsonObject faqFeedback(Store s, JsonObject m, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (HomeRoutes.where(m.getAsJsonArray("faqs"), "FAQID", q.str("faqId")).size() == 0 || q.str("faqId").isEmpty()) {
            return Reply.error("10001", "问题不存在");
        }
        if (q.str("description").isEmpty()) {
            return Reply.error("10001", "请输入反馈内容");
        }
        JsonObject fb = new JsonObject();
        for (String key : new String[]{"userId", "faqId", "fbType", "description"}) {
            fb.addProperty(key, q.str(key));
        }
        m.getAsJsonArray("faqFeedbacks").add(fb);
        return Reply.ok();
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

    /** A shop as the app reads it: its codes with FAILURETIME in milliseconds, and their count. */
    private static JsonObject shopOut(JsonObject stored) {
        JsonObject shop = stored.deepCopy();
        JsonArray codes = new JsonArray();
        for (JsonElement c : shop.getAsJsonArray("CODELIST")) {
            JsonObject code = c.getAsJsonObject().deepCopy();
            if (code.has("FAILUREDAYS")) {
                code.addProperty("FAILURETIME", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(code.remove("FAILUREDAYS").getAsLong()));
            }
            codes.add(code);
        }
        shop.add("CODELIST", codes);
        shop.addProperty("CODESIZE", codes.size());
        return shop;
    }

    /** {"liveEqUrl": page of the user's shops}, in the order they were made. */
    private static JsonObject liveCodes(JsonObject m, Req q) {
        JsonArray shops = new JsonArray();
        int rn = 1;
        for (JsonElement e : mine(m, "liveCodes", q.str("userId"))) {
            JsonObject shop = shopOut(e.getAsJsonObject());
            shop.addProperty("RN", rn++);
            shops.add(shop);
        }
        JsonObject o = new JsonObject();
        o.add("liveEqUrl", Reply.pageOf(shops, q));
        return Reply.ok(o);
    }

    /** {"liveEqUrl": one of the user's shops}. */
    private static JsonObject liveCode(JsonObject m, Req q) {
        JsonArray found = HomeRoutes.where(mine(m, "liveCodes", q.str("userId")), "ID", q.str("liceId"));
        if (q.str("liceId").isEmpty() || found.size() == 0) {
            return Reply.error("20034", "活码不存在");
        }
        JsonObject o = new JsonObject();
        o.add("liveEqUrl", shopOut(found.get(0).getAsJsonObject()));
        return Reply.ok(o);
    }

    /** Creates (judge 0) or edits (judge 1, liveId) a shop: its title, scan count, order and codes (datails, deleteList). */
    private static JsonObject saveLiveCode(Store s, JsonObject m, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (q.str("titleName").isEmpty()) {
            return Reply.error("10001", "请输入活码标题");
        }
        JsonArray own = mine(m, "liveCodes", u.id());
        JsonObject shop;
        if ("1".equals(q.str("judge"))) {
            JsonArray found = HomeRoutes.where(own, "ID", q.str("liveId"));
            if (q.str("liveId").isEmpty() || found.size() == 0) {
                return Reply.error("20034", "活码不存在");
            }
            shop = found.get(0).getAsJsonObject();
        } else {
            if (own.size() > 0 && !"1".equals(str(multipleLiveCode(s, q).getAsJsonObject("returnObject").getAsJsonObject("map"), "ISMULTIPLELIVECODE"))) {
                return Reply.error("20035", "开通VIP后可创建多个活码");
            }
            shop = new JsonObject();
            shop.addProperty("USERID", u.id());
            shop.addProperty("ID", "lc" + s.nextSerial());
            shop.addProperty("EQURL", s.baseUrl + "img/livecode-" + str(shop, "ID") + ".png");
            shop.add("CODELIST", new JsonArray());
            m.getAsJsonArray("liveCodes").add(shop);
        }
        shop.addProperty("NAME", q.str("titleName"));
        shop.addProperty("SCANCOUNT", q.num("scanCount", 0));
        shop.addProperty("SORT", q.str("sort"));
        JsonArray codes = shop.getAsJsonArray("CODELIST");
        JsonElement deleted = q.params.get("deleteList");
        if (deleted != null && deleted.isJsonArray()) {
            for (JsonElement d : deleted.getAsJsonArray()) {
                for (int i = codes.size() - 1; i >= 0; i--) {
                    if (str(codes.get(i).getAsJsonObject(), "CODEID").equals(str(d.getAsJsonObject(), "codeId"))) {
                        codes.remove(i);
                    }
                }
            }
        }
        JsonElement details = q.params.get("datails");
        if (details != null && details.isJsonArray()) {
            for (JsonElement d : details.getAsJsonArray()) {
                JsonObject in = d.getAsJsonObject();
                JsonObject code = null;
                for (JsonElement c : codes) {
                    if (!str(in, "codeId").isEmpty() && str(c.getAsJsonObject(), "CODEID").equals(str(in, "codeId"))) {
                        code = c.getAsJsonObject();
                    }
                }
                if (code == null) {
                    code = new JsonObject();
                    code.addProperty("CODEID", "q" + s.nextSerial());
                    code.addProperty("SWEEPSNUMBER", 0);
                    codes.add(code);
                }
                code.addProperty("EVMURL", str(in, "equrl"));
                code.remove("FAILUREDAYS");
                try {
                    code.addProperty("FAILURETIME", new java.text.SimpleDateFormat("yyyy-MM-dd").parse(str(in, "failureTime")).getTime());
                } catch (java.text.ParseException e) {
                    return Reply.error("10001", "二维码失效时间格式错误");
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("liveCodeId", str(shop, "ID"));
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

    /** Message FLAG: 10 unread, 20 read, 0 deleted. */
    private static final int UNREAD = 10;
    private static final int DELETED = 0;

    /** The user's messages that are not deleted, of one type (all types when typeId is empty), newest first. */
    private static JsonArray messages(JsonObject m, String userId, String typeId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(HomeRoutes.where(mine(m, "messages", userId), "TYPEID", typeId), "CREATE_TIME", true)) {
            if (e.getAsJsonObject().get("FLAG").getAsInt() != DELETED) {
                list.add(e);
            }
        }
        return list;
    }

    /** The message types, each with the user's unread count (NUM) and newest message (REMARK, CREATE_TIME). */
    private static JsonObject messageTypes(JsonObject m, Req q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("messageTypes")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            JsonArray own = messages(m, q.str("userId"), str(type, "ID"));
            int unread = 0;
            for (JsonElement me : own) {
                if (me.getAsJsonObject().get("FLAG").getAsInt() == UNREAD) {
                    unread++;
                }
            }
            JsonObject newest = own.size() == 0 ? null : own.get(0).getAsJsonObject();
            type.addProperty("NUM", unread);
            type.addProperty("REMARK", newest == null ? "暂无消息" : str(newest, "MESSAGE"));
            type.addProperty("CREATE_TIME", newest == null ? "" : str(newest, "CREATE_TIME"));
            list.add(type);
        }
        return Reply.list(list);
    }

    /** A page of one type's messages, with their row numbers. */
    private static JsonObject messageList(JsonObject m, Req q) {
        JsonArray list = messages(m, q.str("userId"), q.str("type"));
        for (int i = 0; i < list.size(); i++) {
            JsonObject msg = list.get(i).getAsJsonObject().deepCopy();
            msg.addProperty("RN", i + 1);
            list.set(i, msg);
        }
        return Reply.page(list, q);
    }

    /**
     * Sets flag (0 delete, 20 read) on the messages in list[].messageId, or on all of the type when the list is empty.
     * The answer has no returnObject, as the message list reloads only on such an answer.
     */
    private static JsonObject updateMessages(JsonObject m, Req q) {
        int flag = q.num("flag", -1);
        if (flag != DELETED && flag != 20 && flag != UNREAD) {
            return Reply.error("10001", "操作类型错误");
        }
        JsonElement ids = q.params.get("list");
        Set<String> chosen = new HashSet<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                chosen.add(str(id.getAsJsonObject(), "messageId"));
            }
        }
        for (JsonElement e : messages(m, q.str("userId"), q.str("type"))) {
            JsonObject msg = e.getAsJsonObject();
            if (chosen.isEmpty() || chosen.contains(str(msg, "MESSAGEID"))) {
                msg.addProperty("FLAG", flag);
            }
        }
        return OrderRoutes.done();
    }

    /** A new template of the user from the request's fields, on the template dId. */
    private static JsonObject addTemplate(Store s, JsonObject m, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonArray base = HomeRoutes.where(m.getAsJsonArray("templates"), "DID", q.str("dId"));
        if (q.str("dId").isEmpty() || base.size() == 0) {
            return Reply.error("10001", "模板不存在");
        }
        if (q.str("share_title").isEmpty()) {
            return Reply.error("10001", "请输入标题");
        }
        JsonObject t = new JsonObject();
        t.addProperty("USERID", q.str("userId"));
        t.addProperty("UDID", "ud" + s.nextSerial());
        t.addProperty("DID", q.str("dId"));
        t.addProperty("TID", str(base.get(0).getAsJsonObject(), "TID"));
        t.addProperty("URL", str(base.get(0).getAsJsonObject(), "URL"));
        for (String key : new String[]{"share_title", "share_detail", "share_pic", "applay", "applaycount", "attention", "content", "price", "end_time"}) {
            t.addProperty(key.toUpperCase(), q.str(key));
        }
        t.addProperty("CREATE_TIME", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        m.getAsJsonArray("userTemplates").add(t);
        return Reply.ok();
    }

    /** {"list": page of the user's groups}. */
    private static JsonObject wxGroups(JsonObject m, Req q) {
        JsonObject o = new JsonObject();
        o.add("list", Reply.pageOf(HomeRoutes.sorted(mine(m, "wxGroups", q.str("userId")), "CREATE_TIME", true), q));
        return Reply.ok(o);
    }

    /** {"list": page of one of the user's groups' records}, newest first, CREATE_TIME in milliseconds as text. */
    private static JsonObject wxRecords(JsonObject m, Req q) {
        JsonArray records = new JsonArray();
        if (HomeRoutes.where(mine(m, "wxGroups", q.str("userId")), "WXGROUPID", q.str("wxgroupId")).size() > 0 && !q.str("wxgroupId").isEmpty()) {
            for (JsonElement e : HomeRoutes.sorted(HomeRoutes.where(m.getAsJsonArray("wxGroupRecords"), "WXGROUPID", q.str("wxgroupId")), "CREATE_TIME", true)) {
                // WXGroupRecordAdapter reads CREATE_TIME as milliseconds.
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("CREATE_TIME", String.valueOf(millis(str(r, "CREATE_TIME"))));
                records.add(r);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", Reply.pageOf(records, q));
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

    /** The customer and car fields of the add and edit forms (sent in either case), stored under their upper-case names. */
    private static final Set<String> CAR_FIELDS = new HashSet<>(Arrays.asList("CUENAME", "CUNAME", "CUMOBILE", "CAR_NO", "CARDID",
            "SOCIAL_SECURITY", "COMMERCIAL_INSURANCE", "FAMILY", "NATION", "NATIVE_PLACE", "CUAGE", "CARDG_END", "LAST_CARDG",
            "BUILDING_NO", "SOC_TYPE", "COM_DETAIL"));

    private static void carFields(JsonObject c, Req q) {
        for (String key : q.params.keySet()) {
            if (CAR_FIELDS.contains(key.toUpperCase())) {
                c.addProperty(key.toUpperCase(), q.str(key));
            }
        }
    }

    /** The user's car-insurance customer cuId, else null. */
    private static JsonObject carCustomer(JsonObject m, Req q) {
        JsonArray found = HomeRoutes.where(mine(m, "carCustomers", q.str("userId")), "CUID", q.str("cuId"));
        return q.str("cuId").isEmpty() || found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** {"list": [the customer with their car]}: the detail's header (CARNAME is the car owner's name of the form). */
    private static JsonObject carCustomerTop(JsonObject m, Req q) {
        JsonObject c = carCustomer(m, q);
        if (c == null) {
            return Reply.error("20032", "客户不存在");
        }
        JsonObject top = c.deepCopy();
        top.addProperty("CARNAME", str(c, "CUNAME"));
        JsonArray list = new JsonArray();
        list.add(top);
        return Reply.list(list);
    }

    /** The edit form sends no userId: the customer is the one of cuId with that car. */
    private static JsonObject editCarCustomer(JsonObject m, Req q) {
        JsonArray found = HomeRoutes.where(m.getAsJsonArray("carCustomers"), "CUID", q.str("cuId"));
        JsonObject c = q.str("cuId").isEmpty() || found.size() == 0 ? null : found.get(0).getAsJsonObject();
        if (c == null || !str(c, "CAR_ID").equals(q.str("car_Id"))) {
            return Reply.error("20032", "客户不存在");
        }
        if (q.str("cuename").isEmpty() || !q.str("cumobile").matches("1\\d{10}")) {
            return Reply.error("10001", "请输入客户姓名和正确的手机号");
        }
        carFields(c, q);
        return Reply.ok();
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** A chat with a customer (of the customer screens or of a policy's car owner). */
    private static JsonObject addChat(Store s, JsonObject m, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (q.str("cuId").isEmpty() || q.str("Content").trim().isEmpty()) {
            return Reply.error("10001", "请输入内容");
        }
        JsonObject chat = new JsonObject();
        chat.addProperty("USERID", q.str("userId"));
        chat.addProperty("CUID", q.str("cuId"));
        chat.addProperty("ID", "ch" + s.nextSerial());
        chat.addProperty("CONTENT", q.str("Content"));
        chat.addProperty("CREATE_TIME", now());
        m.getAsJsonArray("chatRecords").add(chat);
        return Reply.ok();
    }

    /** The customer's reminders that are not deleted (FLAG 0), by date. */
    private static JsonArray reminds(JsonObject m, Req q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(HomeRoutes.where(mine(m, "customerReminds", q.str("userId")), "CUID", q.str("cuId")), "T_DATE", false)) {
            if (!"0".equals(str(e.getAsJsonObject(), "FLAG"))) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonObject addRemind(Store s, JsonObject m, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (q.str("cuId").isEmpty() || q.str("T_date").isEmpty() || q.str("Msg").isEmpty()) {
            return Reply.error("10001", "内容不能为空");
        }
        JsonObject remind = new JsonObject();
        remind.addProperty("USERID", q.str("userId"));
        remind.addProperty("CUID", q.str("cuId"));
        remind.addProperty("ID", "rm" + s.nextSerial());
        remind.addProperty("MSG", q.str("Msg"));
        remind.addProperty("T_DATE", q.str("T_date"));
        remind.addProperty("FLAG", "1");
        m.getAsJsonArray("customerReminds").add(remind);
        return Reply.ok();
    }

    /** Sets list[].flag (0 delete, 1 on, 2 off) on the user's reminders list[].Id. */
    private static JsonObject updateReminds(JsonObject m, Req q) {
        JsonElement list = q.params.get("list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return Reply.error("10001", "请选择提醒");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            String flag = str(e.getAsJsonObject(), "flag");
            if (!flag.matches("[012]")) {
                return Reply.error("10001", "操作类型错误");
            }
            for (JsonElement r : HomeRoutes.where(mine(m, "customerReminds", q.str("userId")), "ID", str(e.getAsJsonObject(), "Id"))) {
                r.getAsJsonObject().addProperty("FLAG", flag);
            }
        }
        return Reply.ok();
    }

    /** The last step of the phone change: the account's mobile becomes the new one, with which it then logs in. */
    private static JsonObject changeMobile(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        String mobile = q.str("newMobile");
        if (!mobile.matches("1\\d{10}")) {
            return Reply.error("10001", "请输入正确的手机号");
        }
        if (s.userBy("MOBILE", mobile) != null) {
            return Reply.error("20030", "该手机号已注册");
        }
        u.profile.addProperty("MOBILE", mobile);
        return Reply.ok();
    }

    /** Adds a group (or edits the user's group wxgroupId); either way its size and pictures are kept as a record. */
    private static JsonObject saveWxGroup(Store s, JsonObject m, Req q, boolean update) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (q.str("wxgroupname").isEmpty() || q.str("groupsize").isEmpty()) {
            return Reply.error("10001", "请填写完整群信息");
        }
        if (q.str("grouppic").isEmpty()) {
            return Reply.error("10001", "请添加图片");
        }
        JsonObject g;
        if (update) {
            JsonArray found = HomeRoutes.where(mine(m, "wxGroups", q.str("userId")), "WXGROUPID", q.str("wxgroupId"));
            if (q.str("wxgroupId").isEmpty() || found.size() == 0) {
                return Reply.error("20036", "微信群不存在");
            }
            g = found.get(0).getAsJsonObject();
        } else {
            g = new JsonObject();
            g.addProperty("USERID", q.str("userId"));
            g.addProperty("WXGROUPID", "wg" + s.nextSerial());
            g.addProperty("CREATE_TIME", now());
            m.getAsJsonArray("wxGroups").add(g);
        }
        g.addProperty("WXGROUPNAME", q.str("wxgroupname"));
        g.addProperty("GROUPSIZE", q.str("groupsize"));
        g.addProperty("GROUPPIC", q.str("grouppic"));
        JsonObject record = new JsonObject();
        record.addProperty("WXGROUPID", str(g, "WXGROUPID"));
        record.addProperty("WX_OID", "wr" + s.nextSerial());
        record.addProperty("GROUPSIZE", q.str("groupsize"));
        record.addProperty("GROUPPIC", q.str("grouppic"));
        record.addProperty("CREATE_TIME", now());
        m.getAsJsonArray("wxGroupRecords").add(record);
        return Reply.ok();
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in milliseconds. */
    private static long millis(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("not a time: " + time, e);
        }
    }

    /** The time daysAgo days before now, "yyyy-MM-dd HH:mm:ss". */
    private static String ago(JsonObject o) {
        long at = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(o.get("daysAgo").getAsLong());
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(at));
    }

    /** The items whose time field falls in the request's month (monthTime "yyyy-MM") or days (startTime, endTime "yyyy-MM-dd"). */
    private static JsonArray inPeriod(JsonArray items, String field, Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            String t = str(e.getAsJsonObject(), field);
            if (t.startsWith(q.str("monthTime")) && (q.str("startTime").isEmpty() || t.substring(0, 10).compareTo(q.str("startTime")) >= 0)
                    && (q.str("endTime").isEmpty() || t.substring(0, 10).compareTo(q.str("endTime")) <= 0)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Who bought a partner order, and whether a partner ("he", an app user) or a customer ("ke"). */
    private static String buyer(JsonObject order) {
        return order.has("USERID") ? str(order, "USERID") : str(order, "CUSTOMERID");
    }

    private static String kind(JsonObject order) {
        return order.has("USERID") ? "he" : "ke";
    }

    /**
     * Partner orders as OrderBean reads them, newest first: those credited to the user (mine) or bought by
     * the person buyerId; of a kind ("he", "ke", or all), searched by keyStr, in the request's period.
     */
    private static JsonArray partnerOrders(Store s, JsonObject more, Req q, String kind, String buyerId, boolean mine) {
        JsonArray list = new JsonArray();
        if (s.userById(q.str("userId")) == null || (!mine && buyerId.isEmpty())) {
            return list;
        }
        for (JsonElement e : HomeRoutes.sorted(more.getAsJsonArray("partnerOrders"), "daysAgo", false)) {
            JsonObject o = e.getAsJsonObject();
            boolean whose = mine ? str(o, "PARENTID").equals(q.str("userId")) : buyer(o).equals(buyerId);
            if (whose && (kind.isEmpty() || "all".equals(kind) || kind(o).equals(kind))
                    && (str(o, "NAME") + str(o, "GOODSNAME")).contains(q.str("keyStr"))) {
                Store.User by = s.userById(str(o, "USERID"));
                JsonObject b = new JsonObject();
                b.addProperty("ID", str(o, "ID"));
                b.addProperty("ORDERCODE", str(o, "ID").toUpperCase());
                b.addProperty("NAME", str(o, "NAME"));
                b.addProperty("MOBILE", by == null ? str(o, "MOBILE") : str(by.profile, "MOBILE"));
                b.addProperty("GOODS_NAME", str(o, "GOODSNAME"));
                b.addProperty("ACTUAL_PAYMENT", Store.num(o, "MONEY"));
                b.addProperty("BACK_INTEGRAL", o.get("INTEGRAL").getAsInt());
                b.addProperty("QUANTITY", 1);
                b.addProperty("PAYDATE", ago(o));
                b.addProperty("CREATE_DATE", ago(o));
                list.add(b);
            }
        }
        return HomeRoutes.numbered(inPeriod(list, "PAYDATE", q));
    }

    /** The orders credited to the user: their count, money and integral, all and of the days (ago) up to maxDays. */
    private static double[] sums(JsonObject more, String userId, String kind, int maxDays) {
        double[] sum = new double[3];
        for (JsonElement e : more.getAsJsonArray("partnerOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "PARENTID").equals(userId) && (kind.isEmpty() || kind(o).equals(kind))
                    && (maxDays < 0 || o.get("daysAgo").getAsInt() <= maxDays)) {
                sum[0]++;
                sum[1] += Store.num(o, "MONEY");
                sum[2] += Store.num(o, "INTEGRAL");
            }
        }
        return sum;
    }

    /** Days since the first of this month (orders of this month are at most this many days old). */
    private static int monthDays() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) - 1;
    }

    private static JsonObject monthSales(Store s, JsonObject more, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        double[] all = sums(more, q.str("userId"), "", -1);
        JsonObject o = new JsonObject();
        o.addProperty("SUMINTEGRAL", (int) all[2]);
        o.addProperty("SUMMONEY", all[1]);
        o.addProperty("THISMONTHSUMINTEGRAL", (int) sums(more, q.str("userId"), "", monthDays())[2]);
        return Reply.map(o);
    }

    /** The user's people, newest first: partners ("he", users they invited), their partners' partners ("team") or customers ("ke"). */
    private static JsonArray persons(Store s, JsonObject more, String userId, String kind) {
        JsonArray list = new JsonArray();
        if (s.userById(userId) == null) {
            return list;
        }
        if ("ke".equals(kind)) {
            for (JsonElement e : HomeRoutes.where(more.getAsJsonArray("partnerCustomers"), "PARENTID", userId)) {
                JsonObject c = e.getAsJsonObject();
                list.add(person(more, str(c, "ID"), str(c, "NAME"), str(c, "MOBILE"), "", ago(c)));
            }
        } else {
            for (Store.User p : s.users) {
                Store.User parent = s.userById(str(p.profile, "PARENTID"));
                if (parent != null && ("team".equals(kind) ? userId.equals(str(parent.profile, "PARENTID")) : userId.equals(parent.id()))) {
                    list.add(person(more, p.id(), str(p.profile, "NAME"), str(p.profile, "MOBILE"), str(p.profile, "CUPIC"), str(p.profile, "CREATE_TIME")));
                }
            }
        }
        return HomeRoutes.numbered(HomeRoutes.sorted(list, "REGTIME", true));
    }

    private static JsonObject person(JsonObject more, String id, String name, String mobile, String pic, String regTime) {
        int orders = 0;
        for (JsonElement e : more.getAsJsonArray("partnerOrders")) {
            orders += buyer(e.getAsJsonObject()).equals(id) ? 1 : 0;
        }
        JsonObject p = new JsonObject();
        p.addProperty("OPENID", id);
        p.addProperty("NAME", name);
        p.addProperty("MOBILE", mobile);
        p.addProperty("CUPIC", pic);
        p.addProperty("REGTIME", regTime);
        p.addProperty("ORDERCOUNT", orders);
        return p;
    }

    /** How many of the people joined today. */
    private static int today(JsonArray persons) {
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        int n = 0;
        for (JsonElement e : persons) {
            n += str(e.getAsJsonObject(), "REGTIME").startsWith(day) ? 1 : 0;
        }
        return n;
    }

    /** The money the user withdrew (or asked to), all requests but the failed (STATUS 3). */
    private static double withdrawn(JsonObject m, String userId) {
        double sum = 0;
        for (JsonElement e : mine(m, "partnerWithdrawals", userId)) {
            sum += e.getAsJsonObject().get("STATUS").getAsInt() == 3 ? 0 : Store.num(e.getAsJsonObject(), "MONEY");
        }
        return sum;
    }

    /** A partner's balance: the money of the orders credited to them less what they withdrew. */
    static double partnerBalance(Store s, String userId) {
        return Math.round((sums(s.part("more"), userId, "", -1)[1] - withdrawn(s.part("mine"), userId)) * 100) / 100.0;
    }

    /** A level-1 or level-2 partner's centre: their customers, partners and the orders of each, money and balance. */
    private static JsonObject partnersPartnerCenter(Store s, JsonObject m, JsonObject more, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonArray customers = persons(s, more, u.id(), "ke");
        JsonArray partners = persons(s, more, u.id(), "he");
        JsonObject center = more.getAsJsonObject("partnerCenter");
        JsonObject o = new JsonObject();
        o.addProperty("OPENID", u.id());
        o.addProperty("MYCUSTOMERCOUNT", customers.size());
        o.addProperty("TODAYMYCUSTOMERCOUNT", today(customers));
        o.addProperty("MYSUBORDINATESCOUNT", partners.size());
        o.addProperty("TODAYMYSUBORDINATESCOUNT", today(partners));
        o.addProperty("MYCUSTOMERORDERCOUNT", (int) sums(more, u.id(), "ke", -1)[0]);
        o.addProperty("TODAYMYCUSTOMERORDERCOUNT", (int) sums(more, u.id(), "ke", 0)[0]);
        o.addProperty("MYSUBORDINATESORDERCOUNT", (int) sums(more, u.id(), "he", -1)[0]);
        o.addProperty("TODAYMYSUBORDINATESORDERCOUNT", (int) sums(more, u.id(), "he", 0)[0]);
        o.addProperty("SUMMONEY", sums(more, u.id(), "", -1)[1]);
        o.addProperty("KY_MONEY", partnerBalance(s, u.id()));
        o.addProperty("YESTERDAYSUMMONEY", sums(more, u.id(), "", 1)[1] - sums(more, u.id(), "", 0)[1]);
        o.add("PIC", center.get("PIC"));
        o.add("URL", center.get("URL"));
        o.add("partnerposters", center.get("partnerposters"));
        return Reply.map(o);
    }

    /** This month's sales of the partner's partners (team) and customers (personal), and all their sales. */
    private static JsonObject partnerSalesData(Store s, JsonObject more, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject o = new JsonObject();
        o.addProperty("MYSALESINMONEY", sums(more, q.str("userId"), "he", monthDays())[1]);
        o.addProperty("MYPERSONALSALESINMONEY", sums(more, q.str("userId"), "ke", monthDays())[1]);
        o.addProperty("SUMMONEY", sums(more, q.str("userId"), "", -1)[1]);
        return Reply.map(o);
    }

    /** A page of the user's withdrawals, newest first. */
    private static JsonObject withdrawals(JsonObject m, Req q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(mine(m, "partnerWithdrawals", q.str("userId")), "daysAgo", false)) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            w.addProperty("CREATEDATE", ago(w));
            w.remove("daysAgo");
            w.remove("USERID");
            list.add(w);
        }
        return Reply.page(HomeRoutes.numbered(list), q);
    }

    /** A VIP order of the package, unpaid, and the pay request of the chosen way (payType 4 Alipay, 2 WeChat) that pays it. */
    private static JsonObject buyVip(Store s, JsonObject m, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonArray pack = HomeRoutes.where(s.part("more").getAsJsonArray("vipPackages"), "ID", q.str("vipMembershipPackageId"));
        if (q.str("vipMembershipPackageId").isEmpty() || pack.size() == 0) {
            return Reply.error("10001", "请选择会员套餐");
        }
        String payType = q.str("payType");
        if (!"4".equals(payType) && !"2".equals(payType)) {
            return Reply.error("10001", "请选择支付方式");
        }
        JsonObject p = pack.get(0).getAsJsonObject();
        JsonObject order = new JsonObject();
        order.addProperty("USERID", q.str("userId"));
        order.addProperty("ORDERCODE", "VIP" + s.nextSerial());
        order.addProperty("PACKAGEID", str(p, "ID"));
        order.addProperty("TOTAL", Store.num(p, "REDUCED_PRICE"));
        order.addProperty("PAYTYPE", payType);
        order.addProperty("STATUS", "unpaid");
        order.addProperty("CREATE_TIME", now());
        m.getAsJsonArray("vipOrders").add(order);
        String code = str(order, "ORDERCODE");
        JsonObject bean = new JsonObject();
        if ("4".equals(payType)) {
            bean.addProperty("orderId", code);
            bean.addProperty("out_trade_no", code);
            bean.addProperty("subject", str(p, "NAME"));
            bean.addProperty("total_fee", Store.num(p, "REDUCED_PRICE"));
            bean.addProperty("payType", payType);
            bean.addProperty("userId", q.str("userId"));
            // The Alipay order string holds only the trade number, amount, subject and product
            // code and carries no app id, sign type or sign, whereas a real app-pay order string
            // is signed by the merchant side and Alipay checks that signature, so this body cannot
            // start a real payment.
            bean.addProperty("body", "out_trade_no=" + code + "&total_amount=" + String.format("%.2f", Store.num(p, "REDUCED_PRICE"))
                    + "&subject=" + str(p, "NAME") + "&product_code=QUICK_MSECURITY_PAY");
        } else {
            bean.addProperty("appid", "wx-goodneighbor");
            bean.addProperty("partnerid", "1000001");
            bean.addProperty("prepayid", "prepay-" + code);
            bean.addProperty("package", "Sign=WXPay");
            bean.addProperty("noncestr", Integer.toHexString(code.hashCode()));
            bean.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            bean.addProperty("sign", Integer.toHexString((code + q.str("userId")).hashCode()));
        }
        return Reply.map(bean);
    }
}
