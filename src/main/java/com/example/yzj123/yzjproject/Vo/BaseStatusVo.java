/*
 * Answer with status, msg and a token string; there are no setters, so only parsing fills them.
 */
package com.example.yzj123.yzjproject.Vo;

public class BaseStatusVo {
    private boolean status;
    private String msg;
    private String token;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
