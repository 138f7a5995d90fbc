/*
 * Presenter that passes itself to its view's onResult as soon as it is built, and answers every
 * reload by asking the view to show its restart.
 */
package com.evdanix.app.pthcore.activity.immediatetest;

public class ImmediateTestPresenterImpl implements ImmediateTestContract.ImmediateTestPresenter {
    ImmediateTestContract.ImmediateTestView view;

    public ImmediateTestPresenterImpl(ImmediateTestContract.ImmediateTestView view) {
        this.view = view;
        this.view.onResult(this);
    }
    @Override
    public void reload() {
        view.showRestart();
    }
}
