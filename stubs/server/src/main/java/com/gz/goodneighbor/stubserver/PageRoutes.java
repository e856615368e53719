package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static com.gz.goodneighbor.stubserver.Store.str;

/**
 * The web pages the seed points at, each a plain page of its item's title and text: the pages of
 * banners, entries and the member and partner centres (page/NAME, titled in pages.json), a column
 * issue (column/ID), the share pages of a news item or campaign strategy (article/ID), a poster
 * (poster/ID), a good (goods/ID), a voucher (voucher/ID), an activity or centre activity (activity/ID), a matchmaking
 * period and its sign-up (miai/activity/ID, miai/join/ID), a matchmaking person's card (miai/card?openId=), a matchmaking menu (miai/ID) and a lesson
 * (course/ID), a training camp's purchase (camp/buy?id=), a task
 * template (task?userId=&tId=), a user's card (card?userId=) and robot binding
 * (robot/bind?userId=), and the merchants' invitation, sign-up and download (shop/invite, shop/add,
 * shop/download). Also the community agent's introduction (html/communityIntroduce.html), a user's
 * sign poster (sign?userId=&msgId=, msgId a sign picture's or a poster's ID), a common problem (faq/ID) and a quote's
 * unpaid bill (pay/unionpay?ordercode=, the page a friend's pay code holds).
 */
final class PageRoutes {

    private PageRoutes() {
    }

