/*
 * Adds nothing to ProgressBar; the two-argument constructor is the one layout inflation calls.
 */
package com.evdanix.qbank.question_bank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The question bank's loading spinner. */
public class DuiaLogoProgress extends ProgressBar {

    public DuiaLogoProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
