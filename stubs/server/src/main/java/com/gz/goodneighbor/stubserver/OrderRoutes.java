package com.gz.goodneighbor.stubserver;

import java.util.Map;

/** Orders, refunds, pay, addresses, coupons, integral, store (J26-J29, J32, J33). */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
    }
}
