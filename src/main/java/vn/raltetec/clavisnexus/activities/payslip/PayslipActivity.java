/*
 * Shows the payslip_salary layout and binds its month/year field through ButterKnife; the activity
 * holds no other logic.
 */
package vn.raltetec.clavisnexus.activities.payslip;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.raltetec.clavisnexus.R;

public class PayslipActivity extends AppCompatActivity {
    private Activity activity = this;
    @BindView(R.id.edt_month_year_component)
    EditText edtView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payslip_salary);
        ButterKnife.bind(this);
    }
}
