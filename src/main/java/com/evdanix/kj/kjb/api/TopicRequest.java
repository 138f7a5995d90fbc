package com.evdanix.kj.kjb.api;

import android.os.Handler;
import android.os.Message;

import com.evdanix.kj.kjb.entity.PostsContent;
import com.evdanix.kj.kjb.net.PostContentHandler;
import com.evdanix.kj.kjb.net.UrlBuilder;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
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
 * </ul>
 * {@link #requestPostContent} hands the topic (a PostsContent) to a {@link PostContentHandler}.
 */
public class TopicRequest {

    public static final int STATE_OK = 0;
    public static final int NETWORK_ERROR = -1;

    public static final int TOPIC_INFO = 1101;
    public static final int SEND_REPLY = 1102;
    public static final int ZAN = 1103;
    public static final int COLLECT = 1104;


    /** The topic's head facts; counts one view of it by the user (0 = not signed in). */
    public void requestTopicInfo(int userId, int topicId, Handler handler) {
        post(TOPIC_INFO, topicId, "topic/info",
                params("userId", userId, "topicId", topicId), handler);
    }

    /** The topic's content with the user's zan/collect state, handed to the PostContentHandler. */
    public void requestPostContent(final int userId, final int topicId, final int appType,
                                   final PostContentHandler handler) {
        new Thread("TopicRequest-content") {
            @Override
            public void run() {
                String body = send("topic/content", params("userId", userId, "topicId", topicId, "appType", appType));
                Message msg;
                try {
                    if (body == null) {
                        msg = handler.obtainMessage(PostContentHandler.FAILED, "网络不给力，请稍后再试");
                    } else {
                        JSONObject reply = new JSONObject(body);
                        if (reply.getInt("state") == STATE_OK) {
                            PostsContent content = new Gson().fromJson(
                                    reply.getJSONObject("resInfo").toString(), PostsContent.class);
                            msg = handler.obtainMessage(PostContentHandler.CONTENT, content);
                        } else {
                            msg = handler.obtainMessage(PostContentHandler.FAILED, reply.optString("stateInfo"));
                        }
                    }
                } catch (JSONException e) {
                    msg = handler.obtainMessage(PostContentHandler.FAILED, "网络不给力，请稍后再试");
                }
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
        post(SEND_REPLY, topicId, "topic/reply",
                params("userId", userId, "topicId", topicId, "content", content, "type", type,
                        "floorNo", floorNo, "replyId", replyId, "voiceSeconds", voiceSeconds,
                        "picCount", picCount), handler);
    }

    /** Gives the topic the user's zan (once per user). */
    public void zanTopic(int userId, int topicId, Handler handler) {
        post(ZAN, topicId, "topic/zan", params("userId", userId, "topicId", topicId), handler);
    }

    /** Adds the topic to the user's collection (collect = 1) or takes it out (0). */
    public void collectTopic(int userId, int topicId, int collect, Handler handler) {
        post(COLLECT, topicId, "topic/collect",
                params("userId", userId, "topicId", topicId, "collect", collect), handler);
    }

    private void post(final int what, final int topicId, final String path, final Map<String, String> params,
                      final Handler handler) {
        new Thread("TopicRequest-" + what) {
            @Override
            public void run() {
                String body = send(path, params);
                int state = NETWORK_ERROR;
                if (body != null) {
                    try {
                        state = new JSONObject(body).getInt("state");
                    } catch (JSONException e) {
                        body = null;
                    }
                }
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(what, state, topicId, body));
                }
            }
        }.start();
    }

    /** The body of the server's answer, or null when there is none (no connection, not HTTP 200). */
    private static String send(String path, Map<String, String> params) {
        try {
            return LectureApi.postForm(UrlBuilder.getInstance().getApiUrl(path), params);
        } catch (IOException e) {
            return null;
        }
    }

    private static Map<String, String> params(Object... pairs) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
        return map;
    }
}
