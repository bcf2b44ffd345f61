/*
 * Wraps one list of T; with no setter or constructor, only reflective parsing can fill data.
 */
package com.example.yzj123.yzjproject;

import java.util.List;

/**
 * The bundled region data: {"data":[province, ...]}.
 */
public class ProvAndCity<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
