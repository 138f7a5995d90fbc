/*
 * Builds the home screen's side menu and turns its taps into navigation or a switch of the current
 * sku. AndroidAnnotations binds the views and click handlers, and initView picks which entries
 * show from AppConfig.appType and the cached "main" sku list. Menu-entry taps go to the presenter,
 * and the goto methods carry out the view side of that contract, each first closing HomeActivity's
 * menu. The three sku-switch paths (tv_sku1, tv_sku2, onItemClick) write the chosen sku into
 * preferences, re-initialise the exam, live and question-bank libraries from those preferences,
 * and re-register push tags.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.config.AppConfig;
import com.evdanix.duiba.kjb_lib.launcher.ExamLauncher;
import com.evdanix.jsssx.R;
import com.evdanix.ssxqbank.config.QbankConfig;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoHelper;
import com.evdanix.zhibo.launcher.LivingLauncher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WXActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.SettingActivity;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.SkuAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.application.JPushTagCallback;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseRecyclerAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.utils.EventLogger;
import com.garvador.app.Tiiku.Duia.KJZ.utils.IntentUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.main.AboutActivity;
import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.activity.usercenter.DuiaActivity;
import duia.com.ssx.activity.usercenter.ProductActivity;
import duia.com.ssx.activity.usercenter.UmengResActivity;
import duia.com.ssx.cache.DataCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 侧滑VIEW层
 */

@EFragment(R.layout.fragment_slindingmenu)
public class SlindingMenuFragment extends Fragment implements SlidingMenuContract.SlidingMenuView, BaseRecyclerAdapter.BaseView {

    @ViewById
    TextView tv_slindingmenu_setting;
    @ViewById
    TextView tv_slindingmenu_res;
    @ViewById
    TextView tv_slindingmenu_zan;
    @ViewById
    TextView tv_slindingmenu_cache;
    @ViewById
    TextView tv_slindingmenu_more;
    @ViewById
    TextView tv_slindingmenu_wx;
    @ViewById
    TextView tv_slindingmenu_kjb;
    @ViewById
    TextView tv_slindingmenu_duia;
    @ViewById
    TextView tv_slindingmenu_about;
    /**
     * Vertical sku list, used only when appType is 8; its adapter is created by refreshSku.
     */
    @ViewById(R.id.recycler_slindingmenu)
    RecyclerView mSkuSelectRecyclerView;
    @ViewById(R.id.slindingmenu_sv)
    ScrollView mSlindingMenuSV;

    /**
     * The two sku toggle buttons inside rl_sku, shown only when appType is 15. The selected one
     * gets colour34 and the other colour33.
     */
    @ViewById
    TextView tv_sku1;
    @ViewById
    TextView tv_sku2;
    @ViewById
    RelativeLayout rl_sku;


    /**
     * Package-private so the generated subclass can reach it. It is set through setPresenter, or
     * created on demand in initView (appType 8) and onResume. Every click handler dereferences it,
     * so it must exist before the first tap.
     */
    SlidingMenuContract.Presenter mPresenter;
    /**
     * Created once in refreshSku and reused for later data updates; onItemClick calls
     * notifyDataSetChanged on it after a selection.
     */
    private SkuAdapter mSelectSkuRecyclerAdapter;

    /**
     * Only one of list and mMainBean is filled by initView. mMainBean is filled when appType is 8,
     * and list otherwise. Both are parsed from the same cache key "main".
     */
    private DataCache mACache;
    /**
     * Filled in initView for every appType except 8 and read by tv_sku1 and tv_sku2 by fixed
     * index: index 0 for the first button, index 1 for the second.
     */
    private List<BigMainBean> list = null;
    /**
     * Filled only for appType 8, with the sorted list from getSku; onItemClick indexes it by the
     * clicked adapter position.
     */
    private List<BigMainBean> mMainBean=null;
    /**
     * Returns the AndroidAnnotations-generated subclass, because only that subclass inflates the
     * layout, injects the views and calls initView.
     */
    public static SlindingMenuFragment_ newInstance() {
        return new SlindingMenuFragment_();
    }

