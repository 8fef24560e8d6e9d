package vn.raltetec.clavisnexus.activities.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;

import vn.raltetec.clavisnexus.AppTestBase;
import vn.raltetec.clavisnexus.R;

/** Helpers of the drawer, settings and account tests. */
abstract class SectionTestBase extends AppTestBase {

    /**
     * ButterKnife's click debouncing is a static flag that a click clears and a message posted to
     * the main looper sets again. Robolectric drops that message with the looper at the end of a
     * test, so a test that ends right after a click leaves every later bound view unclickable.
     */
    @Before
    public void enableButterKnifeClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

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
