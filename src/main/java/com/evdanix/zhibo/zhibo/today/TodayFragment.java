/*
 * Shows the Today video list, acts as the view for TodayPresenterImpl, and serves as the item
 * click listener of TodayItemView. onAttach builds the presenter once and registers with
 * ZhiboHelper, onResume loads, refresh reloads, and onDestroy cancels the request and unregisters.
 * Results are marked with subscribe states and sorted by status before they reach the adapter.
 * Navigation requests are forwarded to the hosting activity when it implements the matching
 * ZhiboFragment listener.
 */
package com.evdanix.zhibo.zhibo.today;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.evdanix.zhibo.ResourceIds;
import com.evdanix.zhibo.base.BaseFragment;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.utils.ToastUtils;
import com.evdanix.zhibo.config.RefreshableView;
import com.evdanix.zhibo.config.ZhiboHelper;
import com.evdanix.zhibo.zhibo.ZhiboFragment;
import com.evdanix.zhibo.zhiboadapter.TodayAdapter;
import com.evdanix.zhibo.zhiboadapter.itemview.TodayItemView;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;

@EFragment
public class TodayFragment extends BaseFragment implements RefreshableView, TodayContract.TodayView,
        TodayItemView.ItemClickListener, XStickHeaderListView.a_2 {

    @ViewById
    XStickHeaderListView listView;

    @ViewById
    ImageView progressView;
    @ViewById
    ImageView errorView;
    @ViewById
    Button retryButton;

    private View rootView;
    private TodayContract.TodayPresenter presenter;
    private TodayAdapter adapter;
    private List<VideoList> videos;
    private int pageState = 0;
    private boolean hasData;
    private ProgressDialog dialog;
    private long lastClickTime = 0;
    private long clickInterval = 1000;
    private Context context;



    public TodayFragment(){

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceIds.LayoutIds.fragment_today,null);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Application context, later passed to the adapter and, through getViewContext, to the
        // network client.
        this.context = context.getApplicationContext();
        if (presenter == null){
            presenter = new TodayPresenterImpl(this);
        }
        ZhiboHelper.addListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public void showVideos(List<VideoList> videos) {
        if (listView == null)return;
        if (videos != null && videos.size() > 0){
            hasData=true;
        }
        // Subscribe states are loaded first and that result is then sorted, so the adapter always
        // receives the sorted list.
        this.videos = ZhiboHelper.loadSubscribeStates(videos);
        this.videos =  ZhiboHelper.sortByStatus(this.videos);
        if (adapter == null){
            // A new adapter gets this fragment as its item click listener; an existing adapter
            // only receives new data.
            adapter = new TodayAdapter(context,this.videos,this);
            adapter.setItemClickListener(this);
            listView.setAdapter(adapter);
        }else {
            adapter.setData(this.videos);
        }
    }

    @Override
    public void dismissDialog() {
        // Only a showing dialog is dismissed. Dismissing after its window is gone can throw
        // IllegalArgumentException, which is printed and ignored, and the field is cleared either
        // way.
        if (dialog != null && dialog.isShowing()){
            try {
                dialog.dismiss();
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
            dialog =null;
        }
    }

    @Override
    public void showLoading() {
        if(progressView == null || errorView == null)return;
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        if(progressView == null) return;
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showRetry() {
        if(progressView == null || errorView == null) return;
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
        listView.a();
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
    public void gotoRoom(final Context context,final VideoList item) {
        // A null item shows a toast. A non-null item is handed to the activity only if the
        // activity implements VideoChangeListener, and is otherwise dropped.
        if (item != null){
            if(getActivity() instanceof ZhiboFragment.VideoChangeListener){
                ((ZhiboFragment.VideoChangeListener) getActivity()).onVideoChanged(item);
            }
        }else {
            ToastUtils.show(context,"教室暂时无法进入!", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void gotoRecord(VideoList item) {

        // Unlike gotoRoom, this does not null-check the item and passes it on as given.
        if (getActivity() instanceof  ZhiboFragment.VideoSelectListener){
            ((ZhiboFragment.VideoSelectListener) getActivity()).onVideoSelected(item);
            Log.e("TodayFragment", "gotoRecord");
        }

    }


    @Override
    public void refresh() {
        // Reloads through the presenter directly; nothing is reset beforehand.
        if(presenter == null)return;
        presenter.loadVideos();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending call; the failure that cancelling produces is filtered in
        // TodayModelImpl, so it does not reach the error path.
        presenter.onDetach();
        ZhiboHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void setPresenter(TodayContract.TodayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes the next showVideos create one for the recreated list view.
        adapter = null;
    }

}
