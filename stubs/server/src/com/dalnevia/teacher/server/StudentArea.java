// Stand-in for the school's server: the students area (my students, search, base info, health of the day, baby test, growth handbook, evaluation templates, daily evaluations).
package com.dalnevia.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Seeds in data.json: "babyProfiles" {babyId, nickName, admissionTime, courseName, baseInfo}, "babyTestTopics"
 * {id, type 1..5, content} in order, "evaluationTemplates" {evaluateTempId, teacherId, evalTitle, evalTemp},
 * "dailyEvaluations" {evaluateId, babyId, teacherId, content, createTime, readCount, replies}, "growthHandbooks"
 * {growHandbookId, babyId, teacherId (0: a parent's), parentId, growRecord, createTime, attachUrls, mediaItems} and
 * "growthComments". A child's temperature readings of the day are AttendanceArea's "babyClocks" (the first is the
 * clock-in); "healthRecords" {babyId, daysAgo 0, healthStatus, diseases, month, height, weight} keep the rest of today's
 * health. Comment and test roles: 1 parent, 2 teacher.
 */
final class StudentArea implements Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] SECTIONS = {"感知运动能力", "精细化动作能力", "语言表达能力", "认知记忆能力", "社会行为能力"};
    private static final String[] DISEASES = {"1发烧", "2咳嗽", "3腹泻", "4手足口", "0其他"};
    private static final int TEMPERATURE_COUNT = 3;

    @Override
    public void register(Routes r) {
        r.get("/student/loadCampusClassList", req -> campusClassList(req.teacher(), null));
        r.get("/student/searchStudentByCampusId", req -> campusClassList(req.teacher(), req.need("campusId")));
        r.get("/student/searchStudentByClazzId", req -> students(req.teacher(), b -> str(b, "classId").equals(req.need("clazzId"))));
        r.get("/student/searchStudent", req -> students(req.teacher(), b -> str(b, "babyName").contains(req.need("keyword"))));
        r.get("/student/loadBaseInfo", req -> profile(myChild(req)).has("baseInfo") ? profile(myChild(req)).get("baseInfo") : new JsonObject());
        r.get("/healthy/selectHealthyDate", this::selectHealthyDate);
        r.post("/healthy/saveHealthyStatus", req -> {
            health(myChild(req)).addProperty("healthStatus", req.integer("healthStatus"));
            return true;
        });
        r.post("/healthy/saveDisease", req -> {
            JsonArray diseases = JsonParser.parseString(req.need("diseaseList")).getAsJsonArray();
            health(myChild(req)).add("diseases", diseases);
            return diseases;
        });
        r.post("/healthy/saveBodyGrowth", this::saveBodyGrowth);
        r.post("/healthy/saveTemperature", this::saveTemperature);
        r.post("/healthy/updateTemperature", this::updateTemperature);
        r.post("/babytest/babyTest", this::babyTest);
        r.get("/babytest/babyTestTopic", req -> {
            test(req);
            return topic(db().list("babyTestTopics").get(0).getAsJsonObject());
        });
        r.post("/babytest/nextTopic", this::nextTopic);
        r.get("/babytest/babyTestResult", this::babyTestResult);
        r.get("/growthHandbook/obtainGrowthHandbook", req -> sorted(filter("growthHandbooks", o -> str(o, "babyId").equals(str(myChild(req), "babyId")))));
        r.post("/growthHandbook/addGrowthHandbook", this::addGrowthHandbook);
        r.get("/growthHandbook/getCommentList", req -> comments(req.teacher(), req.need("growHandbookId")));
        r.post("/growthHandbook/addComment", this::addComment);
        r.get("/evaluation/obtainEvaluationTemplate", req -> filter("evaluationTemplates", o -> str(o, "teacherId").equals(str(req.teacher(), "teacherId"))));
        r.post("/evaluation/addEvaluationTemplate", this::addEvaluationTemplate);
        r.post("/evaluation/updateEvaluationTemplate", req -> fillTemplate(req, template(req)));
        r.post("/evaluation/deleteEvaluationTemplate", req -> db().list("evaluationTemplates").remove(template(req)));
        r.get("/evaluation/loadDailyEvaluation", this::loadDailyEvaluation);
        r.get("/evaluation/dailyEvaluationDetail", this::dailyEvaluationDetail);
        r.post("/evaluation/addDailyEvaluation", this::addDailyEvaluation);
    }

    /** The teacher's campuses, and the teacher's classes in campusId (the first campus when null). */
    private static Object campusClassList(JsonObject teacher, String campusId) {
        List<JsonObject> classes = filter("classes", c -> teacher.getAsJsonArray("classIds").contains(c.get("classId")));
        JsonArray campusList = new JsonArray();
        JsonArray clazzList = new JsonArray();
        for (JsonObject c : classes) {
            JsonObject campus = db().find("campuses", "campusId", str(c, "campusId"));
            if (campusList.size() == 0 || !str(campusList.get(campusList.size() - 1).getAsJsonObject(), "id").equals(str(c, "campusId"))) {
                campusList.add(idName(campus.get("campusId"), str(campus, "campusName")));
            }
            if (str(c, "campusId").equals(campusId == null ? str(classes.get(0), "campusId") : campusId)) {
                clazzList.add(idName(c.get("classId"), str(c, "className")));
            }
        }
        JsonObject o = new JsonObject();
        o.add("campusList", campusList);
        o.add("clazzList", clazzList);
        return o;
    }

    private static List<JsonObject> students(JsonObject teacher, Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject baby : filter("children", b -> teacher.getAsJsonArray("classIds").contains(b.get("classId")) && which.test(b))) {
            list.add(addressBook(baby));
        }
        return list;
    }

    private static JsonObject addressBook(JsonObject baby) {
        JsonObject profile = profile(baby);
        JsonObject clazz = db().find("classes", "classId", str(baby, "classId"));
        JsonObject parent = db().find("parents", "babyId", str(baby, "babyId"));
        List<JsonObject> readings = readings(baby);
        JsonObject o = new JsonObject();
        o.add("babyId", baby.get("babyId"));
        o.addProperty("babyRealName", str(baby, "babyName"));
        o.addProperty("babyNickName", str(profile, "nickName"));
        o.addProperty("campusName", str(db().find("campuses", "campusId", str(clazz, "campusId")), "campusName"));
        o.addProperty("className", str(clazz, "className"));
        o.addProperty("courseName", str(profile, "courseName"));
        o.addProperty("babyBirthday", str(baby, "birthday") + " 00:00:00");
        o.addProperty("admissionTime", str(profile, "admissionTime"));
        o.addProperty("age", Period.between(birthday(baby), LocalDate.now()).getYears());
        o.add("sex", baby.get("sex"));
        o.addProperty("healthStatus", health(baby).get("healthStatus").getAsInt());
        o.addProperty("evaluateNum", evaluations(baby).size());
        o.addProperty("growHandbookNum", filter("growthHandbooks", h -> str(h, "babyId").equals(str(baby, "babyId"))).size());
        o.addProperty("parentId", parent == null ? 0 : parent.get("parentId").getAsInt());
        o.addProperty("temperature", readings.isEmpty() ? "" : str(readings.get(readings.size() - 1), "temperature"));
        o.addProperty("isTemperature", !readings.isEmpty());
        o.addProperty("isEvaluate", !evaluations(baby).isEmpty() && str(evaluations(baby).get(0), "createTime").startsWith(LocalDate.now().toString()));
        return o;
    }

    private Object selectHealthyDate(Req req) {
        JsonObject baby = myChild(req);
        JsonObject health = health(baby);
        JsonObject parent = db().find("parents", "babyId", str(baby, "babyId"));
        JsonArray readings = new JsonArray();
        readings(baby).forEach(readings::add);
        JsonArray diseases = new JsonArray();
        for (String d : DISEASES) {
            JsonObject disease = idName(null, d.substring(1));
            disease.addProperty("code", Integer.parseInt(d.substring(0, 1)));
            disease.addProperty("isCheck", false);
            for (JsonElement e : health.getAsJsonArray("diseases")) {
                if (str(e.getAsJsonObject(), "code").equals(d.substring(0, 1))) {
                    disease.addProperty("isCheck", true);
                    disease.add("desc", e.getAsJsonObject().get("desc"));
                }
            }
            diseases.add(disease);
        }
        JsonObject o = new JsonObject();
        o.addProperty("attendanceStatus", readings.size() > 0 ? 1 : onLeave(baby) ? 2 : 0);
        o.addProperty("babyHeadUrl", "");
        o.addProperty("babyName", str(baby, "babyName"));
        o.addProperty("babyMonth", health.has("month") ? health.get("month").getAsInt()
                : (int) Period.between(birthday(baby), LocalDate.now()).toTotalMonths());
        o.addProperty("parentNickName", parent == null ? "" : str(parent, "nickName"));
        o.add("thermographyList", readings);
        o.add("diseaseList", diseases);
        o.add("healthStatus", health.get("healthStatus"));
        o.addProperty("temperatureCount", TEMPERATURE_COUNT);
        o.addProperty("hegiht", health.has("height") ? health.get("height").getAsFloat() : 0f);
        o.addProperty("weight", health.has("weight") ? health.get("weight").getAsFloat() : 0f);
        return o;
    }

    private Object saveBodyGrowth(Req req) {
        JsonObject health = health(myChild(req));
        JsonObject body = new JsonObject();
        body.addProperty("month", req.integer("month"));
        body.addProperty("height", Float.parseFloat(req.need("height")));
        body.addProperty("weight", Float.parseFloat(req.need("weight")));
        for (String key : body.keySet()) health.add(key, body.get(key));
        JsonArray list = new JsonArray();
        list.add(body);
        return list;
    }

    private Object saveTemperature(Req req) {
        JsonObject baby = myChild(req);
        if (readings(baby).size() >= TEMPERATURE_COUNT) throw new ApiError("最多可以测" + TEMPERATURE_COUNT + "次体温");
        JsonObject clock = new JsonObject();
        clock.add("babyId", baby.get("babyId"));
        clock.addProperty("daysAgo", 0);
        clock.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        clock.addProperty("temperature", Float.parseFloat(req.need("temperature")));
        db().list("babyClocks").add(clock);
        return true;
    }

    private Object updateTemperature(Req req) {
        List<JsonObject> clocks = filter("babyClocks", o -> str(o, "babyId").equals(str(myChild(req), "babyId")) && o.get("daysAgo").getAsInt() == 0);
        int number = req.integer("number");
        if (number < 1 || number > clocks.size()) throw new ApiError("没有这次测温");
        clocks.get(number - 1).addProperty("temperature", Float.parseFloat(req.need("temperature")));
        return true;
    }

    private Object babyTest(Req req) {
        req.teacher();
        JsonObject test = new JsonObject();
        test.addProperty("id", "T" + (db().list("babyTests").size() + 1));
        test.addProperty("name", req.str("name"));
        test.addProperty("sex", req.integer("sex"));
        test.addProperty("monthDay", req.need("month") + "个月" + req.need("day") + "天");
        test.add("answers", new JsonArray());
        db().list("babyTests").add(test);
        return test;
    }

    /** A yes (1) goes on to the next question of the same section, a no (2) to the next section; after the last, flag 1. */
    private Object nextTopic(Req req) {
        JsonObject test = test(req);
        JsonObject topic = db().find("babyTestTopics", "id", req.need("topicId"));
        JsonObject answer = topic.deepCopy();
        answer.addProperty("answer", req.integer("answer"));
        test.getAsJsonArray("answers").add(answer);
        JsonArray topics = db().list("babyTestTopics");
        int at = 0;
        while (!topics.get(at).equals(topic)) at++;
        for (int i = at + 1; i < topics.size(); i++) {
            JsonObject next = topics.get(i).getAsJsonObject();
            if (req.integer("answer") == 1 || next.get("type").getAsInt() != topic.get("type").getAsInt()) return topic(next);
        }
        JsonObject end = topic(topic);
        end.addProperty("flag", 1);
        return end;
    }

    private static JsonObject topic(JsonObject topic) {
        JsonObject o = topic.deepCopy();
        o.addProperty("flag", 0);
        return o;
    }

    /** Per section: every question answered yes 超常, some 正常, none 迟缓; the score counts the yes answers. */
    private Object babyTestResult(Req req) {
        JsonObject test = test(req);
        JsonObject o = new JsonObject();
        List<List<String>> stages = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        int score = 0;
        for (int type = 1; type <= SECTIONS.length; type++) {
            int asked = 0, yes = 0, all = filter("babyTestTopics", topicOf(type)).size();
            for (JsonElement e : test.getAsJsonArray("answers")) {
                if (!topicOf(type).test(e.getAsJsonObject())) continue;
                asked++;
                if (e.getAsJsonObject().get("answer").getAsInt() == 1) yes++;
            }
            int stage = yes == all ? 0 : yes > 0 ? 1 : 2;
            if (asked == 0) stage = 2;
            stages.get(stage).add(SECTIONS[type - 1]);
            o.addProperty("stageDevelop" + type, new String[]{"超常", "正常", "迟缓"}[stage]);
            score += yes;
        }
        o.addProperty("name", str(test, "name"));
        o.addProperty("sex", test.get("sex").getAsInt() == 1 ? "男" : "女");
        o.addProperty("monthDay", str(test, "monthDay"));
        o.addProperty("totalScore", score);
        o.addProperty("supernormal", String.join("、", stages.get(0)));
        o.addProperty("normalDevelop", String.join("、", stages.get(1)));
        o.addProperty("delayDevelop", String.join("、", stages.get(2)));
        o.addProperty("userDevelop", stages.get(2).isEmpty() ? "发育正常" : "部分能力发育迟缓，建议多加练习");
        o.addProperty("createTime", LocalDateTime.now().format(TIME));
        return o;
    }

    private Object addGrowthHandbook(Req req) {
        JsonObject baby = myChild(req);
        JsonObject o = new JsonObject();
        o.addProperty("growHandbookId", db().nextId("growthHandbooks", "growHandbookId"));
        o.add("babyId", baby.get("babyId"));
        o.add("teacherId", req.teacher().get("teacherId"));
        o.addProperty("parentId", 0);
        o.addProperty("growRecord", req.need("growRecord"));
        o.addProperty("createTime", LocalDateTime.now().format(TIME));
        o.addProperty("attachUrls", "");
        o.add("mediaItems", new JsonArray());
        db().list("growthHandbooks").add(o);
        return o;
    }

    /** A comment, or with commentId a reply to that comment's author (targetId / targetRole); answers all the comments. */
    private Object addComment(Req req) {
        JsonObject teacher = req.teacher();
        String handbook = req.need("growHandbookId");
        if (db().find("growthHandbooks", "growHandbookId", handbook) == null) throw new ApiError("成长手册不存在");
        JsonObject c = new JsonObject();
        c.addProperty("id", db().nextId("growthComments", "id"));
        c.addProperty("growHandbookId", Integer.parseInt(handbook));
        for (String key : new String[]{"commenterId", "commenterRole", "targetId", "targetRole", "commentId"}) c.addProperty(key, req.integer(key));
        c.addProperty("content", req.need("content"));
        db().list("growthComments").add(c);
        return comments(teacher, handbook);
    }

    private static List<JsonObject> comments(JsonObject teacher, String handbook) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : filter("growthComments", o -> str(o, "growHandbookId").equals(handbook))) {
            JsonObject o = c.deepCopy();
            o.addProperty("commenterNickname", nickname(str(c, "commenterRole"), str(c, "commenterId")));
            if (c.get("commentId").getAsInt() != 0) o.addProperty("replyNickname", nickname(str(c, "targetRole"), str(c, "targetId")));
            list.add(o);
        }
        return list;
    }

    private static String nickname(String role, String id) {
        JsonObject who = role.equals("2") ? db().find("teachers", "teacherId", id) : db().find("parents", "parentId", id);
        if (who == null) return "";
        return role.equals("2") ? str(who, "nickName") : str(db().find("children", "babyId", str(who, "babyId")), "babyName") + str(who, "nickName");
    }

    private Object addEvaluationTemplate(Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("evaluateTempId", db().nextId("evaluationTemplates", "evaluateTempId"));
        o.add("teacherId", req.teacher().get("teacherId"));
        fillTemplate(req, o);
        db().list("evaluationTemplates").add(o);
        return o;
    }

    private static JsonObject fillTemplate(Req req, JsonObject template) {
        if (req.need("evalTemp").length() > 500) throw new ApiError("字数最多为500字!");
        template.addProperty("evalTitle", req.need("evalTitle"));
        template.addProperty("evalTemp", req.need("evalTemp"));
        return template;
    }

    private static JsonObject template(Req req) {
        JsonObject o = db().find("evaluationTemplates", "evaluateTempId", req.need("evaluateTempId"));
        if (o == null || !str(o, "teacherId").equals(str(req.teacher(), "teacherId"))) throw new ApiError("模板不存在");
        return o;
    }

    /** Newest first, pageIndex from 1. */
    private Object loadDailyEvaluation(Req req) {
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject e : req.page(evaluations(myChild(req)), "pageIndex")) page.add(evaluation(e, false));
        return page;
    }

    /** By evaluateId, or the child's (babyId) evaluation of today. */
    private Object dailyEvaluationDetail(Req req) {
        req.teacher();
        JsonObject o = req.integer("evaluateId") != 0 ? db().find("dailyEvaluations", "evaluateId", req.need("evaluateId")) : null;
        if (o == null && req.integer("evaluateId") == 0) {
            List<JsonObject> list = evaluations(myChild(req));
            if (!list.isEmpty() && str(list.get(0), "createTime").startsWith(LocalDate.now().toString())) o = list.get(0);
        }
        if (o == null) throw new ApiError("没有这条动态");
        return evaluation(o, true);
    }

    private Object addDailyEvaluation(Req req) {
        JsonObject baby = myChild(req);
        JsonObject o = new JsonObject();
        o.addProperty("evaluateId", db().nextId("dailyEvaluations", "evaluateId"));
        o.add("babyId", baby.get("babyId"));
        o.add("teacherId", req.teacher().get("teacherId"));
        o.addProperty("content", req.need("content"));
        o.addProperty("createTime", LocalDateTime.now().format(TIME));
        o.addProperty("readCount", 0);
        o.add("replies", new JsonArray());
        db().list("dailyEvaluations").add(o);
        return o;
    }

    /** As DailyEvaluation, or as DailyEvaluationDetailBean (with the day's readings) when detail. */
    private static JsonObject evaluation(JsonObject e, boolean detail) {
        JsonObject baby = db().find("children", "babyId", str(e, "babyId"));
        JsonObject teacher = db().find("teachers", "teacherId", str(e, "teacherId"));
        JsonObject o = e.deepCopy();
        o.addProperty("babyRealName", str(baby, "babyName"));
        o.addProperty("babyNickName", str(profile(baby), "nickName"));
        o.addProperty("teacherRealName", str(teacher, "realName"));
        o.addProperty("teacherNickName", str(teacher, "nickName"));
        o.addProperty("classDay", str(e, "createTime").substring(0, 10));
        o.add("replyList", e.get("replies"));
        o.add(detail ? "attachList" : "mediaItems", new JsonArray());
        if (detail) {
            o.addProperty("healthStatus", health(baby).get("healthStatus").getAsInt());
            JsonArray readings = new JsonArray();
            if (str(e, "createTime").startsWith(LocalDate.now().toString())) readings(baby).forEach(readings::add);
            o.add("thermographyList", readings);
        }
        return o;
    }

    private static List<JsonObject> evaluations(JsonObject baby) {
        return sorted(filter("dailyEvaluations", o -> str(o, "babyId").equals(str(baby, "babyId"))));
    }

    /** Today's readings: number from 1, createTime yyyy-MM-dd HH:mm:ss. */
    private static List<JsonObject> readings(JsonObject baby) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : filter("babyClocks", o -> str(o, "babyId").equals(str(baby, "babyId")) && o.get("daysAgo").getAsInt() == 0)) {
            String time = str(c, "time");
            JsonObject t = new JsonObject();
            t.add("babyId", baby.get("babyId"));
            t.addProperty("number", list.size() + 1);
            t.addProperty("temperature", c.has("temperature") ? c.get("temperature").getAsFloat() : 0f);
            t.addProperty("createTime", LocalDate.now() + " " + (time.length() == 5 ? time + ":00" : time));
            list.add(t);
        }
        return list;
    }

    private static boolean onLeave(JsonObject baby) {
        String today = LocalDate.now().toString();
        return !filter("attences", a -> str(a, "babyId").equals(str(baby, "babyId")) && str(a, "state").equals("3") && a.has("startTime")
                && str(a, "startTime").substring(0, 10).compareTo(today) <= 0 && str(a, "endTime").substring(0, 10).compareTo(today) >= 0).isEmpty();
    }

    /** Today's health record of the child, made on first use. */
    private static JsonObject health(JsonObject baby) {
        for (JsonObject o : filter("healthRecords", h -> str(h, "babyId").equals(str(baby, "babyId")) && h.get("daysAgo").getAsInt() == 0)) return o;
        JsonObject o = new JsonObject();
        o.add("babyId", baby.get("babyId"));
        o.addProperty("daysAgo", 0);
        o.addProperty("healthStatus", 0);
        o.add("diseases", new JsonArray());
        db().list("healthRecords").add(o);
        return o;
    }

    private static JsonObject profile(JsonObject baby) {
        JsonObject o = db().find("babyProfiles", "babyId", str(baby, "babyId"));
        return o == null ? new JsonObject() : o;
    }

    private static JsonObject test(Req req) {
        req.teacher();
        JsonObject test = db().find("babyTests", "id", req.need("testId"));
        if (test == null) throw new ApiError("测评不存在");
        return test;
    }

    private static Predicate<JsonObject> topicOf(int type) {
        return t -> t.get("type").getAsInt() == type;
    }

    private static JsonObject myChild(Req req) {
        JsonObject baby = db().find("children", "babyId", req.need("babyId"));
        if (baby == null) throw new ApiError("幼儿不存在");
        if (!req.teacher().getAsJsonArray("classIds").contains(baby.get("classId"))) throw new ApiError("不是本班幼儿");
        return baby;
    }

    private static LocalDate birthday(JsonObject baby) {
        return LocalDate.parse(str(baby, "birthday"));
    }

    private static JsonObject idName(JsonElement id, String name) {
        JsonObject o = new JsonObject();
        if (id != null) o.add("id", id);
        o.addProperty("name", name);
        return o;
    }

    private static List<JsonObject> sorted(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        return list;
    }

    private static List<JsonObject> filter(String name, Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db().list(name)) if (which.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static Db db() {
        return SchoolServer.db();
    }
}
