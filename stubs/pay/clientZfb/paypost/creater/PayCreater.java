/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the shared payment session;
 * appType names the app an order is placed for, with the scene, position and kind of the next
 * order; APPID is the app's WeChat id (none is registered).
 */
package pay.clientZfb.paypost.creater;

public class PayCreater {

    private static final PayCreater INSTANCE = new PayCreater();

    public int appType;
    /** The host app's answers to the payment pages (e.g. a login they ask for); set by the host. */
    public CallBack callBack;
    private String scene;
    private String sourcePosition;
    private boolean bookPay;

    public String APPID = "";

    public static PayCreater getInstance() {
        return INSTANCE;
    }

    /** The scene and position the next order is counted under. */
    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSourcePosition(String sourcePosition) {
        this.sourcePosition = sourcePosition;
    }

    /** Whether the next order is a book's. */
    public void setBookPay(boolean bookPay) {
        this.bookPay = bookPay;
    }
}
