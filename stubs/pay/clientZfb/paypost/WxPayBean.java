/*
 * Stand-in for the maker's payment module (pay.*, not in the project): a WeChat prepay package as
 * the payment service answers it for an order.
 */
package pay.clientZfb.paypost;

public class WxPayBean {

    public String appid;
    public String mch_id;
    public String prepay_id;
    public String nonce_str;
    public long timestamp;
    public String sign;
}
