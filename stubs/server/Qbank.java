// Part of the replacement for the app's own backend (see StubServer): the question bank of
// api.learning.example that com.example.duia.olqbank.api.QbankApi calls. The question sets come
// from the data file ("qbank"); each user's answers, open attempts and scores are kept while the
// server runs.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Question sets by level (201 middle, 200 primary, 118 child), subject ("1", "2") and tab
 * (0 key points, 1 chapters, 2 past papers, 3 homework). A user answers a set's questions one by
 * one; when the last one is answered the attempt is scored (right answers in per cent, rounded)
 * and kept as a record, and the next opening of the set starts a new attempt. The user id is the
 * app's account id, 0 for a user who is not logged in. All methods are synchronized: the HTTP
 * threads share one instance.
 */
final class Qbank {

    /** The tabs' count. */
    private static final int TABS = 4;

    /** A user's unfinished run through one set: question id -> the option index chosen. */
    private static final class Attempt {
        final Map<Integer, Integer> answers = new LinkedHashMap<Integer, Integer>();
        int correct;
    }

    /** One finished attempt. */
    private static final class Record {
        int setId;
        int score;
        int correct;
        int total;
        long time;
    }

    private final List<Object> levels;
    private final List<Map<String, Object>> sets;
    /** "userId:setId" -> the open attempt. */
    private final Map<String, Attempt> attempts = new HashMap<String, Attempt>();
    /** userId -> finished attempts, oldest first. */
    private final Map<Integer, List<Record>> records = new HashMap<Integer, List<Record>>();

    @SuppressWarnings("unchecked")
    Qbank(Map<String, Object> data) {
        Map<String, Object> qbank = (Map<String, Object>) data.get("qbank");
        levels = (List<Object>) qbank.get("levels");
        sets = (List<Map<String, Object>>) qbank.get("sets");
    }

    /** The sets of a level, subject and tab, each with the user's progress and scores. */
    synchronized Map<String, Object> sets(Map<String, String> p) {
        int levelId = toInt(p.get("levelId"), -1);
        String subject = trim(p.get("subject"));
        int tab = toInt(p.get("tab"), -1);
        int userId = toInt(p.get("userId"), 0);
        if (!knownLevel(levelId)) {
            return Backend.refuse("题库不存在");
        }
        if (!"1".equals(subject) && !"2".equals(subject)) {
            return Backend.refuse("科目不存在");
        }
        if (tab < 0 || tab >= TABS) {
            return Backend.refuse("参数错误");
        }
        List<Object> res = new ArrayList<Object>();
        for (Map<String, Object> set : sets) {
            if (!inLevelAndSubject(set, levelId, subject) || toInt(set.get("tab")) != tab) {
                continue;
            }
            int id = toInt(set.get("id"));
            Attempt open = attempts.get(userId + ":" + id);
            int lastScore = -1;
            int bestScore = -1;
            int times = 0;
            for (Record r : records(userId)) {
                if (r.setId == id) {
                    lastScore = r.score;
                    bestScore = Math.max(bestScore, r.score);
                    times++;
                }
            }
            Map<String, Object> s = new LinkedHashMap<String, Object>();
            s.put("id", id);
            s.put("title", set.get("title"));
            s.put("tab", tab);
            s.put("total", questionsOf(set).size());
            s.put("progress", open == null ? 0 : open.answers.size());
            s.put("lastScore", lastScore);
            s.put("bestScore", bestScore);
            s.put("times", times);
            res.add(s);
        }
        return Backend.ok("获取成功", res);
    }

    /** A set's questions without their answers, marked as answered in the user's open attempt. */
    synchronized Map<String, Object> questions(Map<String, String> p) {
        Map<String, Object> set = set(toInt(p.get("setId"), -1));
        if (set == null) {
            return Backend.refuse("题目不存在");
        }
        int userId = toInt(p.get("userId"), 0);
        Attempt open = attempts.get(userId + ":" + toInt(set.get("id")));
        List<Object> qs = new ArrayList<Object>();
        for (Map<String, Object> q : questionsOf(set)) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            int qid = toInt(q.get("id"));
            out.put("id", qid);
            out.put("stem", q.get("stem"));
            out.put("options", q.get("options"));
            out.put("answered", open != null && open.answers.containsKey(qid));
            qs.add(out);
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("id", set.get("id"));
        res.put("title", set.get("title"));
        res.put("tab", set.get("tab"));
        res.put("total", qs.size());
        res.put("progress", open == null ? 0 : open.answers.size());
        res.put("correctCount", open == null ? 0 : open.correct);
        res.put("questions", qs);
        return Backend.ok("获取成功", res);
    }

