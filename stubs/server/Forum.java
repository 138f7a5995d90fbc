// Part of the replacement for the app's own backend (see StubServer): the forum of
// bbs.learning.example that com.evdanix.kj.kjb (TopicRequest, UrlBuilder) calls. Topics and their
// first replies come from the data file ("forum"); replies, views, zans and collections are kept
// while the server runs.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The forum's topics. Floor 1 of a topic is its author's post; replies take floors 2, 3, ...
 * All methods are synchronized: the HTTP threads share one instance.
 */
final class Forum {

    /** Replies on one page of a topic. */
    static final int PAGE_SIZE = 20;

    /** The emoji the app sends in text: "[emoji_001]" .. "[emoji_103]". */
    private static final Pattern EMOJI = Pattern.compile("\\[emoji_(\\d{3})\\]");

    private static final class Topic {
        int id;
        String title;
        String content;
        String username;
        int userId;
        String date;
        int categoryId;
        List<String> images = new ArrayList<String>();
        boolean closed;
        int baseUpNum;
        int baseCollectCount;
        List<Integer> related = new ArrayList<Integer>();
        int viewNum;
        final Set<Integer> zans = new LinkedHashSet<Integer>();
        final Set<Integer> collects = new LinkedHashSet<Integer>();
        final List<Reply> replies = new ArrayList<Reply>();
    }

    private static final class Reply {
        int id;
        int floorNo;
        int userId;
        String username;
        /** Safe HTML (see {@link #replyHtml}). */
        String html;
        String date;
        int type;
        int replyId;
        int replyFloorNo;
        String replyUserName = "";
        int voiceSeconds;
        int picCount;
    }

    private final Backend backend;
    private final Map<Integer, Topic> topics = new LinkedHashMap<Integer, Topic>();
    private int nextReplyId = 1;

