/*
 * Stand-in for an item-animation library (not identified, not served): runs an effect over every
 * child of a group, each started when the sequence says, or plays the given animators together.
 */
package com.itemanim.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.ViewGroup;

import com.itemanim.core.effect.Effects;
import com.itemanim.core.sequence.StaggerSequence;

public class ViewGroupAnimator {

    public static class Builder {

        private final ViewGroup group;
        private StaggerSequence sequence = new StaggerSequence(0, false, StaggerSequence.Direction.TOP_TO_BOTTOM);
        private Effects.Effect effect;
        private Animator[] animators;

        public Builder(ViewGroup group) {
            this.group = group;
        }

        public Builder withSequence(StaggerSequence sequence) {
            this.sequence = sequence;
            return this;
        }

        public Builder withAnimation(Effects.Effect effect) {
            this.effect = effect;
            return this;
        }

        public Builder withAnimation(Animator... animators) {
            this.animators = animators;
            return this;
        }

        /** Starts the animation; the given animators' set is returned, to be listened to. */
        public AnimatorSet start() {
            AnimatorSet set = new AnimatorSet();
            if (animators != null) {
                set.playTogether(animators);
                set.start();
                return set;
            }
            if (effect == null) {
                return set;
            }
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                effect.apply(group.getChildAt(i), sequence.delayOf(i, count));
            }
            return set;
        }
    }
}
