/*
 * Sets up a category list for the current user group. onCreate stores the user id in UserSession
 * and takes groupId from the app config. It then builds two lookup tables keyed by category id for
 * that group: drawable ids in map and subtitles in strMap. Categories cached in CategoryDao are
 * filtered against map and shown at once; if none are cached, they are requested from the server
 * with the reply going to serverHandler. On resume, a logged-in user whose stored
 * "isReceverReplyMe" flag is true triggers a request for reply messages.
 */
package com.evdanix.kj.kjb.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.DrawableIds;
import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.db.CategoryDao;
import com.evdanix.kj.kjb.entity.KjbCategory;
import com.evdanix.kj.kjb.entity.User;
import com.evdanix.kj.kjb.util.AppUtils;
import com.evdanix.kj.kjb.util.SharePreferenceTools;
import com.evdanix.kj.kjb.util.UserUtils;
import com.evdanix.kj.kjb.view.IconTextView;

import duia.com.ssx.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分组
 *
 */
public class HomeActivity extends BaseActivity {
    private RelativeLayout kjbHomeYjtwLayout;
    private ListView kjbHomeLv;
    private IconTextView backBar;
    private TextView titleBar;
    private TextView rightBar;
    Context context;
    boolean is_login;
    ArrayList<KjbCategory> categories;
    ArrayList<KjbCategory> categories_guolv = new ArrayList<KjbCategory>();
    PopupWindow popDialog;
    private SharePreferenceTools sharePreferenceTools;
    private Map<String, ?> readSharedPreference;

    private Handler serverHandler = new HomeHandler(this);

    int groupId = 0;
    int replyNum;
    Map<Integer, Integer> map;
    Map<Integer, String> strMap;

    /**
     * 过滤分类，并在最前面加入精华
     */
    final void guolvArrayList() {
        // The list is cleared first so repeated calls rebuild it instead of appending duplicates.
        categories_guolv.clear();
        for (KjbCategory category : categories) {
            // Only categories whose id is a key in map survive. For groupId 8, that means ids 144
            // to 150. map must already be built by initMap, which onCreate runs before
            // initOpration.
            if (map.get(category.getId()) != null) {
                categories_guolv.add(category);
            }
        }
        // This synthetic entry uses id 0, the key that setMapData and setStringMapData reserve. It
        // is added after filtering and at index 0, so it is always the first row.
        KjbCategory category = new KjbCategory();
        category.setId(0);
        category.setType(5);
        category.setCategory("精华");
        category.setAppCate(AppUtils.getAppCate("精华"));
        categories_guolv.add(0, category);
    }

    final void initListView() {
        // Closes the progress dialog that onCreate opens before initOpration runs.
        dismissProgressDialog();
        homelvAdapter = new HomeAdapter(HomeActivity.this, categories_guolv);
        kjbHomeLv.setAdapter(homelvAdapter);
        kjbHomeLv.setOnItemClickListener(homeLvOnItemClickListener);
    }

    private void initMap() {
        // Groups 7, 8 and 9 select keyYE, keyXX and keyZX. Any other value also selects keyZX, so
        // groupId 3 uses ids 151 to 157.
        switch (groupId) {
            case 7:
                setMapData(keyYE);
                break;

            case 8:
                setMapData(keyXX);
                break;

            case 9:
                setMapData(keyZX);
                break;
            default:
                setMapData(keyZX);
                break;
        }
    }

    private void initOpration() {
        backBar.setOnClickListener(onClickListener);
        rightBar.setVisibility(View.GONE);
        titleBar.setText("分类");
        kjbHomeYjtwLayout.setOnClickListener(onClickListener);
        new TopicRequest().loadCategoryList(UserSession.getUserId(), UserSession.getAppConfig().getApp_type(), new Handler());
        // With a non-empty cache the list is built right away. Otherwise loadCategories sends its
        // result to serverHandler, which holds this activity.
        if (categories != null && categories.size() > 0) {
            guolvArrayList();
            initListView();
        } else {
            new TopicRequest().loadCategories(groupId, serverHandler);
        }
    }

    private void initResulse() {
        sharePreferenceTools = new SharePreferenceTools(context);
        // onResume reads this field without a null check, so initResulse must run during onCreate.
        readSharedPreference = sharePreferenceTools
                .getAll("shareName");
        User user = UserUtils.getUser(HomeActivity.this);
        // With no stored user, the saved user info is cleared. The session id stays at the 0 that
        // onCreate set.
        if (user != null) {
            int userId = user.getId();
            UserSession.setUserId(userId);
            AppUtils.setUserInfo(context, userId);
        } else {
            AppUtils.clearUserInfo(context);
        }

    }

    private void initStringMap() {
        switch (groupId) {
            case 7:
                setStringMapData(keyYE);
                break;

            case 8:
                setStringMapData(keyXX);
                break;

            case 9:
                setStringMapData(keyZX);
                break;
            default:
                setStringMapData(keyZX);
                break;
        }
    }

    private void initView() {
        kjbHomeYjtwLayout = (RelativeLayout) findViewById(ResId.kjb_home_yjtw_layout);
        kjbHomeLv = (ListView) findViewById(ResId.kjb_home_lv);
        backBar = (IconTextView) findViewById(ResId.bar_back);
        titleBar = (TextView) findViewById(ResId.bar_title);
        rightBar = (TextView) findViewById(ResId.bar_right);
    }

