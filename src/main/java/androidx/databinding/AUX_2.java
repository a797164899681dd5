/*
 * Sits between the library's ViewDataBinding and the app's bindings, pairing each library hook
 * with a short-named one. invalidateAll, hasPendingBindings, executeBindings and onFieldChange
 * call return_, native_, catch_ and throws_, and those call them back. A subclass must therefore
 * override one side of each pair, because the two defaults only call each other without end. The
 * static helpers forward to the library's protected statics.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

/**
 * ViewDataBinding under its minified member names. Each renamed member forwards to the library one
 * (and the library's abstract ones to the renamed), so a binding may override either name and the
 * library's rebinding still runs.
 */
public abstract class AUX_2 extends ViewDataBinding {

    /** The build SDK level, read by bindings that set alpha. */
    public static final int d = SDK_INT;

    /** The root view of the binding. */
    public final View for_;

    protected AUX_2(View root, int localFieldCount, Object bindingComponent) {
        // The library constructor takes the component first, and for_ keeps the root as a public
        // field.
        super(bindingComponent, root, localFieldCount);
        this.for_ = root;
    }

    public static <T extends ViewDataBinding> T public_(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return inflateInternal(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    /**
     * Passes a null binding component to mapBindings and returns its array of numBindings slots
     * holding the views it found.
     */
    public static Object[] switch_(View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return mapBindings(null, root, numBindings, includes, viewsWithIds);
    }

    /**
     * A null Boolean unboxes to false here, and finally_ turns a null Integer into 0, instead of
     * throwing.
     */
    public static boolean super_(Boolean value) {
        return safeUnbox(value);
    }

    public static int finally_(Integer value) {
        return safeUnbox(value);
    }

    public static int final_(int[] values, int index) {
        return getFromArray(values, index);
    }

    public void return_() {
        invalidateAll();
    }

    public boolean native_() {
        return hasPendingBindings();
    }

    public void catch_() {
        executeBindings();
    }

    /**
     * Swaps fieldId and object back into the library's order and returns whether the change calls
     * for a rebind.
     */
    public boolean throws_(int localFieldId, int fieldId, Object object) {
        return onFieldChange(localFieldId, object, fieldId);
    }

    @Override
    public void invalidateAll() {
        return_();
    }

    @Override
    public boolean hasPendingBindings() {
        return native_();
    }

    @Override
    protected void executeBindings() {
        catch_();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return throws_(localFieldId, fieldId, object);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** Rebinds an included binding from the one that holds it. */
    public void class_() {
        executeBindingsOn(this);
    }

    public void const_() {
        executePendingBindings();
    }

    public void extends_() {
        requestRebind();
    }

    public void while_(View root) {
        setRootTag(root);
    }

    public boolean import_(int localFieldId, LiveData<?> observable) {
        return updateLiveDataRegistration(localFieldId, observable);
    }

    public void throw_(LifecycleOwner lifecycleOwner) {
        setLifecycleOwner(lifecycleOwner);
    }
}
