/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the Alipay app's answer in
 * its text form, "resultStatus={9000};memo={...};result={...}".
 */
package pay.clientZfb;

public class AlipayResponse {

    private String resultStatus;

    public AlipayResponse(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals("resultStatus")) {
                resultStatus = part.substring(eq + 1).trim().replaceAll("^\\{|\\}$", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