    static void register(Map<String, StubServer.Page> r, Store s) {
        r.put("page/", (name, q) -> s.part("pages").has(name) ? html(str(s.part("pages"), name), "") : null);
        r.put("column/", (name, q) -> {
            JsonObject issue = HomeRoutes.find(HomeRoutes.home(s).getAsJsonArray("columns"), "ID", name);
            return issue == null ? null : html(str(issue, "NAME"), str(issue, "CONTENT"));
        });
        r.put("article/", (name, q) -> {
            JsonObject news = HomeRoutes.find(s.array("news"), "INFORMATIONID", name);
            if (news == null) {
                news = HomeRoutes.find(s.array("campaignStrategies"), "INFORMATIONID", name);
            }
            return news == null ? null : html(str(news, "NAME"), "<p>" + str(news, "REMARKS") + "</p>");
        });
        r.put("poster/", (name, q) -> {
            JsonObject poster = HomeRoutes.find(HomeRoutes.home(s).getAsJsonArray("posters"), "INFORMATIONID", name);
            return poster == null ? null : html(str(poster, "NAME"), "<img src=\"" + str(poster, "INFORMATION_MEDIA") + "\">");
        });
        r.put("card", (name, q) -> {
            Store.User u = s.userById(q.str("userId"));
            return u == null ? null : html(str(u.profile, "NAME"), "<p>" + str(u.profile, "COMPANY") + "</p>");
        });
        for (String[] shop : new String[][]{{"shop/invite", "SHARE_"}, {"shop/add", "SHARE_"}, {"shop/download", "DOWLOND_"}}) {
            r.put(shop[0], (name, q) -> {
                JsonObject share = s.part("mall").getAsJsonObject("commercialShare");
                return html(str(share, shop[1] + "TITLE"), "<p>" + str(share, shop[1] + "DETAILS") + "</p>");
            });
        }
        r.put("goods/", (name, q) -> {
            JsonObject good = HomeRoutes.find(s.array("goods"), "ID", name);
            return good == null ? null : html(str(good, "GOODS_NAME"), "<p>" + str(good, "SHOPNAME") + " " + str(good, "ADDRESS") + "</p>");
        });
        r.put("voucher/", (name, q) -> {
            JsonObject voucher = HomeRoutes.find(s.part("mall").getAsJsonArray("vouchers"), "ID", name);
            return voucher == null ? null : html(str(voucher, "GOODS_NAME"), "<p>" + str(voucher, "START_TIME") + "至" + str(voucher, "END_TIME") + "</p>");
        });
        r.put("activity/", (name, q) -> {
            JsonObject activity = HomeRoutes.find(s.array("activities"), "ID", name);
            if (activity != null) {
                return html(str(activity, "GOODS_NAME"), "<p>" + str(activity, "SHOPNAME") + " " + str(activity, "ADDRESS") + "</p>");
            }
            JsonObject centre = HomeRoutes.find(s.part("daily").getAsJsonArray("centreActivities"), "TID", name);
            return centre == null ? null : html(str(centre, "TASK_NAME"), str(centre, "TASK_DETAIL"));
        });
        StubServer.Page period = (name, q) -> {
            JsonObject p = HomeRoutes.find(s.part("mall").getAsJsonObject("miai").getAsJsonArray("periods"), "ID", name);
            return p == null ? null : html(str(p, "NAME"), "<p>" + str(p, "QISHU") + " " + str(p, "SHARECONTENT") + "</p>");
        };
        r.put("miai/activity/", period);
        r.put("miai/join/", period);
        // A matchmaking person's card (miai/card?openId=), the 个人名片 of their detail page.
        r.put("miai/card", (name, q) -> {
            JsonObject p = HomeRoutes.find(s.part("mall").getAsJsonObject("miai").getAsJsonArray("people"), "OPENID", q.str("openId"));
            return p == null ? null : html(str(p, "MA_NICKNAME"), "<p>" + str(p, "CITY") + " " + str(p, "MY_WORK") + "</p><p>" + str(p, "INTRODUCTION") + "</p>");
        });
        r.put("miai/", (name, q) -> {
            JsonObject menu = HomeRoutes.find(s.array("miaiLessons"), "ID", name);
            return menu == null ? null : html(str(menu, "MAINTITLE"), "<p>" + str(menu, "SHAREDETAIL") + "</p>");
        });
        r.put("course/", (name, q) -> {
            JsonObject hour = HomeRoutes.find(HomeRoutes.home(s).getAsJsonArray("courseHours"), "ID", name);
            return hour == null ? null : html(str(hour, "NAME"), str(hour, "COURSE_CONTENT"));
        });
        r.put("camp/buy", (name, q) -> {
            JsonObject camp = HomeRoutes.find(s.part("daily").getAsJsonArray("campActivities"), "ID", q.str("id"));
            return camp == null ? null : html(str(camp, "NAME"), str(camp, "CAMPDETAILS"));
        });
        r.put("html/communityIntroduce.html", (name, q) -> {
            JsonObject tips = s.part("mine").getAsJsonObject("communityTips");
            return html(str(s.part("pages"), "communityIntroduce"), "<p>" + str(tips, "ATTR1") + "</p><p>" + str(tips, "ATTR2") + "</p>");
        });
        r.put("sign", (name, q) -> {
            Store.User u = s.userById(q.str("userId"));
            JsonObject pic = HomeRoutes.find(s.part("daily").getAsJsonArray("signImages"), "ID", q.str("msgId"));
            JsonObject poster = HomeRoutes.find(HomeRoutes.home(s).getAsJsonArray("posters"), "INFORMATIONID", q.str("msgId"));
            String image = pic != null ? str(pic, "IMAGE") : poster != null ? str(poster, "INFORMATION_MEDIA") : null;
            return u == null ? null : html(str(u.profile, "NAME"), image == null ? "" : "<img src=\"" + image + "\">");
        });
        r.put("faq/", (name, q) -> {
            JsonObject faq = HomeRoutes.find(s.part("mine").getAsJsonArray("faqs"), "FAQID", name);
            return faq == null ? null : html(str(faq, "TITLE"), "<p>" + str(faq, "ANSWER") + "</p>");
        });
        r.put("task", (name, q) -> {
            JsonObject t = HomeRoutes.find(HomeRoutes.where(s.part("mine").getAsJsonArray("userTemplates"), "USERID", q.str("userId")), "TID", q.str("tId"));
            if (t == null) {
                t = HomeRoutes.find(s.part("mine").getAsJsonArray("templates"), "TID", q.str("tId"));
            }
            return t == null ? null : html(str(t, "SHARE_TITLE"), "<p>" + str(t, "SHARE_DETAIL") + "</p>");
        });
        r.put("robot/bind", (name, q) -> {
            Store.User u = s.userById(q.str("userId"));
            JsonObject robot = s.part("daily").getAsJsonObject("robot").getAsJsonObject(q.str("userId"));
            return u == null ? null : html(str(u.profile, "NAME"), robot == null ? ""
                    : "<p>" + str(robot.getAsJsonObject("info"), "BOT_NICKNAME") + " " + str(robot.getAsJsonObject("info"), "BOT_WX_ID") + "</p>");
        });
        // A friend's pay code (MoreRoutes.payQrcode): the quote's bill, unpaid, as the pay stand-in never pays.
        r.put("pay/unionpay", (name, q) -> {
            JsonObject bill = HomeRoutes.find(s.part("more").getAsJsonArray("policyQuotes"), "ORDERCODE", q.str("ordercode"));
            return bill == null ? null : html(str(bill, "INSURANCECOMNAME"), "<p>订单号：" + str(bill, "ORDERCODE") + "</p><p>金额：" + str(bill, "REALTOTALPREMIUM") + "元</p><p>未支付</p>");
        });
    }

    /** The page in the shape of the app's own placeholder pages (src/main/assets). */
    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h3>" + title + "</h3>" + body + "</body></html>\n";
    }
}
