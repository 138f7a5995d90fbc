// Part of the replacement server (see StubServer): the Mandarin module's VIP service as its member,
// buy and order pages call it (courses.example through KetangApi, speech.example through
// MandarinApi, catalog.example through ItemApi, each pointed here by its base-URL setting), and the
// payment service that the payment module asks for an order's pay details (pay.company.example, by
// the hosts file). Products, coupons, a VIP's book parcels and the share texts come from vip.json
// beside the data file; orders, study time and the users' coupons are kept while the server runs.
// (The mock exam, its bookings, the server time and the real exams are Mock's and PthExams'.)
// No user is a VIP and no order is ever paid, unless a test grants a user the VIP service with
// grant(userId).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Answers the paths below (each registered as its own context; any longer path under one of them
 * goes on to the main router). API answers are {"state", "stateInfo", "resInfo"} (state 0 = done),
 * the order service's {"code", "message", "data"} (code 0 = done).
 * <pre>
 *   /commodity/getVipServiceCommodity  skuId                     the VIP products
 *   /bookOrder/user/create             p (the order's JSON, sealed with DES as the app seals it)
 *   /bookOrder/updatePayType           id, payType, userId       the pay type of the user's order
 *   /bookOrder/payDetails              orderId                   pay details (pay.company.example)
 *   /bookOrder/wxPayPackage            orderId                   refused: no WeChat merchant
 *   /pthUser/getUserDiscount           userId                    the user's best usable coupon
 *   /order/discount/list               userId, page, pageSize    the user's coupons
 *   /pthUser/uploadUserLearnTime       userId, learnTime (s)     adds study time to today
 *   /pthUser/getUserLearnDetail        userId                    study time today, in all, days
 *   /area/getUserBookMail              userId                    a VIP's book parcels
 *   /appShare/findCommonShareList      appType, shareTypeId      share texts
 *   /appShare/findForceShareList       appType, shareTypeId      the same, for a share that unlocks
 * </pre>
 */
public final class Vip implements HttpHandler {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /** The key the app's VipPayPresenter seals an order with. */
    private static final String ORDER_KEY = "YOUR_DES_KEY";
    /** The users granted the VIP service, in a system property: Robolectric's sandboxes share it. */
    private static final String GRANTS = "server.Vip.users";

    private static final List<String> PATHS = Arrays.asList("/commodity/getVipServiceCommodity",
            "/bookOrder/user/create", "/bookOrder/updatePayType", "/bookOrder/payDetails",
            "/bookOrder/wxPayPackage", "/pthUser/getUserDiscount", "/order/discount/list",
            "/pthUser/uploadUserLearnTime", "/pthUser/getUserLearnDetail", "/area/getUserBookMail",
            "/appShare/findCommonShareList", "/appShare/findForceShareList");

    private final HttpHandler next;
    private final Map<String, Object> data;
    /** order id -> order. */
    private final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<Integer, Map<String, Object>>();
    /** userId -> the time the user was first handed the coupons (they run from then). */
    private final Map<Integer, Long> couponsSince = new HashMap<Integer, Long>();
    /** userId -> "yyyy-MM-dd" -> seconds studied that day. */
    private final Map<Integer, Map<String, Long>> study = new HashMap<Integer, Map<String, Long>>();

    @SuppressWarnings("unchecked")
    private Vip(HttpHandler next) {
        this.next = next;
        data = (Map<String, Object>) Json.parse(StubServer.readDataFile("vip.json"));
    }

    /** Registers these paths on the server; other paths under them go on to next. */
    static void register(HttpServer server, HttpHandler next) {
        Vip vip = new Vip(next);
        for (String path : PATHS) {
            server.createContext(path, vip);
        }
    }

    /** For tests: the user holds the VIP service from now on (for every server of this JVM). */
    public static void grant(int userId) {
        synchronized (System.getProperties()) {
            System.setProperty(GRANTS, System.getProperty(GRANTS, ",") + userId + ",");
        }
    }

    /** Whether a test has granted the user the VIP service. */
    static boolean isVip(int userId) {
        return userId > 0 && System.getProperty(GRANTS, ",").contains("," + userId + ",");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!PATHS.contains(path)) {
            next.handle(ex);
            return;
        }
        try {
            Map<String, String> p = StubServer.params(ex);
            StubServer.json(ex, answer(path, p));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "server error".getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    private synchronized Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.equals("/commodity/getVipServiceCommodity")) {
            return Backend.ok("", data.get("products"));
        } else if (path.equals("/bookOrder/user/create")) {
            return createOrder(p);
        } else if (path.equals("/bookOrder/updatePayType")) {
            return updatePayType(p);
        } else if (path.equals("/bookOrder/payDetails")) {
            return payDetails(p);
        } else if (path.equals("/bookOrder/wxPayPackage")) {
            return Backend.refuse("暂不支持微信支付");
        } else if (path.equals("/pthUser/getUserDiscount")) {
            return userDiscount(p);
        } else if (path.equals("/order/discount/list")) {
            return discountList(p);
        } else if (path.equals("/pthUser/uploadUserLearnTime")) {
            return uploadLearnTime(p);
        } else if (path.equals("/pthUser/getUserLearnDetail")) {
            return learnDetail(p);
        } else if (path.equals("/area/getUserBookMail")) {
            return bookMails(p);
        }
        return share(p);
    }

    // ---------------------------------------------------------------- orders and their payment

    @SuppressWarnings("unchecked")
    private Map<String, Object> createOrder(Map<String, String> p) {
        Map<String, Object> order;
        try {
            order = (Map<String, Object>) Json.parse(unseal(p.get("p")));
        } catch (RuntimeException e) {
            return itemRefuse("订单参数无效");
        }
        int userId = toInt(order.get("userId"));
        Map<String, Object> product = product(String.valueOf(order.get("comId")));
        if (userId <= 0) {
            return itemRefuse("请先登录");
        }
        if (product == null) {
            return itemRefuse("商品不存在");
        }
        int id = 70001 + orders.size();
        long now = System.currentTimeMillis();
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("id", id);
        o.put("orderNum", "VIP" + id);
        o.put("payNum", "VIP" + id);
        o.put("programId", String.valueOf(product.get("id")));
        o.put("programName", product.get("title"));
        o.put("costPrice", String.valueOf(product.get("price")));
        o.put("realpayPrice", String.valueOf(product.get("price")));
        o.put("coverUrl", product.get("coverUrl"));
        o.put("payStatus", "0");
        o.put("payType", "");
        o.put("source", String.valueOf(order.get("source")));
        o.put("os", String.valueOf(order.get("os")));
        o.put("userId", String.valueOf(userId));
        o.put("creator", userId);
        o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now)));
        orders.put(id, o);
        return itemOk(o);
    }

    private Map<String, Object> updatePayType(Map<String, String> p) {
        Map<String, Object> order = orders.get(toInt(p.get("id")));
        String payType = p.get("payType");
        if (order == null || !String.valueOf(toInt(p.get("userId"))).equals(order.get("userId"))) {
            return itemRefuse("订单不存在");
        }
        if (!"pay_type_zfb".equals(payType) && !"pay_type_wxzf".equals(payType)) {
            return itemRefuse("不支持的支付方式");
        }
        order.put("payType", payType);
        return itemOk(null);
    }

    /** What the payment service needs of an unpaid order: its goods, price and number. */
    private Map<String, Object> payDetails(Map<String, String> p) {
        Map<String, Object> order = orders.get(toInt(p.get("orderId")));
        if (order == null || order.get("payType").equals("")) {
            return Backend.refuse("订单不存在或未选择支付方式");
        }
        Map<String, Object> details = new LinkedHashMap<String, Object>();
        details.put("programName", order.get("programName"));
        details.put("price", order.get("realpayPrice"));
        details.put("payNum", order.get("payNum"));
        return Backend.ok("", details);
    }

    // ---------------------------------------------------------------- coupons

    /** The user's coupons, from vip.json, running from the user's first ask; none is ever used. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> coupons(int userId) {
        Long since = couponsSince.get(userId);
        if (since == null) {
            since = System.currentTimeMillis();
            couponsSince.put(userId, since);
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object o : (List<Object>) data.get("coupons")) {
            Map<String, Object> c = (Map<String, Object>) o;
            Map<String, Object> coupon = new LinkedHashMap<String, Object>();
            coupon.put("name", c.get("name"));
            coupon.put("money", c.get("money"));
            coupon.put("discount", String.valueOf(toInt(c.get("money"))));
            coupon.put("startDate", since);
            coupon.put("endDate", since + toInt(c.get("days")) * DAY);
            coupon.put("commodId", c.get("commodId"));
            coupon.put("skuId", c.get("skuId"));
            out.add(coupon);
        }
        return out;
    }

    /** The coupon worth most that is still valid; status 1 = usable. */
    private Map<String, Object> userDiscount(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> best = null;
        for (Map<String, Object> c : coupons(userId)) {
            if (toLong(c.get("endDate")) >= now
                    && (best == null || toDouble(c.get("money")) > toDouble(best.get("money")))) {
                best = c;
            }
        }
        if (best == null) {
            return Backend.refuse("没有可用的优惠券");
        }
        Map<String, Object> discount = new LinkedHashMap<String, Object>();
        discount.put("money", best.get("money"));
        discount.put("startDate", best.get("startDate"));
        discount.put("endDate", best.get("endDate"));
        discount.put("status", 1);
        return Backend.ok("", discount);
    }

    /** status 0 = unused (its dates tell whether it has run out). */
    private Map<String, Object> discountList(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        int page = Math.max(1, toInt(p.get("page")));
        int size = Math.max(1, toInt(p.get("pageSize")));
        List<Map<String, Object>> all = coupons(userId);
        List<Object> out = new ArrayList<Object>();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            Map<String, Object> c = new LinkedHashMap<String, Object>(all.get(i));
            c.remove("money");
            c.put("status", 0);
            out.add(c);
        }
        return Backend.ok("", out);
    }

    // ---------------------------------------------------------------- study time

    private Map<String, Object> uploadLearnTime(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        long seconds = toLong(p.get("learnTime"));
        if (userId <= 0 || seconds < 0) {
            return Backend.refuse("参数错误");
        }
        Map<String, Long> days = study.get(userId);
        if (days == null) {
            days = new HashMap<String, Long>();
            study.put(userId, days);
        }
        String today = today();
        days.put(today, (days.containsKey(today) ? days.get(today) : 0L) + seconds);
        return Backend.ok("", String.valueOf(days.get(today)));
    }

    private Map<String, Object> learnDetail(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        Map<String, Long> days = study.get(userId);
        long total = 0;
        if (days != null) {
            for (long s : days.values()) {
                total += s;
            }
        }
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("learnLengthToday", days != null && days.containsKey(today()) ? days.get(today()) : 0L);
        detail.put("learnLengthTotal", total);
        detail.put("learnDayTotal", days == null ? 0 : days.size());
        return Backend.ok("", detail);
    }

    // ---------------------------------------------------------------- parcels and shares

    /** The VIP service ships its books: a VIP's parcels are those of vip.json; others have none. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> bookMails(Map<String, String> p) {
        int userId = toInt(p.get("userId"));
        if (userId <= 0) {
            return Backend.refuse("请先登录");
        }
        List<Object> mails = new ArrayList<Object>();
        if (isVip(userId)) {
            for (Object o : (List<Object>) data.get("bookMails")) {
                Map<String, Object> mail = new LinkedHashMap<String, Object>((Map<String, Object>) o);
                mail.put("payNum", "BOOK" + mail.get("id") + "-" + userId);
                mails.add(mail);
            }
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("mailList", mails);
        return Backend.ok("", res);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> share(Map<String, String> p) {
        int type = toInt(p.get("shareTypeId"));
        for (Object o : (List<Object>) data.get("shares")) {
            Map<String, Object> s = (Map<String, Object>) o;
            if (toInt(s.get("shareTypeId")) == type) {
                Map<String, Object> res = new LinkedHashMap<String, Object>(s);
                res.put("appId", toInt(p.get("appType")));
                return Backend.ok("", res);
            }
        }
        return Backend.refuse("该分享未开通");
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("unchecked")
    private Map<String, Object> product(String id) {
        for (Object o : (List<Object>) data.get("products")) {
            Map<String, Object> product = (Map<String, Object>) o;
            if (String.valueOf(toInt(product.get("id"))).equals(id)) {
                return product;
            }
        }
        return null;
    }

    /** The order's JSON from its sealed form: Base64 of DES (ECB, PKCS5) under the key's first 8 bytes. */
    private static String unseal(String sealed) {
        try {
            DESKeySpec spec = new DESKeySpec(ORDER_KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
            return new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not a sealed order", e);
        }
    }

    private static Map<String, Object> itemOk(Object data) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("code", 0);
        r.put("message", "");
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> itemRefuse(String message) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("code", 1);
        r.put("message", message);
        r.put("data", null);
        return r;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static int toInt(Object o) {
        return (int) toDouble(o);
    }

    private static long toLong(Object o) {
        return (long) toDouble(o);
    }

    private static double toDouble(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
