// Stand-in for the school's server: the admin area (attendance of a day per campus and class, counted from the clock records, and the payments).
package com.dalnevia.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * data.json "babyClocks" {babyId, daysAgo, time} and "teacherClocks" {teacherId, daysAgo, type: 1 出勤 3 请假
 * 4 迟到 5 早退} are the clock records, daysAgo counted back from today; a teacher with no record that day is
 * on leave (3) when an approved leave of AttendanceArea's "attences" covers it, else absent (2). "payments"
 * {babyId, price, daysAgo, time} are the fees paid.
 */
final class AdminArea implements Area {
    /** The dashboard shows the first few rows of each list; "查看更多" shows them all. */
    private static final int DASHBOARD_ROWS = 3;

    @Override
    public void register(Routes r) {
        r.get("/admin/obtainAdminData", this::adminData);
        r.get("/admin/obtainTeacherList", req -> {
            req.teacher();
            return req.page(campusAttendance(day(req)), "pageIndex");
        });
        r.get("/admin/obtainTeacherDetail", this::teacherDetail);
        r.get("/admin/obtainBabyAttendanceDetail", this::babyDetail);
        r.get("/admin/obtainBabyList", req -> {
            req.teacher();
            return classAttendance(LocalDate.now());
        });
        r.get("/admin/obtainPayInfo", req -> {
            req.teacher();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject pay : monthPayments()) {
                JsonObject baby = db().find("children", "babyId", pay.get("babyId").getAsString());
                JsonObject clazz = db().find("classes", "classId", baby.get("classId").getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("campusName", campusName(clazz));
                o.addProperty("clazzName", clazz.get("className").getAsString());
                o.addProperty("nickName", baby.get("babyName").getAsString());
                o.addProperty("renewTime", date(pay) + " " + pay.get("time").getAsString());
                o.addProperty("price", pay.get("price").getAsString());
                list.add(o);
            }
            list.sort((a, b) -> b.get("renewTime").getAsString().compareTo(a.get("renewTime").getAsString()));
            return list;
        });
    }

    private Object adminData(Req req) {
        int role = req.teacher().get("teacherRole").getAsInt();
        LocalDate today = LocalDate.now();
        JsonObject o = new JsonObject();
        o.add("teacherAttendanceList", first(role == 1 || role == 2 ? campusAttendance(today) : new ArrayList<>()));
        o.add("babyAttendanceList", first(classAttendance(today)));
        BigDecimal todayPay = BigDecimal.ZERO;
        BigDecimal monthPay = BigDecimal.ZERO;
        List<String> paid = new ArrayList<>();
        for (JsonObject pay : monthPayments()) {
            BigDecimal price = pay.get("price").getAsBigDecimal();
            if (date(pay).equals(today)) todayPay = todayPay.add(price);
            monthPay = monthPay.add(price);
            if (!paid.contains(pay.get("babyId").getAsString())) paid.add(pay.get("babyId").getAsString());
        }
        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("todayPay", todayPay.toPlainString());
        payInfo.addProperty("monthPay", monthPay.toPlainString());
        payInfo.addProperty("monthPaidCount", paid.size());
        payInfo.addProperty("monthPaid", String.valueOf(db().list("children").size() - paid.size()));
        o.add("payInfo", payInfo);
        return o;
    }