    /**
     * 显示提示窗口
     */
    final void openCheck() {
        View popView = LayoutInflater.from(HomeActivity.this).inflate(
                LayoutIds.dialog_open_show_home, null);
        TextView confirmTv = (TextView) popView
                .findViewById(ResId.pop_confirm_tv);
        TextView cancelTv = (TextView) popView.findViewById(ResId.pop_concel_tv);
        // The popup fills the parent and is anchored at the top left of the window holding the
        // layout. onBackPressed closes it before any other back handling.
        popDialog = new PopupWindow(popView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        popDialog.showAtLocation((View) findViewById(ResId.kjb_home_yjtw_layout),
                Gravity.NO_GRAVITY, 0, 0);
        confirmTv.setOnClickListener(new PopConfirmClickListener(this));
        cancelTv.setOnClickListener(new PopCancelClickListener(this));
    }

    /**
     * keys must have at least seven entries because indexes 0 to 6 are read; each of the three
     * arrays has exactly seven. A new map is created on every call.
     */
    private void setMapData(int keys[]) {
        map = new HashMap<Integer, Integer>();
        map.put(0, DrawableIds.kjb_home_item_jinghua);
        map.put(keys[0], DrawableIds.kjb_home_item_qiuzhu);
        map.put(keys[1], DrawableIds.kjb_home_item_tucao);

        map.put(keys[2], DrawableIds.kjb_home_item_shaizheng);
        map.put(keys[3], DrawableIds.kjb_home_item_fenxiang);
        map.put(keys[4], DrawableIds.kjb_home_item_kuaijizixun);

        map.put(keys[5], DrawableIds.kjb_home_item_kaoti_ziliao);
        map.put(keys[6], DrawableIds.kjb_home_item_homework);

    }

    /**
     * Uses the same keys as setMapData, so each category id gets both an icon and a subtitle.
     */
    private void setStringMapData(int keys[]) {
        strMap = new HashMap<Integer, String>();
        strMap.put(0, "那些被大家热捧的话题");
        strMap.put(keys[0], "一人有感，全帮支援");
        strMap.put(keys[1], "那些犀利的口水话");

        strMap.put(keys[2], "考过的同学怎么说");
        strMap.put(keys[3], "予人玫瑰，手留余香");
        strMap.put(keys[4], "权威教师考证资讯");

        strMap.put(keys[5], "最全面的考题资料信息");
        strMap.put(keys[6], "名师辅导，作业没有烦恼");
    }

    private HomeAdapter homelvAdapter;
    /**
     * The three arrays hold seven consecutive category ids, one array per group. initMap and
     * initStringMap choose between them.
     */
    int[] keyYE = new int[]{
            137, 138, 139,
            140, 141, 142,
            143
    };
    int[] keyXX = new int[]{
            144,
            145, 146,
            147, 148,
            149, 150
    };
    int[] keyZX = new int[]{
            151,
            152, 153,
            154,
            155, 156,
            157
    };

    @Override
    public void onBackPressed() {
        // When the popup is showing, a back press only closes it. Otherwise back behaves as usual.
        if (popDialog != null && popDialog.isShowing()) {
            popDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * These listeners are created as field initializers, before onCreate, and keep a reference to
     * this activity.
     */
    View.OnClickListener onClickListener = new HomeClickListener(this);
    AdapterView.OnItemClickListener homeLvOnItemClickListener = new HomeItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.kjb_activity_home);
        context = this;
        // 先查询有没有用户，没有就把用户Id设为0
        User userTeam = UserUtils.getUser(HomeActivity.this);
        // With no stored user the session id becomes 0, which onResume treats as logged out.
        if (userTeam == null) {
            UserSession.setUserId(0);
        } else {
            int userId = userTeam.getId();
            UserSession.setUserId(userId);
        }

        // groupId starts at 0, so a new instance always takes it from the app type in the config.
        if (groupId == 0) {
            groupId = UserSession.getAppConfig().getApp_type();

        }
        is_login = PrefUtils.getBoolean(HomeActivity.this, "is_login", false);// 是否登录过
        // Both maps must exist before initOpration filters categories. showProgressDialog comes
        // before initOpration because initListView closes the dialog. initView must run before
        // initOpration, which uses the bound views.
        initMap();
        initStringMap();
        categories = (ArrayList<KjbCategory>) CategoryDao
                .getCategoryIdByGid(groupId);
        showProgressDialog();
        AppUtils.initApp(false, groupId, context);
        UserSession.init(context);
        initResulse();
        initView();
        initOpration();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.getUserId() != 0) {
            // The reply check runs only when the stored preferences contain the flag and it is
            // true.
            if (readSharedPreference.containsKey("isReceverReplyMe")) {// 收到回复
                boolean replyTopic = (Boolean) readSharedPreference
                        .get("isReceverReplyMe");
                if (replyTopic) {
                    TopicRequest request = new TopicRequest();
                    request.loadReplyMessages(UserSession.getUserId(),
                            serverHandler);
                }

            }
        }
    }
}
