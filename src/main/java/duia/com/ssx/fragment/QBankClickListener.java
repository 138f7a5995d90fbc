/*
 * Opens the question bank screen with data 0, the stage chosen on the home screen and this
 * fragment's subject in text.
 */
package duia.com.ssx.fragment;

import android.content.Intent;
import android.view.View;

import com.evdanix.online_qbank.ui.Online_qbankBaseActivity_;

import duia.com.ssx.activity.main.HomeActivity;

/**
 * The card's practice button: the question bank, on its first tab (the AndroidAnnotations
 * subclass of its screen, which binds its views), for this card's subject ("1" or "2") at the
 * level chosen on the home screen.
 */
public class QBankClickListener implements View.OnClickListener {

    private final HomeNewFragment fragment;

    public QBankClickListener(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the fragment is attached to a HomeActivity.
        HomeActivity home = (HomeActivity) fragment.getActivity();
        Intent intent = new Intent(home, Online_qbankBaseActivity_.class);
        intent.putExtra("data", 0);
        intent.putExtra("tab_choose", home.getTAB_CHOOSE());
        intent.putExtra("home_navigation", fragment.text);
        // Started through the fragment rather than through the host activity.
        fragment.startActivity(intent);
    }
}
