/*
 * Stand-in for the maker's payment module (pay.*, not in the project): who opens a payment web page
 * without logging in again (the app type and company id).
 */
package pay.freelogin;

public class WapLoginFree {

    private int appType;
    private String comId;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }
}
