// Part of the replacement server (see StubServer): the Mandarin module's past exams (历年真题), as its
// ApiService calls them (MandarinApi). The papers come from the data file ("pthExams"), their titles
// from the mock-exam titles ("pthMock"."titles", served by Mock); whether the user has taken a paper,
// and the score, come from the results Mock keeps, and clearing drops them there. A paper's groups of
// titles (for its report) are the question bank's contents that the data file names for it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Handles the past-exam paths (their own contexts, see {@link #serve}). */
final class PthExams implements HttpHandler {

    private final List<Map<String, Object>> papers;
    private final Mock mock;

    @SuppressWarnings("unchecked")
    private PthExams(Map<String, Object> data, Mock mock) {
        papers = (List<Map<String, Object>>) data.get("pthExams");
        this.mock = mock;
    }

    /** Registers the paths on the server. */
    static void serve(HttpServer server, Map<String, Object> data, Mock mock) {
        PthExams exams = new PthExams(data, mock);
        server.createContext("/exam/getRealExamList", exams);
        server.createContext("/pthUser/clearMyRealExamRecord", exams);
        server.createContext("/exam/getRealExamTitle", exams);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = StubServer.params(ex);
            int userId = Mock.toInt(p.get("userId"));
            String path = ex.getRequestURI().getPath();
            Map<String, Object> reply = path.endsWith("getRealExamList") ? list(userId)
                    : path.endsWith("getRealExamTitle") ? groups(Mock.toInt(p.get("examId"))) : clear(userId);
            StubServer.json(ex, reply);
        } finally {
            ex.close();
        }
    }

    /** The papers in the data file's order; state 1 and the score where the user has a result. */
    private Map<String, Object> list(int userId) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> paper : papers) {
            Map<String, Object> item = new LinkedHashMap<String, Object>(paper);
            Map<String, Object> mine = userId > 0 ? mock.resultOf(userId, Mock.toInt(paper.get("id"))) : null;
            item.put("state", mine == null ? 0 : 1);
            item.put("score", mine == null ? 0 : mine.get("score"));
            list.add(item);
        }
        return Backend.ok("", list);
    }

    /** The paper's monosyllable, disyllable and essay contents. */
    private Map<String, Object> groups(int examId) {
        for (Map<String, Object> paper : papers) {
            if (Mock.toInt(paper.get("id")) == examId) {
                Map<String, Object> res = new LinkedHashMap<String, Object>();
                for (String key : new String[] {"monosyllableId", "disyllableId", "essayId"}) {
                    res.put(key, paper.get(key));
                }
                return Backend.ok("", res);
            }
        }
        return Backend.refuse("没有该试卷");
    }

    private Map<String, Object> clear(int userId) {
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        List<Integer> ids = new ArrayList<Integer>();
        for (Map<String, Object> paper : papers) {
            ids.add(Mock.toInt(paper.get("id")));
        }
        mock.clear(userId, ids);
        return Backend.ok("", "");
    }
}
