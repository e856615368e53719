package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.gz.goodneighbor.stubserver.Store.str;

/** The home and activity tabs: adverts, menus, notices, news, daily progress, hot searches, activities; news and posters, classes, columns, customers and the VIP introductions of gated functions (home.json). */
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
        // News and posters (home.json "infoTypes" is the type tree: "0" holds the top types).
        r.put("information/v1/informationTypeList", q -> Reply.list(sorted(where(home(s).getAsJsonArray("infoTypes"), "PARENT_ID", q.str("typeId").isEmpty() ? "0" : q.str("typeId")), "SORT", false)));
        r.put("information/v1/informationList", q -> Reply.page(numbered(sorted(informations(s, q.str("typeId")), "EFFECTIVE_TIME", true)), q));
        r.put("information/v1/information", q -> newsDetail(s, q));
        r.put("information/v1/poster", q -> posterDetail(s, q));
        // Classes.
        r.put("course/getCourseList", q -> Reply.page(numbered(sorted(where(where(home(s).getAsJsonArray("courses"), "AUTHORID", q.str("authorId")), "COURSE_TYPE", q.str("courseType")), "SORT", false)), q));
        r.put("course/getCourse", q -> course(s, q));
        r.put("course/getCourseTypeList", q -> Reply.list(sorted(home(s).getAsJsonArray("courseTypes"), "SORT", false)));
        r.put("course/getCourseHourList", q -> Reply.page(numbered(sorted(where(home(s).getAsJsonArray("courseHours"), "TYPE_ID", q.str("courseHourTypeId")), "SORT", false)), q));
        r.put("course/getCourseHour", q -> courseHour(s, q));
        r.put("course/getCourseCommentsList", q -> Reply.page(numbered(sorted(where(where(home(s).getAsJsonArray("courseComments"), "COMMENTS_OBJECT_ID", q.str("commentsObjectId")), "STATUS", "1"), "CREATE_DATE", true)), q));
        r.put("course/saveCourseComments", q -> saveComment(s, q));
        // Columns.
        r.put("column/index", q -> Reply.list(columnIndex(s)));
        r.put("column/columnContent", q -> Reply.page(numbered(sorted(where(home(s).getAsJsonArray("columns"), "COLUMNID", q.str("columnId")), "SORT", false)), q));
        r.put("column/content", q -> columnContent(s, q));
        // Customers: who browsed what the user shared.
        r.put("message/visitorsToday", q -> Reply.page(numbered(visits(s, q.str("userId"), true)), q));
        r.put("user/getLessons", q -> customerHead(s, q));
        r.put("message/sharingRecords", q -> Reply.page(numbered(myShares(s, q.str("userId"))), q));
        r.put("message/browseRecord", q -> Reply.page(numbered(browsers(s, q.str("userId"), q.str("msgId"))), q));
        r.put("information/v1/getClickUser", q -> Reply.page(numbered(clickUsers(s, q.str("userId"), q.str("informationId"))), q));
        r.put("information/v1/getClickUserSort", q -> Reply.page(numbered(clicks(s, q.str("userId"), q.str("informationId"), q.str("openId"))), q));
        r.put("information/v1/updateClickUser", q -> updateClick(s, q));
        r.put("message/send", q -> saveShare(s, q));
        // The VIP introduction of the function a gated screen names by its code.
        r.put("sys/showUserFunction", q -> userFunction(s, q));
    }

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** home.json, its relative ages ("ageHours", "ageDays") turned into dates the first time it is read. */
    static JsonObject home(Store s) {
        JsonObject home = s.part("home");
        if (!home.has("loaded")) {
            long now = System.currentTimeMillis();
            String[][] dated = {{"posters", "EFFECTIVE_TIME"}, {"courseHours", "CREATE_DATE"}, {"courseComments", "CREATE_DATE"},
                    {"shares", "CREATEDATE"}, {"browses", "CREATE_DATE"}};
            for (String[] d : dated) {
                for (JsonElement e : home.getAsJsonArray(d[0])) {
                    JsonObject o = e.getAsJsonObject();
                    long age = o.has("ageHours") ? TimeUnit.HOURS.toMillis(o.remove("ageHours").getAsLong())
                            : TimeUnit.DAYS.toMillis(o.remove("ageDays").getAsLong());
                    // "today": the visit stays within today even shortly after midnight, the older ones first.
                    long at = now - age;
                    if (o.has("today") && o.remove("today").getAsBoolean()) {
                        at = Math.max(at, startOfToday() + (now - startOfToday()) * TimeUnit.HOURS.toMillis(1) / (TimeUnit.HOURS.toMillis(1) + age));
                    }
                    o.addProperty(d[1], TIME.format(new Date(at)));
                }
            }
            int n = 0;
            for (JsonElement e : home.getAsJsonArray("browses")) {
                e.getAsJsonObject().addProperty("ULID", "ul" + (++n));
            }
            home.addProperty("loaded", true);
        }
        return home;
    }

    private static long startOfToday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The news (seed.json) and posters (home.json) of a type, or of its sub-types when it is a parent type. */
    private static JsonArray informations(Store s, String typeId) {
        List<String> types = new ArrayList<>();
        types.add(typeId);
        for (JsonElement e : where(home(s).getAsJsonArray("infoTypes"), "PARENT_ID", typeId)) {
            types.add(str(e.getAsJsonObject(), "ID"));
        }
        JsonArray out = new JsonArray();
        for (JsonArray items : new JsonArray[]{s.array("news"), home(s).getAsJsonArray("posters")}) {
            for (JsonElement e : items) {
                if (types.contains(str(e.getAsJsonObject(), "TYPE_ID"))) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            if (!value.isEmpty() && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One news item or campaign strategy, its content written from its title and summary; each read counts as a browse. */
    private static JsonObject newsDetail(Store s, Req q) {
        JsonObject news = find(s.array("news"), "INFORMATIONID", q.str("informationId"));
        if (news == null) {
            news = find(s.array("campaignStrategies"), "INFORMATIONID", q.str("informationId"));
        }
        if (news == null) {
            return Reply.error("30001", "资讯不存在或已下架");
        }
        news.addProperty("BROWSE_TIME", (int) Store.num(news, "BROWSE_TIME") + 1);
        JsonObject o = news.deepCopy();
        o.addProperty("INFORMATION_CONTENT", "<h3>" + str(news, "NAME") + "</h3><p>" + str(news, "REMARKS") + "</p>");
        o.addProperty("CANUSE", "0");
        o.addProperty("SHARE_DETAIL", str(news, "REMARKS"));
        o.addProperty("SHARE_PIC", str(news, "INFORMATION_IMAGE"));
        return Reply.map(o);
    }

    /** One poster, with the share texts of its type's posters; each read counts as a browse. */
    private static JsonObject posterDetail(Store s, Req q) {
        JsonArray posters = home(s).getAsJsonArray("posters");
        JsonObject poster = find(posters, "INFORMATIONID", q.str("informationId"));
        if (poster == null) {
            return Reply.error("30001", "海报不存在或已下架");
        }
        poster.addProperty("BROWSE_TIME", (int) Store.num(poster, "BROWSE_TIME") + 1);
        JsonObject o = poster.deepCopy();
        JsonArray texts = new JsonArray();
        for (JsonElement e : where(posters, "TYPE_ID", str(poster, "TYPE_ID"))) {
            JsonObject t = new JsonObject();
            t.addProperty("SHARE_TXT", str(e.getAsJsonObject(), "NAME"));
            texts.add(t);
        }
        o.add("SHARETXTLIST", texts);
        return Reply.map(o);
    }

    /** One lesson with its approved comment count; each open counts as one more learner. */
    private static JsonObject courseHour(Store s, Req q) {
        JsonObject hour = find(home(s).getAsJsonArray("courseHours"), "ID", q.str("courseHourId"));
        if (hour == null) {
            return Reply.error("30002", "课程不存在");
        }
        hour.addProperty("LEARN_COUNT", (int) Store.num(hour, "LEARN_COUNT") + 1);
        JsonObject o = hour.deepCopy();
        o.addProperty("COMMENTS_COUNT", where(where(home(s).getAsJsonArray("courseComments"), "COMMENTS_OBJECT_ID", str(hour, "ID")), "STATUS", "1").size());
        o.addProperty("SHARETITLE", str(hour, "NAME"));
        o.addProperty("SHARE_TXT", str(hour, "TITLE"));
        o.addProperty("SHARE_URL", s.baseUrl + "course/" + str(hour, "ID"));
        o.addProperty("SHARE_PIC", str(hour, "COURSE_PIC"));
        return Reply.map(o);
    }

    /** One course with the number of its lessons and their learners. */
    private static JsonObject course(Store s, Req q) {
        JsonObject course = find(home(s).getAsJsonArray("courses"), "ID", q.str("courseId"));
        if (course == null) {
            return Reply.error("30002", "课程不存在");
        }
        JsonArray hours = where(home(s).getAsJsonArray("courseHours"), "COURSEID", str(course, "ID"));
        int learners = 0;
        for (JsonElement e : hours) {
            learners += (int) Store.num(e.getAsJsonObject(), "LEARN_COUNT");
        }
        JsonObject o = course.deepCopy();
        o.addProperty("COURSEHOUR_COUNT", hours.size());
        o.addProperty("LEARN_COUNT", learners);
        return Reply.map(o);
    }

    private static JsonObject userFunction(Store s, Req q) {
        JsonObject function = find(where(home(s).getAsJsonArray("userFunctions"), "DEL_FLAG", "0"), "MODEL_CODE", q.str("code"));
        return function == null ? Reply.error("30005", "该功能暂未开放") : Reply.map(function.deepCopy());
    }

    /** A new comment waits for review (STATUS 0), so the list does not show it yet. */
    private static JsonObject saveComment(Store s, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (q.str("comments").isEmpty()) {
            return Reply.error("30003", "评论内容不能为空");
        }
        if (find(home(s).getAsJsonArray("courseHours"), "ID", q.str("commentsObjectId")) == null) {
            return Reply.error("30002", "课程不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("ID", "cc" + s.nextSerial());
        c.addProperty("COMMENTS_OBJECT_ID", q.str("commentsObjectId"));
        c.addProperty("COMMENTS_OBJECT_TYPE", q.num("commentsObjectType", 1));
        c.addProperty("COMMENTS", q.str("comments"));
        c.addProperty("USERID", q.str("userId"));
        c.addProperty("USERNAME", q.str("userName"));
        c.addProperty("USERPIC", q.str("userPic"));
        c.addProperty("USERTYPE", 1);
        c.addProperty("STATUS", 0);
        c.addProperty("CREATE_DATE", TIME.format(new Date()));
        home(s).getAsJsonArray("courseComments").add(c);
        return Reply.ok();
    }

    /** The newest issue (lowest SORT) of each column. */
    private static JsonArray columnIndex(Store s) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : sorted(home(s).getAsJsonArray("columns"), "SORT", false)) {
            String column = str(e.getAsJsonObject(), "COLUMNID");
            if (!seen.contains(column)) {
                seen.add(column);
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** {"content":issue} with its neighbours in the same column (LAST = older, NEXT = newer) and the short address of its share page; each read counts as a browse. */
    private static JsonObject columnContent(Store s, Req q) {
        JsonObject item = find(home(s).getAsJsonArray("columns"), "ID", q.str("contentId"));
        if (item == null) {
            return Reply.error("30004", "栏目内容不存在");
        }
        item.addProperty("BROWSECOUNT", (int) Store.num(item, "BROWSECOUNT") + 1);
        JsonObject o = item.deepCopy();
        JsonArray issues = sorted(where(home(s).getAsJsonArray("columns"), "COLUMNID", str(item, "COLUMNID")), "SORT", false);
        for (int i = 0; i < issues.size(); i++) {
            if (str(issues.get(i).getAsJsonObject(), "ID").equals(str(item, "ID"))) {
                JsonObject last = i + 1 < issues.size() ? issues.get(i + 1).getAsJsonObject() : null;
                JsonObject next = i > 0 ? issues.get(i - 1).getAsJsonObject() : null;
                o.addProperty("LASTID", last == null ? "0" : str(last, "ID"));
                o.addProperty("LASTNAME", last == null ? "" : str(last, "NAME"));
                o.addProperty("LASTSTATUS", last == null ? "" : str(last, "STATUS"));
                o.addProperty("LASTURL", last == null ? "" : str(last, "URL"));
                o.addProperty("NEXTID", next == null ? "0" : str(next, "ID"));
                o.addProperty("NEXTNAME", next == null ? "" : str(next, "NAME"));
            }
        }
        if (!str(item, "SHAREURL").isEmpty()) {
            o.addProperty("shareUrlShort", AccountRoutes.shortUrl(s, str(item, "SHAREURL")));
        }
        JsonObject out = new JsonObject();
        out.add("content", o);
        return Reply.ok(out);
    }

    /** A visitor of what the user shared: one of the user's clients (mine.json "customers"), by CUID or OPENID. */
    private static JsonObject visitor(Store s, String userId, String field, String value) {
        return find(where(s.part("mine").getAsJsonArray("customers"), "USERID", userId), field, value);
    }

    /** The visits to what the user shared, newest first (only today's when asked), each with the visitor, the item and which visit of that visitor it was. */
    private static JsonArray visits(Store s, String userId, boolean todayOnly) {
        JsonArray mine = sorted(where(home(s).getAsJsonArray("browses"), "USERID", userId), "CREATE_DATE", false);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Map<String, Integer> counts = new HashMap<>();
        JsonArray out = new JsonArray();
        for (JsonElement e : mine) {
            JsonObject b = e.getAsJsonObject();
            int n = counts.merge(str(b, "CUID"), 1, Integer::sum);
            if (todayOnly && !str(b, "CREATE_DATE").startsWith(today)) {
                continue;
            }
            JsonObject v = visitor(s, userId, "CUID", str(b, "CUID"));
            JsonObject news = find(s.array("news"), "INFORMATIONID", str(b, "MSGID"));
            JsonObject o = new JsonObject();
            o.addProperty("CUID", str(b, "CUID"));
            o.addProperty("NAME", str(v, "NAME"));
            o.addProperty("CUPIC", str(v, "CUPIC"));
            o.addProperty("OPENID", str(v, "OPENID"));
            o.addProperty("MSGID", str(b, "MSGID"));
            o.addProperty("MSGNAME", str(news, "NAME"));
            o.addProperty("MSGPIC", str(news, "INFORMATION_IMAGE"));
            o.addProperty("TYPE", str(b, "TYPE"));
            o.addProperty("NUM", n);
            o.addProperty("REALNUM", n);
            o.addProperty("CREATE_DATE", str(b, "CREATE_DATE"));
            out.add(o);
        }
        return sorted(out, "CREATE_DATE", true);
    }

    /** The visitors who opened one item the user shared, with their visit count and the tag the user gave them. */
    private static JsonArray clickUsers(Store s, String userId, String msgId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : browsers(s, userId, msgId)) {
            JsonObject b = e.getAsJsonObject();
            JsonObject v = visitor(s, userId, "CUID", str(b, "CUID"));
            JsonObject o = new JsonObject();
            o.addProperty("COUNT", (int) Store.num(b, "NUM"));
            o.addProperty("CUPIC", str(v, "CUPIC"));
            o.addProperty("OPENID", str(v, "OPENID"));
            o.addProperty("SEX", str(v, "SEX"));
            if (!str(v, "TAG").isEmpty()) {
                o.addProperty("TAG", str(v, "TAG"));
            }
            out.add(o);
        }
        return out;
    }

    /** Each visit to one item the user shared (of one visitor when an openId is given), newest first. */
    private static JsonArray clicks(Store s, String userId, String msgId, String openId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sorted(where(where(home(s).getAsJsonArray("browses"), "USERID", userId), "MSGID", msgId), "CREATE_DATE", true)) {
            JsonObject b = e.getAsJsonObject();
            JsonObject v = visitor(s, userId, "CUID", str(b, "CUID"));
            if (!openId.isEmpty() && !openId.equals(str(v, "OPENID"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String key : new String[]{"CUPIC", "OPENID", "SEX", "TAG", "PROVINCE", "CITY", "COUNTRY"}) {
                o.addProperty(key, str(v, key));
            }
            o.addProperty("NICKNAME", str(v, "NAME"));
            o.addProperty("EQUIPMENT", str(b, "EQUIPMENT"));
            o.addProperty("NETTYPE", str(b, "NETTYPE"));
            o.addProperty("ULID", str(b, "ULID"));
            o.addProperty("CREATE_TIME", str(b, "CREATE_DATE"));
            out.add(o);
        }
        return out;
    }

    /** Tags a visitor (tag + openId) or, with flag "0", deletes one visit record (ulId) of the user's. */
    private static JsonObject updateClick(Store s, Req q) {
        if ("0".equals(q.str("flag"))) {
            JsonArray browses = home(s).getAsJsonArray("browses");
            for (int i = 0; i < browses.size(); i++) {
                JsonObject b = browses.get(i).getAsJsonObject();
                if (str(b, "ULID").equals(q.str("ulId")) && str(b, "USERID").equals(q.str("userId"))) {
                    browses.remove(i);
                    return Reply.ok();
                }
            }
            return Reply.error("30005", "记录不存在");
        }
        JsonObject v = visitor(s, q.str("userId"), "OPENID", q.str("openId"));
        if (v == null) {
            return Reply.error("30006", "访客不存在");
        }
        v.addProperty("TAG", q.str("tag"));
        return Reply.ok();
    }

    /** Records that the user shared an item (type 20 news...); a shared news counts one more share. */
    private static JsonObject saveShare(Store s, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject sh = new JsonObject();
        sh.addProperty("USERID", q.str("userId"));
        sh.addProperty("MSGID", q.str("msgId"));
        sh.addProperty("TYPE", q.str("type"));
        sh.addProperty("SHARETYPE", q.str("shareType"));
        sh.addProperty("CREATEDATE", TIME.format(new Date()));
        home(s).getAsJsonArray("shares").add(sh);
        JsonObject news = "20".equals(q.str("type")) ? find(s.array("news"), "INFORMATIONID", q.str("msgId")) : null;
        if (news != null) {
            news.addProperty("SHARE_COUNT", (int) Store.num(news, "SHARE_COUNT") + 1);
        }
        return Reply.ok();
    }

    /** Today's visitors, all visitors and the shares of the user. */
    private static JsonObject customerHead(Store s, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject o = new JsonObject();
        o.addProperty("VISITOR", distinct(visits(s, q.str("userId"), true), "CUID"));
        o.addProperty("SUMVISITOR", distinct(visits(s, q.str("userId"), false), "CUID"));
        o.addProperty("SHARES", where(home(s).getAsJsonArray("shares"), "USERID", q.str("userId")).size());
        return Reply.map(o);
    }

    private static int distinct(JsonArray items, String field) {
        List<String> seen = new ArrayList<>();
        for (JsonElement e : items) {
            if (!seen.contains(str(e.getAsJsonObject(), field))) {
                seen.add(str(e.getAsJsonObject(), field));
            }
        }
        return seen.size();
    }

    /** The user's shares, newest first, with the pictures of the visitors who opened each (comma separated). */
    private static JsonArray myShares(Store s, String userId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sorted(where(home(s).getAsJsonArray("shares"), "USERID", userId), "CREATEDATE", true)) {
            JsonObject sh = e.getAsJsonObject();
            JsonObject news = find(s.array("news"), "INFORMATIONID", str(sh, "MSGID"));
            StringBuilder pics = new StringBuilder();
            for (JsonElement b : browsers(s, userId, str(sh, "MSGID"))) {
                pics.append(str(b.getAsJsonObject(), "CUPIC")).append(",");
            }
            JsonObject o = new JsonObject();
            o.addProperty("MSGID", str(sh, "MSGID"));
            o.addProperty("TYPE", str(sh, "TYPE"));
            o.addProperty("NAME", str(news, "NAME"));
            o.addProperty("PIC", str(news, "INFORMATION_IMAGE"));
            o.addProperty("CREATEDATE", str(sh, "CREATEDATE"));
            o.addProperty("CUPIC", pics.toString());
            out.add(o);
        }
        return out;
    }

    /** The visitors who opened one item the user shared, each once with the number of visits and the last one's time. */
    private static JsonArray browsers(Store s, String userId, String msgId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sorted(where(where(home(s).getAsJsonArray("browses"), "USERID", userId), "MSGID", msgId), "CREATE_DATE", true)) {
            JsonObject b = e.getAsJsonObject();
            JsonObject seen = find(out, "CUID", str(b, "CUID"));
            if (seen != null) {
                seen.addProperty("NUM", (int) Store.num(seen, "NUM") + 1);
                continue;
            }
            JsonObject v = visitor(s, userId, "CUID", str(b, "CUID"));
            JsonObject o = new JsonObject();
            o.addProperty("CUID", str(b, "CUID"));
            o.addProperty("NAME", str(v, "NAME"));
            o.addProperty("CUPIC", str(v, "CUPIC"));
            o.addProperty("OPENID", str(v, "OPENID"));
            o.addProperty("RELATIONID", msgId);
            o.addProperty("NUM", 1);
            o.addProperty("CREATE_DATE", str(b, "CREATE_DATE"));
            out.add(o);
        }
        return out;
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
        for (JsonElement e : ActivityRoutes.withJoins(s, s.array("activities"), q.str("userId"))) {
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
