// Part of the replacement for the app's own backend (see StubServer): the shell's web pages (the
// consult chat, the notice pages, the study-planner page, the web handout, the live class page of
// live.example) and its interview videos and notice consult requests. Pages and lists are made
// from the data file ("notices", "planners", "interviews", "courses", "living"); consult chats
// opened and consult requests are kept while the server runs. Also the Mandarin module's content
// pages (the speaking-topic page on prod.service.example, the tips list on mandarin.api.example),
// made from its question bank (QuestionBank).
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** All methods are synchronized: the HTTP threads share one instance. */
final class Pages {

    private final Map<String, Object> data;
    private final Backend backend;
    private final Map<Integer, Integer> consults = new HashMap<Integer, Integer>();
    private final List<String> chats = new ArrayList<String>();

    private final QuestionBank bank;

    Pages(Map<String, Object> data, Backend backend) {
        this.data = data;
        this.backend = backend;
        bank = new QuestionBank(data);
    }

    /** GET /pthApp/getContentDetail?contentId=: a content of the question bank with its text and words; null for an unknown one. */
    synchronized String contentDetail(Map<String, String> q) {
        int id = toInt(q.get("contentId"), -1);
        Map<String, Object> c = find(bank.rows("pth_content"), "id", id);
        if (c == null) {
            return null;
        }
        StringBuilder body = new StringBuilder("<h3>" + esc(str(c.get("TITLE"))) + "</h3>" + p(str(c.get("SUBTITLE"))));
        for (Map<String, Object> d : bank.rows("pth_content_detail")) {
            body.append(toInt(d.get("CONTENT_ID")) == id ? p(str(d.get("DETAIL"))) : "");
        }
        for (Map<String, Object> t : bank.rows("pth_title")) {
            body.append(toInt(t.get("CONTENT_ID")) == id ? p(str(t.get("CHARACTER")) + " " + str(t.get("PINYIN"))) : "");
        }
        return page(str(c.get("TITLE")), body.toString());
    }

    /** GET /pthApp/getApiList: the tips, a row for each content of the question bank that has a text, linking to its page. */
    synchronized String tips() {
        List<Map<String, Object>> contents = bank.rows("pth_content");
        StringBuilder body = new StringBuilder("<h3>内容贴士</h3><ul>");
        for (Map<String, Object> d : bank.rows("pth_content_detail")) {
            Map<String, Object> c = find(contents, "id", toInt(d.get("CONTENT_ID")));
            if (c != null) {
                body.append("<li><a href=\"getContentDetail?contentId=").append(toInt(c.get("id"))).append("\">")
                        .append(esc(str(c.get("TITLE")))).append("</a>").append(p(str(c.get("SUBTITLE")))).append("</li>");
            }
        }
        return page("内容贴士", body.append("</ul>").toString());
    }

    /** GET /consult/chat?settingId=&groupName=&userId=: the consult chat opened for that user. */
    synchronized String consultChat(Map<String, String> q) {
        String settingId = str(q.get("settingId"));
        String group = str(q.get("groupName"));
        int userId = toInt(q.get("userId"), 0);
        String name = backend.username(userId);
        String user = name == null ? "访客" : name + "（" + userId + "）";
        chats.add(settingId + "/" + user);
        return page("在线咨询",
                p("咨询设置：" + settingId)
                        + p("接待组：" + (group.isEmpty() ? "默认" : group))
                        + p("用户：" + user)
                        + p("您是今天第 " + chats.size() + " 位咨询的用户，老师马上为您服务。"));
    }

    /** GET /appMsg/view/&lt;id&gt;: a notice; null for an unknown one. */
    synchronized String notice(String id) {
        Map<String, Object> n = find(maps(data.get("notices")), "id", toInt(id, -1));
        if (n == null) {
            return null;
        }
        StringBuilder body = new StringBuilder("<h3>" + esc(str(n.get("title"))) + "</h3>");
        body.append(p(str(n.get("date"))));
        for (Object para : (List<?>) n.get("paragraphs")) {
            body.append(p(String.valueOf(para)));
        }
        Integer asked = consults.get(toInt(n.get("id")));
        body.append(p((asked == null ? 0 : asked) + " 人已咨询"));
        return page(str(n.get("title")), body.toString());
    }

