/*
 * Carries one int height, set once by the constructor and only read afterwards.
 */
package com.example.yzj123.yzjproject.EventBus;

public class GoodsWeiBus {
    private int height;

    public GoodsWeiBus(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
