// Stand-in for the school's server: the account area (logins, SMS codes, passwords, user info, app version and APK).
package com.dalnevia.teacher.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

/**
 * Teachers are data.json "teachers": mobile is the user name; pwdState 0 means the initial password,
 * which the app makes the teacher replace (settingPwd) after logging in.
 */
final class AccountArea implements Area {
    private final Random random = new Random();

    @Override
    public void register(Routes r) {
        r.post("/account/login", this::login);
        r.post("/account/loginWithToken", this::loginWithToken);
        r.post("/account/sendVerificationCode", this::sendVerificationCode);
        r.post("/account/verificationCodeLogin", this::verificationCodeLogin);
        r.post("/account/settingPwd", this::settingPwd);
        r.post("/account/resetPassword", this::resetPassword);
        r.any("/account/obtainUserInfo", req -> account(req.teacher(), null));
        r.any("/account/checkAppVersion", this::checkAppVersion);
        r.get("/account/downloadApk", req -> new Raw(apk(), "application/vnd.android.package-archive"));
        r.get("/h5/user_agreement.html", req -> page("用户协议"));
        r.get("/h5/privacy_policy.html", req -> page("隐私政策"));
        r.get("/h5/teaching_plan.html", req -> page("教学计划"));
    }

    private Object login(Req req) {
        JsonObject teacher = teacherByMobile(req.need("username"));
        if (!teacher.get("password").getAsString().equals(req.need("password"))) throw new ApiError("密码错误");
        return account(teacher, newToken(teacher));
    }

    private Object loginWithToken(Req req) {
        JsonObject teacher = req.teacher();
        if (!teacher.get("mobile").getAsString().equals(req.str("username"))) throw new ApiError(401, "登录已失效，请重新登录");
        return account(teacher, req.header("token") != null ? req.header("token") : req.str("token"));
    }

    private Object sendVerificationCode(Req req) {
        String phone = req.need("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        SchoolServer.db().smsCodes.put(phone, code);
        return null;
    }

    private Object verificationCodeLogin(Req req) {
        String phone = req.need("phone");
        checkCode(phone, req.need("code"));
        JsonObject teacher = teacherByMobile(phone);
        return account(teacher, newToken(teacher));
    }

    private Object settingPwd(Req req) {
        JsonObject teacher = req.teacher();
        setPassword(teacher, req.need("password"));
        return null;
    }

    private Object resetPassword(Req req) {
        String phone = req.need("phone");
        JsonObject teacher = teacherByMobile(phone);
        checkCode(phone, req.need("code"));
        String password = req.need("password");
        if (!password.equals(req.need("confirmPassword"))) throw new ApiError("两次输入的密码不一致");
        setPassword(teacher, password);
        return null;
    }

    private Object checkAppVersion(Req req) {
        JsonObject app = SchoolServer.db().root.getAsJsonObject("app").deepCopy();
        app.addProperty("downloadUrl", req.origin() + "/account/downloadApk");
        return app;
    }

    private static JsonObject teacherByMobile(String mobile) {
        JsonObject teacher = SchoolServer.db().find("teachers", "mobile", mobile);
        if (teacher == null) throw new ApiError("该账号不存在");
        return teacher;
    }

    private static void checkCode(String phone, String code) {
        String sent = SchoolServer.db().smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) throw new ApiError("验证码错误");
        SchoolServer.db().smsCodes.remove(phone);
    }

    private static void setPassword(JsonObject teacher, String password) {
        if (password.length() < 6) throw new ApiError("密码至少6位");
        teacher.addProperty("password", password);
        teacher.addProperty("pwdState", 1);
    }

    private static String newToken(JsonObject teacher) {
        String token = UUID.randomUUID().toString().replace("-", "");
        SchoolServer.db().tokens.put(token, teacher.get("teacherId").getAsLong());
        return token;
    }

    /** What the app stores as its Account: the teacher less the password, with the token when one is given. */
    private static JsonObject account(JsonObject teacher, String token) {
        JsonObject account = teacher.deepCopy();
        account.remove("password");
        if (token != null) account.addProperty("token", token);
        return account;
    }

    /** Some bytes standing for the installer. */
    private static byte[] apk() {
        byte[] text = "teacher app update (stand-in package)\n".getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[64 * 1024];
        bytes[0] = 'P';
        bytes[1] = 'K';
        bytes[2] = 3;
        bytes[3] = 4;
        System.arraycopy(text, 0, bytes, 4, text.length);
        return bytes;
    }

    /** The web pages the app opens (agreements, teaching plan): plain pages with their titles. */
    private static Raw page(String title) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
        return new Raw(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
