package com.gz.goodneighbor.stubserver;

import java.util.Map;

/** Partners, VIP, policies, assessment, account, insurance, location, questions, push (J46-J55). */
final class MoreRoutes {

    private MoreRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
    }
}
