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
        r.put("goods/getIndexPageGoods", q -> goods(s, q));
        r.put("sell/v1/scan", q -> scan(s, q));
        r.put("goods/getshopAllcount", q -> storeCounts(s, q));
        r.put("shopOrder/getOrderHead", q -> orderHead(s, q));
        r.put("vippurchase/getVipPageConfig", q -> vipPage(s, q));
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

    /** {"jsonO":{amenuTwo, businessCircle, goodsSorting}}: the sub-menus of goodsMenuId, the city's business circles by area, the sort orders. */
    private static JsonObject filter(Store s, Req q) {
        JsonArray menus = s.array("mallMenus");
        String parent = q.str("goodsMenuId").isEmpty() ? ROOT_MENU : q.str("goodsMenuId");
        JsonArray amenuTwo = new JsonArray();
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

    /**
     * The goods of a menu (and the menus under it) and business circle, with their distance from
     * the request's longitude/latitude, in the asked sorting, paged.
     */
    private static JsonObject goods(Store s, Req q) {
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
            if (!inMenu || (!circle.isEmpty() && !circle.equals(str(g, "BUSINESSCIRCLEID")))) {
                continue;
            }
            JsonObject copy = g.deepCopy();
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
        return Reply.page(HomeRoutes.numbered(all), q);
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
        String code = q.str("code");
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

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
