// Stand-in for the school's server: the message area (message index, notices, bulletins, chats, address book, photo recognition).
package com.dalnevia.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * data.json "bulletins" (sent to the parents of classIds; readParentIds / readTeacherIds tell who opened them),
 * "chats" (direction 1 teacher to parent, 2 parent to teacher; read marks a parent's message seen), "notices" and
 * "faceRecords" (the photos sent for recognition; the stand-in recognises none, so all stay in "unrecognised" until
 * the teacher sends them to a parent by hand).
 */
final class MessageArea implements Area {

    @Override
    public void register(Routes r) {
        r.any("/msg/teacher/messageIndex", this::messageIndex);
        r.any("/msg/teacher/delPriMsg", this::deleteConversation);
        r.any("/msg/teacher/noticeList", req -> req.page(byTeacher("notices", req), "pageNo"));
        r.any("/msg/teacher/bulletinList", this::bulletinList);
        r.any("/msg/teacher/bulletinDetail", this::bulletinDetail);
        r.any("/msg/teacher/publishBulletin", this::publishBulletin);
        r.any("/msg/teacher/bulletinReadList", req -> readState(req, true));
        r.any("/msg/teacher/bulletinUnreadList", req -> readState(req, false));
        r.any("/msg/teacher/dialogBox_noMsgId", this::dialog);
        r.any("/msg/teacher/sendMsg", this::sendMessage);
        r.any("/teacher/listClassByTeacherId", this::classes);
        r.any("/addressBook/obtainAddressBook", req -> addressBook(req.teacher()));
        r.any("/face/send", this::recognise);
        r.any("/face/recordList", this::records);
        r.any("/face/recordInfo", this::recordInfo);
        r.any("/face/selectSend", this::sendByHand);
    }

    private static Db db() {
        return SchoolServer.db();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Items of list name belonging to the caller, newest (last added) first. */
    private static List<JsonObject> byTeacher(String name, Req req) {
        long teacherId = req.teacher().get("teacherId").getAsLong();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db().list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("teacherId").getAsLong() == teacherId) out.add(0, o);
        }
        return out;
    }

    private static List<Long> longs(JsonObject o, String key) {
        List<Long> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsLong());
        return out;
    }

    // ---- message index and chats ----

    private Object messageIndex(Req req) {
        Map<Long, JsonObject> conversations = new LinkedHashMap<>();
        int unread = 0;
        for (JsonObject m : byTeacher("chats", req)) {
            long parentId = m.get("parentId").getAsLong();
            JsonObject item = conversations.get(parentId);
            if (item == null) {
                JsonObject parent = db().find("parents", "parentId", parentId);
                item = new JsonObject();
                item.addProperty("privateMsgId", parentId);
                item.addProperty("parentId", parentId);
                item.addProperty("babyName", db().find("children", "babyId", parent.get("babyId").getAsLong()).get("babyName").getAsString());
                item.addProperty("title", parent.get("nickName").getAsString());
                item.addProperty("content", preview(m));
                item.addProperty("createTime", m.get("createTime").getAsString());
                item.addProperty("unReadCount", 0);
                conversations.put(parentId, item);
            }
            if (m.get("direction").getAsInt() == 2 && !m.get("read").getAsBoolean()) {
                item.addProperty("unReadCount", item.get("unReadCount").getAsInt() + 1);
                unread++;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("unReadCount", unread);
        info.add("messageList", SchoolServer.GSON.toJsonTree(conversations.values()));
        return info;
    }

    private static String preview(JsonObject message) {
        int type = message.get("messageType").getAsInt();
        return type == 2 ? "[图片]" : type == 3 ? "[视频]" : message.get("message").getAsString();
    }

    private Object deleteConversation(Req req) {
        long teacherId = req.teacher().get("teacherId").getAsLong();
        long parentId = req.lng("privateMsgId");
        JsonArray chats = db().list("chats");
        boolean found = false;
        for (int i = chats.size() - 1; i >= 0; i--) {
            JsonObject m = chats.get(i).getAsJsonObject();
            if (m.get("teacherId").getAsLong() == teacherId && m.get("parentId").getAsLong() == parentId) {
                chats.remove(i);
                found = true;
            }
        }
        if (!found) throw new ApiError("消息不存在");
        return null;
    }

    /** One page of the dialog with a parent, newest first; the parent's messages become read. */
    private Object dialog(Req req) {
        JsonObject teacher = req.teacher();
        JsonObject parent = parent(req.lng("parentId"));
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject m : byTeacher("chats", req)) {
            if (m.get("parentId").getAsLong() != parent.get("parentId").getAsLong()) continue;
            if (m.get("direction").getAsInt() == 2) m.addProperty("read", true);
            messages.add(m);
        }
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject m : req.page(messages, "pageNo")) page.add(chatItem(m, teacher, parent));
        JsonObject info = new JsonObject();
        info.addProperty("babyRealName", db().find("children", "babyId", parent.get("babyId").getAsLong()).get("babyName").getAsString());
        info.addProperty("headNickName", parent.get("nickName").getAsString());
        info.add("messageList", SchoolServer.GSON.toJsonTree(page));
        return info;
    }

    private Object sendMessage(Req req) {
        JsonObject teacher = req.teacher();
        JsonObject parent = parent(req.lng("parentId"));
        String text = req.need("message");
        int type = req.integer("messageType");
        if (type < 1 || type > 3) throw new ApiError("消息类型错误");
        JsonObject m = addChat(teacher, parent.get("parentId").getAsLong(), 1, type, text);
        if (req.str("videoUrl") != null) m.addProperty("videoUrl", req.str("videoUrl"));
        if (req.str("imgWidth") != null) m.addProperty("imgWidth", req.integer("imgWidth"));
        if (req.str("imgHeight") != null) m.addProperty("imgHeight", req.integer("imgHeight"));
        return chatItem(m, teacher, parent);
    }

    /** Adds a message to the chats; tests use it for a parent's message too (direction 2). */
    static JsonObject addChat(JsonObject teacher, long parentId, int direction, int type, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", db().nextId("chats", "id"));
        m.addProperty("teacherId", teacher.get("teacherId").getAsLong());
        m.addProperty("parentId", parentId);
        m.addProperty("direction", direction);
        m.addProperty("messageType", type);
        m.addProperty("message", text);
        m.addProperty("createTime", now());
        m.addProperty("read", direction == 1);
        db().list("chats").add(m);
        return m;
    }

    private static JsonObject chatItem(JsonObject m, JsonObject teacher, JsonObject parent) {
        JsonObject item = m.deepCopy();
        item.addProperty("teacherNickName", teacher.get("nickName").getAsString());
        item.addProperty("teacherHeadUrl", teacher.get("headUrl").getAsString());
        item.addProperty("parentNickName", parent.get("nickName").getAsString());
        return item;
    }

    private static JsonObject parent(long parentId) {
        JsonObject parent = db().find("parents", "parentId", parentId);
        if (parent == null) throw new ApiError("家长不存在");
        return parent;
    }

    // ---- bulletins ----

    private Object bulletinList(Req req) {
        long teacherId = req.teacher().get("teacherId").getAsLong();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : req.page(allBulletins(), "pageNo")) {
            JsonObject item = summary(b);
            item.addProperty("status", longs(b, "readTeacherIds").contains(teacherId) ? 1 : 0);
            out.add(item);
        }
        return out;
    }

    private static List<JsonObject> allBulletins() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : db().list("bulletins")) all.add(0, e.getAsJsonObject());
        return all;
    }

    private static JsonObject summary(JsonObject b) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"bulletinId", "title", "content", "createTime"}) item.add(key, b.get(key));
        JsonObject author = db().find("teachers", "teacherId", b.get("teacherId").getAsLong());
        item.addProperty("teacherNickName", author.get("nickName").getAsString());
        item.addProperty("teacherHeadUrl", author.get("headUrl").getAsString());
        item.addProperty("readCnt", readers(b, true).size());
        item.addProperty("unReadCnt", readers(b, false).size());
        return item;
    }

    private static JsonObject bulletin(Req req) {
        JsonObject b = db().find("bulletins", "bulletinId", req.need("bulletinId"));
        if (b == null) throw new ApiError("公告不存在");
        return b;
    }

    private Object bulletinDetail(Req req) {
        long teacherId = req.teacher().get("teacherId").getAsLong();
        JsonObject b = bulletin(req);
        if (!longs(b, "readTeacherIds").contains(teacherId)) {
            if (!b.has("readTeacherIds")) b.add("readTeacherIds", new JsonArray());
            b.getAsJsonArray("readTeacherIds").add(teacherId);
        }
        return summary(b);
    }

    private Object publishBulletin(Req req) {
        JsonObject teacher = req.teacher();
        String title = req.need("title").trim();
        String content = req.need("content").trim();
        if (title.isEmpty() || content.isEmpty()) throw new ApiError("标题和内容不能为空");
        if (content.length() > 500) throw new ApiError("内容不能超过500字");
        List<Long> own = longs(teacher, "classIds");
        JsonArray classIds = new JsonArray();
        if ("1".equals(req.need("sendObj"))) {
            for (Long id : own) classIds.add(id);
        } else {
            String list = req.str("classList");
            if (list == null || list.isEmpty()) throw new ApiError("请选择班级");
            for (String id : list.split(",")) {
                if (!own.contains(Long.parseLong(id))) throw new ApiError("不能发给非本人班级");
                classIds.add(Long.parseLong(id));
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("bulletinId", db().nextId("bulletins", "bulletinId"));
        b.addProperty("teacherId", teacher.get("teacherId").getAsLong());
        b.addProperty("title", title);
        b.addProperty("content", content);
        b.addProperty("createTime", now());
        b.add("classIds", classIds);
        b.add("readParentIds", new JsonArray());
        db().list("bulletins").add(b);
        return null;
    }

    /** The parents the bulletin went to (those of children in its classes) who have, or have not, read it. */
    private static List<JsonObject> readers(JsonObject b, boolean read) {
        List<Long> classIds = longs(b, "classIds");
        List<Long> readIds = longs(b, "readParentIds");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db().list("parents")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject child = db().find("children", "babyId", p.get("babyId").getAsLong());
            if (classIds.contains(child.get("classId").getAsLong()) && readIds.contains(p.get("parentId").getAsLong()) == read) {
                JsonObject item = new JsonObject();
                item.add("parentId", p.get("parentId"));
                item.add("nickName", p.get("nickName"));
                item.add("babyName", child.get("babyName"));
                item.addProperty("headUrl", "");
                out.add(item);
            }
        }
        return out;
    }

    private Object readState(Req req, boolean read) {
        req.teacher();
        return req.page(readers(bulletin(req), read), "pageNo");
    }

    // ---- classes and address book ----

    private Object classes(Req req) {
        List<Long> own = longs(req.teacher(), "classIds");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db().list("classes")) {
            if (own.contains(e.getAsJsonObject().get("classId").getAsLong())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The parents of the children in the teacher's classes, class by class. */
    static List<JsonObject> addressBook(JsonObject teacher) {
        List<Long> own = longs(teacher, "classIds");
        List<JsonObject> out = new ArrayList<>();
        for (Long classId : own) {
            JsonObject clazz = db().find("classes", "classId", classId);
            for (JsonElement e : db().list("parents")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject child = db().find("children", "babyId", p.get("babyId").getAsLong());
                if (child.get("classId").getAsLong() != classId) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[]{"parentId", "nickName", "mobile", "babyId"}) item.add(key, p.get(key));
                item.add("babyRealName", child.get("babyName"));
                item.add("sex", child.get("sex"));
                item.add("className", clazz.get("className"));
                out.add(item);
            }
        }
        return out;
    }

    // ---- photo recognition ----

    private Object recognise(Req req) {
        JsonObject teacher = req.teacher();
        JsonArray pics = JsonParser.parseString(req.need("picUrlList")).getAsJsonArray();
        if (pics.size() == 0) throw new ApiError("请选择照片");
        JsonObject record = new JsonObject();
        record.addProperty("id", db().nextId("faceRecords", "id"));
        record.addProperty("teacherId", teacher.get("teacherId").getAsLong());
        record.addProperty("createTime", now());
        record.add("pics", pics);
        record.add("unrecognised", pics.deepCopy());
        db().list("faceRecords").add(record);
        return null;
    }

    private Object records(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : req.page(byTeacher("faceRecords", req), "pageNo")) {
            JsonObject item = new JsonObject();
            item.add("id", r.get("id"));
            item.add("createTime", r.get("createTime"));
            item.addProperty("picCount", r.getAsJsonArray("pics").size());
            item.addProperty("unrecognisedCount", r.getAsJsonArray("unrecognised").size());
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", SchoolServer.GSON.toJsonTree(list));
        return out;
    }

    private Object recordInfo(Req req) {
        long teacherId = req.teacher().get("teacherId").getAsLong();
        JsonObject record = db().find("faceRecords", "id", req.need("id"));
        if (record == null || record.get("teacherId").getAsLong() != teacherId) throw new ApiError("记录不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : record.getAsJsonArray("unrecognised")) {
            JsonObject item = new JsonObject();
            item.add("imgUrl", e);
            out.add(item);
        }
        return out;
    }

    /** Sends the photos to one parent (as image messages) and takes them off the teacher's unrecognised lists. */
    private Object sendByHand(Req req) {
        JsonObject teacher = req.teacher();
        long parentId = parent(req.lng("parentId")).get("parentId").getAsLong();
        List<String> pics = Arrays.asList(req.need("picUrlList").split(","));
        for (String pic : pics) addChat(teacher, parentId, 1, 2, pic);
        for (JsonObject r : byTeacher("faceRecords", req)) {
            JsonArray left = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("unrecognised")) if (!pics.contains(e.getAsString())) left.add(e);
            r.add("unrecognised", left);
        }
        return null;
    }
}
