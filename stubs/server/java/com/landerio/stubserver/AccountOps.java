// Stand-in for the school's server: account operations (login, SMS codes, phone verification,
// password reset and change, profile, id-to-name lookup, location uploads).
package com.landerio.stubserver;

import com.landerio.stubserver.SchoolServer.Op;
import com.landerio.stubserver.SchoolServer.Reply;
import com.landerio.stubserver.SchoolServer.Req;
import java.util.*;
import static com.landerio.stubserver.SchoolServer.map;

/**
 * Handles account requests against the shared School state: register maps each "page#action" key
 * to a handler, and each handler reads its parameters from Req and answers with a JSON or error
 * Reply. Phone verification takes two calls. setCode stores a six-digit code with the mobile
 * number and a five-minute expiry under School.key of the user id, and checkCode or changePhone
 * must then give the same number and code before it expires. A successful checkCode also opens a
 * ten-minute window in which resetPass may set a new password. changePassword keeps the previous
 * password, so repeating the same old/new pair still gives ret 0.
 */
final class AccountOps {
    private static final int CODE_MINUTES = 5;
    private static final int RESET_MINUTES = 10;

    private final School school;
    private final Random random = new Random();

    AccountOps(School school, SchoolServer server) {
        this.school = school;
    }

    void register(Map<String, Op> ops) {
        ops.put("login.do#login", this::login);
        ops.put("login.do#setCode", this::setCode);
        ops.put("login.do#checkcode", this::checkCode);
        ops.put("login.do#checkId", this::checkId);
        ops.put("login.do#resetPass", this::resetPass);
        ops.put("adminManage.do#adminManage_phone", this::profile);
        ops.put("adminManage.do#changeadmin_phone", this::changePassword);
        ops.put("appAction.do#getNameByID", this::names);
        ops.put("appAction.do#retPhoneNum", this::changePhone);
        ops.put("appAction.do#getAppJWD", req -> location(req.p("userId"), req.p("jwd")));
        ops.put("studentMap.do#mapdraw",
                req -> location(req.p("studId"), req.p("latitude") + "," + req.p("longitude")));
    }

    /** ret 0 with a verified phone, 3 without, 1 for wrong credentials. */
    private Reply login(Req req) {
        School.User u = school.user(req.p("username"), req.p("category"));
        if (u == null || !u.password.equals(req.params().getOrDefault("password", ""))) {
            return Reply.json(map("ret", 1, "msg", "用户名或密码错误"));
        }
        return Reply.json(u.verified ? map("ret", 0, "msg", "登录成功")
                : map("ret", 3, "msg", "请先验证手机号"));
    }

