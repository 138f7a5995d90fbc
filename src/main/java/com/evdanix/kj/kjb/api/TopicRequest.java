/*
 * Runs each forum request on a new background thread that posts form fields through LectureApi,
 * then turns the answer into exactly one Handler Message. Most methods go through post, which
 * pairs send with deliver. send is the HTTP call and gives null on IOException. deliver reads the
 * integer "state" into arg1 and keeps the raw body as obj. requestPostContent, loadCategoryList
 * and uploadPictures build their own threads because they parse the body, save to the database or
 * send files. Requests share no state, so they may be made in any order, and their replies may
 * arrive in any order.
 */
package com.evdanix.kj.kjb.api;

import android.os.Handler;
import android.os.Message;

import com.evdanix.kj.kjb.db.DB;
import com.evdanix.kj.kjb.entity.KjbCategory;
import com.evdanix.kj.kjb.entity.PostsContent;
import com.evdanix.kj.kjb.net.PostContentHandler;
import com.evdanix.kj.kjb.net.UrlBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import duia.com.ssx.api.LectureApi;

/**
 * Client of the forum's API ({@link UrlBuilder#BASE_URL}). Each request runs on its own thread
 * (POST, form-encoded UTF-8) and the server answers {"state","stateInfo","resInfo"}, state 0 =
 * done, 1 = refused with the reason in stateInfo.
 *
 * <p>Requests given a Handler send it exactly one Message: what = the request ({@link #TOPIC_INFO},
 * {@link #SEND_REPLY}, {@link #ZAN}, {@link #COLLECT}), arg1 = the reply's state ({@link #STATE_OK},
 * 1 = refused, {@link #NETWORK_ERROR} = no usable reply), arg2 = the topic id, obj = the whole
 * reply body (null on NETWORK_ERROR). resInfo on success:
 * <ul>
 * <li>TOPIC_INFO: {id, title, username, date, categoryId, images[], viewNum, replyNum}; the
 * server counts the view.</li>
 * <li>SEND_REPLY: the new reply {id, topicId, floorNo, userId, username, content, date, type,
 * replyFloorNo, replyId}.</li>
 * <li>ZAN: {topicId, upNum, upYet}; refused when the user already gave a zan.</li>
 * <li>COLLECT: {topicId, collectCount, isCollect}.</li>
 * <li>CATEGORIES, CATEGORY_LIST: the group's categories [KjbCategory]; arg2 = the group.</li>
 * <li>TOPICS (category, teacher and banner lists): one page of topics [KjbTopic]; arg2 = the
 * page index.</li>
 * <li>TEACHERS: the teachers who wrote in a category [SelectByTeacher].</li>
 * <li>REPLY_MESSAGES: {count} of replies others gave to the user's topics and replies.</li>
 * <li>UPLOAD_PICTURES: {images: addresses}; the pictures go with the user's next topic.</li>
 * <li>SEND_TOPIC: the new topic (KjbTopic).</li>
 * <li>MY_REPLIES: one page of the replies others gave to the user's topics and replies
 * [MyReply], newest first; arg2 = the page index.</li>
 * <li>MY_COLLECTS, MY_TOPICS: one page of the topics the user collected (newest collected first)
 * [MyCollect] or posted (newest first) [MyTopic], each with its place in the whole list
 * (sortNums, from 1); arg2 = the page index.</li>
 * <li>USER_INFO: {id, username, picUrl, topicNum} of a user of the forum; arg2 = the user.</li>
 * <li>USER_TOPICS: one page of the topics a user posted [MyTopic]; arg2 = the page index.</li>
 * </ul>
 * {@link #requestPostContent} hands the topic (a PostsContent) to a {@link PostContentHandler}.
 */
public class TopicRequest {

    /**
     * STATE_OK is the server's own success state; NETWORK_ERROR is set locally when no body
     * arrived or the body had no integer "state".
     */
    public static final int STATE_OK = 0;
    public static final int NETWORK_ERROR = -1;

    /**
     * The what codes differ so that one Handler can serve several requests and tell their replies
     * apart.
     */
    public static final int TOPIC_INFO = 1101;
    public static final int SEND_REPLY = 1102;
    public static final int ZAN = 1103;
    public static final int COLLECT = 1104;
    public static final int CATEGORIES = 1105;
    public static final int CATEGORY_LIST = 1106;
    public static final int REPLY_MESSAGES = 1107;
    public static final int TOPICS = 1108;
    public static final int TEACHERS = 1109;
    public static final int UPLOAD_PICTURES = 1110;
    public static final int SEND_TOPIC = 1111;
    public static final int MY_REPLIES = 1112;
    public static final int MY_COLLECTS = 1113;
    public static final int MY_TOPICS = 1114;
    public static final int USER_INFO = 1115;
    public static final int USER_TOPICS = 1116;


