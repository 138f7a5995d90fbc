/*
 * Sends the app's requests to its backend and turns each reply into a single Handler message.
 * Every public request method builds its parameters with params and calls post, whose thread calls
 * postForm (through formEncode and send); deliver then reads the reply's state and posts the
 * message. uploadAvatar builds its own multipart body on its own thread and ends in the same
 * deliver. The class keeps no state between calls, so requests can run at the same time and their
 * messages arrive in whatever order the replies finish. postForm and postMultipart are also public
 * for other clients; they block and throw instead of posting a message.
 */
package duia.com.ssx.api;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Client of the app's own backend ({@link #BASE_URL}). Every request runs on its own background
 * thread over {@link HttpURLConnection} (POST, form-encoded UTF-8 parameters; the avatar upload
 * is multipart/form-data) and then sends exactly ONE {@link android.os.Message} to the handler
 * given (nothing is sent when that handler is null).
 *
 * <h3>The message</h3>
 * <ul>
 * <li>{@code what} = the request kind: {@link #LOGIN}, {@link #REGISTER},
 * {@link #SEND_FORGET_EMAIL}, {@link #FORGET_PASSWORD}, {@link #REQUEST_LECTURES},
 * {@link #REQUEST_VIDEO_LIST}, {@link #REQUEST_LIVING_INFO}, {@link #GET_LIVING_INFO},
 * {@link #GET_LIVING_LIST}, {@link #REQUEST_GROUP_INFO}, {@link #UPLOAD_AVATAR},
 * {@link #ADD_STUDY_COUNT}, {@link #SEND_QUESTION}, {@link #INTERVIEW_VIDEO_LIST}, {@link #SEND_CONSULT}
 * (values 1001..1015, clear of the codes the screens send themselves: 273, 345, 2384).</li>
 * <li>{@code arg1} = the reply's {@code "state"}: {@link #STATE_OK} (0) = success; any other
 * value = the server refused, its {@code "stateInfo"} holds the reason to show (Chinese text).
 * {@link #NETWORK_ERROR} (-1) = no usable reply (no connection, HTTP status other than 200, or a
 * body that is not a JSON object with an integer "state").</li>
 * <li>{@code arg2} = what the request was about, so one handler can tell replies apart: the
 * level id for the three living requests, the course id as an int for requestLectures /
 * requestVideoList ("24" gives 24), the step (1 or 2) for forgetPassword, the lecture id for
 * addStudyCount and sendQuestion, the user id for uploadAvatar, the level id for
 * getInterviewVideoList, the notice id for sendConsultRequest; 0 otherwise.</li>
 * <li>{@code obj} = the whole reply body as a String, also when the server refused (so
 * {@code stateInfo} can be read); null when {@code arg1 == NETWORK_ERROR}.</li>
 * </ul>
 *
 * <h3>The reply</h3>
 * Every endpoint answers {@code {"state":0,"stateInfo":"...","resInfo":...}}. What {@code resInfo}
 * holds on success:
 * <ul>
 * <li>{@link #login}, {@link #register}, {@link #uploadAvatar}: the account, shaped as
 * {@code duia.com.ssx.bean.User} (id, username, email, registDate "yyyy-MM-dd", picUrl, picUrlMid,
 * picUrlMin ("" until an avatar is uploaded), vip "0" = not paid, mobile, qqNum, ...; no password).
 * Parse {@code new JSONObject(obj).getJSONObject("resInfo").toString()} into {@code User}.
 * After uploadAvatar, picUrl is the address of the new avatar (served by the same server).
 * Refusals: login "账号不存在" / "密码错误"; register "该邮箱已被注册" / "该用户名已被使用" /
 * "邮箱格式不正确" / "密码不能少于6位" / empty fields; uploadAvatar "用户不存在" / "没有收到图片".</li>
 * <li>{@link #sendForgetEmail}: resInfo {@code {"email":"..."}}; the server e-mails a 6-digit code
 * (refused: "该邮箱未注册").</li>
 * <li>{@link #forgetPassword}: step 1 checks the code, step 2 checks it again and sets the new
 * password (the code is then used up); resInfo {@code {"email":"...","step":n}}. Refused:
 * "该邮箱未注册", "请先获取验证码", "验证码错误", "密码不能少于6位".</li>
 * <li>{@link #requestLectures}: the handouts of the course: parse obj (whole body) into
 * {@code duia.com.ssx.bean.BigLecture}; resInfo is an array of
 * {@code {id, chapterOrder, chapterName, pptUrl, courseId, lectureNum}}, one per chapter.</li>
 * <li>{@link #requestVideoList}: the video chapters of the course: parse obj (whole body) into
 * {@code duia.com.ssx.bean.Video}; resInfo is {@code {course:{id,courseName},
 * chapters:[{id,chapterName,lectures:[{id,chapterId,lectureName,videoId,videoLength,lsUuId,
 * lsVideoId,studyNum}]}]}}. Chapter i here is the chapter of handout i of requestLectures.
 * Unknown course id: refused "课程不存在".</li>
 * <li>{@link #requestLivingInfo}: the level's live session on air now, else its next one, shaped
 * as {@code duia.com.ssx.bean.LiveList} (states 1 = on air, 0 = not started, 2 = over;
 * tomorrow "1" = starts tomorrow, "0" = today; startTime/endTime "HH:mm"; rightDate = start in
 * epoch ms as text; id, liveId, title, teacherName, skuName, courseId, classesId, type,
 * description); resInfo is null when the level has no coming session.</li>
 * <li>{@link #getLivingInfo}: array of {@code duia.com.ssx.bean.LivingListNew}, one per live class
 * of the level with the asked type (type 1 = public live class); the top-level fields describe
 * that class's current or next session (states as text "0"/"1"/"2"), {@code list} holds all its
 * sessions today and tomorrow as {@code ListEntity}.</li>
 * <li>{@link #getLivingList}: array of {@code duia.com.ssx.bean.ListEntity}, every session of the
 * level today and tomorrow, by start time (id int = the session id to send to the live room).</li>
 * <li>{@link #requestGroupInfo}: parse obj (whole body) into {@code duia.com.ssx.bean.GroupsChat};
 * resInfo is {@code {userType, groups:[{province, city:[{name, group:[{groupId}]}]}]}}; userType
 * 2 = group administrator, 1 = ordinary member. Refused: "用户不存在".</li>
 * <li>{@link #addStudyCount}: resInfo {@code {lectureId, courseId, studyNum, userStudyNum}}: the
 * lecture's study count over all users and this user's, after adding. Refused: "用户不存在",
 * "讲座不存在".</li>
 * <li>{@link #sendQuestion}: resInfo {@code {id, userId, courseId, lectureId, videoId, content,
 * date}}: the question as kept. Each user asks once per video. Refused: "用户不存在",
 * "讲座不存在", "问题不能为空", "该视频已提过问题".</li>
 * <li>{@link #getInterviewVideoList}: array of {@code duia.com.ssx.bean.InterViewVideoList}
 * (vid, videoId, videoName, interviewer, mark, gNum, isUp, image, uu, vu), the interview videos
 * of the level.</li>
 * <li>{@link #sendConsultRequest}: resInfo {@code {id, consultNum}}: the consult requests about
 * the notice so far. Refused: "通知不存在".</li>
 * </ul>
 */
public class LectureApi {

    /** The app's backend. */
    public static final String BASE_URL = "http://api.learning.example/";

    /** arg1 when the request got no usable reply. */
    public static final int NETWORK_ERROR = -1;
    /** arg1 ("state") of a successful reply. */
    public static final int STATE_OK = 0;

    /**
     * Message.what codes. Each public request passes its own code to post (uploadAvatar passes it
     * to deliver), so a handler that switches on what can tell which call a reply answers.
     */
    public static final int LOGIN = 1001;
    public static final int REGISTER = 1002;
    public static final int SEND_FORGET_EMAIL = 1003;
    public static final int FORGET_PASSWORD = 1004;
    public static final int REQUEST_LECTURES = 1005;
    public static final int REQUEST_VIDEO_LIST = 1006;
    public static final int REQUEST_LIVING_INFO = 1007;
    public static final int GET_LIVING_INFO = 1008;
    public static final int GET_LIVING_LIST = 1009;
    public static final int REQUEST_GROUP_INFO = 1010;
    public static final int UPLOAD_AVATAR = 1011;
    public static final int ADD_STUDY_COUNT = 1012;
    public static final int SEND_QUESTION = 1013;
    public static final int INTERVIEW_VIDEO_LIST = 1014;
    public static final int SEND_CONSULT = 1015;

    /**
     * Applied to the connect and to each read separately. A server that accepts the connection but
     * then stalls can hold a request for 15000 ms to connect plus 15000 ms per stalled read before
     * it ends as NETWORK_ERROR.
     */
    private static final int TIMEOUT_MS = 15000;

    /** Logs in with e-mail and password. */
    public void login(String email, String pwd, Handler handler) {
        // Both values go in the form body, never in the URL. If email or pwd is null, params drops
        // it, so the server sees the field as absent rather than empty.
        post(LOGIN, 0, "user/login", params("email", email, "password", pwd), handler);
    }

    /** Creates an account; appType names the app asking ("105"). */
    public void register(String username, String email, String pwd, String appType, Handler handler) {
        post(REGISTER, 0, "user/register",
                params("username", username, "email", email, "password", pwd, "appType", appType), handler);
    }

    /** Has the server e-mail a password-reset code to the account's address. */
    public void sendForgetEmail(String email, Handler handler) {
        post(SEND_FORGET_EMAIL, 0, "user/sendForgetEmail", params("email", email), handler);
    }

    /** step 1: check the e-mailed code (pwd may be null); step 2: check it and set pwd. */
    public void forgetPassword(String code, String email, String pwd, int step, Handler handler) {
        // The step is also arg2, so a handler can tell the code check (1) from the password change
        // (2). With pwd null in step 1, params leaves the password field out entirely.
        post(FORGET_PASSWORD, step, "user/forgetPassword",
                params("code", code, "email", email, "password", pwd, "step", String.valueOf(step)), handler);
    }

    /** Handouts of a course ("24".."29"); see the class comment. */
    public void requestLectures(String courseId, Handler handler) {
        // arg2 is the course id parsed by toInt: "24" gives 24, while a null or non-numeric id
        // gives 0. The server still gets the id text exactly as passed.
        post(REQUEST_LECTURES, toInt(courseId), "course/lectures", params("courseId", courseId), handler);
    }

    /** Video chapters of a course ("24".."29"); see the class comment. */
    public void requestVideoList(String courseId, Handler handler) {
        post(REQUEST_VIDEO_LIST, toInt(courseId), "course/videos", params("courseId", courseId), handler);
    }

    /** Current or next live session of a level (201 middle, 200 primary, 118 child). */
    public void requestLivingInfo(int id, Handler handler) {
        // The level id is both the posted "id" and arg2, so replies for several levels requested
        // at once can be told apart.
        post(REQUEST_LIVING_INFO, id, "living/current", params("id", String.valueOf(id)), handler);
    }

    /** Live classes of a level with the given type. */
    public void getLivingInfo(int id, int type, Handler handler) {
        post(GET_LIVING_INFO, id, "living/info",
                params("id", String.valueOf(id), "type", String.valueOf(type)), handler);
    }

    /** All live sessions of a level, today and tomorrow. */
    public void getLivingList(int id, Handler handler) {
        post(GET_LIVING_LIST, id, "living/list", params("id", String.valueOf(id)), handler);
    }

    /** Chat groups for the user; type selects the group set (2 = this app's groups). */
    public void requestGroupInfo(String userId, int type, Handler handler) {
        post(REQUEST_GROUP_INFO, 0, "group/info",
                params("userId", userId, "type", String.valueOf(type)), handler);
    }

    /** Adds count study records of a lecture for the user. */
    public void addStudyCount(int userId, int courseId, int lectureId, int count, Handler handler) {
        // All four ints are sent as decimal text. arg2 is only the lecture id, so calls for the
        // same lecture from different users or courses give messages with the same arg2.
        post(ADD_STUDY_COUNT, lectureId, "study/addCount",
                params("userId", String.valueOf(userId), "courseId", String.valueOf(courseId),
                        "lectureId", String.valueOf(lectureId), "count", String.valueOf(count)), handler);
    }

    /** Sends the user's question on the video of a lecture of the course ("24".."29"). */
    public void sendQuestion(String userId, String courseId, int lectureId, String videoId, String content,
                             Handler handler) {
        // A null courseId, userId or videoId is left out by params rather than sent empty.
        post(SEND_QUESTION, lectureId, "video/question", params("userId", userId, "courseId", courseId,
                "lectureId", String.valueOf(lectureId), "videoId", videoId, "content", content), handler);
    }

    /** Interview videos of a level, for the user. */
    public void getInterviewVideoList(int id, int userId, Handler handler) {
        post(INTERVIEW_VIDEO_LIST, id, "interview/videos",
                params("id", String.valueOf(id), "userId", String.valueOf(userId)), handler);
    }

    /** Tells the backend the user asked about the notice htmlId. */
    public void sendConsultRequest(int htmlId, Handler handler) {
        post(SEND_CONSULT, htmlId, "appMsg/consult", params("id", String.valueOf(htmlId)), handler);
    }

    /** Uploads the avatar image file of the user. */
    public void uploadAvatar(final int userId, final File file, final Handler handler) {
        // Runs on its own thread like post but builds the multipart body here. Any IOException,
        // including a file that cannot be opened, ends as a NETWORK_ERROR message whose arg2 is
        // userId.
        new Thread("LectureApi-" + UPLOAD_AVATAR) {
            @Override
            public void run() {
                String body = null;
                try {
                    // A multipart boundary must not appear inside the body. It is built from the
                    // current time, so two uploads started in different milliseconds get different
                    // boundaries.
                    String boundary = "----LectureApi" + System.currentTimeMillis();
                    // The whole request, image included, is collected in memory first, because
                    // send needs its exact length for fixed-length streaming; a large image costs
                    // that much heap.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    writeText(out, "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"userId\"\r\n\r\n"
                            + userId + "\r\n");
                    // The part is always labelled image/jpeg, whatever format the file actually
                    // holds.
                    writeText(out, "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"avatar\"; filename=\""
                            + file.getName() + "\"\r\n"
                            + "Content-Type: image/jpeg\r\n\r\n");
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        // Closed in finally so the file handle is released even when a read fails
                        // and the IOException passes to the catch below.
                        in.close();
                    }
                    // The leading CRLF ends the file part, and the trailing "--" marks this
                    // boundary as the last one.
                    writeText(out, "\r\n--" + boundary + "--\r\n");
                    body = send(BASE_URL + "user/uploadAvatar", "multipart/form-data; boundary=" + boundary,
                            out.toByteArray());
                } catch (IOException e) {
                    body = null;
                }
                // Reached on success and on failure alike, so exactly one message follows every
                // upload call.
                deliver(handler, UPLOAD_AVATAR, userId, body);
            }
        }.start();
    }

    /**
     * Each call gets a new thread named after its what code. Nothing queues, limits or cancels
     * these threads, so the message is still posted after the screen that asked has gone.
     */
    private void post(final int what, final int arg2, final String path, final Map<String, String> params,
                      final Handler handler) {
        new Thread("LectureApi-" + what) {
            @Override
            public void run() {
                String body;
                try {
                    // Blocks this worker thread for at most the timeouts. A non-200 status returns
                    // null here and so also becomes NETWORK_ERROR in deliver.
                    body = postForm(BASE_URL + path, params);
                } catch (IOException e) {
                    body = null;
                }
                deliver(handler, what, arg2, body);
            }
        }.start();
    }

    /** Sends the one message; a body without an integer "state" counts as no reply. */
    private static void deliver(Handler handler, int what, int arg2, String body) {
        // Starts as NETWORK_ERROR, so a null body (from an IOException or a non-200 status) needs
        // no separate branch.
        int state = NETWORK_ERROR;
        if (body != null) {
            try {
                // getInt also accepts a numeric string such as "0". A missing or non-numeric
                // state, or text that is not a JSON object, throws and lands in the catch.
                state = new JSONObject(body).getInt("state");
            } catch (JSONException e) {
                state = NETWORK_ERROR;
            }
        }
        // A reply whose own state is -1 is also treated as no reply and loses its body, because it
        // cannot be told apart from NETWORK_ERROR.
        if (state == NETWORK_ERROR) {
            body = null;
        }
        // With no handler the request still runs and reaches the server; only the result is
        // dropped.
        if (handler != null) {
            // obtainMessage fills what, arg1, arg2 and obj in that order. sendToTarget queues the
            // message on the handler's looper, so handleMessage runs on that thread, not on this
            // worker.
            handler.obtainMessage(what, state, arg2, body).sendToTarget();
        }
    }

    /**
     * POSTs the parameters form-encoded (UTF-8) to a full URL; returns the body of a 200 reply,
     * null for any other status. The other modules' clients (forum, question bank) send through it.
     */
    public static String postForm(String url, Map<String, String> params) throws IOException {
        // Blocks the calling thread and throws IOException instead of reporting through a message.
        // Android refuses network calls on the main thread, so callers must run this on a worker.
        return send(url, "application/x-www-form-urlencoded; charset=UTF-8",
                formEncode(params).getBytes("UTF-8"));
    }

    /**
     * POSTs the fields and files as multipart/form-data to a full URL (files as image/jpeg, each
     * under its part name); returns the body of a 200 reply, null for any other status.
     */
    public static String postMultipart(String url, Map<String, String> fields, Map<String, File> files)
            throws IOException {
        String boundary = "----LectureApi" + System.currentTimeMillis();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // All fields are written before any file. Within each map, its iteration order decides the
        // order of the parts.
        for (Map.Entry<String, String> e : fields.entrySet()) {
            writeText(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                    + e.getValue() + "\r\n");
        }
        // Each file is read whole into memory and labelled image/jpeg. A file that cannot be
        // opened throws from FileInputStream before anything is sent.
        for (Map.Entry<String, File> e : files.entrySet()) {
            writeText(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + e.getValue().getName() + "\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n");
            InputStream in = new FileInputStream(e.getValue());
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            // Ends this file part so the next boundary starts on its own line. With no fields and
            // no files, the body is just the closing boundary.
            writeText(out, "\r\n");
        }
        writeText(out, "--" + boundary + "--\r\n");
        return send(url, "multipart/form-data; boundary=" + boundary, out.toByteArray());
    }

    /** POSTs the bytes; returns the body of a 200 reply, null for any other status. */
    private static String send(String url, String contentType, byte[] data) throws IOException {
        // openConnection only prepares the connection; the server is first contacted when the
        // output stream is opened below.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            // Gives the exact byte count up front, so the body is streamed with a Content-Length
            // instead of being buffered by the connection. Writing a different number of bytes
            // than data.length makes the connection throw.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream os = conn.getOutputStream();
            try {
                os.write(data);
            } finally {
                os.close();
            }
            // Any status other than 200 returns null without reading the body; the finally below
            // still disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                // Always decoded as UTF-8, whatever charset the reply declares.
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, including the early null return and thrown exceptions, so the
            // connection is always released.
            conn.disconnect();
        }
    }

    /** Pairs of name, value; null values are left out. */
    private static Map<String, String> params(String... pairs) {
        // LinkedHashMap keeps the pairs in call order, so the form body lists them in the order
        // they were passed.
        Map<String, String> map = new LinkedHashMap<String, String>();
        // Steps through the array by two while a value exists, so an odd trailing name is ignored.
        // Example: params("code","1","email",null,"step","2") gives {code=1, step=2}.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put(pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }

    private static String formEncode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Name and value are both URL-encoded as UTF-8: spaces become '+' and non-ASCII
            // characters become %XX bytes. params never stores a null value, so maps built by
            // params encode without error.
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static int toInt(String s) {
        try {
            // trim lets " 24 " parse as 24. A null (NullPointerException) or non-numeric text
            // (NumberFormatException) both land in the catch and give 0.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void writeText(OutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads until end of stream (-1). read can return fewer bytes than the buffer holds, so
        // only the n bytes read are written each time.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
