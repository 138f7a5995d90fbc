// Part of the replacement server (see StubServer): the small modules' APIs. The score survey of
// com.evdanix.nps_sdk (its https base URL pointed here by -Dnps.api.url), the question-bank home's
// categories and their icons (com.evdanix.qbank), and the class activities of com.evdanix.ai_class
// with their pictures. The texts, categories and activities come from the data file
// stubs/server/modules.json; scores and the activities' joins are kept while the server runs.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Handles these paths (each prefix its own context). Every API answer is {"state", "stateInfo",
 * "resInfo"} (state 0 = done, 1 = refused).
 * <pre>
 *   POST /nps/findNpsShareList   appType                       the prompts and share texts of the app type
 *   POST /nps/submitMarkScore    appType, platform, deviceId, score (1..10), userId
 *                                keeps the latest score of each device and user; answers the
 *                                app type's score count and its net promoter score
 *   POST /tiku/resInfo           type                          the category groups, each with its categories
 *   GET  /tiku/qbank_tk&lt;code&gt;@2x.png                            a category's icon
 *   GET  /activity/getActivityList                             the class activities, their dates as of today
 *                                                              and their state (-1 over, 1 on, 2 not yet)
 *   GET  /activity/getActivityUrl activityId                   an open activity's page (counts a join)
 *   GET  /aiclass/&lt;name&gt;.png                                   an activity's picture
 *   GET  /aiclass/ppt/&lt;name&gt;                                   a class's slides (a file of the listed size)
 * </pre>
 */
final class Modules implements HttpHandler {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final List<Map<String, Object>> npsDocs;
    private final List<Map<String, Object>> tiku;
    private final List<Map<String, Object>> activities;
    private final List<Map<String, Object>> coursewares;
    /** "appType:deviceId:userId" -> the latest score. */
    private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
    /** activity id -> joins since the server started. */
    private final Map<Integer, Integer> joins = new HashMap<Integer, Integer>();

    /** Adds the modules' contexts to the server. */
    static void register(HttpServer server) {
        Modules m = new Modules();
        for (String prefix : new String[]{"/nps/", "/tiku/", "/activity/", "/aiclass/"}) {
            server.createContext(prefix, m);
        }
    }

