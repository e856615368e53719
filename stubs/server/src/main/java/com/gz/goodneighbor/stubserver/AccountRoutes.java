package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static com.gz.goodneighbor.stubserver.Store.str;

/** The start and the account: logins, the user's profile, sign-in, version, city and start-up texts. */
final class AccountRoutes {

    private static final Random RANDOM = new Random();
    /** codeType of the SMS code that logs in (UserLoginPresenter.getCaptcha). */
    private static final String CODE_TYPE_LOGIN = "9";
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
        r.put("user/userMessageCount", q -> messageCount(s, q));
        r.put("user/zghljPassword", q -> insurancePassword(s, q));
        r.put("system/user/payStatus", q -> payStatus(s, q));
        r.put("address/getCityIdByCityName", q -> cityId(s, q));
        r.put("message/v1/questions", q -> Reply.list(s.array("questions")));
        r.put("adv/getRefreshHintList", q -> Reply.list(s.array("refreshHints")));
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
        return asMap ? Reply.map(u.profile.deepCopy()) : Reply.ok(withUserInfo(u));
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
        if (CODE_TYPE_LOGIN.equals(q.str("codeType")) && s.userBy("MOBILE", mobile) == null) {
            return Reply.error("20000", "该手机号尚未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.smsCodes.put(mobile, new Store.SmsCode(code, System.currentTimeMillis()));
        return Reply.ok();
    }

    private static JsonObject loginByCode(Store s, Req q) {
        String mobile = q.str("mobile");
        Store.SmsCode sms = s.smsCodes.get(mobile);
        if (sms == null || !sms.code.equals(q.str("code")) || System.currentTimeMillis() - sms.sentAt > CODE_LIFETIME) {
            return Reply.error("20004", "验证码错误或已失效");
        }
        s.smsCodes.remove(mobile);
        Store.User u = s.userBy("MOBILE", mobile);
        return u == null ? Reply.error("20000", "该手机号尚未注册") : admit(s, u, true);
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
        if (q.str("wxurlcode").isEmpty()) {
            return Reply.error("10001", "图片地址不能为空");
        }
        u.profile.addProperty("WXURLCODE", q.str("wxurlcode"));
        return Reply.ok();
    }

    private static JsonObject longToShort(Store s, Req q) {
        String longUrl = q.str("longUrl");
        if (longUrl.isEmpty()) {
            return Reply.error("10001", "链接不能为空");
        }
        for (Map.Entry<String, String> e : s.shortUrls.entrySet()) {
            if (e.getValue().equals(longUrl)) {
                return Reply.ok(new JsonPrimitive(e.getKey()));
            }
        }
        String shortUrl = s.baseUrl + "s/" + Integer.toString(s.nextSerial(), 36);
        s.shortUrls.put(shortUrl, longUrl);
        return Reply.ok(new JsonPrimitive(shortUrl));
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

        JsonObject sign = new JsonObject();
        sign.addProperty("ID", u.id());
        sign.addProperty("CREATE_DATE", today);
        sign.addProperty("ISSIGN", u.signDates.contains(today) ? "1" : "0");
        sign.addProperty("SIGN_COUNT", streak(u));
        sign.addProperty("ALL_SIGN_COUNT", u.signDates.size());
        sign.addProperty("EWRURL", str(u.profile, "WXURLCODE"));

        JsonObject userSign = new JsonObject();
        userSign.addProperty("date", today);
        userSign.add("shareTxt", texts.get(dayOfYear % texts.size()));
        userSign.add("signActivity", config.getAsJsonArray("signActivity"));
        userSign.add("userSign", sign);

        JsonObject o = new JsonObject();
        o.add("signpic", pics.get(dayOfYear % pics.size()));
        o.add("userSign", userSign);
        return Reply.ok(o);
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
        long expire = u.profile.has("VIPMATURITYTIME") ? u.profile.get("VIPMATURITYTIME").getAsLong() : 0L;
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
