// Stand-in for the school's server: attendance operations (period table, week and term
// timetables, attendance records, sign-in with classroom registration, attendance lists, photo
// requests and uploads, leaves).
package com.landerio.stubserver;

import com.landerio.stubserver.SchoolServer.FilePart;
import com.landerio.stubserver.SchoolServer.Op;
import com.landerio.stubserver.SchoolServer.Reply;
import com.landerio.stubserver.SchoolServer.Req;
import java.time.*;
import java.util.*;
import java.util.function.Predicate;
import static com.landerio.stubserver.School.DATE;
import static com.landerio.stubserver.School.STAMP;
import static com.landerio.stubserver.School.key;
import static com.landerio.stubserver.School.parseInt;
import static com.landerio.stubserver.SchoolServer.map;

/**
 * Serves timetable, attendance, photo and leave requests from the shared School state, with each
 * handler registered under its "page#action" key. Timetables walk seven days of School.SLOTS
 * periods and fill each slot through sectionAt and dayClass, where signType ranks a leave above a
 * sign record. A student signs in with two calls: registerPhone records the meeting, then sign,
 * within ten minutes and during that meeting, must name the same class, term, week and period.
 * Teacher sign-ins and photo uploads add to the signs map and createLeave to the leaves map, which
 * timetables, records and signDetail read back.
 */
final class AttendanceOps {
    private static final int REGISTRATION_MINUTES = 10;

    private final School school;
    private final SchoolServer server;

    AttendanceOps(School school, SchoolServer server) {
        this.school = school;
        this.server = server;
    }

    void register(Map<String, Op> ops) {
        ops.put("appAction.do#subject_timeListAction", req -> periods());
        ops.put("appAction.do#getSubjectsOftermById", this::termTimetable);
        ops.put("studentSubjects.do#getSubjectById", this::weekTimetable);
        ops.put("adminManage.do#getsudentSign", this::records);
        ops.put("appAction.do#Agentsign", this::sign);
        ops.put("register.cgi", this::registerPhone);
        ops.put("teacherSign.do#showTeacherSignDetail", this::signDetail);
        ops.put("agentStudentSign.do#photoAction", this::requestPhotos);
        ops.put("getPzSign.do#getPzSign", this::photoRequests);
        ops.put("dopost.do", this::upload);
        ops.put("LeaveInfo.do#getLeaveInfo_phone", this::studentLeaves);
        ops.put("LeaveInfo.do#leaveByClass_Phone", this::createLeave);
        ops.put("LeaveInfo.do#deleteLeave_phone", this::deleteLeave);
        ops.put("TeacherLeaveInfo.do#getFdyLeaveInfo", this::counsellorLeaves);
        ops.put("TeacherLeaveInfo.do#getLeaveInfo", this::filteredLeaves);
    }

    private static Reply unknownUser() {
        return Reply.json(map("ret", 1, "msg", "用户不存在"));
    }

    // ---- timetables ----

    /** Every period code with its start and end. */
    private Reply periods() {
        Map<String, Object> table = new LinkedHashMap<>();
        for (int day = 0; day < 7; day++) {
            for (int slot = 1; slot <= School.SLOTS; slot++) {
                String code = School.code(day, slot);
                table.put(code, map("startTime", school.startText(code), "endTime", school.endText(code)));
            }
        }
        return Reply.json(map("data", table));
    }

    /** The student's sign state of one meeting: 3 leave, 1/2 signed (2 late), 0 open, 4 absent. */
    private String signType(String student, School.Section s, int week, String code, boolean absentAsZero) {
        if (school.leave(student, s.classId, week, code) != null) {
            return "3";
        }
        School.SignRecord r = school.sign(student, s.classId, week, code);
        if (r != null) {
            return r.late ? "2" : "1";
        }
        return absentAsZero || school.now().isBefore(school.end(week, code)) ? "0" : "4";
    }

