/*
 * Logs an uncaught exception under the tag CRASH, starts the splash screen activity, then passes
 * the exception on to the default handler that was in place when this object was built.
 */
package vn.raltetec.clavisnexus.utilities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import vn.raltetec.clavisnexus.activities.splashscreen.SplashScreenActivity;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Activity activity;
    private Thread.UncaughtExceptionHandler defaultUEH;

    public CustomExceptionHandler(Activity activity) {
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        String stacktrace = result.toString();
        printWriter.close();
        Log.e("CRASH", stacktrace);
        Log.e("CRASH", e.toString());

        Intent intent = new Intent(activity.getApplicationContext(), SplashScreenActivity.class);
        activity.startActivity(intent);

        // Runs last so the log entries and the restart request happen before the platform's
        // default handling, which normally ends the process.
        defaultUEH.uncaughtException(t, e);
    }
}