    /**
     * Runs after the views are injected. Both branches leave mACache assigned (getSku assigns it
     * too), which the click handlers need in order to read "vipsku".
     */
    @AfterViews
    void initView() {
        //初始化skulist
        if(AppConfig.appType==8){
        // getSku returns a non-null list even when the cache is empty; the other branch below can
        // leave list null if "main" is missing.
        mMainBean=getSku();
        }else{
        mACache = DataCache.getInstance(getActivity());
        String getSkuString1 = mACache.getAsString("main");
        Type type = new TypeToken<List<BigMainBean>>() {
        }.getType();
        Gson gson = new Gson();
        list = gson.fromJson(getSkuString1, type);
        }

        // Adjusts the menu by app type. 8 hides six entries and loads the sku list through the
        // presenter. 16 hides one entry. 15 shows the two-button sku toggle. Any other value keeps
        // the layout as inflated.
        switch (AppConfig.appType) {
            case 8:
                tv_slindingmenu_kjb.setVisibility(View.GONE);
                tv_slindingmenu_duia.setVisibility(View.GONE);
                tv_slindingmenu_about.setVisibility(View.GONE);
                tv_slindingmenu_res.setVisibility(View.GONE);
                tv_slindingmenu_setting.setVisibility(View.GONE);
                tv_slindingmenu_cache.setVisibility(View.GONE);

                if (mPresenter == null)
                    mPresenter = new SlidingMenuPresenter(this);
                mPresenter.loadSku();
                mSelectSkuRecyclerAdapter.setOnItemClickListener(this);

                break;
            case 16:
                tv_slindingmenu_kjb.setVisibility(View.GONE);
                break;
            case 15:
                rl_sku.setVisibility(View.VISIBLE);
                tv_slindingmenu_kjb.setVisibility(View.GONE);
                tv_slindingmenu_duia.setVisibility(View.GONE);
                tv_slindingmenu_about.setVisibility(View.GONE);
                // Highlights the stored selection, defaulting to position 1. A stored value other
                // than 1 or 2 leaves both buttons with their layout colours.
                switch (PrefsHelper.getValue(getActivity(), "ssx_position", 1)) {
                    case 1:
                        tv_sku1.setBackgroundColor(getResources().getColor(R.color.colour34));
                        tv_sku2.setBackgroundColor(getResources().getColor(R.color.colour33));
                        break;
                    case 2:
                        tv_sku2.setBackgroundColor(getResources().getColor(R.color.colour34));
                        tv_sku1.setBackgroundColor(getResources().getColor(R.color.colour33));
                        break;
                    default:
                        break;
                }


                break;
            default:
                break;
        }
    }


