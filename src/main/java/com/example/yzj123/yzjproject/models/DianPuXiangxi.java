/*
 * One list entry: ManagerDianActivity sends its id to getStoreInfo and its name as the company
 * extra.
 */
package com.example.yzj123.yzjproject.models;

public class DianPuXiangxi {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
