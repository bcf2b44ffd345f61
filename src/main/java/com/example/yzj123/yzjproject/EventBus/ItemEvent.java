/*
 * Pairs an int posotion with a string as one message; both are set only by the constructor and
 * have no setters.
 */
package com.example.yzj123.yzjproject.EventBus;

public class ItemEvent {
    private int posotion;
    private String str;

    public ItemEvent(int posotion, String str) {
        this.posotion = posotion;
        this.str = str;
    }

    public int getPosotion() {
        return posotion;
    }

    public String getStr() {
        return str;
    }
}
