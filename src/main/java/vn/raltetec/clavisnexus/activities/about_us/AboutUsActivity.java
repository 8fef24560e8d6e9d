/*
 * Shows a static screen: onCreate sets the about_us_fragment layout and binds views with
 * ButterKnife, and no data is loaded or other lifecycle method overridden.
 */
package vn.raltetec.clavisnexus.activities.about_us;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import vn.raltetec.clavisnexus.R;

public class AboutUsActivity extends AppCompatActivity {
    private Context context = this;
    private Activity activity = this;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_fragment);
        ButterKnife.bind(this);
    }
}
