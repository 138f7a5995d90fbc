// Part of the replacement server (see StubServer): the live-list API of com.evdanix.zhibo (its
// ApiClient on api.service.example, api.rd.service.example or api.test.service.example, by the
// module's environment) and the images of its ads (images.example). The ads and the schedule of
// live classes come from the data file stubs/server/zhibo.json (each class on a day counted from
// today); the users' subscriptions are kept while the server runs.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Handles the paths under /zhibo/ (registered as their own context by StubServer). Every API answer
 * is {"state", "stateInfo", "resInfo"} (state 0 = done, 1 = refused).
 * <pre>
 *   GET  /zhibo/ads        skuId, appType, position       the ads at that position of the tab
 *   GET  /zhibo/today      skuId, liveType                today's live classes, by start time
 *   GET  /zhibo/recent     skuId, liveType, days          those of the next days (1..days), by day and time
 *   POST /zhibo/subscribe  id, userId, liveType           turns the user's subscription on or off;
 *                                                         answers the class's subscriber count
 *   GET  /zhibo/ad/&lt;name&gt;.png                             an ad's image
 * </pre>
 */
final class Zhibo implements HttpHandler {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> lives = new ArrayList<Map<String, Object>>();
    /** "liveId:userId" of each subscription. */
    private final Set<String> subscriptions = new HashSet<String>();

    @SuppressWarnings("unchecked")
    Zhibo() {
        Map<String, Object> data = (Map<String, Object>) Json.parse(StubServer.readDataFile("zhibo.json"));
        for (Object o : (List<Object>) data.get("ads")) {
            ads.add((Map<String, Object>) o);
        }
        for (Object o : (List<Object>) data.get("lives")) {
            lives.add((Map<String, Object>) o);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/zhibo/ad/")) {
                byte[] png = image(path.substring(1));
                if (png == null) {
                    StubServer.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
                } else {
                    StubServer.send(ex, 200, "image/png", png);
                }
                return;
            }
            Map<String, String> p = StubServer.params(ex);
            Map<String, Object> reply;
            if (path.equals("/zhibo/ads")) {
                reply = ads(p);
            } else if (path.equals("/zhibo/today")) {
                reply = lives(p, 0, 0);
            } else if (path.equals("/zhibo/recent")) {
                reply = lives(p, 1, StubServer.toInt(p.get("days")));
            } else if (path.equals("/zhibo/subscribe")) {
                reply = subscribe(p);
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

    private synchronized Map<String, Object> ads(Map<String, String> p) {
        int sku = StubServer.toInt(p.get("skuId"));
        int appType = StubServer.toInt(p.get("appType"));
        int position = StubServer.toInt(p.get("position"));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> ad : ads) {
            if (StubServer.toInt(ad.get("skuId")) == sku && StubServer.toInt(ad.get("appType")) == appType
                    && StubServer.toInt(ad.get("position")) == position) {
                Map<String, Object> a = new LinkedHashMap<String, Object>();
                a.put("position", ad.get("position"));
                a.put("order", ad.get("order"));
                a.put("image", ad.get("image"));
                out.add(a);
            }
        }
        return Backend.ok("", out);
    }

    /** The classes of the sku and live type whose day (from today) lies in from..to. */
    private synchronized Map<String, Object> lives(Map<String, String> p, int from, int to) {
        int sku = StubServer.toInt(p.get("skuId"));
        int liveType = StubServer.toInt(p.get("liveType"));
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> live : lives) {
            int day = StubServer.toInt(live.get("day"));
            if (StubServer.toInt(live.get("skuId")) == sku && StubServer.toInt(live.get("liveType")) == liveType
                    && day >= from && day <= to) {
                found.add(live);
            }
        }
        Collections.sort(found, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int byDay = StubServer.toInt(a.get("day")) - StubServer.toInt(b.get("day"));
                return byDay != 0 ? byDay : String.valueOf(a.get("startTime")).compareTo(String.valueOf(b.get("startTime")));
            }
        });
        long today = StubServer.today();
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> live : found) {
            Map<String, Object> v = new LinkedHashMap<String, Object>(live);
            v.remove("day");
            v.put("startDate", today + StubServer.toInt(live.get("day")) * DAY);
            v.put("subscribeNum", subscribers(live));
            out.add(v);
        }
        return Backend.ok("", out);
    }

    private synchronized Map<String, Object> subscribe(Map<String, String> p) {
        int id = StubServer.toInt(p.get("id"));
        for (Map<String, Object> live : lives) {
            if (StubServer.toInt(live.get("id")) == id && StubServer.toInt(live.get("liveType")) == StubServer.toInt(p.get("liveType"))) {
                String key = id + ":" + StubServer.toInt(p.get("userId"));
                if (!subscriptions.remove(key)) {
                    subscriptions.add(key);
                }
                return Backend.ok("", subscribers(live));
            }
        }
        return Backend.refuse("没有这节直播");
    }

    /** The class's subscriber count: those of the data file and those made here. */
    private int subscribers(Map<String, Object> live) {
        int n = StubServer.toInt(live.get("subscribeNum"));
        String prefix = StubServer.toInt(live.get("id")) + ":";
        for (String s : subscriptions) {
            if (s.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /** A banner in the ad's colour, for an image path one of the ads names. */
    private synchronized byte[] image(String path) throws IOException {
        for (Map<String, Object> ad : ads) {
            if (path.equals(ad.get("image"))) {
                int rgb = Integer.parseInt(String.valueOf(ad.get("color")).substring(1), 16);
                BufferedImage img = new BufferedImage(345, 120, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < img.getHeight(); y++) {
                    for (int x = 0; x < img.getWidth(); x++) {
                        img.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                return out.toByteArray();
            }
        }
        return null;
    }

}
