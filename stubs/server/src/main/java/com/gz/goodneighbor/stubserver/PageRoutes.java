package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static com.gz.goodneighbor.stubserver.Store.str;

/**
 * The web pages the seed points at, each a plain page of its item's title and text: the pages of
 * banners, entries and the member and partner centres (page/NAME, titled in pages.json), a column
 * issue (column/ID), the share pages of a news item or campaign strategy (article/ID) and of a
 * poster (poster/ID), a user's card (card?userId=) and the merchants' invitation (shop/invite).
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
        r.put("shop/invite", (name, q) -> {
            JsonObject share = s.part("mall").getAsJsonObject("commercialShare");
            return html(str(share, "SHARE_TITLE"), "<p>" + str(share, "SHARE_DETAILS") + "</p>");
        });
    }

    /** The page in the shape of the app's own placeholder pages (src/main/assets). */
    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h3>" + title + "</h3>" + body + "</body></html>\n";
    }
}
