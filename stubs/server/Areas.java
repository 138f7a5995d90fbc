// Part of the replacement server (see StubServer): the Mandarin module's area lists, as its
// ApiService calls them (KetangApi, base-URL setting pth.courses.url; RetrofitClient on
// api.service.example and its test hosts): the public live courses of a sku by day, their
// subscriptions, the sku's system courses, its book pictures and its new-user welfare. The schedule
// (each course on a day counted from today), the courses, pictures and welfares come from the data
// file stubs/server/areas.json; subscriptions are kept while the server runs.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Handles the area paths (their own contexts, see {@link #serve}). */
final class Areas implements HttpHandler {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final List<Map<String, Object>> lives;
    private final List<Map<String, Object>> courses;
    private final Map<String, Object> books;
    private final Map<String, Object> welfares;
    /** live course id -> subscriptions made here. */
    private final Map<Integer, Integer> subscribed = new HashMap<Integer, Integer>();

    @SuppressWarnings("unchecked")
    private Areas(Map<String, Object> data) {
        lives = (List<Map<String, Object>>) data.get("lives");
        courses = (List<Map<String, Object>>) data.get("courses");
        books = (Map<String, Object>) data.get("books");
        welfares = (Map<String, Object>) data.get("welfares");
    }

    /** Registers the paths on the server. */
    @SuppressWarnings("unchecked")
    static void serve(HttpServer server) {
        Areas areas = new Areas((Map<String, Object>) Json.parse(StubServer.readDataFile("areas.json")));
        for (String path : new String[]{"/live/findToday", "/live/findRecent", "/live/getSubscribeNum",
                "/commodity/commodityAllList", "/commodity/getBookCommodityList", "/duiaApp/beginnerWelfare"}) {
            server.createContext(path, areas);
        }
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
        int sku = StubServer.toInt(p.get("skuId"));
        switch (path) {
            case "/live/findToday":
                return Backend.ok("", lives(sku, 0, 0));
            case "/live/findRecent":
                return Backend.ok("", lives(sku, 1, StubServer.toInt(p.get("day"))));
            case "/live/getSubscribeNum":
                return subscribe(StubServer.toInt(p.get("liveCourseId")));
            case "/commodity/commodityAllList":
                List<Object> found = new ArrayList<Object>();
                for (Map<String, Object> course : courses) {
                    if (StubServer.toInt(course.get("skuId")) == sku) {
                        found.add(course);
                    }
                }
                return Backend.ok("", found);
            case "/commodity/getBookCommodityList":
                Object pictures = books.get(String.valueOf(sku));
                if (pictures == null) {
                    return Backend.ok("", null);
                }
                Map<String, Object> list = new LinkedHashMap<String, Object>();
                list.put("bookCommodityList", pictures);
                return Backend.ok("", list);
            case "/duiaApp/beginnerWelfare":
                Object welfare = welfares.get(String.valueOf(sku));
                return Backend.ok("", welfare == null ? new ArrayList<Object>() : welfare);
            default:
                return null;
        }
    }

    /** The sku's live courses whose day (from today) lies in from..to, with their dates and counts. */
    private List<Object> lives(int sku, int from, int to) {
        long today = StubServer.today();
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> live : lives) {
            int day = StubServer.toInt(live.get("day"));
            if (StubServer.toInt(live.get("skuId")) == sku && day >= from && day <= to) {
                Map<String, Object> v = new LinkedHashMap<String, Object>(live);
                v.remove("day");
                v.put("startDate", today + day * DAY);
                v.put("subscribeNum", subscribers(live));
                out.add(v);
            }
        }
        return out;
    }

    private Map<String, Object> subscribe(int id) {
        for (Map<String, Object> live : lives) {
            if (StubServer.toInt(live.get("id")) == id) {
                Integer n = subscribed.get(id);
                subscribed.put(id, n == null ? 1 : n + 1);
                return Backend.ok("", String.valueOf(subscribers(live)));
            }
        }
        return Backend.refuse("没有这节直播");
    }

    /** Those of the data file and those made here. */
    private int subscribers(Map<String, Object> live) {
        Integer n = subscribed.get(StubServer.toInt(live.get("id")));
        return StubServer.toInt(live.get("subscribeNum")) + (n == null ? 0 : n);
    }

}
