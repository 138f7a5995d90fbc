/*
 * Stand-in for an item-animation library (not identified, not served): when each child of a group
 * starts its animation - one step after the one before, in the given direction.
 */
package com.itemanim.core.sequence;

public class StaggerSequence {

    public enum Direction {
        TOP_TO_BOTTOM, BOTTOM_TO_TOP
    }

    private final int step;
    private final boolean reversed;
    private final Direction direction;

    public StaggerSequence(int step, boolean reversed, Direction direction) {
        this.step = step;
        this.reversed = reversed;
        this.direction = direction;
    }

    /** The start delay in ms of child index of count children. */
    public long delayOf(int index, int count) {
        boolean fromTop = (direction == Direction.TOP_TO_BOTTOM) != reversed;
        return (long) step * (fromTop ? index : count - 1 - index);
    }
}
