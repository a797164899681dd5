/*
 * Holds a screen's views: a Con_2, a RecyclerView, the root CoordinatorLayout, a floating action
 * button, a circular progress indicator, a LinearLayoutCompat and a SearchBar. inflate builds it
 * through AUX_2.public_ with the fragment_app_chooser layout and casts the result, and the
 * constructor stores each view in a final field after passing the root view, 0 and obj to AUX_2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.search.SearchBar;

import hu.selronia.tibowa.R;

public abstract class SearchBarBinding extends AUX_2 {
    public static final int sDefaultFlag = 0;
    public final androidx.databinding.Con_2 mViewModel;
    public final RecyclerView mRecycler;
    public final CoordinatorLayout mRoot;
    public final FloatingActionButton mFab;
    public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // If the object returned for this layout is not a SearchBarBinding, the cast throws
        // ClassCastException.
        return (SearchBarBinding) AUX_2.public_(inflater, R.layout.fragment_app_chooser, root, attachToRoot, null);
    }

    public SearchBarBinding(Object obj, View view, androidx.databinding.Con_2 con_2, RecyclerView recyclerView, CoordinatorLayout coordinatorLayout, FloatingActionButton floatingActionButton, CircularProgressIndicator circularProgressIndicator, LinearLayoutCompat linearLayoutCompat, SearchBar searchBar) {
        super(view, 0, obj);
        this.mViewModel = con_2;
        this.mRecycler = recyclerView;
        this.mRoot = coordinatorLayout;
        this.mFab = floatingActionButton;
        this.mProgress = circularProgressIndicator;
        this.mEmptyContainer = linearLayoutCompat;
        this.mSearchBar = searchBar;
    }
    /**
     * Declared below the constructor, which Java allows: a final field only has to be assigned
     * exactly once in every constructor, wherever it sits in the source.
     */
    public final CircularProgressIndicator mProgress;
    public final LinearLayoutCompat mEmptyContainer;
    public final SearchBar mSearchBar;
}
