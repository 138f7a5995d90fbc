/*
 * Holds an app name and an int app type. They are set either through the two-argument constructor
 * or through setters after using the no-argument one.
 */
package duia.com.ssx.bean;

public class VersionInfo {
    private String app_name;
    private int app_type;

    /**
     * Leaves app_name null and app_type 0 until the setters are called.
     */
    public VersionInfo() {
    }

    public VersionInfo(String app_name, int app_type) {
        this.app_name = app_name;
        this.app_type = app_type;
    }

    public String getApp_name() {
        return app_name;
    }

    public int getApp_type() {
        return app_type;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "app_name='" + app_name + '\'' +
                ", app_type=" + app_type +
                '}';
    }
}
