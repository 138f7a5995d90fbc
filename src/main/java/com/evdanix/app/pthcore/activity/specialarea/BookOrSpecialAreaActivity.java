/*
 * Switches between a special-area fragment and a book detail page as a presenter signals. onCreate
 * reads the sku, vsku, book id and loadArea extras, creates the presenter, subscribes to its five
 * request streams and asks it to reload. Each stream then swaps fragments in the jum container or
 * moves the StateView between loading, content and empty. State-update events ask the presenter to
 * refresh, and pausing is forwarded to it.
 */
package com.evdanix.app.pthcore.activity.specialarea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.consultation.ConsultationTracker;
import com.evdanix.app.pthcore.consultation.SkuSelection;
import com.evdanix.app.pthcore.misc.UpdateStateEvent;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;
import com.lidroid.putonghua.view.stateview.StateView;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookOrSpecialAreaActivity extends RxFragmentActivity
    implements View.OnClickListener, SpecialAreaContract.SpecialAreaView {

    private ImageView backButton;
    private TextView titleView;
    private String skuId;
    public String vskuId;
    private String bookId;
    /**
     * Defaults to true when the extra is absent.
     */
    private boolean loadArea;

    SpecialAreaMainFragment specialAreaFragment;
    private StateView stateView;

    private SpecialAreaContract.SpecialAreaPresenter presenter;
    BookDetailFragment bookFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PthResources.Layout.pth_jum_bookdetail_activity);
        // 这里进行各种事件绑定
        EventBus.getDefault().register(this);
        backButton = findViewById(PthResources.Id.im_back);
        titleView = findViewById(PthResources.Id.bookdetail_title);
        backButton.setOnClickListener(this);

        Intent intent = getIntent();
        skuId = intent.getStringExtra("skuId");
        vskuId = intent.getStringExtra("vskuId");
        bookId = intent.getStringExtra("bookId");
        loadArea = intent.getBooleanExtra("loadArea", true);
        stateView = StateView.inject(this);

        // 创建presenter，presenter通过onResult回传给当前页面
        if (presenter == null) {
            new SpecialAreaPresenter(this, skuId, vskuId, bookId, loadArea);
        }

        //事件绑定
        bindObservables();

        presenter.reload();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; a state update only asks the presenter
     * to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateStateEvent event) {
        presenter.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @Desc 显示专区
     */
    private void showSpecialArea() {
        // The area has no page title, so the header is cleared; its fragment is created once and
        // reused on later switches.
        titleView.setText("");

        if (specialAreaFragment == null)
            specialAreaFragment = SpecialAreaMainFragment.newInstance(1);

        switchFragment(getSupportFragmentManager(), specialAreaFragment, PthResources.Id.jum);
    }

    /**
     * @Desc 显示书籍
     */
    private void showBookDetail(String id) {

        // The first call creates the fragment with the given id, the AREAINDEXTHREE app type and a
        // title callback, and records a detail view. Later calls only reload it, so a different id
        // passed later is not applied.
        if (bookFragment == null) {
            bookFragment = new BookDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("comId", id);
            bundle.putInt("appType", BaseConfig.AREAINDEXTHREE);
            bookFragment.setArguments(bundle);

            bookFragment.setTitleCallback(
                title -> showTitle(title)
            );
            ConsultationTracker.trackBookDetailWatch(SkuSelection.getInstance().getSkuId());
        } else {
            bookFragment.reload();
        }

        switchFragment(getSupportFragmentManager(), bookFragment, PthResources.Id.jum);
    }



    private void showTitle(String title) {
        titleView.setText(title);
    }



    /**
     * Every fragment the manager holds is hidden, then the target is added on first use or shown
     * again, so neither fragment is recreated when switching.
     */
    private void switchFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment targetFragment,
                                int containerViewId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> lists = fragmentManager.getFragments();
        for (Fragment fragment : lists) {
            transaction.hide(fragment);
        }

        if (!targetFragment.isAdded()) {
            transaction.add(containerViewId, targetFragment).commit();
        } else {
            transaction.show(targetFragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == PthResources.Id.im_back) {
            goBack();
        }
    }

    private void goBack() {
        finish();
    }

    private void openBookDetail(String s) throws Exception {
        showBookDetail(s);
    }

    /**
     * Each stream is tied to the activity lifecycle through bindToLifecycle and delivered on the
     * main thread, since every handler touches views or fragment transactions. Only the book
     * stream's value is used; the integer streams only signal.
     */
    private void bindObservables() {
        presenter.bookDetailRequests()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::openBookDetail);

        presenter.specialAreaRequests()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onShowSpecialArea);

        presenter.contentRequests()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onShowContent);

        presenter.emptyRequests()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onShowEmpty);

        presenter.loadingRequests()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onShowLoading);
    }

    private void onShowSpecialArea(Integer m) throws Exception {
        showSpecialArea();
    }

    private void onShowContent(Integer m) throws Exception {
        showContent();
    }

    private void onShowEmpty(Integer m) throws Exception {
        showEmpty();
    }

    private void onShowLoading(Integer m) throws Exception {
        showLoading();
    }

    /**
     * The content, empty and loading streams drive these StateView switches through the onShow
     * handlers.
     */
    public void showContent() {
        stateView.showContent();
    }

    public void showLoading() {
        stateView.showLoading();
    }

    public void showEmpty() {
        stateView.showEmpty();
    }

    @Override
    public void setPresenter(SpecialAreaContract.SpecialAreaPresenter presenter) {
        this.presenter = presenter;
    }
}
