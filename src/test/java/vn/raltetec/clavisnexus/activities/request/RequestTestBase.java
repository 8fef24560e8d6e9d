package vn.raltetec.clavisnexus.activities.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import vn.raltetec.clavisnexus.AppTestBase;
import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.MainActivity;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Utils;

/** Helpers for the request screens: a phone-sized screen, pickers, list rows. */
@Config(qualifiers = "w411dp-h891dp")
abstract class RequestTestBase extends AppTestBase {

    MainActivity open(String user, int section) {
        MainActivity main = signIn(user, "123456");
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(section));
        idle();
        return main;
    }

    /** A tap (after the frame that re-enables ButterKnife's debounced clicks); waits for its calls. */
    void tap(View view) {
        idle();
        view.performClick();
        settle();
    }

    /** Runs the main looper a frame ahead, so layouts (and the selections they report) happen. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Waits until no server call of the screens is in flight and their replies are shown. The
     * screens may have several list calls out at once, and the last reply to arrive is shown.
     */
    void settle() {
        OkHttpClient client = ReflectionHelpers.getStaticField(RestService.class, "sBaseClient");
        await(() -> {
            idle();
            return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
        });
        idle();
    }

    /** Taps a date field and confirms the date in the picker it opens. */
    void pickDate(View field, LocalDate day) {
        tap(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    void pickTime(View field, int hour, int minute) {
        tap(field);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        settle();
    }

    /** The texts of the rows of a list, once the calls settled; it must hold count rows. */
    String[] rows(RecyclerView list, int count) {
        settle();
        assertEquals(count, list.getAdapter().getItemCount());
        String[] out = new String[count];
        for (int i = 0; i < count; i++) {
            out[i] = texts(row(list, i));
        }
        return out;
    }

    View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> {
            idle();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the latest dialog to be an alert (not the progress dialog) and returns its message. */
    String alert() {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
        });
        return dialogMessage();
    }

    /** Calls the server outside the screens (another device of the same user). */
    APIResponseModel call(Call<APIResponseModel> call) throws Exception {
        return call.execute().body();
    }

    static okhttp3.RequestBody body(Object... keysAndValues) {
        Map<String, Object> m = new ArrayMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return Utils.getRequestBody(m);
    }
}
