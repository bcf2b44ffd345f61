/*
 * Answer of getDianList: ManagerDianActivity shows msg when status is false and gives data to its
 * adapter when it is true.
 */
package com.example.yzj123.yzjproject.Vo;

import com.example.yzj123.yzjproject.models.DianPuXiangxi;

import java.util.List;

public class DianPuVo {
    private boolean status;
    private String msg;
    private List<DianPuXiangxi> data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DianPuXiangxi> getData() {
        return data;
    }
}
