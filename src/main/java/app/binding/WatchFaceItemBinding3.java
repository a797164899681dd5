/*
 * Binds a watch-face element row: a title with a start drawable, a subtitle, a divider, a preview
 * image, and save and reset buttons. setColors, setStyle and setWatchFace each store their value,
 * set their own bit in mDirtyFlags, notify the property and call extends_; return_ sets 0x10.
 * catch_ snapshots and clears the bits under the lock and derives every shown value from style,
 * colors, watchFace and viewModel. It ORs extra bits into its local copy to record which branches
 * it took. It writes each view only when the bits it depends on were pending.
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

import app.chart.label.ElementResource;
import app.chart.label.ElementType;
import app.chart.label.ImageResource;
import app.chart.label.SectionGroup;
import app.chart.label.WatchFaceElement2;
import app.support.WatchFaceRenderer;
import app.watch.SettingsViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.model.WatchFaceModel;

public final class WatchFaceItemBinding3 extends WatchFaceDetailBinding3 {
    /**
     * Maps one view id to slot 7.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits set by the setters and return_: 0x2 style, 0x4 colors, 0x8 watchFace, 0x10 all. catch_
     * tests them through masks, for example 0x14 meaning colors or all.
     */
    public long mDirtyFlags;
    
    static {
        sViewsWithIds.put(2131362301, 7);
    }

    /**
     * Stores colors before taking the lock to set bit 0x4. That bit is inside masks 0x14, 0x16 and
     * 0x1f, so the next pass rewrites the title visibility, divider constraints, subtitle, buttons
     * and preview, but not the expand drawable.
     */
    @Override
    public final void setColors(ElementResource colors) {
        this.colors = colors;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        extends_();
    }

    /**
     * Bit 0x2 is inside masks 0x12 and 0x16 but not 0x14, so a style change redraws the expand
     * drawable, divider visibility, buttons and preview while title visibility and subtitle keep
     * their values.
     */
    @Override
    public final void setStyle(WatchFaceElement2 style) {
        this.style = style;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        extends_();
    }

    /**
     * Bit 0x8 lies only inside 0x1f, so a new watch face reaches only the preview image.
     */
    @Override
    public final void setWatchFace(WatchFaceModel watchFace) {
        this.watchFace = watchFace;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        extends_();
    }

    /**
     * Each pass rebuilds values from the current fields; the local flag word also records
     * decisions, so later blocks test bits that earlier blocks of this same pass set.
     */
    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SettingsViewModel viewModel = this.viewModel;
        WatchFaceElement2 style = this.style;
        ElementResource colors = this.colors;
        WatchFaceModel watchFace = this.watchFace;
        int goneVisibility = 8;
        // 0x1f covers every bit a setter or return_ sets, plus 0x1, so any pending change enters
        // this block.
        long anyDirty = dirtyFlags & 0x1fL;
        ElementType type;
        boolean typeHasImage;
        SectionGroup section;
        boolean sectionMissing;
        Drawable expandDrawable;
        int dividerVisibility;
        if (anyDirty != 0L) {
            // A null style gives a null type, and a null type counts as having no resource image
            // and no section.
            if (style != null) {
                type = style.getWatchFaceElementType();
            } else {
                type = null;
            }
            if (type != null) {
                typeHasImage = type.isResourceImage();
            } else {
                typeHasImage = false;
            }
            if (anyDirty != 0L) {
                // 0x100 records that the type has a resource image; the subtitle block uses it to
                // recompute hasImage.
                if (typeHasImage) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            long styleDirty = dirtyFlags & 0x12L;
            if (styleDirty != 0L) {
                if (type != null) {
                    section = type.getSection();
                } else {
                    section = null;
                }
                boolean hasSection = section != null;
                sectionMissing = section == null;
                if (styleDirty != 0L) {
                    dirtyFlags |= hasSection ? 1073741824L : 536870912L;
                }
                if ((dirtyFlags & 0x14000L) != 0L) {
                    if (sectionMissing) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x12L) != 0L) {
                    if (sectionMissing) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // Divider is VISIBLE (0) with a section and GONE (8) without; the title's start
                // drawable is one of two resources chosen by the same test.
                dividerVisibility = hasSection ? 0 : 8;
                expandDrawable = sectionMissing
                        ? AppCompatResources.getDrawable(this.titleText.getContext(), 2131231163)
                        : AppCompatResources.getDrawable(this.titleText.getContext(), 2131231162);
            } else {
                expandDrawable = null;
                dividerVisibility = 0;
                section = null;
                sectionMissing = false;
            }
        } else {
            expandDrawable = null;
            dividerVisibility = 0;
            type = null;
            typeHasImage = false;
            section = null;
            sectionMissing = false;
        }
        long colorsDirty = dirtyFlags & 0x16L;
        ImageResource image;
        boolean hasImage;
        boolean imageMissing;
        boolean titleHidden;
        boolean colorsPresent;
        int dividerAnchorId;
        int dividerParentId;
        int titleVisibility;
        if (colorsDirty != 0L) {
            if (colors != null) {
                image = colors.getResourceImage();
            } else {
                image = null;
            }
            // hasImage and imageMissing are complements here, and 0x10000 records an image while
            // 0x4000 records none, so 0x14000 is set whenever this block runs.
            hasImage = image != null;
            imageMissing = image == null;
            if (colorsDirty != 0L) {
                if (hasImage) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x16L) != 0L) {
                if (imageMissing) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            long colorsOnlyDirty = dirtyFlags & 0x14L;
            if (colorsOnlyDirty != 0L) {
                if (colors != null) {
                    // A null colors leaves the title shown; otherwise the title hides when colors
                    // has no section type.
                    titleHidden = !colors.hasSectionType();
                } else {
                    titleHidden = false;
                }
                if (colorsOnlyDirty != 0L) {
                    if (titleHidden) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                colorsPresent = colors != null;
                if ((dirtyFlags & 0x14L) != 0L) {
                    if (colorsPresent) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // -1 and 0 are ConstraintLayout.LayoutParams UNSET and PARENT_ID. A shown title
                // places the divider's top below the anchor id with topToTop unset, and a hidden
                // title pins the divider's top to the parent instead.
                int unset = -1;
                dividerParentId = titleHidden ? 0 : -1;
                boolean titleShown = !titleHidden;
                if ((dirtyFlags & 0x14L) != 0L) {
                    dirtyFlags |= titleShown ? 4296015872L : 2148007936L;
                }
                dividerAnchorId = titleShown ? 2131363704 : unset;
                // A hidden title gets 4 (INVISIBLE), so it still keeps its space.
                titleVisibility = titleShown ? 0 : 4;
            } else {
                dividerAnchorId = 0;
                colorsPresent = false;
                titleHidden = false;
                dividerParentId = 0;
                titleVisibility = 0;
            }
        } else {
            dividerAnchorId = 0;
            colorsPresent = false;
            image = null;
            hasImage = false;
            imageMissing = false;
            titleHidden = false;
            dividerParentId = 0;
            titleVisibility = 0;
        }
        // With no image, section and sectionMissing are recomputed from the type, so the later
        // title and button logic sees real values even when the style block did not run, as after
        // setColors alone.
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (type != null) {
                section = type.getSection();
            }
            sectionMissing = section == null;
            if ((dirtyFlags & 0x14000L) != 0L) {
                if (sectionMissing) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                if (sectionMissing) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }
        String subtitle;
        // 0x10000000 is set only when colors was non-null in this pass, so getSectionIndex() is
        // called on a real object and its result is passed to getString as a string resource id.
        if ((dirtyFlags & 0x10000100L) != 0L) {
            if ((0x100L & dirtyFlags) != 0L) {
                hasImage = (colors != null ? colors.getResourceImage() : image) != null;
                if ((dirtyFlags & 0x16L) != 0L) {
                    if (hasImage) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x10000000L) != 0L) {
                int subtitleRes = colors != null ? colors.getSectionIndex() : 0;
                subtitle = for_.getContext().getString(subtitleRes);
            } else {
                subtitle = null;
            }
        } else {
            subtitle = null;
        }
        long imageDirty = dirtyFlags & 0x1fL;
        boolean showImage;
        // The image shows only when the type is a resource-image type and colors has a resource
        // image; 0x400000 records that case.
        if (imageDirty != 0L) {
            if (typeHasImage) {
                showImage = hasImage;
            } else {
                showImage = false;
            }
            if (imageDirty != 0L) {
                if (showImage) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            showImage = false;
        }
        // The subtitle is applied only under 0x14, and it is cleared when colors is null.
        if ((dirtyFlags & 0x14L) == 0L || !colorsPresent) {
            subtitle = null;
        }
        // With an image present, sectionMissing is refreshed from the type too, mirroring the
        // no-image branch, so both cases reach the button logic with a current value.
        if ((dirtyFlags & 0x10000L) != 0L) {
            sectionMissing = (type != null ? type.getSection() : section) == null;
            if ((dirtyFlags & 0x14000L) != 0L) {
                if (sectionMissing) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                if (sectionMissing) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }
        long sectionTypeDirty = dirtyFlags & 0x400000L;
        boolean sectionTypeMissing;
        // When the image shows, a null section type (0x1000) selects a rendered element drawable,
        // and a present one (0x800) selects a bitmap named by colors.getResourceName().
        if (sectionTypeDirty != 0L) {
            sectionTypeMissing = (colors != null ? colors.getSectionType() : null) == null;
            if (sectionTypeDirty != 0L) {
                if (sectionTypeMissing) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            sectionTypeMissing = false;
        }
        String resourceName;
        if ((dirtyFlags & 0x820L) != 0L) {
            if ((dirtyFlags & 0x20L) != 0L) {
                if (colors != null) {
                    titleHidden = !colors.hasSectionType();
                }
                if ((dirtyFlags & 0x14L) != 0L) {
                    if (titleHidden) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x800L) != 0L && colors != null) {
                resourceName = colors.getResourceName();
            } else {
                resourceName = null;
            }
        } else {
            resourceName = null;
        }
        BitmapDrawable resourceDrawable;
        Drawable previewDrawable;
        if ((dirtyFlags & 0x1800L) != 0L) {
            if ((dirtyFlags & 0x800L) != 0L) {
                // The bitmap comes from watchFace.getBitmap with that name; a null watch face or a
                // null bitmap leaves no drawable.
                Context context = for_.getContext();
                Size size = WatchFaceRenderer.getPreviewSize(viewModel);
                if (watchFace != null) {
                    Bitmap bitmap = watchFace.getBitmap(resourceName);
                    if (bitmap != null) {
                        resourceDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    } else {
                        resourceDrawable = null;
                    }
                } else {
                    resourceDrawable = null;
                }
            } else {
                resourceDrawable = null;
            }
            // Built only when the section type is missing, from the context, viewModel, watchFace
            // and style.
            previewDrawable = (dirtyFlags & 0x1000L) != 0L
                    ? WatchFaceRenderer.buildElementDrawable(for_.getContext(), viewModel, watchFace, style)
                    : null;
        } else {
            previewDrawable = null;
            resourceDrawable = null;
        }
        // From here on the flag is also set when the style has no section.
        if ((dirtyFlags & 0x14000L) != 0L) {
            if (sectionMissing) {
                titleHidden = true;
            }
        } else {
            titleHidden = false;
        }
        // Only a pass with 0x400000 can keep a non-null preview; a present section type swaps in
        // the bitmap drawable.
        if ((dirtyFlags & 0x400000L) != 0L) {
            if (!sectionTypeMissing) {
                previewDrawable = resourceDrawable;
            }
        } else {
            previewDrawable = null;
        }
        // Reset becomes VISIBLE (0) only with no image and a hidden title. Save becomes visible
        // only with an image and a hidden title, since a missing image clears titleHidden first;
        // both are GONE (8) otherwise. Example: with an image present and a style type that has no
        // section, titleHidden turns true in the step above, so save shows and reset stays gone.
        long buttonsDirty = dirtyFlags & 0x16L;
        int resetVisibility;
        int saveVisibility;
        if (buttonsDirty != 0L) {
            boolean showReset;
            if (imageMissing) {
                showReset = titleHidden;
            } else {
                showReset = false;
            }
            if (!hasImage) {
                titleHidden = false;
            }
            if (buttonsDirty != 0L) {
                dirtyFlags |= showReset ? 16777216L : 8388608L;
            }
            if ((dirtyFlags & 0x16L) != 0L) {
                dirtyFlags |= titleHidden ? 262144L : 131072L;
            }
            resetVisibility = showReset ? 0 : 8;
            saveVisibility = titleHidden ? 0 : goneVisibility;
        } else {
            resetVisibility = 0;
            saveVisibility = 0;
        }
        // Final guard: with no pending bit or no shown image, the preview is cleared.
        long previewDirty = 0x1fL & dirtyFlags;
        if (previewDirty == 0L || !showImage) {
            previewDrawable = null;
        }
        // Buttons, title and divider layout, and the start drawable are each written under their
        // own mask, so a pass triggered by setWatchFace alone leaves them untouched.
        if ((dirtyFlags & 0x16L) != 0L) {
            saveButton.setVisibility(saveVisibility);
            resetButton.setVisibility(resetVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            this.titleText.setVisibility(titleVisibility);
            View dividerForAnchor = this.divider;
            // Each constraint change reads the current layout params, sets one field and writes
            // them back, so the divider's other constraints are kept.
            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams anchorParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) dividerForAnchor.getLayoutParams();
            anchorParams.topToBottom = dividerAnchorId;
            dividerForAnchor.setLayoutParams(anchorParams);
            View dividerForParent = this.divider;
            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams parentParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) dividerForParent.getLayoutParams();
            parentParams.topToTop = dividerParentId;
            dividerForParent.setLayoutParams(parentParams);
            this.subtitleText.setText(subtitle);
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            this.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(expandDrawable, null, null, null);
            this.divider.setVisibility(dividerVisibility);
        }
        if (previewDirty != 0L) {
            previewImage.setImageDrawable(previewDrawable);
        }
    }

    /**
     * Reports no handled change for any mask, field id or data.
     */
    @Override
    public final boolean throws_(int mask, int fieldId, java.lang.Object data) {
        return false;
    }

    /**
     * Sets only 0x10, which every mask in catch_ includes, so the next pass recomputes and writes
     * every view.
     */
    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
        }
        extends_();
    }

    /**
     * True while any bit is pending, read under the same lock the setters use.
     */
    @Override
    public final boolean native_() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the six views straight to WatchFaceDetailBinding3 in the order save, reset, title,
     * divider, preview, subtitle.
     */
    public WatchFaceItemBinding3(Object bindingComponent, View root, com.google.android.material.button.MaterialButton saveButton, com.google.android.material.button.MaterialButton resetButton, com.google.android.material.textview.MaterialTextView titleText, View divider, androidx.appcompat.widget.AppCompatImageView previewImage, com.google.android.material.textview.MaterialTextView itemSubtitle) {
        super(bindingComponent, root, saveButton, resetButton, titleText, divider, previewImage, itemSubtitle);
    }
}
