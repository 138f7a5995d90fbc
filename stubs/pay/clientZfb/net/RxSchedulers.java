/*
 * Stand-in for the maker's payment module (pay.*, not in the project): runs a request on the io
 * threads and hands its answer to the main thread.
 */
package pay.clientZfb.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> compose() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
