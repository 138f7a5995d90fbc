/*
 * Stand-in for the maker's payment module (pay.*, not in the project): receives an answer of the
 * payment service; a done answer goes to onSuccess with its content, a refused one to onException.
 */
package pay.clientZfb.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver implements Observer<BaseModel> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel model) {
        if (model.state == 0) {
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    protected abstract void onSuccess(Object data);

    protected void onException(BaseModel model) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
