/*
 * Holds a watch face: version, case shape, an aspect ratio truncated to eight decimals, elements
 * sorted by type, and raw resource bytes by name. putResource and removeResource evict the
 * matching bitmapCache entry before changing bytes, and getBitmap re-decodes from those bytes only
 * when a cached bitmap was recycled. updateResources and countResources turn an element's section
 * types into frame paths through WatchFaceRenderer. Equality checks elements with isSameAs but
 * resources only by name and byte length.
 */
package hu.selronia.tibowa.model;

import app.chart.label.BitmapCache;
import app.chart.label.ElementType;
import app.chart.label.ImageResource;
import app.chart.label.KeyMapper;
import app.chart.label.ResourceFilter;
import app.chart.label.ResourceLabel;
import app.chart.label.ScreenShape;
import app.chart.label.WatchFaceElement2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import app.di.ServiceLocator;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import app.support.WatchFaceRenderer;

public class WatchFaceModel implements Serializable {

    @SerializedName("version")
    @Expose()
    private float version;

    @SerializedName("caseShape")
    @Expose()
    @NonNull
    private ScreenShape caseShape;

    @SerializedName("aspectRatio")
    @Expose()
    private float aspectRatio;

    @SerializedName("elements")
    @Expose()
    private final TreeMap<ElementType, WatchFaceElement2> elements;

    @SerializedName("resources")
    @Expose(serialize = false, deserialize = false)
    private final TreeMap<String, byte[]> resources;

    /**
     * Read-only wrapper over resources, created once in the constructor; it reflects later changes
     * to the map but rejects writes through it.
     */
    private final Map<String, byte[]> resourcesView;

    public final transient BitmapCache bitmapCache = new BitmapCache(this);

    public WatchFaceModel() {
        this(1, ScreenShape.round, 1);
    }

    public WatchFaceModel(float version, ScreenShape caseShape, float aspectRatio) {
        this.version = version;
        this.caseShape = caseShape;
        this.aspectRatio = truncateFloat(aspectRatio);
        this.elements = new TreeMap<>();
        this.resources = new TreeMap<>();
        this.resourcesView = Collections.unmodifiableMap(this.resources);
    }

    /**
     * Java deserialization skips field initializers, leaving the transient bitmapCache unset, so
     * the result is swapped for a constructor-built instance with a fresh cache and view, into
     * which the entries are copied.
     */
    private Object readResolve() {
        WatchFaceModel copy = new WatchFaceModel(version, caseShape, aspectRatio);
        // Restores the stored value exactly, so the constructor's second truncation cannot shift
        // it.
        copy.aspectRatio = aspectRatio;
        copy.elements.putAll(elements);
        copy.resources.putAll(resources);
        return copy;
    }

    /**
     * Returns the live map, not the read-only view; writes made through it skip the cache eviction
     * done by putResource and removeResource.
     */
    public static TreeMap resourcesOf(WatchFaceModel model) {
        return model.resources;
    }

    public final TreeMap<ElementType, WatchFaceElement2> getElements() {
        return elements;
    }

    public final float getVersion() {
        return version;
    }

