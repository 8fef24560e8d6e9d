package vn.raltetec.clavisnexus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vn.raltetec.clavisnexus.BR;
import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.model.UserModel;

/**
 * Binding of main_header_nav (the drawer header), written in the form the data-binding compiler
 * would give it. Its one variable, model (BR.model), is the signed-in UserModel, whose name and
 * employee code fill the header's two text views.
 */
public class MainHeaderNavBindingImpl extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The bound views are found by id: index 0 is the root (found by its layout tag).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvHeaderEmployeeName, 1);
        sViewsWithIds.put(R.id.tvHeaderEmployeeCode, 2);
    }

    @NonNull
    public final TextView tvHeaderEmployeeName;
    @NonNull
    public final TextView tvHeaderEmployeeCode;

    @Nullable
    private UserModel mModel;

    /**
     * Bit 0x1: model changed. Bit 0x2: everything is invalid (set at creation).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MainHeaderNavBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MainHeaderNavBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvHeaderEmployeeName = (TextView) bindings[1];
        this.tvHeaderEmployeeCode = (TextView) bindings[2];
        // The layout tag has served its purpose; the root is marked as bound to this binding.
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.model == variableId) {
            this.mModel = (UserModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR.model);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is a plain object, not an Observable: no field is watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserModel model = mModel;
        String employeeName = null;
        String employeeCode = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                employeeName = model.getEmployeeName();
                employeeCode = model.getEmployeeCode();
            }
            this.tvHeaderEmployeeName.setText(employeeName);
            this.tvHeaderEmployeeCode.setText(employeeCode);
        }
    }
}