    /** The topic's head facts; counts one view of it by the user (0 = not signed in). */
    public void requestTopicInfo(int userId, int topicId, Handler handler) {
        // arg2 carries the topic id so the receiver can match the reply to the topic it asked
        // about.
        post(TOPIC_INFO, topicId, "topic/info",
                params("userId", userId, "topicId", topicId), handler);
    }

    /** The topic's content with the user's zan/collect state, handed to the PostContentHandler. */
    public void requestPostContent(final int userId, final int topicId, final int appType,
                                   final PostContentHandler handler) {
        // Runs on its own thread because send blocks on the network; the handler then handles the
        // message on its own thread.
        new Thread("TopicRequest-content") {
            @Override
            public void run() {
                String body = send("topic/content", params("userId", userId, "topicId", topicId, "appType", appType));
                Message msg;
                try {
                    // A missing body and an unparsable one both end as FAILED with the same fixed
                    // text, so obj is a String in every failure.
                    if (body == null) {
                        msg = handler.obtainMessage(PostContentHandler.FAILED, "网络不给力，请稍后再试");
                    } else {
                        JSONObject reply = new JSONObject(body);
                        // getInt throws JSONException when "state" is missing or not a number,
                        // which lands in the catch below.
                        if (reply.getInt("state") == STATE_OK) {
                            // resInfo is written back to a string for Gson, which fills
                            // PostsContent by field name.
                            PostsContent content = new Gson().fromJson(
                                    reply.getJSONObject("resInfo").toString(), PostsContent.class);
                            msg = handler.obtainMessage(PostContentHandler.CONTENT, content);
                        } else {
                            // Any non-zero state, e.g. 1, passes the server's stateInfo text on;
                            // optString gives "" when it is absent.
                            msg = handler.obtainMessage(PostContentHandler.FAILED, reply.optString("stateInfo"));
                        }
                    }
                } catch (JSONException e) {
                    msg = handler.obtainMessage(PostContentHandler.FAILED, "网络不给力，请稍后再试");
                }
                // Exactly one message is sent whichever branch set msg; unlike deliver, this path
                // needs a non-null handler.
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Posts a reply to the topic.
     *
     * @param type         0 = a reply to the topic, 2 = a reply to another reply's author
     * @param floorNo      the floor of the reply answered (0 for the topic)
     * @param replyId      the id of the reply answered (0 for the topic)
     * @param voiceSeconds length of a voice clip sent with it (0 = none)
     * @param picCount     number of pictures sent with it (0 = none)
     */
    public void sendReply(int userId, int topicId, String content, int type, int floorNo, int replyId,
                          int voiceSeconds, int picCount, Handler handler) {
        // arg2 is the topic id, and all ten values go as text fields; e.g. a plain text reply to
        // the topic sends type=0, floorNo=0, replyId=0, voiceSeconds=0 and picCount=0.
        post(SEND_REPLY, topicId, "topic/reply",
                params("userId", userId, "topicId", topicId, "content", content, "type", type,
                        "floorNo", floorNo, "replyId", replyId, "voiceSeconds", voiceSeconds,
                        "picCount", picCount), handler);
    }

    /** Gives the topic the user's zan (once per user). */
    public void zanTopic(int userId, int topicId, Handler handler) {
        // A repeated zan comes back with state 1, not NETWORK_ERROR, so the receiver can tell a
        // refusal from a lost connection.
        post(ZAN, topicId, "topic/zan", params("userId", userId, "topicId", topicId), handler);
    }

    /** Adds the topic to the user's collection (collect = 1) or takes it out (0). */
    public void collectTopic(int userId, int topicId, int collect, Handler handler) {
        post(COLLECT, topicId, "topic/collect",
                params("userId", userId, "topicId", topicId, "collect", collect), handler);
    }

    /** The categories of a group. */
    public void loadCategories(int groupId, Handler handler) {
        // Here arg2 is the group id, not a topic id.
        post(CATEGORIES, groupId, "category/list", params("groupId", groupId), handler);
    }

    /**
     * Renews the local copy (table KjbCategory) of the categories of the app's group: they are
     * saved before the handler gets CATEGORY_LIST.
     */
    public void loadCategoryList(final int userId, final int appType, final Handler handler) {
        // Builds its own thread because the categories must be saved before the handler hears of
        // them.
        new Thread("TopicRequest-" + CATEGORY_LIST) {
            @Override
            public void run() {
                // The app's type goes out as groupId, and the same value comes back as the
                // message's arg2.
                String body = send("category/list", params("userId", userId, "groupId", appType));
                // Starts as NETWORK_ERROR, so a missing body is reported as such with no extra
                // branch.
                int state = NETWORK_ERROR;
                try {
                    if (body != null) {
                        JSONObject reply = new JSONObject(body);
                        state = reply.getInt("state");
                        if (state == STATE_OK) {
                            List<KjbCategory> list = new Gson().fromJson(reply.getJSONArray("resInfo").toString(),
                                    new TypeToken<List<KjbCategory>>() { }.getType());
                            // Saving runs on this worker thread before the message is sent, so a
                            // receiver that reads table KjbCategory sees the new rows.
                            DB.getDB().saveOrUpdateAll(list);
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or a "state" or resInfo of the wrong shape, is
                    // reported as no reply, with a null obj.
                    body = null;
                    state = NETWORK_ERROR;
                } catch (DbException e) {
                    // A database failure is only logged: state keeps the server's value, so the
                    // handler can still get STATE_OK though the rows were not saved.
                    e.printStackTrace();
                }
                // The handler may be null; the call then only refreshes the table.
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(CATEGORY_LIST, state, appType, body));
                }
            }
        }.start();
    }

    /** How many replies others gave to the user's topics and replies. */
    public void loadReplyMessages(int userId, Handler handler) {
        // arg2 is the user id; resInfo in obj holds the count.
        post(REPLY_MESSAGES, userId, "topic/replyMessages", params("userId", userId), handler);
    }

    /**
     * One page of the replies others gave to the user's topics and replies.
     *
     * @param type the kind of replies (0 = all of them, the only kind the app asks for)
     */
    public void loadMyReplies(int userId, int type, int pageSize, int pageIndex, Handler handler) {
        // For paged lists arg2 is the page index, so a receiver can tell which page a reply
        // belongs to.
        post(MY_REPLIES, pageIndex, "topic/myReplies",
                params("userId", userId, "type", type, "pageSize", pageSize, "pageIndex", pageIndex), handler);
    }

    /** One page of the topics the user collected. */
    public void getMyCollects(int userId, int pageSize, int pageIndex, Handler handler) {
        post(MY_COLLECTS, pageIndex, "topic/myCollects",
                params("userId", userId, "pageSize", pageSize, "pageIndex", pageIndex), handler);
    }

    /** One page of the topics the user posted. */
    public void getMyTopics(int userId, int pageSize, int pageIndex, Handler handler) {
        post(MY_TOPICS, pageIndex, "topic/myTopics",
                params("userId", userId, "pageSize", pageSize, "pageIndex", pageIndex), handler);
    }

    /** A user's name, picture and number of topics (another user's space). */
    public void getUserInfo(int userId, Handler handler) {
        post(USER_INFO, userId, "topic/userInfo", params("userId", userId), handler);
    }

    /** One page of the topics a user posted (another user's space). */
    public void getUserTopics(int userId, int pageSize, int pageIndex, Handler handler) {
        post(USER_TOPICS, pageIndex, "topic/userTopics",
                params("userId", userId, "pageSize", pageSize, "pageIndex", pageIndex), handler);
    }

    /**
     * One page of a category's topics.
     *
     * @param type       the category's type (category 0: 5 = the group's best topics, else all)
     * @param appType    the app's group
     * @param categoryId the category, 0 for a list of the whole group
     * @param cateCode   the category's place in its group (AppUtils.getAppCate)
     * @param mytype     the kind of list the screen was opened for (extra "mytype")
     */
    public void getTopics(int userId, int type, int pageSize, int pageIndex, int appType, int categoryId,
                          int cateCode, Handler handler, int mytype) {
        // Every parameter travels as text, e.g. a whole-group best list sends categoryId=0 and
        // type=5.
        post(TOPICS, pageIndex, "topic/list",
                params("userId", userId, "type", type, "pageSize", pageSize, "pageIndex", pageIndex,
                        "appType", appType, "categoryId", categoryId, "cateCode", cateCode, "mytype", mytype),
                handler);
    }

    /**
     * One page of a category's topics written by teachers.
     *
     * @param startDate first day ("yyyy-MM-dd"), "0" = no bound
     * @param endDate   last day, "0" = no bound
     * @param teacherId the teacher's user id, "0" = every teacher
     */
    public void getTeacherTopics(int userId, int type, int pageSize, int pageIndex, int appType, String startDate,
                                 String endDate, String teacherId, int categoryId, Handler handler) {
        // The dates and teacherId are strings, so "no bound" and "every teacher" go out as the
        // literal text "0".
        post(TOPICS, pageIndex, "topic/teacherTopics",
                params("userId", userId, "type", type, "pageSize", pageSize, "pageIndex", pageIndex,
                        "appType", appType, "startDate", startDate, "endDate", endDate, "teacherId", teacherId,
                        "categoryId", categoryId), handler);
    }

    /** The teachers who wrote in a category (the choices of the teacher filter). */
    public void getTeachers(int categoryId, Handler handler) {
        // Here arg2 is the category id.
        post(TEACHERS, categoryId, "category/teachers", params("categoryId", categoryId), handler);
    }

    /** One page of the topics of a banner. */
    public void getBannerTopics(int pageSize, int pageIndex, int bannerId, Handler handler) {
        // Banner, category and teacher lists all use TOPICS, so a Handler serving more than one of
        // them cannot tell their replies apart by what.
        post(TOPICS, pageIndex, "banner/topics",
                params("pageSize", pageSize, "pageIndex", pageIndex, "bannerId", bannerId), handler);
    }

    /** Uploads the pictures of the user's next topic (sendTopic). */
    public void uploadPictures(final int userId, final ArrayList<File> files, final Handler handler) {
        new Thread("TopicRequest-" + UPLOAD_PICTURES) {
            @Override
            public void run() {
                // A linked map keeps the files' order, so the parts are named picture0, picture1,
                // ... in list order.
                Map<String, File> parts = new LinkedHashMap<String, File>();
                for (int i = 0; i < files.size(); i++) {
                    parts.put("picture" + i, files.get(i));
                }
                String body;
                try {
                    // Only userId goes as a text field; an IOException counts as no reply.
                    body = LectureApi.postMultipart(UrlBuilder.getInstance().getApiUrl("topic/uploadPictures"),
                            params("userId", userId), parts);
                } catch (IOException e) {
                    body = null;
                }
                // Here arg2 is the user id.
                deliver(handler, UPLOAD_PICTURES, userId, body);
            }
        }.start();
    }

    /** Posts a topic in the category; content HTML-escaped (HtmlEscaper). */
    public void sendTopic(int userId, int appType, String title, String content, int categoryId, Handler handler) {
        // Here arg2 is the category id, not the new topic's id.
        post(SEND_TOPIC, categoryId, "topic/send",
                params("userId", userId, "appType", appType, "title", title, "content", content,
                        "categoryId", categoryId), handler);
    }

    /**
     * Despite its name, topicId is just the arg2 the caller chose: a topic, group, user or
     * category id, or a page index.
     */
    private void post(final int what, final int topicId, final String path, final Map<String, String> params,
                      final Handler handler) {
        new Thread("TopicRequest-" + what) {
            @Override
            public void run() {
                // send blocks, so it runs here on the worker thread and never on the caller's
                // thread.
                deliver(handler, what, topicId, send(path, params));
            }
        }.start();
    }

    /** Sends the handler its one message; a body without an integer "state" counts as none. */
    private static void deliver(Handler handler, int what, int arg2, String body) {
        // Starts at NETWORK_ERROR; only a body with an integer "state" changes it.
        int state = NETWORK_ERROR;
        if (body != null) {
            try {
                state = new JSONObject(body).getInt("state");
            } catch (JSONException e) {
                // Dropping the body makes an unparsable answer look like a lost connection: arg1
                // NETWORK_ERROR and obj null.
                body = null;
            }
        }
        // With a null handler the request still runs, and its result is simply dropped.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, state, arg2, body));
        }
    }

    /** The body of the server's answer, or null when there is none (no connection, not HTTP 200). */
    private static String send(String path, Map<String, String> params) {
        try {
            // postForm's answer is returned as it is; every IOException becomes null.
            return LectureApi.postForm(UrlBuilder.getInstance().getApiUrl(path), params);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Turns alternating key/value arguments into ordered form fields through String.valueOf, e.g.
     * params("userId", 5, "topicId", 9) gives userId=5, topicId=9. A last key with no value is
     * dropped, and a null value becomes the text "null".
     */
    private static Map<String, String> params(Object... pairs) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
        return map;
    }
}