    /**
     * Makes sure a presenter exists for app types other than 8, where initView does not create one
     * and the click handlers would otherwise hit a null presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter == null)
            mPresenter = new SlidingMenuPresenter(this);
    }

    @Click
    void tv_slindingmenu_cache() {
        // Each tracked tap logs a Umeng event under the same category before delegating; the
        // untracked entries delegate directly.
        MobclickAgent.onEvent(getActivity(), "侧栏", "离线");
        mPresenter.openCache();
    }

    @Click
    void tv_slindingmenu_setting() {
        mPresenter.openSetting();
    }

    @Click
    void tv_slindingmenu_kjb() {
        mPresenter.openKJB();
    }

    @Click
    void tv_slindingmenu_duia() {
        mPresenter.openDuia();
    }

    @Click
    void tv_slindingmenu_about() {
        mPresenter.openAbout();
    }

    @Click
    void tv_slindingmenu_res() {
        MobclickAgent.onEvent(getActivity(), "侧栏", "反馈");
        mPresenter.openFeedback();
    }

    @Click
    void tv_slindingmenu_more() {
        mPresenter.openMore();
    }

    @Click
    void tv_slindingmenu_wx() {
        MobclickAgent.onEvent(getActivity(), "侧栏", "关注微信");
        mPresenter.openWx();
    }

    @Click
    void tv_slindingmenu_zan() {
        MobclickAgent.onEvent(getActivity(), "侧栏", "好评");
        mPresenter.openMarket();
    }

    /**
     * Switches to the first sku in the cached list and marks button 1 as selected.
     */
    @Click
    void tv_sku1() {
        List<Integer> vipsku=new ArrayList<>();
        // mACache.getAsString returns the cached JSON list of VIP sku ids. If nothing is cached,
        // Gson yields null and the VIP check below is skipped, so isVip stays false.
        String getSkuString1 = mACache.getAsString("vipsku");
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        Gson gson = new Gson();
        vipsku = gson.fromJson(getSkuString1, type);

        tv_sku1.setBackgroundColor(getResources().getColor(R.color.colour34));
        tv_sku2.setBackgroundColor(getResources().getColor(R.color.colour33));
        // The preferences must be written before the library init calls below, because those calls
        // read "ssx_sku" back from preferences. With an empty list the previous "ssx_sku" stays,
        // or the default 1 is used.
        if (this.list != null && this.list.size() > 0) {
            PrefsHelper.putValue(getActivity(), "ssx_sku", this.list.get(0).getSkuId());
            PrefsHelper.putValue(getActivity(), "ssx_skuName", this.list.get(0).getSkuName());
            PrefsHelper.putValue(getActivity(), "ssx_xiaoneng", this.list.get(0).getXiaoneng());
            PrefsHelper.putValue(getActivity(), "ssx_groupId", this.list.get(0).getGroupId());
            PrefsHelper.putValue(getActivity(), "ssx_topic", this.list.get(0).getTopic());
        }
        String env;
        // The constant 3 always selects "release"; the other branches are never taken.
        switch (3) {
            case 1:
                env = "test";
                break;
            case 2:
                env = "rdtest";
                break;
            case 3:
                env = "release";
                break;
            default:
                env = "release";
                break;
        }
        //初始化题库
        ExamLauncher.init(getActivity(), PrefsHelper.getValue(getActivity(), "ssx_sku", 1), EventLogger.getUserInfo(getActivity()), AppConfig.appType, Integer.parseInt(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()), env, getResources().getColor(R.color.maincolor), getResources().getColor(R.color.titletextcolor), getResources().getColor(R.color.kjb_lib_pager_selected), "", "", true);
        boolean isVip = false;
        // isVip becomes true when the logged-in user's VIP id list contains the current "ssx_sku".
        // For example, vipsku [3, 7] with ssx_sku 7 gives true, and a logged-out user always gets
        // false.
        if (vipsku!= null && EventLogger.isLogin()&&this.list!=null) {
            for (int vip : vipsku) {
                if (vip == PrefsHelper.getValue(getActivity(), "ssx_sku", this.list.get(0).getSkuId()))
                    isVip = true;
            }
        }
        // Stored before setJushTag runs, because setJushTag reads "isvip" back to choose between
        // the VIP and non-VIP tag sets.
        PrefsHelper.putValue(getActivity(), "isvip", isVip);
        LivingLauncher.init(getActivity(),
                PrefsHelper.getValue(getActivity(), "ssx_sku", 1),
                AppConfig.appType, Integer.parseInt(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()), EventLogger.getUserName(),
                env, "com.garvador.jsssx.living.receiver");
        QbankConfig.setUserInfo(Integer.valueOf(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()), String.valueOf(isVip));
        QbankConfig.setSkuInfo(PrefsHelper.getValue(getActivity(), "ssx_sku", 1), "", 0);

        ((HomeActivity) getActivity()).id_menu.close();
        // The title changes and changeSku is called only when the selection actually moves.
        // Tapping the already selected button only reinitialises the libraries, closes the menu
        // and re-registers tags.
        if (PrefsHelper.getValue(getActivity(), "ssx_position", 1) != 1) {
            PrefsHelper.putValue(getActivity(), "ssx_position", 1);
            ((HomeActivity) getActivity()).getMainfr().setTitle("示例·一建");
            ((HomeActivity) getActivity()).getMainfr().changeSku();
        }
        PrefsHelper.putValue(getActivity(), "ssx_position", 1);
        setJushTag();
    }

