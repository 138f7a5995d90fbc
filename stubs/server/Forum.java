// Part of the replacement for the app's own backend (see StubServer): the forum of
// bbs.learning.example that com.evdanix.kj.kjb (TopicRequest, UrlBuilder) calls. Categories,
// banners, topics and their first replies come from the data file ("forum"); posted topics,
// uploaded pictures, replies, views, zans and collections are kept while the server runs.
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
        /** The content as safe HTML (see {@link #replyHtml}). */
        String html;
        boolean teacher;
        boolean best;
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

    private static final class Category {
        int id;
        String name;
        int groupId;
        int appCate;
    }

    private final Backend backend;
    private final Map<Integer, Topic> topics = new LinkedHashMap<Integer, Topic>();
    private final Map<Integer, Category> categories = new LinkedHashMap<Integer, Category>();
    /** Banner id -> its topics, in the order shown. */
    private final Map<Integer, List<Integer>> banners = new LinkedHashMap<Integer, List<Integer>>();
    /** Uploaded pictures by name ("&lt;n&gt;.jpg"). */
    private final Map<String, byte[]> pictures = new LinkedHashMap<String, byte[]>();
    /** User id -> addresses of the pictures uploaded for the user's next topic. */
    private final Map<Integer, List<String>> pendingPictures = new LinkedHashMap<Integer, List<String>>();
    /** User id -> the topics the user collected, the latest first. */
    private final Map<Integer, List<Integer>> collectedBy = new LinkedHashMap<Integer, List<Integer>>();
    private int nextReplyId = 1;
    private int nextTopicId = 1;

    Forum(Map<String, Object> data, Backend backend) {
        this.backend = backend;
        Map<?, ?> forum = (Map<?, ?>) data.get("forum");
        if (forum == null) {
            return;
        }
        // A group's categories get the names in order; appCate is the place in the group, from 1.
        List<?> names = (List<?>) forum.get("categoryNames");
        for (Object o : (List<?>) forum.get("categories")) {
            Map<?, ?> g = (Map<?, ?>) o;
            List<?> ids = (List<?>) g.get("ids");
            for (int i = 0; i < ids.size(); i++) {
                Category c = new Category();
                c.id = toInt(ids.get(i));
                c.name = str(names.get(i));
                c.groupId = toInt(g.get("groupId"));
                c.appCate = i + 1;
                categories.put(c.id, c);
            }
        }
        for (Object o : (List<?>) forum.get("banners")) {
            Map<?, ?> b = (Map<?, ?>) o;
            List<Integer> ids = new ArrayList<Integer>();
            for (Object id : (List<?>) b.get("topics")) {
                ids.add(toInt(id));
            }
            banners.put(toInt(b.get("id")), ids);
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
            t.html = esc(t.content).replace("\n", "<br/>");
            t.teacher = Boolean.TRUE.equals(m.get("teacher"));
            t.best = Boolean.TRUE.equals(m.get("best"));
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
            nextTopicId = Math.max(nextTopicId, t.id + 1);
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
        List<Integer> mine = collectedBy.get(userId);
        if (mine == null) {
            mine = new ArrayList<Integer>();
            collectedBy.put(userId, mine);
        }
        mine.remove((Integer) t.id);
        if (collect) {
            t.collects.add(userId);
            mine.add(0, t.id);
        } else {
            t.collects.remove(userId);
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("topicId", t.id);
        res.put("collectCount", t.baseCollectCount + t.collects.size());
        res.put("isCollect", t.collects.contains(userId) ? 1 : 0);
        return Backend.ok(collect ? "收藏成功" : "已取消收藏", res);
    }

    /** /category/list: groupId. The group's categories (KjbCategory). */
    synchronized Map<String, Object> categories(Map<String, String> p) {
        int groupId = toInt(p.get("groupId"), -1);
        List<Object> list = new ArrayList<Object>();
        for (Category c : categories.values()) {
            if (c.groupId == groupId) {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("id", c.id);
                r.put("category", c.name);
                r.put("type", 0);
                r.put("groupId", c.groupId);
                r.put("appCate", c.appCate);
                list.add(r);
            }
        }
        return Backend.ok("获取成功", list);
    }

    /**
     * /topic/replyMessages: userId. How many replies others gave to the user's topics and
     * replies: {count}.
     */
    synchronized Map<String, Object> replyMessages(Map<String, String> p) {
        int userId = toInt(p.get("userId"), 0);
        if (backend.username(userId) == null) {
            return Backend.refuse("请先登录");
        }
        Set<Integer> mine = new LinkedHashSet<Integer>();
        for (Topic t : topics.values()) {
            for (Reply r : t.replies) {
                if (r.userId == userId) {
                    mine.add(r.id);
                }
            }
        }
        int count = 0;
        for (Topic t : topics.values()) {
            for (Reply r : t.replies) {
                if (r.userId != userId && (mine.contains(r.replyId) || (r.replyId == 0 && t.userId == userId))) {
                    count++;
                }
            }
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("count", count);
        return Backend.ok("获取成功", res);
    }

    /**
     * /topic/list: userId, type, pageSize, pageIndex, appType, categoryId, cateCode, mytype. One
     * page of a category's topics (KjbTopic), top and newest first. Category 0 is a list of the
     * whole group appType: type 5 its best topics, another type all of them.
     */
    synchronized Map<String, Object> list(Map<String, String> p) {
        int categoryId = toInt(p.get("categoryId"), 0);
        int groupId = toInt(p.get("appType"), 0);
        boolean best = toInt(p.get("type"), 0) == 5;
        List<Topic> found = new ArrayList<Topic>();
        for (Topic t : topics.values()) {
            Category c = categories.get(t.categoryId);
            if (categoryId != 0 ? t.categoryId == categoryId
                    : c != null && c.groupId == groupId && (!best || t.best)) {
                found.add(t);
            }
        }
        return page(found, p);
    }

    /**
     * /topic/teacherTopics: userId, type, pageSize, pageIndex, appType, startDate, endDate
     * ("yyyy-MM-dd", "0" = no bound), teacherId ("0" = every teacher), categoryId. One page of the
     * category's topics by teachers.
     */
    synchronized Map<String, Object> teacherTopics(Map<String, String> p) {
        int categoryId = toInt(p.get("categoryId"), 0);
        int teacherId = toInt(p.get("teacherId"), 0);
        String from = "0".equals(p.get("startDate")) ? "" : str(p.get("startDate"));
        String to = "0".equals(p.get("endDate")) ? "" : str(p.get("endDate"));
        List<Topic> found = new ArrayList<Topic>();
        for (Topic t : topics.values()) {
            if (t.categoryId == categoryId && t.teacher && (teacherId == 0 || t.userId == teacherId)
                    && t.date.compareTo(from) >= 0 && (to.isEmpty() || t.date.substring(0, 10).compareTo(to) <= 0)) {
                found.add(t);
            }
        }
        return page(found, p);
    }

    /** /category/teachers: categoryId. The teachers who wrote in the category (SelectByTeacher). */
    synchronized Map<String, Object> teachers(Map<String, String> p) {
        int categoryId = toInt(p.get("categoryId"), 0);
        Category c = categories.get(categoryId);
        Map<Integer, Object> found = new LinkedHashMap<Integer, Object>();
        for (Topic t : topics.values()) {
            if (t.categoryId == categoryId && t.teacher && !found.containsKey(t.userId)) {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("id", t.userId);
                r.put("teacherName", t.username);
                r.put("groupId", c == null ? 0 : c.groupId);
                r.put("categoryId", categoryId);
                found.put(t.userId, r);
            }
        }
        return Backend.ok("获取成功", new ArrayList<Object>(found.values()));
    }

    /** /banner/topics: pageSize, pageIndex, bannerId. One page of the banner's topics. */
    synchronized Map<String, Object> bannerTopics(Map<String, String> p) {
        List<Integer> ids = banners.get(toInt(p.get("bannerId"), -1));
        if (ids == null) {
            return Backend.refuse("专题不存在");
        }
        List<Topic> found = new ArrayList<Topic>();
        for (int id : ids) {
            if (topics.containsKey(id)) {
                found.add(topics.get(id));
            }
        }
        return pageOf(found, p);
    }

    /**
     * /topic/uploadPictures (multipart): userId, picture0, picture1, ... The pictures wait for the
     * user's next topic; {images: their addresses}.
     */
    synchronized Map<String, Object> uploadPictures(Map<String, byte[]> parts, String base) {
        byte[] uid = parts.get("userId");
        int userId = uid == null ? 0 : toInt(new String(uid, java.nio.charset.StandardCharsets.UTF_8), 0);
        if (backend.username(userId) == null) {
            return Backend.refuse("请先登录");
        }
        List<String> pending = new ArrayList<String>();
        for (int i = 0; parts.containsKey("picture" + i); i++) {
            byte[] img = parts.get("picture" + i);
            if (img.length > 0) {
                String name = (pictures.size() + 1) + ".jpg";
                pictures.put(name, img);
                pending.add(base + "/picture/" + name);
            }
        }
        if (pending.isEmpty()) {
            return Backend.refuse("没有收到图片");
        }
        pendingPictures.put(userId, pending);
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("images", new ArrayList<Object>(pending));
        return Backend.ok("上传成功", res);
    }

    /** GET /picture/&lt;name&gt;: an uploaded picture, or null. */
    synchronized byte[] picture(String name) {
        return pictures.get(name);
    }

    /**
     * /topic/send: userId, appType, title, content (HTML-escaped by the app), categoryId. A new
     * topic with the pictures the user uploaded for it; the new topic (KjbTopic).
     */
    synchronized Map<String, Object> send(Map<String, String> p) {
        int userId = toInt(p.get("userId"), 0);
        String username = backend.username(userId);
        if (username == null) {
            return Backend.refuse("请先登录");
        }
        Category c = categories.get(toInt(p.get("categoryId"), -1));
        if (c == null) {
            return Backend.refuse("分类不存在");
        }
        String title = p.get("title") == null ? "" : p.get("title").trim();
        if (title.isEmpty()) {
            return Backend.refuse("标题不能为空");
        }
        Topic t = new Topic();
        t.id = nextTopicId++;
        t.title = title;
        t.content = p.get("content") == null ? "" : p.get("content");
        t.html = replyHtml(t.content);
        t.username = username;
        t.userId = userId;
        t.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        t.categoryId = c.id;
        List<String> pending = pendingPictures.remove(userId);
        if (pending != null) {
            t.images.addAll(pending);
        }
        topics.put(t.id, t);
        return Backend.ok("发帖成功", topicJson(t, userId));
    }

    /**
     * /topic/myReplies: userId, type (0 = all), pageSize, pageIndex. One page of the replies others
     * gave to the user's topics and replies (as the app's MyReply), the latest first.
     */
    synchronized Map<String, Object> myReplies(Map<String, String> p) {
        int userId = toInt(p.get("userId"), 0);
        if (backend.username(userId) == null) {
            return Backend.refuse("请先登录");
        }
        Set<Integer> mine = new LinkedHashSet<Integer>();
        for (Topic t : topics.values()) {
            for (Reply r : t.replies) {
                if (r.userId == userId) {
                    mine.add(r.id);
                }
            }
        }
        List<Object[]> found = new ArrayList<Object[]>();
        for (Topic t : topics.values()) {
            for (Reply r : t.replies) {
                if (r.userId != userId && (mine.contains(r.replyId) || (r.replyId == 0 && t.userId == userId))) {
                    found.add(new Object[] {t, r});
                }
            }
        }
        java.util.Collections.sort(found, new java.util.Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return ((Reply) b[1]).id - ((Reply) a[1]).id;
            }
        });
        int size = Math.max(toInt(p.get("pageSize"), 20), 1);
        int index = Math.max(toInt(p.get("pageIndex"), 1), 1);
        List<Object> list = new ArrayList<Object>();
        for (int i = (index - 1) * size; i < Math.min(index * size, found.size()); i++) {
            Topic t = (Topic) found.get(i)[0];
            Reply r = (Reply) found.get(i)[1];
            Category c = categories.get(t.categoryId);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", r.id);
            m.put("replyTime", r.date);
            m.put("fullReplyTime", r.date);
            m.put("replyUserId", r.userId);
            m.put("replyUserName", r.username);
            m.put("replyContent", r.html);
            m.put("imagesList", new ArrayList<Object>());
            m.put("groupId", c == null ? 0 : c.groupId);
            m.put("topicId", t.id);
            m.put("userPicUrl", "");
            m.put("forUserName", t.username);
            m.put("forUserId", t.userId);
            m.put("isTeacher", t.teacher && r.userId == t.userId ? 1 : 0);
            list.add(m);
        }
        return Backend.ok("获取成功", list);
    }

    /** /topic/myCollects: userId, pageSize, pageIndex. The topics the user collected, the latest first. */
    synchronized Map<String, Object> myCollects(Map<String, String> p) {
        int userId = toInt(p.get("userId"), 0);
        if (backend.username(userId) == null) {
            return Backend.refuse("请先登录");
        }
        List<Topic> found = new ArrayList<Topic>();
        List<Integer> ids = collectedBy.get(userId);
        if (ids != null) {
            for (int id : ids) {
                found.add(topics.get(id));
            }
        }
        return ownPage(found, p);
    }

    /** /topic/myTopics: userId, pageSize, pageIndex. The topics the user posted, newest first. */
    synchronized Map<String, Object> myTopics(Map<String, String> p) {
        if (backend.username(toInt(p.get("userId"), 0)) == null) {
            return Backend.refuse("请先登录");
        }
        return userTopics(p);
    }

    /** /topic/userTopics: userId, pageSize, pageIndex. The topics a user posted, newest first. */
    synchronized Map<String, Object> userTopics(Map<String, String> p) {
        int userId = toInt(p.get("userId"), 0);
        List<Topic> found = new ArrayList<Topic>();
        for (Topic t : topics.values()) {
            if (t.userId == userId) {
                found.add(t);
            }
        }
        java.util.Collections.sort(found, new java.util.Comparator<Topic>() {
            @Override
            public int compare(Topic a, Topic b) {
                return b.date.compareTo(a.date);
            }
        });
        return ownPage(found, p);
    }

    /**
     * /topic/userInfo: userId. The user's name (the account's, else the one the user wrote under),
     * picture and number of topics: {id, username, picUrl, topicNum}.
     */
    synchronized Map<String, Object> userInfo(Map<String, String> p) {
        int userId = toInt(p.get("userId"), 0);
        String name = backend.username(userId);
        int topicNum = 0;
        for (Topic t : topics.values()) {
            if (t.userId == userId) {
                topicNum++;
                name = name == null ? t.username : name;
            }
            for (Reply r : t.replies) {
                name = name == null && r.userId == userId ? r.username : name;
            }
        }
        if (name == null) {
            return Backend.refuse("用户不存在");
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("id", userId);
        res.put("username", name);
        res.put("picUrl", backend.picUrl(userId));
        res.put("topicNum", topicNum);
        return Backend.ok("获取成功", res);
    }

    /**
     * A page of a user's own list (MyTopic / MyCollect: the author as userName, the place in the
     * whole list as sortNums, from 1).
     */
    private Map<String, Object> ownPage(List<Topic> found, Map<String, String> p) {
        int size = Math.max(toInt(p.get("pageSize"), 20), 1);
        int index = Math.max(toInt(p.get("pageIndex"), 1), 1);
        int userId = toInt(p.get("userId"), 0);
        List<Object> list = new ArrayList<Object>();
        for (int i = (index - 1) * size; i < Math.min(index * size, found.size()); i++) {
            Map<String, Object> r = topicJson(found.get(i), userId);
            r.put("userName", found.get(i).username);
            r.put("sortNums", i + 1);
            list.add(r);
        }
        return Backend.ok("获取成功", list);
    }

    /** The topics sorted (newest first), then the page asked for. */
    private Map<String, Object> page(List<Topic> found, Map<String, String> p) {
        java.util.Collections.sort(found, new java.util.Comparator<Topic>() {
            @Override
            public int compare(Topic a, Topic b) {
                return b.date.compareTo(a.date);
            }
        });
        return pageOf(found, p);
    }

    private Map<String, Object> pageOf(List<Topic> found, Map<String, String> p) {
        int size = Math.max(toInt(p.get("pageSize"), 20), 1);
        int index = Math.max(toInt(p.get("pageIndex"), 1), 1);
        int userId = toInt(p.get("userId"), 0);
        List<Object> list = new ArrayList<Object>();
        for (int i = (index - 1) * size; i < Math.min(index * size, found.size()); i++) {
            list.add(topicJson(found.get(i), userId));
        }
        return Backend.ok("获取成功", list);
    }

    /** A topic as the app's KjbTopic, with the asking user's zan and collect state. */
    private Map<String, Object> topicJson(Topic t, int userId) {
        Category c = categories.get(t.categoryId);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("id", t.id);
        r.put("title", t.title);
        r.put("content", t.content);
        r.put("images", new ArrayList<Object>(t.images));
        r.put("username", t.username);
        r.put("userId", t.userId);
        r.put("isTeacher", t.teacher ? 1 : 0);
        r.put("date", t.date);
        r.put("fullTime", t.date);
        r.put("categoryId", t.categoryId);
        r.put("groupId", c == null ? 0 : c.groupId);
        r.put("groupName", c == null ? "" : c.name);
        r.put("viewNum", t.viewNum);
        r.put("replyNum", t.replies.size());
        r.put("upNum", t.baseUpNum + t.zans.size());
        r.put("upYet", t.zans.contains(userId) ? 1 : 0);
        r.put("collectCount", t.baseCollectCount + t.collects.size());
        r.put("isCollect", t.collects.contains(userId) ? 1 : 0);
        r.put("type", 0);
        return r;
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
        sb.append("<div class=\"content\">").append(emojiHtml(t.html, base)).append("</div>");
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
