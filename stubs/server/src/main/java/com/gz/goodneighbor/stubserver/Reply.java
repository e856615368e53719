package com.gz.goodneighbor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend's envelope, as the app's network/response classes read it: resultCode "0" is
 * success (base/m subscribers), message is shown on failure, and returnObject holds the payload:
 * the object itself (HttpReponseObject), {"map":x} (HttpResponseMap), {"list":[..]}
 * (HttpReponseList) or {"page":{count,list,pageCount,pageCurrent,...}} (HttpReponsePageList).
 */
final class Reply {

    private Reply() {
    }

    static JsonObject ok(JsonElement returnObject) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "0");
        o.addProperty("message", "操作成功");
        o.add("returnObject", returnObject);
        return o;
    }

    static JsonObject ok() {
        return ok(new JsonObject());
    }

    static JsonObject map(JsonElement map) {
        JsonObject o = new JsonObject();
        o.add("map", map);
        return ok(o);
    }

    static JsonObject list(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return ok(o);
    }

    static JsonObject page(JsonArray all, Req req) {
        JsonObject o = new JsonObject();
        o.add("page", pageOf(all, req));
        return ok(o);
    }

    /**
     * One page of all, picked by the request's pageNumber (from 1) and pageSize; the numbers are
     * strings, as HttpReponsePageList reads them.
     */
    static JsonObject pageOf(JsonArray all, Req req) {
        int size = Math.max(1, req.num("pageSize", 10));
        int count = all.size();
        int pageCount = Math.max(1, (count + size - 1) / size);
        int current = Math.max(1, req.num("pageNumber", 1));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(count, current * size); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("count", String.valueOf(count));
        page.add("list", list);
        page.addProperty("pageCount", String.valueOf(pageCount));
        page.addProperty("pageCurrent", String.valueOf(current));
        page.addProperty("pageNext", String.valueOf(Math.min(current + 1, pageCount)));
        page.addProperty("pagePrevious", String.valueOf(Math.max(1, current - 1)));
        page.addProperty("pageSize", String.valueOf(size));
        return page;
    }

    static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("message", message);
        return o;
    }
}
