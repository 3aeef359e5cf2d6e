// Stand-in for the school's server: the teacher tab (profile head, phone, logout, feedback, self-test, workday reports, daily process, teaching plan, files).
package com.dalnevia.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seeds in data.json: "testTypes" (pages of self-test topics), "testResults" (scores of each submitted test),
 * "workdays", "dailyProcess", "teachingWeeks" and "materials"; file URLs there are paths under /teacher/files/.
 */
final class TeacherArea implements Area {
    private Routes routes;

    @Override
    public void register(Routes r) {
        routes = r;
        putFile("morning.png", png(), "image/png");
        putFile("week.png", png(), "image/png");
        putFile("exercise.mp4", "stand-in video\n".getBytes(StandardCharsets.UTF_8), "video/mp4");
        r.post("/teacher/logout", req -> SchoolServer.db().tokens.remove(req.header("token")) != null);
        r.post("/teacher/changePhone", this::changePhone);
        r.post("/teacher/updateHead", this::updateHead);
        r.post("/teacher/suggest", this::suggest);
        r.get("/teacher/testTopics", this::testTopics);
        r.post("/teacher/saveTestResult", this::saveTestResult);
        r.get("/teacher/testHistory", this::testHistory);
        r.get("/teacher/principalHistory", this::principalHistory);
        r.get("/teacher/testResult", req -> result(find("testResults", "uniqueCode", req.need("uniqueCode"))));
        r.post("/teacher/addWorkday", this::addWorkday);
        r.post("/teacher/editWorkday", this::editWorkday);
        r.get("/teacher/workdayList", this::workdayList);
        r.get("/teacher/dailyProcess", req -> withUrls(req, SchoolServer.db().list("dailyProcess"), "imageUrl", "videoUrl"));
        r.get("/teacher/teachingWeekList", this::teachingWeekList);
        r.get("/teacher/findMaterial", req -> find("materials", "id", req.integer("id")));
    }

    private Object changePhone(Req req) {
        JsonObject teacher = req.teacher();
        String phone = req.need("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
        if (SchoolServer.db().find("teachers", "mobile", phone) != null) throw new ApiError("该手机号已被使用");
        String sent = SchoolServer.db().smsCodes.get(phone);
        if (sent == null || !sent.equals(req.need("code"))) throw new ApiError("验证码错误");
        SchoolServer.db().smsCodes.remove(phone);
        teacher.addProperty("mobile", phone);
        return true;
    }

    private Object updateHead(Req req) {
        JsonObject teacher = req.teacher();
        byte[] head = filePart(req);
        String name = "head" + teacher.get("teacherId").getAsLong() + "_" + System.nanoTime() + ".png";
        putFile(name, head, "image/png");
        teacher.addProperty("headUrl", req.origin() + "/teacher/files/" + name);
        JsonObject account = teacher.deepCopy();
        account.remove("password");
        return account;
    }

    private Object suggest(Req req) {
        JsonObject s = new JsonObject();
        s.addProperty("teacherId", req.teacher().get("teacherId").getAsLong());
        s.addProperty("content", req.need("content"));
        s.addProperty("phone", req.str("phone"));
        s.addProperty("createTime", now());
        SchoolServer.db().list("suggestions").add(s);
        return true;
    }

    /** One page of topics; nextType is the next page's type, 0 on the last page. */
    private Object testTopics(Req req) {
        req.teacher();
        JsonArray types = SchoolServer.db().list("testTypes");
        for (int i = 0; i < types.size(); i++) {
            JsonObject t = types.get(i).getAsJsonObject();
            if (t.get("type").getAsInt() != req.integer("type")) continue;
            JsonObject page = new JsonObject();
            page.addProperty("nextType", i + 1 < types.size() ? types.get(i + 1).getAsJsonObject().get("type").getAsInt() : 0);
            page.addProperty("typeName", t.get("typeName").getAsString());
            JsonArray topics = new JsonArray();
            for (JsonElement e : t.has("topics") ? t.getAsJsonArray("topics") : new JsonArray()) {
                JsonObject topic = e.getAsJsonObject().deepCopy();
                topic.addProperty("type", t.get("type").getAsInt());
                topics.add(topic);
            }
            // a type without topics gives a page without a topic list
            if (t.has("topics")) page.add("topicList", topics);
            return page;
        }
        throw new ApiError("没有这类题目");
    }

    /** Every topic must have a score of 1 to 5; the result keeps the scores under a new uniqueCode. */
    private Object saveTestResult(Req req) {
        JsonObject teacher = req.teacher();
        Map<Integer, Integer> given = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(req.need("scores")).getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            given.put(s.get("topicId").getAsInt(), s.get("score").getAsInt());
        }
        JsonArray scores = new JsonArray();
        for (JsonElement t : SchoolServer.db().list("testTypes")) {
            if (!t.getAsJsonObject().has("topics")) continue;
            for (JsonElement topic : t.getAsJsonObject().getAsJsonArray("topics")) {
                Integer score = given.get(topic.getAsJsonObject().get("id").getAsInt());
                if (score == null || score < 1 || score > 5) throw new ApiError("还有题没选");
                JsonObject s = new JsonObject();
                s.addProperty("topicId", topic.getAsJsonObject().get("id").getAsInt());
                s.addProperty("type", t.getAsJsonObject().get("type").getAsInt());
                s.addProperty("score", score);
                scores.add(s);
            }
        }
        JsonObject result = new JsonObject();
        String code = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "-" + teacher.get("teacherId").getAsLong()
                + "-" + SchoolServer.db().list("testResults").size();
        result.addProperty("uniqueCode", code);
        result.addProperty("teacherId", teacher.get("teacherId").getAsLong());
        result.addProperty("campusId", teacher.get("campusId").getAsLong());
        result.addProperty("createTime", now());
        result.add("scores", scores);
        SchoolServer.db().list("testResults").add(result);
        JsonObject reply = new JsonObject();
        reply.addProperty("uniqueCode", code);
        return reply;
    }

