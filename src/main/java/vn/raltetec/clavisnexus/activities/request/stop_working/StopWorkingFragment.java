package vn.raltetec.clavisnexus.activities.request.stop_working;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.takisoft.datetimepicker.DatePickerDialog;
import com.takisoft.datetimepicker.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;

/**
 * The stop-working form as a fragment: a tap on from or to picks a date and then a time, and the
 * spinner picks the reason. Like StopWorkingActivity, it has no submit.
 */
public class StopWorkingFragment extends BaseFragment {

    @BindView(R.id.tv_From)
    TextView tv_fromDate;
    @BindView(R.id.tv_To)
    TextView tv_toDate;
    @BindView(R.id.spinner_leave_type)
    Spinner spinner;
    // The request type icon and the attachment views come with the layout; nothing fills them yet.
    @BindView(R.id.thumbnail)
    ImageView thumbnail;
    @BindView(R.id.request_type)
    ImageView request_type;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Context context;

    public StopWorkingFragment() {
    }

    public static StopWorkingFragment newInstance() {
        return new StopWorkingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_stop_working_fragment, container, false);
        ButterKnife.bind(this, view);
        context = view.getContext();

        // Both ends start at the current minute, as "yyyy-MM-dd HH:mm".
        Calendar now = Calendar.getInstance();
        tv_fromDate.setText(formatDateTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
        tv_toDate.setText(tv_fromDate.getText());
        tv_fromDate.setOnClickListener(v -> pickDateTime(tv_fromDate));
        tv_toDate.setOnClickListener(v -> pickDateTime(tv_toDate));

        // The reasons StopWorkingActivity lists; its third entry repeats the second, here it is the
        // employer's termination.
        List<String> categories = new ArrayList<String>();
        categories.add("End of contract");
        categories.add("Termination of contract by employee");
        categories.add("Termination of contract by employer");
        categories.add("Other");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        return view;
    }

    /**
     * Opens the date picker at the current date, then the time picker at the current time; the
     * field changes only once both are set.
     */
    private void pickDateTime(final TextView field) {
        final Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, (view, year, month, day) -> new TimePickerDialog(
                context,
                (timePicker, hour, minute) -> field.setText(formatDateTime(year, month, day, hour, minute)),
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(context)).show(),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * month is 0-based, as the pickers give it. 2024, 0, 7, 9, 5 gives "2024-01-07 09:05".
     */
    private static String formatDateTime(int year, int month, int day, int hour, int minute) {
        return String.format("%d", year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day)
                + " " + String.format("%02d", hour) + ":" + String.format("%02d", minute);
    }
}