    /**
     * Mirrors tv_sku1 for the second sku in the cached list and marks button 2 as selected. It
     * needs at least two entries to update the sku preferences.
     */
    @Click
    void tv_sku2() {
        List<Integer> vipsku=new ArrayList<>();
        String getSkuString1 = mACache.getAsString("vipsku");
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        Gson gson = new Gson();
        vipsku = gson.fromJson(getSkuString1, type);

        tv_sku2.setBackgroundColor(getResources().getColor(R.color.colour34));
        tv_sku1.setBackgroundColor(getResources().getColor(R.color.colour33));
        if (this.list != null && this.list.size() > 1) {
            PrefsHelper.putValue(getActivity(), "ssx_sku", this.list.get(1).getSkuId());
            PrefsHelper.putValue(getActivity(), "ssx_skuName", this.list.get(1).getSkuName());
            PrefsHelper.putValue(getActivity(), "ssx_xiaoneng", this.list.get(1).getXiaoneng());
            PrefsHelper.putValue(getActivity(), "ssx_groupId", this.list.get(1).getGroupId());
            PrefsHelper.putValue(getActivity(), "ssx_topic", this.list.get(1).getTopic());
        }
        String env;
        switch (3) {
            case 1:
                env = "test";
                break;
            case 2:
                env = "rdtest";
                break;
            case 3:
                env = "release";
                break;
            default:
                env = "release";
                break;
        }
        //初始化题库
        ExamLauncher.init(getActivity(), PrefsHelper.getValue(getActivity(), "ssx_sku", 1), EventLogger.getUserInfo(getActivity()), AppConfig.appType, Integer.parseInt(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()), env, getResources().getColor(R.color.maincolor), getResources().getColor(R.color.titletextcolor), getResources().getColor(R.color.kjb_lib_pager_selected), "", "", true);
        boolean isVip = false;
        if (vipsku!= null && EventLogger.isLogin()&&this.list!=null) {
            for (int vip : vipsku) {
                if (vip == PrefsHelper.getValue(getActivity(), "ssx_sku", this.list.get(0).getSkuId()))
                    isVip = true;
            }
        }
        PrefsHelper.putValue(getActivity(), "isvip", isVip);
        LivingLauncher.init(getActivity(),
                PrefsHelper.getValue(getActivity(), "ssx_sku", 1),
                AppConfig.appType, Integer.parseInt(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()), EventLogger.getUserName(),
                env, "com.garvador.jsssx.living.receiver");
        QbankConfig.setUserInfo(Integer.valueOf(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()), String.valueOf(isVip));
        QbankConfig.setSkuInfo(PrefsHelper.getValue(getActivity(), "ssx_sku", 1), "", 0);

        ((HomeActivity) getActivity()).id_menu.close();
        if (PrefsHelper.getValue(getActivity(), "ssx_position", 1) != 2) {
            PrefsHelper.putValue(getActivity(), "ssx_position", 2);
            ((HomeActivity) getActivity()).getMainfr().setTitle("示例·二建");
            ((HomeActivity) getActivity()).getMainfr().changeSku();
        }
        PrefsHelper.putValue(getActivity(), "ssx_position", 2);
        setJushTag();
    }

