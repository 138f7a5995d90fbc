/*
 * Shows a one-screen guide: its button starts single-syllable practice and its close icon just
 * finishes the activity. The practice content is looked up in the local ContentDao by guide value
 * 1. Its id goes, with fixed practice settings, in a bundle to PTHPracticeActivity.
 */
package com.evdanix.app.pthcore.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.db.ContentDao;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

public class PTHGuideActivity extends RxFragmentActivity implements View.OnClickListener {

    private TextView guideButton;
    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PthResources.Layout.activity_pthguide);
        initViews();
    }

    private void initViews() {
        guideButton = findViewById(PthResources.Id.pth_tv_guide_button);
        closeButton = findViewById(PthResources.Id.pth_iv_practice_close);

        guideButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == PthResources.Id.pth_tv_guide_button) {
            // Looks up the guide content with value 1; its id tells the practice screen which
            // content to open.
            PTHContent pthContent = ContentDao.getInstance().getContentByGuide(this, 1);
            Intent intent = new Intent(this, PTHPracticeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("IM_SOURCE", 5);
            bundle.putLong("CONTENT_ID_INTENT_KEY", pthContent.getId());
            bundle.putInt("PRACTICE_TYPE_KEY", 1);
            bundle.putBoolean("PRACTICE_IS_SHOW_TEST", true);
            bundle.putString("TITLE_NAME_KEY", "单音节");
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishes the guide after launching, so pressing back in practice does not return
            // here.
            finish();
        } else if (id == PthResources.Id.pth_iv_practice_close) {
            finish();
        }
    }
}
