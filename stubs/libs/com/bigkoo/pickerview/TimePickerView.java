// Stand-in for pickerview 3's TimePickerView (not served by any registry here): a dialog over the framework's
// DatePicker and TimePicker (spinner style), showing the fields the boolean[6] type asks for (year, month, day, hour,
// minute, second; a field not shown takes its first value, and seconds are 0); OK hands the date and the View given
// to show() to the listener.
// Labels, divider and content size are accepted and ignored.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /** Opens the picker at the builder's date (or now); OK reports the chosen date together with v. */
    public void show(final View v) {
        final Context context = builder.context;
        final boolean[] type = builder.type;
        final Calendar date = Calendar.getInstance();
        if (builder.date != null) date.setTimeInMillis(builder.date.getTimeInMillis());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        final DatePicker datePicker;
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
            // Both pickers use Android's own dialog widgets, so the chosen value never goes beyond
            // the date range that setMinDate and setMaxDate set. pickerview instead uses its own
            // wheels.
            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
            if (builder.startDate != null) datePicker.setMinDate(builder.startDate.getTimeInMillis());
            if (builder.endDate != null) datePicker.setMaxDate(builder.endDate.getTimeInMillis());
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            hideSpinner(datePicker, "year", type[0]);
            hideSpinner(datePicker, "month", type[1]);
            hideSpinner(datePicker, "day", type[2]);
            content.addView(datePicker);
        } else {
            datePicker = null;
        }
        final TimePicker timePicker;
        // Hour and minute share one TimePicker, so asking for either one shows both. pickerview
        // shows only the wheels that type asks for. Here a minute that was not asked for still
        // reads as 0, and an hour that was not asked for takes the picker's value.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            content.addView(timePicker);
        } else {
            timePicker = null;
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                        if (datePicker != null) {
                            chosen.set(datePicker.getYear(), type[1] ? datePicker.getMonth() : 0,
                                    type[2] ? datePicker.getDayOfMonth() : 1);
                        }
                        if (timePicker != null) {
                            chosen.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                            chosen.set(Calendar.MINUTE, type[4] ? timePicker.getMinute() : 0);
                        }
                        if (builder.listener != null) builder.listener.onTimeSelect(chosen.getTime(), v);
                    }
                })
                .create();
        dialog.show();
        styleButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), builder.submitColor);
        styleButton(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), builder.cancelColor);
    }

    private static void hideSpinner(DatePicker picker, String name, boolean shown) {
        int id = Resources.getSystem().getIdentifier(name, "id", "android");
        View spinner = id == 0 ? null : picker.findViewById(id);
        if (spinner != null) spinner.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private void styleButton(Button button, Integer color) {
        if (button == null) return;
        if (color != null) button.setTextColor(color);
        if (builder.subCalSize > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private Integer submitColor;
        private Integer cancelColor;
        private int subCalSize;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second to show. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        /** Text size of the OK and cancel buttons, in sp. */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Always shown as a dialog; a decor view is ignored. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
