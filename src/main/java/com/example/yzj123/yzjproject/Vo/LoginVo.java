/*
 * Login answer: a true status comes with the sign that LoginDentyActivity stores in
 * Constant.USER_SIGN, and a false status comes with msg.
 */
package com.example.yzj123.yzjproject.Vo;

public class LoginVo {
    private boolean status;
    private String msg;
    private String sign;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getSign() {
        return sign;
    }
}
