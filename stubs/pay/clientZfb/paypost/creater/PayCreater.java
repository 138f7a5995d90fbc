/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the shared payment session;
 * appType names the app an order is placed for.
 */
package pay.clientZfb.paypost.creater;

public class PayCreater {

    private static final PayCreater INSTANCE = new PayCreater();

    public int appType;

    public static PayCreater getInstance() {
        return INSTANCE;
    }
}
