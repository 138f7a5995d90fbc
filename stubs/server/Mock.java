// Part of the replacement server (see StubServer): the Mandarin module's mock exams, as its
// ApiService calls them (MandarinApi, base-URL setting pth.speech.url; the server time through the
// setting pth.mock.timestamp.url). The papers, each paper's earlier top ten, the campaign config
// and the prizes come from the data file ("pthMock"); subscriptions and submitted results are kept
// while the server runs, and ranks, averages per exam type, the top ten and whether a score enters a
// paper's top three are computed from them.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Handles the mock-exam paths (their own contexts, see {@link #serve}). */
final class Mock implements HttpHandler {

    private final List<Map<String, Object>> papers;
    private final Map<String, Object> top10;
    private final Map<String, Object> titles;
    private final Map<String, Object> config;
    private final Map<String, Object> rewards;
    /** examId -> users who subscribed. */
    private final Map<Integer, List<Integer>> subscribers = new HashMap<Integer, List<Integer>>();
    /** Submitted mock results in arrival order: userId, examId, score, timeLong, result, userName, picUrl, audioUrl. */
    private final List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();

    @SuppressWarnings("unchecked")
    private Mock(Map<String, Object> data) {
        Map<String, Object> mock = (Map<String, Object>) data.get("pthMock");
        papers = (List<Map<String, Object>>) mock.get("papers");
        top10 = (Map<String, Object>) mock.get("top10");
        titles = (Map<String, Object>) mock.get("titles");
        config = (Map<String, Object>) mock.get("config");
        rewards = (Map<String, Object>) mock.get("rewards");
    }

    /** Registers the paths on the server; the past exams (PthExams) read the results it keeps. */
    static Mock serve(HttpServer server, Map<String, Object> data) {
        Mock mock = new Mock(data);
        for (String path : new String[]{"/exam/getMockExam", "/exam/getEndMockExamList", "/exam/getUserExamDetail",
                "/exam/getUserExamResult", "/exam/getUserExamRank", "/exam/getExamTop10Audio", "/exam/submitExamResult",
                "/pthUser/examSubscribe", "/pthUser/getUserExamScores", "/pthUser/getUserReward",
                "/common/getTimestamp"}) {
            server.createContext(path, mock);
        }
        return mock;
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
        long now = System.currentTimeMillis();
        switch (path) {
            case "/common/getTimestamp":
                Map<String, Object> time = new LinkedHashMap<String, Object>();
                time.put("timestamp", now);
                return Backend.ok("", time);
            case "/exam/getMockExamConfig":
                return Backend.ok("", config);
            case "/exam/getMockExam":
                for (Map<String, Object> paper : papers) {
                    if (num(paper.get("endDate")) > now) {
                        return Backend.ok("", withSubscribers(paper));
                    }
                }
                return Backend.ok("没有进行中的模考", null);
            case "/exam/getEndMockExamList":
                List<Object> ended = new ArrayList<Object>();
                for (Map<String, Object> paper : papers) {
                    if (num(paper.get("endDate")) <= now) {
                        Map<String, Object> item = withSubscribers(paper);
                        item.put("state", resultOf(toInt(p.get("userId")), toInt(paper.get("id"))) != null ? 1 : 0);
                        ended.add(item);
                    }
                }
                return Backend.ok("", ended);
            case "/pthUser/examSubscribe":
                return subscribe(p);
            case "/exam/submitExamResult":
                return submit(p);
            case "/exam/getUserExamResult":
                return result(p);
            case "/exam/getUserExamDetail":
                return userDetail(toInt(p.get("userId")), toInt(p.get("examType")));
            case "/exam/getUserExamRank":
                return top3(toInt(p.get("userId")), toInt(p.get("examId")), toDouble(p.get("score")));
            case "/exam/getExamTop10Audio":
                return Backend.ok("", ranking(toInt(p.get("examId")), 10));
            case "/exam/getMockExamTitle":
                Object list = titles.get(String.valueOf(toInt(p.get("examId"))));
                return list == null ? Backend.refuse("没有该模考的题目") : Backend.ok("", list);
            case "/pthUser/getUserExamScores":
                return scores(toInt(p.get("userId")), toInt(p.get("examId")));
            case "/pthUser/getUserReward":
                Object mine = rewards.get(p.get("phone"));
                return Backend.ok("", mine == null ? new ArrayList<Object>() : mine);
            default:
                return null;
        }
    }

    private Map<String, Object> withSubscribers(Map<String, Object> paper) {
        Map<String, Object> item = new LinkedHashMap<String, Object>(paper);
        List<Integer> users = subscribers.get(toInt(paper.get("id")));
        item.put("subscribe", users == null ? 0 : users.size());
        return item;
    }

    private Map<String, Object> subscribe(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        int examId = toInt(p.get("examId"));
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        List<Integer> users = subscribers.get(examId);
        if (users == null) {
            users = new ArrayList<Integer>();
            subscribers.put(examId, users);
        }
        if (!users.contains(userId)) {
            users.add(userId);
        }
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("subscribe", users.size());
        return Backend.ok("", r);
    }

