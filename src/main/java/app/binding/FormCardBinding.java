/*
 * Turns a PreferenceStore, two name strings and a SettingsViewModel into the state of a settings
 * card form, driven by pending bits in dirtyFlags. Each setter stores its value, ORs in its own
 * bit and calls extends_, and throws_ adds bit 1 or 2 for fields 0 and 1. catch_ takes and clears
 * the bits under the lock, then recomputes only the sections whose masks match. return_ replaces
 * all pending bits with 0x40, which every top-level mask in catch_ contains, so the first pass
 * after construction fills the whole form.
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.core.widget.NestedScrollView;

import app.keys.ClickCallback;
import app.ui.SettingsViewModel;
import app.watch.PreferenceStore;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;

import hu.selronia.tibowa.R;


public final class FormCardBinding extends SettingsBinding5 {
    /**
     * Maps seven view ids to slots 15 to 21 of the 22-slot array that switch_ fills; lower slots
     * are read by position in the constructor.
     */
    public static final SparseIntArray sIdViews;
    public final Flow flowView;
    public final ClickCallback callback5;
    /**
     * Bit 1 rereads the device id, 2 the connection state, 4 package text, 8 presenter, 16 private
     * text and 64 means full refresh; larger bits are added inside catch_ to steer later steps of
     * the same pass.
     */
    public long dirtyFlags;
    
    /**
     * Bit 8 makes the next pass recompute availability, visibility and both formatted strings;
     * property 27 is then notified and extends_ called.
     */
    @Override
    public final void setPresenter(final PreferenceStore presenter) {
        this.presenter = presenter;
        synchronized(this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(27);
        this.extends_();
    }

    static {
        sIdViews = new SparseIntArray();
        sIdViews.put(R.id.change, 15);
        sIdViews.put(R.id.text1, 16);
        sIdViews.put(R.id.fragmentHost, 17);
        sIdViews.put(R.id.change_all, 18);
        sIdViews.put(R.id.text, 19);
        sIdViews.put(R.id.change_on_boot, 20);
        sIdViews.put(R.id.change_on_boot_completed, 21);
    }

    public FormCardBinding(final View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 22, null, sIdViews));
    }

    // Views are looked up once and then handed to the base binding.
    private FormCardBinding(final View root, final Object[] bindings) {
        // Each cast depends on the slot index; a view at a different slot than expected fails here
        // with a ClassCastException.
        super(null, root, ((MaterialButton) bindings[17]), ((TextInputEditText) bindings[9]), ((MaterialTextView) bindings[10]), ((TextInputLayout) bindings[8]), ((AppCompatCheckedTextView) bindings[2]), ((MaterialCardView) bindings[1]), ((MaterialTextView) bindings[3]), ((MaterialButton) bindings[12]), ((MaterialButton) bindings[7]), ((AppCompatCheckedTextView) bindings[5]), ((MaterialCardView) bindings[4]), ((MaterialTextView) bindings[6]), ((MaterialButton) bindings[13]), ((MaterialButton) bindings[21]), ((MaterialTextView) bindings[14]));
        this.callback5 = new ClickCallback(this, 15);
        this.dirtyFlags = -1L;
        ((NestedScrollView)bindings[0]).setTag((Object)null);
        this.flowView = ((Flow) bindings[11]);
        this.flowView.setTag((Object)null);
        this.inputText.setTag((Object)null);
        this.labelText.setTag((Object)null);
        this.inputLayout.setTag((Object)null);
        this.checkedLabel.setTag((Object)null);
        this.cardView.setTag((Object)null);
        this.summaryText.setTag((Object)null);
        this.buttonSecondary.setTag((Object)null);
        this.buttonTertiary.setTag((Object)null);
        this.checkedOption.setTag((Object)null);
        this.cardOption.setTag((Object)null);
        this.textOption.setTag((Object)null);
        this.buttonOption.setTag((Object)null);
        this.footerText.setTag((Object)null);
        this.while_(root);
        this.return_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // Snapshot and clearing happen together under the lock, so a bit set by another thread
        // while views are updated survives to the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String packageText = this.packageText;
        final PreferenceStore presenter = this.presenter;
        final String privateText = this.privateText;
        final SettingsViewModel viewModel = this.viewModel;
        boolean available;
        int availableVisibility;
        String summary;
        String optionText;
        String checkedLabelText;
        // 0x5c covers full refresh, presenter, private text and package text; any of them
        // reformats the summary and option strings.
        if ((dirtyFlags & 0x5cL) != 0L) {
            final long presenterFlags = dirtyFlags & 0x48L;
            if (presenterFlags != 0L) {
                // A null presenter counts as unavailable, which hides the flow, the input layout
                // and three of the buttons.
                if (presenter != null) {
                    available = presenter.isCooperationAuth();
                } else {
                    available = false;
                }
                if (presenterFlags != 0L) {
                    // Adds 0x500100 when available or 0x280080 when not; only the 0x500000 part is
                    // tested later, so an unavailable presenter leaves the auth-key lookup skipped
                    // and configured false.
                    dirtyFlags |= available ? 5243136L : 2621568L;
                }
                // 8 is View.GONE and 0 is View.VISIBLE.
                if (!available) {
                    availableVisibility = 8;
                } else {
                    availableVisibility = 0;
                }
            } else {
                available = false;
                availableVisibility = 0;
            }
            // Both strings take privateText, the presenter and packageText as format arguments, so
            // a change to any of them reformats both.
            summary = this.summaryText.getResources().getString(2132017698, privateText, presenter, packageText);
            optionText = this.textOption.getResources().getString(2132017702, privateText, presenter, packageText);
            // Depends only on privateText and is built only when bit 16 or 64 is set, the same
            // mask that later applies it.
            checkedLabelText = (dirtyFlags & 0x50L) != 0L ? this.checkedLabel.getResources().getString(2132017697, privateText) : null;
        } else {
            optionText = null;
            checkedLabelText = null;
            summary = null;
            available = false;
            availableVisibility = 0;
        }
        String deviceIdText;
        Boolean connected;
        boolean connectedKnown;
        float cardElevation;
        float optionElevation;
        // 0x63 joins the device-id mask 0x61 and the connection mask 0x62, so either kind of
        // change enters this block.
        if ((0x63L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                androidx.lifecycle.MutableLiveData deviceId;
                // A null view model yields a null live-data reference, which is still passed to
                // import_ under id 0 and leaves the device id text null.
                if (viewModel != null) {
                    deviceId = viewModel.deviceId;
                } else {
                    deviceId = null;
                }
                this.import_(0, deviceId);
                if (deviceId != null) {
                    deviceIdText = (String) deviceId.getValue();
                } else {
                    deviceIdText = null;
                }
            } else {
                deviceIdText = null;
            }
            final long connectedFlags = dirtyFlags & 0x62L;
            if (connectedFlags != 0L) {
                androidx.lifecycle.MutableLiveData deviceConnected;
                if (viewModel != null) {
                    deviceConnected = viewModel.deviceConnected;
                } else {
                    deviceConnected = null;
                }
                // throws_ sets bit 2 for n == 1, and bit 2 is part of the 0x62 mask that guards
                // this block.
                this.import_(1, deviceConnected);
                if (deviceConnected != null) {
                    connected = (Boolean) deviceConnected.getValue();
                } else {
                    connected = null;
                }
                // A null value is tracked as unknown apart from false, because super_ yields a
                // plain boolean that cannot carry null.
                connectedKnown = connected != null;
                final boolean connectedValue = androidx.databinding.AUX_2.super_(connected);
                if (connectedFlags != 0L) {
                    if (connectedKnown) {
                        // A known state adds 0x50000, whose 0x40000 and 0x10000 bits open the
                        // connectedState block below; unknown adds 0x28000, which that block's
                        // 0x50000 mask ignores.
                        dirtyFlags |= 0x50000L;
                    } else {
                        dirtyFlags |= 0x28000L;
                    }
                }
                if ((dirtyFlags & 0x62L) != 0L) {
                    dirtyFlags |= connectedValue ? 1024L : 512L;
                }
                final Resources resources = this.cardView.getResources();
                // Elevations are mirrored: connected gives the card one dimension and the option
                // the other, and disconnected swaps them.
                cardElevation = connectedValue ? resources.getDimension(2131165489) : resources.getDimension(2131165491);
                final boolean disconnected = !connectedValue;
                if ((dirtyFlags & 0x62L) != 0L) {
                    dirtyFlags |= disconnected ? 4096L : 2048L;
                }
                optionElevation = disconnected ? this.cardOption.getResources().getDimension(2131165489) : this.cardOption.getResources().getDimension(2131165491);
            } else {
                optionElevation = 0.0F;
                cardElevation = 0.0F;
                connected = null;
                connectedKnown = false;
            }
        } else {
            optionElevation = 0.0F;
            cardElevation = 0.0F;
            deviceIdText = null;
            connected = null;
            connectedKnown = false;
        }
        boolean connectedState;
        boolean notConnected;
        if ((dirtyFlags & 0x50000L) != 0L) {
            if (connected != null) {
                connectedState = connected;
            } else {
                connectedState = false;
            }
            if ((dirtyFlags & 0x40000L) != 0L) {
                notConnected = !connectedState;
            } else {
                notConnected = false;
            }
        } else {
            connectedState = false;
            notConnected = false;
        }
        boolean configured;
        boolean notConfigured;
        // Reached only after an available presenter added 0x500000; configured then means
        // StringDecoder.getAuthKey returned non-null for it.
        if ((dirtyFlags & 0x500000L) != 0L) {
            if (presenter != null) {
                configured = app.watch.StringDecoder.getAuthKey(presenter) != null;
            } else {
                configured = false;
            }
            if ((dirtyFlags & 0x400000L) != 0L) {
                notConfigured = !configured;
            } else {
                notConfigured = false;
            }
        } else {
            configured = false;
            notConfigured = false;
        }
        // An unknown connection forces both states false, so a null live value leaves the checked
        // label and checked option unchecked and disables the label, input layout and both action
        // buttons.
        if ((dirtyFlags & 0x62L) != 0L) {
            if (!connectedKnown) {
                connectedState = false;
            }
            if (!connectedKnown) {
                notConnected = false;
            }
        } else {
            connectedState = false;
            notConnected = false;
        }
        final long presenterFlags = dirtyFlags & 0x48L;
        int configuredVisibility;
        int notConfiguredVisibility;
        if (presenterFlags != 0L) {
            // An unavailable presenter drops both flags to false, so the tertiary button and the
            // label text are both GONE.
            if (!available) {
                configured = false;
            }
            if (!available) {
                notConfigured = false;
            }
            if (presenterFlags != 0L) {
                dirtyFlags |= configured ? 16777216L : 8388608L;
            }
            // Example: available with an auth key gives configuredVisibility 0 and
            // notConfiguredVisibility 8, showing the tertiary button and hiding the label text.
            configuredVisibility = configured ? 0 : 8;
            dirtyFlags = (dirtyFlags & 0x48L) != 0L ? dirtyFlags | (notConfigured ? 16384L : 8192L) : dirtyFlags;
            notConfiguredVisibility = notConfigured ? 0 : 8;
        } else {
            notConfiguredVisibility = 0;
            configuredVisibility = 0;
        }
        // Applied only on presenter or full-refresh passes, so a text-only change leaves the
        // current visibility as it is.
        if ((dirtyFlags & 0x48L) != 0L) {
            this.flowView.setVisibility(availableVisibility);
            this.labelText.setVisibility(notConfiguredVisibility);
            this.inputLayout.setVisibility(availableVisibility);
            this.buttonSecondary.setVisibility(availableVisibility);
            this.buttonTertiary.setVisibility(configuredVisibility);
            this.buttonOption.setVisibility(availableVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            BindingAdapters.setText(this.inputText, deviceIdText);
        }
        // return_ is the only method here that sets 64, so the text watcher and the HTML footer
        // are set once per full refresh, not on every update.
        if ((0x40L & dirtyFlags) != 0L) {
            BindingAdapters.setTextWatcher(this.inputText, null, this.callback5);
            final MaterialTextView footerText = this.footerText;
            BindingAdapters.setText(footerText, androidx.core.text.HtmlCompat.fromHtml(footerText.getResources().getString(2132017706), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        // Editing is enabled only while the device is known to be disconnected.
        if ((dirtyFlags & 0x62L) != 0L) {
            this.labelText.setEnabled(notConnected);
            this.inputLayout.setEnabled(notConnected);
            this.checkedLabel.setChecked(connectedState);
            this.cardView.setCardElevation(cardElevation);
            this.buttonTertiary.setEnabled(notConnected);
            this.checkedOption.setChecked(notConnected);
            this.cardOption.setCardElevation(optionElevation);
            this.buttonOption.setEnabled(notConnected);
        }
        if ((dirtyFlags & 0x50L) != 0L) {
            BindingAdapters.setText(this.checkedLabel, checkedLabelText);
        }
        if ((0x5cL & dirtyFlags) != 0L) {
            BindingAdapters.setText(this.summaryText, summary);
            BindingAdapters.setText(this.textOption, optionText);
        }
    }
    
    /**
     * Only field id 0 sets bit 1, which reruns the device-id section; any other id reports no
     * change.
     */
    public final boolean updateDirtyFlag(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * The lock makes this read agree with writes from the setters and catch_.
     */
    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Bit 4 reruns only the two formatted strings, the only views that use package text.
     */
    @Override
    public final void setPackageName(final String packageText) {
        this.packageText = packageText;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(2);
        this.extends_();
    }

    /**
     * Bit 16 reruns the formatted strings and, through mask 0x50, the checked label text.
     */
    @Override
    public final void setPrivateName(final String privateText) {
        this.privateText = privateText;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(18);
        this.extends_();
    }

    /**
     * Assigns rather than ORs, so pending bits are replaced by 64, which every top-level mask in
     * catch_ includes.
     */
    @Override
    public final void return_() {
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        this.extends_();
    }

    /**
     * For n == 0 defers to updateDirtyFlag; for n == 1 only n2 == 0 sets bit 2; any other pair
     * returns false and marks nothing.
     */
    @Override
    public final boolean throws_(final int n, final int n2, final Object o) {
        if (n != 0) {
            boolean b = false;
            if (n != 1) {
                return false;
            }
            if (n2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                    b = true;
                }
            }
            return b;
        }
        return updateDirtyFlag(n2);
    }
}
