/*
 * Pairs a presenter and a view for the side menu: the view forwards each menu entry to a Presenter
 * method, and the presenter answers by calling the matching goto or refresh method back on the
 * view.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;

import java.util.List;

/** The side menu: what its entries ask for (Presenter) and what the menu's view does (SlidingMenuView). */
public interface SlidingMenuContract {

    /**
     * Each open method stands for one menu entry.
     */
    interface Presenter {
        /** Hands the view the sku list to show. */
        void loadSku();

        void openCache();

        void openSetting();

        void openKJB();

        void openDuia();

        void openAbout();

        void openFeedback();

        void openMore();

        void openWx();

        void openMarket();
    }

    /**
     * Implemented by the menu's fragment; every goto method carries out the navigation for one
     * entry.
     */
    interface SlidingMenuView {
        /**
         * Gives the view the presenter it forwards entry clicks to.
         */
        void setPresenter(Presenter presenter);

        void gotoCache();

        void gotoSetting();

        void gotoKJB();

        void gotoDuia();

        void gotoAbout();

        void gotoUmengRes();

        void gotoMarket();

        void gotoMore();

        void gotoWx();

        /**
         * Shows the given skus in the menu's sku list.
         */
        void refreshSku(List<BigMainBean> list);

        /** The skus of the app, in the order the menu lists them. */
        List<BigMainBean> getSku();
    }
}
