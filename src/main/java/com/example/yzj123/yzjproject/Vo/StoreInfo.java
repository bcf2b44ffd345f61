/*
 * Implements Serializable so ManagerDianActivity can put a list of these into an Intent extra for
 * GoodsActivity; all three fields are Strings, which serialize too.
 */
package com.example.yzj123.yzjproject.Vo;

import java.io.Serializable;

public class StoreInfo implements Serializable {
    private String store_id;
    private String store_name;
    private String category_code;

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getCategory_code() {
        return category_code;
    }
}
