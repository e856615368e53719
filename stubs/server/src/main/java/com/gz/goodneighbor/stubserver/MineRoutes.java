package com.gz.goodneighbor.stubserver;

import java.util.Map;

/** The personal centre: user info, settings, community, cards, problems, clients, templates, gold, live codes, messages, groups (J34-J45). */
final class MineRoutes {

    private MineRoutes() {
    }

    static void register(Map<String, StubServer.Route> r, Store s) {
    }
}