    Forum(Map<String, Object> data, Backend backend) {
        this.backend = backend;
        Map<?, ?> forum = (Map<?, ?>) data.get("forum");
        if (forum == null) {
            return;
        }
        for (Object o : (List<?>) forum.get("topics")) {
            Map<?, ?> m = (Map<?, ?>) o;
            Topic t = new Topic();
            t.id = toInt(m.get("id"));
            t.title = str(m.get("title"));
            StringBuilder content = new StringBuilder();
            for (Object para : (List<?>) m.get("content")) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(str(para));
            }
            t.content = content.toString();
            t.username = str(m.get("username"));
            t.userId = toInt(m.get("userId"));
            t.date = str(m.get("date"));
            t.categoryId = toInt(m.get("categoryId"));
            if (m.get("images") != null) {
                for (Object img : (List<?>) m.get("images")) {
                    t.images.add(str(img));
                }
            }
            t.closed = Boolean.TRUE.equals(m.get("closed"));
            t.baseUpNum = toInt(m.get("upNum"));
            t.baseCollectCount = toInt(m.get("collectCount"));
            t.viewNum = toInt(m.get("viewNum"));
            if (m.get("related") != null) {
                for (Object id : (List<?>) m.get("related")) {
                    t.related.add(toInt(id));
                }
            }
            if (m.get("replies") != null) {
                for (Object r : (List<?>) m.get("replies")) {
                    Map<?, ?> rm = (Map<?, ?>) r;
                    Reply reply = new Reply();
                    reply.id = nextReplyId++;
                    reply.floorNo = t.replies.size() + 2;
                    reply.userId = toInt(rm.get("userId"));
                    reply.username = str(rm.get("username"));
                    reply.html = replyHtml(str(rm.get("content")));
                    reply.date = str(rm.get("date"));
                    t.replies.add(reply);
                }
            }
            topics.put(t.id, t);
        }
    }

    // ---------------------------------------------------------------- API (JSON)

    /** /topic/info: userId, topicId. The topic's head facts; counts one view. */
    synchronized Map<String, Object> info(Map<String, String> p) {
        Topic t = topics.get(toInt(p.get("topicId"), -1));
        if (t == null) {
            return Backend.refuse("帖子不存在");
        }
        t.viewNum++;
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("id", t.id);
        r.put("title", t.title);
        r.put("username", t.username);
        r.put("date", t.date);
        r.put("categoryId", t.categoryId);
        r.put("images", new ArrayList<Object>(t.images));
        r.put("viewNum", t.viewNum);
        r.put("replyNum", t.replies.size());
        return Backend.ok("获取成功", r);
    }

    /** /topic/content: userId, topicId, appType. The topic shaped as the app's PostsContent. */
    synchronized Map<String, Object> content(Map<String, String> p) {
        Topic t = topics.get(toInt(p.get("topicId"), -1));
        if (t == null) {
            return Backend.refuse("帖子不存在");
        }
        int userId = toInt(p.get("userId"), 0);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("id", t.id);
        r.put("title", t.title);
        r.put("content", t.content);
        r.put("images", new ArrayList<Object>(t.images));
        r.put("username", t.username);
        r.put("userId", t.userId);
        r.put("userImage", "");
        r.put("date", t.date);
        r.put("audio", "");
        r.put("audioSecond", "");
        r.put("replyNum", t.replies.size());
        r.put("upNum", t.baseUpNum + t.zans.size());
        r.put("upYet", t.zans.contains(userId) ? 1 : 0);
        r.put("categoryId", t.categoryId);
        r.put("top", 0);
        r.put("groupId", 0);
        r.put("type", 0);
        r.put("collectCount", t.baseCollectCount + t.collects.size());
        r.put("isCollect", t.collects.contains(userId) ? 1 : 0);
        r.put("postType", 0);
        r.put("gangsType", 0);
        return Backend.ok("获取成功", r);
    }

    /**
     * /topic/reply: userId, topicId, content (HTML-escaped by the app, line breaks as &lt;br/&gt;),
     * type (0 = to the topic, 2 = to a reply's author), floorNo, replyId (the reply answered),
     * voiceSeconds, picCount.
     */
    synchronized Map<String, Object> reply(Map<String, String> p) {
        Topic t = topics.get(toInt(p.get("topicId"), -1));
        if (t == null) {
            return Backend.refuse("帖子不存在");
        }
        int userId = toInt(p.get("userId"), 0);
        String username = backend.username(userId);
        if (username == null) {
            return Backend.refuse("请先登录");
        }
        if (t.closed) {
            return Backend.refuse("此帖已暂停回复！");
        }
        String content = p.get("content") == null ? "" : p.get("content").trim();
        if (content.isEmpty()) {
            return Backend.refuse("内容不能为空");
        }
        Reply target = null;
        int replyId = toInt(p.get("replyId"), 0);
        if (replyId != 0) {
            for (Reply r : t.replies) {
                if (r.id == replyId) {
                    target = r;
                }
            }
            if (target == null) {
                return Backend.refuse("回复的楼层不存在");
            }
        }
        Reply r = new Reply();
        r.id = nextReplyId++;
        r.floorNo = t.replies.size() + 2;
        r.userId = userId;
        r.username = username;
        r.html = replyHtml(content);
        r.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        r.type = toInt(p.get("type"), 0);
        r.voiceSeconds = toInt(p.get("voiceSeconds"), 0);
        r.picCount = toInt(p.get("picCount"), 0);
        if (target != null) {
            r.replyId = target.id;
            r.replyFloorNo = target.floorNo;
            r.replyUserName = target.username;
        }
        t.replies.add(r);
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("id", r.id);
        res.put("topicId", t.id);
        res.put("floorNo", r.floorNo);
        res.put("userId", r.userId);
        res.put("username", r.username);
        res.put("content", r.html);
        res.put("date", r.date);
        res.put("type", r.type);
        res.put("replyFloorNo", r.replyFloorNo);
        res.put("replyId", r.replyId);
        return Backend.ok("回复成功", res);
    }

    /** /topic/zan: userId, topicId. One zan per user and topic. */
    synchronized Map<String, Object> zan(Map<String, String> p) {
        Topic t = topics.get(toInt(p.get("topicId"), -1));
        if (t == null) {
            return Backend.refuse("帖子不存在");
        }
        int userId = toInt(p.get("userId"), 0);
        if (backend.username(userId) == null) {
            return Backend.refuse("请先登录");
        }
        if (!t.zans.add(userId)) {
            return Backend.refuse("您已经赞过了");
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("topicId", t.id);
        res.put("upNum", t.baseUpNum + t.zans.size());
        res.put("upYet", 1);
        return Backend.ok("点赞成功", res);
    }

    /** /topic/collect: userId, topicId, collect (1 = add to the user's collection, 0 = take out). */
    synchronized Map<String, Object> collect(Map<String, String> p) {
        Topic t = topics.get(toInt(p.get("topicId"), -1));
        if (t == null) {
            return Backend.refuse("帖子不存在");
        }
        int userId = toInt(p.get("userId"), 0);
        if (backend.username(userId) == null) {
            return Backend.refuse("请先登录");
        }
        boolean collect = toInt(p.get("collect"), 1) == 1;
        if (collect) {
            t.collects.add(userId);
        } else {
            t.collects.remove(userId);
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("topicId", t.id);
        res.put("collectCount", t.baseCollectCount + t.collects.size());
        res.put("isCollect", t.collects.contains(userId) ? 1 : 0);
        return Backend.ok(collect ? "收藏成功" : "已取消收藏", res);
    }

    // ---------------------------------------------------------------- pages (HTML)

    /**
     * GET /topic/page?topicId=&onlyAuthor=&page=: the topic with one page of its replies, or null
     * for an unknown topic. Each reply links "kjb://reply?..." (the app answers that reply);
     * related topics link their own pages.
     */
    synchronized String page(Map<String, String> q, String base) {
        Topic t = topics.get(toInt(q.get("topicId"), -1));
        if (t == null) {
            return null;
        }
        int onlyAuthor = toInt(q.get("onlyAuthor"), 0) == 1 ? 1 : 0;
        List<Reply> shown = new ArrayList<Reply>();
        for (Reply r : t.replies) {
            if (onlyAuthor == 0 || r.userId == t.userId) {
                shown.add(r);
            }
        }
        int pages = Math.max(1, (shown.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int page = Math.min(Math.max(toInt(q.get("page"), 1), 1), pages);

        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(esc(t.title)).append("</title><style>")
                .append("body{font-family:sans-serif;margin:0;padding:12px;color:#333;}")
                .append("h3{margin:4px 0 8px;}.meta{color:#999;font-size:13px;margin-bottom:8px;}")
                .append(".content{font-size:16px;line-height:1.6;}img.emoji{width:20px;height:20px;vertical-align:middle;}")
                .append("img.pic{max-width:100%;}.bar{margin:12px 0;font-size:14px;}")
                .append(".reply{border-top:1px solid #eee;padding:8px 0;}.text{font-size:15px;line-height:1.5;}")
                .append("a.re{font-size:13px;color:#2eaf6e;text-decoration:none;}.closed{color:#e64340;margin:12px 0;}")
                .append(".quote{color:#999;}.related a{display:block;padding:4px 0;color:#2eaf6e;}")
                .append("</style></head><body>");
        sb.append("<h3>").append(esc(t.title)).append("</h3>");
        sb.append("<div class=\"meta\">").append(esc(t.username)).append(" 1楼 · ").append(esc(t.date))
                .append(" · 阅读 ").append(t.viewNum).append(" · 回复 ").append(t.replies.size()).append("</div>");
        sb.append("<div class=\"content\">").append(textHtml(t.content, base)).append("</div>");
        for (String img : t.images) {
            sb.append("<img class=\"pic\" src=\"").append(esc(img)).append("\">");
        }
        if (t.closed) {
            sb.append("<div class=\"closed\">此帖已暂停回复</div>");
        }
        sb.append("<div class=\"bar\"><a href=\"").append(pageUrl(base, t.id, 1 - onlyAuthor, 1)).append("\">")
                .append(onlyAuthor == 1 ? "查看全部" : "只看楼主").append("</a></div>");
        sb.append("<div class=\"replies\">");
        if (shown.isEmpty()) {
            sb.append("<div class=\"meta\">还没有回复</div>");
        }
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, shown.size()); i++) {
            Reply r = shown.get(i);
            sb.append("<div class=\"reply\" id=\"floor").append(r.floorNo).append("\">");
            sb.append("<div class=\"meta\">").append(esc(r.username)).append(" ").append(r.floorNo)
                    .append("楼 · ").append(esc(r.date)).append("</div><div class=\"text\">");
            if (r.replyId != 0) {
                sb.append("<span class=\"quote\">回复 ").append(r.replyFloorNo).append("楼 ")
                        .append(esc(r.replyUserName)).append("：</span>");
            }
            sb.append(emojiHtml(r.html, base)).append("</div>");
            if (!t.closed) {
                sb.append("<a class=\"re\" href=\"kjb://reply?replyId=").append(r.id)
                        .append("&amp;userId=").append(r.userId)
                        .append("&amp;userName=").append(esc(urlEncode(r.username)))
                        .append("&amp;floorNo=").append(r.floorNo).append("\">回复</a>");
            }
            sb.append("</div>");
        }
        sb.append("</div>");
        if (pages > 1) {
            sb.append("<div class=\"bar\">");
            if (page > 1) {
                sb.append("<a href=\"").append(pageUrl(base, t.id, onlyAuthor, page - 1)).append("\">上一页</a> ");
            }
            sb.append(page).append("/").append(pages);
            if (page < pages) {
                sb.append(" <a href=\"").append(pageUrl(base, t.id, onlyAuthor, page + 1)).append("\">下一页</a>");
            }
            sb.append("</div>");
        }
        if (!t.related.isEmpty()) {
            sb.append("<div class=\"related\"><h4>相关帖子</h4>");
            for (int id : t.related) {
                Topic other = topics.get(id);
                if (other != null) {
                    sb.append("<a href=\"").append(pageUrl(base, other.id, 0, 1)).append("\">")
                            .append(esc(other.title)).append("</a>");
                }
            }
            sb.append("</div>");
        }
        sb.append("</body></html>");
        return sb.toString();
    }

    /**
     * GET /emoji/emoji_NNN.png: the emoji's picture (a disc in the emoji's own colour, as the
     * app's emoji_NNN drawables), or null for another name.
     */
    static byte[] emoji(String name) throws IOException {
        Matcher m = Pattern.compile("emoji_(\\d{3})\\.png").matcher(name);
        if (!m.matches()) {
            return null;
        }
        int n = Integer.parseInt(m.group(1));
        if (n < 1 || n > 103) {
            return null;
        }
        return disc(48, hsv((n - 1) / 103f, 0.65f, 0.95f));
    }

    /** 0xRRGGBB of a colour given by hue, saturation and value (each 0..1). */
    private static int hsv(float h, float s, float v) {
        int i = (int) (h * 6) % 6;
        float f = h * 6 - (int) (h * 6);
        float p = v * (1 - s);
        float q = v * (1 - f * s);
        float t = v * (1 - (1 - f) * s);
        float[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        return ((int) (rgb[i][0] * 255) << 16) | ((int) (rgb[i][1] * 255) << 8) | (int) (rgb[i][2] * 255);
    }

    /** A size x size RGBA PNG: a disc of the colour (0xRRGGBB in the low bits) on transparent. */
    private static byte[] disc(int size, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        float c = size / 2f;
        float r = c - 2;
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                float dx = x + 0.5f - c;
                float dy = y + 0.5f - c;
                boolean inside = dx * dx + dy * dy <= r * r;
                raw.write(inside ? (rgb >> 16) & 0xff : 0);
                raw.write(inside ? (rgb >> 8) & 0xff : 0);
                raw.write(inside ? rgb & 0xff : 0);
                raw.write(inside ? 0xff : 0);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(idat);
        raw.writeTo(z);
        z.close();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(head);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[] {8, 6, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", head.toByteArray());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- helpers

    private static String pageUrl(String base, int topicId, int onlyAuthor, int page) {
        return base + "/topic/page?topicId=" + topicId + "&amp;onlyAuthor=" + onlyAuthor + "&amp;page=" + page;
    }

    /** Plain text (the data file's topics) as HTML: escaped, line breaks kept, emoji drawn. */
    private static String textHtml(String text, String base) {
        return emojiHtml(esc(text).replace("\n", "<br/>"), base);
    }

    /**
     * A reply as the app sends it (already HTML-escaped, line breaks as &lt;br/&gt;) made safe to
     * put in a page: any tag left is shown as text, entities and line breaks stay.
     */
    private static String replyHtml(String sent) {
        return sent.replace("<br/>", "\n").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }

    private static String emojiHtml(String html, String base) {
        Matcher m = EMOJI.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int n = Integer.parseInt(m.group(1));
            String img = n >= 1 && n <= 103
                    ? "<img class=\"emoji\" src=\"" + base + "/emoji/emoji_" + m.group(1) + ".png\">"
                    : m.group();
            m.appendReplacement(sb, Matcher.quoteReplacement(img));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static int toInt(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : toInt(str(o), 0);
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
