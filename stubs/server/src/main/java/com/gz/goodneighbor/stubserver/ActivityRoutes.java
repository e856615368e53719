package com.gz.goodneighbor.stubserver;

import java.util.Map;

/** Activities and matchmaking (J21, J22). */
final class ActivityRoutes {

    private ActivityRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
    }
}
