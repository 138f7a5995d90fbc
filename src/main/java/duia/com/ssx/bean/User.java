/*
 * Holds one user's profile and login details, and keeps a single shared instance in a static
 * field. getUserInfoInstance creates an empty User on its first call and returns that same object
 * afterwards. getUser returns the field as it is, which may be null, and setUser replaces it.
 * Passing null to setUser makes the next getUserInfoInstance call build a fresh empty object. The
 * class is Serializable, but the static field belongs to the class and is not written out with an
 * instance.
 */
package duia.com.ssx.bean;

import java.io.Serializable;

public class User implements Serializable {


    /**
     * This is the fixed serialization version id. Changing it makes previously serialized User
     * data fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 7186526560446769302L;
    private String email;
    private int id;
    private int login3others;
    private String mobile;
    private String onlineTime;
    private String password;
    private String picUrl;
    private String picUrlMid;
    private String picUrlMin;
    private String qqNum;
    private String registDate;
    private String username;
    private String vip;
    private String profession;
    /**
     * Shared by every caller of the static methods. It starts null and changes only through
     * getUserInfoInstance or setUser.
     */
    private static User user = null;

    /**
     * Unlike getUserInfoInstance, this never creates an object, so callers get null until an
     * instance has been created or set.
     */
    public static User getUser() {
        return user;
    }
    /**
     * getInstance
     *
     * @return User
     */
    public static User getUserInfoInstance() {
        if (user == null) {
            user = new User();
        }
        return user;
    }


    /**
     * Replaces the shared instance outright. The previous object is neither merged nor copied, and
     * callers still holding it keep the old values.
     */
    public static void setUser(User user) {
        User.user = user;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public int getLogin3others() {
        return login3others;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getPassword() {
        return password;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicUrlMid() {
        return picUrlMid;
    }

    public String getPicUrlMin() {
        return picUrlMin;
    }

    public String getProfession() {
        return profession;
    }

    public String getQqNum() {
        return qqNum;
    }

    public String getRegistDate() {
        return registDate;
    }

    public String getUsername() {
        return username;
    }

    public String getVip() {
        return vip;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogin3others(int login3others) {
        this.login3others = login3others;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicUrlMid(String picUrlMid) {
        this.picUrlMid = picUrlMid;
    }

    public void setPicUrlMin(String picUrlMin) {
        this.picUrlMin = picUrlMin;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Omits login3others and prints the int id inside quotes, for example id='0' on a fresh
     * object.
     */
    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", password='" + password + '\'' +
                ", username='" + username + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", onlineTime='" + onlineTime + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", picUrlMid='" + picUrlMid + '\'' +
                ", picUrlMin='" + picUrlMin + '\'' +
                ", qqNum='" + qqNum + '\'' +
                ", registDate='" + registDate + '\'' +
                ", vip='" + vip + '\'' +
                ", profession='" + profession + '\'' +
                '}';
    }
}
