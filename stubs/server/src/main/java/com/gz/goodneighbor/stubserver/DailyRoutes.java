package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import static com.gz.goodneighbor.stubserver.HomeRoutes.numbered;
import static com.gz.goodneighbor.stubserver.HomeRoutes.sorted;
import static com.gz.goodneighbor.stubserver.HomeRoutes.where;
import static com.gz.goodneighbor.stubserver.Store.str;

/** Daily operations, tasks, WeChat robot, search, sign-in, training camp, activity centre, weather. */
final class DailyRoutes {

    private DailyRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
        // sign-in screen (user/userSign and user/sign are AccountRoutes')
        r.put("user/signImage", q -> Reply.list(d(s).getAsJsonArray("signImages").deepCopy()));
        r.put("user/getShareTxtList", q -> shareTexts(s));
        // daily operation: task home
        r.put("newTask/getOneDayTask", q -> oneDayTask(s, q));
        r.put("newTask/getOneTaskChildren", q -> taskChildren(s, q));
        r.put("newTask/getTaskPercentageListByMonth", q -> monthProgress(s, q));
        r.put("newTask/savePerformTask", q -> performTask(s, q));
        // daily operation: moments
        r.put("wxtool/wxToolTypes", q -> Reply.list(where(d(s).getAsJsonArray("momentTypes"), "CATEGORYSTATUS", "1")));
        r.put("wxtool/getToolSet", q -> Reply.map(d(s).getAsJsonObject("momentSet").deepCopy()));
        r.put("wxtool/ips", q -> Reply.page(numbered(sorted(moments(s, q), "CREATE_DATE", true)), q));
        r.put("wxtool/saveIps", q -> saveMoment(s, q));
        // daily operation: questions
        r.put("wxtool/qaTypes", q -> qaTypes(s, q));
        r.put("wxtool/qas", q -> Reply.page(numbered(sorted(questions(s, q), "ANSWERDATE", true)), q));
        r.put("wxtool/noAnswerQas", q -> Reply.page(numbered(sorted(unanswered(s, q), "QUESTIONDATE", true)), q));
        r.put("wxtool/myQas", q -> Reply.page(numbered(sorted(myQuestions(s, q), "QUESTIONDATE", true)), q));
        r.put("wxtool/addQas", q -> saveQuestion(s, q));
        r.put("wxtool/answerQas", q -> answerQuestion(s, q));
        r.put("wxtool/delQas", q -> deleteQuestion(s, q));
        r.put("wxtool/getQaPrompts", q -> qaPrompt(s, q));
        r.put("wxtool/nearCommunitys", q -> nearCommunities(s, q));
        r.put("wxtool/myCommunityData", q -> myCommunity(s, q));
        // daily operation: MA (WeChat group activity)
        r.put("qunTask/getQunPhaseList", q -> Reply.list(qunPhases(s)));
        r.put("qunTask/getQunTaskList", q -> qunTasks(s, q));
        r.put("qunTask/getQunTaskResources", q -> qunHead(s, q));
        r.put("qunTask/qunTaskImplement", q -> doQunTask(s, q));
        r.put("qunTask/receiveResources", q -> receiveQunResources(s, q));
        r.put("qunTask/getQunTaskResourcesList", q -> qunRecords(s, q));
        // tasks (the task list and the weather calendar's open tasks)
        r.put("task/getNewTaskList", q -> taskList(s, q));
        // activity centre; my tasks' unfinished tab asks for status "10": the activities not joined yet
        r.put("task/getTaskList", q -> Reply.page(numbered(sorted(where(activities(s, q.str("userId"), false), "USER_STATUS",
                "10".equals(q.str("status")) ? "0" : ""), "CREATE_TIME", true)), q));
        r.put("task/getUserHistoryTask", q -> historyActivities(s, q));
        // training camp
        r.put("trainingcamp/getTrainingTaskList", q -> trainingCamp(s, q));
        r.put("trainingcamp/getMyTrainingTask", q -> myTrainingTask(s, q));
        r.put("trainingcamp/completeTask", q -> completeTrainingTask(s, q));
        r.put("trainingcamp/getMyClassTaskPerformList", q -> Reply.page(numbered(sorted(where(d(s).getAsJsonArray("campJobs"), "TASKID",
                q.str("taskId")), "UPLOADDATE", true)), q));
        r.put("trainingcamp/getTrainingCampList", q -> Reply.page(numbered(campActivities(s, q.str("userId"), false)), q));
        r.put("trainingcamp/getWdTrainingCamp", q -> Reply.page(numbered(campActivities(s, q.str("userId"), true)), q));
        r.put("trainingcamp/getMyTrainingCamp", q -> campActivity(s, q));
        // app search
        r.put("information/v1/seacherType", q -> Reply.list(d(s).getAsJsonArray("searchTypes").deepCopy()));
        r.put("information/v1/seacherIndex", q -> searchAll(s, q));
        r.put("information/v1/seachers", q -> Reply.page(numbered(found(s, q.str("code"), q.str("keyword"))), q));
        // WeChat robot
        r.put("group/chat", q -> robotInfo(s, q));
        r.put("group/botList", q -> robotPart(s, q, "places"));
        r.put("group/groupList", q -> robotPart(s, q, "groups"));
        r.put("group/activationGroupByBotIdAndGroupNumber", q -> activateGroup(s, q));
        r.put("group/group", q -> groupSetting(s, q));
        r.put("group/setGroup", q -> setGroup(s, q));
        r.put("group/sendRecords", q -> groupRecords(s, q, "sends", ""));
        r.put("group/groupRemarkRecords", q -> groupRecords(s, q, "remarks", ""));
        r.put("group/records", q -> groupRecords(s, q, "replies", q.str("type")));
        r.put("group/groupCountRecord", q -> groupStats(s, q));
        r.put("group/keywordsRecords", q -> groupRecords(s, q, "keywords", ""));
        r.put("group/keywords", q -> keywordReply(s, q));
        r.put("group/saveKeywords", q -> saveKeywordReply(s, q, false));
        r.put("group/updateKeywords", q -> saveKeywordReply(s, q, true));
        r.put("group/delKeywords", q -> deleteKeywordReply(s, q));
        r.put("group/keywordsAnalysis", q -> keywordsIn(s, q.str("keywords")));
        r.put("group/botGoodsInfo", q -> botGoods(s, q));
        r.put("group/buyBot", q -> buyBot(s, q));
    }

    private static JsonObject d(Store s) {
        return s.part("daily");
    }

    private static JsonObject shareTexts(Store s) {
        JsonObject o = new JsonObject();
        o.add("shareTxtList", s.seed.getAsJsonObject("signConfig").getAsJsonArray("shareTxts").deepCopy());
        return Reply.ok(o);
    }

    /**
     * The user's marks under a key of daily.json: "doDone" (the task home's, "yyyyMMdd:taskId[:childId]"), "qunDone"
     * (the group tasks', {PHASE, MAINTASKID, SUBITEMID, DATE}) or "qunReceived" (the phases whose reward was taken).
     */
    private static JsonArray done(Store s, String key, String userId) {
        JsonObject all = d(s).getAsJsonObject(key);
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    private static boolean isDone(JsonArray done, String date, String taskId) {
        for (JsonElement e : done) {
            if (e.getAsString().equals(date + ":" + taskId) || e.getAsString().startsWith(date + ":" + taskId + ":")) {
                return true;
            }
        }
        return false;
    }

    /** The day's tasks (the same set every day) with the user's state; none before the user's first day. */
    private static JsonObject oneDayTask(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        String date = q.str("dateStr");
        if (date.isEmpty() || date.compareTo(Store.day(0)) > 0) {
            return Reply.error("1400003", "日期不正确");
        }
        JsonArray done = done(s, "doDone", u.id());
        JsonArray list = new JsonArray();
        int ok = 0;
        for (JsonElement e : d(s).getAsJsonArray("dayTasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            boolean isDone = isDone(done, date, str(t, "ID"));
            t.addProperty("SEND_DATE", date);
            // A day task is no child: its CHILDRENID is empty, which the screen reports back when it is done.
            t.addProperty("CHILDRENID", "");
            t.addProperty("TASK_STATUS", isDone ? 1 : 0);
            t.addProperty("COU", countDone(s, date, str(t, "ID")));
            if (d(s).getAsJsonObject("doChildren").has(str(t, "ID"))) {
                t.addProperty("COUNTS", d(s).getAsJsonObject("doChildren").getAsJsonArray(str(t, "ID")).size());
            }
            ok += isDone ? 1 : 0;
            list.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("COUNTS", list.size());
        o.addProperty("OK_COUNT", ok);
        o.addProperty("USERID", u.id());
        o.add("list", list);
        return Reply.map(o);
    }

    private static int countDone(Store s, String date, String taskId) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : d(s).getAsJsonObject("doDone").entrySet()) {
            n += isDone(e.getValue().getAsJsonArray(), date, taskId) ? 1 : 0;
        }
        return n;
    }

    /** A day task's children: each carries its parent's ID (the task the screen reports done) and its own CHILDRENID. */
    private static JsonObject taskChildren(Store s, Req q) {
        JsonObject children = d(s).getAsJsonObject("doChildren");
        String taskId = q.str("taskId");
        JsonArray list = children.has(taskId) ? children.getAsJsonArray(taskId).deepCopy() : new JsonArray();
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("ID", taskId);
        }
        return Reply.list(list);
    }

    /** One entry per day of the month up to today, in day order. */
    private static JsonObject monthProgress(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        SimpleDateFormat month = new SimpleDateFormat("yyyyMM");
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(month.parse(q.str("monthStr")));
        } catch (ParseException e) {
            return Reply.error("1400003", "月份不正确");
        }
        JsonArray done = done(s, "doDone", u.id());
        JsonArray tasks = d(s).getAsJsonArray("dayTasks");
        JsonArray list = new JsonArray();
        String today = Store.day(0);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= days; i++) {
            c.set(Calendar.DAY_OF_MONTH, i);
            String date = day.format(c.getTime());
            if (date.compareTo(today) > 0) {
                break;
            }
            int ok = 0;
            for (JsonElement e : tasks) {
                ok += isDone(done, date, str(e.getAsJsonObject(), "ID")) ? 1 : 0;
            }
            JsonObject p = new JsonObject();
            p.addProperty("DAYS", date);
            p.addProperty("COUNTS", tasks.size());
            p.addProperty("OK_COUNT", ok);
            p.addProperty("USERID", u.id());
            list.add(p);
        }
        return Reply.list(list);
    }

    /** Marks today's task (or one of its children) done for the user and pays its integral once. */
    private static JsonObject performTask(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject task = null;
        for (JsonElement e : d(s).getAsJsonArray("dayTasks")) {
            if (str(e.getAsJsonObject(), "ID").equals(q.str("taskId"))) {
                task = e.getAsJsonObject();
            }
        }
        if (task == null) {
            return Reply.error("1400001", "任务不存在");
        }
        String today = Store.day(0);
        JsonArray done = done(s, "doDone", u.id());
        if (!isDone(done, today, q.str("taskId"))) {
            u.profile.addProperty("UINTEGRAL", String.valueOf((int) Store.num(u.profile, "UINTEGRAL") + (int) Store.num(task, "GIVE_INTEGER")));
        }
        String child = q.str("childrenId");
        done.add(today + ":" + q.str("taskId") + (child.isEmpty() ? "" : ":" + child));
        return Reply.ok();
    }

    /** Tasks with the user's status: "50" asks for the open ones (50/100/300, or 200 in review), "400" the finished (400/500). */
    private static JsonObject taskList(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject states = d(s).getAsJsonObject("taskStates");
        JsonObject mine = states.has(u.id()) ? states.getAsJsonObject(u.id()) : new JsonObject();
        boolean finished = q.num("status", 50) >= 400;
        JsonArray list = new JsonArray();
        for (JsonElement e : d(s).getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            int status = mine.has(str(t, "TASKID")) ? mine.get(str(t, "TASKID")).getAsInt() : 50;
            if ((status >= 400) != finished) {
                continue;
            }
            t.addProperty("USER_STATUS", status);
            t.addProperty("PROGRESS", status >= 400 ? 100 : status == 200 ? 50 : 0);
            t.addProperty("UTASKID", u.id() + "-" + str(t, "TASKID"));
            list.add(t);
        }
        return Reply.page(numbered(sorted(list, "CREATE_TIME", true)), q);
    }

    private static JsonObject historyActivities(Store s, Req q) {
        return Reply.page(numbered(sorted(activities(s, q.str("userId"), true), "CREATE_TIME", true)), q);
    }

    /** The centre's activities with the user's state (USER_STATUS "400" once joined) and their URL as OUTSIDE_URL too, or only the joined ones. */
    static JsonArray activities(Store s, String userId, boolean joinedOnly) {
        JsonArray list = new JsonArray();
        for (JsonElement e : d(s).getAsJsonArray("centreActivities")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            JsonElement joined = a.remove("joined");
            boolean isJoined = joined != null && joined.getAsJsonArray().contains(new JsonPrimitive(userId));
            if (joinedOnly && !isJoined) {
                continue;
            }
            a.addProperty("USER_STATUS", isJoined ? "400" : "0");
            a.addProperty("OUTSIDE_URL", str(a, "URL"));
            list.add(a);
        }
        return list;
    }

    /** The camp's lessons (all camps when none is named), with the user's PHASE (-1 not opened yet). */
    private static JsonObject trainingCamp(Store s, Req q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : sorted(where(d(s).getAsJsonArray("trainingCamps"), "TRAINING_CAMP_ID", q.str("trainingCampId")), "SORT", false)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonObject phase = c.has("phase") ? c.remove("phase").getAsJsonObject() : new JsonObject();
            c.addProperty("PHASE", phase.has(q.str("userId")) ? phase.get(q.str("userId")).getAsInt() : -1);
            list.add(c);
        }
        return Reply.page(numbered(list), q);
    }

    /** What a type's search finds: news by NAME, goods by GOODS_NAME, questions by TITLE. */
    private static JsonArray found(Store s, String code, String keyword) {
        JsonArray out = new JsonArray();
        JsonArray items;
        String field;
        if ("information".equals(code)) {
            items = s.array("news");
            field = "NAME";
        } else if ("goods".equals(code)) {
            items = s.array("goods");
            field = "GOODS_NAME";
        } else if ("question".equals(code)) {
            items = d(s).getAsJsonArray("searchQuestions");
            field = "TITLE";
        } else {
            return out;
        }
        for (JsonElement e : items) {
            if (!keyword.isEmpty() && str(e.getAsJsonObject(), field).contains(keyword)) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    private static JsonObject searchAll(Store s, Req q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : d(s).getAsJsonArray("searchTypes")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            JsonArray items = found(s, str(type, "CODE"), q.str("keyword"));
            JsonArray first = new JsonArray();
            for (int i = 0; i < Math.min(3, items.size()); i++) {
                first.add(items.get(i));
            }
            type.add("LIST", first);
            list.add(type);
        }
        return Reply.list(list);
    }

    /** The user's robot; a user without one gets the bind page (ISBINDBOT "0"). */
    private static JsonObject robotInfo(Store s, Req q) {
        JsonObject robot = d(s).getAsJsonObject("robot");
        String userId = q.str("userId");
        if (robot.has(userId)) {
            return Reply.map(robot.getAsJsonObject(userId).getAsJsonObject("info").deepCopy());
        }
        JsonObject o = new JsonObject();
        o.addProperty("ISBINDBOT", "0");
        o.addProperty("USERID", userId);
        o.addProperty("URL", s.baseUrl + "robot/bind?userId=" + userId);
        return Reply.map(o);
    }

    private static JsonObject robotPart(Store s, Req q, String part) {
        JsonObject robot = d(s).getAsJsonObject("robot");
        String userId = q.str("userId");
        return Reply.list(robot.has(userId) ? robot.getAsJsonObject(userId).getAsJsonArray(part).deepCopy() : new JsonArray());
    }

    /** Puts one of the user's robots into a group: the group becomes active with that robot, for a year. */
    private static JsonObject activateGroup(Store s, Req q) {
        JsonObject robot = d(s).getAsJsonObject("robot");
        String userId = q.str("userId");
        if (!robot.has(userId)) {
            return Reply.error("8000101", "请先绑定机器人");
        }
        JsonObject place = null;
        for (JsonElement e : robot.getAsJsonObject(userId).getAsJsonArray("places")) {
            if (str(e.getAsJsonObject(), "ID").equals(q.str("botId")) && "1".equals(str(e.getAsJsonObject(), "STATUS"))) {
                place = e.getAsJsonObject();
            }
        }
        if (place == null) {
            return Reply.error("8000102", "机器人不可用");
        }
        for (JsonElement e : robot.getAsJsonObject(userId).getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "G_NUMBER").equals(q.str("chatroomId"))) {
                g.addProperty("G_STATUS", "1");
                g.addProperty("BOTID", str(place, "ID"));
                g.addProperty("BOT_NAME", str(place, "BOT_NAME"));
                g.addProperty("END_DATE", str(place, "END_DATE"));
                g.addProperty("GROUP_OWNER_NAME", str(s.userById(userId).profile, "NAME"));
                return Reply.ok();
            }
        }
        return Reply.error("8000103", "群不存在");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject noUser() {
        return Reply.error("20003", "用户不存在，请重新登录");
    }

    /** Published moments of a type; with status "ok" the user's own published ones, "no" the user's own waiting or refused ones. */
    private static JsonArray moments(Store s, Req q) {
        String status = q.str("status");
        JsonArray out = new JsonArray();
        for (JsonElement e : where(d(s).getAsJsonArray("moments"), "CLASSIFICATIONID", status.isEmpty() ? q.str("classificationId") : "")) {
            JsonObject m = e.getAsJsonObject();
            boolean published = "1".equals(str(m, "STATUS"));
            if (status.isEmpty() ? published : q.str("userId").equals(str(m, "USERID")) && published == "ok".equals(status)) {
                out.add(m);
            }
        }
        return out;
    }

    /** A user's moment; it waits for review (STATUS 0) while the tool set's TOOL_IP_SET is "1", else it is published at once. */
    private static JsonObject saveMoment(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return noUser();
        }
        if (q.str("content").isEmpty() && q.str("pics").isEmpty() && q.str("video").isEmpty()) {
            return Reply.error("1400004", "请输入要发布的内容，或添加图片、视频");
        }
        String type = q.str("classificationId");
        if (!type.isEmpty() && HomeRoutes.find(d(s).getAsJsonArray("momentTypes"), "CLASSIFICATIONID", type) == null) {
            return Reply.error("1400005", "分类不存在");
        }
        boolean audit = "1".equals(str(d(s).getAsJsonObject("momentSet"), "TOOL_IP_SET"));
        JsonObject m = new JsonObject();
        m.addProperty("ID", "m" + s.nextSerial());
        m.addProperty("USERID", u.id());
        m.addProperty("CLASSIFICATIONID", type);
        m.addProperty("NAME", str(u.profile, "NAME"));
        m.addProperty("CUPIC", str(u.profile, "CUPIC"));
        String[][] fields = {{"CONTENT", "content"}, {"PICS", "pics"}, {"VIDEO", "video"}, {"VIDEO_PIC", "videoPic"}};
        for (String[] f : fields) {
            if (!q.str(f[1]).isEmpty()) {
                m.addProperty(f[0], q.str(f[1]));
            }
        }
        m.addProperty("CREATE_DATE", now());
        m.addProperty("SEND_NUMBER", "0");
        m.addProperty("STATUS", audit ? 0 : 1);
        d(s).getAsJsonArray("moments").add(m);
        JsonObject o = new JsonObject();
        o.addProperty("TOOL_IP_SET", audit ? 1 : 0);
        return Reply.map(o);
    }

    /** The question types; "notAll" leaves out the whole-list entry (the one without an id). */
    private static JsonObject qaTypes(Store s, Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : d(s).getAsJsonArray("qaTypes")) {
            if (!"notAll".equals(q.str("type")) || !str(e.getAsJsonObject(), "CLASSIFICATIONID").isEmpty()) {
                out.add(e.deepCopy());
            }
        }
        return Reply.list(out);
    }

    private static JsonObject community(Store s, String id) {
        return HomeRoutes.find(s.part("more").getAsJsonArray("pois"), "ID", id);
    }

    /** A question as the user sees it: type and community names, USERTYPE 1 when the user asked it, 2 when the user answered it, else 0. */
    private static JsonObject qaFor(Store s, JsonObject qa, String userId) {
        JsonObject o = qa.deepCopy();
        JsonObject type = HomeRoutes.find(d(s).getAsJsonArray("qaTypes"), "CLASSIFICATIONID", str(qa, "CLASSIFICATIONID"));
        o.addProperty("CATEGORYNAME", type == null ? "" : str(type, "CATEGORYNAME"));
        JsonObject c = community(s, str(qa, "COMMUNITY"));
        if (c != null) {
            o.addProperty("XQNAME", str(c, "TITLE"));
        }
        o.addProperty("USERTYPE", userId.equals(str(qa, "QUESTIONUSERID")) ? 1 : userId.equals(str(qa, "ANSWERUSERID")) ? 2 : 0);
        return o;
    }

    private static boolean contains(JsonObject qa, String keyword) {
        return keyword.isEmpty() || str(qa, "QUESTION").contains(keyword) || str(qa, "ANSWER").contains(keyword);
    }

    /** Answered questions of a type and community, matching the keyword: the published ones, and the user's own answers under review. */
    private static JsonArray questions(Store s, Req q) {
        String userId = q.str("userId");
        JsonArray out = new JsonArray();
        for (JsonElement e : where(where(d(s).getAsJsonArray("qas"), "CLASSIFICATIONID", q.str("classificationId")), "COMMUNITY", q.str("community"))) {
            JsonObject qa = e.getAsJsonObject();
            if (!str(qa, "ANSWER").isEmpty() && contains(qa, q.str("keyword"))
                    && ("1".equals(str(qa, "QUESTIONSTATUS")) || userId.equals(str(qa, "ANSWERUSERID")))) {
                out.add(qaFor(s, qa, userId));
            }
        }
        return out;
    }

    /** The community's published questions still without an answer. */
    private static JsonArray unanswered(Store s, Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where(d(s).getAsJsonArray("qas"), "COMMUNITY", q.str("community"))) {
            JsonObject qa = e.getAsJsonObject();
            if (str(qa, "ANSWER").isEmpty() && "1".equals(str(qa, "QUESTIONSTATUS"))) {
                out.add(qaFor(s, qa, q.str("userId")));
            }
        }
        return out;
    }

    /** The questions the user asked or answered, in a review state (questionStatus; published when none is named). */
    private static JsonArray myQuestions(Store s, Req q) {
        String userId = q.str("userId");
        String status = q.str("questionStatus").isEmpty() ? "1" : q.str("questionStatus");
        JsonArray out = new JsonArray();
        for (JsonElement e : where(d(s).getAsJsonArray("qas"), "CLASSIFICATIONID", q.str("classificationId"))) {
            JsonObject qa = e.getAsJsonObject();
            if ((userId.equals(str(qa, "QUESTIONUSERID")) || userId.equals(str(qa, "ANSWERUSERID")))
                    && status.equals(str(qa, "QUESTIONSTATUS")) && contains(qa, q.str("keyword"))) {
                out.add(qaFor(s, qa, userId));
            }
        }
        return out;
    }

    private static boolean answerAudit(Store s) {
        return "1".equals(str(d(s).getAsJsonObject("momentSet"), "ANSWER_AUDIT_SET"));
    }

    /** Puts the answer on the question under the user's name; with ANSWER_AUDIT_SET "1" it waits for review. */
    private static void answer(Store s, JsonObject qa, Store.User u, String answer) {
        qa.addProperty("ANSWER", answer);
        qa.addProperty("ANSWERUSERID", u.id());
        qa.addProperty("ANSWERUSERNAME", str(u.profile, "NAME"));
        qa.addProperty("ANSWERDATE", now());
        qa.addProperty("QUESTIONSTATUS", answerAudit(s) ? "0" : "1");
        qa.remove("FAILREASON");
    }

    private static JsonObject audited(boolean audit) {
        JsonObject o = new JsonObject();
        o.addProperty("ANSWER_AUDIT_SET", audit ? 1 : 0);
        return Reply.map(o);
    }

    /** Asks a question (id names the user's own question to change); an answer given with it is the user's answer. */
    private static JsonObject saveQuestion(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return noUser();
        }
        if (q.str("question").isEmpty()) {
            return Reply.error("1400006", "请输入问题");
        }
        String type = q.str("classIficationId");
        if (type.isEmpty() || HomeRoutes.find(d(s).getAsJsonArray("qaTypes"), "CLASSIFICATIONID", type) == null) {
            return Reply.error("1400007", "请选择分类");
        }
        JsonObject qa;
        if (q.str("id").isEmpty()) {
            qa = new JsonObject();
            qa.addProperty("ID", "qa" + s.nextSerial());
            qa.addProperty("QUESTIONUSERID", u.id());
            qa.addProperty("COMMUNITY", q.str("community"));
            qa.addProperty("SEND_NUMBER", "0");
            d(s).getAsJsonArray("qas").add(qa);
        } else {
            qa = HomeRoutes.find(d(s).getAsJsonArray("qas"), "ID", q.str("id"));
            if (qa == null || !u.id().equals(str(qa, "QUESTIONUSERID"))) {
                return Reply.error("1400008", "问题不存在");
            }
        }
        qa.addProperty("QUESTION", q.str("question"));
        qa.addProperty("CLASSIFICATIONID", type);
        qa.addProperty("QUESTIONDATE", now());
        if (q.str("answer").isEmpty()) {
            qa.addProperty("ANSWER", "");
            qa.addProperty("QUESTIONSTATUS", "1");
            return audited(false);
        }
        answer(s, qa, u, q.str("answer"));
        return audited(answerAudit(s));
    }

    /** Answers a question, or changes the user's own answer. */
    private static JsonObject answerQuestion(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return noUser();
        }
        JsonObject qa = HomeRoutes.find(d(s).getAsJsonArray("qas"), "ID", q.str("id"));
        if (qa == null) {
            return Reply.error("1400008", "问题不存在");
        }
        if (q.str("answer").isEmpty()) {
            return Reply.error("1400009", "请输入答案");
        }
        if (!str(qa, "ANSWER").isEmpty() && !u.id().equals(str(qa, "ANSWERUSERID"))) {
            return Reply.error("1400010", "该问题已有人回答");
        }
        answer(s, qa, u, q.str("answer"));
        return audited(answerAudit(s));
    }

    private static JsonObject deleteQuestion(Store s, Req q) {
        JsonObject qa = HomeRoutes.find(d(s).getAsJsonArray("qas"), "ID", q.str("id"));
        if (qa == null || !q.str("userId").equals(str(qa, "QUESTIONUSERID"))) {
            return Reply.error("1400008", "问题不存在");
        }
        d(s).getAsJsonArray("qas").remove(qa);
        return Reply.ok();
    }

    /** The answer hints of a question (promptId), or the asking hints when none is named; "-111" when there are none. */
    private static JsonObject qaPrompt(Store s, Req q) {
        JsonArray prompts = d(s).getAsJsonArray("qaPrompts");
        JsonObject p = q.str("promptId").isEmpty() ? HomeRoutes.find(prompts, "FOR", "question") : HomeRoutes.find(prompts, "ID", q.str("promptId"));
        if (p == null) {
            return Reply.error("-111", "暂无提示");
        }
        JsonObject o = p.deepCopy();
        o.remove("FOR");
        return Reply.map(o);
    }

    /** The communities around the user's one (community), nearest first, with DISTANCE in km. */
    private static JsonObject nearCommunities(Store s, Req q) {
        JsonObject mine = community(s, q.str("community"));
        JsonArray list = new JsonArray();
        if (mine == null) {
            return Reply.list(list);
        }
        for (JsonElement e : s.part("more").getAsJsonArray("pois")) {
            JsonObject p = e.getAsJsonObject();
            double km = MallRoutes.distanceKm(Store.num(mine, "LATITUDE"), Store.num(mine, "LONGITUDE"), Store.num(p, "LATITUDE"), Store.num(p, "LONGITUDE"));
            JsonObject c = new JsonObject();
            for (String key : new String[]{"ID", "TITLE", "ADDRESS", "PROVINCE", "CITY", "DISTRICT"}) {
                c.addProperty(key, str(p, key));
            }
            c.addProperty("DISTANCE", Math.round(km * 100) / 100.0);
            list.add(c);
        }
        return Reply.list(sorted(list, "DISTANCE", false));
    }

    /** The community the user is bound to (utilId, else the profile's UTILID). */
    private static JsonObject myCommunity(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return noUser();
        }
        JsonObject c = community(s, q.str("utilId").isEmpty() ? str(u.profile, "UTILID") : q.str("utilId"));
        if (c == null) {
            return Reply.error("1400011", "您还没有绑定小区");
        }
        JsonObject o = new JsonObject();
        for (String key : new String[]{"ID", "TITLE", "ADDRESS", "PROVINCE", "CITY", "DISTRICT"}) {
            o.addProperty(key, str(c, key));
        }
        o.addProperty("COMMUNITYPIC", s.baseUrl + "img/community-" + str(c, "ID") + ".png");
        return Reply.map(o);
    }

    private static JsonArray qunPhases(Store s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : d(s).getAsJsonArray("qunPhases")) {
            JsonObject p = new JsonObject();
            p.addProperty("PHASE", str(e.getAsJsonObject(), "PHASE"));
            p.addProperty("NAME", str(e.getAsJsonObject(), "NAME"));
            list.add(p);
        }
        return list;
    }

    private static JsonObject qunMark(JsonArray done, String mainTaskId, String subId) {
        for (JsonElement e : done) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "MAINTASKID").equals(mainTaskId) && (subId == null || str(m, "SUBITEMID").equals(subId))) {
                return m;
            }
        }
        return null;
    }

    /** A phase's tasks in order, each (and each sub-item) with the user's ISIMPLEMENT and the number of users who did it. */
    private static JsonObject qunTasks(Store s, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return noUser();
        }
        JsonArray done = done(s, "qunDone", q.str("userId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : sorted(where(d(s).getAsJsonArray("qunTasks"), "PHASE", q.str("phase")), "SORT", false)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            String id = str(t, "MAINTASKID");
            int isDone = qunMark(done, id, null) == null ? 0 : 1;
            t.addProperty("ISIMPLEMENT", isDone);
            t.addProperty("IS_ACHIEVING", isDone);
            int users = 0;
            for (Map.Entry<String, JsonElement> u : d(s).getAsJsonObject("qunDone").entrySet()) {
                users += qunMark(u.getValue().getAsJsonArray(), id, null) == null ? 0 : 1;
            }
            t.addProperty("IMPLEMENTCOU", users);
            if (t.has("subitemList")) {
                for (JsonElement c : t.getAsJsonArray("subitemList")) {
                    JsonObject child = c.getAsJsonObject();
                    child.addProperty("ISIMPLEMENT", qunMark(done, id, str(child, "ID")) == null ? 0 : 1);
                }
            }
            list.add(t);
        }
        return Reply.list(list);
    }

    /** Active points the user earned in a phase: the points of each task done there. */
    private static int qunPoints(Store s, String userId, String phase) {
        JsonArray done = done(s, "qunDone", userId);
        int points = 0;
        for (JsonElement e : where(d(s).getAsJsonArray("qunTasks"), "PHASE", phase)) {
            if (qunMark(done, str(e.getAsJsonObject(), "MAINTASKID"), null) != null) {
                points += (int) Store.num(e.getAsJsonObject(), "ACTIVEPOINT");
            }
        }
        return points;
    }

    private static boolean qunReceived(Store s, String userId, String phase) {
        JsonObject all = d(s).getAsJsonObject("qunReceived");
        return all.has(userId) && all.getAsJsonArray(userId).contains(new JsonPrimitive(phase));
    }

    /** A phase's reward head: its standard, the user's points (USEACTIVEPOINT) and whether the reward was taken (COU). */
    private static JsonObject qunHead(Store s, Req q) {
        JsonObject phase = HomeRoutes.find(d(s).getAsJsonArray("qunPhases"), "PHASE", q.str("phase"));
        if (phase == null || s.userById(q.str("userId")) == null) {
            return Reply.error("1400012", "阶段不存在");
        }
        JsonObject o = phase.deepCopy();
        o.addProperty("USEACTIVEPOINT", qunPoints(s, q.str("userId"), q.str("phase")));
        o.addProperty("COU", qunReceived(s, q.str("userId"), q.str("phase")) ? 1 : 0);
        return Reply.map(o);
    }

    /** Marks a task (or one of its sub-items) done; status "1" when the task is done for the first time, which earns its points. */
    private static JsonObject doQunTask(Store s, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return noUser();
        }
        JsonObject task = HomeRoutes.find(where(d(s).getAsJsonArray("qunTasks"), "PHASE", q.str("phase")), "MAINTASKID", q.str("mainTaskId"));
        String sub = q.str("subitemTaskId");
        if (task == null || !sub.isEmpty() && (!task.has("subitemList") || HomeRoutes.find(task.getAsJsonArray("subitemList"), "ID", sub) == null)) {
            return Reply.error("1400013", "任务不存在");
        }
        JsonArray done = done(s, "qunDone", q.str("userId"));
        boolean first = qunMark(done, q.str("mainTaskId"), null) == null;
        if (qunMark(done, q.str("mainTaskId"), sub) == null) {
            JsonObject m = new JsonObject();
            m.addProperty("PHASE", q.str("phase"));
            m.addProperty("MAINTASKID", q.str("mainTaskId"));
            m.addProperty("SUBITEMID", sub);
            m.addProperty("DATE", now());
            done.add(m);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", first ? "1" : "0");
        return Reply.map(o);
    }

    /** Takes a phase's reward once the user's points reach its standard; a points reward goes to the user's integral. */
    private static JsonObject receiveQunResources(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        JsonObject phase = HomeRoutes.find(d(s).getAsJsonArray("qunPhases"), "PHASE", q.str("phase"));
        if (u == null || phase == null) {
            return Reply.error("1400012", "阶段不存在");
        }
        if (qunReceived(s, u.id(), q.str("phase"))) {
            return Reply.error("1400014", "奖励已领取");
        }
        if (qunPoints(s, u.id(), q.str("phase")) < Store.num(phase, "ACTIVEPOINTSTANDARD")) {
            return Reply.error("1400015", "活跃度未达标");
        }
        done(s, "qunReceived", u.id()).add(q.str("phase"));
        if ((int) Store.num(phase, "RESOURCESTYPE") == 2) {
            u.profile.addProperty("UINTEGRAL", String.valueOf((int) Store.num(u.profile, "UINTEGRAL") + (int) Store.num(phase, "RESOURCESVALUE")));
        }
        return Reply.ok();
    }

    /** The phases running in a month (monthStr yyyy-MM), each with its state (0 short, 1 reached, 2 taken) and the tasks the user did that month. */
    private static JsonObject qunRecords(Store s, Req q) {
        String userId = q.str("userId");
        String month = q.str("monthStr");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat shortDay = new SimpleDateFormat("MM.dd");
        JsonArray list = new JsonArray();
        for (JsonElement e : d(s).getAsJsonArray("qunPhases")) {
            JsonObject phase = e.getAsJsonObject();
            if (month.compareTo(str(phase, "START_TIME").substring(0, 7)) < 0 || month.compareTo(str(phase, "END_TIME").substring(0, 7)) > 0) {
                continue;
            }
            JsonObject r = phase.deepCopy();
            String p = str(phase, "PHASE");
            r.addProperty("STATUS", qunReceived(s, userId, p) ? "2" : qunPoints(s, userId, p) >= Store.num(phase, "ACTIVEPOINTSTANDARD") ? "1" : "0");
            try {
                r.addProperty("TIMEFRAME", shortDay.format(time.parse(str(phase, "START_TIME"))) + "-" + shortDay.format(time.parse(str(phase, "END_TIME"))));
            } catch (ParseException ex) {
                r.addProperty("TIMEFRAME", "");
            }
            r.addProperty("userId", userId);
            JsonArray tasks = new JsonArray();
            for (JsonElement m : done(s, "qunDone", userId)) {
                JsonObject mark = m.getAsJsonObject();
                JsonObject task = HomeRoutes.find(d(s).getAsJsonArray("qunTasks"), "MAINTASKID", str(mark, "MAINTASKID"));
                if (task == null || !p.equals(str(mark, "PHASE")) || !str(mark, "DATE").startsWith(month)
                        || qunMark(done(s, "qunDone", userId), str(mark, "MAINTASKID"), null) != mark) {
                    continue;
                }
                JsonObject t = new JsonObject();
                t.addProperty("ID", str(task, "MAINTASKID"));
                t.addProperty("TITLE", str(task, "NAME"));
                t.addProperty("ACTIVE_POINT", (int) Store.num(task, "ACTIVEPOINT"));
                t.addProperty("PHASE", p);
                t.addProperty("START_TIME", str(mark, "DATE"));
                t.addProperty("STATUS", "1");
                t.addProperty("USERID", userId);
                tasks.add(t);
            }
            r.add("activePointRecordList", tasks);
            list.add(r);
        }
        return Reply.page(numbered(list), q);
    }

    /** One of the user's groups, by its ID or its number (chatroomId); null when the user has no such group. */
    private static JsonObject group(Store s, String userId, String chatroomId) {
        JsonObject robot = d(s).getAsJsonObject("robot");
        if (!robot.has(userId) || chatroomId.isEmpty()) {
            return null;
        }
        for (JsonElement e : robot.getAsJsonObject(userId).getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (chatroomId.equals(str(g, "ID")) || chatroomId.equals(str(g, "G_NUMBER"))) {
                return g;
            }
        }
        return null;
    }

    /** The robot's settings and records of a group, made empty the first time. */
    private static JsonObject settings(Store s, JsonObject group) {
        JsonObject all = d(s).getAsJsonObject("groupSettings");
        String id = str(group, "ID");
        if (!all.has(id)) {
            JsonObject o = new JsonObject();
            o.addProperty("ISWELCOME", "0");
            o.addProperty("ISKEYWORD", "0");
            o.addProperty("ISTIMING", "0");
            for (String key : new String[]{"remarks", "sends", "replies", "keywords", "stats"}) {
                o.add(key, new JsonArray());
            }
            all.add(id, o);
        }
        return all.getAsJsonObject(id);
    }

    private static JsonObject noGroup() {
        return Reply.error("8000103", "群不存在");
    }

    /** A group's robot settings with its latest day's statistics. */
    private static JsonObject groupSetting(Store s, Req q) {
        JsonObject g = group(s, q.str("userId"), q.str("chatroomId"));
        if (g == null) {
            return noGroup();
        }
        JsonObject set = settings(s, g);
        JsonObject o = new JsonObject();
        o.addProperty("CHATROOMID", str(g, "ID"));
        o.addProperty("NICKNAME", str(g, "G_NAME"));
        o.addProperty("OWNERNAME", str(g, "GROUP_OWNER_NAME"));
        o.addProperty("MEMBERCOUNT", (int) Store.num(g, "TOTAL"));
        for (Map.Entry<String, JsonElement> e : set.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        JsonArray stats = sorted(set.getAsJsonArray("stats"), "daysAgo", false);
        if (stats.size() > 0) {
            JsonObject day = stat(stats.get(0).getAsJsonObject());
            for (String key : new String[]{"INCOUNT", "OUTCOUNT", "TALKCOUNT", "TALKPERSONCOUNT", "TALKPERSONPERCENT"}) {
                o.add(key, day.get(key));
            }
        }
        return Reply.map(o);
    }

    /** Changes a group's robot settings (isWelcome, isKeyword, isTiming, welcomeContent, personCount, remark); a new remark is recorded. */
    private static JsonObject setGroup(Store s, Req q) {
        JsonObject g = group(s, q.str("userId"), q.str("chatroomId"));
        if (g == null) {
            return noGroup();
        }
        JsonObject set = settings(s, g);
        for (String key : new String[]{"isWelcome", "isKeyword", "isTiming"}) {
            if (q.params.has(key)) {
                if (!"0".equals(q.str(key)) && !"1".equals(q.str(key))) {
                    return Reply.error("8000104", "参数错误");
                }
                set.addProperty(key.toUpperCase(), q.str(key));
            }
        }
        if (q.params.has("welcomeContent")) {
            if (q.str("welcomeContent").isEmpty()) {
                return Reply.error("8000105", "请输入欢迎语");
            }
            set.addProperty("WELCOMECONTENT", q.str("welcomeContent"));
            set.addProperty("PERSONCOUNT", Math.max(1, q.num("personCount", 1)));
        }
        if (q.params.has("remark")) {
            set.addProperty("REMARK", q.str("remark"));
            JsonObject r = new JsonObject();
            r.addProperty("CREATE_DATE", now());
            r.addProperty("REMARK", q.str("remark"));
            set.getAsJsonArray("remarks").add(r);
        }
        return Reply.ok();
    }

    /** A group's records of one kind, newest first; a type keeps only the records of that type. */
    private static JsonObject groupRecords(Store s, Req q, String kind, String type) {
        JsonObject g = group(s, q.str("userId"), q.str("chatroomId"));
        if (g == null) {
            return noGroup();
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : where(settings(s, g).getAsJsonArray(kind), "TYPE", type)) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            if ("keywords".equals(kind)) {
                r.addProperty("CHATROOMID", str(g, "ID"));
            }
            list.add(r);
        }
        return Reply.page(numbered(sorted(list, "CREATE_DATE", true)), q);
    }

    /** One day's statistics, its date from daysAgo and the share of members who spoke (a fraction, as the screens multiply it by 100). */
    private static JsonObject stat(JsonObject raw) {
        JsonObject o = raw.deepCopy();
        o.addProperty("COUNTDATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()
                - java.util.concurrent.TimeUnit.DAYS.toMillis(o.remove("daysAgo").getAsLong()))));
        double members = Store.num(o, "PERSONCOUNT");
        o.addProperty("TALKPERSONPERCENT", members == 0 ? 0 : Math.round(Store.num(o, "TALKPERSONCOUNT") * 10000 / members) / 10000.0);
        return o;
    }

    /** The group's daily statistics up to a day (date yyyy-MM-dd), newest first. */
    private static JsonObject groupStats(Store s, Req q) {
        JsonObject g = group(s, q.str("userId"), q.str("chatroomId"));
        if (g == null) {
            return noGroup();
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : settings(s, g).getAsJsonArray("stats")) {
            JsonObject day = stat(e.getAsJsonObject());
            if (q.str("date").isEmpty() || str(day, "COUNTDATE").compareTo(q.str("date")) <= 0) {
                list.add(day);
            }
        }
        return Reply.page(numbered(sorted(list, "COUNTDATE", true)), q);
    }

    private static JsonObject keywordReply(Store s, Req q) {
        JsonObject g = group(s, q.str("userId"), q.str("chatroomId"));
        JsonObject k = g == null ? null : HomeRoutes.find(settings(s, g).getAsJsonArray("keywords"), "ID", q.str("id"));
        if (k == null) {
            return Reply.error("8000106", "关键词回复不存在");
        }
        JsonObject o = k.deepCopy();
        o.addProperty("CHATROOMID", str(g, "ID"));
        o.addProperty("RN", 1);
        return Reply.map(o);
    }

    /** Saves a keyword reply (or changes the one named by id); a keyword may answer only one question of the group. */
    private static JsonObject saveKeywordReply(Store s, Req q, boolean update) {
        JsonObject g = group(s, q.str("userId"), q.str("chatroomId"));
        if (g == null) {
            return noGroup();
        }
        if (q.str("question").isEmpty() || q.str("answer").isEmpty() || q.str("keyword").isEmpty()) {
            return Reply.error("8000107", "请填写问题、关键词和回复内容");
        }
        JsonArray all = settings(s, g).getAsJsonArray("keywords");
        JsonObject k = update ? HomeRoutes.find(all, "ID", q.str("id")) : new JsonObject();
        if (k == null) {
            return Reply.error("8000106", "关键词回复不存在");
        }
        for (JsonElement e : all) {
            JsonObject other = e.getAsJsonObject();
            if (other == k) {
                continue;
            }
            for (String word : q.str("keyword").split(",")) {
                if (java.util.Arrays.asList(str(other, "KEYWORDS").split(",")).contains(word)) {
                    return Reply.error("8000108", "关键词“" + word + "”已在其他回复中使用");
                }
            }
        }
        if (!update) {
            k.addProperty("ID", "kw" + s.nextSerial());
            k.addProperty("CREATE_DATE", now());
            all.add(k);
        }
        k.addProperty("QUESTION", q.str("question"));
        k.addProperty("KEYWORDS", q.str("keyword"));
        k.addProperty("ANSWER", q.str("answer"));
        return Reply.ok();
    }

    private static JsonObject deleteKeywordReply(Store s, Req q) {
        JsonObject g = group(s, q.str("userId"), q.str("chatroomId"));
        JsonObject k = g == null ? null : HomeRoutes.find(settings(s, g).getAsJsonArray("keywords"), "ID", q.str("id"));
        if (k == null) {
            return Reply.error("8000106", "关键词回复不存在");
        }
        settings(s, g).getAsJsonArray("keywords").remove(k);
        return Reply.ok();
    }

    /** The known words found in a question, in the order they appear, each as one lexical item. */
    private static JsonObject keywordsIn(Store s, String text) {
        java.util.TreeMap<Integer, String> found = new java.util.TreeMap<>();
        for (JsonElement e : d(s).getAsJsonArray("keywordLexicon")) {
            int at = text.indexOf(e.getAsString());
            if (at >= 0) {
                found.put(at, e.getAsString());
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> w : found.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("item", w.getValue());
            JsonArray words = new JsonArray();
            words.add(w.getValue());
            item.add("basic_words", words);
            item.addProperty("byte_offset", text.substring(0, w.getKey()).getBytes(java.nio.charset.StandardCharsets.UTF_8).length);
            item.addProperty("byte_length", w.getValue().getBytes(java.nio.charset.StandardCharsets.UTF_8).length);
            item.addProperty("pos", "n");
            list.add(item);
        }
        return Reply.list(list);
    }

    /** A robot offer (botGoodsId, or the first one on sale). */
    private static JsonObject botGoods(Store s, Req q) {
        JsonArray goods = d(s).getAsJsonArray("botGoods");
        JsonObject g = q.str("botGoodsId").isEmpty() ? HomeRoutes.find(goods, "ISUSE", "1") : HomeRoutes.find(goods, "ID", q.str("botGoodsId"));
        return g == null ? Reply.error("8000109", "商品不存在") : Reply.map(g.deepCopy());
    }

    /** An unpaid robot order and the request for the chosen pay service (payType 2 WeChat, 4 Alipay); the pay services answer unpaid. */
    private static JsonObject buyBot(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return noUser();
        }
        JsonObject goods = HomeRoutes.find(d(s).getAsJsonArray("botGoods"), "ID", q.str("botGoodsId"));
        if (goods == null) {
            return Reply.error("8000109", "商品不存在");
        }
        String pay = q.str("payType");
        if (!"2".equals(pay) && !"4".equals(pay)) {
            return Reply.error("8000110", "请选择支付方式");
        }
        String code = "BOT" + s.nextSerial();
        JsonObject order = new JsonObject();
        order.addProperty("ORDERCODE", code);
        order.addProperty("USERID", u.id());
        order.addProperty("BOTGOODSID", str(goods, "ID"));
        order.addProperty("TOTAL", Store.num(goods, "REDUCED_PRICE"));
        order.addProperty("PAYTYPE", pay);
        order.addProperty("STATUS", "0");
        order.addProperty("CREATE_DATE", now());
        d(s).getAsJsonArray("botOrders").add(order);
        JsonObject bean = new JsonObject();
        if ("2".equals(pay)) {
            bean.addProperty("appid", "wx-goodneighbor");
            bean.addProperty("partnerid", "1000001");
            bean.addProperty("prepayid", "prepay-" + code);
            bean.addProperty("package", "Sign=WXPay");
            bean.addProperty("noncestr", Integer.toHexString(code.hashCode()));
            bean.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            bean.addProperty("sign", Integer.toHexString((code + u.id()).hashCode()));
            bean.addProperty("ordercode", code);
        } else {
            bean.addProperty("orderId", code);
            bean.addProperty("out_trade_no", code);
            bean.addProperty("body", "out_trade_no=" + code + "&total_amount=" + String.format("%.2f", Store.num(goods, "REDUCED_PRICE"))
                    + "&subject=" + str(goods, "NAME") + "&product_code=QUICK_MSECURITY_PAY");
        }
        return Reply.map(bean);
    }

    /** The user's phase in a lesson: -1 not opened, 0 learned, 1 homework handed in, 2 homework reviewed. */
    private static int campPhase(JsonObject lesson, String userId) {
        JsonObject phase = lesson.getAsJsonObject("phase");
        return phase != null && phase.has(userId) ? phase.get(userId).getAsInt() : -1;
    }

    private static void setCampPhase(JsonObject lesson, String userId, int value) {
        if (!lesson.has("phase")) {
            lesson.add("phase", new JsonObject());
        }
        lesson.getAsJsonObject("phase").addProperty(userId, value);
    }

    /** A lesson with the user's homework; opening it counts as learning it. */
    private static JsonObject myTrainingTask(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return noUser();
        }
        JsonObject lesson = HomeRoutes.find(d(s).getAsJsonArray("trainingCamps"), "ID", q.str("taskId"));
        if (lesson == null) {
            return Reply.error("1400016", "课程不存在");
        }
        if (campPhase(lesson, u.id()) < 0) {
            setCampPhase(lesson, u.id(), 0);
        }
        JsonObject o = lesson.deepCopy();
        o.remove("phase");
        o.addProperty("PHASE", campPhase(lesson, u.id()));
        o.addProperty("TEACHERNAME", str(lesson, "TEACHER"));
        for (JsonElement e : where(d(s).getAsJsonArray("campJobs"), "TASKID", str(lesson, "ID"))) {
            JsonObject job = e.getAsJsonObject();
            if (u.id().equals(str(job, "USERID"))) {
                o.addProperty("RECID", str(job, "ID"));
                for (String key : new String[]{"TEXT", "PICS", "USERID", "USERNAME", "USERPIC", "UPLOADDATE", "CREATE_DATE", "ISGOOD", "EVALUATE", "EVALUATEDATE"}) {
                    if (job.has(key)) {
                        o.add(key, job.get(key).deepCopy());
                    }
                }
            }
        }
        return Reply.map(o);
    }

    /** Hands in the user's homework of a lesson (text and/or pictures), once. */
    private static JsonObject completeTrainingTask(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return noUser();
        }
        JsonObject lesson = HomeRoutes.find(d(s).getAsJsonArray("trainingCamps"), "ID", q.str("taskId"));
        if (lesson == null) {
            return Reply.error("1400016", "课程不存在");
        }
        if (q.str("text").isEmpty() && q.str("pics").isEmpty()) {
            return Reply.error("1400017", "请输入要提交的内容，或添加图片");
        }
        if (campPhase(lesson, u.id()) >= 1) {
            return Reply.error("1400018", "作业已提交");
        }
        JsonObject job = new JsonObject();
        job.addProperty("ID", "cj" + s.nextSerial());
        job.addProperty("TASKID", str(lesson, "ID"));
        job.addProperty("USERID", u.id());
        job.addProperty("USERNAME", str(u.profile, "NAME"));
        job.addProperty("USERPIC", str(u.profile, "CUPIC"));
        job.addProperty("TEXT", q.str("text"));
        job.addProperty("PICS", q.str("pics"));
        job.addProperty("UPLOADDATE", now());
        job.addProperty("CREATE_DATE", now());
        job.addProperty("ISGOOD", "0");
        job.addProperty("PHASE", "1");
        d(s).getAsJsonArray("campJobs").add(job);
        setCampPhase(lesson, u.id(), 1);
        return Reply.ok();
    }

    /** The camps, each with the user's sign-up (ISSIGN) and its number of members; or only the camps the user joined. */
    private static JsonArray campActivities(Store s, String userId, boolean joinedOnly) {
        JsonArray list = new JsonArray();
        for (JsonElement e : d(s).getAsJsonArray("campActivities")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray members = c.remove("members").getAsJsonArray();
            boolean joined = members.contains(new JsonPrimitive(userId));
            if (joinedOnly && !joined) {
                continue;
            }
            c.addProperty("ISSIGN", joined ? "1" : "0");
            c.addProperty("STUPCOUNT", members.size());
            list.add(c);
        }
        return list;
    }

    /** One camp for its detail page, its times as milliseconds. */
    private static JsonObject campActivity(Store s, Req q) {
        for (JsonElement e : campActivities(s, q.str("userId"), false)) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "ID").equals(q.str("campId"))) {
                continue;
            }
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (String key : new String[]{"START_TIME", "START_SIGN", "END_SIGN", "CREATE_DATE"}) {
                try {
                    c.addProperty(key, time.parse(str(c, key)).getTime());
                } catch (ParseException ex) {
                    c.remove(key);
                }
            }
            return Reply.map(c);
        }
        return Reply.error("1400019", "训练营不存在");
    }
}
