/*
 * Generic answer holding an all string and a data list of T.
 */
package com.example.yzj123.yzjproject.models;

import java.util.List;

public class ShangPinMsg<T> {
    private String all;
    private List<T> data;

    public String getAll() {
        return all;
    }
}
