package mvp;

/**
 * The date and time picking that FragmentCustomer asks of its presenter (presenter.DateTimePresenter).
 */
public interface CustomerPresenter {
    void selectDate();

    void setDate(int year, int month, int day);

    void setTime(int hour, int minute);
}
