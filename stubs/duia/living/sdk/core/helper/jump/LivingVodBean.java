/*
 * Stand-in for the live-class SDK (the maker's own, not served): the data of the live or recorded
 * class the SDK opens. The action is a set of mode flags (live 1 / playback 4, the room's provider
 * 32 or 64, VIP 512, playback kind 1024, consult chat 2048), added with setAction.
 */
package duia.living.sdk.core.helper.jump;

public class LivingVodBean {

    public int skuID;
    public String skuName;
    public boolean isLogin;
    public int action;
    public int classID;
    public int id;
    public int courseId;
    public String title;
    public String startTime;
    public String endTime;
    public String liveId;
    public String play_pass;
    public String vodPlayUrl;
    public String vodccRecordId;
    public String vodPostChatID;
    public String picUrl;
    public String username;
    public int userID;
    public String userPassWord;
    public int studentId;
    public String teacherName;
    public String teacherId;
    public String paperId;

    public void setAction(int... flags) {
        for (int flag : flags) {
            action |= flag;
        }
    }
}
