/*
 * Stand-in for the maker's payment module (pay.*, not in the project): an answer of the payment
 * service, {"state", "stateInfo", "resInfo"} (state 0 = done).
 */
package pay.clientZfb.net;

public abstract class BaseModel {

    public int state;
    public String stateInfo;

    public abstract Object getResInfo();
}
