/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the address of a payment web
 * page, built from the page's id and who opens it. The page itself belongs to the payment service,
 * which the app cannot reach.
 */
package pay.freelogin;

public class WapJumpUtils {

    public static String getWapUrl(String pageId, WapLoginFree login) {
        return "http://pay.company.example/wap/" + pageId + "?appType=" + login.getAppType()
                + "&comId=" + login.getComId();
    }
}
