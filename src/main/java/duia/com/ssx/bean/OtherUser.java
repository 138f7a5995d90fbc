/*
 * Maps a row of a database table named User to an object through the xUtils @Table and @Column
 * annotations, binding each field to a column of the same name. It extends BaseEntityNoAuto and
 * adds login, picture-URL and reminder-setting columns with plain accessors. The class name and
 * the table name differ, so reads and writes through this mapping use the User table even though
 * the Java type is OtherUser. The unannotated User class in this package is a separate type, and
 * only this class carries the table mapping.
 */
package duia.com.ssx.bean;

import com.evdanix.kj.kjb.db.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The table and column names in these annotations decide which stored columns the mapping reads
 * and writes. Renaming any of them means rows that are already stored no longer line up with these
 * fields.
 */
@Table(name = "User")
public class OtherUser extends BaseEntityNoAuto {

    @Column(column = "email")
    private String email;
    @Column(column = "password")
    private String password;
    /**
     * login3rds is an int column, so an unset value is stored and read back as 0 rather than null.
     */
    @Column(column = "login3rds")
    private int login3rds;
    @Column(column = "username")
    private String username;
    @Column(column = "createtime")
    private String createtime;
    @Column(column = "picUrl")
    private String picUrl;
    @Column(column = "picUrlMid")
    private String picUrlMid;
    @Column(column = "picUrlMin")
    private String picUrlMin;

    /**
     * alarmtime is stored as text, unlike the other alarm settings below, which are int columns.
     * Nothing here checks its format.
     */
    @Column(column = "alarmtime")
    private String alarmtime;         //闹钟时间
    @Column(column = "alarmword")
    private int alarmword;
    @Column(column = "alarmplan")
    private int alarmplan;            //开课前提醒
    @Column(column = "alarmvoice")
    private int alarmvoice;           //声音提醒
    @Column(column = "autocache")
    private int autocache;            //自动缓存
    @Column(column = "allow3g")
    private int allow3g;              //允许3g打开
    /**
     * researchid and alive are int columns that read 0 until a setter or the mapping assigns them.
     */
    @Column(column = "researchid")
    private int researchid;
    @Column(column = "alive")
    private int alive;
    /**
     * registDate and createtime are plain text columns, so their format is whatever the writer
     * supplied.
     */
    @Column(column = "registDate")
    private String registDate;


    public int getAlarmplan() {
        return alarmplan;
    }

    public String getAlarmtime() {
        return alarmtime;
    }

    public int getAlarmvoice() {
        return alarmvoice;
    }

    public int getAlarmword() {
        return alarmword;
    }

    public int getAlive() {
        return alive;
    }

    public int getAllow3g() {
        return allow3g;
    }

    public int getAutocache() {
        return autocache;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEmail() {
        return email;
    }

    public int getLogin3rds() {
        return login3rds;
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

    public String getRegistDate() {
        return registDate;
    }

    public int getResearchid() {
        return researchid;
    }

    public String getUsername() {
        return username;
    }

    public void setAlarmplan(int alarmplan) {
        this.alarmplan = alarmplan;
    }

    public void setAlarmtime(String alarmtime) {
        this.alarmtime = alarmtime;
    }

    public void setAlarmvoice(int alarmvoice) {
        this.alarmvoice = alarmvoice;
    }

    public void setAlarmword(int alarmword) {
        this.alarmword = alarmword;
    }

    public void setAlive(int alive) {
        this.alive = alive;
    }

    public void setAllow3g(int allow3g) {
        this.allow3g = allow3g;
    }

    public void setAutocache(int autocache) {
        this.autocache = autocache;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLogin3rds(int login3rds) {
        this.login3rds = login3rds;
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

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public void setResearchid(int researchid) {
        this.researchid = researchid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Prints every field declared in this class under the label User, with String values quoted
     * and int values bare. It does not call super.toString, so nothing from BaseEntityNoAuto
     * appears.
     */
    @Override
    public String toString() {
        return "User{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", login3rds=" + login3rds +
                ", username='" + username + '\'' +
                ", createtime='" + createtime + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", picUrlMid='" + picUrlMid + '\'' +
                ", picUrlMin='" + picUrlMin + '\'' +
                ", alarmtime='" + alarmtime + '\'' +
                ", alarmword=" + alarmword +
                ", alarmplan=" + alarmplan +
                ", alarmvoice=" + alarmvoice +
                ", autocache=" + autocache +
                ", allow3g=" + allow3g +
                ", researchid=" + researchid +
                ", alive=" + alive +
                ", registDate='" + registDate + '\'' +
                '}';
    }
}