    private Map<String, Object> submit(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("userId", userId);
        r.put("examId", toInt(p.get("examId")));
        r.put("examType", toInt(p.get("examType")));
        r.put("score", toDouble(p.get("score")));
        r.put("timeLong", toInt(p.get("timeLong")));
        r.put("result", p.get("result"));
        r.put("userName", p.get("userName"));
        r.put("picUrl", p.get("picUrl"));
        r.put("audioUrl", p.get("audioUrl"));
        Map<String, Object> old = resultOf(userId, toInt(p.get("examId")));
        if (old != null) {
            results.remove(old);
        }
        results.add(r);
        return Backend.ok("", "");
    }

    /** The user's submitted result of an exam, null when there is none. */
    synchronized Map<String, Object> resultOf(int userId, int examId) {
        for (Map<String, Object> r : results) {
            if (toInt(r.get("userId")) == userId && toInt(r.get("examId")) == examId) {
                return r;
            }
        }
        return null;
    }

    /** Everyone's entries of an exam, best first: the data file's earlier entries and the submitted results. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> entries(int examId) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        Object seeded = top10.get(String.valueOf(examId));
        if (seeded != null) {
            for (Object o : (List<Object>) seeded) {
                all.add(new LinkedHashMap<String, Object>((Map<String, Object>) o));
            }
        }
        for (Map<String, Object> r : results) {
            if (toInt(r.get("examId")) == examId) {
                all.add(new LinkedHashMap<String, Object>(r));
            }
        }
        Collections.sort(all, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(toDouble(b.get("score")), toDouble(a.get("score")));
            }
        });
        return all;
    }

    private List<Object> ranking(int examId, int max) {
        List<Object> list = new ArrayList<Object>();
        List<Map<String, Object>> all = entries(examId);
        for (int i = 0; i < all.size() && i < max; i++) {
            Map<String, Object> e = all.get(i);
            Map<String, Object> audio = new LinkedHashMap<String, Object>();
            audio.put("order", i + 1);
            audio.put("userName", e.get("userName"));
            audio.put("picUrl", e.get("picUrl"));
            audio.put("score", toDouble(e.get("score")));
            audio.put("audioUrl", e.get("audioUrl"));
            list.add(audio);
        }
        return list;
    }

    /** 1-based place of the user's result among the exam's entries, 0 when the user has none. */
    private int rankOf(int userId, int examId) {
        List<Map<String, Object>> all = entries(examId);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).containsKey("userId") && toInt(all.get(i).get("userId")) == userId) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Whether the score would be among the paper's best three: fewer than three others scored higher. */
    private Map<String, Object> top3(int userId, int examId, double score) {
        int higher = 0;
        for (Map<String, Object> e : entries(examId)) {
            boolean mine = e.containsKey("userId") && toInt(e.get("userId")) == userId;
            higher += !mine && toDouble(e.get("score")) > score ? 1 : 0;
        }
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("top3", higher < 3);
        return Backend.ok("", r);
    }

    private Map<String, Object> result(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        int examId = toInt(p.get("examId"));
        Map<String, Object> mine = resultOf(userId, examId);
        if (mine == null) {
            return Backend.refuse("没有该模考的成绩");
        }
        int entries = entries(examId).size();
        int rank = rankOf(userId, examId);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("score", toDouble(mine.get("score")));
        // the share of the other examinees who scored lower
        r.put("defeat", entries <= 1 ? 100.0 : (entries - rank) * 100.0 / (entries - 1));
        r.put("timeLong", toInt(mine.get("timeLong")));
        r.put("rank", rank);
        r.put("result", mine.get("result"));
        r.put("userAudios", ranking(examId, 10));
        return Backend.ok("", r);
    }

    /** The user's count, average, firsts and last rank over the kept results of the exam type (1 mock, 2 past exams). */
    private Map<String, Object> userDetail(int userId, int examType) {
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        int count = 0;
        int lead = 0;
        int lastRank = 0;
        double sum = 0;
        for (Map<String, Object> r : results) {
            if (toInt(r.get("userId")) == userId && toInt(r.get("examType")) == examType) {
                int rank = rankOf(userId, toInt(r.get("examId")));
                count++;
                sum += toDouble(r.get("score"));
                lead += rank == 1 ? 1 : 0;
                lastRank = rank;
            }
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("mockCount", count);
        info.put("mockAvgScore", count == 0 ? 0 : sum / count);
        // the same figures under the names the home page and the past-exam list read
        info.put("examCount", count);
        info.put("examAvgScore", count == 0 ? 0 : sum / count);
        info.put("leadCount", lead);
        info.put("rank", lastRank);
        return Backend.ok("", info);
    }

    private Map<String, Object> scores(int userId, int examId) {
        Map<String, Object> mine = resultOf(userId, examId);
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("score", mine == null ? 0 : toDouble(mine.get("score")));
        info.put("rank", rankOf(userId, examId));
        return Backend.ok("", info);
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0;
    }

    static int toInt(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return o == null ? 0 : (int) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return o == null ? 0 : Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Drops the user's results of the given exams. */
    synchronized void clear(int userId, List<Integer> examIds) {
        for (int i = results.size() - 1; i >= 0; i--) {
            Map<String, Object> r = results.get(i);
            if (toInt(r.get("userId")) == userId && examIds.contains(toInt(r.get("examId")))) {
                results.remove(i);
            }
        }
    }
}
