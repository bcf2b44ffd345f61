/*
 * Common answer shape: status signals success, msg holds the server text shown on failure, and
 * data is the list of T.
 */
package com.example.yzj123.yzjproject.Vo;

import java.util.List;

public class BaseMsgVo<T> {
    private boolean status;
    private String msg;
    private List<T> data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
