/*
 * Carries one int position, set once in the constructor and only read afterwards.
 */
package com.example.yzj123.yzjproject.EventBus;

public class RequestEvent {
    private int position;

    public RequestEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
