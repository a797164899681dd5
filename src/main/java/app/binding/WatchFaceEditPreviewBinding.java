/*
 * Binds a watch-face element editor screen to a SettingsViewModel and a WatchFaceViewModel,
 * turning the current layer selection into chip texts, enabled states and visibilities. Setters
 * and LiveData change callbacks only set bits in two long dirty words and call extends_. catch_
 * later takes a snapshot of those words, clears them, derives every value from the selection and
 * the screen settings, and writes to a group of views only when that group's bits are set. While
 * it runs, catch_ also sets higher bits that record which side of each condition was taken, so
 * later stages read extra selection data only when a chosen branch needs it. The selection
 * LiveData uses local field id 0 and the initialized LiveData uses id 1, matching the dispatch in
 * throws_.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.cOM1_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;
import androidx.databinding.Con_2;
import androidx.lifecycle.MediatorLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.di.ServiceLocator;
import app.chart.label.FontFace;
import app.chart.label.ImageResource;
import app.chart.label.ElementType;
import app.chart.label.WatchFaceElement2;
import app.support.WatchFaceRenderer;
import app.chart.paint.Utils;
import app.watch.AppConstants;
import app.watch.SettingsViewModel;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditPreviewView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceLayerSet;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel;

import java.util.Iterator;

public final class WatchFaceEditPreviewBinding extends WatchFaceEditBinding {
    /**
     * Maps each view id that has no bound expression to its slot in the bindings array, so slots
     * 22 to 58 come from here. Slots 0 to 21 hold the root and the views whose tags the
     * constructor clears, which are the views catch_ writes to.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Low dirty bits: 0x1 layer set, 0x2 locked flag, 0x4 handler, 0x10 everything.
    public long mDirtyFlags = -1L;
    /**
     * Second dirty word, for branch bits that do not fit in the first. Both words start at -1, and
     * the constructor's final call to return_ replaces them with 16 and 0.
     */
    public long mDirtyFlags_1 = -1L;

    static {
        sViewsWithIds.put(R.id.control_seek_bar_elements_all, 22);
        sViewsWithIds.put(R.id.control_seek_bar_flow_size, 23);
        sViewsWithIds.put(R.id.control_item_font_italic, 24);
        sViewsWithIds.put(R.id.control_item_font_bold, 25);
        sViewsWithIds.put(R.id.control_item_font_224, 26);
        sViewsWithIds.put(R.id.control_item_font_128, 27);
        sViewsWithIds.put(R.id.control_item_font_64, 28);
        sViewsWithIds.put(R.id.control_item_font_congratulatoryword, 29);
        sViewsWithIds.put(R.id.control_seek_bar_flow_text, 30);
        sViewsWithIds.put(R.id.control_seek_bar_elements_type, 31);
        sViewsWithIds.put(R.id.control_flow_private, 32);
        sViewsWithIds.put(R.id.control_item_text_window, 33);
        sViewsWithIds.put(R.id.control_seek_bar_flow_font, 34);
        sViewsWithIds.put(R.id.control_flow_resource_private, 35);
        sViewsWithIds.put(R.id.control_button_letters_all, 36);
        sViewsWithIds.put(R.id.control_seek_bar_flow_letters, 37);
        sViewsWithIds.put(R.id.control_item_letters_all, 38);
        sViewsWithIds.put(R.id.control_item_letters_private, 39);
        sViewsWithIds.put(R.id.control_item_letters_new, 40);
        sViewsWithIds.put(R.id.control_item_letters_many, 41);
        sViewsWithIds.put(R.id.control_item_weekday_hiding, 42);
        sViewsWithIds.put(R.id.control_item_flow_resource, 43);
        sViewsWithIds.put(R.id.control_button_icon_all, 44);
        sViewsWithIds.put(R.id.control_button_resource, 45);
        sViewsWithIds.put(R.id.control_item_resource_character, 46);
        sViewsWithIds.put(R.id.control_item_resource_scaling, 47);
        sViewsWithIds.put(R.id.control_item_battery_vertical, 48);
        sViewsWithIds.put(R.id.control_seek_bar_spacer, 49);
        sViewsWithIds.put(R.id.control_item_flow_baseline, 50);
        sViewsWithIds.put(R.id.control_item_selector_bw, 51);
        sViewsWithIds.put(R.id.control_item_selector_bw_reset, 52);
        sViewsWithIds.put(R.id.control_item_layout_lock, 53);
        sViewsWithIds.put(R.id.control_item_content_lock, 54);
        sViewsWithIds.put(R.id.control_item_shift_lock, 55);
        sViewsWithIds.put(R.id.control_button_linked_layers, 56);
        sViewsWithIds.put(R.id.control_button_elements_vertical_scrollbar, 57);
        // The temperature-format button inside the horizontal toggle group (the base names it).
        sViewsWithIds.put(R.id.temperature_format_button, 58);
    }


    public WatchFaceEditPreviewBinding(View view) {
        // Asks AUX_2.switch_ for 59 slots, one more than the highest index in sViewsWithIds, so
        // every cast in the next constructor has a slot to read.
        this(view, AUX_2.switch_(view, 59, null, sViewsWithIds));
    }

    // Receives the mapped views so they can be handed to the superclass constructor.
    private WatchFaceEditPreviewBinding(View view, Object[] bindings) {
        // The views go to the superclass by position, so the order of these casts must match the
        // superclass parameter list. Slot 57 must hold a ViewStub, because it is wrapped in Con_2.
        super(null, view, new Con_2((ViewStub) bindings[57]), (MaterialButtonToggleGroup) bindings[17],
                (MaterialButton) bindings[49], (MaterialButtonToggleGroup) bindings[32], (MaterialButton) bindings[58], (Chip) bindings[8],
                (Chip) bindings[6], (MaterialButton) bindings[5], (MaterialButton) bindings[3],
                (MaterialButton) bindings[4], (MaterialButton) bindings[2], (View) bindings[27], (View) bindings[26],
                (MaterialTextView) bindings[29], (View) bindings[24], (Chip) bindings[7], (Chip) bindings[9],
                (Chip) bindings[10], (Chip) bindings[11], (MaterialButtonToggleGroup) bindings[14],
                (MaterialButton) bindings[41], (MaterialButton) bindings[40], (MaterialButton) bindings[42],
                (Chip) bindings[13], (ConstraintLayout) bindings[23], (WatchFaceEditPreviewView) bindings[30],
                (AppCompatImageView) bindings[1], (RecyclerView) bindings[56], (Chip) bindings[12],
                (MaterialButtonToggleGroup) bindings[20], (MaterialButton) bindings[53], (MaterialButton) bindings[55],
                (MaterialButton) bindings[54], (Chip) bindings[21], (MaterialButtonToggleGroup) bindings[18],
                (MaterialButton) bindings[50], (MaterialButtonToggleGroup) bindings[19], (MaterialButton) bindings[51],
                (MaterialButton) bindings[52], (MaterialButtonToggleGroup) bindings[15], (MaterialButton) bindings[44],
                (MaterialButton) bindings[43], (MaterialButton) bindings[45], (MaterialButtonToggleGroup) bindings[16],
                (MaterialButton) bindings[46], (MaterialButton) bindings[47], (MaterialButton) bindings[48]);
        // Gives the stub wrapper a reference back to this binding. This happens after super
        // returns, so includedLayout already exists.
        this.includedLayout.native_ = this;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tags of the root (just above) and of every view written in catch_, which are
        // slots 0 to 21.
        this.toggleGroupMain.setTag(null);
        this.chipColor.setTag(null);
        this.chipImage.setTag(null);
        this.arrowUp.setTag(null);
        this.arrowDown.setTag(null);
        this.arrowLeft.setTag(null);
        this.arrowRight.setTag(null);
        this.chipFont.setTag(null);
        this.chipCharacter.setTag(null);
        this.chipIcon.setTag(null);
        this.textFontSize.setTag(null);
        this.toggleDialMode.setTag(null);
        this.textImageSize.setTag(null);
        this.imagePreview.setTag(null);
        this.textPivot.setTag(null);
        this.toggleGroupVertical.setTag(null);
        this.chipNine.setTag(null);
        this.toggleGroupShadow.setTag(null);
        this.toggleGroupLayer.setTag(null);
        this.toggleGroupAlignment.setTag(null);
        this.toggleGroupRotation.setTag(null);
        // return_ must come last. It marks every value dirty with bit 0x10 and zeroes the second
        // word, so the first catch_ fills all views instead of only those whose inputs changed.
        while_(view);
        return_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags1;
        long dirtyFlags;
        // Both words are read and zeroed under the same lock the setters use. A setter or LiveData
        // callback that runs during this pass therefore sets fresh bits for the next pass, and
        // those bits are not wiped when this pass finishes.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            dirtyFlags1 = this.mDirtyFlags_1;
            this.mDirtyFlags_1 = 0L;
        }
        // Local copies of the two bound models. Either may be null, and each null case below falls
        // back to empty text, 0 or false.
        SettingsViewModel handler = this.settings;
        WatchFaceViewModel state = this.viewModel;
        ElementType noType = null;
        // 0x1d covers the layer-set, settings, view-model and full-rebind bits, which are the
        // inputs of values that depend on both the selection and the screen size.
        long layoutDirty = dirtyFlags & 0x1dL;
        Size screenSize;
        String dimensionRatio;
        if (layoutDirty != 0L) {
            if (handler != null) {
                screenSize = handler.getScreenSize();
            } else {
                screenSize = null;
            }
            // The ratio depends only on settings, so it is rebuilt only for the settings or
            // full-rebind bits (0x14). A null screen size gives "H,0:0".
            if ((dirtyFlags & 0x14L) != 0L) {
                int height;
                int width;
                if (screenSize != null) {
                    height = screenSize.getHeight();
                    width = screenSize.getWidth();
                } else {
                    height = 0;
                    width = 0;
                }
                // Constraint ratio in the form "H,width:height" for the preview image
                dimensionRatio = "H," + width + ":" + height;
            } else {
                dimensionRatio = null;
            }
        } else {
            screenSize = null;
            dimensionRatio = null;
        }
        boolean hasHorizontalAlignment;
        int anyResource;
        boolean isRepeatable;
        boolean hasVerticalAlignment;
        boolean isSingle;
        int colorVisibility;
        int color;
        String fontText;
        boolean allPosition;
        WatchFaceLayerSet layerSet;
        int fontVisibility;
        boolean isText;
        int layersChipVisibility;
        boolean isColorClearable;
        int characterVisibility;
        String characterText;
        int multiple;
        String spacingText;
        String widthText;
        int aspectVisibility;
        int repeatVisibility;
        String fontSizeText;
        androidx.lifecycle.LiveData<?> layerSetData;
        // 0x1f is all five input bits. When none of them is set, every derived value keeps its
        // neutral default from the final else branch.
        if ((0x1fL & dirtyFlags) != 0L) {
            // Control leaves this labeled block by one of three paths. The full computation breaks
            // out with color set and skips the resets after it. A settings-only change
            // (layoutDirty set but no 0x19 bit) falls through to the resets just before the else.
            // A change in the locked flag alone takes the else branch. The last two paths then
            // reset the remaining selection-derived fields below.
            layerSetBlock: {
                if (layoutDirty != 0L) {
                    if (state != null) {
                        layerSetData = state.selection;
                    } else {
                        layerSetData = null;
                    }
                    // Passes the selection LiveData to import_ under local field id 0. throws_
                    // later routes changes for that id to onChangeRefreshTrigger, which sets bit
                    // 0x1.
                    import_(0, layerSetData);
                    if (layerSetData != null) {
                        layerSet = (WatchFaceLayerSet) layerSetData.getValue();
                    } else {
                        layerSet = null;
                    }
                    int shapeMismatch;
                    float fontSize;
                    float widthRatio;
                    float spacingRatio;
                    if (layerSet != null) {
                        // The shape check runs only for at most one element that has allFlagE and
                        // isResizable but not allFlagA. Every other selection counts as matching
                        // the screen.
                        if (layerSet.allFlagE() && layerSet.isResizable() && !layerSet.allFlagA() && layerSet.size() <= 1) {
                            ImageResource elementSize = layerSet.firstItem().getResourceImage();
                            // Compares the element image's width and height against the screen
                            // shape. On a rectangle screen a square image is a mismatch; on a
                            // round or square screen a non-square image is. For example, a 200 by
                            // 100 image on a round screen gives shapeMismatch 1, which shows
                            // toggleDialMode.
                            switch (handler.getScreenShape()) {
                                case rectangle:
                                    if (elementSize.getWidth() == elementSize.getHeight()) {
                                        shapeMismatch = 1;
                                        break;
                                    }
                                    shapeMismatch = 0;
                                    break;
                                case round:
                                case square:
                                    if (elementSize.getWidth() != elementSize.getHeight()) {
                                        shapeMismatch = 1;
                                        break;
                                    }
                                    shapeMismatch = 0;
                                    break;
                                default:
                                    shapeMismatch = 0;
                                    break;
                            }
                        } else {
                            shapeMismatch = 0;
                        }
                        // These three common float values become pixel texts below. B goes through
                        // WatchFaceRenderer.transformScale, while C and A are taken as fractions
                        // of the screen width.
                        fontSize = layerSet.commonFloatValueB();
                        widthRatio = layerSet.commonFloatValueC();
                        spacingRatio = layerSet.commonFloatValueA();
                    } else {
                        fontSize = 0.0F;
                        shapeMismatch = 0;
                        widthRatio = 0.0F;
                        spacingRatio = 0.0F;
                    }
                    if (layoutDirty != 0L) {
                        // Records which branch was taken as a high dirty bit. Later stages test
                        // such bits to decide whether a value must be read, and this local word is
                        // dropped when catch_ returns.
                        dirtyFlags |= shapeMismatch != 0 ? 4294967296L : 2147483648L;
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE, and the other visibility values
                    // below use the same pair.
                    if (shapeMismatch != 0) {
                        aspectVisibility = 0;
                    } else {
                        aspectVisibility = 8;
                    }
                    int scaledFontSize = WatchFaceRenderer.transformScale(screenSize, fontSize);
                    // Example: a screen width of 400 and a widthRatio of 0.25 give
                    // Math.round(100.0), so textPivot shows "100". Spacing is scaled the same way
                    // from spacingRatio.
                    int widthPixels = Math.round(screenSize.getWidth() * widthRatio);
                    int spacingPixels = Math.round(screenSize.getWidth() * spacingRatio);
                    fontSizeText = String.valueOf(scaledFontSize);
                    widthText = String.valueOf(widthPixels);
                    spacingText = String.valueOf(spacingPixels);
                    // 0x19 is the layer-set, view-model and full-rebind bits. A settings change
                    // alone does not alter these selection-derived values.
                    long layerDirty = dirtyFlags & 0x19L;
                    if (layerDirty != 0L) {
                        int allFont;
                        int allCharacter;
                        int allColor;
                        WatchFaceColor layerColor;
                        if (layerSet != null) {
                            // multiple is 1 only when two or more elements are selected; one or
                            // zero elements give 0.
                            if (layerSet.size() > 1) {
                                multiple = 1;
                            } else {
                                multiple = 0;
                            }
                            // isColorClearable (allFlagF) picks the branch bit that later allows
                            // the close icon on chipColor.
                            isColorClearable = layerSet.allFlagF();
                            hasHorizontalAlignment = layerSet.allFlagC();
                            if (layerSet.hasItems()) {
                                // allPosition becomes true only when the set has items and every
                                // element's type isPosition. It enables the four arrow buttons.
                                Iterator iterator = layerSet.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        allPosition = true;
                                        break;
                                    }
                                    if (!((WatchFaceElement2) iterator.next()).getWatchFaceElementType().isPosition()) {
                                        allPosition = false;
                                        break;
                                    }
                                }
                            } else {
                                allPosition = false;
                            }
                            // commonName gives the font file name shown on chipFont. If it is
                            // null, a fixed string resource is shown instead.
                            String fontFile = layerSet.commonName();
                            if (fontFile == null) {
                                fontText = ServiceLocator.getContext().getString(2132018338);
                            } else {
                                // A name that matches a built-in FontFace shows its title, a space
                                // and its weight, for example "Sans 400". Any other name has the
                                // WatchFaceRenderer.FONT_DIRECTORY prefix removed by length before
                                // AppConstants.toDisplayText, so such a name must be at least as
                                // long as that prefix.
                                FontFace builtInFont = FontFace.fromFamilyName(fontFile);
                                if (builtInFont != null) {
                                    fontText = builtInFont.getTitle() + " " + builtInFont.getWeight();
                                } else {
                                    fontText = AppConstants.toDisplayText(fontFile.substring(WatchFaceRenderer.FONT_DIRECTORY.length()));
                                }
                            }
                            // The three do-while checks below share one shape. The loop continues
                            // while each element's type matches, and reaching the end sets the
                            // flag to 1. The first non-matching element, or an empty set, leaves
                            // the flag at 0.
                            colorCheck: {
                                if (layerSet.hasItems()) {
                                    Iterator iterator = layerSet.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            allColor = 1;
                                            break colorCheck;
                                        }
                                    } while (((WatchFaceElement2) iterator.next()).getWatchFaceElementType().isColor());
                                }
                                allColor = 0;
                            }
                            fontCheck: {
                                if (layerSet.hasItems()) {
                                    Iterator iterator = layerSet.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            allFont = 1;
                                            break fontCheck;
                                        }
                                    } while (((WatchFaceElement2) iterator.next()).getWatchFaceElementType().isFont());
                                }
                                allFont = 0;
                            }
                            characterCheck: {
                                if (layerSet.hasItems()) {
                                    Iterator iterator = layerSet.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            allCharacter = 1;
                                            break characterCheck;
                                        }
                                    } while (((WatchFaceElement2) iterator.next()).getWatchFaceElementType().isResourceCharacter());
                                }
                                allCharacter = 0;
                            }
                            // commonText gives the resource name for chipCharacter. If it is null,
                            // a different fixed string resource is shown.
                            String resourceName = layerSet.commonText();
                            if (resourceName == null) {
                                characterText = ServiceLocator.getContext().getString(2132018328);
                            } else {
                                characterText = AppConstants.parse(resourceName);
                            }
                            // isText (allFlagA) later decides whether the width field and chipIcon
                            // are shown.
                            isText = layerSet.allFlagA();
                            layerColor = layerSet.commonColor();
                            // anyResource is the opposite kind of check. It becomes 1 as soon as
                            // one element has a resource-image type and a non-null resource image.
                            // It stays 0 when no element qualifies or the set is empty.
                            resourceCheck: {
                                noResource: {
                                    if (layerSet.hasItems()) {
                                        Iterator iterator = layerSet.iterator();
                                        WatchFaceElement2 layer;
                                        do {
                                            if (!iterator.hasNext()) {
                                                break noResource;
                                            }
                                            layer = (WatchFaceElement2) iterator.next();
                                        } while (!layer.getWatchFaceElementType().isResourceImage() || layer.getResourceImage() == null);
                                        anyResource = 1;
                                        break resourceCheck;
                                    }
                                }
                                anyResource = 0;
                            }
                            // isRepeatable and hasHorizontalAlignment both read allFlagC.
                            isRepeatable = layerSet.allFlagC();
                            hasVerticalAlignment = layerSet.allFlagG();
                            isSingle = layerSet.isSingle();
                        } else {
                            // With no layer set, every selection value is empty, 0 or false.
                            fontText = null;
                            characterText = null;
                            layerColor = null;
                            allFont = 0;
                            hasHorizontalAlignment = false;
                            isText = false;
                            multiple = 0;
                            isColorClearable = false;
                            allCharacter = 0;
                            allPosition = false;
                            allColor = 0;
                            anyResource = 0;
                            isRepeatable = false;
                            hasVerticalAlignment = false;
                            isSingle = false;
                        }
                        if (layerDirty != 0L) {
                            // Stores the choice on multiple in the second word. The bits after it
                            // store each other choice the same way, for the later stages.
                            dirtyFlags1 |= multiple != 0 ? 4352L : 2176L;
                        }
                        if (layerDirty != 0L) {
                            if (isColorClearable) {
                                dirtyFlags |= 0x1000L;
                            } else {
                                dirtyFlags |= 0x800L;
                            }
                        }
                        if ((dirtyFlags & 0x19L) != 0L) {
                            if (hasHorizontalAlignment) {
                                dirtyFlags |= 0x40L;
                            } else {
                                dirtyFlags |= 0x20L;
                            }
                        }
                        if ((dirtyFlags & 0x8000000L) != 0L) {
                            dirtyFlags |= hasHorizontalAlignment ? 17592186044416L : 8796093022208L;
                        }
                        long typeDirty = dirtyFlags & 0x19L;
                        if (typeDirty != 0L) {
                            dirtyFlags1 |= allColor != 0 ? 16L : 8L;
                        }
                        if (typeDirty != 0L) {
                            if (allFont != 0) {
                                dirtyFlags1 |= 0x10000L;
                            } else {
                                dirtyFlags1 |= 0x8000L;
                            }
                        }
                        if (typeDirty != 0L) {
                            if (allCharacter != 0) {
                                dirtyFlags1 |= 1L;
                            } else {
                                dirtyFlags |= 0x8000000000000000L;
                            }
                        }
                        if ((dirtyFlags & 0x19L) != 0L) {
                            if (isText) {
                                dirtyFlags |= 0x10000000L;
                            } else {
                                dirtyFlags |= 0x8000000L;
                            }
                        }
                        if ((dirtyFlags & 0x19L) != 0L) {
                            if (anyResource != 0) {
                                dirtyFlags |= 0x4000000000000000L;
                            } else {
                                dirtyFlags |= 0x2000000000000000L;
                            }
                        }
                        if ((dirtyFlags & 0x19L) != 0L) {
                            dirtyFlags |= isRepeatable ? 18014415689351168L : 9007207844675584L;
                        }
                        if ((dirtyFlags & 0x19L) != 0L) {
                            dirtyFlags |= hasVerticalAlignment ? 1125899906842624L : 562949953421312L;
                        }
                        if ((dirtyFlags & 0x19L) != 0L) {
                            if (isSingle) {
                                dirtyFlags |= 0x14004400400L;
                                dirtyFlags1 |= 0x40L;
                            } else {
                                dirtyFlags |= 0xa002200200L;
                                dirtyFlags1 |= 0x20L;
                            }
                        }
                        // Color uses 4, which is View.INVISIBLE, so chipColor keeps its space in
                        // the layout when hidden. The other chips use 8 and take no space when
                        // hidden.
                        colorVisibility = allColor != 0 ? 0 : 4;
                        if (allFont != 0) {
                            fontVisibility = 0;
                        } else {
                            fontVisibility = 8;
                        }
                        if (allCharacter != 0) {
                            characterVisibility = 0;
                        } else {
                            characterVisibility = 8;
                        }
                        if (isRepeatable) {
                            repeatVisibility = 0;
                        } else {
                            repeatVisibility = 8;
                        }
                        int[] colors;
                        // The chip's tint comes from the common color's array through AUX_2.final_
                        // with argument 0. No common color, or no array, leaves color at 0.
                        if (layerColor != null) {
                            colors = layerColor.getColors();
                        } else {
                            colors = null;
                        }
                        if (colors != null) {
                            color = AUX_2.final_(colors, 0);
                            break layerSetBlock;
                        }
                        color = 0;
                        break layerSetBlock;
                    }
                    // Reached when only settings changed. The texts computed above keep their
                    // values. The fields reset here feed only views bound under 0x19, so those
                    // views are not written on this path.
                    fontText = null;
                    characterText = null;
                    color = 0;
                    colorVisibility = 0;
                    hasHorizontalAlignment = false;
                    isText = false;
                } else {
                    // Reached when the locked flag (0x2) is the only input bit set. No selection
                    // text is written on this path.
                    fontText = null;
                    characterText = null;
                    widthText = null;
                    fontSizeText = null;
                    spacingText = null;
                    layerSetData = null;
                    layerSet = null;
                    color = 0;
                    colorVisibility = 0;
                    hasHorizontalAlignment = false;
                    isText = false;
                    aspectVisibility = 0;
                }
                multiple = 0;
                isColorClearable = false;
                characterVisibility = 0;
                allPosition = false;
                fontVisibility = 0;
                repeatVisibility = 0;
                anyResource = 0;
                isRepeatable = false;
                hasVerticalAlignment = false;
                isSingle = false;
            }
            // 0x1a is the locked-flag, view-model and full-rebind bits.
            long lockedDirty = dirtyFlags & 0x1aL;
            if (lockedDirty != 0L) {
                androidx.lifecycle.LiveData<?> lockedData;
                if (state != null) {
                    lockedData = state.initialized;
                } else {
                    lockedData = null;
                }
                // Passes the initialized LiveData to import_ under local field id 1, which throws_
                // maps to bit 0x2.
                import_(1, lockedData);
                // showLayers is the negation of AUX_2.super_ applied to the current value, or to
                // null when there is no LiveData. It decides whether textImageSize is visible.
                boolean showLayers = !AUX_2.super_(lockedData != null ? (Boolean) lockedData.getValue() : null);
                if (lockedDirty != 0L) {
                    dirtyFlags |= showLayers ? 70368744177664L : 35184372088832L;
                }
                layersChipVisibility = showLayers ? 0 : 8;
            } else {
                layersChipVisibility = 0;
            }
        } else {
            // No input bit is set, so none of the guarded view writes below will run. These
            // defaults only give every local a value.
            fontText = null;
            spacingText = null;
            fontSizeText = null;
            characterText = null;
            widthText = null;
            layerSetData = null;
            layerSet = null;
            allPosition = false;
            color = 0;
            aspectVisibility = 0;
            repeatVisibility = 0;
            characterVisibility = 0;
            fontVisibility = 0;
            colorVisibility = 0;
            hasHorizontalAlignment = false;
            layersChipVisibility = 0;
            isText = false;
            multiple = 0;
            anyResource = 0;
            isRepeatable = false;
            hasVerticalAlignment = false;
            isSingle = false;
            isColorClearable = false;
        }
        // The close icon on chipColor needs the branch bit set for isColorClearable and a nonzero
        // color. The isColorClearable check further down clears it again when the selection is not
        // clearable.
        boolean showColorClear = (dirtyFlags & 0x1000L) != 0L && color != 0;
        long singleDirty = dirtyFlags & 0x19L;
        int multipleOrResource;
        int textVisibility;
        // singleText is isText limited to a single selection and decides chipIcon's visibility.
        // multipleOrResource is 1 when several elements, or any element with a resource image, are
        // selected.
        if (singleDirty != 0L) {
            boolean singleText;
            if (isSingle) {
                singleText = isText;
            } else {
                singleText = false;
            }
            if (multiple != 0) {
                multipleOrResource = 1;
            } else {
                multipleOrResource = anyResource;
            }
            if (singleDirty != 0L) {
                if (singleText) {
                    dirtyFlags1 |= 0x4000L;
                } else {
                    dirtyFlags1 |= 0x2000L;
                }
            }
            if (singleDirty != 0L) {
                if (multipleOrResource != 0) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            textVisibility = singleText ? 0 : 8;
        } else {
            textVisibility = 0;
            multipleOrResource = 0;
        }
        int isUnitSignType;
        boolean scalable;
        boolean grouped;
        int repeats;
        int isBatteryType;
        int isTemperatureType;
        boolean resizable;
        boolean hasSize;
        // This second stage reads the selection again, and computes extra values only when one of
        // the branch bits recorded above asks for them.
        if ((dirtyFlags & 0x2044114004400440L) != 0L || (dirtyFlags1 & 0x80L) != 0L) {
            if (state != null) {
                layerSetData = state.selection;
            }
            import_(0, layerSetData);
            if (layerSetData != null) {
                layerSet = (WatchFaceLayerSet) layerSetData.getValue();
            }
            // isResizable is read only on the branch where anyResource was 0. Further down,
            // anyResource forces resizable to true, so the result is anyResource or isResizable.
            // It enables textPivot.
            if ((dirtyFlags & 0x2000000000000000L) != 0L && layerSet != null) {
                resizable = layerSet.isResizable();
            } else {
                resizable = false;
            }
            if ((dirtyFlags & 0x40000000000000L) != 0L) {
                int repeatCount;
                if (layerSet != null) {
                    repeatCount = layerSet.commonIntValue();
                } else {
                    repeatCount = 0;
                }
                // Example: a commonIntValue of 3 gives repeats 1, and together with isRepeatable
                // this makes chipNine visible. A value of 1 or 0 leaves chipNine gone.
                if (repeatCount > 1) {
                    repeats = 1;
                } else {
                    repeats = 0;
                }
            } else {
                repeats = 0;
            }
            if ((dirtyFlags & 0x110000000000L) != 0L && layerSet != null) {
                scalable = layerSet.allFlagE();
            } else {
                scalable = false;
            }
            // grouped is hasAnyValueEntry. It is read when either alignment flag was recorded or
            // when multiple was 0, and its own result is then recorded for the alignment and color
            // stages.
            long groupedDirty = dirtyFlags & 0x4000000000040L;
            if (groupedDirty == 0L && (dirtyFlags1 & 0x80L) == 0L) {
                grouped = false;
            } else {
                if (layerSet != null) {
                    grouped = layerSet.hasAnyValueEntry();
                } else {
                    grouped = false;
                }
                if (groupedDirty != 0L) {
                    if (grouped) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            }
            // The first element decides the type-specific groups. Battery shows toggleGroupMain,
            // weatherTemperature shows toggleGroupShadow, and weatherTemperatureUnitSign shows
            // toggleGroupLayer. hasSize tells whether that element has a resource image, and it
            // controls chipImage's close icon.
            if ((dirtyFlags & 0x4004400400L) != 0L) {
                WatchFaceElement2 firstLayer;
                if (layerSet != null) {
                    firstLayer = layerSet.firstItem();
                } else {
                    firstLayer = null;
                }
                hasSize = (dirtyFlags & 0x400000L) != 0L && (firstLayer != null ? firstLayer.getResourceImage() : null) != null;
                if ((dirtyFlags & 0x4004000400L) != 0L) {
                    // noType is always null, so an empty set compares null against each
                    // ElementType and every type flag stays 0.
                    ElementType firstType = firstLayer != null ? firstLayer.getWatchFaceElementType() : noType;
                    if ((dirtyFlags & 0x4000000000L) != 0L && firstType == ElementType.battery) {
                        isBatteryType = 1;
                    } else {
                        isBatteryType = 0;
                    }
                    if ((dirtyFlags & 0x400L) != 0L && firstType == ElementType.weatherTemperatureUnitSign) {
                        isUnitSignType = 1;
                    } else {
                        isUnitSignType = 0;
                    }
                    if ((dirtyFlags & 0x4000000L) != 0L) {
                        isTemperatureType = firstType == ElementType.weatherTemperature ? 1 : 0;
                    } else {
                        isTemperatureType = 0;
                    }
                } else {
                    isTemperatureType = 0;
                    isUnitSignType = 0;
                    isBatteryType = 0;
                }
            } else {
                isTemperatureType = 0;
                isUnitSignType = 0;
                hasSize = false;
                isBatteryType = 0;
            }
        } else {
            isUnitSignType = 0;
            scalable = false;
            resizable = false;
            grouped = false;
            repeats = 0;
            hasSize = false;
            isBatteryType = 0;
            isTemperatureType = 0;
        }
        long visibilityDirty = dirtyFlags & 0x19L;
        boolean multipleOrGrouped;
        int temperatureVisibility;
        int unitSignVisibility;
        int batteryVisibility;
        int spacingVisibility;
        int sizeVisibility;
        // Each value taken from the first element is cleared unless the selection isSingle. A
        // multi-selection therefore never shows the battery, temperature, unit-sign or image-size
        // controls.
        if (visibilityDirty != 0L) {
            if (!isSingle) {
                isUnitSignType = 0;
            }
            if (!isColorClearable) {
                showColorClear = false;
            }
            if (!isSingle) {
                hasSize = false;
            }
            if (!isSingle) {
                isTemperatureType = 0;
            }
            if (!isSingle) {
                isBatteryType = 0;
            }
            boolean singleScalable;
            if (isSingle) {
                singleScalable = scalable;
            } else {
                singleScalable = false;
            }
            if (!isRepeatable) {
                repeats = 0;
            }
            if (anyResource != 0) {
                resizable = true;
            }
            // multipleOrGrouped is multiple or hasAnyValueEntry. It later feeds enableFontSize and
            // decides whether the named-entry check must run.
            if (multiple != 0) {
                multipleOrGrouped = true;
            } else {
                multipleOrGrouped = grouped;
            }
            if (visibilityDirty != 0L) {
                dirtyFlags |= isUnitSignType != 0 ? 288230376151711744L : 144115188075855872L;
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                if (isTemperatureType != 0) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                dirtyFlags |= isBatteryType != 0 ? 4503599627370496L : 2251799813685248L;
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                dirtyFlags |= singleScalable ? 281474976710656L : 140737488355328L;
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                dirtyFlags |= resizable ? 72057594037927936L : 36028797018963968L;
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                if (multipleOrGrouped) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
            temperatureVisibility = isTemperatureType != 0 ? 0 : 8;
            unitSignVisibility = isUnitSignType != 0 ? 0 : 8;
            batteryVisibility = isBatteryType != 0 ? 0 : 8;
            sizeVisibility = singleScalable ? 0 : 8;
            spacingVisibility = repeats != 0 ? 0 : 8;
        } else {
            sizeVisibility = 0;
            showColorClear = false;
            hasSize = false;
            batteryVisibility = 0;
            resizable = false;
            multipleOrGrouped = false;
            unitSignVisibility = 0;
            temperatureVisibility = 0;
            spacingVisibility = 0;
        }
        // The width field shows for text elements, or for a non-text selection with
        // hasHorizontalAlignment and allFlagE. This line drops scalable in every other case, and
        // then isText can turn it back on.
        if ((dirtyFlags & 0x8000000L) == 0L || !hasHorizontalAlignment) {
            scalable = false;
        }
        long widthDirty = dirtyFlags & 0x19L;
        int widthVisibility;
        if (widthDirty != 0L) {
            if (isText) {
                scalable = true;
            }
            if (widthDirty != 0L) {
                dirtyFlags |= scalable ? 1048576L : 524288L;
            }
            widthVisibility = scalable ? 0 : 8;
        } else {
            widthVisibility = 0;
        }
        boolean linked;
        // Third stage. It reads hasAnyNamedEntry into linked only when multipleOrGrouped was
        // false, and reads grouped again when multipleOrResource was 0.
        if ((dirtyFlags & 0x20000000080L) != 0L) {
            if (state != null) {
                layerSetData = state.selection;
            }
            import_(0, layerSetData);
            if (layerSetData != null) {
                layerSet = (WatchFaceLayerSet) layerSetData.getValue();
            }
            if ((dirtyFlags & 0x80L) != 0L) {
                if (layerSet != null) {
                    grouped = layerSet.hasAnyValueEntry();
                }
                if ((dirtyFlags & 0x4000000000040L) != 0L) {
                    if (grouped) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x20000000000L) != 0L && layerSet != null) {
                linked = layerSet.hasAnyNamedEntry();
            } else {
                linked = false;
            }
        } else {
            linked = false;
        }
        long linkDirty = dirtyFlags & 0x19L;
        boolean enableColor;
        boolean enableFontSize;
        // enableColor is multipleOrResource or grouped. enableFontSize is multipleOrGrouped or
        // linked, and it enables textFontSize.
        if (linkDirty != 0L) {
            if (multipleOrResource != 0) {
                enableColor = true;
            } else {
                enableColor = grouped;
            }
            if (multipleOrGrouped) {
                enableFontSize = true;
            } else {
                enableFontSize = linked;
            }
            if (linkDirty != 0L) {
                if (enableColor) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                dirtyFlags |= enableFontSize ? 1152921504606846976L : 576460752303423488L;
            }
        } else {
            enableFontSize = false;
            enableColor = false;
        }
        int horizontalVisibility;
        boolean notLinked;
        // Reads linked again when color was not enabled or grouped was false, so that notLinked
        // can decide the color chip. horizontalVisibility is overwritten in the alignment stage
        // whenever a 0x19 bit is set.
        if ((dirtyFlags & 0x800020000L) != 0L) {
            if (state != null) {
                layerSetData = state.selection;
                horizontalVisibility = 0;
            } else {
                horizontalVisibility = 0;
            }
            import_(0, layerSetData);
            if (layerSetData != null) {
                layerSet = (WatchFaceLayerSet) layerSetData.getValue();
            }
            if (layerSet != null) {
                linked = layerSet.hasAnyNamedEntry();
            }
            long unlinkedDirty = dirtyFlags & 0x800000000L;
            if (unlinkedDirty != 0L) {
                notLinked = !linked;
                if (unlinkedDirty != 0L) {
                    if (notLinked) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            } else {
                notLinked = false;
            }
        } else {
            horizontalVisibility = 0;
            notLinked = false;
        }
        // At this point linked holds hasAnyNamedEntry if a stage above read it. A true grouped
        // also makes it true, and without a recorded alignment bit it is cleared.
        if ((dirtyFlags & 0x4000000000040L) != 0L) {
            if (grouped) {
                linked = true;
            }
        } else {
            linked = false;
        }
        long alignDirty = dirtyFlags & 0x19L;
        int verticalVisibility;
        // toggleGroupRotation shows only when hasHorizontalAlignment and linked are both true.
        // toggleGroupAlignment shows only when hasVerticalAlignment and linked are both true;
        // linked is cleared in place for the vertical case after the horizontal value is taken.
        if (alignDirty != 0L) {
            boolean showHorizontal;
            if (hasHorizontalAlignment) {
                showHorizontal = linked;
            } else {
                showHorizontal = false;
            }
            if (!hasVerticalAlignment) {
                linked = false;
            }
            if (alignDirty != 0L) {
                dirtyFlags |= showHorizontal ? 1073741824L : 536870912L;
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                if (linked) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            horizontalVisibility = showHorizontal ? 0 : 8;
            verticalVisibility = linked ? 0 : 8;
        } else {
            verticalVisibility = 0;
        }
        boolean enabledValue;
        boolean notResizable;
        // notResizable is read from isResizable only when the notLinked branch bit is set.
        // enabledValue is true on every path.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            boolean layerResizable;
            if (layerSet != null) {
                layerResizable = layerSet.isResizable();
                enabledValue = true;
            } else {
                enabledValue = true;
                layerResizable = false;
            }
            notResizable = !layerResizable;
        } else {
            enabledValue = true;
            notResizable = false;
        }
        // After this line, notResizable is true only when color was not enabled, the selection has
        // no named entry, and it is not resizable.
        if ((dirtyFlags & 0x800000000L) == 0L || !notLinked) {
            notResizable = false;
        }
        long bindDirty = dirtyFlags & 0x19L;
        boolean colorEnabled;
        if (bindDirty != 0L) {
            // chipColor is enabled when enableColor holds; otherwise it is enabled only for a
            // selection that is neither linked nor resizable. For example, a single element with
            // no value entry, no named entry and no resource image is enabled only if it is not
            // resizable.
            colorEnabled = !enableColor ? notResizable : enabledValue;
        } else {
            colorEnabled = false;
        }
        // Selection-dependent views are written only for the 0x19 bits. A settings-only change
        // skips them, because none of them depends on the screen.
        if (bindDirty != 0L) {
            this.toggleGroupMain.setVisibility(batteryVisibility);
            BindingAdapters.setText(this.chipCharacter, characterText);
            this.chipCharacter.setVisibility(characterVisibility);
            this.chipColor.setEnabled(colorEnabled);
            this.chipColor.setVisibility(colorVisibility);
            // A color of 0 gives a fully transparent tint.
            this.chipColor.setChipIconTint(ColorStateList.valueOf(color));
            this.chipColor.setCloseIconVisible(showColorClear);
            this.arrowUp.setEnabled(allPosition);
            this.arrowDown.setEnabled(allPosition);
            this.arrowLeft.setEnabled(allPosition);
            this.arrowRight.setEnabled(allPosition);
            BindingAdapters.setText(this.chipFont, fontText);
            this.chipFont.setVisibility(fontVisibility);
            this.textFontSize.setEnabled(enableFontSize);
            this.textFontSize.setVisibility(fontVisibility);
            this.chipIcon.setVisibility(textVisibility);
            this.chipImage.setVisibility(sizeVisibility);
            this.chipImage.setCloseIconVisible(hasSize);
            this.textPivot.setEnabled(resizable);
            this.textPivot.setVisibility(widthVisibility);
            this.toggleGroupVertical.setVisibility(repeatVisibility);
            this.chipNine.setVisibility(spacingVisibility);
            this.toggleGroupShadow.setVisibility(temperatureVisibility);
            this.toggleGroupLayer.setVisibility(unitSignVisibility);
            this.toggleGroupAlignment.setVisibility(verticalVisibility);
            this.toggleGroupRotation.setVisibility(horizontalVisibility);
        }
        // These four values depend on both the selection and the screen size, so they are also
        // written for a settings change (0x1d).
        if ((dirtyFlags & 0x1dL) != 0L) {
            BindingAdapters.setText(this.textFontSize, fontSizeText);
            this.toggleDialMode.setVisibility(aspectVisibility);
            BindingAdapters.setText(this.textPivot, widthText);
            BindingAdapters.setText(this.chipNine, spacingText);
        }
        // Only the locked flag, the view model or a full rebind can change textImageSize.
        if ((dirtyFlags & 0x1aL) != 0L) {
            this.textImageSize.setVisibility(layersChipVisibility);
        }
        // The "H," prefix makes ConstraintLayout derive the preview's height from its width, so a
        // 360 by 360 screen gives "H,360:360" and a square preview. setLayoutParams is called so
        // that the changed ratio takes effect.
        if ((dirtyFlags & 0x14L) != 0L) {
            View view = this.imagePreview;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            layoutParams.dimensionRatio = dimensionRatio;
            view.setLayoutParams(layoutParams);
        }
        // After this binding's own views are written, the stub wrapper's AUX_2 gets a class_ call
        // if it exists; null skips it.
        AUX_2 stubBinding = this.includedLayout.class_;
        if (stubBinding != null) {
            stubBinding.class_();
        }
    }

    @Override
    public final boolean native_() {
        // Reports pending work while either dirty word has any bit set. Both words are read under
        // the same lock that catch_ uses.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            if (this.mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the settings, marks bit 0x4 so the screen ratio, shape check and pixel texts are
     * recomputed, notifies property id 27, then calls extends_.
     */
    @Override
    public final void setSettings(SettingsViewModel handler) {
        this.settings = handler;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(27);
        extends_();
    }

    /** Marks the view-model-dependent values dirty (0x8) and asks for a rebind. */
    @Override
    public final void setViewModel(WatchFaceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(29);
        extends_();
    }

    /**
     * Handles changes of the selection LiveData. Only field id 0 sets bit 0x1 and returns true;
     * any other id returns false and leaves the flags unchanged.
     */
    public final boolean onChangeRefreshTrigger(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks a full rebind. 16 is bit 0x10, which every mask tested in catch_ includes. The second
     * word is zeroed because catch_ builds its branch bits in a local copy.
     */
    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 16;
            this.mDirtyFlags_1 = 0;
        }
        extends_();
    }

    /**
     * Routes a LiveData change by local field id. Id 0 is the selection and goes to
     * onChangeRefreshTrigger. Id 1 is the initialized flag and sets bit 0x2 only for field id 0.
     * Any other id returns false. Both paths cast object to MediatorLiveData, so it must be one.
     */
    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            MediatorLiveData<Object> lockedData = (MediatorLiveData<Object>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                    changed = true;
                }
            }
            return changed;
        }
        androidx.lifecycle.MediatorLiveData refreshTrigger = (androidx.lifecycle.MediatorLiveData) object;
        return onChangeRefreshTrigger(fieldId);
    }
}
