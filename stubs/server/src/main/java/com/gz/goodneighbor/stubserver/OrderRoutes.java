/*
 * Answers the app's order, payment, address, coupon and yuanbao requests from in-memory JSON, so
 * the app can run against this server without the real backend. register puts one handler per
 * request path into the route map. Each handler closes over the same Store and its "orders" part,
 * so an order created, paid, cancelled or deleted, a claimed coupon or a new address shows in the
 * lists that later requests read. Payment handlers build the request the app passes to Alipay,
 * WeChat Pay or Bestpay but never mark an order paid. Only the yuanbao payment routes change an
 * order's status.
 */
package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.gz.goodneighbor.stubserver.Store.str;

/**
 * Orders, pay, addresses, coupons, integral, store. The orders are
 * seed.json's "orders" (shared with MallRoutes' counts) with their details from orders.json; the
 * rest is orders.json's. Pay requests only prepare an order for the pay services, which answer
 * unpaid here; only the yuanbao (integral) pay, checked against the pay password, pays.
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
        JsonObject p = s.part("orders");
        r.put("shopOrder/queryOrderlist", q -> orderList(s, p, q));
        r.put("shopOrder/updateOrder", q -> updateOrder(s, q));
        r.put("shopOrder/deleteOrder", q -> deleteOrder(s, q));
        r.put("shopOrder/getOrderInfo", q -> orderInfo(s, p, q));
        r.put("shopOrder/updateOrderExpectUseDate", q -> expectUseDate(s, p, q));
        r.put("shopOrder/express", q -> express(s, p, q));
        r.put("shopOrder/getOrderPrice", q -> newOrderPrice(s, p, q));
        r.put("shopOrder/createOrder", q -> createOrder(s, p, q));
        r.put("shopOrder/getOldOrderPrice", q -> oldOrderPrice(s, p, q, false));
        r.put("shopOrder/updateOldOrderPrice", q -> oldOrderPrice(s, p, q, true));
        r.put("shopOrder/SaveAliPayRequest", q -> orderAliPay(s, p, q));
        r.put("shopOrder/SaveWxPay", q -> orderWxPay(s, p, q));
        r.put("shopOrder/SaveYiPayRequest", q -> orderYiPay(s, p, q));
        r.put("shopOrder/integralPay", q -> orderIntegralPay(s, p, q));

        r.put("user/IsHavePayPwd", q -> hasPayPassword(s, p, q));
        r.put("user/UpdateUserPayPwdByPwd", q -> checkPayPassword(s, p, q));
        r.put("user/UpdateUserPayPwdByCode", q -> checkPayPasswordCode(s, q));
        r.put("user/UpdateUserPayPwd", q -> setPayPassword(s, p, q));
        r.put("sell/v1/SaveAliPayRequest", q -> vmAliPay(s, q));
        r.put("sell/v1/SaveWxPay", q -> vmWxPay(s, q));
        r.put("sell/v1/integralPay", q -> vmIntegralPay(s, p, q));
        r.put("sell/v1/order", q -> vmOrder(s, q));

        r.put("address/getaddresslist", q -> addressList(s, p, q));
        r.put("address/saveAddress", q -> saveAddress(s, p, q));
        r.put("address/updateAddress", q -> updateAddress(s, p, q));
        r.put("address/setDefaultAddress", q -> setDefaultAddress(s, p, q));
        r.put("address/deleteAddress", q -> deleteAddress(s, p, q));

        r.put("cardVoucher/getCardVoucherActivityType", q -> Reply.list(HomeRoutes.sorted(p.getAsJsonArray("ticketTypes"), "SORT", false)));
        r.put("cardVoucher/getCardVoucherActivityList", q -> ticketList(s, p, q));
        r.put("cardVoucher/saveCard", q -> claimTicket(s, p, q));
        r.put("cardVoucher/getGoodsCardVoucherList", q -> goodsCards(s, q));

        r.put("integralVerify/index", q -> integralIndex(s, p, q));
        r.put("integralVerify/mobilelocal", q -> mobileLocal(p, q));
        r.put("integralVerify/verify", q -> integralVerify(s, p, q));
        r.put("integralVerify/integralVerifyType", q -> integralType(s, p, q));
        r.put("integralVerify/integralRecord", q -> integralRecords(s, p, q));
        r.put("goods/recommendGoodsList", q -> recommendGoods(s, q));
        r.put("cardVoucher/getActivityGiveCardVoucherList", q -> givenTickets(s, p, q));

        r.put("user/integrals", q -> integralFlows(s, p, q));
        r.put("goods/getshoporderList", q -> storeOrders(s, p, q));
    }

    private static final JsonObject NO_USER = Reply.error("20003", "用户不存在，请重新登录");

    /** Success with no returnObject: the old screens' requestSuccess(tag) answers. */
    static JsonObject done() {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "0");
        o.addProperty("message", "操作成功");
        return o;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- orders

    /** A good the order screens sell: a mall good, an activity (its sign-up) or a voucher (mall.json "vouchers"). */
    private static JsonObject good(Store s, String id) {
        JsonObject good = byId(s.array("goods"), id);
        if (good == null) {
            good = byId(s.array("activities"), id);
        }
        return good != null ? good : byId(s.part("mall").getAsJsonArray("vouchers"), id);
    }

    /** The user's order as the lists show it: the seed order, its good and its details. */
    private static JsonObject orderView(Store s, JsonObject p, JsonObject order) {
        JsonObject o = new JsonObject();
        JsonObject good = good(s, str(order, "GOODSID"));
        JsonObject detail = p.getAsJsonObject("orderDetails").getAsJsonObject(str(order, "ID"));
        if (detail != null) {
            detail.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        }
        o.addProperty("ID", str(order, "ID"));
        o.addProperty("USERID", str(order, "USERID"));
        o.addProperty("GOODSID", str(order, "GOODSID"));
        StringBuilder names = new StringBuilder();
        for (JsonElement e : itemsOf(order, detailOf(p, str(order, "ID")))) {
            names.append(names.length() == 0 ? "" : "、").append(str(good(s, str(e.getAsJsonObject(), "goodsId")), "GOODS_NAME"));
        }
        o.addProperty("GOODS_NAME", names.toString());
        o.addProperty("GOODS_PIC", str(good, "PIC"));
        o.addProperty("SHOPID", str(good, "SHOPID"));
        o.addProperty("SHOPNAME", str(good, "SHOPNAME"));
        o.addProperty("STATUS", (int) Store.num(order, "STATUS"));
        o.addProperty("TOTAL", Store.num(order, "TOTAL"));
        o.addProperty("ACTUAL_PAYMENT", Store.num(order, "TOTAL"));
        o.addProperty("ACTUAL_INTEGRAL", (int) Store.num(order, "PAY_INTEGRAL"));
        o.addProperty("TOTALINTEGRAL", (int) Store.num(order, "PAY_INTEGRAL"));
        o.addProperty("BACK_INTEGRAL", (int) Store.num(order, "BACK_INTEGRAL"));
        o.addProperty("CREATE_DATE", time(order.get("CREATE_DATE").getAsLong()));
        if (!o.has("QUANTITY")) {
            o.addProperty("QUANTITY", 1);
        }
        return o;
    }

    /** The user's orders in a state ("all" or empty: every state), newest first, paged. */
    private static JsonObject orderList(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        String status = "all".equals(q.str("status")) ? "" : q.str("status");
        JsonArray mine = HomeRoutes.where(HomeRoutes.where(s.array("orders"), "USERID", u.id()), "STATUS", status);
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(mine, "CREATE_DATE", true)) {
            list.add(orderView(s, p, e.getAsJsonObject()));
        }
        return Reply.page(HomeRoutes.numbered(list), q);
    }

    private static JsonObject usersOrder(Store s, Req q) {
        JsonObject order = byId(s.array("orders"), q.str("orderId"));
        return order != null && str(order, "USERID").equals(q.str("userId")) ? order : null;
    }

    /** Status -1 cancels an unpaid order; 3 confirms the receipt of a sent one. */
    private static JsonObject updateOrder(Store s, Req q) {
        JsonObject order = usersOrder(s, q);
        if (order == null) {
            return Reply.error("30001", "订单不存在");
        }
        String now = str(order, "STATUS");
        String to = q.str("status");
        if ("-1".equals(to) && "0".equals(now) || "3".equals(to) && ("2".equals(now) || "4".equals(now))) {
            order.addProperty("STATUS", to);
            return done();
        }
        return Reply.error("30002", "订单状态已变更，请刷新");
    }

    /** Only finished orders (cancelled, completed, refunded) can be deleted. */
    private static JsonObject deleteOrder(Store s, Req q) {
        JsonObject order = usersOrder(s, q);
        if (order == null) {
            return Reply.error("30001", "订单不存在");
        }
        if (!"-1".equals(str(order, "STATUS")) && !"3".equals(str(order, "STATUS")) && !"6".equals(str(order, "STATUS"))) {
            return Reply.error("30003", "该订单不能删除");
        }
        s.array("orders").remove(order);
        return done();
    }

    /** {"map":{...}}: one of the user's orders with what the detail screen shows. */
    private static JsonObject orderInfo(Store s, JsonObject p, Req q) {
        JsonObject order = usersOrder(s, q);
        if (order == null) {
            return Reply.error("30001", "订单不存在");
        }
        JsonObject o = orderView(s, p, order);
        JsonObject good = good(s, str(order, "GOODSID"));
        JsonObject unit = unitOf(s, good, str(o, "ATTRID"));
        o.addProperty("UNIT_PRIC", Store.num(unit, "REDUCED_PRICE"));
        o.addProperty("UNIT_INTEGRAL", (int) Store.num(unit, "INTEGRAL"));
        // The days an appointment can be made on: the ordered spec's range (OrderAppointmentActivity).
        for (String key : new String[]{"MIN_DATE", "MAX_DATE", "DATETYPE"}) {
            if (unit != null && unit.has(key)) {
                o.add(key, unit.get(key));
            }
        }
        o.addProperty("FREIGHT", 0);
        if (!o.has("ADDRESS")) {
            o.addProperty("ADDRESS", str(good, "SHOPNAME") + " " + str(good, "ADDRESS"));
        }
        if (!"0".equals(str(order, "STATUS")) && !"-1".equals(str(order, "STATUS")) && !o.has("PAYDATE")) {
            o.addProperty("PAYDATE", str(o, "CREATE_DATE"));
        }
        o.addProperty("TOTAL", total(s, itemsOf(order, detailOf(p, str(order, "ID")))));
        return Reply.map(o);
    }

    private static JsonObject detailOf(JsonObject p, String orderId) {
        JsonObject details = p.getAsJsonObject("orderDetails");
        if (!details.has(orderId)) {
            details.add(orderId, new JsonObject());
        }
        return details.getAsJsonObject(orderId);
    }

    private static JsonObject expectUseDate(Store s, JsonObject p, Req q) {
        JsonObject order = usersOrder(s, q);
        if (order == null) {
            return Reply.error("30001", "订单不存在");
        }
        detailOf(p, str(order, "ID")).addProperty("EXPECT_USE_DATE", q.str("expectUseDate"));
        return done();
    }

    /** {"express":{...}}: the delivery of a sent order. */
    private static JsonObject express(Store s, JsonObject p, Req q) {
        JsonObject order = usersOrder(s, q);
        JsonObject seeded = order == null ? null : p.getAsJsonObject("logistics").getAsJsonObject(str(order, "ID"));
        if (seeded == null) {
            return Reply.error("30050", "暂无物流信息");
        }
        JsonObject e = seeded.deepCopy();
        e.addProperty("LOGISTICS_CODE", str(detailOf(p, str(order, "ID")), "LOGISTICS_CODE"));
        long now = System.currentTimeMillis();
        for (JsonElement r : e.getAsJsonArray("LIST")) {
            JsonObject record = r.getAsJsonObject();
            record.addProperty("ACCEPTTIME", time(now - TimeUnit.HOURS.toMillis(record.remove("ageHours").getAsLong())));
        }
        JsonObject o = new JsonObject();
        o.add("express", e);
        return Reply.ok(o);
    }

    /** The price of a good, or of its chosen spec (mall.json goodDetails attrlist) when attrId names one: REDUCED_PRICE and INTEGRAL. */
    private static JsonObject unitOf(Store s, JsonObject good, String attrId) {
        JsonObject detail = s.part("mall").getAsJsonObject("goodDetails").getAsJsonObject(str(good, "ID"));
        JsonObject spec = detail == null || !detail.has("attrlist") || attrId.isEmpty() ? null : byId(detail.getAsJsonArray("attrlist"), attrId);
        return spec != null ? spec : good;
    }

    /** The cash total of the goods of an order, [{goodsId, attrId, quantity}], each at its spec's price. */
    private static double total(Store s, JsonArray items) {
        double total = 0;
        for (JsonElement e : items) {
            JsonObject g = e.getAsJsonObject();
            total += Store.num(unitOf(s, good(s, str(g, "goodsId")), str(g, "attrId")), "REDUCED_PRICE") * Math.max(1, (int) Store.num(g, "quantity"));
        }
        return Math.round(total * 100) / 100.0;
    }

    /** The goods of a saved order: those it was made of ("GOODS"), else its good, spec and quantity. */
    private static JsonArray itemsOf(JsonObject order, JsonObject detail) {
        if (detail.has("GOODS")) {
            return detail.getAsJsonArray("GOODS");
        }
        JsonObject g = new JsonObject();
        g.addProperty("goodsId", str(order, "GOODSID"));
        g.addProperty("attrId", str(detail, "ATTRID"));
        g.addProperty("quantity", Math.max(1, (int) Store.num(detail, "QUANTITY")));
        JsonArray items = new JsonArray();
        items.add(g);
        return items;
    }

    /**
     * The price of goods, [{goodsId, attrId, quantity}], each at its chosen spec's price, for a
     * user: cash total, the discount of one of the user's cards (CARDTYPE 0 takes VOUCHERVALUE off
     * from MINVALUE on, 1 is VOUCHERVALUE-tenths of the price), and, when isIntegral is 1 and the
     * user has enough yuanbao, the whole price in yuanbao.
     */
    private static JsonObject price(Store s, JsonObject p, Store.User u, JsonArray items, String isIntegral, String cardVoucherId) {
        String goodsId = str(items.get(0).getAsJsonObject(), "goodsId");
        double total = total(s, items);
        int integral = 0;
        int quantity = 0;
        int back = 0;
        for (JsonElement e : items) {
            JsonObject g = e.getAsJsonObject();
            JsonObject good = good(s, str(g, "goodsId"));
            int n = Math.max(1, (int) Store.num(g, "quantity"));
            integral += (int) Store.num(unitOf(s, good, str(g, "attrId")), "INTEGRAL") * n;
            back += (int) Store.num(good, "BACK_INTEGRAL") * n;
            quantity += n;
        }
        int have = (int) Store.num(u.profile, "UINTEGRAL");
        double discount = 0;
        String remark = null;
        JsonObject ticket = byId(HomeRoutes.where(cards(s), "USERID", u.id()), cardVoucherId);
        if (ticket != null && applies(ticket, goodsId, total)) {
            discount = "0".equals(str(ticket, "CARDTYPE")) ? Math.min(total, Store.num(ticket, "VOUCHERVALUE"))
                    : Math.round(total * (10 - Store.num(ticket, "VOUCHERVALUE")) * 10) / 100.0;
            remark = str(ticket, "NAME");
        }
        boolean byIntegral = "1".equals(isIntegral) && integral > 0 && have >= integral;
        JsonObject b = new JsonObject();
        b.addProperty("userId", u.id());
        b.addProperty("goodsId", goodsId);
        b.addProperty("quantity", String.valueOf(quantity));
        b.addProperty("isIntegral", byIntegral ? "1" : "0");
        b.addProperty("total", total);
        b.addProperty("freight", 0.0);
        b.addProperty("totalintegral", integral);
        b.addProperty("userIntegral", have);
        b.addProperty("actualIntegral", byIntegral ? integral : 0);
        b.addProperty("actualPayment", byIntegral ? 0.0 : Math.round((total - discount) * 100) / 100.0);
        b.addProperty("discountAmount", byIntegral ? 0.0 : discount);
        b.addProperty("backIntegral", back);
        if (!byIntegral && remark != null) {
            b.addProperty("cardVoucherId", cardVoucherId);
            b.addProperty("cardVoucherRemark", remark);
        }
        return b;
    }

    /** The goods of a new order, [{goodsId, attrId, quantity, carId}]; null when there are none or one is not sold. */
    private static JsonArray orderGoods(Store s, Req q) {
        try {
            JsonArray goods = com.google.gson.JsonParser.parseString(q.str("goods")).getAsJsonArray();
            for (JsonElement e : goods) {
                if (good(s, str(e.getAsJsonObject(), "goodsId")) == null) {
                    return null;
                }
            }
            return goods.size() == 0 ? null : goods;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject newOrderPrice(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        JsonArray goods = orderGoods(s, q);
        if (goods == null) {
            return Reply.error("30060", "商品不存在");
        }
        return Reply.map(price(s, p, u, goods, q.str("isIntegral"), q.str("cardVoucherId")));
    }

    /** A new unpaid order; answers what to pay (paytype 1: yuanbao only). */
    private static JsonObject createOrder(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        JsonArray goods = orderGoods(s, q);
        if (goods == null) {
            return Reply.error("30060", "商品不存在");
        }
        JsonObject g = goods.get(0).getAsJsonObject();
        JsonObject b = price(s, p, u, goods, q.str("isIntegral"), q.str("cardVoucherId"));
        JsonObject good = good(s, str(g, "goodsId"));
        int serial = s.nextSerial();
        String id = "o" + serial;
        String code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + serial;
        JsonObject order = new JsonObject();
        order.addProperty("ID", id);
        order.addProperty("USERID", u.id());
        order.addProperty("GOODSID", str(good, "ID"));
        order.addProperty("STATUS", "0");
        order.addProperty("TOTAL", b.get("actualPayment").getAsDouble());
        order.addProperty("PAY_INTEGRAL", b.get("actualIntegral").getAsInt());
        order.addProperty("BACK_INTEGRAL", b.get("backIntegral").getAsInt());
        order.addProperty("CREATE_DATE", System.currentTimeMillis());
        s.array("orders").add(order);
        JsonObject detail = detailOf(p, id);
        detail.addProperty("ORDERCODE", code);
        detail.addProperty("QUANTITY", Integer.parseInt(str(b, "quantity")));
        detail.addProperty("GOODS_TYPE", goodsType(s, good, goods));
        detail.addProperty("ATTRID", str(g, "attrId"));
        detail.addProperty("ATTR_NAME", str(unitOf(s, good, str(g, "attrId")), "ATTR"));
        detail.add("GOODS", goods);
        detail.addProperty("NAME", q.str("name"));
        detail.addProperty("MOBILE", q.str("mobile"));
        detail.addProperty("REMARK", q.str("remark"));
        detail.addProperty("EXPECT_USE_DATE", q.str("expectUseDate"));
        detail.addProperty("APPOINTMENT", str(good, "APPOINTMENT"));
        detail.addProperty("DISCOUNT_AMOUNT", b.get("discountAmount").getAsDouble());
        if (b.has("cardVoucherId")) {
            detail.addProperty("CARDVOUCHERID", q.str("cardVoucherId"));
        }
        JsonObject address = byId(p.getAsJsonArray("addresses"), q.str("add_Id"));
        if (address != null) {
            detail.addProperty("ADDRESS", str(address, "PROVICE") + str(address, "CITY") + str(address, "COUNTRY") + str(address, "ADDNAME"));
        }
        leaveCart(s, u, goods);
        return Reply.map(created(order, detail, b, good));
    }

    /** Ordered cart goods (those with a carId) leave the user's cart (mall.json "carts"). */
    private static void leaveCart(Store s, Store.User u, JsonArray goods) {
        JsonArray cart = s.part("mall").getAsJsonObject("carts").getAsJsonArray(u.id());
        for (JsonElement e : goods) {
            JsonObject car = cart == null ? null : byId(cart, str(e.getAsJsonObject(), "carId"));
            if (car != null) {
                cart.remove(car);
            }
        }
    }

    /**
     * The goods type of a new order, as the order screens branch on it: 3 (shipped) for goods from
     * the cart, which the app sends to an address, else the good's own (mall.json goodDetails or
     * the voucher's), 1 (a code is sent) when it has none.
     */
    private static String goodsType(Store s, JsonObject good, JsonArray goods) {
        for (JsonElement e : goods) {
            if (!str(e.getAsJsonObject(), "carId").isEmpty()) {
                return "3";
            }
        }
        JsonObject detail = s.part("mall").getAsJsonObject("goodDetails").getAsJsonObject(str(good, "ID"));
        String type = detail != null && detail.has("GOODS_TYPE") ? str(detail, "GOODS_TYPE") : str(good, "GOODS_TYPE");
        return type.isEmpty() ? "1" : type;
    }

    private static JsonObject created(JsonObject order, JsonObject detail, JsonObject b, JsonObject good) {
        JsonObject c = b.deepCopy();
        c.addProperty("orderId", str(order, "ID"));
        c.addProperty("ordercode", str(detail, "ORDERCODE"));
        c.addProperty("goodsName", str(good, "GOODS_NAME"));
        c.addProperty("goodsPic", str(good, "PIC"));
        c.addProperty("name", str(detail, "NAME"));
        c.addProperty("mobile", str(detail, "MOBILE"));
        c.addProperty("status", (int) Store.num(order, "STATUS"));
        c.addProperty("paytype", b.get("actualIntegral").getAsInt() > 0 && b.get("actualPayment").getAsDouble() == 0 ? 1 : 0);
        return c;
    }

    private static JsonObject unpaidOrder(Store s, Req q) {
        JsonObject order = usersOrder(s, q);
        return order != null && "0".equals(str(order, "STATUS")) ? order : null;
    }

    /** An unpaid order's price again, with or without yuanbao; update keeps the new split on the order. */
    private static JsonObject oldOrderPrice(Store s, JsonObject p, Req q, boolean update) {
        Store.User u = s.userById(q.str("userId"));
        JsonObject order = unpaidOrder(s, q);
        if (u == null || order == null) {
            return Reply.error("30001", "订单不存在或已支付");
        }
        JsonObject detail = detailOf(p, str(order, "ID"));
        JsonObject b = price(s, p, u, itemsOf(order, detail), q.str("isIntegral"), str(detail, "CARDVOUCHERID"));
        b.addProperty("Id", str(order, "ID"));
        if (!update) {
            return Reply.map(b);
        }
        order.addProperty("TOTAL", b.get("actualPayment").getAsDouble());
        order.addProperty("PAY_INTEGRAL", b.get("actualIntegral").getAsInt());
        return Reply.map(created(order, detail, b, good(s, str(order, "GOODSID"))));
    }

    private static JsonObject orderAliPay(Store s, JsonObject p, Req q) {
        JsonObject order = unpaidOrder(s, q);
        if (order == null) {
            return Reply.error("30001", "订单不存在或已支付");
        }
        JsonObject detail = detailOf(p, str(order, "ID"));
        String amount = String.format("%.2f", Store.num(order, "TOTAL"));
        String name = str(good(s, str(order, "GOODSID")), "GOODS_NAME");
        JsonObject bean = new JsonObject();
        bean.addProperty("orderId", str(order, "ID"));
        bean.addProperty("out_trade_no", str(detail, "ORDERCODE"));
        bean.addProperty("subject", name);
        bean.addProperty("total_fee", Store.num(order, "TOTAL"));
        bean.addProperty("payType", q.str("payType"));
        bean.addProperty("userId", q.str("userId"));
        // The body holds only out_trade_no, total_amount, subject and product_code, unsigned. A
        // real Alipay app-pay order string also carries app_id, method and a sign made with the
        // merchant's key, so this string cannot start a real Alipay payment.
        bean.addProperty("body", "out_trade_no=" + str(detail, "ORDERCODE") + "&total_amount=" + amount
                + "&subject=" + name + "&product_code=QUICK_MSECURITY_PAY");
        return Reply.map(bean);
    }

    private static JsonObject orderWxPay(Store s, JsonObject p, Req q) {
        JsonObject order = unpaidOrder(s, q);
        if (order == null) {
            return Reply.error("30001", "订单不存在或已支付");
        }
        String code = str(detailOf(p, str(order, "ID")), "ORDERCODE");
        JsonObject bean = new JsonObject();
        // Every field here is fixed or derived locally. prepayid is built from the order code
        // rather than returned by WeChat Pay's unified order call. noncestr and sign are Java
        // String hashes in hex rather than a random nonce and the signature WeChat Pay computes
        // over these fields with the merchant key. The WeChat SDK therefore gets a request that
        // WeChat Pay would reject.
        bean.addProperty("appid", "wx-goodneighbor");
        bean.addProperty("partnerid", "1000001");
        bean.addProperty("prepayid", "prepay-" + code);
        bean.addProperty("package", "Sign=WXPay");
        // For the same order the nonce is the same on every call, because it comes only from the
        // order code's hash.
        bean.addProperty("noncestr", Integer.toHexString(code.hashCode()));
        bean.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign covers only the order code and userId, not appid, partnerid, prepayid, package,
        // noncestr and timestamp as a WeChat Pay signature does.
        bean.addProperty("sign", Integer.toHexString((code + q.str("userId")).hashCode()));
        return Reply.map(bean);
    }

    private static JsonObject orderYiPay(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        JsonObject order = unpaidOrder(s, q);
        if (u == null || order == null) {
            return Reply.error("30001", "订单不存在或已支付");
        }
        JsonObject item = new JsonObject();
        item.addProperty("PRICE", Store.num(order, "TOTAL"));
        item.addProperty("NAME", str(good(s, str(order, "GOODSID")), "GOODS_NAME"));
        JsonObject answer = yizhifuOrder(s, u, item, q);
        JsonObject m = answer.getAsJsonObject("returnObject").getAsJsonObject("map");
        m.addProperty("PRODUCTDESC", str(item, "NAME"));
        m.addProperty("SUBJECT", str(item, "NAME"));
        return answer;
    }

    /** Pays an unpaid order's yuanbao part with the pay password; the order then waits for its goods or code. */
    private static JsonObject orderIntegralPay(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        JsonObject order = unpaidOrder(s, q);
        if (u == null || order == null) {
            return Reply.error("30001", "订单不存在或已支付");
        }
        if (Store.num(order, "TOTAL") > 0) {
            // A yuanbao payment is accepted only when the order's cash TOTAL is 0, which is the
            // case when price chose isIntegral. A mixed cash and yuanbao order therefore cannot be
            // paid here at all, because the cash routes never settle.
            return Reply.error("30013", "该订单需现金支付");
        }
        JsonObject refused = payWithIntegral(p, u, q.str("payPwd"), (int) Store.num(order, "PAY_INTEGRAL"));
        if (refused != null) {
            return refused;
        }
        order.addProperty("STATUS", "2");
        detailOf(p, str(order, "ID")).addProperty("PAYDATE", time(System.currentTimeMillis()));
        detailOf(p, str(order, "ID")).addProperty("PAYTYPE", 1);
        return Reply.ok();
    }

    // ---- pay

    private static JsonObject hasPayPassword(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        JsonObject o = new JsonObject();
        o.addProperty("pay", p.getAsJsonObject("payPasswords").has(u.id()) ? "1" : "0");
        return Reply.ok(o);
    }

    /** The old pay password, checked before a new one is set. */
    private static JsonObject checkPayPassword(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        JsonObject pwds = p.getAsJsonObject("payPasswords");
        return pwds.has(u.id()) && pwds.get(u.id()).getAsString().equals(q.str("payPwd")) ? done() : Reply.error("-444", "支付密码错误");
    }

    /** The SMS code sent to the user's mobile, checked before a forgotten pay password is set again. */
    private static JsonObject checkPayPasswordCode(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        Store.SmsCode sms = s.smsCodes.get(str(u.profile, "MOBILE"));
        if (sms == null || !sms.code.equals(q.str("code"))) {
            return Reply.error("20005", "验证码错误");
        }
        s.smsCodes.remove(str(u.profile, "MOBILE"));
        return done();
    }

    private static JsonObject setPayPassword(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        if (!q.str("payPwd").matches("\\d{6}")) {
            return Reply.error("30014", "支付密码须为6位数字");
        }
        p.getAsJsonObject("payPasswords").addProperty(u.id(), q.str("payPwd"));
        return done();
    }

    /** {"map":{...}}: a vending-machine order; the machine (this server) hands out a paid order's product at once: STATUS 30, unpaid 10. */
    private static JsonObject vmOrder(Store s, Req q) {
        for (JsonElement e : s.vmOrders) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "orderId").equals(q.str("orderId")) && str(o, "userId").equals(q.str("userId"))) {
                JsonObject d = new JsonObject();
                d.addProperty("ID", str(o, "orderId"));
                d.addProperty("ORDERCODE", str(o, "orderCode"));
                d.addProperty("MACHINEID", str(o, "machineId"));
                d.addProperty("USERID", str(o, "userId"));
                d.addProperty("PRICE", Store.num(o, "price"));
                d.addProperty("APPPRICE", Store.num(o, "appPrice"));
                d.addProperty("APPINTEGRAL", (int) Store.num(o, "appIntegral"));
                d.addProperty("STATUS", "paid".equals(str(o, "status")) ? "30" : "10");
                return Reply.map(d);
            }
        }
        return Reply.error("30001", "订单不存在");
    }

    private static JsonObject unpaidVmOrder(Store s, Req q) {
        for (JsonElement e : s.vmOrders) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "orderId").equals(q.str("orderId")) && str(o, "userId").equals(q.str("userId"))) {
                return "unpaid".equals(str(o, "status")) ? o : null;
            }
        }
        return null;
    }

    /** The Alipay order string for a vending-machine order; Alipay itself (a stand-in here) decides whether it is paid. */
    private static JsonObject vmAliPay(Store s, Req q) {
        JsonObject order = unpaidVmOrder(s, q);
        if (order == null) {
            return Reply.error("30001", "订单不存在或已支付");
        }
        order.addProperty("payType", q.str("payType"));
        String amount = String.format("%.2f", Store.num(order, "appPrice"));
        JsonObject bean = new JsonObject();
        bean.addProperty("orderId", str(order, "orderId"));
        bean.addProperty("out_trade_no", str(order, "orderCode"));
        bean.addProperty("subject", "售货机" + str(order, "machineId") + "商品");
        bean.addProperty("total_fee", Store.num(order, "appPrice"));
        bean.addProperty("payType", q.str("payType"));
        bean.addProperty("userId", q.str("userId"));
        // Unsigned, like the mall order's Alipay body. A real Alipay order string would carry
        // app_id, method and a sign, so the machine order stays "unpaid" unless it is paid with
        // yuanbao.
        bean.addProperty("body", "out_trade_no=" + str(order, "orderCode") + "&total_amount=" + amount
                + "&subject=" + str(order, "machineId") + "&product_code=QUICK_MSECURITY_PAY");
        return Reply.map(bean);
    }

    /** The WeChat pay request for a vending-machine order. */
    private static JsonObject vmWxPay(Store s, Req q) {
        JsonObject order = unpaidVmOrder(s, q);
        if (order == null) {
            return Reply.error("30001", "订单不存在或已支付");
        }
        order.addProperty("payType", q.str("payType"));
        JsonObject bean = new JsonObject();
        // Built the same way as the mall order's WeChat request, with a locally made prepayid and
        // a String-hash sign in place of WeChat Pay's own. Only vmIntegralPay ever moves a machine
        // order to "paid".
        bean.addProperty("appid", "wx-goodneighbor");
        bean.addProperty("partnerid", "1000001");
        bean.addProperty("prepayid", "prepay-" + str(order, "orderCode"));
        bean.addProperty("package", "Sign=WXPay");
        bean.addProperty("noncestr", Integer.toHexString(str(order, "orderCode").hashCode()));
        bean.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        bean.addProperty("sign", Integer.toHexString((str(order, "orderCode") + q.str("userId")).hashCode()));
        return Reply.map(bean);
    }

    /** Checks the pay password and the user's yuanbao, then pays: 0 ok, or the reason it can't. */
    private static JsonObject payWithIntegral(JsonObject p, Store.User u, String pwd, int integral) {
        JsonObject pwds = p.getAsJsonObject("payPasswords");
        if (!pwds.has(u.id())) {
            return Reply.error("30010", "请先设置支付密码");
        }
        if (!pwds.get(u.id()).getAsString().equals(pwd)) {
            return Reply.error("-444", "支付密码错误");
        }
        int have = (int) Store.num(u.profile, "UINTEGRAL");
        if (have < integral) {
            return Reply.error("30012", "您的元宝不足");
        }
        u.profile.addProperty("UINTEGRAL", String.valueOf(have - integral));
        return null;
    }

    private static JsonObject vmIntegralPay(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        JsonObject order = unpaidVmOrder(s, q);
        if (order == null) {
            return Reply.error("30001", "订单不存在或已支付");
        }
        JsonObject refused = payWithIntegral(p, u, q.str("payPwd"), (int) Store.num(order, "appIntegral"));
        if (refused != null) {
            return refused;
        }
        order.addProperty("status", "paid");
        order.addProperty("payType", "integral");
        return Reply.ok();
    }

    // ---- addresses

    /** The group's system addresses (when groupId is asked) and the user's own, a page of them. */
    private static JsonObject addressList(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            boolean sys = Store.num(a, "ISSYS") == 1;
            if (sys ? !q.str("groupId").isEmpty() && q.str("groupId").equals(str(a, "GROUPID")) : u.id().equals(str(a, "USERID"))) {
                list.add(a);
            }
        }
        // {"list":[..]}: one page of them; this list counts its pages from 0
        q.params.addProperty("pageNumber", q.num("pageNumber", 0) + 1);
        return Reply.list(Reply.pageOf(list, q).getAsJsonArray("list"));
    }

    private static JsonObject usersAddress(JsonObject p, Req q) {
        JsonObject a = byId(p.getAsJsonArray("addresses"), q.str("add_Id"));
        return a != null && str(a, "USERID").equals(q.str("userId")) ? a : null;
    }

    private static void putAddressFields(JsonObject a, Req q) {
        a.addProperty("CONSIGNEE", q.str("consignee"));
        a.addProperty("CONSIGNEEMOBILE", q.str("consigneemobile"));
        a.addProperty("ADDNAME", q.str("addname"));
        a.addProperty("REMARK", q.str("remark"));
        if (!q.str("adId").isEmpty()) {
            a.addProperty("PROVICE", q.str("provice"));
            a.addProperty("CITY", q.str("city"));
            a.addProperty("COUNTRY", q.str("country"));
            a.addProperty("ADID", q.str("adId"));
            a.addProperty("ADIDS", q.str("adIds"));
        }
    }

    private static JsonObject saveAddress(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        JsonObject a = new JsonObject();
        a.addProperty("ID", "ad" + s.nextSerial());
        a.addProperty("USERID", u.id());
        a.addProperty("ISSYS", 0);
        a.addProperty("ISDEFAULT", 0);
        a.addProperty("FLAG", 0);
        a.addProperty("CREATE_TIME", System.currentTimeMillis());
        putAddressFields(a, q);
        p.getAsJsonArray("addresses").add(a);
        return done();
    }

    private static JsonObject updateAddress(Store s, JsonObject p, Req q) {
        JsonObject a = usersAddress(p, q);
        if (a == null) {
            return Reply.error("30020", "收货地址不存在");
        }
        putAddressFields(a, q);
        return done();
    }

    private static JsonObject setDefaultAddress(Store s, JsonObject p, Req q) {
        JsonObject a = usersAddress(p, q);
        if (a == null) {
            return Reply.error("30020", "收货地址不存在");
        }
        for (JsonElement e : HomeRoutes.where(p.getAsJsonArray("addresses"), "USERID", q.str("userId"))) {
            e.getAsJsonObject().addProperty("ISDEFAULT", 0);
        }
        a.addProperty("ISDEFAULT", 1);
        return done();
    }

    private static JsonObject deleteAddress(Store s, JsonObject p, Req q) {
        JsonObject a = usersAddress(p, q);
        if (a == null) {
            return Reply.error("30020", "收货地址不存在");
        }
        p.getAsJsonArray("addresses").remove(a);
        return done();
    }

    // ---- coupon centre

    private static int claims(JsonObject p, String activityId, String userId) {
        int n = 0;
        for (JsonElement e : p.getAsJsonArray("ticketClaims")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "ACTIVITYID").equals(activityId) && (userId == null || str(c, "USERID").equals(userId))) {
                n++;
            }
        }
        return n;
    }

    /** The group's coupon activities of a classification, with how many are taken in all and by the user. */
    private static JsonObject ticketList(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.where(HomeRoutes.where(p.getAsJsonArray("tickets"), "CLASSIFICATION", q.str("classification")),
                "GROUPID", q.str("groupId"))) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            long end = now + TimeUnit.DAYS.toMillis((long) Store.num(t, "daysLeft"));
            t.remove("daysLeft");
            t.addProperty("STARTTIME", now);
            t.addProperty("ENDTIME", end);
            t.addProperty("VALIDITYSTARTTIME", now);
            t.addProperty("VALIDITYENDTIME", end);
            t.addProperty("ACTIVITYCARDCOUNT", claims(p, str(t, "ID"), null));
            t.addProperty("MYACTIVITYCARDCOUNT", claims(p, str(t, "ID"), u.id()));
            list.add(t);
        }
        return Reply.page(HomeRoutes.numbered(list), q);
    }

    private static JsonObject claimTicket(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        JsonObject t = byId(p.getAsJsonArray("tickets"), q.str("activityId"));
        if (t == null) {
            return Reply.error("30030", "活动不存在");
        }
        int total = (int) Store.num(t, "ACTIVITYCOUNT");
        if (total != 0 && claims(p, str(t, "ID"), null) >= total) {
            return Reply.error("30031", "已抢光");
        }
        if (claims(p, str(t, "ID"), u.id()) >= (int) Store.num(t, "EVERYONECANHAVECOUNT")) {
            return Reply.error("30032", "您已领取过该券");
        }
        JsonObject c = new JsonObject();
        c.addProperty("ACTIVITYID", str(t, "ID"));
        c.addProperty("USERID", u.id());
        c.addProperty("CREATE_TIME", System.currentTimeMillis());
        p.getAsJsonArray("ticketClaims").add(c);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        JsonObject card = new JsonObject();
        card.addProperty("USERID", u.id());
        card.addProperty("ID", "t" + s.nextSerial());
        card.addProperty("ACTIVITYID", str(t, "ID"));
        for (String key : new String[]{"NAME", "SUBTITLE", "CARDTYPE", "VOUCHERVALUE", "MINVALUE", "SCOPETYPE", "GOODSID", "CARDIMG"}) {
            if (t.has(key)) {
                card.add(key, t.get(key));
            }
        }
        card.addProperty("STATUS", 1);
        card.addProperty("STARTTIME", day.format(new Date(now)));
        card.addProperty("ENDTIME", day.format(new Date(now + TimeUnit.DAYS.toMillis((long) Store.num(t, "daysLeft")))));
        card.addProperty("REMAINING_DAYS", (int) Store.num(t, "daysLeft"));
        cards(s).add(card);
        return Reply.ok();
    }

    /** The users' cards and coupons (the me tab's card list, MineRoutes' "tickets"): a coupon taken here is added there. */
    private static JsonArray cards(Store s) {
        return s.part("mine").getAsJsonArray("tickets");
    }

    /** A usable (STATUS 1) card of the user that applies to a good at a total. */
    private static boolean applies(JsonObject card, String goodsId, double total) {
        return Store.num(card, "STATUS") == 1 && total >= Store.num(card, "MINVALUE")
                && (Store.num(card, "SCOPETYPE") == 1 || goodsId.equals(str(card, "GOODSID")));
    }

    /** The user's usable cards that apply ("ok") or don't ("no") to a good at a total; paged. */
    private static JsonObject goodsCards(Store s, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        double total = q.dbl("total") == null ? 0 : q.dbl("total");
        boolean ok = !"no".equals(q.str("goodsOkOrNo"));
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.where(cards(s), "USERID", u.id())) {
            JsonObject card = e.getAsJsonObject();
            if (Store.num(card, "STATUS") == 1 && applies(card, q.str("goodsId"), total) == ok) {
                list.add(card);
            }
        }
        return Reply.page(list, q);
    }

    // ---- integral (yuanbao) conversion

    private static JsonObject integralIndex(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        JsonObject o = p.getAsJsonObject("integralConversion").deepCopy();
        o.remove("typeItems");
        o.getAsJsonObject("type").addProperty("USERINTEGRAL", (int) Store.num(u.profile, "UINTEGRAL"));
        o.getAsJsonObject("type").addProperty("USERMONEY", Store.num(u.profile, "UMONEY"));
        return Reply.ok(o);
    }

    /** {"mobile":{...}}: where a mobile number is from, by its first three digits. */
    private static JsonObject mobileLocal(JsonObject p, Req q) {
        String mobile = q.str("mobile");
        JsonObject seg = mobile.length() == 11 ? p.getAsJsonObject("mobileSegments").getAsJsonObject(mobile.substring(0, 3)) : null;
        if (seg == null) {
            return Reply.error("30040", "未查询到号码归属地");
        }
        JsonObject m = seg.deepCopy();
        m.addProperty("phoneNumber", mobile);
        JsonObject o = new JsonObject();
        o.add("mobile", m);
        return Reply.ok(o);
    }

    /** A phone top-up paid with yuanbao and the pay password; or a partner's withdrawal from their partner balance. */
    private static JsonObject integralVerify(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        JsonObject conversion = p.getAsJsonObject("integralConversion");
        JsonObject item = byId(conversion.getAsJsonArray("items"), q.str("verifyId"));
        if (item != null && q.str("mobile").length() != 11) {
            return Reply.error("30041", "充值信息有误");
        }
        String typeId = "";
        for (Map.Entry<String, JsonElement> e : conversion.getAsJsonObject("typeItems").entrySet()) {
            JsonObject found = item != null ? null : byId(e.getValue().getAsJsonArray(), q.str("verifyId"));
            typeId = found != null ? e.getKey() : typeId;
            item = found != null ? found : item;
        }
        if (item == null) {
            return Reply.error("30041", "兑换项目不存在");
        }
        if (PARTNER_WITHDRAW.equals(str(byId(conversion.getAsJsonArray("types"), typeId), "CODE"))) {
            return partnerWithdraw(s, p, u, q);
        }
        if (q.str("pwd").isEmpty()) {
            return yizhifuOrder(s, u, item, q);
        }
        JsonObject refused = payWithIntegral(p, u, q.str("pwd"), (int) Store.num(item, "INTEGRAL"));
        if (refused != null) {
            return refused;
        }
        JsonObject record = new JsonObject();
        record.addProperty("USERID", u.id());
        record.addProperty("MOBILE", q.str("mobile"));
        record.addProperty("NAME", str(item, "NAME"));
        record.addProperty("INTEGRAL", (int) Store.num(item, "INTEGRAL"));
        record.addProperty("PRICE", Store.num(item, "PRICE"));
        record.addProperty("ID", str(item, "ID"));
        record.addProperty("CREATE_TIME", time(System.currentTimeMillis()));
        p.getAsJsonArray("integralRecords").add(record);
        return Reply.ok();
    }

    /** The conversion type (CODE) of a partner's withdrawing. */
    private static final String PARTNER_WITHDRAW = "partnerWithdraw";

    /** The amount (money) taken from the partner's balance with the pay password: a withdrawal in process (STATUS 1) in mine.json's partnerWithdrawals. */
    private static JsonObject partnerWithdraw(Store s, JsonObject p, Store.User u, Req q) {
        // The pay password, checked as a payment of no yuanbao.
        JsonObject refused = payWithIntegral(p, u, q.str("pwd"), 0);
        if (refused != null) {
            return refused;
        }
        Double money = q.dbl("money");
        if (money == null || money <= 0) {
            return Reply.error("30044", "请输入正确的提现金额");
        }
        if (money > MineRoutes.partnerBalance(s, u.id())) {
            return Reply.error("30045", "提现金额超出可提现金额");
        }
        JsonArray all = s.part("mine").getAsJsonArray("partnerWithdrawals");
        JsonObject w = new JsonObject();
        w.addProperty("USERID", u.id());
        w.addProperty("ID", "pw" + (all.size() + 1));
        w.addProperty("MONEY", money);
        w.addProperty("STATUS", 1);
        w.addProperty("REMARKS", "提现到微信零钱");
        w.addProperty("daysAgo", 0);
        all.add(w);
        return Reply.ok();
    }

    /** {type, items}: one of the other conversion types (e.g. withdrawing) with its items and the user's yuanbao. */
    private static JsonObject integralType(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        JsonObject conversion = p.getAsJsonObject("integralConversion");
        JsonObject type = byId(conversion.getAsJsonArray("types"), q.str("typeId"));
        if (type == null) {
            return Reply.error("30043", "兑换类型不存在");
        }
        JsonObject o = new JsonObject();
        JsonObject t = type.deepCopy();
        t.addProperty("USERINTEGRAL", (int) Store.num(u.profile, "UINTEGRAL"));
        // A partner withdraws from their partner balance; the other types draw on the user's money.
        t.addProperty("USERMONEY", PARTNER_WITHDRAW.equals(str(type, "CODE")) ? MineRoutes.partnerBalance(s, u.id()) : Store.num(u.profile, "UMONEY"));
        o.add("type", t);
        o.add("items", conversion.getAsJsonObject("typeItems").has(str(type, "ID"))
                ? conversion.getAsJsonObject("typeItems").get(str(type, "ID")) : new JsonArray());
        return Reply.ok(o);
    }

    /** The user's conversions, newest first, of one item when verifyId is given; paged. */
    private static JsonObject integralRecords(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        JsonArray list = new JsonArray();
        JsonArray mine = HomeRoutes.where(HomeRoutes.where(p.getAsJsonArray("integralRecords"), "USERID", u.id()), "ID", q.str("verifyId"));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject r = mine.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("CREATE_DATE", str(r, "CREATE_TIME"));
            o.addProperty("INTEGRAL", str(r, "INTEGRAL"));
            o.addProperty("NAME", str(r, "NAME"));
            o.addProperty("MOBILE", str(r, "MOBILE"));
            o.addProperty("PRICE", Store.num(r, "PRICE"));
            list.add(o);
        }
        return Reply.page(HomeRoutes.numbered(list), q);
    }

    /** Goods to buy next after one: the best sellers but that one. */
    private static JsonObject recommendGoods(Store s, Req q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(s.array("goods"), "SELLNUM", true)) {
            if (list.size() < 4 && !q.str("goodsId").equals(str(e.getAsJsonObject(), "ID"))) {
                list.add(e);
            }
        }
        return Reply.list(list);
    }

    /** The coupons an order's payment gave the user: the coupon centre's activities given for paying (GIVE_ON_PAY). */
    private static JsonObject givenTickets(Store s, JsonObject p, Req q) {
        JsonObject order = byId(s.array("orders"), q.str("sourceTypeId"));
        JsonArray list = new JsonArray();
        if (order != null && q.str("userId").equals(str(order, "USERID")) && !"0".equals(str(order, "STATUS")) && !"-1".equals(str(order, "STATUS"))) {
            for (JsonElement e : p.getAsJsonArray("tickets")) {
                if (e.getAsJsonObject().has("GIVE_ON_PAY")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.add("REMAINING_DAYS", t.remove("daysLeft"));
                    t.addProperty("STATUS", 0);
                    list.add(t);
                }
            }
        }
        return Reply.list(list);
    }

    // ---- my store: yuanbao records

    private static JsonObject flow(String type, String title, String module, int integral, long at) {
        JsonObject f = new JsonObject();
        f.addProperty("TYPE", type);
        f.addProperty("TITLE", title);
        f.addProperty("MODULENAME", module);
        f.addProperty("INTEGRAL", String.valueOf(integral));
        f.addProperty("STATUS", "0");
        f.addProperty("DETAIL", "0");
        f.addProperty("CREATE_DATE", time(at));
        return f;
    }

    /**
     * The user's yuanbao gained (type 0) or used (type 1): the seeded flows, what completed orders
     * gave back, what paid orders, vending-machine buys and phone top-ups took; newest first,
     * filtered by own (status 0) or team (status 10) and by month or days, paged.
     */
    private static JsonObject integralFlows(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        long now = System.currentTimeMillis();
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : HomeRoutes.where(p.getAsJsonArray("integralFlows"), "USERID", u.id())) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("CREATE_DATE", time(now - TimeUnit.DAYS.toMillis(f.remove("ageDays").getAsLong())));
            all.add(f);
        }
        for (JsonElement e : HomeRoutes.where(s.array("orders"), "USERID", u.id())) {
            JsonObject o = e.getAsJsonObject();
            String status = str(o, "STATUS");
            String name = str(good(s, str(o, "GOODSID")), "GOODS_NAME");
            long at = o.get("CREATE_DATE").getAsLong();
            if ("3".equals(status) && Store.num(o, "BACK_INTEGRAL") > 0) {
                all.add(flow("0", "购买" + name + "返元宝", "商城", (int) Store.num(o, "BACK_INTEGRAL"), at));
            }
            if (!"0".equals(status) && !"-1".equals(status) && Store.num(o, "PAY_INTEGRAL") > 0) {
                all.add(flow("1", "兑换" + name, "商城", (int) Store.num(o, "PAY_INTEGRAL"), at));
            }
        }
        for (JsonElement e : s.vmOrders) {
            JsonObject o = e.getAsJsonObject();
            if (u.id().equals(str(o, "userId")) && "integral".equals(str(o, "payType")) && "paid".equals(str(o, "status"))) {
                all.add(flow("1", "售货机" + str(o, "machineId") + "购物", "售货机", (int) Store.num(o, "appIntegral"), now));
            }
        }
        for (JsonElement e : HomeRoutes.where(p.getAsJsonArray("integralRecords"), "USERID", u.id())) {
            JsonObject r = e.getAsJsonObject();
            JsonObject f = flow("1", "话费充值" + str(r, "NAME"), "话费充值", (int) Store.num(r, "INTEGRAL"), now);
            f.addProperty("CREATE_DATE", str(r, "CREATE_TIME"));
            f.addProperty("MOBILE", str(r, "MOBILE"));
            all.add(f);
        }
        String type = q.str("type").isEmpty() ? "0" : q.str("type");
        String month = q.str("monthTime");
        String from = q.str("startTime");
        String to = q.str("endTime");
        JsonArray list = new JsonArray();
        all.sort((a, b) -> str(b, "CREATE_DATE").compareTo(str(a, "CREATE_DATE")));
        for (JsonObject f : all) {
            String day = str(f, "CREATE_DATE").substring(0, 10);
            boolean team = "20".equals(str(f, "STATUS"));
            if (!type.equals(str(f, "TYPE"))
                    || "0".equals(q.str("status")) && team || "10".equals(q.str("status")) && !team
                    || !month.isEmpty() && !day.startsWith(month)
                    || !from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) {
                continue;
            }
            list.add(f);
        }
        return Reply.page(HomeRoutes.numbered(list), q);
    }

    /**
     * The store's order records: the paid orders of the group's other members (one good's when
     * shopId or msgId names it), with the buyer, newest first, in a month or between days; paged.
     */
    private static JsonObject storeOrders(Store s, JsonObject p, Req q) {
        Store.User u = s.userById(q.str("userId"));
        if (u == null) {
            return NO_USER;
        }
        String month = q.str("monthTime");
        String from = q.str("startTime");
        String to = q.str("endTime");
        JsonArray list = new JsonArray();
        for (JsonElement e : HomeRoutes.sorted(HomeRoutes.where(s.array("orders"), "GOODSID", q.str("shopId").isEmpty() ? q.str("msgId") : q.str("shopId")), "CREATE_DATE", true)) {
            JsonObject order = e.getAsJsonObject();
            Store.User buyer = s.userById(str(order, "USERID"));
            String status = str(order, "STATUS");
            if (buyer == null || buyer == u || "0".equals(status) || "-1".equals(status)
                    || !str(buyer.profile, "GROUPID").equals(str(u.profile, "GROUPID"))) {
                continue;
            }
            JsonObject o = orderView(s, p, order);
            String day = str(o, "CREATE_DATE").substring(0, 10);
            if (!month.isEmpty() && !day.startsWith(month) || !from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) {
                continue;
            }
            JsonObject good = good(s, str(order, "GOODSID"));
            o.addProperty("NAME", str(buyer.profile, "NAME"));
            o.addProperty("MOBILE", str(buyer.profile, "MOBILE"));
            o.addProperty("PIC", str(buyer.profile, "CUPIC"));
            // The purchase record's rows read the buyer as NICKNAME and CUPIC.
            o.addProperty("NICKNAME", str(buyer.profile, "NICKNAME"));
            o.addProperty("CUPIC", str(buyer.profile, "CUPIC"));
            o.addProperty("REDUCED_PRICE", Store.num(good, "REDUCED_PRICE"));
            o.addProperty("INTEGRAL", (int) Store.num(good, "INTEGRAL"));
            o.addProperty("PAYDATE", str(o, "CREATE_DATE"));
            list.add(o);
        }
        return Reply.page(HomeRoutes.numbered(list), q);
    }

    /** {"map":{...}}: the Bestpay (yizhifu) order for a top-up; Bestpay itself (a stand-in here) decides whether it is paid. */
    private static JsonObject yizhifuOrder(Store s, Store.User u, JsonObject item, Req q) {
        String seq = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.nextSerial();
        // Bestpay amounts are whole fen, so a PRICE of 30 gives "3000" and 9.99 gives "999".
        // Math.round keeps a price like 0.29, whose product with 100 is just under 29 in floating
        // point, from truncating to 28.
        String amount = String.valueOf((int) Math.round(Store.num(item, "PRICE") * 100));
        JsonObject m = new JsonObject();
        m.addProperty("INSTITUTIONCODE", "3178000000000000");
        m.addProperty("INSTITUTIONTYPE", "MERCHANT");
        // SIGNTYPE names MD5, but SIGN is the uppercased hex of a Java String hash of seq, amount
        // and the user id. That is at most 8 characters, not a 32-character MD5 digest over the
        // order's fields made with a merchant key, so a real Bestpay service would refuse the
        // request.
        m.addProperty("SIGNTYPE", "MD5");
        m.addProperty("SERVICE", "mobile.security.pay");
        m.addProperty("MERCHANTID", "043101180050000");
        m.addProperty("SUBMERCHANTID", "");
        m.addProperty("BACKMERCHANTURL", s.baseUrl + "integralVerify/yizhifuNotify");
        // seq is the current time to the second followed by a serial from the Store, so two
        // top-ups in the same second still get distinct order numbers. ORDERTIME reads the first
        // 14 characters back out of it.
        m.addProperty("ORDERSEQ", seq);
        m.addProperty("ORDERREQTRANSEQ", seq + "01");
        m.addProperty("TRADENO", seq);
        m.addProperty("ORDERTIME", seq.substring(0, 14));
        m.addProperty("ORDERVALIDITYTIME", "");
        m.addProperty("ORDERAMOUNT", amount);
        m.addProperty("PRODUCTAMOUNT", amount);
        m.addProperty("ATTACHAMOUNT", "0");
        m.addProperty("CURTYPE", "RMB");
        m.addProperty("PRODUCTID", "04");
        m.addProperty("PRODUCTDESC", q.str("mobile") + "话费充值" + str(item, "NAME"));
        m.addProperty("BUSITYPE", "04");
        m.addProperty("SWTICHACC", "true");
        m.addProperty("ACCOUNTID", u.id());
        m.addProperty("SUBJECT", "话费充值");
        m.addProperty("SIGN", Integer.toHexString((seq + amount + u.id()).hashCode()).toUpperCase());
        return Reply.map(m);
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (id.equals(str(e.getAsJsonObject(), "ID"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