    /** One DayClass (also valid as EntityClazzInfo): only keys that are fields of both. */
    private Map<String, Object> dayClass(School.User u, School.Section s, int week, String code,
                                         boolean absentAsZero) {
        Map<String, Object> c = map("classId", s.classId, "classType", code, "classTime", "2",
                "subjectName", s.name, "subjectTeacher", school.nameOf(s.teacher), "classRoom", s.room,
                "classSsid", s.ssid, "classWeek", s.weekText, "signStatus", "",
                "sfpz", school.photoRequested(s.classId, week, code) ? "1" : "0", "signType", "1",
                "signDate", school.date(week, School.day(code)).format(DATE), "cdsj", "");
        if ("1".equals(u.category)) {
            School.SignRecord r = school.sign(u.id, s.classId, week, code);
            c.put("signType", signType(u.id, s, week, code, absentAsZero));
            if (r != null) {
                c.put("signDate", r.signDate);
                c.put("cdsj", r.cdsj);
            }
            for (String type : List.of("instant", "mid", "final")) {
                c.put(type + "Status", school.evalStatus(u.id, s, type, week, code));
            }
        }
        return c;
    }

    private School.Section sectionAt(List<School.Section> mine, int week, String code) {
        for (School.Section s : mine) {
            if (School.meets(s, week, code)) {
                return s;
            }
        }
        return null;
    }

