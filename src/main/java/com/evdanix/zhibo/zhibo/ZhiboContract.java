/*
 * Groups the three interfaces of the live tab: ZhiboFragment implements the view, ZhiboPresenter
 * the presenter, and ZhiboModel the model.
 */
package com.evdanix.zhibo.zhibo;

import android.content.Context;

import com.evdanix.zhibo.base.BaseModel2;
import com.evdanix.zhibo.base.BasePresenter;
import com.evdanix.zhibo.base.BaseView;
import com.evdanix.zhibo.bean.Msgdesc;

/**
 * 直播Contract接口
 */
public class ZhiboContract {

    /**
     * model层接口
     */
    interface ZhiboModelContract extends BaseModel2 {

    }

    /**
     * 直播View层接口
     */
    interface ZhiboViewContract extends
             BaseView<ZhiboPresenterContract> {

        void hideCover();


        void setMessageDesc(Msgdesc ad);

        void showImage(String url);

        void showCover();

        /**
         * The presenter passes this context to the model's ad request.
         */
        Context getAppContext();
    }

    interface ZhiboPresenterContract extends BasePresenter {

    }
}
