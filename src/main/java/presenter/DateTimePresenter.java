package presenter;

import com.arellomobile.mvp.MvpPresenter;

import listener.DateTimeListener;
import mvp.CustomerPresenter;

import java.util.Calendar;

/**
 * Holds the date and time picked on the attached screen, starting at now.
 */
public class DateTimePresenter extends MvpPresenter<DateTimeListener> implements CustomerPresenter {
    private final Calendar calendar = Calendar.getInstance();

    @Override
    public void selectDate() {
        for (DateTimeListener view : getAttachedViews()) {
            view.showDatePickerDialog(calendar);
        }
    }

    public void selectTime() {
        for (DateTimeListener view : getAttachedViews()) {
            view.showTimePickerDialog(calendar);
        }
    }

    @Override
    public void setDate(int year, int month, int day) {
        calendar.set(year, month, day);
        for (DateTimeListener view : getAttachedViews()) {
            view.onDateSelected(calendar);
        }
    }

    @Override
    public void setTime(int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        for (DateTimeListener view : getAttachedViews()) {
            view.onTimeSelected(calendar);
        }
    }

    public Calendar getDate() {
        return calendar;
    }
}
