/*
 * Holds the main screen's root layout and its three bottom navigation bars. inflate builds it from
 * activity_main through the base's public_ call and casts the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import hu.selronia.tibowa.R;

public abstract class NavigationBinding extends AUX_2 {
    public static final int DEFAULT_VALUE;
    public final ConstraintLayout root;
    public final BottomNavigationView navBar;
    public final BottomNavigationView navBarSecondary;
    public final BottomNavigationView navBarTertiary;

    static {
        DEFAULT_VALUE = 0;
    }

    public static NavigationBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false for attaching. If the layout's binding were not a
        // NavigationBinding, the cast here would throw ClassCastException.
        return (NavigationBinding) AUX_2.public_(inflater, R.layout.activity_main, null, false, null);
    }

    public NavigationBinding(Object obj, View view, ConstraintLayout root, BottomNavigationView navBar, BottomNavigationView navBarSecondary, BottomNavigationView navBarTertiary) {
        // The root view and obj go to the base; the four layout views are stored unchanged in
        // final fields.
        super(view, 0, obj);
        this.root = root;
        this.navBar = navBar;
        this.navBarSecondary = navBarSecondary;
        this.navBarTertiary = navBarTertiary;
    }
}
