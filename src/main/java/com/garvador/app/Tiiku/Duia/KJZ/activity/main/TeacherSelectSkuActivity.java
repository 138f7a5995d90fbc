/*
 * Lets the user pick an exam sku from a list cached as JSON, then saves the choice and starts the
 * exam and live modules for it. setupList runs once the views are bound and reads the "main" cache
 * entry; when nothing is cached it shows a retry icon instead of the list. retryRequest fetches
 * the list through ApiProvider and hands the result to SkuCallback, and any pending call is
 * cancelled in onDestroy. onSkuSelected writes the chosen sku's fields to preferences, initialises
 * ExamLauncher and LivingLauncher, and replaces itself with HomeActivity.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.config.AppConfig;
import com.evdanix.duiba.kjb_lib.launcher.ExamLauncher;
import com.evdanix.jsssx.R;
import com.evdanix.onlineconfig.client.OnlineConfigClient;
import com.evdanix.zhibo.launcher.LivingLauncher;
import com.google.gson.Gson;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.SkuListAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.api.ApiProvider;
import com.garvador.app.Tiiku.Duia.KJZ.utils.EventLogger;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ToastUtil;
import com.garvador.app.Tiiku.Duia.KJZ.utils.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;

import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.cache.DataCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_select_sku)
public class TeacherSelectSkuActivity extends Activity {

    @ViewById(R.id.bar_back)
    ImageView backButton;
    @ViewById(R.id.bar_title)
    TextView titleView;
    @ViewById(R.id.list_select_sku)
    ListView skuListView;
    @ViewById(R.id.select_sku_nonet_iv)
    ImageView noNetIcon;

    /**
     * Holds the list in sorted order as shown by the adapter, and positions passed to
     * onSkuSelected index into it.
     */
    List<BigMainBean> skus;
    SkuListAdapter adapter;
    DataCache cacheStore;
    /**
     * Kept so that onDestroy can cancel a request that is still running.
     */
    private Call<BaseModle<List<BigMainBean>>> request;

    @AfterViews
    public void setupList() {
        cacheStore = DataCache.getInstance(TeacherSelectSkuActivity.this);
        adapter = new SkuListAdapter(TeacherSelectSkuActivity.this);
        skuListView.setAdapter(adapter);
        backButton.setVisibility(View.GONE);
        titleView.setText("选择考试类型");

        //加载缓存
        skus = loadCachedSkus();
        // Gson returns null for a missing cache string, which lands here; the list is hidden and
        // the icon becomes the retry control.
        if (skus == null) {
            //重试的操作
            noNetIcon.setVisibility(View.VISIBLE);
            skuListView.setVisibility(View.GONE);
            return;
        }
        // Sorted with SkuComparator before reaching the adapter, so list positions follow that
        // order.
        Collections.sort(skus, new SkuComparator(this));

        adapter.setData(skus);
    }

    /**
     * 如果加载失败，点击ImageView进行重试
     */
    @Click(R.id.select_sku_nonet_iv)
    public void retryRequest() {
        // Without a network the retry stops at a toast and no request is sent.
        if (!AppUtils.isNetworkAvailable(TeacherSelectSkuActivity.this)) {
            ToastUtil.showToast(TeacherSelectSkuActivity.this, "请确认网络连接！", 0);
            return;
        }
        OnlineConfigClient.getInstance().update(this);



        // Only one call is tracked; a second retry overwrites the reference to the first.
        request = ApiProvider.getInstance().getSkuList(AppConfig.appType);
        request.enqueue(new SkuCallback(this));

    }

    @ItemClick(R.id.list_select_sku)
    public void onSkuSelected(int position) {
        EventLogger.setCurrentSku(skus.get(position), TeacherSelectSkuActivity.this);
        //这里存sku的数据
        PrefsHelper.putValue(TeacherSelectSkuActivity.this, "ssx_sku",
                skus.get(position).getSkuId());
        PrefsHelper.putValue(TeacherSelectSkuActivity.this, "ssx_skuName",
                skus.get(position).getSkuName());
        PrefsHelper.putValue(TeacherSelectSkuActivity.this, "ssx_xiaoneng",
                skus.get(position).getXiaoneng());
        PrefsHelper.putValue(TeacherSelectSkuActivity.this, "ssx_groupId",
                skus.get(position).getGroupId());
        PrefsHelper.putValue(TeacherSelectSkuActivity.this, "ssx_topic",
                skus.get(position).getTopic());
        //"xn_"加当前skuId对应的计数加1
        int i = PrefsHelper.getInt(TeacherSelectSkuActivity.this, "xn_" + EventLogger.getCurrentSku(TeacherSelectSkuActivity.this).getSkuId(), 0);

        PrefsHelper.putValue(TeacherSelectSkuActivity.this, "xn_" + EventLogger.getCurrentSku(TeacherSelectSkuActivity.this).getSkuId(), (i + 1));
        String enviromentstring;
        // The switch is on the literal 3, so enviromentstring is always "release".
        switch (3) {
            case 1:
                enviromentstring = "test";
                break;
            case 2:
                enviromentstring = "rdtest";
                break;
            case 3:
                enviromentstring = "release";
                break;
            default:
                enviromentstring = "release";
                break;
        }

        // The sku id is read back from "ssx_sku", which was just written above, and an empty user
        // id is passed as 0.
        ExamLauncher.init(TeacherSelectSkuActivity.this, PrefsHelper.getInt(TeacherSelectSkuActivity.this, "ssx_sku", 1), String.valueOf(skus.get(position).getGroupId()),
                AppConfig.appType,
                Integer.parseInt(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()),
                enviromentstring, getResources().getColor(R.color.maincolor),
                getResources().getColor(R.color.titletextcolor),
                getResources().getColor(R.color.kjb_lib_pager_selected), "", "", true);

        LivingLauncher.init(getApplicationContext(), skus.get(position).getSkuId(), AppConfig.appType,
                Integer.parseInt(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()), EventLogger.getUserName(),
                enviromentstring, "com.garvador.jsssx.living.receiver");

        // After "ssx_initdata" is flagged the activity finishes, so Back from HomeActivity does
        // not return to this list.
        PrefsHelper.putValue(TeacherSelectSkuActivity.this, "ssx_initdata", true);
        startActivity(new Intent(TeacherSelectSkuActivity.this, HomeActivity.class));

        finish();
    }

    /**
     * Deserialises the cached "main" string into a list of BigMainBean using the type from
     * SkuListTypeToken, and returns null when no entry exists.
     */
    public ArrayList<BigMainBean> loadCachedSkus() {
        String json = cacheStore.getAsString("main");
        Type type = new SkuListTypeToken(this).getType();

        ArrayList<BigMainBean> skus = new Gson().fromJson(json, type);

        return skus;
    }

    @Override
    protected void onDestroy() {
        // 关闭请求
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        super.onDestroy();
    }
}
