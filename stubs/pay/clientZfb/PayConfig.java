/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the merchant accounts a
 * payment can be made to.
 */
package pay.clientZfb;

public class PayConfig {

    public enum PayChannel {
        duia
    }

    /** Where a goods page is opened from; its type goes with the page's address. */
    public enum PayInfo {
        goodsList("goods_list");

        private final String type;

        PayInfo(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
