/*
 * Holds the views of a watch-face list screen: a RecyclerView inside a SwipeRefreshLayout, an
 * empty-state view and text, a row of buttons, a select-all checkbox, a header card, and a
 * progress bar with status text and a retry button. It also has a nullable WatchFaceViewModel2
 * state for a subclass to bind. Only the constructor sets the view fields, and it checks none for
 * null.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

public abstract class WatchFaceListBinding2 extends AUX_2 {

    /**
     * Assigned in the static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @NonNull
    public final View emptyView;

    @NonNull
    public final RecyclerView list;

    /**
     * After a pull, SwipeRefreshLayout keeps showing its spinner until setRefreshing(false) is
     * called. This class never calls it, so whoever handles the refresh must clear the spinner.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialTextView emptyText;

    @NonNull
    public final MaterialButton addButton;

    @NonNull
    public final MaterialButton deleteButton;

    @NonNull
    public final MaterialButton editButton;

    @NonNull
    public final MaterialButton moveUpButton;

    @NonNull
    public final MaterialButton moveDownButton;

    /**
     * setChecked on a MaterialCheckBox fires its change listener. Code that updates this box from
     * state must guard against re-entering its own listener.
     */
    @NonNull
    public final MaterialCheckBox selectAllCheck;

    @NonNull
    public final MaterialButton exportButton;

    @NonNull
    public final MaterialButton importButton;

    @NonNull
    public final MaterialCardView headerCard;

    @NonNull
    public final AppCompatImageView headerIcon;

    @NonNull
    public final LinearLayoutCompat actionBar;

    @NonNull
    public final AppCompatImageView footerIcon;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final MaterialTextView statusText;

    @NonNull
    public final MaterialButton retryButton;

    /**
     * Eight MaterialButton, two MaterialTextView and two AppCompatImageView parameters mean a
     * mis-ordered call still compiles. Keep arguments in the declared order.
     */
    public WatchFaceListBinding2(Object component, View root, View emptyView,
            RecyclerView list,
            SwipeRefreshLayout refreshLayout, ConstraintLayout contentLayout,
            MaterialTextView emptyText,
            MaterialButton addButton, MaterialButton deleteButton, MaterialButton editButton,
            MaterialButton moveUpButton, MaterialButton moveDownButton,
            MaterialCheckBox selectAllCheck, MaterialButton exportButton,
            MaterialButton importButton,
            MaterialCardView headerCard, AppCompatImageView headerIcon,
            LinearLayoutCompat actionBar, AppCompatImageView footerIcon,
            LinearProgressIndicator progressBar, MaterialTextView statusText,
            MaterialButton retryButton) {
        super(root, 1, component);
        this.emptyView = emptyView;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.contentLayout = contentLayout;
        this.emptyText = emptyText;
        this.addButton = addButton;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.moveUpButton = moveUpButton;
        this.moveDownButton = moveDownButton;
        this.selectAllCheck = selectAllCheck;
        this.exportButton = exportButton;
        this.importButton = importButton;
        this.headerCard = headerCard;
        this.headerIcon = headerIcon;
        this.actionBar = actionBar;
        this.footerIcon = footerIcon;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.retryButton = retryButton;
    }

    /**
     * Not set here, so it stays null until code outside this class assigns it.
     */
    @Nullable
    public WatchFaceViewModel2 state;
}