    /** A teacher (role 3) sees their own tests; a principal sees the campus's tests, one a month. */
    private Object testHistory(Req req) {
        JsonObject teacher = req.teacher();
        int role = teacher.get("teacherRole").getAsInt();
        long campusId = teacher.get("campusId").getAsLong();
        Map<String, JsonObject> items = new LinkedHashMap<>();
        for (JsonElement e : SchoolServer.db().list("testResults")) {
            JsonObject r = e.getAsJsonObject();
            String month = r.get("createTime").getAsString().substring(0, 7);
            boolean mine = r.get("teacherId").getAsLong() == teacher.get("teacherId").getAsLong();
            if (role == 3 ? !mine : r.get("campusId").getAsLong() != campusId) continue;
            JsonObject item = new JsonObject();
            String time = role == 3 ? r.get("createTime").getAsString() : month + "-01 00:00:00";
            item.addProperty("uniqueCode", role == 3 ? r.get("uniqueCode").getAsString() : null);
            item.addProperty("title", month.replace("-", "年") + "月教师测评");
            item.addProperty("createTime", time);
            item.addProperty("showCreateTime", time);
            item.addProperty("campusId", String.valueOf(campusId));
            items.put(role == 3 ? r.get("uniqueCode").getAsString() : month, item);
        }
        JsonObject history = new JsonObject();
        history.addProperty("teacherRole", role);
        JsonArray list = new JsonArray();
        items.values().forEach(list::add);
        history.add("assessHistoryList", list);
        return history;
    }

