// Stand-in for the school's server: the class circle (posts, praises, uploads for posts, tasks and messages) and the teachers' tasks and important events.
package com.dalnevia.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * data.json "dynamics" {id, teacherId, content, dynamicType 1 图片 2 视频 0 文字, dynamicUrl [], classIds [],
 * praises [teacherId], createTime} are the posts, newest first. "tasks" {id, teacherId, parentId, content, state 0 未完成
 * 1 已完成 2 已延期 3 已取消, daysAgo, time, createTime, doneTime, attachList []} are the parents' tasks, due on the day
 * daysAgo before today at time. A day's important events come from the children (birthday, admissionDate,
 * departureDate) and AdminArea's "payments" (renewals). Uploaded files are served under /dynamic/files/.
 */
final class CircleArea implements Area {
    private Routes routes;

    @Override
    public void register(Routes r) {
        routes = r;
        r.get("/dynamic/obtainDynamicCircleList", req -> req.page(posts(req), "pageNo"));
        r.get("/dynamic/obtainDynamicDetail", req -> post(req, find("dynamics", req.integer("id"))));
        r.post("/dynamic/praise", this::praise);
        r.post("/dynamic/deleteDynamic", this::delete);
        r.get("/dynamic/loadClazzTree", this::clazzTree);
        r.post("/dynamic/upload", this::upload);
        r.post("/dynamic/addDynamicCircle", this::add);
        r.post("/task/upload", this::upload);
        r.post("/msg/teacher/upload", this::upload);
        r.get("/task/list", this::tasks);
        r.get("/task/detail", req -> detail(mine(req, "tasks", req.integer("taskId"))));
        r.get("/task/attachs", req -> mine(req, "tasks", req.integer("taskId")).getAsJsonArray("attachList"));
        r.post("/task/finished", this::finish);
        r.get("/teacher/listImportantEvent", this::importantEvents);
    }

    private static Db db() {
        return SchoolServer.db();
    }

    private static long me(Req req) {
        return req.teacher().get("teacherId").getAsLong();
    }

    private static JsonObject find(String list, int id) {
        JsonObject o = db().find(list, "id", id);
        if (o == null) throw new ApiError("没有找到");
        return o;
    }

    /** An item of list that belongs to the caller. */
    private static JsonObject mine(Req req, String list, int id) {
        JsonObject o = find(list, id);
        if (o.get("teacherId").getAsLong() != me(req)) throw new ApiError("没有找到");
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private List<JsonObject> posts(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db().list("dynamics")) out.add(0, post(req, e.getAsJsonObject()));
        return out;
    }

    /** A post as the caller sees it: its writer's name and head, whether the caller praised it or wrote it. */
    private static JsonObject post(Req req, JsonObject d) {
        long me = me(req);
        JsonObject teacher = db().find("teachers", "teacherId", d.get("teacherId").getAsLong());
        JsonObject o = d.deepCopy();
        o.remove("praises");
        o.remove("classIds");
        o.addProperty("headUrl", teacher.get("headUrl").getAsString());
        o.addProperty("realName", teacher.get("realName").getAsString());
        o.addProperty("nickName", teacher.get("nickName").getAsString());
        o.addProperty("praiseCount", d.getAsJsonArray("praises").size());
        o.addProperty("isPraise", d.getAsJsonArray("praises").contains(new JsonPrimitive(me)));
        o.addProperty("isOneself", d.get("teacherId").getAsLong() == me);
        return o;
    }

    /** Praises the post, or takes the caller's praise back. */
    private Object praise(Req req) {
        JsonArray praises = find("dynamics", req.integer("id")).getAsJsonArray("praises");
        JsonElement me = new JsonPrimitive(me(req));
        boolean praised = !praises.remove(me);
        if (praised) praises.add(me);
        JsonObject o = new JsonObject();
        o.addProperty("flag", praised ? 1 : 0);
        o.addProperty("praiseCount", praises.size());
        return o;
    }

    private Object delete(Req req) {
        JsonObject d = find("dynamics", req.integer("id"));
        if (d.get("teacherId").getAsLong() != me(req)) throw new ApiError("只能删除自己的动态");
        db().list("dynamics").remove(d);
        return d.get("id");
    }

    /** The institution's campuses, each with its classes. */
    private Object clazzTree(Req req) {
        req.teacher();
        JsonArray tree = new JsonArray();
        for (JsonElement c : db().list("campuses")) {
            JsonObject campus = new JsonObject();
            campus.add("campusName", c.getAsJsonObject().get("campusName"));
            JsonArray classes = new JsonArray();
            for (JsonElement k : db().list("classes")) {
                if (!k.getAsJsonObject().get("campusId").equals(c.getAsJsonObject().get("campusId"))) continue;
                JsonObject clazz = new JsonObject();
                clazz.add("clazzId", k.getAsJsonObject().get("classId"));
                clazz.add("clazzName", k.getAsJsonObject().get("className"));
                classes.add(clazz);
            }
            campus.add("clazzList", classes);
            tree.add(campus);
        }
        return tree;
    }

