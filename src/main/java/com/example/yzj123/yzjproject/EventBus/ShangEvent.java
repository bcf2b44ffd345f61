/*
 * Holds one int position fixed at construction; the getter is its only access.
 */
package com.example.yzj123.yzjproject.EventBus;

public class ShangEvent {
    private int position;

    public ShangEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
