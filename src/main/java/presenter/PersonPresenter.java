package presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import app.billing.Contact;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import views.PersonView;

import java.util.List;

/**
 * Lists and adds the people; every attached view gets the list again when it attaches.
 */
public class PersonPresenter extends MvpPresenter<PersonView> {
    private final AppDatabase database;

    public PersonPresenter(AppDatabase database) {
        this.database = database;
    }

    @Override
    public void attachView(PersonView view) {
        super.attachView(view);
        loadPersons();
    }

    public void loadPersons() {
        List<Contact> persons = database.personDao().getAll().blockingFirst();
        for (PersonView view : getAttachedViews()) {
            view.showPersons(persons);
        }
    }

    /**
     * The entry date is kept in the entry_date column (Contact.city).
     */
    public void addPerson(String name, String phone, String entryDate) {
        Contact person = new Contact();
        person.setName(name);
        person.setPhone(phone);
        person.setCity(entryDate);
        Single.fromCallable(() -> database.personDao().insert(person))
                .subscribeOn(Schedulers.io()).blockingGet();
        loadPersons();
    }
}
