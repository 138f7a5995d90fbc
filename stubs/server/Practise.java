// Part of the replacement server (see StubServer): the Mandarin module's course homework, as its
// ApiService calls it (MandarinApi, form-encoded POSTs, answers {"state","stateInfo","resInfo"}):
// a lecture's homework (the question bank's content ids of its monosyllable, disyllable and essay
// parts) from the data file stubs/server/practise.json, and the users' lecture scores, kept while
// the server runs.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Handles /pthCourseUser/findHomeworkList and /pthActivityReceive/saveLectureFractionRecord. */
final class Practise implements HttpHandler {

    private final List<Object> homework;
    /** "userId:courseId:lectureId" -> the best score sent for the lecture. */
    private final Map<String, Double> bestScores = new HashMap<String, Double>();

    @SuppressWarnings("unchecked")
    private Practise() {
        homework = (List<Object>) ((Map<String, Object>) Json.parse(StubServer.readDataFile("practise.json"))).get("homework");
    }

    /** Registers the two endpoints on the server. */
    static void serve(HttpServer server) {
        Practise practise = new Practise();
        server.createContext("/pthCourseUser/findHomeworkList", practise);
        server.createContext("/pthActivityReceive/saveLectureFractionRecord", practise);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = StubServer.params(ex);
            String path = ex.getRequestURI().getPath();
            Map<String, Object> reply = path.endsWith("findHomeworkList") ? homework(p) : saveScore(p);
            StubServer.json(ex, reply);
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> homework(Map<String, String> p) {
        for (Object o : homework) {
            Map<String, Object> h = (Map<String, Object>) o;
            if (same(h.get("comId"), p.get("comId")) && same(h.get("courseId"), p.get("courseId"))
                    && same(h.get("lectureId"), p.get("lectureId"))) {
                Map<String, Object> ids = new LinkedHashMap<String, Object>();
                ids.put("monosyllableId", h.get("monosyllableId"));
                ids.put("disyllableId", h.get("disyllableId"));
                ids.put("essayId", h.get("essayId"));
                return Backend.ok("", ids);
            }
        }
        return Backend.refuse("该课节没有作业");
    }

    /** Keeps the best score of the user's lecture; answers it. */
    private synchronized Map<String, Object> saveScore(Map<String, String> p) {
        double fraction;
        try {
            fraction = Double.parseDouble(p.get("fraction"));
        } catch (RuntimeException e) {
            return Backend.refuse("成绩有误");
        }
        if (toLong(p.get("userId")) <= 0 || toLong(p.get("lectureId")) <= 0 || fraction < 0 || fraction > 100) {
            return Backend.refuse("成绩有误");
        }
        String key = toLong(p.get("userId")) + ":" + toLong(p.get("coureseId")) + ":" + toLong(p.get("lectureId"));
        Double best = bestScores.get(key);
        if (best == null || fraction > best) {
            bestScores.put(key, best = fraction);
        }
        return Backend.ok("", String.valueOf(best));
    }

    private static boolean same(Object number, String value) {
        return number != null && ((Number) number).longValue() == toLong(value);
    }

    private static long toLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