    /** A new code for (username, mobile); the "SMS" is a line on stdout. */
    private Reply setCode(Req req) {
        School.User u = school.user(req.p("username"));
        String mobile = req.p("mobileNum");
        if (u == null) {
            return Reply.error(404, "用户不存在");
        }
        if (!mobile.matches("\\d{8,15}")) {
            return Reply.error(400, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        school.smsCodes.put(School.key(u.id),
                new School.SmsCode(mobile, code, school.now().plusMinutes(CODE_MINUTES)));
        System.out.println("SMS to " + mobile + " for " + u.id + ": 验证码 " + code);
        return Reply.json(map("ret", 0, "msg", "验证码已发送"));
    }

    private boolean codeMatches(School.User u, String mobile, String code) {
        School.SmsCode c = school.smsCodes.get(School.key(u.id));
        return c != null && c.mobile().equals(mobile) && c.code().equals(code)
                && !school.now().isAfter(c.expires());
    }

    /** A matching code verifies the phone and grants a short password-reset right. */
    private Reply checkCode(Req req) {
        School.User u = school.user(req.p("username"));
        if (u == null || !req.p("category").isEmpty() && !u.category.equals(req.p("category"))) {
            return Reply.json(map("ret", 2, "msg", "用户不存在"));
        }
        if (!codeMatches(u, req.p("mobile"), req.p("yzcode"))) {
            return Reply.json(map("ret", 1, "msg", "验证码错误或已过期"));
        }
        u.phone = req.p("mobile");
        u.verified = true;
        school.resetRights.put(School.key(u.id), school.now().plusMinutes(RESET_MINUTES));
        return Reply.json(map("ret", 0, "msg", "验证成功"));
    }

    /** Identify a user by student number and ID card number. */
    private Reply checkId(Req req) {
        School.User u = school.user(req.p("username"), req.p("category"));
        if (u == null || !u.sfzh.equalsIgnoreCase(req.p("sfzh"))) {
            return Reply.json(map("ret", 1, "msg", "学号与身份证号不匹配"));
        }
        return Reply.json(map("ret", 0, "msg", "ok",
                "data", map("username", u.id, "name", u.name, "sfzh", u.sfzh, "mobile", u.phone)));
    }

    /** oldpass carries the new password, passwd its confirmation; needs a recent checkCode. */
    private Reply resetPass(Req req) {
        School.User u = school.user(req.p("username"));
        java.time.LocalDateTime until = u == null ? null : school.resetRights.get(School.key(u.id));
        if (until == null || school.now().isAfter(until)) {
            return Reply.error(403, "请先完成手机验证");
        }
        String pass = req.params().getOrDefault("oldpass", "");
        if (pass.isEmpty() || !pass.equals(req.params().getOrDefault("passwd", ""))) {
            return Reply.error(400, "两次输入的密码不一致");
        }
        u.password = pass;
        return Reply.json(map("ret", 0, "msg", "密码已重置"));
    }

    /** The profile in EntityUserInfo keys, by role. */
    private Reply profile(Req req) {
        School.User u = school.user(req.p("userid"), req.p("category"));
        if (u == null) {
            return Reply.json(map("ret", 1, "msg", "用户不存在"));
        }
        Map<String, Object> d = map("studId", "", "techerId", "", "phone", u.phone, "sfzh", u.sfzh,
                "school_major", u.department);
        switch (u.category) {
            case "1" -> {
                d.putAll(map("studId", u.id, "student_name", u.name, "class_name", u.className,
                        "major", u.major, "xsm", u.department));
                School.User f = school.user(u.counsellor);
                if (f != null) {
                    d.putAll(map("fdyXh", f.id, "fdyXm", f.name, "fdyZc", f.title, "fdySjh", f.phone));
                }
            }
            case "2" -> d.putAll(map("techerId", u.id, "techer_name", u.name, "Professional_title", u.title));
            default -> d.putAll(map("fdyXh", u.id, "fdyXm", u.name, "fdyZc", u.title, "fdySjh", u.phone));
        }
        return Reply.json(map("data", d));
    }

    /** ret 0 ok, 1 wrong old password, 2 invalid input (no other value is allowed). */
    private Reply changePassword(Req req) {
        School.User u = school.user(req.p("username"), req.p("category"));
        String oldPass = req.params().getOrDefault("oldpass", "");
        String newPass = req.params().getOrDefault("password", "");
        if (u == null) {
            return Reply.json(map("data", map("ret", 1)));
        }
        if (newPass.isEmpty() || newPass.length() > 32) {
            return Reply.json(map("data", map("ret", 2)));
        }
        if (u.password.equals(newPass) && u.previousPassword.equals(oldPass)) {
            return Reply.json(map("data", map("ret", 0)));
        }
        if (!u.password.equals(oldPass)) {
            return Reply.json(map("data", map("ret", 1)));
        }
        u.previousPassword = oldPass;
        u.password = newPass;
        return Reply.json(map("data", map("ret", 0)));
    }

    /** Names keyed by upper-case id; "name" is the first id's name (the GET variant). */
    private Reply names(Req req) {
        Map<String, String> names = new LinkedHashMap<>();
        for (String id : req.p("studentId").split(",")) {
            School.User u = school.user(id);
            if (u != null) {
                names.put(School.key(id), u.name);
            }
        }
        String first = names.isEmpty() ? "" : names.values().iterator().next();
        return Reply.json(map("data", map("code", 0, "msg", "ok", "student", names, "name", first)));
    }

    /** A code sent to the new number verifies and sets it. */
    private Reply changePhone(Req req) {
        School.User u = school.user(req.p("username"));
        if (u == null) {
            return Reply.json(map("ret", 2, "msg", "用户不存在"));
        }
        if (!codeMatches(u, req.p("mobile"), req.p("yzcode"))) {
            return Reply.json(map("ret", 1, "msg", "验证码错误或已过期"));
        }
        u.phone = req.p("mobile");
        u.verified = true;
        return Reply.json(map("ret", 0, "msg", "手机号已更换"));
    }

    /** Keep the last location of a user. */
    private Reply location(String userId, String where) {
        if (school.user(userId) == null) {
            return Reply.json(map("ret", 1, "msg", "用户不存在"));
        }
        school.locations.put(School.key(userId), where);
        return Reply.json(map("ret", 0, "msg", "ok"));
    }
}