    /** /appMsg/consult id: one more consult request about the notice. */
    synchronized Map<String, Object> consult(Map<String, String> p) {
        int id = toInt(p.get("id"), -1);
        if (find(maps(data.get("notices")), "id", id) == null) {
            return Backend.refuse("通知不存在");
        }
        Integer n = consults.get(id);
        n = (n == null ? 0 : n) + 1;
        consults.put(id, n);
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("id", id);
        res.put("consultNum", n);
        return Backend.ok("已提交", res);
    }

    /** GET /duiaApp/learningTeacher?tag=: the study planners of the app; null for an unknown tag. */
    synchronized String planners(Map<String, String> q) {
        Object entry = ((Map<?, ?>) data.get("planners")).get(str(q.get("tag")));
        if (entry == null) {
            return null;
        }
        Map<?, ?> plan = (Map<?, ?>) entry;
        StringBuilder body = new StringBuilder("<h3>" + esc(str(plan.get("title"))) + "</h3>");
        for (Map<String, Object> t : maps(plan.get("planners"))) {
            body.append("<h4>").append(esc(str(t.get("name")))).append("</h4>").append(p(str(t.get("intro"))));
        }
        return page(str(plan.get("title")), body.toString());
    }

    /** GET /course/lecturePage?courseId=&chapterId=: a chapter's handout; null when not found. */
    synchronized String lecture(Map<String, String> q) {
        Map<String, Object> course = find(maps(data.get("courses")), "listId", toInt(q.get("courseId"), -1));
        Map<String, Object> ch = course == null ? null
                : find(maps(course.get("chapters")), "id", toInt(q.get("chapterId"), -1));
        if (ch == null) {
            return null;
        }
        StringBuilder body = new StringBuilder("<h3>" + esc(str(ch.get("chapterName"))) + "</h3>");
        for (Object line : (List<?>) ch.get("handout")) {
            body.append(p(String.valueOf(line)));
        }
        body.append("<h4>本章视频</h4>");
        for (Map<String, Object> l : maps(ch.get("lectures"))) {
            body.append(p(str(l.get("lectureName")) + "（" + str(l.get("videoLength")) + "）"));
        }
        return page(str(ch.get("chapterName")), body.toString());
    }

    /** GET live.example/videoLive/go/&lt;id&gt;: the live class of a session; null when not found. */
    synchronized String live(String id) {
        int sessionId = toInt(id, -1);
        for (Map<String, Object> level : maps(data.get("living"))) {
            for (Map<String, Object> cls : maps(level.get("classes"))) {
                Map<String, Object> s = find(maps(cls.get("sessions")), "id", sessionId);
                if (s != null) {
                    String day = toInt(s.get("day")) == 1 ? "明天 " : "今天 ";
                    return page(str(s.get("title")),
                            "<h3>" + esc(str(s.get("title"))) + "</h3>"
                                    + p(str(cls.get("title")) + " · " + str(cls.get("teacherName")))
                                    + p(day + str(s.get("start")) + "-" + str(s.get("end"))));
                }
            }
        }
        return null;
    }

    /** /interview/videos id (level), userId: the interview videos of the level. */
    synchronized Map<String, Object> interviews(Map<String, String> p) {
        int level = toInt(p.get("id"), -1);
        List<Object> res = new ArrayList<Object>();
        for (Map<String, Object> v : maps(data.get("interviews"))) {
            if (!((List<?>) v.get("levels")).contains((long) level)) {
                continue;
            }
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("vid", v.get("vid"));
            r.put("videoId", v.get("videoId"));
            r.put("videoName", v.get("videoName"));
            r.put("interviewer", v.get("interviewer"));
            r.put("mark", v.get("mark"));
            r.put("gNum", v.get("gNum"));
            r.put("isUp", 0);
            r.put("image", "");
            r.put("uu", v.get("uu"));
            r.put("vu", v.get("vu"));
            res.add(r);
        }
        return Backend.ok("获取成功", res);
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, int value) {
        for (Map<String, Object> m : list) {
            if (toInt(m.get(key)) == value) {
                return m;
            }
        }
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    private static String p(String text) {
        return "<p>" + esc(text) + "</p>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object list) {
        return list == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) list;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static int toInt(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : toInt(str(o), 0);
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
