/*
 * Connects ProductionBonusFragment's three @BindView fields to the views in its inflated layout
 * when ButterKnife.bind runs, and sets them back to null on unbind.
 */
package vn.raltetec.clavisnexus.activities.payslip;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class ProductionBonusFragment_ViewBinding implements Unbinder {
  private ProductionBonusFragment target;

  @UiThread
  public ProductionBonusFragment_ViewBinding(ProductionBonusFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.edtView = Utils.findRequiredViewAsType(source, R.id.edt_month_year_component, "field 'edtView'", EditText.class);
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvBonus'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_request_pending, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionBonusFragment target = this.target;
    // unbind can run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtView = null;
    target.tvBonus = null;
    target.recyclerView = null;
  }
}