    /**
     * Lets the presenter inject itself; the on-demand creation elsewhere only happens while this
     * is still null.
     */
    @Override
    public void setPresenter(SlidingMenuContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Opens the video library's offline cache screen with a UserVideoInfo built from the login and
     * VIP state.
     */
    @Override
    public void gotoCache() {
        ((HomeActivity) getActivity()).id_menu.close();

        // -1 marks a logged-out user. A logged-in id is parsed with Integer.valueOf and throws if
        // it is not numeric.
        int userId = -1;
        if (EventLogger.isLogin()) {
            userId = Integer.valueOf(EventLogger.getUserId());
        }
        //视频初始化
        UserVideoInfo info = new UserVideoInfo();
        info.setUserId(userId);
        info.setBroadCastAction(getActivity().getPackageName() + ".video");
        info.setVipUser(PrefsHelper.getValue(getActivity(), "isvip", false));
        info.setLoginOfDownload(true);
        info.setIsAllowDownload(true);
        info.setShowChapterName(true);
        // The delete-baoban flag follows the VIP flag stored by the last sku switch.
        if (info.isVipUser()) {
            info.setDeleteBaoban(true);
        } else {
            info.setDeleteBaoban(false);
        }
        info.setDeleteShare(false);
        info.setDeleteXiaoNeng(false);
        VideoHelper.getInstance().openCache(getActivity(), info);
    }

    @Override
    public void gotoSetting() {
        ((HomeActivity) getActivity()).id_menu.close();
        IntentUtils.startActivity(getActivity(), SettingActivity.class);
    }

    @Override
    public void gotoKJB() {
        ((HomeActivity) getActivity()).id_menu.close();
        // Catching the exception keeps a device with no handler for the market scheme from
        // crashing; the menu is already closed and nothing else opens.
        try {
            Uri uri = Uri.parse("market://details?id=com.evdanix.duiba");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gotoDuia() {
        ((HomeActivity) getActivity()).id_menu.close();
        IntentUtils.startActivity(getActivity(), DuiaActivity.class);
    }

    @Override
    public void gotoAbout() {
        ((HomeActivity) getActivity()).id_menu.close();
        IntentUtils.startActivity(getActivity(), AboutActivity.class);
    }

    @Override
    public void gotoUmengRes() {
        ((HomeActivity) getActivity()).id_menu.close();
        IntentUtils.startActivity(getActivity(), UmengResActivity.class);
    }

    @Override
    public void gotoMarket() {
        ((HomeActivity) getActivity()).id_menu.close();
        try {
            // Points the store intent at this app's own package name, so the user lands on the
            // app's own listing.
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gotoMore() {
        ((HomeActivity) getActivity()).id_menu.close();
        IntentUtils.startActivity(getActivity(), ProductActivity.class);
    }

    @Override
    public void gotoWx() {
        ((HomeActivity) getActivity()).id_menu.close();
        IntentUtils.startActivity(getActivity(), WXActivity.class);
    }

    /**
     * On the first call it creates the adapter, sets a vertical LinearLayoutManager and attaches
     * both; later calls only replace the adapter's data.
     */
    @Override
    public void refreshSku(List<BigMainBean> list) {
        if (mSelectSkuRecyclerAdapter == null) {
            mSelectSkuRecyclerAdapter = new SkuAdapter(getActivity());
            mSkuSelectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mSkuSelectRecyclerView.setAdapter(mSelectSkuRecyclerAdapter);
        }
        mSelectSkuRecyclerAdapter.setData(list);
    }

    @Override
    public List<BigMainBean> getSku() {
        //初始化skulist
        mACache = DataCache.getInstance(getActivity());
        String getSkuString= mACache.getAsString("main");
        Type type = new TypeToken<List<BigMainBean>>(){}.getType();
        Gson gson = new Gson();
        // This local shadows the mMainBean field; the field is set only by callers that store the
        // return value, as initView does.
        List<BigMainBean> mMainBean = gson.fromJson(getSkuString , type);
        // A missing cache key makes Gson return null, so an empty list is returned instead.
        // Callers can iterate the result without a null check.
        if (mMainBean == null)
            mMainBean = new ArrayList<>();
        // The order is decided entirely by SkuSortComparator, so any index into the returned list
        // refers to this sorted order.
        Collections.sort(mMainBean, new SkuSortComparator(this));
        return mMainBean;
    }

    /**
     * Rebuilds the push tag set from the stored "isvip" and "ssx_sku" values. For example, a VIP
     * on sku 5 gets SYSMSG, SYSMSG_VIP_5, SYSMSG_VIP and OPEN_LIVE_5, and a non-VIP gets SYSMSG,
     * SYSMSG_VIP0_5, SYSMSG_VIP0 and OPEN_LIVE_5.
     */
    public void setJushTag() {
        Set<String> tagSet = new HashSet<String>();
        tagSet.add("SYSMSG");
        // Reads through SSXApplication.instance rather than getActivity(), so the values come from
        // the application context.
        boolean isVip = PrefsHelper.getValue(SSXApplication.instance, "isvip", false);
        int tabID = PrefsHelper.getValue(SSXApplication.instance, "ssx_sku", 1);
        if (isVip) {
            tagSet.add("SYSMSG_VIP_" + tabID);
            tagSet.add("SYSMSG_VIP");
            tagSet.add("OPEN_LIVE_" + tabID);//开课提醒
        } else {
            tagSet.add("SYSMSG_VIP0_" + tabID);
            tagSet.add("SYSMSG_VIP0");
            tagSet.add("OPEN_LIVE_" + tabID);
        }
        JPushInterface.setTags(SSXApplication.instance, tagSet, new JPushTagCallback(this));
    }

    /**
     * Handles a tap in the appType 8 sku list. The position indexes mMainBean, so the adapter's
     * rows must be in the same order as that list.
     */
    @Override
    public void onItemClick(View view, int position) {
        List<Integer> vipsku=new ArrayList<>();
        String getSkuString1 = mACache.getAsString("vipsku");
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        Gson gson = new Gson();
        vipsku = gson.fromJson(getSkuString1, type);
        // The current sku is stored with EventLogger first; the title and "xn_" counter below read
        // it back through getCurrentSku.
        EventLogger.setCurrentSku(mMainBean.get((int) position), getActivity());
        PrefsHelper.putValue(getActivity(), "ssx_sku", mMainBean.get((int) position).getSkuId());
        PrefsHelper.putValue(getActivity(), "ssx_skuName", mMainBean.get((int) position).getSkuName());
        PrefsHelper.putValue(getActivity(), "ssx_xiaoneng", mMainBean.get((int) position).getXiaoneng());
        PrefsHelper.putValue(getActivity(), "ssx_groupId", mMainBean.get((int) position).getGroupId());
        PrefsHelper.putValue(getActivity(), "ssx_topic", mMainBean.get((int) position).getTopic());

        String env;
        switch (3) {
            case 1:
                env = "test";
                break;
            case 2:
                env = "rdtest";
                break;
            case 3:
                env = "release";
                break;
            default:
                env = "release";
                break;
        }
        //初始化题库
        ExamLauncher.init(getActivity(), PrefsHelper.getValue(getActivity(), "ssx_sku", 1), EventLogger.getUserInfo(getActivity()), AppConfig.appType, Integer.parseInt(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()), env, getResources().getColor(R.color.maincolor), getResources().getColor(R.color.titletextcolor), getResources().getColor(R.color.kjb_lib_pager_selected), "", "", true);
        boolean isVip = false;
        // Unlike the button handlers, this compares against the tapped bean's sku id directly
        // instead of re-reading preferences.
        if (vipsku!= null && EventLogger.isLogin()&&mMainBean!=null) {
            for (int vip : vipsku) {
                if (vip == mMainBean.get((int) position).getSkuId())
                    isVip = true;
            }
        }
        PrefsHelper.putValue(getActivity(), "isvip", isVip);
        // The live library gets the tapped sku id directly, while the exam and question-bank calls
        // read "ssx_sku" from preferences; both hold the same value because it was written above.
        LivingLauncher.init(getActivity(),
                mMainBean.get((int) position).getSkuId(),
                AppConfig.appType, Integer.parseInt(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()), EventLogger.getUserName(),
                env, "com.garvador.jsssx.living.receiver");
        QbankConfig.setUserInfo(Integer.valueOf(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()), String.valueOf(isVip));
        QbankConfig.setSkuInfo(PrefsHelper.getValue(getActivity(), "ssx_sku", 1), "",0);
        // A category-teacher value of exactly 1 picks the first title prefix, and any other value
        // picks the second. The virtual sku name is appended in both cases.
        if (EventLogger.getCurrentSku(getActivity()).getCategoryTeacher() == 1) {
            ((HomeActivity) getActivity()).getMainfr().setTitle("教师资格证·" + EventLogger.getCurrentSku(getActivity()).getVirtualSkuName());
        }else {
            ((HomeActivity) getActivity()).getMainfr().setTitle("教师招聘·" + EventLogger.getCurrentSku(getActivity()).getVirtualSkuName());
        }
        // Counts how many times each sku has been selected, under the key "xn_" plus its id. For
        // example, the first pick of sku 12 reads 0 and stores 1.
        int g=PrefsHelper.getValue(getActivity(),"xn_"+EventLogger.getCurrentSku(getActivity()).getSkuId(),0);
        PrefsHelper.putValue(getActivity(),"xn_"+EventLogger.getCurrentSku(getActivity()).getSkuId(),g+1);

        ((HomeActivity) getActivity()).getMainfr().changeSku();

        // Runs after "isvip" and "ssx_sku" are written, so the tags match the new selection.
        setJushTag();
        ((HomeActivity) getActivity()).id_menu.close();//点击后关闭侧边

        // Redraws the list so the adapter can show the new current sku.
        mSelectSkuRecyclerAdapter.notifyDataSetChanged();
    }
}
