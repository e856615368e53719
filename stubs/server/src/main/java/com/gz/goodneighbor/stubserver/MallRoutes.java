package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.gz.goodneighbor.stubserver.Store.str;

/** The mall and the me tabs: menus, filters, goods, vending-machine scans, store counts, order heads, VIP page. */
final class MallRoutes {

    /** The mall menu tree's root: asking for it asks for every good. */
    private static final String ROOT_MENU = "1";

    private MallRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
        r.put("goods/getMenu", q -> menu(s));
        r.put("goods/getGoodsMenu", q -> filter(s, q));
        r.put("goods/getIndexPageGoods", q -> Reply.page(HomeRoutes.numbered(goods(s, q)), q));
        r.put("goods/goodlist", q -> goodList(s, q));
        r.put("goods/goodstags", q -> Reply.list(HomeRoutes.sorted(s.part("mall").getAsJsonArray("goodsTags"), "SORT", false)));
        r.put("goods/saveSearchTerm", q -> saveSearchTerm(s, q));
        r.put("user/uploadSignPosters", q -> uploadSignPoster(s, q));
        r.put("voucher/getNearVoucher", q -> nearVouchers(s, q));
        r.put("sell/v1/scan", q -> scan(s, q));
        r.put("goods/getshopAllcount", q -> storeCounts(s, q));
        r.put("shopOrder/getOrderHead", q -> orderHead(s, q));
        r.put("vippurchase/getVipPageConfig", q -> vipPage(s, q));
        r.put("car/getCarlist", q -> cart(s, q));
        r.put("goods/getGoodsinfo", q -> goodDetail(s, q));
        r.put("voucher/getVoucherList", q -> voucherShops(s, q));
        r.put("voucher/getVoucherinfo", q -> voucherDetail(s, q));
        r.put("voucher/getShopinfo", q -> voucherShop(s, q));
        r.put("shop/shops", q -> commercialHead(s, q));
        r.put("shop/inviteShop", q -> commercialHead(s, q));
        r.put("shop/getInviteList", q -> commercials(s, q, true));
        r.put("shop/getEnterList", q -> commercials(s, q, false));
        r.put("shop/eliminateRedDot", q -> removeRedDot(s, q));
        r.put("shop/getGoodsListByCId", q -> commercialGoods(s, q));
    }

    /** The user's cart (mall.json "carts"), paged. */
    private static JsonObject cart(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject carts = s.part("mall").getAsJsonObject("carts");
        JsonArray list = carts.has(u.id()) ? carts.getAsJsonArray(u.id()) : new JsonArray();
        return Reply.page(HomeRoutes.numbered(list), q);
    }

    /**
     * {info, attrlist, addresslist}: the good of seed.json with its detail from mall.json
     * "goodDetails" (specs, shops); a good without a detail entry has no specs and its own shop.
     */
    private static JsonObject goodDetail(Store s, Req q) {
        JsonObject good = byId(s.array("goods"), q.str("Id"));
        if (good == null && byId(s.array("activities"), q.str("Id")) != null) {
            JsonArray one = new JsonArray();
            one.add(byId(s.array("activities"), q.str("Id")));
            good = ActivityRoutes.withJoins(s, one, q.str("userId")).get(0).getAsJsonObject();
        }
        if (good == null) {
            return Reply.error("30001", "商品不存在或已下架");
        }
        JsonObject details = s.part("mall").getAsJsonObject("goodDetails");
        JsonObject detail = details.has(str(good, "ID")) ? details.getAsJsonObject(str(good, "ID")) : new JsonObject();
        JsonObject info = good.deepCopy();
        for (Map.Entry<String, JsonElement> e : detail.entrySet()) {
            if (!e.getKey().equals("attrlist") && !e.getKey().equals("shops")) {
                info.add(e.getKey(), e.getValue());
            }
        }
        JsonArray addresses = new JsonArray();
        if (detail.has("shops")) {
            for (JsonElement id : detail.getAsJsonArray("shops")) {
                JsonObject shop = byId(s.part("mall").getAsJsonArray("shops"), id.getAsString());
                if (shop != null) {
                    addresses.add(shop);
                }
            }
        } else if (good.has("SHOPID")) {
            JsonObject own = new JsonObject();
            own.addProperty("ID", str(good, "SHOPID"));
            own.addProperty("NAME", str(good, "SHOPNAME"));
            own.addProperty("ADDRESS", str(good, "ADDRESS"));
            own.addProperty("MOBILE", str(good, "MOBILE"));
            own.add("LONGITUDE", good.get("LONGITUDE"));
            own.add("LATITUDE", good.get("LATITUDE"));
            addresses.add(own);
        }
        JsonObject o = new JsonObject();
        o.add("info", info);
        o.add("attrlist", detail.has("attrlist") ? detail.get("attrlist") : new JsonArray());
        o.add("addresslist", addresses);
        return Reply.ok(o);
    }

    /**
     * The shops that sell vouchers (mall.json "shops" and "vouchers"), each with its vouchers in
     * SHOPVOUCHERLIST; filtered by keyword (shop or voucher name), menu and business circle, with
     * the distance from the request's position (else the one the user last sent to the filter), in the asked sorting, paged.
     */
    private static JsonObject voucherShops(Store s, Req q) {
        JsonObject mall = s.part("mall");
        JsonArray menus = s.array("mallMenus");
        String keyword = q.str("keyword");
        String menuId = q.str("goodsMenuId");
        String circle = q.str("businessCircleId");
        Double[] last = s.positions.getOrDefault(q.str("userId"), new Double[2]);
        Double lng = q.dbl("longitude") == null ? last[0] : q.dbl("longitude");
        Double lat = q.dbl("latitude") == null ? last[1] : q.dbl("latitude");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mall.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            JsonArray vouchers = HomeRoutes.where(mall.getAsJsonArray("vouchers"), "SHOPID", str(shop, "ID"));
            boolean nameHit = str(shop, "NAME").contains(keyword);
            JsonArray shown = new JsonArray();
            for (JsonElement v : vouchers) {
                if (nameHit || str(v.getAsJsonObject(), "GOODS_NAME").contains(keyword)) {
                    shown.add(v);
                }
            }
            String cid = str(shop, "CID");
            boolean inMenu = menuId.isEmpty() || byId(menus, menuId) == null || menuId.equals(cid)
                    || ("," + str(byId(menus, cid), "PARENT_IDS")).contains("," + menuId + ",");
            if (shown.size() == 0 || !inMenu || (!circle.isEmpty() && !circle.equals(str(shop, "BUSINESSCIRCLEID")))) {
                continue;
            }
            list.add(voucherShopBean(shop, shown, lng, lat));
        }
        if ("distance".equals(q.str("sorting"))) {
            list.sort(Comparator.comparingDouble(b -> b.has("DISTANCE") ? b.get("DISTANCE").getAsDouble() : Double.MAX_VALUE));
        } else if ("sales".equals(q.str("sorting"))) {
            list.sort(Comparator.comparingDouble(b -> -sales(b.getAsJsonArray("SHOPVOUCHERLIST"))));
        }
        JsonArray all = new JsonArray();
        list.forEach(all::add);
        return Reply.page(HomeRoutes.numbered(all), q);
    }

    /** A shop as the voucher lists show it (VoucherShopBean), with its shown vouchers and its distance from lng/lat when given. */
    private static JsonObject voucherShopBean(JsonObject shop, JsonArray shown, Double lng, Double lat) {
        JsonObject bean = new JsonObject();
        bean.addProperty("CID", str(shop, "ID"));
        bean.addProperty("CNAME", str(shop, "NAME"));
        bean.addProperty("ADID", str(shop, "ADID"));
        bean.addProperty("CLPIC", str(shop, "CLPIC"));
        bean.addProperty("TAGS", str(shop, "TAGS"));
        bean.addProperty("LONGITUDE", str(shop, "LONGITUDE"));
        bean.addProperty("LATITUDE", str(shop, "LATITUDE"));
        bean.addProperty("VOUCHERCOU", shown.size());
        bean.add("SHOPVOUCHERLIST", shown);
        if (lng != null && lat != null) {
            double km = distanceKm(lat, lng, Store.num(shop, "LATITUDE"), Store.num(shop, "LONGITUDE"));
            bean.addProperty("DISTANCE", Math.round(km * 100) / 100.0);
        }
        return bean;
    }

    /** How far from a shop its neighbours are looked for. */
    private static final double NEAR_KM = 10;

    /**
     * {"map":{goodsList, shopList}}: around the shop "cid", the goods and the other shops with
     * vouchers within NEAR_KM of it, nearest first, each with its distance from the request's position.
     */
    private static JsonObject nearVouchers(Store s, Req q) {
        JsonObject mall = s.part("mall");
        JsonObject shop = byId(mall.getAsJsonArray("shops"), q.str("cid"));
        if (shop == null) {
            return Reply.error("30003", "店铺不存在");
        }
        double shopLat = Store.num(shop, "LATITUDE");
        double shopLng = Store.num(shop, "LONGITUDE");
        Comparator<JsonObject> nearest = Comparator.comparingDouble(o -> distanceKm(shopLat, shopLng, Store.num(o, "LATITUDE"), Store.num(o, "LONGITUDE")));
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement e : mall.getAsJsonArray("shops")) {
            JsonObject other = e.getAsJsonObject();
            JsonArray vouchers = HomeRoutes.where(mall.getAsJsonArray("vouchers"), "SHOPID", str(other, "ID"));
            if (other != shop && vouchers.size() > 0
                    && distanceKm(shopLat, shopLng, Store.num(other, "LATITUDE"), Store.num(other, "LONGITUDE")) <= NEAR_KM) {
                shops.add(other);
            }
        }
        shops.sort(nearest);
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : s.array("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (distanceKm(shopLat, shopLng, Store.num(g, "LATITUDE"), Store.num(g, "LONGITUDE")) <= NEAR_KM) {
                goods.add(g);
            }
        }
        goods.sort(nearest);
        Double lng = q.dbl("longitude");
        Double lat = q.dbl("latitude");
        JsonArray shopList = new JsonArray();
        for (JsonObject other : shops) {
            shopList.add(voucherShopBean(other, HomeRoutes.where(mall.getAsJsonArray("vouchers"), "SHOPID", str(other, "ID")), lng, lat));
        }
        JsonArray goodsList = new JsonArray();
        for (JsonObject g : goods) {
            JsonObject copy = g.deepCopy();
            if (lng != null && lat != null) {
                copy.addProperty("DISTANCE", Math.round(distanceKm(lat, lng, Store.num(g, "LATITUDE"), Store.num(g, "LONGITUDE")) * 100) / 100.0);
            }
            goodsList.add(copy);
        }
        JsonObject map = new JsonObject();
        map.add("goodsList", goodsList);
        map.add("shopList", shopList);
        return Reply.map(map);
    }

    private static double sales(JsonArray vouchers) {
        double n = 0;
        for (JsonElement v : vouchers) {
            n += Store.num(v.getAsJsonObject(), "SELLNUM");
        }
        return n;
    }

    /** One shop (mall.json "shops", asked as "cid") with its vouchers. */
    private static JsonObject voucherShop(Store s, Req q) {
        JsonObject mall = s.part("mall");
        JsonObject shop = byId(mall.getAsJsonArray("shops"), q.str("cid"));
        if (shop == null) {
            return Reply.error("30003", "店铺不存在");
        }
        JsonObject bean = shop.deepCopy();
        bean.addProperty("CID", str(shop, "ID"));
        bean.addProperty("CNAME", str(shop, "NAME"));
        bean.add("SHOPVOUCHERLIST", HomeRoutes.where(mall.getAsJsonArray("vouchers"), "SHOPID", str(shop, "ID")));
        return Reply.map(bean);
    }

    /** {"info":{...}}: one voucher with its shop's address and what its share sends: its page (voucher/ID), its picture and its name. */
    private static JsonObject voucherDetail(Store s, Req q) {
        JsonObject mall = s.part("mall");
        JsonObject voucher = byId(mall.getAsJsonArray("vouchers"), q.str("Id"));
        if (voucher == null) {
            return Reply.error("30001", "代金券不存在或已下架");
        }
        JsonObject info = voucher.deepCopy();
        info.addProperty("SHAREURL", s.baseUrl + "voucher/" + str(voucher, "ID"));
        info.addProperty("SHAREPIC", str(voucher, "PIC"));
        info.addProperty("SHARETITLE", str(voucher, "GOODS_NAME"));
        JsonObject shop = byId(mall.getAsJsonArray("shops"), str(voucher, "SHOPID"));
        if (shop != null) {
            info.addProperty("SHOPNAME", str(shop, "NAME"));
            info.addProperty("ADDRESS", str(shop, "ADDRESS"));
            info.addProperty("MOBILE", str(shop, "MOBILE"));
            info.add("LONGITUDE", shop.get("LONGITUDE"));
            info.add("LATITUDE", shop.get("LATITUDE"));
        }
        JsonObject o = new JsonObject();
        o.add("info", info);
        return Reply.ok(o);
    }

    /** The user's merchants page head: counts over the merchants they invited, plus the invite share texts. */
    private static JsonObject commercialHead(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject mall = s.part("mall");
        JsonObject head = mall.getAsJsonObject("commercialShare").deepCopy();
        int shops = 0;
        int orders = 0;
        int integral = 0;
        int goods = 0;
        String newMessage = "0";
        for (JsonElement e : HomeRoutes.where(mall.getAsJsonArray("commercials"), "INVITER", u.id())) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "REQUEST_STATUS").isEmpty()) {
                shops++;
                orders += (int) Store.num(c, "ORDERNUM");
                integral += (int) Store.num(c, "INTEGRAL");
                goods += (int) Store.num(c, "GOODSNUM");
            } else if ("1".equals(str(c, "NEW_MESSAGE"))) {
                newMessage = "1";
            }
        }
        head.addProperty("USERID", u.id());
        head.addProperty("SHOPNUM", shops);
        head.addProperty("ORDERNUM", orders);
        head.addProperty("NEWORDERNUM", 0);
        head.addProperty("INTEGRAL", integral);
        head.addProperty("GOODSNUM", goods);
        head.addProperty("NEW_MESSAGE", newMessage);
        head.addProperty("SHARE_URL", str(head, "SHARE_URL") + "?userId=" + u.id());
        return Reply.map(head);
    }

    /**
     * The merchants the user invited: still under review or refused (invite list, newest first),
     * or entered (enter list, sorted by "sort": sellNum or date).
     */
    private static JsonObject commercials(Store s, Req q, boolean invited) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : HomeRoutes.where(s.part("mall").getAsJsonArray("commercials"), "INVITER", q.str("userId"))) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "REQUEST_STATUS").isEmpty() != invited) {
                list.add(c);
            }
        }
        if (!invited && "sellNum".equals(q.str("sort"))) {
            list.sort(Comparator.comparingDouble(c -> -Store.num(c, "SELLNUM")));
        } else {
            list.sort((a, b) -> str(b, "DATE").compareTo(str(a, "DATE")));
        }
        JsonArray all = new JsonArray();
        list.forEach(all::add);
        return Reply.page(HomeRoutes.numbered(all), q);
    }

    /**
     * A merchant's goods (seed.json goods of the shop "cId") or vouchers (type "voucher", each with
     * its shop as CID), sorted or picked by "sort": flag_sell most sold first, flag_sq those on
     * sale, flag_xj those taken off (FLAG 0), flag_date as listed; paged.
     */
    private static JsonObject commercialGoods(Store s, Req q) {
        boolean vouchers = "voucher".equals(q.str("type"));
        JsonArray source = vouchers ? s.part("mall").getAsJsonArray("vouchers") : s.array("goods");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : HomeRoutes.where(source, "SHOPID", q.str("cId"))) {
            JsonObject g = listed(s, e.getAsJsonObject());
            boolean off = "0".equals(str(g, "FLAG"));
            if (("flag_sq".equals(q.str("sort")) && off) || ("flag_xj".equals(q.str("sort")) && !off)) {
                continue;
            }
            if (vouchers) {
                g.addProperty("CID", str(g, "SHOPID"));
            }
            list.add(g);
        }
        if ("flag_sell".equals(q.str("sort"))) {
            list.sort(Comparator.comparingDouble(g -> -Store.num(g, "SELLNUM")));
        }
        JsonArray all = new JsonArray();
        list.forEach(all::add);
        return Reply.page(HomeRoutes.numbered(all), q);
    }

    /** Marks the news of one of the user's merchants as read. */
    private static JsonObject removeRedDot(Store s, Req q) {
        for (JsonElement e : HomeRoutes.where(s.part("mall").getAsJsonArray("commercials"), "INVITER", q.str("userId"))) {
            if (q.str("id").equals(str(e.getAsJsonObject(), "ID"))) {
                e.getAsJsonObject().addProperty("NEW_MESSAGE", "0");
                return Reply.ok();
            }
        }
        return Reply.error("30002", "商户不存在");
    }

    /** {bigMenub, menuTwo, hotSearch}: the first two levels of the menu tree and the mall's search hint. */
    private static JsonObject menu(Store s) {
        JsonArray menus = s.array("mallMenus");
        JsonArray big = new JsonArray();
        JsonArray two = new JsonArray();
        for (JsonElement e : menus) {
            JsonObject m = e.getAsJsonObject();
            if (Store.num(m, "T_LEVEL") == 1) {
                big.add(m);
            } else if (Store.num(m, "T_LEVEL") == 2) {
                JsonObject copy = m.deepCopy();
                copy.addProperty("PARENT_NAME", str(byId(menus, str(m, "PARENT_ID")), "NAME"));
                two.add(copy);
            }
        }
        JsonArray hot = HomeRoutes.where(s.array("hotSearches"), "TYPE", "1");
        JsonObject o = new JsonObject();
        o.add("bigMenub", big);
        o.add("menuTwo", two);
        o.addProperty("hotSearch", hot.size() > 0 ? str(hot.get(0).getAsJsonObject(), "HOT_SEARCH") : "");
        return Reply.ok(o);
    }

    /** {"jsonO":{amenuTwo, businessCircle, goodsSorting}}: the sub-menus of goodsMenuId (the root's after its 全部 entry), the city's business circles by area, the sort orders; keeps the user's position. */
    private static JsonObject filter(Store s, Req q) {
        JsonArray menus = s.array("mallMenus");
        if (q.dbl("longitude") != null && q.dbl("latitude") != null) {
            s.positions.put(q.str("userId"), new Double[]{q.dbl("longitude"), q.dbl("latitude")});
        }
        String parent = q.str("goodsMenuId").isEmpty() ? ROOT_MENU : q.str("goodsMenuId");
        if (q.num("level", 0) >= 2 && byId(menus, parent) != null) {
            // A small menu's list filters among its siblings, the menu itself chosen.
            parent = str(byId(menus, parent), "PARENT_ID");
        }
        JsonArray amenuTwo = new JsonArray();
        if (ROOT_MENU.equals(parent) && byId(menus, parent) != null) {
            // The root's list begins with its 全部 entry, the root itself: the filter's first entry covers every good.
            JsonObject all = byId(menus, parent).deepCopy();
            all.add("list", new JsonArray());
            amenuTwo.add(all);
        }
        for (JsonElement e : HomeRoutes.where(menus, "PARENT_ID", parent)) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.add("list", HomeRoutes.where(menus, "PARENT_ID", str(m, "ID")));
            amenuTwo.add(m);
        }
        Map<String, JsonObject> areas = new LinkedHashMap<>();
        for (JsonElement e : s.array("businessCircles")) {
            JsonObject c = e.getAsJsonObject();
            if (!q.str("adId").isEmpty() && !q.str("adId").equals(str(c, "ADID"))) {
                continue;
            }
            JsonObject area = areas.computeIfAbsent(str(c, "AREA"), k -> {
                JsonObject a = new JsonObject();
                a.addProperty("AREA", k);
                a.addProperty("AREANAME", str(c, "AREANAME"));
                a.add("businessCircleList", new JsonArray());
                return a;
            });
            JsonObject circle = c.deepCopy();
            circle.remove("AREANAME");
            area.getAsJsonArray("businessCircleList").add(circle);
        }
        JsonArray businessCircle = new JsonArray();
        areas.values().forEach(businessCircle::add);
        JsonObject jsonO = new JsonObject();
        jsonO.add("amenuTwo", amenuTwo);
        jsonO.add("businessCircle", businessCircle);
        jsonO.add("goodsSorting", s.array("goodsSorting"));
        JsonObject o = new JsonObject();
        o.add("jsonO", jsonO);
        return Reply.ok(o);
    }

    /** {"details": page}: the goods of goods(), as the goods list and the search read them. */
    private static JsonObject goodList(Store s, Req q) {
        JsonObject o = new JsonObject();
        o.add("details", Reply.pageOf(HomeRoutes.numbered(goods(s, q)), q));
        return Reply.ok(o);
    }

    /**
     * The goods of a menu (and the menus under it) and business circle, whose name holds
     * "goods_name" and whose tags (mall.json goodDetails TAGS) hold every tag asked by id in "tags",
     * with their distance from the request's longitude/latitude, in the asked sorting.
     */
    private static JsonArray goods(Store s, Req q) {
        JsonArray menus = s.array("mallMenus");
        String menuId = q.str("goodsMenuId");
        String circle = q.str("businessCircleId");
        Double lng = q.dbl("longitude");
        Double lat = q.dbl("latitude");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.array("goods")) {
            JsonObject g = e.getAsJsonObject();
            String cid = str(g, "CID");
            boolean inMenu = menuId.isEmpty() || ROOT_MENU.equals(menuId) || menuId.equals(cid)
                    || ("," + str(byId(menus, cid), "PARENT_IDS")).contains("," + menuId + ",");
            if (!inMenu || (!circle.isEmpty() && !circle.equals(str(g, "BUSINESSCIRCLEID")))
                    || !str(g, "GOODS_NAME").contains(q.str("goods_name")) || !hasTags(s, g, q.str("tags"))) {
                continue;
            }
            JsonObject copy = listed(s, g);
            if (lng != null && lat != null && g.has("LONGITUDE") && g.has("LATITUDE")) {
                double km = distanceKm(lat, lng, g.get("LATITUDE").getAsDouble(), g.get("LONGITUDE").getAsDouble());
                copy.addProperty("DISTANCE", Math.round(km * 100) / 100.0);
            }
            list.add(copy);
        }
        Comparator<JsonObject> order;
        switch (q.str("sorting")) {
            case "distance":
                order = Comparator.comparingDouble(g -> g.has("DISTANCE") ? g.get("DISTANCE").getAsDouble() : Double.MAX_VALUE);
                break;
            case "sales":
                order = Comparator.comparingDouble(g -> -Store.num(g, "SELLNUM"));
                break;
            case "integral":
                order = Comparator.comparingDouble(g -> Store.num(g, "INTEGRAL"));
                break;
            default:
                order = (a, b) -> 0;
        }
        list.sort(order);
        JsonArray all = new JsonArray();
        list.forEach(all::add);
        return all;
    }

    /** A copy of a good as the lists show it: with the stock and state (RESIDUE_COUNT, FLAG) its detail (mall.json goodDetails) has. */
    private static JsonObject listed(Store s, JsonObject good) {
        JsonObject copy = good.deepCopy();
        JsonObject detail = s.part("mall").getAsJsonObject("goodDetails").getAsJsonObject(str(good, "ID"));
        for (String key : new String[]{"RESIDUE_COUNT", "FLAG"}) {
            if (detail != null && detail.has(key)) {
                copy.add(key, detail.get(key));
            }
        }
        return copy;
    }

    /** Whether the good's tags hold each tag of tagIds (ids of mall.json "goodsTags", comma-separated). */
    private static boolean hasTags(Store s, JsonObject good, String tagIds) {
        JsonObject details = s.part("mall").getAsJsonObject("goodDetails");
        String tags = "," + str(details.getAsJsonObject(str(good, "ID")), "TAGS") + ",";
        for (String id : tagIds.split(",")) {
            JsonObject tag = byId(s.part("mall").getAsJsonArray("goodsTags"), id);
            if (!id.isEmpty() && (tag == null || !tags.contains("," + str(tag, "NAME") + ","))) {
                return false;
            }
        }
        return true;
    }

    /** Keeps a search the user made (mall.json "searchTerms"): the name, the tag ids and how it was made (searchWay). */
    private static JsonObject saveSearchTerm(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonObject term = new JsonObject();
        term.addProperty("USERID", u.id());
        term.addProperty("GOODS_NAME", q.str("goods_name"));
        term.addProperty("RELATEDID", q.str("relatedId"));
        term.addProperty("SEARCHWAY", q.str("searchWay"));
        term.addProperty("CREATE_DATE", System.currentTimeMillis());
        s.part("mall").getAsJsonArray("searchTerms").add(term);
        return Reply.ok();
    }

    /** Keeps the poster a user signed and uploaded for a good (mall.json "signPosters"). */
    private static JsonObject uploadSignPoster(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        if (q.str("location").isEmpty()) {
            return Reply.error("30004", "海报图片不能为空");
        }
        JsonObject poster = new JsonObject();
        poster.addProperty("USERID", u.id());
        poster.addProperty("ID", q.str("id"));
        poster.addProperty("CONTENTTXT", q.str("contentTxt"));
        poster.addProperty("LOCATION", q.str("location"));
        poster.addProperty("CREATE_DATE", System.currentTimeMillis());
        s.part("mall").getAsJsonArray("signPosters").add(poster);
        return Reply.ok();
    }

    /**
     * A vending machine's code opens an order for its product; anything else answers -1, on which
     * the app opens the scanned text or URL itself.
     */
    private static JsonObject scan(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        for (JsonElement e : s.array("vendingMachines")) {
            JsonObject machine = e.getAsJsonObject();
            for (JsonElement p : machine.getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject();
                if (!str(product, "CODE").equals(q.str("scanInfo"))) {
                    continue;
                }
                int serial = s.nextSerial();
                JsonObject order = new JsonObject();
                order.addProperty("orderId", "vm" + serial);
                order.addProperty("orderCode", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + serial);
                order.addProperty("machineId", str(machine, "machineId"));
                order.addProperty("price", Store.num(product, "price"));
                order.addProperty("appPrice", Store.num(product, "appPrice"));
                order.addProperty("appIntegral", (int) Store.num(product, "appIntegral"));
                order.addProperty("uIntegral", (int) Store.num(u.profile, "UINTEGRAL"));
                JsonObject kept = order.deepCopy();
                kept.addProperty("userId", u.id());
                kept.addProperty("status", "unpaid");
                s.vmOrders.add(kept);
                return Reply.map(order);
            }
        }
        return Reply.error("-1", "不是售货机二维码");
    }

    /** {"info":{...}}: the user's integral and the counts of their orders (SUMTOTAL: this month's money). */
    private static JsonObject storeCounts(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        Calendar monthStart = Calendar.getInstance();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        int count = 0;
        double monthTotal = 0;
        int earned = 0;
        int spent = 0;
        for (JsonElement e : HomeRoutes.where(s.array("orders"), "USERID", u.id())) {
            JsonObject order = e.getAsJsonObject();
            count++;
            earned += (int) Store.num(order, "BACK_INTEGRAL");
            spent += (int) Store.num(order, "PAY_INTEGRAL");
            if (order.get("CREATE_DATE").getAsLong() >= monthStart.getTimeInMillis()) {
                monthTotal += Store.num(order, "TOTAL");
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("UINTEGRAL", (int) Store.num(u.profile, "UINTEGRAL"));
        info.addProperty("SUMTOTAL", monthTotal);
        info.addProperty("INTEGRALCOUNT", earned);
        info.addProperty("INTEGRALCOUNTXF", spent);
        info.addProperty("ORDERCOUNT", count);
        JsonObject o = new JsonObject();
        o.add("info", info);
        return Reply.ok(o);
    }

    /** The order-state entries of the me tab, each with how many of the user's orders are in it. */
    private static JsonObject orderHead(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return Reply.error("20003", "用户不存在，请重新登录");
        }
        JsonArray orders = HomeRoutes.where(s.array("orders"), "USERID", u.id());
        JsonArray heads = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(s.array("orderHeads"), "SORT", false)) {
            JsonObject head = e.getAsJsonObject().deepCopy();
            head.addProperty("NUM", HomeRoutes.where(orders, "STATUS", str(head, "VAL")).size());
            heads.add(head);
        }
        return Reply.map(heads);
    }

    private static JsonObject vipPage(Store s, Req q) {
        JsonObject pages = s.seed.getAsJsonObject("vipPageConfig");
        // The member centre (VipInfoActivity) asks for its page without a code: that page is 20000.
        String code = q.str("code").isEmpty() ? "20000" : q.str("code");
        return pages.has(code) ? Reply.map(pages.get(code)) : Reply.error("20011", "页面配置不存在");
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (id.equals(str(e.getAsJsonObject(), "ID"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
