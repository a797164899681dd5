/*
 * Binds a card row that shows a WatchShortcutType. The label gets the item's title, and the
 * changed field switches the button's icon and tint and the label's start drawable between two
 * looks. setItem stores the item and sets dirty bit 1, and return_ sets bit 8 for a full refresh.
 * catch_ takes and clears the bits under the lock, then writes only the views whose mask matches:
 * mask 9 for the text and mask 12 for the icons and tint.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.watch.WatchShortcutType;

public final class CardButtonItemBinding
        extends ItemCardBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = 0L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362246, 3);
    }

    /**
     * This constructor neither looks up views nor calls return_, so the dirty flags stay 0 until a
     * setter or return_ runs.
     */
    public CardButtonItemBinding(Object object, View view, MaterialButton materialButton, MaterialCardView materialCardView, MaterialTextView materialTextView) {
        super(object, view, materialButton, materialCardView, materialTextView);
    }

    public CardButtonItemBinding(View view) {
        // Four slots: the root, the label and the button (tagged 1 and 2), and the card from the
        // id table.
        this(view, androidx.databinding.AUX_2.switch_(view, 4, null, sViewsWithIds));
    }

    private CardButtonItemBinding(View view, Object[] bindings) {
        this(null, view, (MaterialButton) bindings[2], (MaterialCardView) bindings[3], (MaterialTextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        actionButton.setTag(null);
        label.setTag(null);
        while_(view);
        return_();
    }

    /**
     * Example: after setItem(x) the flags are 1, so mask 9 passes and the label text is rewritten,
     * while mask 12 fails and the icons and tint keep their last values. After return_ the flags
     * are 8, and both paths run.
     */
    @Override
    public final void catch_() {
        long flags;
        Drawable defaultIcon;
        int color;
        WatchShortcutType item;
        Drawable icon;
        int isNotNull;
        String text = null, aopText = null;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        item = this.item;
        boolean isEnabled = this.changed;
        // Bit 128 is set only when the item is non-null, and it later gates the title lookup, so
        // getTitle is never called on a null item.
        if ((flags & 9) != 0) {
            isNotNull = (item != null) ? 1 : 0;
            if ((flags & 9) != 0)
                if (isNotNull != 0) {
                    flags |= 128;
                } else {
                    flags |= 64;
                }
        } else {
            isNotNull = 0;
        }
        if ((flags & 12) != 0) {
            if ((flags & 12) != 0)
                if (isEnabled) {
                    flags |= 2592;
                } else {
                    flags |= 1296;
                }
            // When enabled, the colour comes from prN_2.implements_ on API 23 and above and from a
            // fixed resource colour below that. When disabled, it comes from prN_2.protected_
            // using for_'s context.
            if (isEnabled) {
                if (Build.VERSION.SDK_INT >= 23) {
                    color = com.bumptech.glide.prN_2.implements_(actionButton.getContext());
                } else {
                    color = actionButton.getResources().getColor(2131099965);
                }
            } else {
                color = com.bumptech.glide.prN_2.protected_(for_.getContext());
            }
            defaultIcon = AppCompatResources.getDrawable(label.getContext(), isEnabled ? 2131231202 : 2131231206);
            icon = AppCompatResources.getDrawable(actionButton.getContext(), isEnabled ? 2131231356 : 2131231092);
        } else {
            color = 0;
            defaultIcon = null;
            icon = null;
        }
        if ((flags & 128) != 0 && item != null) {
            aopText = item.getTitle(for_.getContext());
            text = aopText;
        }
        // A null item leaves aopText null, so the label is cleared rather than keeping an old
        // title.
        aopText = null;
        if ((flags & 9) != 0) {
            if (isNotNull != 0) {
                aopText = text;
            }
        }
        // The icon, the tint and the start drawable are written in one block, so they always
        // reflect the same changed value.
        if ((flags & 12) != 0) {
            actionButton.setIcon(icon);
            actionButton.setIconTint(ColorStateList.valueOf(color));
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(defaultIcon, null, null, null);
        }
        if ((flags & 9) != 0) {
            BindingAdapters.setText(label, aopText);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int i, int fieldId, Object obj) {
        return false;
    }

    /**
     * Bit 1 is set under the lock before notifying, so the next catch_ takes the text path for the
     * new item.
     */
    @Override
    public final void setItem(WatchShortcutType item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        extends_();
    }
}
