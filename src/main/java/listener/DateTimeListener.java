package listener;

import com.arellomobile.mvp.MvpView;

import java.util.Calendar;

/**
 * The view side of presenter.DateTimePresenter: it opens the pickers and shows what was picked.
 */
public interface DateTimeListener extends MvpView {
    void onDateSelected(Calendar date);

    void onTimeSelected(Calendar time);

    void showTimePickerDialog(Calendar calendar);

    void showDatePickerDialog(Calendar calendar);
}
