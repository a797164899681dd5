/*
 * Binds a scrollable form of four TextInputLayout and TextInputEditText pairs separated by three
 * MaterialDivider views. The constructor calls super(view, 0, null) directly, then builds a
 * twelve-slot array from viewIndexes through AUX_2.switch_, checks each slot's view type and tags
 * the root null. No variable reaches any view, so dirtyFlags only passes from return_ to native_'s
 * check to catch_'s reset.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.AUX_2;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextFieldsBinding extends BaseStubBinding {

    /**
     * Keys map to slots 1 through 11. Slot 0 has no key and is read as the root NestedScrollView.
     */
    public static final SparseIntArray viewIndexes;

    /**
     * Starts at -1L, all bits set, so native_ reports pending work until return_ replaces it with
     * 0x4.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseintarray = new SparseIntArray();
        viewIndexes = sparseintarray;
        sparseintarray.put(2131362800, 1);
        sparseintarray.put(2131362799, 2);
        sparseintarray.put(2131362797, 3);
        sparseintarray.put(2131362798, 4);
        sparseintarray.put(2131362796, 5);
        sparseintarray.put(2131362802, 6);
        sparseintarray.put(2131362803, 7);
        sparseintarray.put(2131362801, 8);
        sparseintarray.put(2131362806, 9);
        sparseintarray.put(2131362807, 10);
        sparseintarray.put(2131362805, 11);
    }

    public TextFieldsBinding(View view) {
        super(view, 0, null);
        // The slots feed only local variables here, because the superclass received no views from
        // this array.
        Object[] aobj = AUX_2.switch_(view, 12, null, viewIndexes);
        // Every cast checks its slot's type, so a tree whose views differ makes the constructor
        // throw ClassCastException.
        TextInputEditText textinputedittext = (TextInputEditText) aobj[5];
        MaterialDivider materialdivider = (MaterialDivider) aobj[3];
        TextInputLayout textinputlayout = (TextInputLayout) aobj[4];
        TextInputEditText textinputedittext1 = (TextInputEditText) aobj[2];
        TextInputLayout textinputlayout1 = (TextInputLayout) aobj[1];
        TextInputEditText textinputedittext2 = (TextInputEditText) aobj[8];
        MaterialDivider materialdivider1 = (MaterialDivider) aobj[6];
        TextInputLayout textinputlayout2 = (TextInputLayout) aobj[7];
        TextInputEditText textinputedittext3 = (TextInputEditText) aobj[11];
        MaterialDivider materialdivider2 = (MaterialDivider) aobj[9];
        TextInputLayout textinputlayout3 = (TextInputLayout) aobj[10];

        ((NestedScrollView) aobj[0]).setTag(null);
        while_(view);
        // Called after tagging and type checks, so the binding is fully built when the dirty bit
        // is set and extends_ runs.
        return_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int i, int j, Object obj) {
        return false;
    }
}
