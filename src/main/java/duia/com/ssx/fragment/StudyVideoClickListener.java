/*
 * Opens StudyActivity with this card's subject and the stage chosen on the home screen, the two
 * extras that the video and handout tabs read back.
 */
package duia.com.ssx.fragment;

import android.content.Intent;
import android.view.View;

import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.activity.main.StudyActivity;

/**
 * The card's study button: the video lessons and handouts of this card's subject ("1" or "2")
 * at the level chosen on the home screen.
 */
public class StudyVideoClickListener implements View.OnClickListener {

    private final HomeNewFragment fragment;

    public StudyVideoClickListener(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the fragment is attached to a HomeActivity.
        HomeActivity home = (HomeActivity) fragment.getActivity();
        Intent intent = new Intent(home, StudyActivity.class);
        intent.putExtra("home_navigation", fragment.text);
        intent.putExtra("tab_choose", home.getTAB_CHOOSE());
        home.startActivity(intent);
    }
}
