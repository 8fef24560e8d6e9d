package vn.raltetec.clavisnexus.activities.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.After;

import vn.raltetec.clavisnexus.AppTestBase;
import vn.raltetec.clavisnexus.R;

/** Helpers of the drawer, settings and account tests. */
abstract class SectionTestBase extends AppTestBase {

    @After
    public void runPostedWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a drawer item, as a person does, and lets the section load. */
    Fragment open(MainActivity main, int navId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(navId));
        shadowOf(Looper.getMainLooper()).idle();
        return section(main);
    }

    static Fragment section(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /** Lets the fake clock run, for work that libraries post with a delay. */
    static void elapse(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
