// Stand-in for the school's server: one request, its parameters (query, form or JSON body) and its caller.
package com.dalnevia.teacher.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method;
    final String path;
    /** Raw request body (multipart uploads are parsed by the area that takes them). */
    final byte[] body;
    final String contentType;
    /** The body parsed as JSON when it is JSON, else null. */
    final JsonObject json;
    private final Map<String, String> params = new HashMap<>();
    private final HttpExchange exchange;

    Req(HttpExchange exchange) {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = path(exchange);
        body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = type == null ? "" : type;
        parseForm(exchange.getRequestURI().getRawQuery());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(text);
        json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : null;
    }

    /** The request path; a doubled leading slash ("//account/x") would otherwise read as a host name. */
    static String path(HttpExchange exchange) {
        java.net.URI uri = exchange.getRequestURI();
        return uri.getAuthority() == null ? uri.getPath() : "/" + uri.getAuthority() + uri.getPath();
    }

    /** A parameter from the query, the form or the JSON body; null when absent. */
    String str(String name) {
        if (params.containsKey(name)) return params.get(name);
        if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
            JsonElement e = json.get(name);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    /** A parameter that must be there: a missing or empty one refuses the request. */
    String need(String name) {
        String value = str(name);
        if (value == null || value.isEmpty()) throw new ApiError("缺少参数 " + name);
        return value;
    }

    int integer(String name) {
        return Integer.parseInt(need(name));
    }

    /** The page the request asks for: page number (from 1) under pageKey, pageSize items each. */
    <T> List<T> page(List<T> all, String pageKey) {
        int size = integer("pageSize");
        int from = Math.min(all.size(), Math.max(0, (integer(pageKey) - 1) * size));
        return new ArrayList<>(all.subList(from, Math.max(from, Math.min(all.size(), integer(pageKey) * size))));
    }

    long lng(String name) {
        return Long.parseLong(need(name));
    }

    /** The file parts of a multipart/form-data body, file name to bytes, in order. */
    java.util.LinkedHashMap<String, byte[]> files() {
        java.util.LinkedHashMap<String, byte[]> files = new java.util.LinkedHashMap<>();
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=\"")) continue;
            String name = part.substring(0, head).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            files.put(name, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return files;
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** "http://host:port" as the app reached it, for URLs the app must call back. */
    String origin() {
        return "http://" + header("Host");
    }

    /** The logged-in teacher (header or parameter "token"); refuses with 401 without a valid token. */
    JsonObject teacher() {
        String token = header("token");
        if (token == null || token.isEmpty()) token = str("token");
        JsonObject teacher = token == null ? null : SchoolServer.db().teacherByToken(token);
        if (teacher == null) throw new ApiError(401, "登录已失效，请重新登录");
        return teacher;
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