    @SuppressWarnings("unchecked")
    private Modules() {
        Map<String, Object> data = (Map<String, Object>) Json.parse(StubServer.readDataFile("modules.json"));
        npsDocs = (List<Map<String, Object>>) data.get("nps");
        tiku = (List<Map<String, Object>>) data.get("tiku");
        activities = (List<Map<String, Object>>) data.get("classActivities");
        coursewares = (List<Map<String, Object>>) data.get("coursewares");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith(".png")) {
                byte[] png = image(path);
                if (png == null) {
                    StubServer.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
                } else {
                    StubServer.send(ex, 200, "image/png", png);
                }
                return;
            }
            if (path.startsWith("/aiclass/ppt/")) {
                byte[] file = courseware(path);
                if (file == null) {
                    StubServer.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
                } else {
                    StubServer.send(ex, 200, "application/vnd.openxmlformats-officedocument.presentationml.presentation", file);
                }
                return;
            }
            Map<String, String> p = StubServer.params(ex);
            Map<String, Object> reply;
            if (path.equals("/nps/findNpsShareList")) {
                reply = shareDoc(p);
            } else if (path.equals("/nps/submitMarkScore")) {
                reply = submitScore(p);
            } else if (path.equals("/tiku/resInfo")) {
                reply = categories(p);
            } else if (path.equals("/activity/getActivityList")) {
                reply = activityList();
            } else if (path.equals("/activity/getActivityUrl")) {
                reply = activityUrl(p);
            } else {
                StubServer.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
                return;
            }
            StubServer.json(ex, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            StubServer.send(ex, 500, "text/plain; charset=utf-8", "server error".getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- score survey

    private Map<String, Object> npsDoc(int appType) {
        for (Map<String, Object> doc : npsDocs) {
            if (StubServer.toInt(doc.get("appType")) == appType) {
                return doc;
            }
        }
        return null;
    }

    private Map<String, Object> shareDoc(Map<String, String> p) {
        Map<String, Object> doc = npsDoc(StubServer.toInt(p.get("appType")));
        if (doc == null) {
            return Backend.refuse("未配置分享文案");
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>(doc);
        res.remove("appType");
        return Backend.ok("获取成功", res);
    }

    private synchronized Map<String, Object> submitScore(Map<String, String> p) {
        int appType = StubServer.toInt(p.get("appType"));
        int score = StubServer.toInt(p.get("score"));
        String deviceId = p.get("deviceId") == null ? "" : p.get("deviceId").trim();
        if (npsDoc(appType) == null) {
            return Backend.refuse("应用类型不存在");
        }
        if (score < 1 || score > 10) {
            return Backend.refuse("分数无效");
        }
        if (deviceId.isEmpty()) {
            return Backend.refuse("设备号为空");
        }
        scores.put(appType + ":" + deviceId + ":" + StubServer.toInt(p.get("userId")), score);
        int count = 0;
        int promoters = 0;
        int detractors = 0;
        for (Map.Entry<String, Integer> e : scores.entrySet()) {
            if (e.getKey().startsWith(appType + ":")) {
                count++;
                if (e.getValue() >= 9) {
                    promoters++;
                } else if (e.getValue() <= 6) {
                    detractors++;
                }
            }
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("score", score);
        res.put("count", count);
        res.put("nps", Math.round((promoters - detractors) * 100f / count));
        return Backend.ok("提交成功", res);
    }

    // ---------------------------------------------------------------- question-bank categories

    @SuppressWarnings("unchecked")
    private Map<String, Object> categories(Map<String, String> p) {
        int type = StubServer.toInt(p.get("type"));
        List<Object> res = new ArrayList<Object>();
        int id = 0;
        for (Map<String, Object> group : tiku) {
            if (StubServer.toInt(group.get("type")) != type) {
                continue;
            }
            int code = StubServer.toInt(group.get("dicCode"));
            StringBuilder ids = new StringBuilder();
            List<Object> childs = new ArrayList<Object>();
            for (Map<String, Object> c : (List<Map<String, Object>>) group.get("childs")) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(StubServer.toInt(c.get("dicCode")));
                Map<String, Object> child = new LinkedHashMap<String, Object>();
                child.put("dicCode", StubServer.toInt(c.get("dicCode")));
                child.put("dicName", c.get("dicName"));
                child.put("parentId", code);
                childs.add(child);
            }
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("id", ++id);
            out.put("dicCode", code);
            out.put("dicName", group.get("dicName"));
            out.put("childses_ids", ids.toString());
            out.put("childses", childs);
            res.add(out);
        }
        if (res.isEmpty()) {
            return Backend.refuse("题库分类不存在");
        }
        return Backend.ok("获取成功", res);
    }

    // ---------------------------------------------------------------- class activities

    private synchronized Map<String, Object> activityList() {
        long today = StubServer.today();
        long now = System.currentTimeMillis();
        List<Object> res = new ArrayList<Object>();
        for (Map<String, Object> a : activities) {
            long start = today + StubServer.toInt(a.get("startDay")) * DAY;
            long end = today + (StubServer.toInt(a.get("endDay")) + 1) * DAY - 1;
            int id = StubServer.toInt(a.get("id"));
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("id", id);
            out.put("title", a.get("title"));
            out.put("activityPic", a.get("activityPic"));
            out.put("partakeNum", StubServer.toInt(a.get("partakeNum")) + (joins.containsKey(id) ? joins.get(id) : 0));
            out.put("startDate", start);
            out.put("endDate", end);
            out.put("actionStatus", now < start ? 2 : now > end ? -1 : 1);
            res.add(out);
        }
        return Backend.ok("获取成功", res);
    }

    private synchronized Map<String, Object> activityUrl(Map<String, String> p) {
        int id = StubServer.toInt(p.get("activityId"));
        for (Map<String, Object> a : activities) {
            if (StubServer.toInt(a.get("id")) == id) {
                if (System.currentTimeMillis() < StubServer.today() + StubServer.toInt(a.get("startDay")) * DAY) {
                    return Backend.refuse("活动还未开始");
                }
                joins.put(id, (joins.containsKey(id) ? joins.get(id) : 0) + 1);
                return Backend.ok("获取成功", a.get("url"));
            }
        }
        return Backend.refuse("活动不存在");
    }

    /** A listed courseware file: its size in bytes, each byte from its position. */
    private byte[] courseware(String path) {
        for (Map<String, Object> c : coursewares) {
            if (path.equals("/" + c.get("path"))) {
                // Unlike a real .pptx, which starts with the zip signature, this file is only a
                // byte pattern: each byte is (i * 31 + 7) cut to 8 bits, so byte 0 is 7 and byte 1
                // is 38. Only its length matches the listed "size", even though it is sent as a
                // presentation.
                byte[] file = new byte[StubServer.toInt(c.get("size"))];
                for (int i = 0; i < file.length; i++) {
                    file[i] = (byte) (i * 31 + 7);
                }
                return file;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- images

    /** A category's icon (in a colour of its code) or an activity's picture (in its colour). */
    @SuppressWarnings("unchecked")
    private byte[] image(String path) throws IOException {
        int rgb = -1;
        int w = 110;
        int h = 110;
        if (path.startsWith("/tiku/qbank_tk") && path.endsWith("@2x.png")) {
            int code = StubServer.toInt(path.substring("/tiku/qbank_tk".length(), path.length() - "@2x.png".length()));
            for (Map<String, Object> group : tiku) {
                for (Map<String, Object> c : (List<Map<String, Object>>) group.get("childs")) {
                    if (StubServer.toInt(c.get("dicCode")) == code) {
                        rgb = java.awt.Color.HSBtoRGB((code % 10) / 10f, 0.5f, 0.9f) & 0xffffff;
                    }
                }
            }
        } else {
            for (Map<String, Object> a : activities) {
                if (path.equals("/" + a.get("activityPic"))) {
                    rgb = Integer.parseInt(String.valueOf(a.get("color")).substring(1), 16);
                    w = 345;
                    h = 150;
                }
            }
        }
        if (rgb < 0) {
            return null;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

}