    /**
     * Checks one answer and keeps it in the user's open attempt (opened by the first answer);
     * after the set's last question the attempt is scored and closed.
     */
    synchronized Map<String, Object> answer(Map<String, String> p) {
        Map<String, Object> set = set(toInt(p.get("setId"), -1));
        if (set == null) {
            return Backend.refuse("题目不存在");
        }
        int questionId = toInt(p.get("questionId"), -1);
        Map<String, Object> question = null;
        for (Map<String, Object> q : questionsOf(set)) {
            if (toInt(q.get("id")) == questionId) {
                question = q;
            }
        }
        if (question == null) {
            return Backend.refuse("题目不存在");
        }
        int choice = toInt(p.get("choice"), -1);
        if (choice < 0 || choice >= ((List<?>) question.get("options")).size()) {
            return Backend.refuse("选项无效");
        }
        int userId = toInt(p.get("userId"), 0);
        int setId = toInt(set.get("id"));
        String key = userId + ":" + setId;
        Attempt open = attempts.get(key);
        if (open == null) {
            open = new Attempt();
            attempts.put(key, open);
        }
        if (open.answers.containsKey(questionId)) {
            return Backend.refuse("该题已作答");
        }
        int answer = toInt(question.get("answer"));
        boolean correct = choice == answer;
        open.answers.put(questionId, choice);
        if (correct) {
            open.correct++;
        }
        int total = questionsOf(set).size();
        boolean finished = open.answers.size() >= total;
        int score = -1;
        if (finished) {
            score = Math.round(open.correct * 100f / total);
            Record r = new Record();
            r.setId = setId;
            r.score = score;
            r.correct = open.correct;
            r.total = total;
            r.time = System.currentTimeMillis();
            records(userId).add(r);
            attempts.remove(key);
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("setId", setId);
        res.put("questionId", questionId);
        res.put("choice", choice);
        res.put("correct", correct);
        res.put("answer", answer);
        res.put("analysis", question.get("analysis"));
        res.put("progress", finished ? total : open.answers.size());
        res.put("total", total);
        res.put("correctCount", open.correct);
        res.put("finished", finished);
        res.put("score", score);
        return Backend.ok(correct ? "回答正确" : "回答错误", res);
    }

    /** The user's finished attempts at the sets of a level and subject, newest first. */
    synchronized Map<String, Object> records(Map<String, String> p) {
        int levelId = toInt(p.get("levelId"), -1);
        String subject = trim(p.get("subject"));
        if (!knownLevel(levelId)) {
            return Backend.refuse("题库不存在");
        }
        List<Record> mine = records(toInt(p.get("userId"), 0));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        List<Object> res = new ArrayList<Object>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            Record r = mine.get(i);
            Map<String, Object> set = set(r.setId);
            if (!inLevelAndSubject(set, levelId, subject)) {
                continue;
            }
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("setId", r.setId);
            out.put("title", set.get("title"));
            out.put("tab", set.get("tab"));
            out.put("score", r.score);
            out.put("correct", r.correct);
            out.put("total", r.total);
            out.put("time", format.format(new Date(r.time)));
            res.add(out);
        }
        return Backend.ok("获取成功", res);
    }

    private List<Record> records(int userId) {
        List<Record> list = records.get(userId);
        if (list == null) {
            list = new ArrayList<Record>();
            records.put(userId, list);
        }
        return list;
    }

    private boolean knownLevel(int levelId) {
        for (Object l : levels) {
            if (toInt(l) == levelId) {
                return true;
            }
        }
        return false;
    }

    private static boolean inLevelAndSubject(Map<String, Object> set, int levelId, String subject) {
        if (!subject.equals(String.valueOf(set.get("subject")))) {
            return false;
        }
        for (Object l : (List<?>) set.get("levels")) {
            if (toInt(l) == levelId) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> set(int id) {
        for (Map<String, Object> s : sets) {
            if (toInt(s.get("id")) == id) {
                return s;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> questionsOf(Map<String, Object> set) {
        return (List<Map<String, Object>>) set.get("questions");
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static int toInt(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : toInt(String.valueOf(o), 0);
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(trim(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
