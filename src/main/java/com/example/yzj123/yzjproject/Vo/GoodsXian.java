/*
 * Mutable row model: every value is a String with a getter and a setter, so a screen can build a
 * row piece by piece and change it in place. Only status is an int. Nothing is checked or
 * converted, so numbers stay as the text they were given.
 */
package com.example.yzj123.yzjproject.Vo;

/**
 * One row of a goods list as the screens show it.
 */
public class GoodsXian {
    private String price;
    private String kucun;
    private String pifa;
    private String saleCount;
    private String name;
    private String produce;
    private String lirun;
    private String id;
    private String store_id;
    private String imgUrl;
    private String category;
    /**
     * 1 unselected, 2 selected.
     */
    private int status;

    public String getPrice() {
        return price;
    }

    /**
     * Setters store the given value as is, null included, and none of them validates it.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }

    public String getPifa() {
        return pifa;
    }

    public void setPifa(String pifa) {
        this.pifa = pifa;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProduce() {
        return produce;
    }

    public void setProduce(String produce) {
        this.produce = produce;
    }

    public String getLirun() {
        return lirun;
    }

    public void setLirun(String lirun) {
        this.lirun = lirun;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    /**
     * setStatus accepts any int; callers keep it to the two values documented on the field.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
