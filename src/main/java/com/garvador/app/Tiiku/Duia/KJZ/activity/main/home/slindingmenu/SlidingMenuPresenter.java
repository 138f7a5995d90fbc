/*
 * Presenter that maps each side menu entry one-to-one onto a view method and holds no state apart
 * from the view it was built with.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

/** The side menu's presenter: each entry goes to the view's screen for it; the feedback entry to the feedback screen. */
public class SlidingMenuPresenter implements SlidingMenuContract.Presenter {

    private final SlidingMenuContract.SlidingMenuView view;

    /**
     * The view is fixed for the presenter's lifetime; a new view needs a new presenter.
     */
    public SlidingMenuPresenter(SlidingMenuContract.SlidingMenuView view) {
        this.view = view;
    }

    @Override
    public void loadSku() {
        // No loading happens here: the list the view returns from getSku is handed straight back
        // to refreshSku, so the view alone decides what the menu shows.
        view.refreshSku(view.getSku());
    }

    @Override
    public void openCache() {
        view.gotoCache();
    }

    @Override
    public void openSetting() {
        view.gotoSetting();
    }

    @Override
    public void openKJB() {
        view.gotoKJB();
    }

    @Override
    public void openDuia() {
        view.gotoDuia();
    }

    @Override
    public void openAbout() {
        view.gotoAbout();
    }

    @Override
    public void openFeedback() {
        // The feedback entry goes to gotoUmengRes, the one method whose name differs from its
        // entry.
        view.gotoUmengRes();
    }

    @Override
    public void openMore() {
        view.gotoMore();
    }

    @Override
    public void openWx() {
        view.gotoWx();
    }

    @Override
    public void openMarket() {
        view.gotoMarket();
    }
}
