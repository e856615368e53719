package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import static com.gz.goodneighbor.stubserver.HomeRoutes.numbered;
import static com.gz.goodneighbor.stubserver.HomeRoutes.sorted;
import static com.gz.goodneighbor.stubserver.HomeRoutes.where;
import static com.gz.goodneighbor.stubserver.Store.str;

/** Daily operations, tasks, WeChat robot, search, sign-in, training camp, activity centre, weather (J13-J20). */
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
        r.put("wxtool/ips", q -> Reply.page(numbered(sorted(where(d(s).getAsJsonArray("moments"), "CLASSIFICATIONID",
                q.str("classificationId")), "CREATE_DATE", true)), q));
        // tasks (the task list and the weather calendar's open tasks)
        r.put("task/getNewTaskList", q -> taskList(s, q));
        // activity centre
        r.put("task/getTaskList", q -> Reply.page(numbered(sorted(activities(s, q.str("userId"), false), "CREATE_TIME", true)), q));
        r.put("task/getUserHistoryTask", q -> historyActivities(s, q));
        // training camp
        r.put("trainingcamp/getTrainingTaskList", q -> trainingCamp(s, q));
        // app search
        r.put("information/v1/seacherType", q -> Reply.list(d(s).getAsJsonArray("searchTypes").deepCopy()));
        r.put("information/v1/seacherIndex", q -> searchAll(s, q));
        r.put("information/v1/seachers", q -> Reply.page(numbered(found(s, q.str("code"), q.str("keyword"))), q));
        // WeChat robot
        r.put("group/chat", q -> robotInfo(s, q));
        r.put("group/botList", q -> robotPart(s, q, "places"));
        r.put("group/groupList", q -> robotPart(s, q, "groups"));
        r.put("group/activationGroupByBotIdAndGroupNumber", q -> activateGroup(s, q));
    }

    private static JsonObject d(Store s) {
        return s.part("daily");
    }

    private static JsonObject shareTexts(Store s) {
        JsonObject o = new JsonObject();
        o.add("shareTxtList", s.seed.getAsJsonObject("signConfig").getAsJsonArray("shareTxts").deepCopy());
        return Reply.ok(o);
    }

    /** The user's done marks, "yyyyMMdd:taskId[:childId]". */
    private static JsonArray done(Store s, String userId) {
        JsonObject all = d(s).getAsJsonObject("doDone");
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
        JsonArray done = done(s, u.id());
        JsonArray list = new JsonArray();
        int ok = 0;
        for (JsonElement e : d(s).getAsJsonArray("dayTasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            boolean isDone = isDone(done, date, str(t, "ID"));
            t.addProperty("SEND_DATE", date);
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

    private static JsonObject taskChildren(Store s, Req q) {
        JsonObject children = d(s).getAsJsonObject("doChildren");
        String taskId = q.str("taskId");
        return Reply.list(children.has(taskId) ? children.getAsJsonArray(taskId).deepCopy() : new JsonArray());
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
        JsonArray done = done(s, u.id());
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
        JsonArray done = done(s, u.id());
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

    /** The centre's activities with the user's state (USER_STATUS "400" once joined), or only the joined ones. */
    private static JsonArray activities(Store s, String userId, boolean joinedOnly) {
        JsonArray list = new JsonArray();
        for (JsonElement e : d(s).getAsJsonArray("centreActivities")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            JsonElement joined = a.remove("joined");
            boolean isJoined = joined != null && joined.getAsJsonArray().contains(new JsonPrimitive(userId));
            if (joinedOnly && !isJoined) {
                continue;
            }
            a.addProperty("USER_STATUS", isJoined ? "400" : "0");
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
}
