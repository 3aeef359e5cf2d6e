// Stand-in for the school's server: the path table, method + path to handler.
package com.dalnevia.teacher.server;

import java.util.HashMap;
import java.util.Map;

final class Routes {
    /** Returns the payload put under "msg" (any Gson-serialisable value), or a {@link Raw}; throws ApiError to refuse. */
    interface Handler {
        Object handle(Req req);
    }

    private final Map<String, Handler> table = new HashMap<>();

    void get(String path, Handler handler) {
        table.put("GET " + path, handler);
    }

    void post(String path, Handler handler) {
        table.put("POST " + path, handler);
    }

    /** GET and POST alike. */
    void any(String path, Handler handler) {
        get(path, handler);
        post(path, handler);
    }

    Handler find(String method, String path) {
        return table.get(method + " " + path.replaceAll("/+", "/"));
    }
}
