package com.raldelix.djanguipay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;
import com.raldelix.djanguipay.ui.fragment.LendingFragment;
import com.raldelix.djanguipay.ui.fragment.SalaryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

import app.billing.Contact;
import presenter.AccountsPresenter;
import presenter.CurrenciesPresenter;
import presenter.PersonPresenter;
import presenter.TransactionPresenter;
import records.BusinessEntity;

/** The money book screens (currencies, accounts, people, transactions, lending, salary) on the app's own database. */
@RunWith(RobolectricTestRunner.class)
public class MoneyBookTest {

    @After
    public void closeDatabase() throws Exception {
        idle(); // lets ButterKnife's debounced clicks be enabled again
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((AppDatabase) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    static AppDatabase db() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View page(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    static void seed() {
        new CurrenciesPresenter(db()).addCurrency("Euro", "EUR", 655.957);
        new AccountsPresenter(db()).addAccount("Cash");
        new PersonPresenter(db()).addPerson("Ann", "699000000", "");
    }

    @Test
    public void currenciesAreAddedAndListedAndARepeatedCodeIsRefused() {
        CurrenciesActivity a = Robolectric.buildActivity(CurrenciesActivity.class).setup().get();
        type(a, R.id.et_name, "Euro");
        type(a, R.id.et_charcode, "EUR");
        type(a, R.id.et_value, "655.957");
        a.findViewById(R.id.btn_save).performClick();
        ListView list = a.findViewById(R.id.lv_currencies);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("EUR", rowText(list, 0, R.id.tv_charcode));
        assertEquals("655.957", rowText(list, 0, R.id.tv_value));

        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.invalid), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_charcode, "USD");
        type(a, R.id.et_value, "");
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.msg_empty_field), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db().currencyDao().getAll().blockingFirst().size());
    }

    @Test
    public void accountsAreAddedAndListedButNotWithoutAName() {
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.msg_empty_field), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_name, "Cash");
        a.findViewById(R.id.btn_save).performClick();
        ListView list = a.findViewById(R.id.lv_accounts);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cash", rowText(list, 0, R.id.tv_name));
    }

    @Test
    public void peopleAreAddedWithTheirEntryDateAndListedButNotWithoutAName() {
        PersonActivity a = Robolectric.buildActivity(PersonActivity.class).setup().get();
        type(a, R.id.et_phone, "699000000");
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.msg_empty_field), ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_name, "Ann");
        a.findViewById(R.id.btn_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2026, Calendar.MARCH, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        a.findViewById(R.id.btn_save).performClick();
        ListView list = a.findViewById(R.id.lv_people);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ann", rowText(list, 0, R.id.tv_name));
        Contact ann = db().personDao().getAll().blockingFirst().get(0);
        assertEquals("699000000", ann.getPhone());
        assertEquals(((TextView) a.findViewById(R.id.btn_date)).getText().toString(), ann.getCity());
    }

    @Test
    public void aLendingIsRecordedOnItsDateAndShownInTheLendingList() {
        seed();
        ActivityController<ClientActivity> hub = Robolectric.buildActivity(ClientActivity.class).setup();
        idle();
        page(hub.get(), LendingFragment.class).findViewById(R.id.btn_create).performClick();
        Intent intent = shadowOf(hub.get()).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), intent.getComponent().getClassName());

        TransactionActivity form = Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
        form.findViewById(R.id.btn_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance(); // the lists open on the current month
        dialog.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        type(form, R.id.et_amount, "2500");
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());

        BusinessEntity lending = db().summaryDao().getLendTransactions().blockingFirst().get(0);
        assertEquals("EUR", lending.getCurrency());
        Calendar date = Calendar.getInstance();
        date.setTime(lending.getDate());
        assertEquals(15, date.get(Calendar.DAY_OF_MONTH));
        assertEquals(now.get(Calendar.MONTH), date.get(Calendar.MONTH));

        hub.pause().stop().restart().start().resume();
        ListView list = page(hub.get(), LendingFragment.class).findViewById(R.id.lv_people);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ann", rowText(list, 0, R.id.tv_name));
        assertEquals("2500.0", rowText(list, 0, R.id.tv_amount));
        assertEquals(0, db().summaryDao().getSalaryTransactions().blockingFirst().size());
    }

    @Test
    public void aSalaryIsRecordedWithTheToggleOnAndShownInTheSalaryList() {
        seed();
        ActivityController<ClientActivity> hub = Robolectric.buildActivity(ClientActivity.class).setup();
        idle();
        page(hub.get(), SalaryFragment.class).findViewById(R.id.btn_create).performClick();
        Intent intent = shadowOf(hub.get()).getNextStartedActivity();

        TransactionActivity form = Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
        form.findViewById(R.id.btn_toggle).performClick();
        type(form, R.id.et_amount, "300");
        form.findViewById(R.id.btn_save).performClick();

        hub.pause().stop().restart().start().resume();
        ListView list = page(hub.get(), SalaryFragment.class).findViewById(R.id.lv_people);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ann", rowText(list, 0, R.id.tv_name));
        assertEquals("300.0 EUR", rowText(list, 0, R.id.tv_amount));
        assertEquals(0, db().summaryDao().getLendTransactions().blockingFirst().size());
    }

    @Test
    public void theListsShowOnlyTheMonthPicked() {
        seed();
        TransactionPresenter book = new TransactionPresenter(db());
        Calendar[] dates = {new GregorianCalendar(2026, Calendar.JANUARY, 31, 23, 59), new GregorianCalendar(2026, Calendar.FEBRUARY, 1)};
        for (int i = 0; i < dates.length; i++) {
            book.saveTransaction(false, 1, 1, "EUR", 100 + i, dates[i].getTime(), "");
            book.saveTransaction(true, 1, 1, "EUR", 200 + i, dates[i].getTime(), "");
        }
        ActivityController<ClientActivity> hub = Robolectric.buildActivity(ClientActivity.class).setup();
        idle();
        shadowOf(hub.get()).clickMenuItem(R.id.action_month);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup pickers = (ViewGroup) shadowOf(dialog).getView();
        ((NumberPicker) pickers.getChildAt(0)).setValue(2);
        ((NumberPicker) pickers.getChildAt(1)).setValue(2026);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        ListView lendings = page(hub.get(), LendingFragment.class).findViewById(R.id.lv_people);
        assertEquals(1, lendings.getAdapter().getCount());
        assertEquals("101.0", rowText(lendings, 0, R.id.tv_amount));
        ListView salaries = page(hub.get(), SalaryFragment.class).findViewById(R.id.lv_people);
        assertEquals(1, salaries.getAdapter().getCount());
        assertEquals("201.0 EUR", rowText(salaries, 0, R.id.tv_amount));
    }

    @Test
    public void theTransactionFormRefusesAMissingAmountOrPerson() {
        new AccountsPresenter(db()).addAccount("Cash");
        TransactionActivity form = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        type(form, R.id.et_amount, "100");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(form.getString(R.string.msg_empty_field), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        new PersonPresenter(db()).addPerson("Ann", "", "");
        form = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        type(form, R.id.et_amount, "."); // no digit: refused like an empty amount
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(form.getString(R.string.msg_empty_field), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, db().summaryDao().getLendTransactions().blockingFirst().size());
    }

    @Test
    public void homeMenuOpensTheMoneyBook() {
        TestBackend.start();
        try {
            Home home = Robolectric.buildActivity(Home.class).setup().get();
            while (shadowOf(home).getNextStartedActivity() != null) {
                // start-up screens, if any
            }
            shadowOf(home).clickMenuItem(R.id.action_money_book);
            assertEquals(ClientActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            TestBackend.stop();
        }
    }

    @Test
    public void theMoneyBookOpensItsScreens() {
        ClientActivity hub = Robolectric.buildActivity(ClientActivity.class).setup().get();
        shadowOf(hub).clickMenuItem(R.id.action_currencies);
        assertEquals(CurrenciesActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        shadowOf(hub).clickMenuItem(R.id.action_accounts);
        assertEquals(AccountActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        shadowOf(hub).clickMenuItem(R.id.action_people);
        assertEquals(PersonActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        TransactionActivity form = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        form.findViewById(R.id.btn_account).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        idle();
        form.findViewById(R.id.btn_person).performClick();
        assertEquals(PersonActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
