package app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;

import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import app.billing.Contact;
import app.billing.Quote;
import app.billing.Receipt;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import records.BusinessEntity;

/** The money book's database (currencies, accounts, people, lendings) through the app.transactions DAOs. */
@RunWith(RobolectricTestRunner.class)
public class MoneyBookStoreTest {

    final AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void closeDatabase() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        db.close();
        instance.set(null, null);
    }

    /** Off the main thread, as the presenters write. */
    static <T> T io(Callable<T> work) {
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }

    static BusinessEntity lending(long person, long account, String currency, double amount) {
        BusinessEntity lend = new BusinessEntity();
        lend.setPersonId(person);
        lend.setAccountId(account);
        lend.setCurrencyCharCode(currency);
        lend.setAmount(amount);
        lend.setDate(new Date(86400000L));
        return lend;
    }

    @Test
    public void lendingKeepsItsPersonAccountAndCurrency() {
        Receipt euro = new Receipt();
        euro.setNote("Euro");
        euro.setTitle("EUR");
        euro.setTotal(655.957);
        euro.setId((int) (long) io(() -> db.currencyDao().insert(euro)));
        Quote cash = new Quote();
        cash.setCode("Cash");
        cash.setDescription("EUR");
        long account = io(() -> db.accountDao().insert(cash));
        Contact ann = new Contact();
        ann.setName("Ann");
        ann.setPhone("699000000");
        long person = io(() -> db.personDao().insert(ann));
        BusinessEntity lend = lending(person, account, "EUR", 100);
        lend.setId((int) (long) io(() -> db.summaryDao().insertLendTransaction(lend)));

        BusinessEntity stored = db.summaryDao().getLendTransactionsByPerson(person).blockingFirst().get(0);
        assertEquals(100, stored.getAmount(), 0);
        assertEquals(86400000L, stored.getDate().getTime());
        assertEquals("Ann", db.personDao().findById(person).blockingFirst().getName());

        // updates: the person's phone, the lent amount, and the currency's code, which its account and lending follow
        ann.setId((int) person);
        ann.setPhone("677000000");
        lend.setAmount(150);
        euro.setTitle("EUX");
        io(() -> {
            db.personDao().update(ann);
            db.summaryDao().updateLendTransaction(lend);
            db.currencyDao().update(euro);
            return true;
        });
        assertEquals("677000000", db.personDao().findById(person).blockingFirst().getPhone());
        stored = db.summaryDao().getLendTransactions().blockingFirst().get(0);
        assertEquals(150, stored.getAmount(), 0);
        assertEquals("EUX", stored.getCurrency());
        assertEquals("EUX", db.accountDao().getAll().blockingFirst().get(0).getDescription());

        // a lending of a person who doesn't exist is refused
        assertThrows(SQLiteConstraintException.class, () -> io(() -> db.summaryDao().insertLendTransaction(lending(person + 1, account, "EUX", 5))));

        // deleting the person deletes their lendings; the account stays
        io(() -> {
            db.personDao().delete(ann);
            return true;
        });
        assertTrue(db.summaryDao().getLendTransactions().blockingFirst().isEmpty());
        List<Quote> accounts = db.accountDao().getAll().blockingFirst();
        assertEquals("Cash", accounts.get(0).getCode());
    }
}
