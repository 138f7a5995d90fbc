/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the merchant accounts a
 * payment can be made to.
 */
package pay.clientZfb;

public class PayConfig {

    public enum PayChannel {
        duia
    }
}
