package views;

import com.arellomobile.mvp.MvpView;

import java.util.List;

/**
 * A screen that shows the people of AppDatabase.
 */
public interface PersonView extends MvpView {
    void showPersons(List persons);
}