    /** The campus's teachers in the month of createTime (milliseconds): each one's latest result, if any. */
    private Object principalHistory(Req req) {
        JsonObject me = req.teacher();
        if (me.get("teacherRole").getAsInt() == 3) throw new ApiError("只有园长可以查看");
        String month = new SimpleDateFormat("yyyy-MM").format(new Date(req.lng("createTime")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement t : SchoolServer.db().list("teachers")) {
            JsonObject teacher = t.getAsJsonObject();
            if (!teacher.get("campusId").getAsString().equals(req.need("campusId"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("teacherName", teacher.get("realName").getAsString());
            row.addProperty("isTest", 0);
            for (JsonElement e : SchoolServer.db().list("testResults")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("teacherId").getAsLong() != teacher.get("teacherId").getAsLong()
                        || !r.get("createTime").getAsString().startsWith(month)) continue;
                row.addProperty("isTest", 1);
                row.addProperty("uniqueCode", r.get("uniqueCode").getAsString());
                row.addProperty("totalScore", result(r).get("totalScore").getAsInt());
            }
            rows.add(row);
        }
        return rows;
    }

    private JsonObject result(JsonObject r) {
        JsonObject result = new JsonObject();
        JsonObject teacher = SchoolServer.db().find("teachers", "teacherId", r.get("teacherId").getAsLong());
        result.addProperty("title", r.get("createTime").getAsString().substring(0, 7).replace("-", "年") + "月教师测评");
        result.addProperty("teacherName", teacher.get("realName").getAsString());
        int total = 0;
        JsonArray typeScores = new JsonArray();
        for (JsonElement t : SchoolServer.db().list("testTypes")) {
            int sum = 0;
            for (JsonElement s : r.getAsJsonArray("scores")) {
                if (s.getAsJsonObject().get("type").getAsInt() == t.getAsJsonObject().get("type").getAsInt()) sum += s.getAsJsonObject().get("score").getAsInt();
            }
            JsonObject ts = new JsonObject();
            ts.addProperty("typeName", t.getAsJsonObject().get("typeName").getAsString());
            ts.addProperty("score", sum);
            typeScores.add(ts);
            total += sum;
        }
        result.addProperty("totalScore", total);
        result.add("typeScores", typeScores);
        return result;
    }

    private Object addWorkday(Req req) {
        JsonObject teacher = req.teacher();
        JsonObject w = new JsonObject();
        w.addProperty("id", SchoolServer.db().nextId("workdays", "id"));
        w.addProperty("teacherId", teacher.get("teacherId").getAsLong());
        w.addProperty("createTime", now());
        fillWorkday(w, req);
        SchoolServer.db().list("workdays").add(w);
        return true;
    }

    private Object editWorkday(Req req) {
        JsonObject w = find("workdays", "id", req.integer("id"));
        if (w.get("teacherId").getAsLong() != req.teacher().get("teacherId").getAsLong()) throw new ApiError("只能修改自己的日报");
        fillWorkday(w, req);
        return true;
    }

    private static void fillWorkday(JsonObject w, Req req) {
        String finish = req.str("finishWork");
        if (finish == null || finish.trim().isEmpty()) throw new ApiError("请填写今日完成工作");
        w.addProperty("finishWork", finish);
        for (String key : new String[]{"unfinishWork", "tomorrowPlan", "description"}) w.addProperty(key, req.str(key) == null ? "" : req.str(key));
    }

    /** Newest first, pageIndex from 1; all reports (mine=false) are for principals only. */
    private Object workdayList(Req req) {
        JsonObject me = req.teacher();
        boolean mine = Boolean.parseBoolean(req.need("mine"));
        if (!mine && me.get("teacherRole").getAsInt() == 3) throw new ApiError("只有园长可以查看全部日报");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : SchoolServer.db().list("workdays")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject teacher = SchoolServer.db().find("teachers", "teacherId", w.get("teacherId").getAsLong());
            if (mine ? teacher != me : !teacher.get("campusId").equals(me.get("campusId"))) continue;
            JsonObject item = w.deepCopy();
            item.addProperty("teacherName", teacher.get("realName").getAsString());
            all.add(0, item);
        }
        return req.page(all, "pageIndex");
    }

    private Object teachingWeekList(Req req) {
        req.teacher();
        JsonArray weeks = new JsonArray();
        for (JsonElement e : withUrls(req, SchoolServer.db().list("teachingWeeks"), "sharePic")) {
            JsonObject week = e.getAsJsonObject();
            JsonArray materials = new JsonArray();
            for (JsonElement id : week.getAsJsonArray("materialIds")) {
                JsonObject m = new JsonObject();
                m.addProperty("id", id.getAsInt());
                m.addProperty("name", find("materials", "id", id.getAsInt()).get("name").getAsString());
                materials.add(m);
            }
            week.add("materialList", materials);
            weeks.add(week);
        }
        return weeks;
    }

    /** A copy of list with the given fields, when not empty, made full URLs on this server. */
    private static JsonArray withUrls(Req req, JsonArray list, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String key : keys) if (!o.get(key).getAsString().isEmpty()) o.addProperty(key, req.origin() + o.get(key).getAsString());
            out.add(o);
        }
        return out;
    }

    private static JsonObject find(String list, String key, Object value) {
        JsonObject o = SchoolServer.db().find(list, key, value);
        if (o == null) throw new ApiError("没有找到");
        return o;
    }

    private void putFile(String name, byte[] bytes, String type) {
        routes.get("/teacher/files/" + name, req -> new Raw(bytes, type));
    }

    /** The bytes of the first file part of a multipart/form-data body. */
    private static byte[] filePart(Req req) {
        String boundary = "--" + req.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) continue;
            return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
        }
        throw new ApiError("缺少文件");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A small grey picture. */
    private static byte[] png() {
        return java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNk+A8AAQUBAScY42YAAAAASUVORK5CYII=");
    }
}
