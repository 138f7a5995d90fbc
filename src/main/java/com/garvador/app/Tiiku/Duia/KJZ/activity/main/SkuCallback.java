/*
 * Retrofit callback for the sku list request of TeacherSelectSkuActivity. On success it writes the
 * list to the activity's cache store, sorts a copy by sku id, hands that copy to the adapter and
 * swaps the no-network icon for the list. On any failure it only shows a toast and leaves the
 * screen as it was.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.view.View;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's sku list for the SKU chooser: kept in the data cache under "main" (where the chooser
 * and the side menu read it) and shown in the chooser's list.
 */
public class SkuCallback implements Callback<BaseModle<List<BigMainBean>>> {

    private final TeacherSelectSkuActivity activity;

    public SkuCallback(TeacherSelectSkuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseModle<List<BigMainBean>>> call,
                           Response<BaseModle<List<BigMainBean>>> response) {
        BaseModle<List<BigMainBean>> body = response.body();
        // Any of three cases aborts: a null body, a non-zero state, or a null resInfo. When a body
        // exists, the toast shows its stateInfo; otherwise it shows a generic retry message.
        if (body == null || body.getState() != 0 || body.getResInfo() == null) {
            ToastUtil.showToast(activity, body == null ? "加载失败，请重试" : body.getStateInfo(), 0);
            return;
        }
        // The cache gets the server's order, serialized before sorting.
        activity.cacheStore.put("main", new Gson().toJson(body.getResInfo()));
        // Sorting a new ArrayList leaves the response's own list in its original order.
        activity.skus = new ArrayList<BigMainBean>(body.getResInfo());
        Collections.sort(activity.skus, new SkuComparator(activity));
        activity.adapter.setData(activity.skus);
        // The no-network icon is hidden only after a successful response.
        activity.noNetIcon.setVisibility(View.GONE);
        activity.skuListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<BaseModle<List<BigMainBean>>> call, Throwable t) {
        // A cancelled call fails silently; only real failures show the toast.
        if (!call.isCanceled()) {
            ToastUtil.showToast(activity, "加载失败，请重试", 0);
        }
    }
}
