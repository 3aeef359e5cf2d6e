// Stand-in for the school's server: the day-life area (each child's eating, drinking, sleep and toilet of the day, per class).
package com.dalnevia.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Records live in the list "dayLife": {babyId, type (1 eat, 2 drink, 3 sleep, 4 toilet), daysAgo, selectValue,
 * startSleepTime, endSleepTime, sleepHours, otherText}; a child with no record of a type today has selectValue 0.
 */
final class DayLifeArea implements Area {
    private static final String[] TIMES = {"startSleepTime", "endSleepTime", "sleepHours", "otherText"};

    @Override
    public void register(Routes r) {
        r.get("/daylife/obtainCampusList", this::campusList);
        r.get("/daylife/obtainDayLifeList", this::dayLifeList);
        r.post("/daylife/uploadDayLife", this::upload);
    }

    /** The teacher's classes grouped by campus. */
    private Object campusList(Req req) {
        JsonArray campuses = new JsonArray();
        for (JsonElement id : req.teacher().getAsJsonArray("classIds")) {
            JsonObject clazz = db().find("classes", "classId", id.getAsLong());
            JsonObject campus = null;
            for (JsonElement c : campuses) {
                if (c.getAsJsonObject().get("id").equals(clazz.get("campusId"))) campus = c.getAsJsonObject();
            }
            if (campus == null) {
                campus = new JsonObject();
                campus.add("id", clazz.get("campusId"));
                campus.add("name", db().find("campuses", "campusId", clazz.get("campusId").getAsLong()).get("campusName"));
                campus.add("clazzList", new JsonArray());
                campuses.add(campus);
            }
            JsonObject item = new JsonObject();
            item.add("id", clazz.get("classId"));
            item.add("name", clazz.get("className"));
            campus.getAsJsonArray("clazzList").add(item);
        }
        return campuses;
    }

    private Object dayLifeList(Req req) {
        String classId = clazz(req, req.need("clazzId"));
        JsonArray list = new JsonArray();
        for (JsonElement c : db().list("children")) {
            JsonObject child = c.getAsJsonObject();
            if (!child.get("classId").getAsString().equals(classId)) continue;
            for (int type = 1; type <= 4; type++) {
                JsonObject record = record(child.get("babyId").getAsLong(), type);
                JsonObject o = new JsonObject();
                o.add("babyId", child.get("babyId"));
                o.add("babyRealName", child.get("babyName"));
                o.addProperty("type", type);
                o.addProperty("selectValue", record == null ? 0 : record.get("selectValue").getAsInt());
                for (String key : TIMES) o.addProperty(key, record == null ? "" : record.get(key).getAsString());
                list.add(o);
            }
        }
        return list;
    }

    private Object upload(Req req) {
        String classId = clazz(req, req.need("clazzId"));
        JsonArray items = req.json.getAsJsonArray("list");
        for (JsonElement e : items) {
            JsonObject child = db().find("children", "babyId", e.getAsJsonObject().get("babyId").getAsLong());
            if (child == null || !child.get("classId").getAsString().equals(classId)) throw new ApiError("孩子不在这个班");
        }
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            long babyId = item.get("babyId").getAsLong();
            int type = item.get("type").getAsInt();
            if (type < 1 || type > 4) throw new ApiError("记录类型不正确");
            JsonObject record = record(babyId, type);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("babyId", babyId);
                record.addProperty("type", type);
                record.addProperty("daysAgo", 0);
                db().list("dayLife").add(record);
            }
            record.addProperty("selectValue", item.get("selectValue").getAsInt());
            for (String key : TIMES) record.addProperty(key, item.has(key) ? item.get(key).getAsString() : "");
        }
        return null;
    }

    /** The class id, when the teacher has that class. */
    private static String clazz(Req req, String classId) {
        for (JsonElement id : req.teacher().getAsJsonArray("classIds")) {
            if (id.getAsString().equals(classId)) return classId;
        }
        throw new ApiError("没有这个班级的权限");
    }

    private static JsonObject record(long babyId, int type) {
        for (JsonElement e : db().list("dayLife")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("babyId").getAsLong() == babyId && o.get("type").getAsInt() == type
                    && o.get("daysAgo").getAsInt() == 0) return o;
        }
        return null;
    }

    private static Db db() {
        return SchoolServer.db();
    }
}
