/*
 * Carries one list position; ManagerDianActivity.onEvent indexes its loaded list with it.
 */
package com.example.yzj123.yzjproject.EventBus;

public class DianInfoEvent {
    private int position;

    public DianInfoEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
