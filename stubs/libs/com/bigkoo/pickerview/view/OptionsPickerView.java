// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), which no registry serves here.
// Written from this app's calls: up to three linked wheels (the second lists the children of the
// first's choice, the third those of the second's). An item shows its getPickerViewText() when it
// has one, else its toString().
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1, wheel2, wheel3;
    private int option1, option2, option3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheelRow.removeAllViews();
        wheel1 = addWheel(null);
        wheel2 = options2Items != null ? addWheel(null) : null;
        wheel3 = options2Items != null && options3Items != null ? addWheel(null) : null;
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option1 = newVal;
                option2 = 0;
                option3 = 0;
                refreshWheels();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    option2 = newVal;
                    option3 = 0;
                    refreshWheels();
                }
            });
        }
        if (wheel3 != null) {
            wheel3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    option3 = newVal;
                }
            });
        }
        refreshWheels();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        refreshWheels();
    }

    @Override
    protected void onBeforeShow() {
        refreshWheels();
    }

    /** Clamps the chosen indexes to the lists and shows them on the wheels. */
    private void refreshWheels() {
        if (wheel1 == null) {
            return;
        }
        List<T> level1 = nonNull(options1Items);
        option1 = clamp(option1, level1.size());
        setWheelValues(wheel1, texts(level1), option1);
        if (wheel2 != null) {
            List<T> level2 = options2Items.size() > option1 ? nonNull(options2Items.get(option1)) : Collections.<T>emptyList();
            option2 = clamp(option2, level2.size());
            setWheelValues(wheel2, texts(level2), option2);
            if (wheel3 != null) {
                List<T> level3 = Collections.emptyList();
                if (options3Items.size() > option1) {
                    List<List<T>> cities = nonNull(options3Items.get(option1));
                    if (cities.size() > option2) {
                        level3 = nonNull(cities.get(option2));
                    }
                }
                option3 = clamp(option3, level3.size());
                setWheelValues(wheel3, texts(level3), option3);
            }
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, clickView);
        }
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }

    private static <E> List<E> nonNull(List<E> list) {
        return list != null ? list : Collections.<E>emptyList();
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(items.get(i));
        }
        return texts;
    }

    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // This stub calls any public getPickerViewText() it finds on an item by reflection.
            // The library's wheel calls getPickerViewText() only for items that implement its
            // IPickerViewData interface, and shows toString() for other items.
            Method m = item.getClass().getMethod("getPickerViewText");
            m.setAccessible(true);
            Object value = m.invoke(item);
            return value != null ? value.toString() : "";
        } catch (ReflectiveOperationException | SecurityException e) {
            return item.toString();
        }
    }
}
