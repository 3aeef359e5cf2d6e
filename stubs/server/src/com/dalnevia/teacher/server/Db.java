// Stand-in for the school's server: the state in memory, a JSON tree seeded from data.json, plus tokens and SMS codes.
package com.dalnevia.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Db {
    /** data.json as loaded: "app", "institution", "campuses", "classes", "teachers", "children", "parents", ... */
    public final JsonObject root;
    /** token -> teacherId */
    final Map<String, Long> tokens = new HashMap<>();
    /** phone -> last code sent */
    final Map<String, String> smsCodes = new HashMap<>();

    private Db(JsonObject root) {
        this.root = root;
    }

    static Db load() {
        InputStream in = Db.class.getResourceAsStream("/data.json");
        if (in == null) throw new IllegalStateException("data.json is not on the class path");
        return new Db(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** A top-level array of data.json, e.g. "teachers". */
    public JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** The first object of list name whose field key equals value (compared as text), or null. */
    public JsonObject find(String name, String key, Object value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    /** The next free number for field key in list name. */
    public long nextId(String name, String key) {
        long max = 0;
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key)) max = Math.max(max, o.get(key).getAsLong());
        }
        return max + 1;
    }

    JsonObject teacherByToken(String token) {
        Long id = tokens.get(token);
        return id == null ? null : find("teachers", "teacherId", id);
    }
}
