/*
 * Mutable int counter with no bounds: decrementing below zero goes negative, and incrementing past
 * Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
 */
package com.eltavo.ringtone.ui.audio;

public final class IntCounter {

    public int count = 0;

    public final int getCount() {
        return count;
    }

    public final void decrement() {
        count--;
    }

    public final void increment() {
        count++;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void reset() {
        count = 0;
    }

}
