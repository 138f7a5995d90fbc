/*
 * Base activity for the question-bank screens: a FragmentActivity that turns off the window title
 * before setting up the screen.
 */
package com.example.duia.olqbank.ui;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the question bank's screens: a FragmentActivity (its pages are support fragments)
 * without the window title, since each screen's layout draws its own title bar.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, which is why this
        // comes ahead of super.onCreate and any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
