/*
 * Binds one row of a watch face element list. catch_ reads a SettingsViewModel and the row's
 * element, then sets the visibility and constraints of root, the visibility and start icon of
 * title, the toggle button, the element icon, and three labels that show the element's name and
 * its x and y in screen pixels. Work is tracked as bits in mDirtyFlags: return_ sets 0x8,
 * setEditor adds 0x2, and catch_ clears them under the lock. catch_ then ORs extra bits into its
 * local copy to steer which later steps run in the same pass. native_ reports pending bits, and
 * throws_ observes nothing.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.chart.label.WatchFaceElement;
import app.chart.label.WatchFaceElement2;
import app.chart.label.ElementType;
import app.keys.ClickCallback;
import app.watch.SettingsViewModel;
import hu.selronia.tibowa.R;

public final class WatchFaceItemBinding extends WatchFaceBinding {

    /**
     * Only the title id maps to a slot, 8, one past the views at 0 to 7; switch_ is asked for 9
     * slots.
     */
    public static final SparseIntArray VIEW_ID_INDEX;
    /**
     * Read only in the 0x8 step of catch_. If it is null at that point, no checked listener is
     * added to the button.
     */
    public ClickCallback mListener;
    /**
     * return_ sets 0x8 and setEditor adds 0x2. When 0x1 is set on its own, it refreshes only the
     * position labels.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_INDEX = sparseIntArray;
        sparseIntArray.put(R.id.title, 8);
    }

    public WatchFaceItemBinding(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 9, null, VIEW_ID_INDEX));
    }

    // Slot 0 is the row's frame, 1 its constraint layout, 2 title, 3 button, 4 icon, 5 to 7 the
    // labels; the binding's `root` view is the id view title (8), a separator inside the
    // constraint layout that the group-start rows anchor (its layout params are constraint ones).
    private WatchFaceItemBinding(View root, Object[] bindings) {
        this(null, root, (View) bindings[8], (MaterialTextView) bindings[2], (MaterialButton) bindings[3],
                (AppCompatImageView) bindings[4], (ConstraintLayout) bindings[1], (MaterialTextView) bindings[5],
                (MaterialTextView) bindings[6], (MaterialTextView) bindings[7]);
        this.mDirtyFlags = -1L;
        this.root.setTag(null);
        this.layout.setTag(null);
        this.title.setTag(null);
        this.button.setTag(null);
        this.icon.setTag(null);
        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        while_(root);
        return_();
    }

    public WatchFaceItemBinding(Object object, View root, View view, MaterialTextView textView,
            MaterialButton materialButton, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, MaterialTextView textView2,
            MaterialTextView textView3, MaterialTextView textView4) {
        super(object, root, view, textView, materialButton, appCompatImageView, constraintLayout, textView2, textView3, textView4);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Every local starts at a default (visibility 0, null label and texts, false flags) so
        // that steps skipped by the bit tests still hand a value to the view calls.
        SettingsViewModel viewModel = this.viewModel;
        WatchFaceElement element = editor;
        String textView3Value1 = null;
        String textView4Value1 = null;
        String label = null;
        int watchFaceElementVisibility1 = 0;
        ElementType watchFaceElementType = null;
        boolean watchFaceElementVisibility = false;
        boolean mIsResourceImageEditor = false;
        String organizerLayer = null;
        int textViewBOne = 0;
        int root = 0;
        int buttonEditor2 = 0;
        boolean mIsUiGroupDialEditor = false;
        boolean notDialEditor = false;

        // 0xb includes 0x1, 0x2 and 0x8, so the position labels are recomputed whenever any of
        // these bits is pending.
        if ((dirtyFlags & 0xbL) != 0) {

            int width = 0;
            int height = 0;
            float y = 0;
            float x = 0;
            if(viewModel != null) {
                Size viewModelValue = viewModel.getScreenSize();
                if(viewModelValue != null) {
                    width = viewModelValue.getWidth();
                    height = viewModelValue.getHeight();
                }
            }
            if(element != null) {
                y = element.getY();
                x = element.getX();
            }

            float scrollOffset2 = height * y;

            // Positions are fractions scaled by the screen size and then rounded. Example: width
            // 466 with x 0.5 gives 233, and height 466 with y 0.25 gives 116.5, rounded to 117.
            // With no view model or no size, both labels read "0".
            int tmp = Math.round(width * x);
            int readableWidth = Math.round(scrollOffset2);

            textView3Value1 = String.valueOf(tmp);
            textView4Value1 = String.valueOf(readableWidth);
        }
        // 0xa is 0x2 or 0x8, meaning an editor change or the initial pass. The element, type and
        // group steps run only then.
        if ((dirtyFlags & 0xaL) != 0) {


            // Records only that an element exists. This decides below whether the title text is
            // looked up.
            if(element != null) {
                watchFaceElementVisibility1 = 1;
            }
            // Inside this block the repeated 0xa tests are always true, so each one just picks one
            // of two local bits: 0x2000 with an element, 0x1000 without.
            if ((dirtyFlags & 0xaL) != 0) {
                if (watchFaceElementVisibility1 != 0) {

                    dirtyFlags |= 0x2000L;
                } else {

                    dirtyFlags |= 0x1000L;
                }
            }

            // A null element leaves the type null and visibility false, so the button ends up
            // unchecked and the icon and labels are disabled.
            if(element != null) {
                watchFaceElementType = element.getWatchFaceElementType();
                watchFaceElementVisibility = element.isVisible();
            }

            boolean watchFaceElementTypeUiGroupStart = false;
            if(watchFaceElementType != null) {
                mIsResourceImageEditor = watchFaceElementType.isResourceIcon();
                watchFaceElementTypeUiGroupStart = watchFaceElementType.isUiGroupStart();
                organizerLayer = watchFaceElementType.getUiGroupId();
            }
            if ((dirtyFlags & 0xaL) != 0) {
                // 0x100000 is set for types that are not resource icons, and only then is
                // isResourceImage asked below.
                if (mIsResourceImageEditor) {

                    dirtyFlags |= 0x200000L;
                } else {

                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (watchFaceElementTypeUiGroupStart) {

                    dirtyFlags |= 0x8280L;
                } else {

                    dirtyFlags |= 0x4140L;
                }
            }


            // Group-start rows show title (0 is VISIBLE); other rows hide it with 4, INVISIBLE,
            // which still keeps its space.
            textViewBOne = watchFaceElementTypeUiGroupStart ? 0 : 4;
            root = watchFaceElementTypeUiGroupStart ? 2131363676 : 0;
            buttonEditor2 = watchFaceElementTypeUiGroupStart ? -1 : 0;
            if (organizerLayer != null) {
                // Group ids are compared with equals, so case matters and a null id counts as
                // neither DIAL nor CONNECT.
                mIsUiGroupDialEditor = organizerLayer.equals("DIAL");
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (mIsUiGroupDialEditor) {

                    dirtyFlags |= 0x20000L;
                } else {

                    dirtyFlags |= 0x10000L;
                }
            }
            // 0x800 and 0x10000 are both set for non-DIAL groups, and either one lets the CONNECT
            // check run.
            notDialEditor = !mIsUiGroupDialEditor;
            if ((dirtyFlags & 0xaL) != 0) {
                if (notDialEditor) {

                    dirtyFlags |= 0x800L;
                } else {

                    dirtyFlags |= 0x400L;
                }
            }
        }
        boolean showIcon = false;
        // For non-resource-icon types, showIcon becomes isResourceImage; resource icons are forced
        // to true further down.
        if ((dirtyFlags & 0x100000L) != 0) {
            if(watchFaceElementType != null) {
                showIcon = watchFaceElementType.isResourceImage();
            }
        }
        // Only rows with an element look up their title string. getUiResTitle supplies the id that
        // is passed to getString on the context of for_.
        if ((dirtyFlags & 0x2000L) != 0) {

            int titleRes = 0;
            if(watchFaceElementType != null) {
                titleRes = watchFaceElementType.getUiResTitle();
            }

            label = for_.getContext().getString(titleRes);
        }

        boolean mIsUiGroupConnectEditor = false;
        boolean rootVisible = false;
        // For a non-DIAL group, root is shown unless the group is CONNECT, and DIAL hides it
        // below. Example: group CONNECT gives rootVisible false, and a null group gives true.
        if ((dirtyFlags & 0x10800L) != 0) {
            if(organizerLayer != null) {
                mIsUiGroupConnectEditor = organizerLayer.equals("CONNECT");
            }
            if ((dirtyFlags & 0x800L) != 0) {
                rootVisible = !mIsUiGroupConnectEditor;
            }
        }
        int rootVisibility = 0;
        Drawable iconDrawable = null;
        int iconVisibility = 0;
        if ((dirtyFlags & 0xaL) != 0) {

            // These overrides finish the rules. DIAL rows hide root, rows without an element keep
            // a null label, DIAL counts as CONNECT for the icon choice, and resource icons always
            // show the element icon.
            if(!notDialEditor)
                rootVisible = false;

            if(watchFaceElementVisibility1 == 0)
                label = null;

            if(mIsUiGroupDialEditor)
                mIsUiGroupConnectEditor = true;

            if(mIsResourceImageEditor)
                showIcon = true;

            if ((dirtyFlags & 0xaL) != 0) {
                if (rootVisible) {

                    dirtyFlags |= 0x20L;
                } else {

                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (mIsUiGroupConnectEditor) {

                    dirtyFlags |= 0x800000L;
                } else {

                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (showIcon) {

                    dirtyFlags |= 0x80000L;
                } else {

                    dirtyFlags |= 0x40000L;
                }
            }

            // 8 is View.GONE, so a hidden root takes no space.
            rootVisibility = rootVisible ? 0 : 8;

            Context value1;
            int drawableRes;
            // CONNECT and DIAL rows get one drawable and all other rows get the second. The choice
            // is set as title's start compound drawable.
            if(mIsUiGroupConnectEditor){
                value1 = title.getContext();
                drawableRes = 2131231163;
            } else {
                value1 = title.getContext();
                drawableRes = 2131231162;
            }
            iconDrawable = AppCompatResources.getDrawable(value1, drawableRes);

            // The element icon is VISIBLE when showIcon holds and GONE otherwise.
            iconVisibility = !showIcon ? 8 : 0;

        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.root.setVisibility(rootVisibility);
            View rootView = this.root;
            // A group's first row hangs below the group header (id), the others keep their place.
            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams layoutParams =
                    (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.topToBottom = root;
            rootView.setLayoutParams(layoutParams);
            View rootView1 = this.root;
            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams layoutParams1 =
                    (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) rootView1.getLayoutParams();
            // -1 is ConstraintLayout's UNSET, so group-start rows drop the top-to-top link; other
            // rows get 0, PARENT_ID.
            layoutParams1.topToTop = buttonEditor2;
            rootView1.setLayoutParams(layoutParams1);
            this.title.setVisibility(textViewBOne);
            this.title.setCompoundDrawablesRelativeWithIntrinsicBounds(iconDrawable, null, null, null);
            MaterialButton materialButton = this.button;
            // Only toggle when the state differs to avoid re-firing the checked listeners
            if (watchFaceElementVisibility != materialButton.isChecked()) {
                materialButton.setChecked(watchFaceElementVisibility);
            }
            // The icon and all three labels are enabled exactly when the element is visible,
            // matching the state the button was just given.
            icon.setEnabled(watchFaceElementVisibility);
            icon.setVisibility(iconVisibility);
            label1.setEnabled(watchFaceElementVisibility);
            label1.setText(label);
            label2.setEnabled(watchFaceElementVisibility);
            label3.setEnabled(watchFaceElementVisibility);
        }
        // setEditor adds 0x2, not 0x8, so an editor change on its own attaches no listener; the
        // pass after return_ does.
        if ((dirtyFlags & 0x8L) != 0) {

            MaterialButton materialButton = this.button;
            ClickCallback listener = this.mListener;
            if (listener != null) {
                final ClickCallback checkedListener = listener;
                // The lambda ignores the button and the checked state and just calls onChange on
                // the listener captured when this pass ran.
                materialButton.addOnCheckedChangeListener((button, isChecked) -> checkedListener.onChange());
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // label2 shows the x pixel and label3 the y pixel computed in the 0xb step.
            BindingAdapters.setText(this.label2, textView3Value1);
            BindingAdapters.setText(this.label3, textView4Value1);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void setEditor(WatchFaceElement2 Editor) {
        // The editor is stored before 0x2 is flagged, so the next catch_ reads the new element.
        this.editor = Editor;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        extends_();
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Overwrites the pending bits with 0x8, which passes the 0xb, 0xa and 0x8 tests in
            // catch_, so the next pass refreshes the whole row.
            mDirtyFlags = 0x8L;
        }
        extends_();
    }
}
