// Stand-in for WheelView of the Android-PickerView library: one scrolling wheel of items,
// built on NumberPicker.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class WheelView extends NumberPicker {

    private static final float MIN_TEXT_SP = 12;

    private boolean cyclic;
    private int count;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setItems(null);
    }

    /** Shows each item's getPickerViewText() when it is an IPickerViewData, else its toString(). */
    public void setItems(List<?> items) {
        count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(cyclic);
    }

    /** Number of items, 0 when the wheel is empty. */
    public int getItemsCount() {
        return count;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** Out-of-range positions are clamped. */
    public void setCurrentItem(int index) {
        setValue(Math.max(0, Math.min(index, getMaxValue())));
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Size in sp; sizes below 12 sp are raised to 12 sp so the text stays readable. */
    @Override
    public void setTextSize(float size) {
        // Below API 29 this stub ignores the size, since NumberPicker has no setTextSize there,
        // while the library's wheel draws its own text and takes the size on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    Math.max(size, MIN_TEXT_SP), getResources().getDisplayMetrics()));
        }
    }
}
