package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import static com.gz.goodneighbor.stubserver.HomeRoutes.numbered;
import static com.gz.goodneighbor.stubserver.HomeRoutes.sorted;
import static com.gz.goodneighbor.stubserver.HomeRoutes.where;
import static com.gz.goodneighbor.stubserver.Store.str;

/**
 * A user's tasks: submitting a task with pictures and its records, my tasks, comments,
 * feedback statistics and browsing records; the activity centre's sign-ups; templates and
 * published tasks. The tasks, activities and the user's task states are daily.json's
 * (DailyRoutes); the templates and published tasks are mine.json's (MineRoutes); what is only
 * these routes' is in tasks.json. A user's task is "userId-taskId" (UTASKID, as DailyRoutes lists
 * it); an activity has its own UTASKID.
 */
final class TaskRoutes {

    private TaskRoutes() {
    }

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(Map<String, StubServer.Route> r, Store s) {
        // task execution and its records
        r.put("task/loadUserTaskPic", q -> submit(s, q));
        r.put("task/gettaskauditlist", q -> Reply.page(numbered(sorted(where(where(t(s).getAsJsonArray("uploads"),
                "USERID", q.str("userId")), "UTASKID", q.str("utaskId")), "CREATE_TIME", true)), q));
        // my tasks
        r.put("task/getUserTaskList", q -> Reply.page(numbered(sorted(userTasks(s, q.str("userId"), q.num("status", 200)), "CREATE_TIME", true)), q));
        r.put("task/getUserTaskListday", q -> taskDays(s, q));
        r.put("task/taskDetail", q -> taskDetail(s, q));
        r.put("task/taskResult", q -> setState(s, q, q.num("status", 0)));
        r.put("task/taskOrder", q -> setState(s, q, 100));
        r.put("task/searchTaskList", q -> Reply.page(numbered(search(s, q.str("userId"), q.str("taskName"))), q));
        r.put("task/getShareUrlId", q -> shareUrlId(s, q));
        r.put("comment/commentList", q -> Reply.page(named(numbered(sorted(where(t(s).getAsJsonArray("comments"), "TASKID", q.str("taskId")), "CREATE_TIME", true))), q));
        r.put("comment/addComment", q -> addComment(s, q));
        // feedback statistics: sign-ups, shares and uploads of one user's task or activity
        r.put("task/getApplyCount", q -> count(s, "applies", q));
        r.put("task/getApplydayList", q -> records(s, "applies", q, true));
        r.put("task/getApplyhistoryList", q -> records(s, "applies", q, false));
        r.put("task/updateApplyinfo", q -> updateApply(s, q));
        r.put("task/getShareCount", q -> count(s, "shares", q));
        r.put("task/getSharedayList", q -> records(s, "shares", q, true));
        r.put("task/getSharehistoryList", q -> records(s, "shares", q, false));
        r.put("task/getUploadCount", q -> count(s, "uploads", q));
        r.put("task/getUploaddayList", q -> records(s, "uploads", q, true));
        r.put("task/getUploadhistoryList", q -> uploadHistory(s, q));
        // browsing records of a shared task
        r.put("task/getClickUser", q -> Reply.page(numbered(clickUsers(s, q)), q));
        r.put("task/userTaskUrlList", q -> Reply.page(numbered(sorted(visits(s, q), "CREATE_TIME", true)), q));
        r.put("task/updateUserTaskUrl", q -> updateVisit(s, q));
        // templates and published tasks
        r.put("task/saveUserDemo", q -> saveTemplate(s, q));
        r.put("task/deleteUserDemo", q -> deleteTemplate(s, q));
        r.put("task/saveNewTask", q -> publish(s, q));
        r.put("task/updateTaskST", q -> deletePublished(s, q));
        r.put("tem/gettextinfo", q -> templateTexts(s, q));
        r.put("tem/updatetem", q -> updateTemplate(s, q));
        // ReleaseEditAttentionActivity posts to "/tem/updatetem": the backend takes the doubled slash too.
        r.put("/tem/updatetem", q -> updateTemplate(s, q));
    }

