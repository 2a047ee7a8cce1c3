// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), which no registry serves here.
// Written from this app's calls: one wheel for each of year, month, day, hours, minutes, seconds that
// the type enables, kept within the range date; returnData() hands the picked Date to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final NumberPicker[] wheels = new NumberPicker[6];
    /** Current year, month (0-11), day, hour, minute, second. */
    private final int[] values = new int[6];
    private final int[] start = new int[6];
    private final int[] end = new int[6];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        Calendar startCal = pickerOptions.startDate;
        if (startCal == null) {
            startCal = Calendar.getInstance();
            startCal.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar endCal = pickerOptions.endDate;
        if (endCal == null) {
            endCal = Calendar.getInstance();
            endCal.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        for (int i = 0; i < 6; i++) {
            start[i] = startCal.get(FIELDS[i]);
            end[i] = endCal.get(FIELDS[i]);
        }
        setDate(pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance());
        boolean[] type = pickerOptions.type;
        String[] labels = pickerOptions.labels;
        for (int i = 0; i < 6; i++) {
            if (type != null && i < type.length && type[i]) {
                String label = labels != null && i < labels.length ? labels[i] : null;
                wheels[i] = addWheel(pickerOptions.isCenterLabel ? label : null);
                final int field = i;
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        values[field] = lowerBound(field) + newVal;
                        refreshWheels();
                    }
                });
            }
        }
        refreshWheels();
    }

    /** Moves the wheels to the given date. */
    public void setDate(Calendar date) {
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(FIELDS[i]);
        }
        refreshWheels();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(values[0], values[1], values[2], values[3], values[4], values[5]);
            mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
        }
    }

    private int naturalMin(int field) {
        return field == 0 ? Math.min(DEFAULT_START_YEAR, start[0]) : field == 2 ? 1 : 0;
    }

    private int naturalMax(int field) {
        switch (field) {
            case 0:
                return Math.max(DEFAULT_END_YEAR, end[0]);
            case 1:
                return 11;
            case 2:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(values[0], values[1], 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** The lowest value a field may take, given the fields above it. */
    private int lowerBound(int field) {
        for (int i = 0; i < field; i++) {
            if (values[i] != start[i]) {
                return naturalMin(field);
            }
        }
        return Math.max(naturalMin(field), start[field]);
    }

    private int upperBound(int field) {
        for (int i = 0; i < field; i++) {
            if (values[i] != end[i]) {
                return naturalMax(field);
            }
        }
        return Math.min(naturalMax(field), end[field]);
    }

    /** -1, 0 or 1 as values lies before, at or after the given date. */
    private int compareTo(int[] date) {
        for (int i = 0; i < 6; i++) {
            if (values[i] != date[i]) {
                return values[i] < date[i] ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Brings a date outside the range to the nearer end, then clamps each field (e.g. the day after a
     * month change) from the year down, and shows the result on the wheels.
     */
    private void refreshWheels() {
        if (compareTo(start) < 0) {
            System.arraycopy(start, 0, values, 0, 6);
        } else if (compareTo(end) > 0) {
            System.arraycopy(end, 0, values, 0, 6);
        }
        for (int i = 0; i < 6; i++) {
            int lo = lowerBound(i);
            int hi = Math.max(lo, upperBound(i));
            values[i] = Math.max(lo, Math.min(values[i], hi));
            if (wheels[i] != null) {
                String label = mPickerOptions.isCenterLabel || mPickerOptions.labels == null
                        || i >= mPickerOptions.labels.length || mPickerOptions.labels[i] == null
                        ? "" : mPickerOptions.labels[i];
                String[] texts = new String[hi - lo + 1];
                for (int v = lo; v <= hi; v++) {
                    int shown = i == 1 ? v + 1 : v;
                    texts[v - lo] = (i == 0 ? String.valueOf(shown) : String.format("%02d", shown)) + label;
                }
                setWheelValues(wheels[i], texts, values[i] - lo);
            }
        }
    }
}
