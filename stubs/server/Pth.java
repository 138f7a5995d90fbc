// Part of the replacement for the app's own backends (see StubServer): the servers of the
// Mandarin module com.evdanix.app.pthcore, as its ApiService calls them (speech.example through
// MandarinApi, courses.example through KetangApi; the clients reach this server through their
// base-URL settings pth.speech.url / pth.courses.url / pth.catalog.url; the content packages' list
// is Packages'). The users' areas and the home page's video courses come from the data file ("pth"); sign-ins and the
// users' scores are kept while the server runs. No user holds the VIP service ("not paid") unless a test grants it (see Vip).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The Mandarin module's endpoints. Every answer is {"state", "stateInfo", "resInfo"} (state 0 =
 * done, 1 = refused). All methods are synchronized: the HTTP threads share one instance.
 */
final class Pth {

    private final List<Object> banners;
    private final List<Object> videos;
    private final Map<String, Object> areas;
    /** "userId:yyyy-MM-dd" of each day a user signed in on. */
    private final Set<String> signIns = new HashSet<String>();
    /** userId -> "groupId:contentId" -> best point (difficulty) score. */
    private final Map<Integer, Map<String, Double>> points = new HashMap<Integer, Map<String, Double>>();
    /** userId -> the JSON of the user's last smart-test report; testCount: reports submitted. */
    private final Map<Integer, String> testReports = new HashMap<Integer, String>();
    private int testCount;
    /** userId -> "groupId:contentId" -> [best exercise score, its time]. */
    private final Map<Integer, Map<String, double[]>> exercises = new HashMap<Integer, Map<String, double[]>>();

    @SuppressWarnings("unchecked")
    Pth(Map<String, Object> data) {
        Map<String, Object> pth = (Map<String, Object>) data.get("pth");
        banners = (List<Object>) pth.get("banners");
        videos = (List<Object>) pth.get("videos");
        areas = (Map<String, Object>) pth.get("areas");
    }

    /** Whether the path is one of these endpoints. */
    static boolean handles(String path) {
        return path.startsWith("/pthApp/") || path.startsWith("/pthUser/") || path.startsWith("/pth/")
                || path.startsWith("/area/") || path.equals("/appBanner/findBannerList")
                || path.equals("/appVideo/findCourseList");
    }

    synchronized Map<String, Object> handle(String path, Map<String, String> p) {
        if (path.equals("/pth/getVipService")) {
            return vipService(p);
        } else if (path.equals("/area/getUserArea")) {
            return userArea(p);
        } else if (path.equals("/pthUser/sign")) {
            return sign(p);
        } else if (path.equals("/pthUser/submitPointResult")) {
            return submitPoint(p);
        } else if (path.equals("/pthApp/getPointResult")) {
            return pointResults(p);
        } else if (path.equals("/appBanner/findBannerList")) {
            return bannerList(p);
        } else if (path.equals("/pthUser/submitTestResult")) {
            return submitTest(p);
        } else if (path.equals("/pthApp/getTestResult")) {
            return testResult(p);
        } else if (path.equals("/pthUser/submitExerciseResult")) {
            return submitExercise(p);
        } else if (path.equals("/pthApp/getExerciseResult")) {
            return exerciseResults(p);
        } else if (path.equals("/appVideo/findCourseList")) {
            return videoCourses(p);
        }
        return null;
    }