    /** Seven days, each with six two-period slots (classId "" for a free slot). */
    private List<Object> week(School.User u, int week) {
        List<School.Section> mine = u == null ? List.of() : school.sectionsOf(u);
        List<Object> days = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            List<Object> slots = new ArrayList<>();
            for (int slot = 1; slot <= School.SLOTS; slot++) {
                String code = School.code(day, slot);
                School.Section s = sectionAt(mine, week, code);
                slots.add(s == null ? map("classId", "", "classType", code, "classTime", "2")
                        : dayClass(u, s, week, code, false));
            }
            days.add(map("dayNum", String.valueOf(day + 1),
                    "dateOfday", school.date(week, day).format(DATE), "classDetail", slots));
        }
        return days;
    }

    /** One week, chosen by zhou or by appTime offset from today's week. */
    private Reply weekTimetable(Req req) {
        String userId = req.p("userId");
        School.User u = userId.isEmpty() ? null : school.user(userId, req.p("category"));
        if (!userId.isEmpty() && u == null) {
            return unknownUser();
        }
        if (!req.p("term").isEmpty() && !req.p("term").equals(school.termId)) {
            return Reply.json(map("ret", 1, "msg", "学期不存在"));
        }
        int current = school.currentWeek();
        int week = req.p("zhou").isEmpty() ? current + parseInt(req.p("appTime"), 0) : parseInt(req.p("zhou"), current);
        String now = "";
        if (week == current && u != null) {
            for (int slot = 1; slot <= School.SLOTS; slot++) {
                String code = School.code(school.todayIndex(), slot);
                if (sectionAt(school.sectionsOf(u), week, code) != null && school.inProgress(week, code)) {
                    now = code;
                }
            }
        }
        return Reply.json(map("currentDay", String.valueOf(school.todayIndex() + 1),
                "currentWeek", String.valueOf(current), "currentTerm", school.termId,
                "checkweek", String.valueOf(week), "subject_time", now, "appTime", String.valueOf(week - current),
                "data", week(u, week)));
    }

    /** Every week of the term. */
    private Reply termTimetable(Req req) {
        String userId = req.p("userId");
        School.User u = userId.isEmpty() ? null : school.user(userId, req.p("category"));
        if (!userId.isEmpty() && u == null) {
            return unknownUser();
        }
        List<Object> weeks = new ArrayList<>();
        for (int w = 1; w <= school.termWeeks; w++) {
            weeks.add(map("weekOfterm", String.valueOf(w), "weekofDetail", week(u, w)));
        }
        return Reply.json(map("data", List.of(map("term", school.termId, "week", weeks))));
    }

    /** The student's meetings already held this term (unsigned past ones as "0"). */
    private Reply records(Req req) {
        String userId = req.p("userId");
        List<Object> weeks = new ArrayList<>();
        if (!userId.isEmpty()) {
            School.User u = school.user(userId, "1");
            if (u == null) {
                return unknownUser();
            }
            LocalDateTime now = school.now();
            for (int w = 1; w <= Math.min(school.currentWeek(), school.termWeeks); w++) {
                List<Object> days = new ArrayList<>();
                for (int day = 0; day < 7; day++) {
                    List<Object> held = new ArrayList<>();
                    for (int slot = 1; slot <= School.SLOTS; slot++) {
                        String code = School.code(day, slot);
                        School.Section s = sectionAt(school.sectionsOf(u), w, code);
                        if (s == null || now.isBefore(school.start(w, code))) {
                            continue;
                        }
                        Map<String, Object> c = dayClass(u, s, w, code, true);
                        if (now.isAfter(school.end(w, code)) || !"0".equals(c.get("signType"))) {
                            held.add(c);
                        }
                    }
                    if (!held.isEmpty()) {
                        days.add(map("dateOfday", school.date(w, day).format(DATE), "classDetail", held));
                    }
                }
                if (!days.isEmpty()) {
                    weeks.add(map("weekOfterm", String.valueOf(w), "weekofDetail", days));
                }
            }
        }
        return Reply.json(map("currentTerm", school.termId, "data", weeks));
    }

    // ---- signing ----

    private static Reply code(int code, String message) {
        return Reply.json(map("data", map("code", code, "message", message)));
    }

    private School.SignRecord newRecord(String type, int week, String code) {
        School.SignRecord r = new School.SignRecord();
        LocalDateTime now = school.now();
        LocalDateTime start = school.start(week, code);
        r.type = type;
        r.signDate = now.format(STAMP);
        if ("2".equals(type) && now.isAfter(start)) {
            r.late = true;
            r.cdsj = Math.max(1, (Duration.between(start, now).getSeconds() + 59) / 60) + "分钟";
        }
        return r;
    }

    /** Category 2 = the teacher signs a student in, category 1 = the student after registerPhone. */
    private Reply sign(Req req) {
        String student = req.p("studentId");
        String classId = req.p("subJectId");
        String code = req.p("subject_time");
        String category = req.p("category");
        int week = parseInt(req.p("zhou"), -1);
        School.Section s = school.sections.get(classId);
        if (!"1".equals(category) && !"2".equals(category)) {
            return code(2, "参数错误");
        }
        if (!req.p("term").equals(school.termId)) {
            return code(2, "学期不正确");
        }
        if (s == null || school.user(student, "1") == null || !School.enrolled(s, student)) {
            return code(4, "未选修该课程");
        }
        if (!School.meets(s, week, code)) {
            return code(3, "该周次没有这次课");
        }
        if (school.leave(student, classId, week, code) != null) {
            return code(5, "已请假，不能签到");
        }
        String key = School.meetingKey(student, classId, school.termId, week, code);
        School.SignRecord existing = school.signs.get(key);
        if ("2".equals(category)) {
            if (existing == null) {
                school.signs.put(key, newRecord("1", week, code));
            }
            return code(0, "代签成功");
        }
        if (week != school.currentWeek() || !school.inProgress(week, code)) {
            return code(3, "当前不是该课程的上课时间");
        }
        if (existing != null) {
            return "2".equals(existing.type) ? code(0, "签到成功") : code(6, "教师已为您签到");
        }
        School.Registration reg = null;
        LocalDateTime since = school.now().minusMinutes(REGISTRATION_MINUTES);
        for (School.Registration r : school.registrations) {
            if (key(r.studentId()).equals(key(student)) && !r.at().isBefore(since)) {
                reg = r;
            }
        }
        if (reg == null) {
            return code(9, "手机MAC不正确");
        }
        if (!reg.subJectId().equals(classId) || !reg.term().equals(school.termId)
                || parseInt(reg.zhou(), -2) != week || !reg.code().equals(code)) {
            return code(10, "教室MAC不正确");
        }
        school.signs.put(key, newRecord("2", week, code));
        return code(0, "签到成功");
    }

    /** The classroom registration of the student's phone, checked by sign with category 1. */
    private Reply registerPhone(Req req) {
        String student = req.p("studentId");
        if (student.isEmpty() || req.p("subJectId").isEmpty()) {
            return Reply.error(400, "参数错误");
        }
        if (school.user(student, "1") == null) {
            return Reply.error(404, "用户不存在");
        }
        school.registrations.add(new School.Registration(student, req.p("subJectId"), req.p("term"),
                req.p("zhou"), req.p("subject_time"), req.ip(), school.now()));
        return Reply.json(map("ret", 0, "msg", "ok"));
    }

    /** One row per enrolled student, joined with sign record or leave. */
    private Reply signDetail(Req req) {
        School.Section s = school.sections.get(req.p("subJectId"));
        int week = parseInt(req.p("zhou"), -1);
        String code = req.p("subject_time");
        List<Object> rows = new ArrayList<>();
        if (s != null && req.p("term").equals(school.termId) && School.meets(s, week, code)) {
            for (String id : s.students) {
                School.SignRecord r = school.sign(id, s.classId, week, code);
                boolean leave = school.leave(id, s.classId, week, code) != null;
                rows.add(map("coding", id, "name", school.nameOf(id),
                        "pz_img", r == null || r.pzImg.isEmpty() ? "" : school.imageUrl(server.baseUrl(), r.pzImg),
                        "sfcd", r != null && r.late ? "1" : "0",
                        "sign_date", r == null ? "" : r.signDate,
                        "type", leave ? "3" : r == null ? "0" : r.type));
            }
        }
        return Reply.json(map("data", map("signDetail", rows)));
    }

    // ---- photos ----

    /** The teacher asks the students of a meeting for a photo. */
    private Reply requestPhotos(Req req) {
        School.User t = school.user(req.p("userId"), "2");
        School.Section s = school.sections.get(req.p("subJectId"));
        int week = parseInt(req.p("zhou"), -1);
        String code = req.p("subject_time");
        if (t == null || s == null || !key(s.teacher).equals(key(t.id))) {
            return Reply.json(map("data", map("code", "1", "message", "您不是该课程的任课教师")));
        }
        if (!req.p("term").equals(school.termId) || !School.meets(s, week, code)) {
            return Reply.json(map("data", map("code", "2", "message", "该周次没有这次课")));
        }
        school.photoRequests.putIfAbsent(s.classId + "|" + school.termId + "|" + week + "|" + code,
                new School.PhotoRequest(t.id, s.classId, school.termId, week, code, school.now().format(STAMP)));
        return Reply.json(map("data", map("code", "0", "message", "已发起拍照签到")));
    }

    /** The teacher's photo requests, newest first. */
    private Reply photoRequests(Req req) {
        School.User t = school.user(req.p("userId"), "2");
        if (t == null) {
            return unknownUser();
        }
        List<Object> rows = new ArrayList<>();
        for (School.PhotoRequest p : school.photoRequests.values()) {
            School.Section s = school.sections.get(p.classId());
            if (key(p.teacher()).equals(key(t.id))) {
                int slot = School.slot(p.code());
                rows.add(0, map("kcm", s.name, "dd", s.room,
                        "sign_date", school.date(p.week(), School.day(p.code())).format(DATE),
                        "sign_term", p.term(), "subject_id", p.classId(), "sign_week", String.valueOf(p.week()),
                        "jsh", t.id, "skjc", "第" + (2 * slot - 1) + "-" + (2 * slot) + "节",
                        "subject_time", p.code()));
            }
        }
        return Reply.json(map("data", rows));
    }

    /** A student's photo for the meeting at (term, zhou, subject_time); 200 always. */
    private Reply upload(Req req) {
        School.User u = school.user(req.p("userId"), "1");
        FilePart pic = req.files().get("pic");
        int week = parseInt(req.p("zhou"), -1);
        String code = req.p("subject_time");
        if (u == null) {
            return Reply.json(map("data", map("state", "1", "msg", "仅学生可以上传照片")));
        }
        if (pic == null || pic.bytes().length == 0) {
            return Reply.json(map("data", map("state", "2", "msg", "没有收到照片")));
        }
        School.Section s = req.p("term").equals(school.termId) ? sectionAt(school.sectionsOf(u), week, code) : null;
        if (s == null) {
            return Reply.json(map("data", map("state", "3", "msg", "该时段没有您的课程")));
        }
        String lower = pic.fileName().toLowerCase(Locale.ROOT);
        boolean png = lower.endsWith(".png") || pic.contentType().equalsIgnoreCase("image/png");
        String name = "photo-" + school.nextPhotoId++ + (png ? ".png" : ".jpg");
        school.images.put(name, new School.Image(png ? "image/png" : "image/jpeg", pic.bytes()));
        String key = School.meetingKey(u.id, s.classId, school.termId, week, code);
        school.signs.computeIfAbsent(key, k -> newRecord("2", week, code)).pzImg = name;
        return Reply.json(map("data", map("state", "0", "msg", "上传成功")));
    }

    // ---- leaves ----

    private Map<String, Object> leaveJson(School.Leave l) {
        School.Section s = school.sections.get(l.classId());
        School.User st = school.user(l.student());
        return map("schoolName", s.room, "subname", s.name, "class_time", l.code(), "backreason", "",
                "teach", school.nameOf(s.teacher), "id", l.id(), "ask_date", l.askDate(), "flag", l.flag(),
                "leave_type", l.type(), "details", l.details(), "disciplines", st.department, "term", l.term(),
                "student_name", st.name, "coding", st.id, "week", String.valueOf(l.week()));
    }

    private List<Object> leaves(Predicate<School.Leave> filter) {
        List<Object> list = new ArrayList<>();
        for (School.Leave l : school.leaves.values()) {
            if (filter.test(l)) {
                list.add(0, leaveJson(l));
            }
        }
        return list;
    }

    private static boolean matches(String wanted, String actual) {
        return wanted.isEmpty() || wanted.equals(actual);
    }

    /** A student's leaves, by term and optionally week and type. */
    private Reply studentLeaves(Req req) {
        String userId = req.p("userId");
        List<Object> list = leaves(l -> key(l.student()).equals(key(userId)) && matches(req.p("term"), l.term())
                && matches(req.p("zhou"), String.valueOf(l.week())) && matches(req.p("leave_type"), l.type()));
        return Reply.json(map("data", map("userID", userId, "leaveInfoList", list)));
    }

    /** Leave for one meeting of the current term; code 1 is success. */
    private Reply createLeave(Req req) {
        School.User st = school.user(req.p("Studid"), "1");
        School.Section s = school.sections.get(req.p("subJectId"));
        String type = req.p("leave_type").isEmpty() ? "1" : req.p("leave_type");
        String code = req.p("class_time");
        String reason = req.p("leaveReason");
        int week = parseInt(req.p("select_week"), -1);
        School.Leave old = st == null || s == null ? null : school.leave(st.id, s.classId, week, code);
        String problem = st == null || s == null || !School.enrolled(s, st.id) ? "未选修该课程"
                : !List.of("1", "2", "3").contains(type) || reason.isEmpty() ? "请选择请假类型并填写原因"
                : !School.meets(s, week, code) ? "该周次没有这次课"
                : old != null ? (old.type().equals(type) && old.details().equals(reason) ? null : "该课程已请假")
                : school.sign(st.id, s.classId, week, code) != null ? "该课程已签到，不能请假"
                : school.now().isAfter(school.end(week, code)) ? "该课程已结束，不能请假" : null;
        if (problem != null) {
            return code(0, problem);
        }
        if (old == null) {
            String id = String.valueOf(school.nextLeaveId++);
            school.leaves.put(id, new School.Leave(id, st.id, s.classId, school.termId, week, code, type, reason,
                    school.now().format(STAMP), "0"));
        }
        return code(1, "请假成功");
    }

    /** The owner deletes a leave (a repeat succeeds); a refusal can only be a non-2xx status. */
    private Reply deleteLeave(Req req) {
        String id = req.p("leave_id");
        School.Leave l = school.leaves.get(id);
        String owner = l != null ? l.student() : school.deletedLeaves.get(id);
        if (owner == null || !key(owner).equals(key(req.p("studId")))) {
            return Reply.error(404, "请假记录不存在");
        }
        school.leaves.remove(id);
        school.deletedLeaves.put(id, owner);
        return code(0, "删除成功");
    }

    /** The leaves of the counsellor's students. */
    private Reply counsellorLeaves(Req req) {
        String fdy = req.p("userId");
        List<Object> list = leaves(l -> {
            School.User st = school.user(l.student());
            return !fdy.isEmpty() && st != null && key(st.counsellor).equals(key(fdy));
        });
        return Reply.json(map("data", map("leaveInfoList", list)));
    }

    /** Leaves visible to a counsellor or teacher, with the request's filters. */
    private Reply filteredLeaves(Req req) {
        String userId = req.p("userId");
        List<Object> list = leaves(l -> {
            School.User st = school.user(l.student());
            School.Section s = school.sections.get(l.classId());
            boolean visible = !userId.isEmpty()
                    && (key(st.counsellor).equals(key(userId)) || key(s.teacher).equals(key(userId)));
            return visible && matches(req.p("term"), l.term()) && matches(req.p("zhou"), String.valueOf(l.week()))
                    && matches(req.p("sign_zt"), l.flag()) && matches(req.p("leave_type"), l.type())
                    && (req.p("sel_subjcet").isEmpty() || req.p("sel_subjcet").equals(l.classId())
                    || req.p("sel_subjcet").equals(s.name))
                    && (req.p("sel_student").isEmpty() || key(req.p("sel_student")).equals(key(l.student())));
        });
        return Reply.json(map("data", map("userID", userId, "zhou", req.p("zhou"), "term", req.p("term"),
                "leave_type1", req.p("leave_type"), "sign_zt", req.p("sign_zt"), "leaveInfoList", list)));
    }
}
