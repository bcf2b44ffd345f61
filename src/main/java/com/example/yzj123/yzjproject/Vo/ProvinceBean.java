/*
 * Picker item whose fields are all set by the constructor. The wheel shows the text from
 * getPickerViewText, and getId gives back the numeric id.
 */
package com.example.yzj123.yzjproject.Vo;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One entry of the first picker wheel: a province or a shop category.
 */
public class ProvinceBean implements IPickerViewData {
    private int id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(int id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns name as given, with no formatting added.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
