/*
 * Stand-in for the maker's payment module (pay.*, not in the project): hands an order to the
 * Alipay app and reports its answer to the handler (message 1, a map with resultStatus). No
 * payment is ever made: the answer is "6001" (cancelled), unless a test has set the order paid
 * with PayClient.setPaid(order number), then "9000".
 */
package pay.clientZfb;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class AlipayTask {

    public AlipayTask(Activity activity, PayConfig.PayChannel channel, Handler handler, String subject,
                      String appName, String programName, String body, String price, String payNum,
                      String notifyUrl) {
        Map<String, String> result = new HashMap<String, String>();
        boolean paid = PayClient.pay(activity, payNum, PayClient.PayType.other);
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户取消");
        Message message = handler.obtainMessage(1, result);
        handler.sendMessage(message);
    }
}