    /** Keeps each uploaded file and answers where it is, as PublishMediaItem {attachUrl, mediaType}. */
    private Object upload(Req req) {
        req.teacher();
        Map<String, byte[]> files = req.files();
        if (files.isEmpty()) throw new ApiError("缺少文件");
        JsonArray out = new JsonArray();
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            String name = java.util.UUID.randomUUID() + f.getKey().replaceAll(".*(\\.[A-Za-z0-9]+)$|.*", "$1");
            boolean video = name.matches(".*\\.(mp4|3gp|avi|mov)$");
            byte[] bytes = f.getValue();
            routes.get("/dynamic/files/" + name, r -> new Raw(bytes, video ? "video/mp4" : "image/jpeg"));
            JsonObject o = new JsonObject();
            o.addProperty("attachUrl", req.origin() + "/dynamic/files/" + name);
            o.addProperty("mediaType", video ? 2 : 1);
            out.add(o);
        }
        return out;
    }

    /** A new post seen by the classes in clazzList ("[1, 2]"); it needs text or media. */
    private Object add(Req req) {
        JsonArray classIds = new JsonArray();
        for (String id : req.need("clazzList").replaceAll("[\\[\\] ]", "").split(",")) if (!id.isEmpty()) classIds.add(Long.parseLong(id));
        if (classIds.size() == 0) throw new ApiError("请选择允许查看的班级");
        JsonArray urls = new JsonArray();
        String media = req.str("dynamicUrl");
        if (media != null) for (String url : media.split(",")) if (!url.isEmpty()) urls.add(url);
        String content = req.str("content") == null ? "" : req.str("content");
        if (content.isEmpty() && urls.size() == 0) throw new ApiError("请填写动态内容");
        JsonObject d = new JsonObject();
        d.addProperty("id", db().nextId("dynamics", "id"));
        d.addProperty("teacherId", me(req));
        d.addProperty("content", content);
        d.addProperty("dynamicType", urls.size() == 0 ? 0 : Integer.parseInt(req.need("type")));
        d.add("dynamicUrl", urls);
        d.add("classIds", classIds);
        d.add("praises", new JsonArray());
        d.addProperty("createTime", now());
        db().list("dynamics").add(d);
        return d.get("id");
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String taskTime(JsonObject t) {
        return LocalDate.now().minusDays(t.get("daysAgo").getAsLong()) + " " + t.get("time").getAsString();
    }

    /** The caller's tasks due on the day of taskTime, paged. */
    private Object tasks(Req req) {
        String day = day(req.lng("taskTime")).toString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db().list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("teacherId").getAsLong() == me(req) && taskTime(t).startsWith(day)) out.add(detail(t));
        }
        return req.page(out, "pageNo");
    }

    /** A task with its due time and the parent and child it comes from. */
    private static JsonObject detail(JsonObject t) {
        JsonObject parent = db().find("parents", "parentId", t.get("parentId").getAsLong());
        JsonObject o = t.deepCopy();
        o.remove("attachList");
        o.addProperty("taskTime", taskTime(t));
        o.addProperty("parentNickName", parent.get("nickName").getAsString());
        o.addProperty("babyRealName", db().find("children", "babyId", parent.get("babyId").getAsLong()).get("babyName").getAsString());
        return o;
    }

    /** Marks the task done at doneTime, keeping the photos (attachList, a JSON list of PublishMediaItem) with it. */
    private Object finish(Req req) {
        JsonObject t = mine(req, "tasks", req.integer("taskId"));
        if (t.get("state").getAsInt() == 3) throw new ApiError("任务已取消");
        if (t.get("state").getAsInt() == 1) throw new ApiError("任务已完成");
        t.addProperty("state", 1);
        t.addProperty("doneTime", req.need("doneTime"));
        String attach = req.str("attachList");
        if (attach != null) t.getAsJsonArray("attachList").addAll(JsonParser.parseString(attach).getAsJsonArray());
        return detail(t);
    }

    /** The day's events, names joined by 、: the children born, entering or leaving on that day, and those who paid. */
    private Object importantEvents(Req req) {
        req.teacher();
        LocalDate day = day(req.lng("dayTime"));
        JsonObject o = new JsonObject();
        List<String> births = new ArrayList<>(), entries = new ArrayList<>(), departures = new ArrayList<>(), renewals = new ArrayList<>();
        for (JsonElement e : db().list("children")) {
            JsonObject c = e.getAsJsonObject();
            LocalDate birthday = LocalDate.parse(c.get("birthday").getAsString());
            if (birthday.getMonth() == day.getMonth() && birthday.getDayOfMonth() == day.getDayOfMonth()) {
                births.add(c.get("babyName").getAsString());
            }
            if (LocalDate.parse(c.get("admissionDate").getAsString()).equals(day)) entries.add(c.get("babyName").getAsString());
            if (LocalDate.parse(c.get("departureDate").getAsString()).equals(day)) departures.add(c.get("babyName").getAsString());
        }
        for (JsonElement e : db().list("payments")) {
            JsonObject p = e.getAsJsonObject();
            String name = db().find("children", "babyId", p.get("babyId").getAsLong()).get("babyName").getAsString();
            if (LocalDate.now().minusDays(p.get("daysAgo").getAsLong()).equals(day) && !renewals.contains(name)) renewals.add(name);
        }
        o.addProperty("birthNames", String.join("、", births));
        o.addProperty("gardenNames", String.join("、", entries));
        o.addProperty("renewNames", String.join("、", renewals));
        o.addProperty("departureNames", String.join("、", departures));
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }
}