    public final float getAspectRatio() {
        return aspectRatio;
    }

    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = truncateFloat(aspectRatio);
    }

    /**
     * The int cast drops the fraction toward zero and saturates at the int limits, so inputs above
     * about 21.47 return roughly 21.474836 and inputs below about -21.47 return roughly
     * -21.474836.
     */
    public static float truncateFloat(float f) {
        // Truncates the value to 8 decimal places.
        return (int) (f * 100000000f) / 100000000f;
    }

    public final ScreenShape getCaseShape() {
        return caseShape;
    }

    public final void setCaseShape(ScreenShape caseShape) {
        this.caseShape = caseShape;
    }

    public final void putResource(String resourceName, byte[] resourceBytes) {
        bitmapCache.remove(resourceName);
        resources.put(resourceName, resourceBytes);
    }

    /**
     * Unlike putResource, this evicts no cache entries, so bitmaps already cached under these
     * names stay cached.
     */
    public final void putAllResources(Map<? extends String, ? extends byte[]> resources) {
        this.resources.putAll(resources);
    }

    public final void removeResource(String resourceName) {
        bitmapCache.remove(resourceName);
        resources.remove(resourceName);
    }

    public final byte[] getResource(String resourceName) {
        return resources.get(resourceName);
    }

    public final boolean hasResources() {
        return resources != null && !resources.isEmpty();
    }

    public final boolean hasResource(String resourceName) {
        return resources.containsKey(resourceName);
    }

    /**
     * With a section and a label, only that label's frame is deleted, and the element's image
     * reference is cleared once none of its section frames remain. Otherwise an element holding an
     * image loses it, together with the image's own resource when there is no section, or with
     * every section frame when a section exists but no label is given.
     */
    public final void updateResources(WatchFaceElement2 element, ResourceLabel resType) {
        if (element.getWatchFaceElementType().getSection() != null && resType != null) {
            ServiceLocator.getApplication();
            final String pathInRes = WatchFaceRenderer.getFramePath(element, resType);
            removeResource(pathInRes);

            boolean imageGone = true;
            for (ResourceLabel rType : element.getWatchFaceElementType().getSection().getSectionTypes()) {
                ServiceLocator.getApplication();
                if (resources.containsKey(WatchFaceRenderer.getFramePath(element, rType)))
                    imageGone = false;
            }
            if (imageGone)
                element.setResourceImage(null);
        } else {
            final ImageResource resourceImage = element.getResourceImage();
            if (resourceImage != null) {
                element.setResourceImage(null);
                if (element.getWatchFaceElementType().getSection() == null) {
                    removeResource(resourceImage.getResource());
                } else {
                    for (ResourceLabel rType : element.getWatchFaceElementType().getSection().getSectionTypes()) {
                        ServiceLocator.getApplication();
                        final String imagePathInRes = WatchFaceRenderer.getFramePath(element, rType);
                        removeResource(imagePathInRes);
                    }
                }
            }
        }
    }

    public final Map<String, byte[]> getResourcesView() {
        return resourcesView;
    }

    /**
     * A plain cache miss returns whatever the cache yields, without decoding here. A recycled hit
     * is evicted, re-decoded from the stored bytes and cached again; if no bytes exist under the
     * key, the recycled bitmap itself is returned.
     */
    public final Bitmap getBitmap(String key) {
        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap != null && bitmap.isRecycled()) {
            bitmapCache.remove(key);
            final byte[] bytes = resources.get(key);
            if (bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                bitmapCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Counts up to two per section type, one for a stored image frame and one for a stored
     * character frame. For example, three section types, an image whose three frames are all
     * stored and no character give 3. An element type without a section gives 0.
     */
    public final int countResources(WatchFaceElement2 model) {
        int resourceCount = 0;
        if (model.getWatchFaceElementType().getSection() != null) {
            for (ResourceLabel rType : model.getWatchFaceElementType().getSection().getSectionTypes()) {
                if (model.getResourceImage() != null) {
                    ServiceLocator.getApplication();
                    final String pathInRes = WatchFaceRenderer.getFramePath(model, rType);
                    resourceCount += hasResource(pathInRes) ? 1 : 0;
                }
                if (model.getResourceCharacter() != null) {
                    ServiceLocator.getApplication();
                    final String pathInRes = WatchFaceRenderer.buildFramePath(model.getResourceCharacter().getResource(), rType);
                    resourceCount += hasResource(pathInRes) ? 1 : 0;
                }
            }
        }

        return resourceCount;
    }

    public final List<String> getFilteredResourceNames() {
        return resources.keySet().stream()
                .filter(new ResourceFilter(3))
                .collect(Collectors.toList());
    }

    /**
     * distinct runs after mapping, so keys that map to the same name appear once, in TreeMap key
     * order.
     */
    public final List<String> getDistinctResourceNames() {
        return (List) resources.keySet().stream()
                .filter(new ResourceFilter(0))
                .map(new KeyMapper(0))
                .distinct()
                .collect(Collectors.toList());
    }

    public final List<String> getResourceNames() {
        return (List) resources.keySet().stream()
                .filter(new ResourceFilter(2))
                .map(new KeyMapper(3))
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Collectors.toMap throws IllegalStateException if two kept entries map to the same key.
     */
    public final Map<String, byte[]> filterResources() {
        return (Map) resources.entrySet().stream()
                .filter(new ResourceFilter(1))
                .collect(Collectors.toMap(new KeyMapper(1), new KeyMapper(2)));
    }

    /**
     * Float.compare treats NaN as equal to itself and tells 0.0 from -0.0. Resources match on
     * names and array lengths alone, so images of equal size but different content compare equal;
     * a ClassCastException or NullPointerException during comparison counts as unequal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WatchFaceModel that = (WatchFaceModel) o;
        if (Float.compare(that.version, version) != 0) return false;
        if (Float.compare(that.aspectRatio, aspectRatio) != 0) return false;
        if (!Objects.equals(that.caseShape, caseShape)) return false;
        if (that.elements.size() != elements.size()) return false;
        // Compare elements
        Map p = that.elements;
        try {
            for (Map.Entry<ElementType, WatchFaceElement2> entry : this.elements.entrySet()) {
                ElementType key = entry.getKey();
                WatchFaceElement2 value = entry.getValue();
                if (value == null) {
                    if (!(p.get(key) == null && p.containsKey(key))) return false;
                } else {
                    if (!value.isSameAs(p.get(key))) return false;
                }
            }
        } catch (ClassCastException | NullPointerException unused) {
            return false;
        }
        // Compare resources by byte array length
        p = that.resourcesView;
        if (p.size() != resources.size()) return false;
        try {
            for (Map.Entry<String, byte[]> entry : resources.entrySet()) {
                String key = entry.getKey();
                byte[] value = entry.getValue();
                byte[] b = (byte[]) p.get(key);
                if (value == null) {
                    if (!(b == null && p.containsKey(key))) return false;
                } else {
                    if (b == null || value.length != b.length) return false;
                }
            }
        } catch (ClassCastException | NullPointerException unused) {
            return false;
        }
        return true;
    }

    /**
     * Element hashes are summed, so element order does not matter; both 0.0 and -0.0 contribute 0,
     * and case shape and resources are left out.
     */
    @Override
    public final int hashCode() {
        int hash = version != +0.0f ? Float.floatToIntBits(version) : 0;
        hash = hash * 31 + (aspectRatio != +0.0f ? Float.floatToIntBits(aspectRatio) : 0);
        int eleHash = 0;
        for (Map.Entry<ElementType, WatchFaceElement2> element : elements.entrySet()) {
            eleHash += element.getValue().computeHash();
        }
        hash = hash * 31 + eleHash;
        return hash;
    }

}
