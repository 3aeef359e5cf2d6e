// Stand-in for the school's server: the attendance area (children's clock-in and its statistics, teachers' leave and overtime applications and their approval).
package com.dalnevia.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * data.json "babyClocks" {babyId, daysAgo, time, temperature} are a child's temperature readings of a day in
 * order, the first being the clock-in. "attences" are applications: type 1 leave (leaveType 1 事假, 2 病假), 2
 * overtime; state 1 pending, 2 rejected, 3 approved; a teacher's (teacherId) goes to the teacher named by the
 * applicant's auditTeacherName, who is then checkTeacherId; a child's (babyId, parentId) comes from a parent.
 * Seeded ones give daysAgo (start, counted back from today) and days; register turns them into times.
 */
final class AttendanceArea implements Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(Routes r) {
        for (JsonElement e : db().list("attences")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("daysAgo")) continue;
            LocalDate start = LocalDate.now().minusDays(o.get("daysAgo").getAsLong());
            int days = o.get("days").getAsInt();
            o.addProperty("startTime", TIME.format(start.atTime(9, 0)));
            o.addProperty("endTime", TIME.format(start.plusDays(days - 1).atTime(18, 0)));
            o.addProperty("timeInterval", String.valueOf(days));
            o.addProperty("createTime", TIME.format(start.minusDays(1).atTime(20, 0)));
        }
        r.get("/attendance/clockList", req -> children(req.teacher(), LocalDate.now(), 0));
        r.post("/attendance/clockIn", this::clockIn);
        r.get("/attendance/timeCardStatistics", req -> children(req.teacher(), day(req), req.integer("state")));
        r.get("/attendance/statisticsDetail", this::statisticsDetail);
        r.get("/attendance/clockStatus", this::clockStatus);
        r.post("/attendance/submitOvertimeApply", req -> submit(req, 2, 0, req.need("days")));
        r.post("/attendance/submitLeave", req -> {
            int leaveType = req.integer("leaveType");
            if (leaveType != 1 && leaveType != 2) throw new ApiError("请选择请假类型");
            return submit(req, 1, leaveType, req.need("timeInterval"));
        });
        r.get("/attendance/applyRecords", req -> {
            String me = req.teacher().get("teacherId").getAsString();
            return applications(o -> me.equals(str(o, "teacherId")));
        });
        r.get("/attendance/applyRecordDetail", req -> {
            req.teacher();
            return view(application(req));
        });
        r.get("/attendance/approvalList", req -> {
            JsonObject me = req.teacher();
            return applications(o -> o.get("state").getAsInt() == 1 && isAuditor(me, o));
        });
        r.get("/attendance/approvalRecords", req -> {
            String me = req.teacher().get("teacherId").getAsString();
            return applications(o -> o.get("state").getAsInt() != 1 && me.equals(str(o, "checkTeacherId")));
        });
        r.post("/attendance/approve", this::approve);
    }

    private Object clockIn(Req req) {
        JsonObject baby = myChild(req.teacher(), req.need("babyId"));
        float temperature;
        try {
            temperature = Float.parseFloat(req.need("temperature"));
        } catch (NumberFormatException e) {
            throw new ApiError("体温不正确");
        }
        if (!readings(baby, LocalDate.now()).isEmpty()) throw new ApiError("今天已打卡");
        JsonObject o = new JsonObject();
        o.addProperty("babyId", baby.get("babyId").getAsInt());
        o.addProperty("daysAgo", 0);
        o.addProperty("time", LocalTime.now().withNano(0).toString());
        o.addProperty("temperature", temperature);
        db().list("babyClocks").add(o);
        return null;
    }

    /** The teacher's children on the day: state 1 those who clocked in, 2 those who did not, 0 all. */
    private static List<JsonObject> children(JsonObject teacher, LocalDate day, int state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db().list("children")) {
            JsonObject baby = e.getAsJsonObject();
            if (!teacher.getAsJsonArray("classIds").contains(baby.get("classId"))) continue;
            List<JsonObject> readings = readings(baby, day);
            if (state == 1 && readings.isEmpty() || state == 2 && !readings.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("babyId", baby.get("babyId").getAsInt());
            o.addProperty("babyName", baby.get("babyName").getAsString());
            o.addProperty("className", db().find("classes", "classId", baby.get("classId").getAsString()).get("className").getAsString());
            if (!readings.isEmpty()) {
                o.addProperty("clockTime", readings.get(0).get("createTime").getAsString().substring(11));
                o.add("temperature", readings.get(0).get("temperature"));
            }
            list.add(o);
        }
        return list;
    }

    private Object statisticsDetail(Req req) {
        JsonObject baby = child(req.need("babyId"));
        LocalDate day = day(req);
        int days = 0;
        for (LocalDate d = day.withDayOfMonth(1); d.getMonth() == day.getMonth(); d = d.plusDays(1)) {
            if (!readings(baby, d).isEmpty()) days++;
        }
        JsonArray leaves = new JsonArray();
        for (JsonObject o : leaves(baby, day)) leaves.add(view(o));
        JsonArray thermography = new JsonArray();
        readings(baby, day).forEach(thermography::add);
        JsonObject o = new JsonObject();
        o.addProperty("babyName", baby.get("babyName").getAsString());
        o.addProperty("normalAttenceDays", days);
        o.add("thermographyList", thermography);
        o.add("attenceList", leaves);
        return o;
    }

    /** Each day of the month up to today: 1 clocked in, 2 on approved leave, 3 a weekday without either. */
    private Object clockStatus(Req req) {
        JsonObject baby = child(req.need("babyId"));
        LocalDate day = day(req);
        JsonArray list = new JsonArray();
        for (LocalDate d = day.withDayOfMonth(1); d.getMonth() == day.getMonth() && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            boolean leave = leaves(baby, d).stream().anyMatch(o -> o.get("state").getAsInt() == 3);
            int status = !readings(baby, d).isEmpty() ? 1 : leave ? 2 : d.getDayOfWeek().getValue() <= DayOfWeek.FRIDAY.getValue() ? 3 : 0;
            if (status == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("date", d.toString());
            o.addProperty("status", status);
            list.add(o);
        }
        return list;
    }

    private Object submit(Req req, int type, int leaveType, String days) {
        JsonObject teacher = req.teacher();
        long start = req.lng("startTime");
        long end = req.lng("endTime");
        if (end < start) throw new ApiError("结束时间不能早于开始时间");
        JsonObject o = new JsonObject();
        o.addProperty("attenceId", db().nextId("attences", "attenceId"));
        o.addProperty("type", type);
        o.addProperty("leaveType", leaveType);
        o.addProperty("state", 1);
        o.addProperty("teacherId", teacher.get("teacherId").getAsLong());
        o.addProperty("startTime", TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(start), ZoneId.systemDefault())));
        o.addProperty("endTime", TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(end), ZoneId.systemDefault())));
        o.addProperty("timeInterval", new BigDecimal(days).stripTrailingZeros().toPlainString());
        o.addProperty("explain", req.need("reason"));
        o.addProperty("createTime", TIME.format(LocalDateTime.now()));
        db().list("attences").add(o);
        return null;
    }

    private Object approve(Req req) {
        JsonObject me = req.teacher();
        JsonObject o = application(req);
        int state = req.integer("state");
        if (state != 2 && state != 3) throw new ApiError("审批结果不正确");
        if (!isAuditor(me, o)) throw new ApiError("无权审批该申请");
        if (o.get("state").getAsInt() != 1) throw new ApiError("该申请已审批");
        o.addProperty("state", state);
        o.addProperty("checkTeacherId", me.get("teacherId").getAsLong());
        return null;
    }

    /** Whether the teacher audits the application: a teacher's one whose applicant names this teacher as auditTeacherName. */
    private static boolean isAuditor(JsonObject teacher, JsonObject application) {
        JsonObject applicant = application.has("teacherId") ? db().find("teachers", "teacherId", str(application, "teacherId")) : null;
        return applicant != null && teacher.get("realName").getAsString().equals(str(applicant, "auditTeacherName"));
    }

    /** The applications that pass, newest first, as the app reads them. */
    private static List<JsonObject> applications(Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db().list("attences")) {
            if (which.test(e.getAsJsonObject())) list.add(0, view(e.getAsJsonObject()));
        }
        return list;
    }

    /** An application as the app reads it: id, and the names of applicant, parent, child and approver. */
    private static JsonObject view(JsonObject application) {
        JsonObject o = application.deepCopy();
        o.add("id", o.get("attenceId"));
        JsonObject teacher = o.has("teacherId") ? db().find("teachers", "teacherId", str(o, "teacherId")) : null;
        JsonObject parent = o.has("parentId") ? db().find("parents", "parentId", str(o, "parentId")) : null;
        JsonObject checker = o.has("checkTeacherId") ? db().find("teachers", "teacherId", str(o, "checkTeacherId")) : null;
        if (teacher != null) {
            o.add("teacherRealName", teacher.get("realName"));
            o.add("teacherNickName", teacher.get("nickName"));
            o.add("checkTeacherRealName", checker != null ? checker.get("realName") : teacher.get("auditTeacherName"));
        }
        if (parent != null) {
            String babyName = child(str(o, "babyId")).get("babyName").getAsString();
            o.addProperty("babyRealName", babyName);
            o.add("parentNickName", parent.get("nickName"));
            o.add("teacherRealName", parent.get("realName"));
            o.addProperty("teacherNickName", babyName + parent.get("nickName").getAsString());
            if (checker != null) o.add("checkTeacherRealName", checker.get("realName"));
        }
        if (checker != null) o.add("checkTeacherNickName", checker.get("nickName"));
        return o;
    }

    private static JsonObject application(Req req) {
        JsonObject o = db().find("attences", "attenceId", req.need("id"));
        if (o == null) throw new ApiError("申请不存在");
        return o;
    }

    /** The child's leaves that take in the day. */
    private static List<JsonObject> leaves(JsonObject baby, LocalDate day) {
        List<JsonObject> list = new ArrayList<>();
        String d = day.toString();
        for (JsonElement e : db().list("attences")) {
            JsonObject o = e.getAsJsonObject();
            if (baby.get("babyId").getAsString().equals(str(o, "babyId"))
                    && str(o, "startTime").substring(0, 10).compareTo(d) <= 0 && str(o, "endTime").substring(0, 10).compareTo(d) >= 0) {
                list.add(o);
            }
        }
        return list;
    }

    /** The child's readings of the day as ThermographyItemBean: number from 1, createTime yyyy-MM-dd HH:mm:ss. */
    private static List<JsonObject> readings(JsonObject baby, LocalDate day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db().list("babyClocks")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("babyId").getAsString().equals(baby.get("babyId").getAsString())
                    || !LocalDate.now().minusDays(o.get("daysAgo").getAsLong()).equals(day)) continue;
            String time = o.get("time").getAsString();
            JsonObject t = new JsonObject();
            t.add("babyId", baby.get("babyId"));
            t.addProperty("number", list.size() + 1);
            t.addProperty("temperature", o.has("temperature") ? o.get("temperature").getAsFloat() : 0f);
            t.addProperty("createTime", day + " " + (time.length() == 5 ? time + ":00" : time));
            list.add(t);
        }
        return list;
    }

    private static JsonObject myChild(JsonObject teacher, String babyId) {
        JsonObject baby = child(babyId);
        if (!teacher.getAsJsonArray("classIds").contains(baby.get("classId"))) throw new ApiError("不是本班幼儿");
        return baby;
    }

    private static JsonObject child(String babyId) {
        JsonObject baby = db().find("children", "babyId", babyId);
        if (baby == null) throw new ApiError("幼儿不存在");
        return baby;
    }

    private static LocalDate day(Req req) {
        try {
            return LocalDate.parse(req.need("date"));
        } catch (DateTimeParseException e) {
            throw new ApiError("日期格式不正确");
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Db db() {
        return SchoolServer.db();
    }
}
