/*
 * Read-only record of one goods item with every value, prices and counts included, kept as a
 * String. Callers must parse numbers themselves, and any field absent from the source stays null.
 */
package com.example.yzj123.yzjproject.Vo;

public class GoodsData {
    private String id;
    private String name;
    private String price;
    private String fx_price;
    private String all;
    private String sales;
    /**
     * store_id and store_name pair the item with its store, like StoreInfo's fields of the same
     * names.
     */
    private String store_id;
    private String store_name;
    private String image;
    private String category;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getFx_price() {
        return fx_price;
    }

    public String getAll() {
        return all;
    }

    public String getSales() {
        return sales;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }
}
