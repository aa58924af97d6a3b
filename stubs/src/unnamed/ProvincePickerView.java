// Stand-in for Android-PickerView's OptionsPickerView (as the app names it): a dialog with three linked wheels that reports the picked indexes.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class ProvincePickerView {
    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int textColor = 0xFF000000;
        private int textSize = 18;
        private boolean cyclic;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public ProvincePickerView build() {
            return new ProvincePickerView(this);
        }
    }

    private ProvincePickerView(Builder builder) {
        this.builder = builder;
    }

    /** Items show getPickerViewText() when they have it, else toString(). */
    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        Context context = builder.context;
        final LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setTextColor(builder.textColor);
            wheel.setTextSize(builder.textSize * context.getResources().getDisplayMetrics().scaledDensity);
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(1, at(options2, newVal));
                fill(2, at(at(options3, newVal), 0));
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(2, at(at(options3, wheels[0].getValue()), newVal));
            }
        });
        fill(0, options1);
        fill(1, at(options2, 0));
        fill(2, at(at(options3, 0), 0));
        // This stub shows an AlertDialog of NumberPickers, unlike the library, which draws its own
        // wheel views.
        new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), row);
                    }
                })
                .show();
    }

    private void fill(int index, List<?> items) {
        NumberPicker wheel = wheels[index];
        if (items == null) {
            items = new ArrayList<>();
        }
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = text(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(builder.cyclic);
    }

    private static <T extends List<?>> T at(List<? extends T> lists, int index) {
        return lists != null && index < lists.size() ? lists.get(index) : null;
    }

    private static String text(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }
}
