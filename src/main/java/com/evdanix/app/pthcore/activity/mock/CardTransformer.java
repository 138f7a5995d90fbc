/*
 * Gives a ViewPager a stacked-card look. Pages shrink and sink as they move away from the centre,
 * and neighbours are pulled back behind the current page so that only a strip of each shows.
 */
package com.evdanix.app.pthcore.activity.mock;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {

    private int offset = 61;
    private int overlapDistance = 80;

    @Override
    public void transformPage(@NonNull View page, float position) {
        applyTransform(page, position);
    }

    private void applyTransform(View page, float position) {
        // Shrink factor: at width 1000 and position 0.5, (1000 - 80 * 0.5) / 1000 = 0.96, which
        // gives a scale of 0.864 and an elevation of 19.2.
        float diminishRate = (page.getWidth() - overlapDistance * Math.abs(position)) / page.getWidth();
        if (page.getBackground() == null) {
            page.setBackgroundColor(Color.WHITE);
        }
        page.setTranslationZ(20 * diminishRate);
        page.setScaleX(0.9f * diminishRate);
        page.setScaleY(0.9f * diminishRate);
        // Pages beyond one step are hidden. Neighbours fade linearly to alpha 0.8 at one step, for
        // example 0.9 at ±0.5, and shift back by the width minus 61 px per step, for example
        // -469.5 px at 0.5 with width 1000. Exactly 0 resets to full alpha and no shift.
        if (position < -1.0f || position > 1.0f) {
            page.setAlpha(0.0f);
        } else if (-1.0f <= position && position < 0.0f) {
            page.setAlpha(1.0f + position - 0.8f * position);
            page.setTranslationX(-page.getWidth() * position + offset * position);
            page.setClickable(true);
        } else if (0.0f < position && position <= 1.0f) {
            page.setAlpha(1.0f - position + 0.8f * position);
            page.setTranslationX(-page.getWidth() * position + offset * position);
            page.setClickable(true);
        } else {
            page.setAlpha(1.0f);
            page.setTranslationX(0.0f);
        }
    }
}
