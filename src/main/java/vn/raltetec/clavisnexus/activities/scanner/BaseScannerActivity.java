package vn.raltetec.clavisnexus.activities.scanner;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import vn.raltetec.clavisnexus.R;

/**
 * Base of the scanner screens that set up their own toolbar. Subclasses call setupToolbar after
 * setContentView; the layout must hold R.id.toolbar.
 */
public class BaseScannerActivity extends AppCompatActivity {

    /**
     * Makes the layout's toolbar the action bar, with an up arrow that closes the screen.
     */
    public void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes back to the screen that opened the scanner.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
