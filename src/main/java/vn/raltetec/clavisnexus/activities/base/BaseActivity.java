package vn.raltetec.clavisnexus.activities.base;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import vn.raltetec.clavisnexus.R;

/**
 * Base of the app's activities: a screen with a toolbar gets it as its action bar, with an up
 * button that goes back. (The chosen language reaches every activity through LocaleManager, which
 * the splash screen loads.)
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Uses the layout's R.id.toolbar as the action bar and shows the up button. Must be called
     * after setContentView. A layout without a toolbar is left as it is.
     */
    protected void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * The up button behaves like Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
