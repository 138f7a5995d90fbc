// Part of the replacement server (see StubServer): the live-class API of the live room and the
// recorded-lesson player (com.evdanix.living_sdk: http://api.service.example/mainApp/... and
// .../chatApp/getChatKeyWord, form-encoded POSTs, answers {"state","stateInfo","resInfo"}).
// Online sessions (their uuid and viewer nickname), ratings, viewing time, teacher-course views
// and report clicks are kept while the server runs; the chat's sensitive words and the report
// button's QQ groups come from the data file ("livingRoom"). No user holds a VIP sku.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Handles the paths under /mainApp/ and /chatApp/ (their own contexts, see {@link #serve}). */
final class Living implements HttpHandler {

    private final Map<String, Object> keyWords;
    private final Map<String, Object> reportBySku;
    private final Map<String, Object> reportByClass;

    /** uuid -> [userId, liveId, nickName, ended ("0"/"1")]. */
    private final Map<String, String[]> sessions = new LinkedHashMap<String, String[]>();
    /** liveId -> nicknames handed out so far. */
    private final Map<String, Integer> nickCount = new HashMap<String, Integer>();
    /** "userId:liveId" of each rating. */
    private final Set<String> rated = new HashSet<String>();
    private final List<Map<String, String>> ratings = new ArrayList<Map<String, String>>();
    /** "studentId:courseId" -> seconds watched. */
    private final Map<String, Integer> watched = new HashMap<String, Integer>();
    private final Map<String, Integer> teacherViews = new HashMap<String, Integer>();
    private final Map<String, Integer> butlerClicks = new HashMap<String, Integer>();

    @SuppressWarnings("unchecked")
    private Living(Map<String, Object> data) {
        Map<String, Object> room = (Map<String, Object>) data.get("livingRoom");
        keyWords = (Map<String, Object>) room.get("chatKeyWords");
        Map<String, Object> report = (Map<String, Object>) room.get("reportQQ");
        reportBySku = (Map<String, Object>) report.get("sku");
        reportByClass = (Map<String, Object>) report.get("class");
    }

    /** Registers the two contexts on the server. */
    static void serve(HttpServer server, Map<String, Object> data) {
        Living living = new Living(data);
        server.createContext("/mainApp/", living);
        server.createContext("/chatApp/", living);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = StubServer.params(ex);
            Map<String, Object> reply = answer(ex.getRequestURI().getPath(), p);
            StubServer.json(ex, reply);
        } finally {
            ex.close();
        }
    }

    private synchronized Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case "/chatApp/getChatKeyWord":
                Object words = keyWords.get(p.get("type"));
                return Backend.ok("", words == null ? new ArrayList<Object>() : words);
            case "/mainApp/liveOnlineStart":
                return Backend.ok("", open(p).get("uuid"));
            case "/mainApp/liveOnlineStartNew":
                return Backend.ok("", open(p));
            case "/mainApp/changeLiveNickname":
                return changeNickname(p);
            case "/mainApp/liveOnlineEnd":
                return close(p);
            case "/mainApp/pushLiveCommentNew":
                return rate(p);
            case "/mainApp/stuckButtonShow":
                Object qq = p.containsKey("classId") ? reportByClass.get(p.get("classId"))
                        : reportBySku.get(p.get("skuId"));
                return Backend.ok("", qq == null ? "0" : qq);
            case "/mainApp/contactButlerButtonClick":
                return Backend.ok("", count(butlerClicks, p.get("classId") + ":" + p.get("lessonId"), 1));
            case "/mainApp/saveTake":
                return saveTake(p);
            case "/mainApp/findVipSkusByUserId":
                return Backend.ok("", "[]");
            case "/mainApp/watchTeacherCourse":
                return Backend.ok("", String.valueOf(count(teacherViews, p.get("teacherId"), 1)));
            default:
                return null;
        }
    }

    /** A viewer enters a live: a new session with its uuid and a nickname of the live. */
    private Map<String, String> open(Map<String, String> p) {
        String liveId = p.get("liveId");
        String uuid = "s" + (sessions.size() + 1) + "-" + liveId;
        String nick = nextNickname(liveId);
        sessions.put(uuid, new String[]{p.get("uuid"), liveId, nick, "0"});
        Map<String, String> r = new LinkedHashMap<String, String>();
        r.put("uuid", uuid);
        r.put("nickName", nick);
        return r;
    }

    private String nextNickname(String liveId) {
        return "学员" + (1000 + count(nickCount, liveId, 1));
    }

    private Map<String, Object> changeNickname(Map<String, String> p) {
        String[] s = sessions.get(p.get("uuid"));
        if (s == null) {
            return Backend.refuse("会话不存在");
        }
        s[2] = nextNickname(s[1]);
        return Backend.ok("", s[2]);
    }

    private Map<String, Object> close(Map<String, String> p) {
        String[] s = sessions.get(p.get("uuid"));
        if (s == null || "1".equals(s[3])) {
            return Backend.refuse("会话不存在");
        }
        s[3] = "1";
        return Backend.ok("", p.get("uuid"));
    }

    /** One rating per user and live; viewers without an account (userId -1 or 0) may rate again. */
    private Map<String, Object> rate(Map<String, String> p) {
        String user = p.get("userId");
        boolean known = user != null && Integer.parseInt(user) > 0;
        if (known && !rated.add(user + ":" + p.get("liveId"))) {
            return Backend.refuse("已经评价过了");
        }
        ratings.add(new HashMap<String, String>(p));
        return Backend.ok("", String.valueOf(ratings.size()));
    }

    private Map<String, Object> saveTake(Map<String, String> p) {
        int seconds = Integer.parseInt(p.get("useSecond"));
        if (seconds < 0) {
            return Backend.refuse("时长无效");
        }
        return Backend.ok("", String.valueOf(count(watched, p.get("studentId") + ":" + p.get("courseId"), seconds)));
    }

    private static int count(Map<String, Integer> counts, String key, int add) {
        Integer n = counts.get(key);
        int now = (n == null ? 0 : n) + add;
        counts.put(key, now);
        return now;
    }

}
