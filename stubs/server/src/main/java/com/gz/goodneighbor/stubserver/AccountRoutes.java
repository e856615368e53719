package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static com.gz.goodneighbor.stubserver.Store.str;

/** The start and the account: logins, the user's profile, sign-in, version, city and start-up texts. */
final class AccountRoutes {

    private static final Random RANDOM = new Random();
    /** codeTypes of the SMS codes: register, forgot password, WeChat binding (login is 9, voice 11). */
    private static final String CODE_TYPE_REGISTER = "1";
    private static final String CODE_TYPE_FORGET = "3";
    private static final String CODE_TYPE_BIND_WX = "8";
    private static final long CODE_LIFETIME = TimeUnit.MINUTES.toMillis(10);

    private AccountRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
        r.put("user/login", q -> login(s, q));
        r.put("user/getUserInfo", q -> userInfo(s, q));
        r.put("user/sendMobileCode", q -> sendMobileCode(s, q));
        r.put("user/loginsendVoiceCode", q -> loginByCode(s, q));
        r.put("user/yjlogin", q -> loginByToken(s, q));
        r.put("user/wxlogin", q -> wxLogin(s, q));
        r.put("user/version", q -> version(s, q));
        r.put("user/loadPic", q -> loadPic(s, q));
        r.put("message/longToShort", q -> longToShort(s, q));
        r.put("user/userSign", q -> signInfo(s, q));
        r.put("user/sign", q -> sign(s, q));
        r.put("user/signInfo", q -> signDays(s, q));
        r.put("user/sysSign", q -> signTips(s));
        r.put("user/userBSign", q -> makeUpSign(s, q));
        r.put("user/userMessageCount", q -> messageCount(s, q));
        r.put("user/zghljPassword", q -> insurancePassword(s, q));
        r.put("system/user/payStatus", q -> payStatus(s, q));
        r.put("address/getCityIdByCityName", q -> cityId(s, q));
        r.put("message/v1/questions", q -> Reply.list(s.array("questions")));
        r.put("adv/getRefreshHintList", q -> Reply.list(s.array("refreshHints")));

