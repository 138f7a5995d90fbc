/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the clients of the payment
 * service (pay.company.example; the JVM's hosts file points it at the replacement server).
 */
package pay.clientZfb.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static final String PAY_URL = "http://pay.company.example/";

    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(PAY_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <T> T getNewService(Class<T> service) {
        return RETROFIT.create(service);
    }

    public static <T> T getWXPayService(Class<T> service) {
        return RETROFIT.create(service);
    }
}
