// Stand-in for IPickerViewData of the Android-PickerView library: an item that names its own
// text in a picker wheel.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