        // Register, forgot password, WeChat binding (perfecting the profile uses MineRoutes' user routes).
        Map<String, Long> verified = new HashMap<>();
        r.put("user/sendVoiceCode", q -> sendMobileCode(s, q));
        r.put("user/validateCode", q -> validateCode(s, q, verified));
        r.put("user/register", q -> register(s, q, verified));
        r.put("user/openRegister", q -> registerPartner(s, q));
        r.put("user/resetPassword", q -> resetPassword(s, q, verified));
        r.put("user/bindWx", q -> bindWx(s, q));
        r.put("user/getGroup", q -> groups(s, q));
    }

    /** {"userInfo":{...}} as user/login, user/yjlogin and user/getUserInfo answer it. */
    private static JsonObject withUserInfo(Store.User u) {
        JsonObject o = new JsonObject();
        o.add("userInfo", u.profile.deepCopy());
        return o;
    }

    /** Every login ends here: a pending account is refused, else it gets a fresh token. */
    private static JsonObject admit(Store s, Store.User u, boolean asMap) {
        if (u.pending) {
            return Reply.error("20002", "您的账号正在审核中，审核通过后即可登录");
        }
        u.profile.addProperty("tokenId", Long.toHexString(RANDOM.nextLong()) + s.nextSerial());
        JsonObject answer = asMap ? Reply.map(u.profile.deepCopy()) : Reply.ok(withUserInfo(u));
        // type "2" marks the login that registered the account (the app then asks for the profile).
        if ("2".equals(str(u.profile, "type"))) {
            u.profile.addProperty("type", "1");
        }
        return answer;
    }

    private static JsonObject login(Store s, Req q) {
        String mobile = q.str("mobile");
        String password = q.str("password");
        if (mobile.isEmpty() || password.isEmpty()) {
            return Reply.error("10001", "请输入手机号和密码");
        }
        Store.User u = s.userBy("MOBILE", mobile);
        if (u == null) {
            return Reply.error("20000", "该手机号尚未注册");
        }
        if (!u.password.equals(password)) {
            return Reply.error("20001", "手机号或密码错误");
        }
        return admit(s, u, false);
    }

    private static JsonObject userInfo(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        return u == null ? Reply.error("20003", "用户不存在，请重新登录") : Reply.ok(withUserInfo(u));
    }

    private static JsonObject sendMobileCode(Store s, Req q) {
        String mobile = q.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return Reply.error("10001", "请输入正确的手机号");
        }
        String type = q.str("codeType");
        boolean known = s.userBy("MOBILE", mobile) != null;
        if (CODE_TYPE_REGISTER.equals(type) && known) {
            return Reply.error("20030", "该手机号已注册，请直接登录");
        }
        if ((CODE_TYPE_FORGET.equals(type) || CODE_TYPE_BIND_WX.equals(type)) && !known) {
            return Reply.error("20000", "该手机号尚未注册");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        s.smsCodes.put(mobile, new Store.SmsCode(code, System.currentTimeMillis()));
        // No returnObject: the old screens' requestSuccess(tag) answers; the others read resultCode alone.
        return OrderRoutes.done();
    }

    /** Checks the last code sent to the mobile and uses it up. */
    private static boolean takeCode(Store s, String mobile, String code) {
        Store.SmsCode sms = s.smsCodes.get(mobile);
        if (sms == null || !sms.code.equals(code) || System.currentTimeMillis() - sms.sentAt > CODE_LIFETIME) {
            return false;
        }
        s.smsCodes.remove(mobile);
        return true;
    }

    /** Code login: an unknown mobile is registered by it. */
    private static JsonObject loginByCode(Store s, Req q) {
        String mobile = q.str("mobile");
        if (!takeCode(s, mobile, q.str("code"))) {
            return Reply.error("20004", "验证码错误或已失效");
        }
        Store.User u = s.userBy("MOBILE", mobile);
        return admit(s, u == null ? s.register(mobile) : u, true);
    }

    /** A right code marks the mobile verified for its codeType; the next step (register, reset) needs that. */
    private static JsonObject validateCode(Store s, Req q, Map<String, Long> verified) {
        String mobile = q.str("mobile");
        if (!takeCode(s, mobile, q.str("code"))) {
            return Reply.error("20004", "验证码错误或已失效");
        }
        verified.put(q.str("codeType") + ":" + mobile, System.currentTimeMillis());
        return Reply.ok();
    }

    private static boolean takeVerified(Map<String, Long> verified, String codeType, String mobile) {
        Long at = verified.remove(codeType + ":" + mobile);
        return at != null && System.currentTimeMillis() - at <= CODE_LIFETIME;
    }

    /** The same account with another password (a user's password is fixed in its record). */
    private static Store.User withPassword(Store s, Store.User u, String password) {
        Store.User changed = new Store.User(u.profile, password, u.insurancePassword, u.daily, u.assessNum, u.pending);
        changed.signDates.addAll(u.signDates);
        s.users.set(s.users.indexOf(u), changed);
        return changed;
    }

    private static JsonObject groupById(Store s, String groupId) {
        for (JsonElement e : s.part("account").getAsJsonArray("groups")) {
            if (!groupId.isEmpty() && groupId.equals(str(e.getAsJsonObject(), "GROUPID"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The groups (companies to join) of a city, with or without its 市. */
    private static JsonObject groups(Store s, Req q) {
        String city = q.str("city").replaceAll("市$", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.part("account").getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (!city.isEmpty() && str(g, "CITY").replaceAll("市$", "").equals(city)) {
                JsonObject o = new JsonObject();
                o.addProperty("GROUPID", str(g, "GROUPID"));
                o.addProperty("GROUPNAME", str(g, "GROUPNAME"));
                list.add(o);
            }
        }
        return Reply.list(list);
    }

    /** An agent registers after validateCode (codeType 1) with the group of his city. */
    private static JsonObject register(Store s, Req q, Map<String, Long> verified) {
        String mobile = q.str("mobile");
        String password = q.str("password");
        JsonObject group = groupById(s, q.str("groupId"));
        if (s.userBy("MOBILE", mobile) != null) {
            return Reply.error("20030", "该手机号已注册，请直接登录");
        }
        if (group == null) {
            return Reply.error("20033", "请选择公司");
        }
        if (password.length() < 6 || password.length() > 16 || q.str("name").isEmpty()) {
            return Reply.error("10001", "请输入完整信息");
        }
        if (!takeVerified(verified, CODE_TYPE_REGISTER, mobile)) {
            return Reply.error("20031", "请先验证手机号");
        }
        Store.User u = withPassword(s, s.register(mobile), password);
        u.profile.addProperty("NAME", q.str("name"));
        u.profile.addProperty("GROUPID", str(group, "GROUPID"));
        u.profile.addProperty("GROUPNAME", str(group, "GROUPNAME"));
        u.profile.addProperty("CITYNAME", str(group, "CITY"));
        u.profile.addProperty("JOB_NUMBER", q.str("jobNumber"));
        u.profile.addProperty("CLASS_NAME", q.str("group"));
        u.profile.addProperty("BUNAME", q.str("Department"));
        u.profile.addProperty("LLEVEL", q.str("rank"));
        u.profile.addProperty("type", "1");
        return Reply.ok();
    }

    /** A partner registers with the code and an inviter's id or mobile, and joins the inviter's group. */
    private static JsonObject registerPartner(Store s, Req q) {
        String mobile = q.str("mobile");
        String invite = q.str("inviteCode");
        Store.User inviter = s.userById(invite) != null ? s.userById(invite) : s.userBy("MOBILE", invite);
        if (s.userBy("MOBILE", mobile) != null) {
            return Reply.error("20030", "该手机号已注册，请直接登录");
        }
        if (inviter == null) {
            return Reply.error("20032", "邀请码无效");
        }
        if (!takeCode(s, mobile, q.str("code"))) {
            return Reply.error("20004", "验证码错误或已失效");
        }
        Store.User u = withPassword(s, s.register(mobile), q.str("password"));
        u.profile.addProperty("NAME", q.str("name"));
        for (String key : new String[]{"GROUPID", "GROUPNAME", "COMPANY", "CITYNAME"}) {
            u.profile.addProperty(key, str(inviter.profile, key));
        }
        u.profile.addProperty("PARENTID", inviter.id());
        u.profile.addProperty("PARENTNAME", str(inviter.profile, "NAME"));
        u.profile.addProperty("PARENTMOBILE", str(inviter.profile, "MOBILE"));
        u.profile.addProperty("type", "1");
        return Reply.ok();
    }

    /** A new password after validateCode (codeType 3). */
    private static JsonObject resetPassword(Store s, Req q, Map<String, Long> verified) {
        String mobile = q.str("mobile");
        String password = q.str("newPassword");
        Store.User u = s.userBy("MOBILE", mobile);
        if (u == null) {
            return Reply.error("20000", "该手机号尚未注册");
        }
        if (password.length() < 6 || password.length() > 16) {
            return Reply.error("10001", "密码长度不正确");
        }
        if (!takeVerified(verified, CODE_TYPE_FORGET, mobile)) {
            return Reply.error("20031", "请先验证手机号");
        }
        withPassword(s, u, password);
        return Reply.ok();
    }

    /**
     * Binds a WeChat unionId to the account named by type: 10 userId, 20 mobile and password,
     * 30 mobile and SMS code. A unionId bound elsewhere moves only when isWithdraw is Y (20027 asks).
     */
    private static JsonObject bindWx(Store s, Req q) {
        String unionId = q.str("unionId");
        String mobile = q.str("mobile");
        Store.User u;
        switch (q.str("type")) {
            case "10":
                u = s.userById(q.str("userId"));
                break;
            case "20":
                u = s.userBy("MOBILE", mobile);
                if (u != null && !u.password.equals(q.str("password"))) {
                    return Reply.error("20001", "手机号或密码错误");
                }
                break;
            case "30":
                u = s.userBy("MOBILE", mobile);
                if (u != null && !takeCode(s, mobile, q.str("code"))) {
                    return Reply.error("20004", "验证码错误或已失效");
                }
                break;
            default:
                return Reply.error("10001", "绑定方式不正确");
        }
        if (u == null) {
            return Reply.error("20000", "该手机号尚未注册");
        }
        if (unionId.isEmpty()) {
            return Reply.error("10001", "微信授权失败");
        }
        Store.User other = s.userBy("UNIONID", unionId);
        if (other != null && other != u) {
            if (!"Y".equals(q.str("isWithdraw"))) {
                return Reply.error("20027", "该微信已绑定其他账号，继续绑定将解除与原账号的绑定");
            }
            other.profile.remove("UNIONID");
        }
        u.profile.addProperty("UNIONID", unionId);
        return Reply.ok();
    }

    /** One-click login: the carrier token stands for the mobile; an unknown mobile is registered. */
    private static JsonObject loginByToken(Store s, Req q) {
        String mobile = q.str("mobile");
        if (q.str("setAccessToken").isEmpty() || !mobile.matches("1\\d{10}")) {
            return Reply.error("20005", "本机号码认证失败，请使用其他方式登录");
        }
        Store.User u = s.userBy("MOBILE", mobile);
        return admit(s, u == null ? s.register(mobile) : u, false);
    }

    private static JsonObject wxLogin(Store s, Req q) {
        Store.User u = s.userBy("UNIONID", q.str("unionId"));
        return u == null ? Reply.error("20026", "该微信尚未绑定账号，请先绑定") : admit(s, u, true);
    }

    /** The newest version of the asked verType. */
    private static JsonObject version(Store s, Req q) {
        JsonObject newest = null;
        for (JsonElement e : s.array("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "verType").equals(q.str("verType"))
                    && (newest == null || v.get("VERCODE").getAsInt() > newest.get("VERCODE").getAsInt())) {
                newest = v;
            }
        }
        if (newest == null) {
            return Reply.error("20006", "暂无版本信息");
        }
        JsonObject v = newest.deepCopy();
        v.remove("verType");
        return Reply.map(v);
    }

    private static JsonObject loadPic(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        // One picture a call: the QR code (wxurlcode), the head image (cupic) or the WeChat avatar (uwxpic).
        for (String[] field : new String[][]{{"wxurlcode", "WXURLCODE"}, {"cupic", "CUPIC"}, {"uwxpic", "UWXPIC"}}) {
            if (!q.str(field[0]).isEmpty()) {
                u.profile.addProperty(field[1], q.str(field[0]));
                return Reply.ok();
            }
        }
        return Reply.error("10001", "图片地址不能为空");
    }

    private static JsonObject longToShort(Store s, Req q) {
        String longUrl = q.str("longUrl");
        if (longUrl.isEmpty()) {
            return Reply.error("10001", "链接不能为空");
        }
        return Reply.ok(new JsonPrimitive(shortUrl(s, longUrl)));
    }

    /** The short address of a long one: the one it was given before, else a new one. */
    static String shortUrl(Store s, String longUrl) {
        for (Map.Entry<String, String> e : s.shortUrls.entrySet()) {
            if (e.getValue().equals(longUrl)) {
                return e.getKey();
            }
        }
        String shortUrl = s.baseUrl + "s/" + Integer.toString(s.nextSerial(), 36);
        s.shortUrls.put(shortUrl, longUrl);
        return shortUrl;
    }

    /** Consecutive days signed, ending today (or yesterday while today is not signed yet). */
    static int streak(Store.User u) {
        int start = u.signDates.contains(Store.day(0)) ? 0 : 1;
        int n = 0;
        while (u.signDates.contains(Store.day(start + n))) {
            n++;
        }
        return n;
    }

    private static JsonObject signInfo(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject config = s.seed.getAsJsonObject("signConfig");
        String today = Store.day(0);
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        JsonArray pics = config.getAsJsonArray("signpics");
        JsonArray texts = config.getAsJsonArray("shareTxts");

        JsonObject userSign = new JsonObject();
        userSign.addProperty("date", today);
        userSign.add("shareTxt", texts.get(dayOfYear % texts.size()));
        userSign.add("signActivity", config.getAsJsonArray("signActivity"));
        userSign.add("userSign", signOf(s, u));

        JsonObject o = new JsonObject();
        o.add("signpic", pics.get(dayOfYear % pics.size()));
        o.add("userSign", userSign);
        return Reply.ok(o);
    }

    /** The user's sign-in state today: signed or not, the streak, all days signed and the sign poster's page ([msgId]: the sign picture's ID). */
    private static JsonObject signOf(Store s, Store.User u) {
        JsonObject sign = new JsonObject();
        sign.addProperty("ID", u.id());
        sign.addProperty("CREATE_DATE", Store.day(0));
        sign.addProperty("ISSIGN", u.signDates.contains(Store.day(0)) ? "1" : "0");
        sign.addProperty("SIGN_COUNT", streak(u));
        sign.addProperty("ALL_SIGN_COUNT", u.signDates.size());
        sign.addProperty("EWRURL", s.baseUrl + "sign?userId=" + u.id() + "&msgId=[msgId]");
        return sign;
    }

    /** The first day a make-up sign may reach: the 1st of last month (the sign calendar shows last month and this one). */
    private static Calendar firstCalendarDay() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        return day;
    }

    /** One entry a day of last month and this month (yyyy-MM-dd); a past day not signed carries the make-up price. */
    private static JsonObject signDays(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        int price = s.seed.getAsJsonObject("signConfig").get("bSignIntegral").getAsInt();
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat shown = new SimpleDateFormat("yyyy-MM-dd");
        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        JsonArray days = new JsonArray();
        for (Calendar day = firstCalendarDay(); !day.after(end); day.add(Calendar.DATE, 1)) {
            String date = key.format(day.getTime());
            JsonObject d = new JsonObject();
            d.addProperty("DAYS", shown.format(day.getTime()));
            d.addProperty("ISSIGN", u.signDates.contains(date) ? "1" : "0");
            d.addProperty("SIGN_COUNT", streak(u));
            d.addProperty("ALL_SIGN_COUNT", u.signDates.size());
            if (!u.signDates.contains(date) && date.compareTo(Store.day(0)) < 0) {
                d.addProperty("BSIGNINTEGRAL", price);
            }
            days.add(d);
        }
        return Reply.list(days);
    }

    /** The sign-in rules (from the sign activities) and the make-up rule (its price). */
    private static JsonObject signTips(Store s) {
        JsonObject config = s.seed.getAsJsonObject("signConfig");
        StringBuilder rules = new StringBuilder();
        for (JsonElement e : config.getAsJsonArray("signActivity")) {
            rules.append(rules.length() > 0 ? "；" : "").append(str(e.getAsJsonObject(), "REMARKS"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("REMARK", rules.toString());
        o.addProperty("REMARKS", "漏签的日子可在日历中补签，每天扣除" + config.get("bSignIntegral").getAsInt() + "元宝");
        return Reply.map(o);
    }

    /** Signs a past day of the calendar in, paid with the make-up price in integral; answers the user's sign-in state. */
    private static JsonObject makeUpSign(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        SimpleDateFormat shown = new SimpleDateFormat("yyyy-MM-dd");
        shown.setLenient(false);
        String date;
        try {
            date = new SimpleDateFormat("yyyyMMdd").format(shown.parse(q.str("date")));
        } catch (java.text.ParseException e) {
            return Reply.error("10001", "请选择补签日期");
        }
        if (date.compareTo(Store.day(0)) >= 0 || date.compareTo(new SimpleDateFormat("yyyyMMdd").format(firstCalendarDay().getTime())) < 0) {
            return Reply.error("20008", "该日期不能补签");
        }
        if (u.signDates.contains(date)) {
            return Reply.error("20009", "该日已签到");
        }
        int price = s.seed.getAsJsonObject("signConfig").get("bSignIntegral").getAsInt();
        int integral = (int) Store.num(u.profile, "UINTEGRAL");
        if (integral < price) {
            return Reply.error("20012", "元宝不足，无法补签");
        }
        u.signDates.add(date);
        u.profile.addProperty("UINTEGRAL", String.valueOf(integral - price));
        return Reply.map(signOf(s, u));
    }

    /** Signs today in and pays the day's integral, plus the bonus a streak reaches. */
    private static JsonObject sign(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (u.signDates.contains(Store.day(0))) {
            return Reply.error("20007", "今天已经签到过了");
        }
        u.signDates.add(Store.day(0));
        JsonObject config = s.seed.getAsJsonObject("signConfig");
        int reward = config.get("dailyIntegral").getAsInt();
        JsonObject bonus = config.getAsJsonObject("streakBonus");
        String days = String.valueOf(streak(u));
        if (bonus.has(days)) {
            reward += bonus.get(days).getAsInt();
        }
        u.profile.addProperty("UINTEGRAL", String.valueOf((int) Store.num(u.profile, "UINTEGRAL") + reward));
        return Reply.ok();
    }

    private static JsonObject messageCount(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        int customers = 0;
        for (JsonElement e : s.array("clients")) {
            if (u.id().equals(str(e.getAsJsonObject(), "USERID"))) {
                customers++;
            }
        }
        int partners = 0;
        for (Store.User other : s.users) {
            if (u.id().equals(str(other.profile, "PARENTID"))) {
                partners++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("ASSESSNUM", u.assessNum);
        o.addProperty("CUSTOMERNUM", customers);
        o.addProperty("PARTNERNUM", partners);
        return Reply.map(o);
    }

    /**
     * The insurance mall's password: once given right it stays verified (ISVERIFYPWD 1); 20014
     * asks the app for it.
     */
    private static JsonObject insurancePassword(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (u.profile.has("ISVERIFYPWD") && u.profile.get("ISVERIFYPWD").getAsInt() == 1) {
            return Reply.ok();
        }
        String password = q.str("password");
        if (password.isEmpty()) {
            return Reply.error("20014", "请输入保险商城密码");
        }
        if (u.insurancePassword.isEmpty() || !u.insurancePassword.equals(password)) {
            return Reply.error("20014", "保险商城密码错误，请重新输入");
        }
        u.profile.addProperty("ISVERIFYPWD", 1);
        return Reply.ok();
    }

    /** The VIP pay service's own shape (VipPayStatus): code/msg/data, asked by mobile. */
    private static JsonObject payStatus(Store s, Req q) {
        Store.User u = s.userBy("MOBILE", q.str("mobile"));
        JsonObject o = new JsonObject();
        if (u == null) {
            o.addProperty("code", "404");
            o.addProperty("msg", "用户不存在");
            return o;
        }
        // The pay service answers unpaid unless a test has marked the mobile paid (StubServer.setPaid).
        Long paid = s.paidUntil.get(q.str("mobile"));
        long expire = paid == null ? 0L : paid;
        JsonObject data = new JsonObject();
        data.addProperty("isVip", expire > System.currentTimeMillis());
        data.addProperty("expireTime", expire);
        if (expire > 0) {
            data.addProperty("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expire - TimeUnit.DAYS.toMillis(365))));
        }
        o.addProperty("code", "200");
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject cityId(Store s, Req q) {
        String name = q.str("cityName").replaceAll("市$", "");
        if (name.isEmpty()) {
            return Reply.error("10001", "城市名称不能为空");
        }
        for (JsonElement e : s.array("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (str(city, "CITYNAME").replaceAll("市$", "").equals(name)) {
                return Reply.map(city);
            }
        }
        return Reply.error("20010", "暂未开通该城市");
    }
}
