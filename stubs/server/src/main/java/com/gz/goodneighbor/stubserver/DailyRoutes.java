package com.gz.goodneighbor.stubserver;

import java.util.Map;

/** Daily operations, tasks, WeChat robot, search, sign-in, training camp, activity centre, weather (J13-J20). */
final class DailyRoutes {

    private DailyRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
    }
}