    /** tasks.json, its "daysAgo" turned into CREATE_TIME the first time it is read. */
    private static JsonObject t(Store s) {
        JsonObject t = s.part("tasks");
        if (!t.has("loaded")) {
            long now = System.currentTimeMillis();
            for (Map.Entry<String, JsonElement> e : t.entrySet()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    JsonObject o = item.getAsJsonObject();
                    if (o.has("daysAgo")) {
                        long at = now - TimeUnit.DAYS.toMillis(o.remove("daysAgo").getAsLong());
                        o.addProperty("CREATE_TIME", new SimpleDateFormat(TIME).format(new Date(at)));
                    }
                }
            }
            t.addProperty("loaded", true);
        }
        return t;
    }

    private static JsonObject daily(Store s) {
        return s.part("daily");
    }

    private static JsonObject mine(Store s) {
        return s.part("mine");
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            if (!value.isEmpty() && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A task of the task list, or an activity of the centre. */
    private static JsonObject task(Store s, String taskId) {
        JsonObject task = find(daily(s).getAsJsonArray("tasks"), "TASKID", taskId);
        return task != null ? task : find(daily(s).getAsJsonArray("centreActivities"), "TASKID", taskId);
    }

    /** The user's state of a task (50 not started; 100 taken, 200 in review, 300 rejected, 400/500 done); an activity joined is 400. */
    private static int state(Store s, String userId, JsonObject task) {
        JsonObject states = daily(s).getAsJsonObject("taskStates");
        String taskId = str(task, "TASKID");
        if (states.has(userId) && states.getAsJsonObject(userId).has(taskId)) {
            return states.getAsJsonObject(userId).get(taskId).getAsInt();
        }
        JsonElement joined = task.get("joined");
        return joined != null && joined.getAsJsonArray().contains(new JsonPrimitive(userId)) ? 400 : 50;
    }

    private static void setState(Store s, String userId, String taskId, int status) {
        JsonObject states = daily(s).getAsJsonObject("taskStates");
        if (!states.has(userId)) {
            states.add(userId, new JsonObject());
        }
        states.getAsJsonObject(userId).addProperty(taskId, status);
    }

    /** The task as the user's: its UTASKID, state, type and picture under the names the lists read. */
    private static JsonObject usersTask(Store s, String userId, JsonObject task) {
        JsonObject o = task.deepCopy();
        o.remove("joined");
        int state = state(s, userId, task);
        if (!o.has("UTASKID")) {
            o.addProperty("UTASKID", userId + "-" + str(task, "TASKID"));
        }
        o.addProperty("USER_STATUS", String.valueOf(state));
        o.addProperty("STATUS", String.valueOf(state));
        o.addProperty("TASKTYPE", str(task, "FLAG"));
        o.addProperty("TASK_PIC", str(task, "PIC"));
        return o;
    }

    private static JsonArray allTasks(Store s) {
        JsonArray all = new JsonArray();
        all.addAll(daily(s).getAsJsonArray("tasks"));
        all.addAll(daily(s).getAsJsonArray("centreActivities"));
        return all;
    }

    /** The user's tasks in review (status 200) or done (400 asks for 400 and 500), their URL as OUTSIDE_URL too. */
    private static JsonArray userTasks(Store s, String userId, int status) {
        JsonArray out = new JsonArray();
        if (s.userById(userId) == null) {
            return out;
        }
        for (JsonElement e : allTasks(s)) {
            int state = state(s, userId, e.getAsJsonObject());
            if (status >= 400 ? state >= 400 : state == status) {
                JsonObject o = usersTask(s, userId, e.getAsJsonObject());
                o.addProperty("OUTSIDE_URL", str(o, "URL"));
                out.add(o);
            }
        }
        return out;
    }

    /** The user's finished tasks (COUNTNUM) and the days on which the user handed a task in (DAYS). */
    private static JsonObject taskDays(Store s, Req q) {
        String userId = q.str("userId");
        if (s.userById(userId) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        TreeSet<String> days = new TreeSet<>();
        for (JsonElement e : where(t(s).getAsJsonArray("uploads"), "USERID", userId)) {
            days.add(str(e.getAsJsonObject(), "CREATE_TIME").split(" ")[0]);
        }
        JsonObject o = new JsonObject();
        o.addProperty("COUNTNUM", String.valueOf(userTasks(s, userId, 400).size()));
        o.addProperty("DAYS", String.valueOf(days.size()));
        return Reply.map(o);
    }

    private static JsonObject taskDetail(Store s, Req q) {
        JsonObject task = task(s, q.str("taskId"));
        if (task == null) {
            return Reply.error("1400001", "任务不存在");
        }
        JsonObject o = new JsonObject();
        o.add("task", usersTask(s, q.str("userId"), task));
        return Reply.ok(o);
    }

    /** Sets the user's state of a task: taken (taskOrder) or the result the screen reports (taskResult). */
    private static JsonObject setState(Store s, Req q, int status) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (task(s, q.str("taskId")) == null) {
            return Reply.error("1400001", "任务不存在");
        }
        if (status <= 0) {
            return Reply.error("1400002", "任务状态不正确");
        }
        setState(s, q.str("userId"), q.str("taskId"), status);
        return Reply.ok();
    }

    /** Hands a task in with its pictures ("**"-joined): a record in review, and the task waits for review. */
    private static JsonObject submit(Store s, Req q) {
        String userId = q.str("userId");
        if (s.userById(userId) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject task = task(s, q.str("taskId"));
        if (task == null) {
            return Reply.error("1400001", "任务不存在");
        }
        if (q.str("taskPic").isEmpty()) {
            return Reply.error("1400004", "请添加图片");
        }
        int state = state(s, userId, task);
        if (state == 200 || state >= 400) {
            return Reply.error("1400005", state == 200 ? "任务正在审核中" : "任务已完成");
        }
        JsonObject up = new JsonObject();
        up.addProperty("ID", "up" + s.nextSerial());
        up.addProperty("USERID", userId);
        up.addProperty("TASKID", str(task, "TASKID"));
        up.addProperty("UTASKID", q.str("utaskId").isEmpty() ? userId + "-" + str(task, "TASKID") : q.str("utaskId"));
        up.addProperty("PIC", q.str("taskPic"));
        up.addProperty("DESCRIPTION", q.str("description"));
        for (String key : new String[]{"khname", "bfcount", "bfmobile", "bfsubject", "bfremark", "bfresult", "bffollowupdate", "bffollowup", "bffollowupplan", "consult"}) {
            if (!q.str(key).isEmpty()) {
                up.addProperty(key.toUpperCase(), q.str(key));
            }
        }
        up.addProperty("UTASK_STATUS", "200");
        up.addProperty("CREATE_TIME", now());
        t(s).getAsJsonArray("uploads").add(up);
        setState(s, userId, str(task, "TASKID"), 200);
        return Reply.ok();
    }

    /** Tasks and activities whose name holds the words, as the user's; an activity's USER_STATUS as the centre lists it. */
    private static JsonArray search(Store s, String userId, String words) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sorted(allTasks(s), "CREATE_TIME", true)) {
            if (!words.isEmpty() && str(e.getAsJsonObject(), "TASK_NAME").contains(words)) {
                JsonObject o = usersTask(s, userId, e.getAsJsonObject());
                JsonObject listed = find(DailyRoutes.activities(s, userId, false), "TASKID", str(o, "TASKID"));
                if (listed != null) {
                    o.addProperty("USER_STATUS", str(listed, "USER_STATUS"));
                }
                out.add(o);
            }
        }
        return out;
    }

    /** The id the share link carries for a user's url (the same url keeps its id). */
    private static JsonObject shareUrlId(Store s, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (q.str("url").isEmpty()) {
            return Reply.error("1400006", "分享链接不能为空");
        }
        JsonArray urls = t(s).getAsJsonArray("shareUrls");
        JsonObject found = null;
        for (JsonElement e : where(urls, "USERID", q.str("userId"))) {
            if (str(e.getAsJsonObject(), "URL").equals(q.str("url"))) {
                found = e.getAsJsonObject();
            }
        }
        if (found == null) {
            found = new JsonObject();
            found.addProperty("ID", "su" + s.nextSerial());
            found.addProperty("USERID", q.str("userId"));
            found.addProperty("URL", q.str("url"));
            urls.add(found);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(found, "ID"));
        return Reply.map(o);
    }

    /** The comments, each with its author's name as NAME too (FankuiRenwuActivity reads NAME, DetailsActivity CUNAME). */
    private static JsonArray named(JsonArray comments) {
        for (JsonElement e : comments) {
            e.getAsJsonObject().addProperty("NAME", str(e.getAsJsonObject(), "CUNAME"));
        }
        return comments;
    }

    private static JsonObject addComment(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (task(s, q.str("taskId")) == null) {
            return Reply.error("1400001", "任务不存在");
        }
        if (q.str("context").isEmpty()) {
            return Reply.error("30003", "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("ID", "tc" + s.nextSerial());
        c.addProperty("TASKID", q.str("taskId"));
        c.addProperty("USERID", u.id());
        c.addProperty("CUNAME", str(u.profile, "NAME"));
        c.addProperty("CUPIC", str(u.profile, "CUPIC"));
        c.addProperty("CONTEXT", q.str("context"));
        c.addProperty("STAR", q.str("star"));
        c.addProperty("CREATE_TIME", now());
        t(s).getAsJsonArray("comments").add(c);
        return Reply.ok();
    }

    /** The user's task the request names: its utaskId, or its taskId with the user's id. */
    private static String utaskId(Store s, Req q) {
        JsonObject task = task(s, q.str("taskId"));
        if (!q.str("utaskId").isEmpty() || task == null) {
            return q.str("utaskId");
        }
        return task.has("UTASKID") ? str(task, "UTASKID") : q.str("userId") + "-" + str(task, "TASKID");
    }

    /** One task's (or activity's) records of a kind, with COUNTNUM (pictures) on the uploads. */
    private static JsonArray ofTask(Store s, String kind, Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where(t(s).getAsJsonArray(kind), "UTASKID", utaskId(s, q))) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (kind.equals("uploads")) {
                o.addProperty("COUNTNUM", String.valueOf(str(o, "PIC").split("\\*\\*").length));
            }
            out.add(o);
        }
        return sorted(out, "CREATE_TIME", true);
    }

    /** Today's (DAYNO) and all (NUMNO) records of a kind. */
    private static JsonObject count(Store s, String kind, Req q) {
        if (utaskId(s, q).isEmpty()) {
            return Reply.error("1400001", "任务不存在");
        }
        JsonArray all = ofTask(s, kind, q);
        int day = 0;
        for (JsonElement e : all) {
            day += str(e.getAsJsonObject(), "CREATE_TIME").startsWith(today()) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("DAYNO", String.valueOf(day));
        o.addProperty("NUMNO", String.valueOf(all.size()));
        return Reply.map(o);
    }

    /** {"map": page} of today's records of a kind, or of all of them. */
    private static JsonObject records(Store s, String kind, Req q, boolean todayOnly) {
        JsonArray list = new JsonArray();
        for (JsonElement e : ofTask(s, kind, q)) {
            if (!todayOnly || str(e.getAsJsonObject(), "CREATE_TIME").startsWith(today())) {
                list.add(e);
            }
        }
        return Reply.map(Reply.pageOf(numbered(list), q));
    }

    /** {"map": the latest upload (its STATUS, and the page's list), "page": page} of all uploads; no map before the first. */
    private static JsonObject uploadHistory(Store s, Req q) {
        JsonArray all = ofTask(s, "uploads", q);
        JsonObject o = new JsonObject();
        o.add("page", Reply.pageOf(numbered(all), q));
        if (all.size() > 0) {
            JsonObject latest = all.get(0).getAsJsonObject().deepCopy();
            latest.addProperty("STATUS", str(latest, "UTASK_STATUS"));
            latest.add("list", o.getAsJsonObject("page").get("list"));
            o.add("map", latest);
        }
        return Reply.ok(o);
    }

    /** Saves the user's remark on a sign-up of one of the user's activities. */
    private static JsonObject updateApply(Store s, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject apply = find(t(s).getAsJsonArray("applies"), "ID", q.str("id"));
        if (apply == null) {
            return Reply.error("1400007", "报名信息不存在");
        }
        if (q.str("remark").isEmpty()) {
            return Reply.error("1400008", "请填写备注信息");
        }
        apply.addProperty("REMARK", q.str("remark"));
        return Reply.ok();
    }

    /** The visits to a user's shared task (of one visitor when an openId is given). */
    private static JsonArray visits(Store s, Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where(where(t(s).getAsJsonArray("visits"), "USERID", q.str("userId")), "UTASKID", q.str("utaskId"))) {
            if (q.str("openId").isEmpty() || q.str("openId").equals(str(e.getAsJsonObject(), "OPENID"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Each visitor once, with the number of visits (COUNT), most visits first; TAG left out when it is empty. */
    private static JsonArray clickUsers(Store s, Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sorted(visits(s, q), "CREATE_TIME", true)) {
            JsonObject v = e.getAsJsonObject();
            JsonObject user = find(out, "OPENID", str(v, "OPENID"));
            if (user == null) {
                user = new JsonObject();
                for (String key : new String[]{"OPENID", "CUPIC", "SEX", "NICKNAME"}) {
                    user.addProperty(key, str(v, key));
                }
                if (!str(v, "TAG").isEmpty()) {
                    user.addProperty("TAG", str(v, "TAG"));
                }
                user.addProperty("COUNT", 0);
                out.add(user);
            }
            user.addProperty("COUNT", user.get("COUNT").getAsInt() + 1);
        }
        return sorted(out, "COUNT", true);
    }

    /** Names a visitor (tag + openId) or, with flag "0", deletes one visit record (ulId) of the user's. */
    private static JsonObject updateVisit(Store s, Req q) {
        JsonArray visits = t(s).getAsJsonArray("visits");
        if ("0".equals(q.str("flag"))) {
            for (int i = 0; i < visits.size(); i++) {
                JsonObject v = visits.get(i).getAsJsonObject();
                if (str(v, "ULID").equals(q.str("ulId")) && str(v, "USERID").equals(q.str("userId"))) {
                    visits.remove(i);
                    return Reply.ok();
                }
            }
            return Reply.error("30005", "记录不存在");
        }
        if (q.str("tag").isEmpty()) {
            return Reply.error("30007", "请输入备注名");
        }
        boolean found = false;
        for (JsonElement e : where(visits, "USERID", q.str("userId"))) {
            if (str(e.getAsJsonObject(), "OPENID").equals(q.str("openId"))) {
                e.getAsJsonObject().addProperty("TAG", q.str("tag"));
                found = true;
            }
        }
        return found ? Reply.ok() : Reply.error("30006", "访客不存在");
    }

    private static JsonObject userTemplate(Store s, String userId, String field, String value) {
        return find(where(mine(s).getAsJsonArray("userTemplates"), "USERID", userId), field, value);
    }

    /** Takes one of the templates as the user's own. */
    private static JsonObject saveTemplate(Store s, Req q) {
        if (s.userById(q.str("userId")) == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject base = find(mine(s).getAsJsonArray("templates"), "DID", q.str("dId"));
        if (base == null) {
            return Reply.error("10001", "模板不存在");
        }
        JsonObject t = new JsonObject();
        t.addProperty("USERID", q.str("userId"));
        t.addProperty("UDID", "ud" + s.nextSerial());
        for (String key : new String[]{"DID", "TID", "URL", "SHARE_TITLE", "SHARE_DETAIL", "SHARE_PIC", "APPLAY"}) {
            t.addProperty(key, str(base, key));
        }
        t.addProperty("CREATE_TIME", now());
        mine(s).getAsJsonArray("userTemplates").add(t);
        return Reply.ok();
    }

    private static JsonObject deleteTemplate(Store s, Req q) {
        JsonArray all = mine(s).getAsJsonArray("userTemplates");
        JsonObject t = userTemplate(s, q.str("userId"), "UDID", q.str("udId"));
        if (t == null) {
            return Reply.error("10001", "模板不存在");
        }
        all.remove(t);
        return Reply.ok();
    }

    /** Publishes one of the user's templates as a task of the user's (TASK_ST 500: may be deleted). */
    private static JsonObject publish(Store s, Req q) {
        JsonObject t = userTemplate(s, q.str("userId"), "UDID", q.str("udId"));
        if (t == null) {
            return Reply.error("10001", "模板不存在");
        }
        JsonObject task = new JsonObject();
        task.addProperty("USERID", q.str("userId"));
        task.addProperty("TASKID", "tk" + s.nextSerial());
        task.addProperty("TASK_ST", "500");
        task.addProperty("CLASSID", q.str("classId"));
        for (String key : new String[]{"DID", "TID", "URL", "SHARE_TITLE", "SHARE_DETAIL", "SHARE_PIC"}) {
            task.addProperty(key, str(t, key));
        }
        task.addProperty("CREATE_TIME", now());
        mine(s).getAsJsonArray("tasks").add(task);
        return Reply.ok();
    }

    /** Deletes a published task of the user's: it stays listed as deleted (TASK_ST 400). */
    private static JsonObject deletePublished(Store s, Req q) {
        JsonObject task = find(where(mine(s).getAsJsonArray("tasks"), "USERID", q.str("userId")), "TASKID", q.str("taskId"));
        if (task == null) {
            return Reply.error("10002", "任务不存在");
        }
        task.addProperty("TASK_ST", "400");
        return Reply.ok();
    }

    /** {"info": {"list": the picture-and-text items of the user's template}}. */
    private static JsonObject templateTexts(Store s, Req q) {
        JsonObject info = new JsonObject();
        info.add("list", where(where(t(s).getAsJsonArray("templateTexts"), "USERID", q.str("userId")), "TID", q.str("tId")).deepCopy());
        JsonObject o = new JsonObject();
        o.add("info", info);
        return Reply.ok(o);
    }

    /** Saves the user's template: its fields, and its picture-and-text items when a list comes with them. */
    private static JsonObject updateTemplate(Store s, Req q) {
        String userId = q.str("userId");
        JsonObject t = userTemplate(s, userId, "TID", q.str("tId"));
        if (t == null) {
            return Reply.error("10001", "模板不存在");
        }
        if (q.str("share_title").isEmpty()) {
            return Reply.error("10001", "请输入标题");
        }
        for (String key : new String[]{"share_title", "share_detail", "share_pic", "end_time", "price", "applaycount", "applay", "content", "attention", "title"}) {
            t.addProperty(key.toUpperCase(), q.str(key));
        }
        if (!q.str("dId").isEmpty()) {
            t.addProperty("DID", q.str("dId"));
        }
        JsonElement list = q.params.get("list");
        if (list != null && !list.isJsonNull()) {
            JsonArray items = list.isJsonArray() ? list.getAsJsonArray() : JsonParser.parseString(list.getAsString()).getAsJsonArray();
            JsonArray texts = t(s).getAsJsonArray("templateTexts");
            for (JsonElement e : where(where(texts, "USERID", userId), "TID", q.str("tId"))) {
                texts.remove(e);
            }
            for (JsonElement e : items) {
                JsonObject item = new JsonObject();
                item.addProperty("USERID", userId);
                item.addProperty("TID", q.str("tId"));
                item.addProperty("CONTENT", str(e.getAsJsonObject(), "content"));
                item.addProperty("TEMPIC", str(e.getAsJsonObject(), "tempic"));
                texts.add(item);
            }
        }
        return Reply.ok();
    }
}
