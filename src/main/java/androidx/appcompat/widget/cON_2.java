/*
 * Only passes its constructor arguments on and adds no behaviour of its own.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The app's text field (not a class of AppCompat's own): a {@link TextInputEditText} under the
 * app's minified name, as the filter page's and correction rows' layouts declare it.
 */
public class cON_2 extends TextInputEditText {

    public cON_2(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls the two-argument constructor, so it must stay for the layouts that
     * declare this class.
     */
    public cON_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public cON_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
