/*
 * Binds a row to a ResourceReference config and a WatchFaceModel. The row shows the config's
 * display name, a preview bitmap taken from the model, a title icon, save and cancel buttons, and
 * a divider whose constraints depend on the config. The setters store a value, set its dirty bit
 * (2 for the model, 4 for the config) and call extends_, while return_ sets bit 8 for a full pass.
 * catch_ takes and clears those bits under the lock, then updates only the views whose inputs
 * changed. Mask 0xc (config or full) drives the text, buttons, title and divider, and mask 0xe
 * adds model changes for the preview image.
 */
package app.binding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.chart.label.ImageResource;
import app.chart.label.ResourceReference;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.support.WatchFaceRenderer;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceModel;

public final class WatchFaceItemBinding2 extends WatchFaceEditorBaseBinding {
    /**
     * Only the guide is looked up by id, at slot 7, after the six tagged views in slots 1 to 6, so
     * the array passed to switch_ has 8 entries.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Bit 2 marks the model, bit 4 the config and bit 8 a full rebind. Higher bits are ORed into a
     * local copy inside catch_ only.
     */
    public long dirtyFlags;

    static {
        viewsWithIds.put(R.id.guide, 7);
    }

    public WatchFaceItemBinding2(Object component, View view, MaterialButton materialButton, MaterialButton materialButton2,
                                 MaterialTextView materialTextView, View view2, AppCompatImageView appCompatImageView,
                                 MaterialTextView materialTextView2) {
        super(component, view, materialButton, materialButton2, materialTextView, view2, appCompatImageView, materialTextView2);
    }

