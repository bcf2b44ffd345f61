// Stand-in for OptionsPickerView of the Android-PickerView library: a bottom dialog with a title,
// a "确定" button and one to three wheels, the second and third linked to the ones before them.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private final Dialog dialog;
    private final View root;
    private final TextView title;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private ArrayList<T> items1;
    private ArrayList<? extends List<?>> items2;
    private ArrayList<? extends List<? extends List<?>>> items3;
    private boolean linkage;
    private int select1;
    private int select2;
    private int select3;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
        title = new TextView(context);
        // This stub has only the confirm button, while the library's picker bar also has a cancel
        // button, so here a choice is dropped only by closing the dialog with Back or a tap
        // outside it, and no listener call follows.
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);

        LinearLayout wheels = new LinearLayout(context);
        wheel1 = addWheel(wheels);
        wheel2 = addWheel(wheels);
        wheel3 = addWheel(wheels);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel2(0, 0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel3(0);
            }
        });

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(bar);
        layout.addView(wheels);
        root = layout;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private WheelView addWheel(LinearLayout parent) {
        WheelView wheel = new WheelView(context);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** One wheel. The list is read again at each show(), so items added later appear. */
    public void setPicker(ArrayList<T> options1Items) {
        setPicker(options1Items, null, null, false);
    }

    /**
     * Up to three wheels. Linked: the second wheel shows options2Items.get(first position) and the
     * third options3Items.get(first).get(second); unlinked: the lists at position 0.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<? extends List<?>> options2Items,
            ArrayList<? extends List<? extends List<?>>> options3Items, boolean linkage) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        this.linkage = linkage;
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        fill();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setCyclic(cyclic1);
        wheel2.setCyclic(cyclic2);
        wheel3.setCyclic(cyclic3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select1 = option1;
        select2 = option2;
        select3 = option3;
        fill();
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** Returns the wheel for an id named options1, options2 or options3, else a view of the picker. */
    public View findViewById(int id) {
        try {
            String name = context.getResources().getResourceEntryName(id);
            if ("options1".equals(name)) {
                return wheel1;
            } else if ("options2".equals(name)) {
                return wheel2;
            } else if ("options3".equals(name)) {
                return wheel3;
            }
        } catch (Resources.NotFoundException e) {
            // not a resource id: fall through to the views themselves
        }
        return root.findViewById(id);
    }

    /** Reloads the lists, selects the positions set by setSelectOptions and shows the dialog. */
    public void show() {
        fill();
        dialog.show();
    }

    private void fill() {
        wheel1.setItems(items1);
        wheel1.setCurrentItem(select1);
        fillWheel2(select2, select3);
    }

    private void fillWheel2(int position2, int position3) {
        if (items2 != null) {
            wheel2.setItems(pick(items2, linkage ? wheel1.getCurrentItem() : 0));
            wheel2.setCurrentItem(position2);
        }
        fillWheel3(position3);
    }

    private void fillWheel3(int position) {
        if (items3 != null) {
            List<? extends List<?>> areas = pick(items3, linkage ? wheel1.getCurrentItem() : 0);
            wheel3.setItems(areas == null ? null : pick(areas, linkage ? wheel2.getCurrentItem() : 0));
            wheel3.setCurrentItem(position);
        }
    }

    private static <E> E pick(List<E> list, int index) {
        return index < list.size() ? list.get(index) : null;
    }

    // Dismisses, then reports the positions unless a shown wheel is empty.
    private void confirm() {
        dialog.dismiss();
        boolean empty = wheel1.getItemsCount() == 0
                || items2 != null && wheel2.getItemsCount() == 0
                || items3 != null && wheel3.getItemsCount() == 0;
        if (listener != null && !empty) {
            listener.onOptionsSelect(wheel1.getCurrentItem(),
                    items2 == null ? 0 : wheel2.getCurrentItem(),
                    items3 == null ? 0 : wheel3.getCurrentItem());
        }
    }
}
