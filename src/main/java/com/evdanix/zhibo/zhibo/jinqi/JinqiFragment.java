/*
 * Shows the Jinqi video list and acts as the view for JinqiPresenterImpl. onAttach builds the
 * presenter once and registers with ZhiboHelper, onResume starts a load through presenter.onStart,
 * refresh reloads, and onDestroy cancels the pending request and unregisters. The presenter then
 * drives the progress, error and list views through the JinqiView methods. The methods that touch
 * those views return early when they are null, so a result arriving after the view is torn down
 * changes nothing. The adapter lives for one view: onDestroyView drops it and the next showVideos
 * builds a new one.
 */
package com.evdanix.zhibo.zhibo.jinqi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.zhibo.ResourceIds;
import com.evdanix.zhibo.base.BaseFragment;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.config.RefreshableView;
import com.evdanix.zhibo.config.ZhiboHelper;
import com.evdanix.zhibo.zhiboadapter.JinqiAdapter;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;

@EFragment
public class JinqiFragment extends BaseFragment implements RefreshableView, JinqiContract.JinqiView,
        XStickHeaderListView.a_2 {

    private View rootView;


    @ViewById
    ImageView progressView;
    @ViewById
    ImageView errorView;
    @ViewById
    XStickHeaderListView listView;

    private JinqiAdapter adapter;
    private List<VideoList> videos;
    private JinqiContract.JinqiPresenter presenter;
    private int page = 1;
    /**
     * Application context taken in onAttach; it is handed to the adapter and, through
     * getViewContext, to the network client, and it outlives the hosting activity.
     */
    private Context context;

    public JinqiFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceIds.LayoutIds.fragment_jinqi,null);
        return rootView;
    }



    @Override
    public void showVideos(List<VideoList> videos) {
        if(listView == null) return;
        // The list goes through ZhiboHelper.loadSubscribeStates before display, and the adapter
        // gets that stored result, not the argument.
        this.videos = ZhiboHelper.loadSubscribeStates(videos);
        // The adapter is created once per view and then reused, so a refresh only swaps its data.
        if (adapter == null){
            adapter = new JinqiAdapter(context,this.videos);
            listView.setAdapter(adapter);
        }else {
            adapter.setData(this.videos);
        }
    }

    @Override
    public void showError(Throwable e) {
        if(errorView == null || progressView == null) return;
        errorView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if(errorView == null || progressView == null) return;
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if(progressView == null) return;
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showRetry() {
        if(progressView == null|| errorView == null) return;
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRetry() {
        if(errorView == null) return;
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void stopRefreshing() {
        if(listView == null) return;
        listView.b();
    }

    @Override
    public Context getViewContext() {
        return context;
    }


    @Override
    public void clearAdapter() {
        if(adapter != null)adapter.clear();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context  = context.getApplicationContext();
        // Guarded so a later attach reuses the presenter built earlier or one supplied through
        // setPresenter.
        if (presenter == null){
            presenter = new JinqiPresenterImpl(this);
        }
        ZhiboHelper.addListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume triggers a fresh load, so returning to the screen refetches the list.
        presenter.onStart();
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void refresh() {
        if(presenter == null)return;
        page = 1;
        presenter.loadVideos();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending call; the failure that cancelling produces is filtered out in
        // JinqiModelImpl, so no error state is shown.
        presenter.onDetach();
        ZhiboHelper.removeListener(this);
        super.onDestroy();
    }



    @Override
    public void setPresenter(JinqiContract.JinqiPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes the next showVideos build a new one and attach it to the new
        // list view.
        adapter = null;
    }
}