    /** The video courses of the sku, in the data file's order. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> videoCourses(Map<String, String> p) {
        List<Object> list = new ArrayList<Object>();
        for (Object o : videos) {
            if (StubServer.toInt(((Map<String, Object>) o).get("sku")) == toInt(p.get("skuId"))) {
                list.add(o);
            }
        }
        return Backend.ok("", list);
    }

    private Map<String, Object> vipService(Map<String, String> p) {
        if (toInt(p.get("userId")) <= 0) {
            return Backend.refuse("请先登录");
        }
        Map<String, Object> state = new LinkedHashMap<String, Object>();
        state.put("state", Vip.isVip(toInt(p.get("userId"))));
        return Backend.ok("", state);
    }

    private Map<String, Object> userArea(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        Object area = areas.get(p.get("appType"));
        if (area == null) {
            return Backend.refuse("没有该应用的专区");
        }
        return Backend.ok("", area);
    }

    private Map<String, Object> sign(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!signIns.add(userId + ":" + day)) {
            return Backend.refuse("今天已经签到过了");
        }
        return Backend.ok("签到成功", day);
    }

    private Map<String, Object> submitPoint(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        String key = toLong(p.get("groupId")) + ":" + toLong(p.get("contentId"));
        double score = toDouble(p.get("score"));
        Map<String, Double> mine = points.get(userId);
        if (mine == null) {
            mine = new LinkedHashMap<String, Double>();
            points.put(userId, mine);
        }
        Double best = mine.get(key);
        if (best == null || score > best) {
            mine.put(key, score);
        }
        return Backend.ok("", String.valueOf(mine.get(key)));
    }

    private Map<String, Object> pointResults(Map<String, String> p) {
        List<Object> res = new ArrayList<Object>();
        Map<String, Double> mine = points.get(toInt(p.get("userId")));
        if (mine != null) {
            for (Map.Entry<String, Double> e : mine.entrySet()) {
                String[] ids = e.getKey().split(":");
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("groupId", Long.parseLong(ids[0]));
                r.put("contentId", Long.parseLong(ids[1]));
                r.put("score", e.getValue());
                res.add(r);
            }
        }
        return Backend.ok("", res);
    }

    /** The banners of a product at one position of the app (2: the live list), from the data file. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> bannerList(Map<String, String> p) {
        List<Object> res = new ArrayList<Object>();
        for (Object o : banners) {
            Map<String, Object> b = (Map<String, Object>) o;
            if (toInt(String.valueOf(b.get("skuId"))) == toInt(p.get("skuId"))
                    && toInt(String.valueOf(b.get("position"))) == toInt(p.get("position"))) {
                res.add(b);
            }
        }
        return Backend.ok("", res);
    }

    /** A smart-test report: kept as the user's last one, and counted. */
    private Map<String, Object> submitTest(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        testReports.put(userId, p.get("result"));
        testCount++;
        return Backend.ok("", "");
    }

    /** How many smart tests were taken, and the user's last report (empty if none). */
    private Map<String, Object> testResult(Map<String, String> p) {
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("count", testCount);
        String mine = testReports.get(toInt(p.get("userId")));
        res.put("result", mine == null ? "" : mine);
        return Backend.ok("", res);
    }

    private Map<String, Object> submitExercise(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        String key = toLong(p.get("groupId")) + ":" + toLong(p.get("contentId"));
        double score = toDouble(p.get("score"));
        Map<String, double[]> mine = exercises.get(userId);
        if (mine == null) {
            mine = new LinkedHashMap<String, double[]>();
            exercises.put(userId, mine);
        }
        double[] best = mine.get(key);
        if (best == null || score > best[0]) {
            mine.put(key, new double[] {score, toInt(p.get("timeLong"))});
        }
        return Backend.ok("", String.valueOf(mine.get(key)[0]));
    }

    private Map<String, Object> exerciseResults(Map<String, String> p) {
        List<Object> res = new ArrayList<Object>();
        Map<String, double[]> mine = exercises.get(toInt(p.get("userId")));
        if (mine != null) {
            for (Map.Entry<String, double[]> e : mine.entrySet()) {
                String[] ids = e.getKey().split(":");
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("groupId", Long.parseLong(ids[0]));
                r.put("contentId", Long.parseLong(ids[1]));
                r.put("score", e.getValue()[0]);
                r.put("timeLong", (long) e.getValue()[1]);
                res.add(r);
            }
        }
        return Backend.ok("", res);
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long toLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