    /**
     * Binds an inflated row_watch_face_editor_base: the tagged views are the bound ones, in the
     * order the base takes them; the guide is only looked up.
     */
    public WatchFaceItemBinding2(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 8, null, viewsWithIds));
    }

    private WatchFaceItemBinding2(View root, Object[] bindings) {
        // Slots 1 to 6 are cast in the order the base constructor takes them, so moving a view to
        // a slot of another type fails the cast here.
        this(null, root, (MaterialButton) bindings[1], (MaterialButton) bindings[2], (MaterialTextView) bindings[3],
                (View) bindings[4], (AppCompatImageView) bindings[5], (MaterialTextView) bindings[6]);
        for (int i = 1; i < 7; i++) {
            ((View) bindings[i]).setTag(null);
        }
        root.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            // Taking the snapshot and clearing it under the lock means a setter that runs during
            // this pass sets bits for the next pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WatchFaceModel model = this.model;
        ResourceReference config = this.config;
        int visible = 0;
        boolean hasImage;
        boolean noImage;
        boolean hasConfig;
        boolean hasSectionType;
        Drawable titleDrawable;
        int titleVisibility;
        int dividerAnchorId;
        int dividerParentAnchorId;
        // This block runs for a model, config or full change. hasImage is true only when the
        // config exists and returns a non-null resource image.
        if ((dirtyFlags & 0xeL) != 0L) {
            ImageResource resourceImage;
            if (config != null) {
                resourceImage = config.getResourceImage();
            } else {
                resourceImage = null;
            }
            if (resourceImage != null) {
                hasImage = true;
            } else {
                hasImage = false;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= hasImage ? 2097152L : 1048576L;
            }
            // This mask always holds inside the block, so 0x800000 is set exactly when an image
            // exists, and only then is the model bitmap fetched below.
            if ((dirtyFlags & 0xeL) != 0L) {
                if (hasImage) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            long imageFlags = dirtyFlags & 0xcL;
            if (imageFlags != 0L) {
                if (resourceImage == null) {
                    noImage = true;
                } else {
                    noImage = false;
                }
                if (imageFlags != 0L) {
                    dirtyFlags |= noImage ? 524288L : 262144L;
                }
            } else {
                noImage = false;
            }
            long configFlags = dirtyFlags & 0xcL;
            // Config-derived values are recomputed only for a config or full change. A model-only
            // change leaves them at their defaults, and the views they feed are not touched.
            if (configFlags != 0L) {
                if (config != null) {
                    hasConfig = true;
                } else {
                    hasConfig = false;
                }
                if (configFlags != 0L) {
                    if (hasConfig) {
                        // 0x20000 gates the display-name lookup further down.
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if (config != null) {
                    hasSectionType = config.hasSectionType();
                } else {
                    hasSectionType = false;
                }
                if ((dirtyFlags & 0xcL) != 0L) {
                    dirtyFlags |= hasSectionType ? 8192L : 4096L;
                }
                boolean noSectionType = !hasSectionType;
                int unset = -1;
                // ConstraintLayout reads 0 as the parent and -1 as unset. With a section type, the
                // divider gets topToTop set to the parent and topToBottom unset. Without one, it
                // gets topToBottom set to iconView and topToTop unset.
                dividerParentAnchorId = hasSectionType ? 0 : -1;
                if ((dirtyFlags & 0xcL) != 0L) {
                    dirtyFlags |= noSectionType ? 32928L : 16464L;
                }
                // One of two drawables is picked by section type. The title is INVISIBLE (4),
                // keeping its space, when a section type exists, and VISIBLE (0) when none does,
                // which includes a null config.
                titleDrawable = noSectionType
                        ? AppCompatResources.getDrawable(this.titleText.getContext(), 2131231163)
                        : AppCompatResources.getDrawable(this.titleText.getContext(), 2131231162);
                titleVisibility = noSectionType ? 0 : 4;
                dividerAnchorId = noSectionType ? R.id.iconView : unset;
            } else {
                dividerAnchorId = 0;
                titleDrawable = null;
                titleVisibility = 0;
                dividerParentAnchorId = 0;
                hasConfig = false;
                hasSectionType = false;
            }
        } else {
            // These defaults are never applied, because the view updates below test the same masks
            // and none of their bits is set.
            dividerAnchorId = 0;
            titleDrawable = null;
            titleVisibility = 0;
            noImage = false;
            hasImage = false;
            dividerParentAnchorId = 0;
            hasConfig = false;
            hasSectionType = false;
        }
        BitmapDrawable previewDrawable;
        // The bitmap is looked up by the config's resource name. A null model or a null bitmap
        // leaves the preview null.
        if ((0x800000L & dirtyFlags) != 0L) {
            String resourceName = config != null ? config.getResourceName() : null;
            Context context = for_.getContext();
            Size previewSize = WatchFaceRenderer.SMALL_PREVIEW_SIZE;
            if (model != null) {
                Bitmap bitmap = model.getBitmap(resourceName);
                if (bitmap != null) {
                    previewDrawable = new BitmapDrawable(context.getResources(), bitmap);
                } else {
                    previewDrawable = null;
                }
            } else {
                previewDrawable = null;
            }
        } else {
            previewDrawable = null;
        }
        long buttonFlags = dirtyFlags & 0xcL;
        int cancelVisibility;
        int saveVisibility;
        if (buttonFlags != 0L) {
            boolean showCancel;
            // Worked cases: a section type with an image gives save VISIBLE and cancel GONE (8). A
            // section type without an image gives the reverse. No section type, or a null config,
            // hides both buttons.
            if (noImage) {
                showCancel = hasSectionType;
            } else {
                showCancel = false;
            }
            // From here on the flag only stays set when an image is present as well
            if (!hasImage) {
                hasSectionType = false;
            }
            if (buttonFlags != 0L) {
                dirtyFlags |= showCancel ? 512L : 256L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= hasSectionType ? 2048L : 1024L;
            }
            cancelVisibility = showCancel ? 0 : 8;
            saveVisibility = !hasSectionType ? 8 : visible;
        } else {
            saveVisibility = 0;
            cancelVisibility = 0;
        }
        // The context comes from for_. The name is fetched only when 0x20000 was set, and the next
        // check drops it unless config bits changed and a config exists, so a null config clears
        // the subtitle.
        String displayName = (0x20000L & dirtyFlags) != 0L && config != null ? config.getDisplayName(for_.getContext()) : null;
        long textFlags = dirtyFlags & 0xcL;
        if (textFlags == 0L || !hasConfig) {
            displayName = null;
        }
        long previewFlags = dirtyFlags & 0xeL;
        // A model-only change still reaches this point with hasImage computed from the current
        // config, so a config without an image clears iconView.
        if (previewFlags == 0L || !hasImage) {
            previewDrawable = null;
        }
        // Visibilities, the title icon, the divider constraints and the subtitle are written only
        // for a config or full change.
        if (textFlags != 0L) {
            saveButton.setVisibility(saveVisibility);
            cancelButton.setVisibility(cancelVisibility);
            this.titleText.setVisibility(titleVisibility);
            this.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(titleDrawable, null, null, null);
            View divider = this.divider;
            // The divider's layout params are cast to ConstraintLayout.LayoutParams, so
            // the divider must be laid out with that type. Setting them back makes the new anchors
            // take effect.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
            // Both anchors are written on every such pass, so switching section type replaces the
            // old constraint with -1 instead of leaving it attached.
            layoutParams.topToBottom = dividerAnchorId;
            divider.setLayoutParams(layoutParams);
            View divider1 = this.divider;
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) divider1.getLayoutParams();
            layoutParams1.topToTop = dividerParentAnchorId;
            divider1.setLayoutParams(layoutParams1);
            subtitleText.setText(displayName);
        }
        // The preview is refreshed for any of the three bits, including a model-only change.
        if (previewFlags != 0L) {
            iconView.setImageDrawable(previewDrawable);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            // Any bit left set by a setter or by return_ since the last catch_ counts as pending.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Assigning 8 instead of ORing it drops no work, because bit 8 falls inside both the
            // 0xc and 0xe masks and so triggers every update.
            this.dirtyFlags = 8L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // No observed fields exist, so field change notifications never mark this binding dirty.
        return false;
    }

    @Override
    public final void setConfig(ResourceReference config) {
        this.config = config;
        synchronized (this) {
            // Bit 4 falls inside both masks, so a new config refreshes every view. Unlike
            // setModel, this setter also raises a property change.
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(24);
        extends_();
    }

    public final void setModel(WatchFaceModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 2 is only in the 0xe mask, so a new model refreshes just the preview image.
            this.dirtyFlags |= 2L;
        }
        extends_();
    }
}