    private Object teacherDetail(Req req) {
        req.teacher();
        LocalDate day = day(req);
        String campusId = req.need("campusId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db().list("teachers")) {
            JsonObject teacher = e.getAsJsonObject();
            if (!teacher.get("campusId").getAsString().equals(campusId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("realName", teacher.get("realName").getAsString());
            o.addProperty("type", String.valueOf(teacherType(teacher, day)));
            list.add(o);
        }
        return list;
    }

    private Object babyDetail(Req req) {
        req.teacher();
        LocalDate day = day(req);
        String classId = req.need("clazzId");
        JsonArray clock = new JsonArray();
        JsonArray noClock = new JsonArray();
        for (JsonElement e : db().list("children")) {
            JsonObject baby = e.getAsJsonObject();
            if (!baby.get("classId").getAsString().equals(classId)) continue;
            JsonObject record = clock(baby, day);
            JsonObject o = new JsonObject();
            o.addProperty("babyId", baby.get("babyId").getAsInt());
            o.addProperty("babyName", baby.get("babyName").getAsString());
            if (record != null) o.addProperty("clockTime", record.get("time").getAsString());
            (record != null ? clock : noClock).add(o);
        }
        JsonObject o = new JsonObject();
        o.add("clockList", clock);
        o.add("noClockList", noClock);
        return o;
    }

    /** One row per campus: its teachers' attendance on the day. */
    private static List<JsonObject> campusAttendance(LocalDate day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : db().list("campuses")) {
            JsonObject campus = c.getAsJsonObject();
            int total = 0, came = 0, late = 0, leave = 0;
            for (JsonElement e : db().list("teachers")) {
                JsonObject teacher = e.getAsJsonObject();
                if (!teacher.get("campusId").getAsString().equals(campus.get("campusId").getAsString())) continue;
                int type = teacherType(teacher, day);
                total++;
                if (type == 1 || type == 4 || type == 5) came++;
                if (type == 4) late++;
                if (type == 3) leave++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("campusId", campus.get("campusId").getAsInt());
            o.addProperty("campusName", campus.get("campusName").getAsString());
            o.addProperty("attendanceRatio", total == 0 ? 0f : came / (float) total);
            o.addProperty("attendanceCount", came);
            o.addProperty("lateCount", late);
            o.addProperty("leaveCount", leave);
            o.addProperty("absenceCount", total - came - leave);
            list.add(o);
        }
        return list;
    }

    /** One row per class: how many of its children clocked in on the day. */
    private static List<JsonObject> classAttendance(LocalDate day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : db().list("classes")) {
            JsonObject clazz = c.getAsJsonObject();
            int total = 0, came = 0;
            for (JsonElement e : db().list("children")) {
                JsonObject baby = e.getAsJsonObject();
                if (!baby.get("classId").getAsString().equals(clazz.get("classId").getAsString())) continue;
                total++;
                if (clock(baby, day) != null) came++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("clazzId", clazz.get("classId").getAsInt());
            o.addProperty("campusName", campusName(clazz));
            o.addProperty("clazzName", clazz.get("className").getAsString());
            o.addProperty("attendanceRatio", total == 0 ? 0f : came / (float) total);
            o.addProperty("attendanceCount", came);
            o.addProperty("absenceCount", total - came);
            list.add(o);
        }
        return list;
    }

    private static int teacherType(JsonObject teacher, LocalDate day) {
        for (JsonElement e : db().list("teacherClocks")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("teacherId").getAsString().equals(teacher.get("teacherId").getAsString()) && date(o).equals(day)) {
                return o.get("type").getAsInt();
            }
        }
        for (JsonElement e : db().list("attences")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("teacherId") && o.get("teacherId").getAsString().equals(teacher.get("teacherId").getAsString())
                    && o.get("type").getAsInt() == 1 && o.get("state").getAsInt() == 3
                    && o.get("startTime").getAsString().substring(0, 10).compareTo(day.toString()) <= 0
                    && o.get("endTime").getAsString().substring(0, 10).compareTo(day.toString()) >= 0) {
                return 3;
            }
        }
        return 2;
    }

    private static JsonObject clock(JsonObject baby, LocalDate day) {
        for (JsonElement e : db().list("babyClocks")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("babyId").getAsString().equals(baby.get("babyId").getAsString()) && date(o).equals(day)) return o;
        }
        return null;
    }

    private static List<JsonObject> monthPayments() {
        LocalDate today = LocalDate.now();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db().list("payments")) {
            LocalDate date = date(e.getAsJsonObject());
            if (date.getYear() == today.getYear() && date.getMonth() == today.getMonth() && !date.isAfter(today)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static String campusName(JsonObject clazz) {
        return db().find("campuses", "campusId", clazz.get("campusId").getAsString()).get("campusName").getAsString();
    }

    private static LocalDate date(JsonObject record) {
        return LocalDate.now().minusDays(record.get("daysAgo").getAsLong());
    }

    private static LocalDate day(Req req) {
        try {
            return LocalDate.parse(req.need("time"));
        } catch (DateTimeParseException e) {
            throw new ApiError("日期格式不正确");
        }
    }

    private static JsonArray first(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list.subList(0, Math.min(DASHBOARD_ROWS, list.size()))) array.add(o);
        return array;
    }

    private static Db db() {
        return SchoolServer.db();
    }
}
