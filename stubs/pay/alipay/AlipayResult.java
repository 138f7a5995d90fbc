/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the Alipay app's answer as
 * a map (resultStatus, memo, result).
 */
package pay.alipay;

import java.util.Map;

public class AlipayResult {

    private final Map<String, String> raw;

    public AlipayResult(Map<String, String> raw) {
        this.raw = raw;
    }

    public String resultStatus() {
        return raw == null ? null : raw.get("resultStatus");
    }
}
