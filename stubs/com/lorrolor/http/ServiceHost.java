/*
 * Stand-in for the customer-service chat service's servers (the SDK's cloud, which can't be had).
 * It runs in the app's process and answers what RequestQueue sends it, by URL:
 *   agent.lorrolor.example/agent.php       action=sendmsg: keeps the message in the user's
 *                                          conversation and answers it as the agent (below)
 *   cs.lorrolor.example/imageupload.php    action=uploadimage, file "userfile": keeps the picture
 *   file.lorrolor.example/upload.php       file "userfile": keeps the voice clip
 * Kept files are served from a folder of this process (their URLs are file:// URLs). ChatClient
 * hands out the addresses on connect. Everything lasts while the process runs.
 *
 * The agent answers from the conversation: a rating ("evaluate", 1..5) is recorded and thanked
 * for; a product card is acknowledged with its text; a picture or voice clip with what was kept
 * of it; a text by the first of a few topics its words name (a bare greeting, sign-up, price,
 * exam dates), else it is passed on quoting the question; faces alone are counted. The first text of a conversation is
 * greeted first.
 */
package com.lorrolor.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ServiceHost {

    static final String AGENT_SERVER = "http://agent.lorrolor.example/agent.php";
    static final String FILE_SERVER = "http://file.lorrolor.example/upload.php";
    static final String MANAGE_SERVER = "http://manage.lorrolor.example/manage.php";
    static final String TRAIL_SERVER = "http://trail.lorrolor.example/trail.php";

    private static final String[] LEVELS = {"", "非常不满意", "不满意", "一般", "满意", "非常满意"};
    private static final Pattern FACE = Pattern.compile("\\[emoji_\\d{3}\\]");

    private static final ServiceHost INSTANCE = new ServiceHost();

    /** Conversations by the user's chat id. */
    private final Map<String, Conversation> conversations = new HashMap<String, Conversation>();
    /** Kept files by the URL they were handed out under. */
    private final Map<String, File> uploads = new LinkedHashMap<String, File>();
    private int replyCount;

    public static ServiceHost getInstance() {
        return INSTANCE;
    }

    /** One answer of the service. */
    static final class Response {
        final int status;
        final String body;

        Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Conversation {
        final List<String> received = new ArrayList<String>();
        String product;
        Integer rating;
        int texts;
    }

    /**
     * Opens the session for the site: the service's addresses (agentserver, fileserver,
     * manageserver, trailserver), or null for a site the app has no id for.
     */
    public synchronized Map<String, String> connect(String siteId, String sessionId) {
        if (siteId == null || siteId.length() == 0 || sessionId == null) {
            return null;
        }
        Map<String, String> servers = new HashMap<String, String>();
        servers.put("agentserver", AGENT_SERVER);
        servers.put("fileserver", FILE_SERVER);
        servers.put("manageserver", MANAGE_SERVER);
        servers.put("trailserver", TRAIL_SERVER);
        return servers;
    }

    /** The contents the user has sent, oldest first. */
    public synchronized List<String> received(String userId) {
        Conversation c = conversations.get(userId);
        return c == null ? new ArrayList<String>() : new ArrayList<String>(c.received);
    }

    /** The user's latest rating (1..5), or null. */
    public synchronized Integer rating(String userId) {
        Conversation c = conversations.get(userId);
        return c == null ? null : c.rating;
    }

    /** The files kept so far, oldest first. */
    public synchronized List<File> uploads() {
        return new ArrayList<File>(uploads.values());
    }

    synchronized Response handle(String url, Map<String, String> form, Map<String, File> files) {
        URL u;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            return new Response(400, "bad url");
        }
        Map<String, String> p = new HashMap<String, String>();
        try {
            if (u.getQuery() != null) {
                for (String pair : u.getQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        p.putAll(form);
        String endpoint = u.getHost() + u.getPath();
        try {
            if (endpoint.equals("agent.lorrolor.example/agent.php") && "sendmsg".equals(p.get("action"))) {
                return agent(p);
            }
            if (endpoint.equals("cs.lorrolor.example/imageupload.php") && "uploadimage".equals(p.get("action"))) {
                return keep(files.get("userfile"), "image");
            }
            if (endpoint.equals("file.lorrolor.example/upload.php")) {
                return keep(files.get("userfile"), "voice");
            }
        } catch (JSONException e) {
            return new Response(400, "bad request: " + e.getMessage());
        } catch (IOException e) {
            return new Response(500, "cannot keep the file: " + e.getMessage());
        }
        return new Response(404, "not found: " + endpoint);
    }

    private Response agent(Map<String, String> p) throws JSONException {
        String userId = p.get("userid");
        String type = p.get("msgtype");
        String content = p.get("content");
        if (userId == null || userId.length() == 0 || type == null || content == null) {
            return new Response(400, "userid, msgtype and content are needed");
        }
        Conversation c = conversations.get(userId);
        if (c == null) {
            c = new Conversation();
            conversations.put(userId, c);
        }
        c.received.add(content);
        String seller = p.get("sellerid") == null || p.get("sellerid").length() == 0 ? "" : p.get("sellerid");
        String agent = "客服" + seller;
        List<String> replies = new ArrayList<String>();
        if (type.equals("evaluate")) {
            int level = parseInt(content);
            if (level >= 1 && level <= 5) {
                c.rating = level;
                replies.add("感谢您的评价：" + LEVELS[level] + "。");
            } else {
                replies.add("评价没有收到，请重新选择。");
            }
        } else if (type.equals("item")) {
            c.product = content;
            replies.add("您正在咨询：" + content + "，请问有什么可以帮您？");
        } else if (type.equals("image")) {
            File f = uploads.get(content);
            replies.add(f == null ? "图片没有上传成功，请重新发送。"
                    : "已收到您的图片（" + Math.max(1, f.length() / 1024) + " KB），客服正在查看。");
        } else if (type.equals("voice")) {
            JSONObject voice = new JSONObject(content);
            File f = uploads.get(voice.optString("url"));
            replies.add(f == null ? "语音没有上传成功，请重新录制。"
                    : "已收到您的语音（" + voice.optString("length", "0") + " 秒），客服稍后回复。");
        } else {
            if (c.texts++ == 0) {
                replies.add("您好，" + agent + "为您服务。");
            }
            replies.add(answer(c, content));
        }
        JSONArray lines = new JSONArray();
        for (String text : replies) {
            JSONObject line = new JSONObject();
            line.put("msgid", "a" + (++replyCount));
            line.put("username", agent);
            line.put("content", text);
            line.put("time", System.currentTimeMillis());
            lines.put(line);
        }
        JSONObject body = new JSONObject();
        body.put("result", 1);
        body.put("userid", userId);
        body.put("msgid", p.get("msgid"));
        body.put("replies", lines);
        return new Response(200, body.toString());
    }

    private static String answer(Conversation c, String text) {
        Matcher faces = FACE.matcher(text);
        int count = 0;
        while (faces.find()) {
            count++;
        }
        String words = FACE.matcher(text).replaceAll("").trim();
        if (words.length() == 0) {
            return count == 0 ? "请问有什么可以帮您？" : "收到您的" + count + "个表情。";
        }
        if (words.equals("您好") || words.equals("你好") || words.equals("在吗")) {
            return "请问有什么可以帮您？";
        }
        if (words.contains("报名") || words.contains("报班")) {
            return "报名请在课程页选择班次后提交订单，客服会在一个工作日内与您确认。";
        }
        if (words.contains("价格") || words.contains("多少钱") || words.contains("费用")) {
            return c.product == null ? "各班次的价格见课程页，有优惠的班次会标出优惠价。"
                    : "您咨询的「" + c.product + "」以商品页标价为准，有优惠时会标出优惠价。";
        }
        if (words.contains("考试") || words.contains("时间")) {
            return "教师资格笔试每年两次，一般在3月和11月，具体以当地考试院公告为准。";
        }
        return "您的问题「" + words + "」已转给客服，请稍候。";
    }

    private Response keep(File file, String kind) throws IOException, JSONException {
        if (file == null || !file.isFile()) {
            return new Response(400, "no file");
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "lorrolor-uploads");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File kept = new File(dir, kind + "_" + (uploads.size() + 1) + "_" + file.getName());
        copy(file, kept);
        String url = "file://" + kept.getAbsolutePath();
        uploads.put(url, kept);
        JSONObject body = new JSONObject();
        body.put("result", 1);
        body.put("url", url);
        body.put("sourceurl", url);
        body.put("size", kept.length());
        return new Response(200, body.toString());
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
