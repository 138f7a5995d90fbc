/*
 * Plain holder of the logged-in user's fields, filled directly by UserInfoStore and read through
 * the getters. Its vip is an int, where the source User's vip is compared as a string.
 */
package duia.duiaapp.login.core.model;

/**
 * The logged-in user, as the modules read it.
 */
public class UserInfoEntity {

    public int id;
    public String username;
    public String picUrl;
    public String password;
    public String mobile;
    public int studentId;
    /** 1 for a VIP user. */
    public int vip;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getVip() {
        return vip;
    }
}
