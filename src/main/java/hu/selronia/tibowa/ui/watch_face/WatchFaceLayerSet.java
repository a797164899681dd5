/*
 * Holds the watch-face layers selected at one time, in insertion order, and reduces them to single
 * values for a shared editing panel. The allFlag methods are true only when the set is not empty
 * and every layer's element type supports one capability. The hasAny methods are true when at
 * least one capable layer actually carries that resource. The common methods return the value all
 * relevant layers share, or a neutral value such as 0, null or solid transparent when they differ
 * or none apply. As a LinkedHashSet it rejects duplicate layers and keeps a stable first element,
 * which several common methods use as their reference.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.chart.label.FontSpec;
import app.chart.label.ImageResource;
import app.chart.label.WatchFaceElement2;
import app.chart.label.WatchFaceElement;

import hu.selronia.tibowa.model.WatchFaceColor;

import java.util.Objects;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class WatchFaceLayerSet extends LinkedHashSet<WatchFaceElement2> {
    /**
     * An empty selection gives false, so a panel is never enabled for nothing; otherwise one layer
     * whose type is not text is enough to give false.
     */
    public final boolean allFlagA() {
        if (!this.hasItems()) {
            return false;
        }
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            if (!((WatchFaceElement2) iterator.next()).getWatchFaceElementType().isText()) {
                return false;
            }
        }
        return true;
    }

    public final boolean allFlagB() {
        if (!this.hasItems()) {
            return false;
        }
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            if (!((WatchFaceElement2) iterator.next()).getWatchFaceElementType().isPosition()) {
                return false;
            }
        }
        return true;
    }

    public final boolean allFlagC() {
        if (!this.hasItems()) {
            return false;
        }
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            if (!((WatchFaceElement2) iterator.next()).getWatchFaceElementType().isRotate()) {
                return false;
            }
        }
        return true;
    }

    public final boolean allFlagD() {
        if (!this.hasItems()) {
            return false;
        }
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            if (!((WatchFaceElement2) iterator.next()).getWatchFaceElementType().isResourceIcon()) {
                return false;
            }
        }
        return true;
    }

    public final boolean allFlagE() {
        if (!this.hasItems()) {
            return false;
        }
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            if (!((WatchFaceElement2) iterator.next()).getWatchFaceElementType().isResourceImage()) {
                return false;
            }
        }
        return true;
    }

    public final boolean allFlagF() {
        // Each layer must be both colour-capable and multi-coloured; a colour-capable layer with a
        // single colour makes the result false.
        if (!this.hasItems()) {
            return false;
        }
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            WatchFaceElement layer = (WatchFaceElement2) iterator.next();
            if (!layer.getWatchFaceElementType().isColor() || !layer.getWatchFaceElementType().isMultiColored()) {
                return false;
            }
        }
        return true;
    }

    public final boolean allFlagG() {
        if (!this.hasItems()) {
            return false;
        }
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            if (!((WatchFaceElement2) iterator.next()).getWatchFaceElementType().isTextAlignment()) {
                return false;
            }
        }
        return true;
    }

    public final boolean hasAnyNamedValue() {
        // An image-capable layer counts only when its image resource is set, so a selection of
        // such layers with no images gives false.
        if (!this.hasItems()) {
            return false;
        }
        for (WatchFaceElement2 layer : (Iterable<WatchFaceElement2>) this) {
            if (layer.getWatchFaceElementType().isResourceImage() && layer.getResourceImage() != null) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasAnyNamedEntry() {
        if (!this.hasItems()) {
            return false;
        }
        for (WatchFaceElement2 layer : (Iterable<WatchFaceElement2>) this) {
            if (layer.getWatchFaceElementType().isFont() && layer.getFont() != null) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasAnyValueEntry() {
        if (!this.hasItems()) {
            return false;
        }
        for (WatchFaceElement2 layer : (Iterable<WatchFaceElement2>) this) {
            if (layer.getWatchFaceElementType().isResourceCharacter() && layer.getResourceCharacter() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether any selected icon layer has its icon set (its size can then be edited).
     */
    public final boolean isResizable() {
        if (!this.hasItems()) {
            return false;
        }
        for (WatchFaceElement2 layer : (Iterable<WatchFaceElement2>) this) {
            if (layer.getWatchFaceElementType().isResourceIcon() && layer.getResourceIcon() != null) {
                return true;
            }
        }
        return false;
    }

    public final WatchFaceElement2 firstItem() {
        // Insertion order makes this the first layer added, and that layer is the reference for
        // commonName, commonIntValue and commonColor.
        return !this.isEmpty() ? this.iterator().next() : null;
    }

    public final boolean hasItems() {
        return !this.isEmpty();
    }

    public final boolean isSingle() {
        return this.size() == 1;
    }

    public final float commonFloatValueA() {
        if (!this.hasItems()) {
            return 0.0f;
        }
        // -1 marks that no value has been seen yet; a conflict sets 0 and stops the loop, and if
        // nothing was seen the result is also 0. For example, icon sizes 12 and 12 give 12, while
        // 12 and 14 give 0.
        float common = -1.0f;
        for (WatchFaceElement2 layer : (Iterable<WatchFaceElement2>) this) {
            if (layer.getWatchFaceElementType().isResourceIcon()) {
                ImageResource icon = layer.getResourceIcon();
                if (icon != null) {
                    if (common == -1.0f) {
                        common = icon.getSize();
                    } else if (Float.compare(icon.getSize(), common) != 0) {
                        common = 0.0f;
                        break;
                    }
                }
            }
            // A layer can contribute both an icon size and an image size, so one layer with icon
            // 10 and image 20 already gives 0.
            if (layer.getWatchFaceElementType().isResourceImage()) {
                ImageResource image = layer.getResourceImage();
                if (image != null) {
                    if (common == -1.0f) {
                        common = image.getSize();
                    } else if (Float.compare(image.getSize(), common) != 0) {
                        common = 0.0f;
                        break;
                    }
                }
            }
        }
        return common != -1.0f ? common : 0.0f;
    }

    public final float commonFloatValueB() {
        if (!this.hasItems()) {
            return 0.0f;
        }
        float common = -1.0f;
        for (WatchFaceElement2 layer : (Iterable<WatchFaceElement2>) this) {
            if (layer.getWatchFaceElementType().isFont()) {
                FontSpec font = layer.getFont();
                if (font != null) {
                    if (common == -1.0f) {
                        common = font.getSize();
                    } else if (Float.compare(font.getSize(), common) != 0) {
                        common = 0.0f;
                        break;
                    }
                }
            }
            // Font sizes and resource-character sizes are pooled into one common value, so a font
            // of 8 and a character of 8 give 8.
            if (layer.getWatchFaceElementType().isResourceCharacter()) {
                ImageResource character = layer.getResourceCharacter();
                if (character != null) {
                    if (common == -1.0f) {
                        common = character.getSize();
                    } else if (Float.compare(character.getSize(), common) != 0) {
                        common = 0.0f;
                        break;
                    }
                }
            }
        }
        return common != -1.0f ? common : 0.0f;
    }

    public final float commonFloatValueC() {
        if (!this.hasItems()) {
            return 0.0f;
        }
        float common = -1.0f;
        for (WatchFaceElement2 it : (Iterable<WatchFaceElement2>) this) {
            // Only rotatable layers count; each contributes its icon's pivot Y if it has an icon,
            // otherwise its image's, and layers with neither are skipped.
            if (!it.getWatchFaceElementType().isRotate()) {
                continue;
            }
            if (it.getResourceIcon() != null) {
                if (common == -1.0f) {
                    common = it.getResourceIcon().getPivotY();
                }
                if (Float.compare(it.getResourceIcon().getPivotY(), common) == 0) {
                    continue;
                }
            } else {
                if (it.getResourceImage() == null) {
                    continue;
                }
                if (common == -1.0f) {
                    common = it.getResourceImage().getPivotY();
                }
                if (Float.compare(it.getResourceImage().getPivotY(), common) == 0) {
                    continue;
                }
            }
            common = 0.0f;
            break;
        }
        return common != -1.0f ? common : 0.0f;
    }

    public final String commonName() {
        if (!this.hasItems()) {
            return null;
        }
        Iterator iterator = this.iterator();
        // The reference family comes from the first layer even if its type is not a font type;
        // later layers are compared only when font-capable and holding a font.
        FontSpec firstFont = ((WatchFaceElement2) iterator.next()).getFont();
        String family = firstFont != null ? firstFont.getFamily() : null;
        while (iterator.hasNext()) {
            WatchFaceElement2 layer = (WatchFaceElement2) iterator.next();
            if (layer.getWatchFaceElementType().isFont() && layer.getFont() != null && !layer.getFont().getFamily().equals(family)) {
                return null;
            }
        }
        return family;
    }

    public final int commonIntValue() {
        if (!this.hasItems()) {
            return 0;
        }
        Iterator iterator = this.iterator();
        int textStyle = ((WatchFaceElement2) iterator.next()).getTextStyle();
        while (iterator.hasNext()) {
            WatchFaceElement layer = (WatchFaceElement2) iterator.next();
            // Later layers are compared with the first layer's text style only when their type is
            // rotatable; one mismatch gives 0.
            if (layer.getWatchFaceElementType().isRotate() && layer.getTextStyle() != textStyle) {
                return 0;
            }
        }
        return textStyle;
    }

    public final WatchFaceColor commonColor() {
        if (!this.hasItems()) {
            return WatchFaceColor.createSolidTransparent();
        }
        Iterator iterator = this.iterator();
        // The first layer's colour is the reference; any later colour-capable layer with a
        // different colour gives solid transparent.
        WatchFaceColor color = ((WatchFaceElement2) iterator.next()).getColor();
        while (iterator.hasNext()) {
            WatchFaceElement layer = (WatchFaceElement2) iterator.next();
            if (layer.getWatchFaceElementType().isColor() && !color.equals(layer.getColor())) {
                color = WatchFaceColor.createSolidTransparent();
                break;
            }
        }
        return color;
    }

    public final String commonText() {
        if (!this.hasItems()) {
            return null;
        }
        String common = null;
        for (WatchFaceElement2 it : (Iterable<WatchFaceElement2>) this) {
            // Only resource-character layers count, and a layer without a character counts as a
            // null resource.
            if (!it.getWatchFaceElementType().isResourceCharacter()) {
                continue;
            }
            String e;
            if (it.getResourceCharacter() != null) {
                e = it.getResourceCharacter().getResource();
            } else {
                e = null;
            }
            // A leading null does not fix the common value, but a null after a value does: nulls
            // then "a" give "a", while "a" then null gives null.
            if (common == null) {
                common = e;
            }
            if (!Objects.equals(e, common)) {
                return null;
            }
            common = e;
        }
        return common;
    }
}
