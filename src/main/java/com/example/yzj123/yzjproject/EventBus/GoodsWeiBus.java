package com.example.yzj123.yzjproject.EventBus;

public class GoodsWeiBus {
    private int position;

    public GoodsWeiBus(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
