/*
 * Works through a PersonPresenter built on the app database. The presenter is attached while the
 * activity is started and receives each new person from savePerson. showPersons, the PersonView
 * callback, places whatever list it gets into the ListView.
 */
package com.raldelix.djanguipay.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import app.adapters.PersonSpinnerAdapter;
import butterknife.ButterKnife;
import presenter.PersonPresenter;
import views.PersonView;

import base.BaseActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Adds a person (name, phone, entry date) and lists the people.
 */
public class PersonActivity extends BaseActivity implements PersonView {
    /**
     * Bound by PersonActivity_ViewBinding, which also sends its clicks to showDatePicker; it
     * displays the picked date.
     */
    Button dateButton;
    PersonPresenter presenter;
    /**
     * Empty until a date is picked, so saving before picking one passes an empty entry date.
     */
    String entryDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        ButterKnife.bind(this);
        presenter = new PersonPresenter(AppDatabase.getInstance(this));
        findViewById(R.id.btn_save).setOnClickListener(v -> savePerson());
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        // Detaching mirrors attachView in onStart, so the view is linked to the presenter only
        // while started.
        presenter.detachView(this);
        super.onStop();
    }

    @Override
    public void showPersons(List persons) {
        ((ListView) findViewById(R.id.lv_people)).setAdapter(new PersonSpinnerAdapter(this, persons));
    }

    public void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date. DatePicker months are zero-based like Calendar's, so
        // set() needs no adjustment, and the text uses the locale's SHORT date form.
        new DatePickerDialog(this, (datePicker, year, month, day) -> {
            calendar.set(year, month, day);
            entryDate = DateFormat.getDateInstance(DateFormat.SHORT).format(calendar.getTime());
            dateButton.setText(entryDate);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Only the name is required and the phone may be empty; after saving, only the name field is
     * cleared, while phone and date stay for the next entry.
     */
    private void savePerson() {
        EditText nameEditText = findViewById(R.id.et_name);
        String name = nameEditText.getText().toString();
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.msg_empty_field, Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.addPerson(name, ((EditText) findViewById(R.id.et_phone)).getText().toString(), entryDate);
        nameEditText.setText("");
    }
}
