/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the payment service's API
 * for an order: its pay details and its WeChat prepay package.
 */
package pay.clientZfb.net;

import io.reactivex.Observable;
import pay.clientZfb.paypost.PayListEntity;
import pay.clientZfb.paypost.WxPayBean;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RestCoreApi {

    @FormUrlEncoded
    @POST("bookOrder/payDetails")
    Observable<PayDetails> findBookPayDetails(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("bookOrder/wxPayPackage")
    Observable<WxPackage> wxBookWapPayPackage(@Field("orderId") String orderId);

    class PayDetails extends BaseModel {
        public PayListEntity resInfo;

        @Override
        public Object getResInfo() {
            return resInfo;
        }
    }

    class WxPackage extends BaseModel {
        public WxPayBean resInfo;

        @Override
        public Object getResInfo() {
            return resInfo;
        }
    }
}
