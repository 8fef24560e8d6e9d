/*
 * Screen for filling in a stop-working request: it binds its views, wires four text fields to date
 * and time picker dialogs that write the chosen value back as text, and fills a spinner with four
 * fixed reasons. Date fields get text shaped like year-MM-dd and time fields get HH:mm, both
 * zero-padded. Picking a reason only shows a toast naming it; the entered values stay in the
 * views.
 */
package vn.raltetec.clavisnexus.activities.request.stop_working;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.takisoft.datetimepicker.DatePickerDialog;
import com.takisoft.datetimepicker.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;

public class StopWorkingActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    private Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.from_Date)
    EditText from_Date;
    @BindView(R.id.to_Date)
    EditText to_Date;
    @BindView(R.id.tv_From)
    TextView tv_fromDate;
    @BindView(R.id.tv_To)
    TextView tv_toDate;
    @BindView(R.id.from_Time)
    EditText from_Time;
    @BindView(R.id.to_Time)
    EditText to_Time;
    @BindView(R.id.spinner_stopwork_reason)
    Spinner spinner;
    /**
     * Captured once when the activity object is built, so the from-date picker and both time
     * pickers open at that moment, not at the time of the click.
     */
    Calendar cal = Calendar.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_stopwork_fragment);
        // Must follow setContentView, since the annotated fields are looked up in the content view
        // that call installs.
        ButterKnife.bind(this);
        // Stored so the anonymous listeners below can pass the activity as the dialog context;
        // inside those classes, this refers to the listener.
        context = this;
        initToolBar();
        // Spinner click listener
        spinner.setOnItemSelectedListener(this);
        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        categories.add("End of contract");
        categories.add("Termination of contract by employee");
        categories.add("Termination of contract by employer");
        categories.add("Other");

        from_Date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DatePickerDialog date = new DatePickerDialog(context, (view, year, month, day) -> {
                    // Picker months count from zero, hence month + 1: the first month arrives as 0
                    // and is written as 01, and day 5 is written as 05.
                    from_Date.setText(String.format("%d", year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day));
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                date.show();
            }
        });
        // The dialog's 12- or 24-hour mode follows the device setting, but the picker reports hour
        // of day, so the text is always 24-hour: hour 9 and minute 5 give 09:05.
        from_Time.setOnClickListener(view -> new TimePickerDialog(
                context,
                (timePicker, hour, minute) ->
                        from_Time.setText(String.format("%02d", hour)
                                + ":" + String.format("%02d", minute)),
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(context)).show());
        to_Date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the from-date picker, this one reads the current date on every click.
                Calendar mcurrentDate = Calendar.getInstance();
                DatePickerDialog date = new DatePickerDialog(context, (view, year, month, day) -> {
                    to_Date.setText(String.format("%d", year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day));
                }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
                date.show();
            }
        });
        to_Time.setOnClickListener(view -> new TimePickerDialog(
                context,
                (timePicker, hour, minute) ->
                        to_Time.setText(String.format("%02d", hour)
                                + ":" + String.format("%02d", minute)),
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(context)).show());
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The spinner passes the chosen row, and the text comes from the adapter's list, so
        // position 0 yields the first reason. Android may also call this when the spinner first
        // shows its initial item, which would show the toast without a user choice.
        String item = parent.getItemAtPosition(position).toString();

        // Showing selected spinner item
        Toast.makeText(parent.getContext(), "Selected: " + item, Toast.LENGTH_LONG).show();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
