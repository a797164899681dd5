/*
 * Draws an editable preview of a watch face model inside an image view, clipped to the configured
 * screen shape, with optional dashed guides around its elements. setWatchFace stores the model,
 * formatter and style index and builds a draw-order list, while onSizeChanged builds the clip path
 * and preview size; onDraw draws nothing until both a model and a clip path exist. Each element
 * owns a WatchFaceRenderState in elementCache holding its paint, measured bounds, cached drawable
 * or bitmap and the rectangle last drawn, refreshed only when the element's position-independent
 * hash changes. onDraw sends image elements to drawElement, draws text and sprite characters
 * inline, then draws boundary guides from the stored rectangles.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.watch.SettingsViewModel;
import app.watch.MetricsCalculator;
import app.dispatch3.ActionDispatcher;
import app.chart.label.ImageResource;
import app.chart.label.SectionGroup;
import app.chart.label.WatchFaceElement2;
import app.chart.label.ElementType;
import app.support.WatchFaceRenderer;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import java.util.HashMap;
import app.support.WatchFaceSession;
import androidx.core.graphics.drawable.DrawableKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.util.Comparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Image view that ignores its own drawable content beyond what super.onDraw paints, then layers
 * the watch face elements on top, so the preview scales with the view's measured width and height.
 */
public class WatchFaceEditPreviewView extends AppCompatImageView {
    /**
     * Scratch rectangle reused for every text measurement; each glyph overwrites it, and the
     * sprite-character path sets its top and bottom by hand so the extent tracking works the same
     * for fonts and sprites.
     */
    public final Rect textBounds = new Rect();
    /**
     * Passed to WatchFaceRenderer.measureElementText when a text element's bounds are recomputed.
     */
    public final MetricsCalculator layoutHelper;
    /**
     * Supplies the screen shape and corner radius for the clip path and is passed to the drawable
     * loaders in drawElement.
     */
    public final SettingsViewModel shapeConfig;
    /**
     * Stays null until setWatchFace receives a non-null model; onDraw returns early while it is
     * null.
     */
    public WatchFaceModel model;

    /**
     * Set from the view's size in onSizeChanged; drawElement and the text measuring use it, so the
     * cache is built only once it exists.
     */
    public Size previewSize;
    /**
     * Screen-shaped clip applied to the whole canvas in onDraw; created in onSizeChanged.
     */
    public Path clipPath;
    /**
     * Consulted first in onTouchEvent; when null, touches go straight to the superclass.
     */
    public GestureDetector gestureDetector;
    /**
     * Raw map from WatchFaceElement2 to WatchFaceRenderState, presized to the number of
     * ElementType values. Lookups in drawElement and onDraw cast the result and use it without a
     * null check, so every element in sortedElements needs an entry from rebuildCache before it is
     * drawn.
     */
    public final HashMap elementCache = new HashMap(ElementType.values().length);
    public androidx.lifecycle.MediatorLiveData<Object> hiddenLiveData;
    /**
     * Passed to WatchFaceRenderer.alignOffset to turn an element's Y fraction into a pixel top.
     */
    public int styleIndex;
    /**
     * When true, onDraw strokes each visible, non-rotating element's rectangle with
     * objectBoundaryPaint unless it is drawn as selected.
     */
    public boolean objectBoundaries;
    /**
     * Reused for every selection guide; reset before each element so lines do not accumulate.
     */
    public final Path boundsPath;
    public final Paint objectBoundaryPaint;
    public final Paint selectionBoundaryPaint;
    /**
     * Built only on the first setWatchFace call with a non-null model; later calls keep this list
     * and its order.
     */
    public ArrayList<WatchFaceElement2> sortedElements;
    /**
     * Source of the sample text for every element and of the angle for rotating elements.
     */
    public com.google.android.material.datepicker.prN_2 textFormatter;
    /**
     * Dash and gap length for object boxes; the selection dash is longer so the two kinds of guide
     * can be told apart.
     */
    public final float objectDashLength;
    public final float selectionDashLength;
    /**
     * When true, selected elements get full-width and full-height guide lines instead of an object
     * box.
     */
    public boolean selectionBoundaries;
    /**
     * Its value's contains check decides which elements are drawn as selected in the overlay pass.
     */
    public androidx.lifecycle.MediatorLiveData<WatchFaceLayerSet> selectedElements;

    public WatchFaceEditPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Renders the view into a hardware layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        setAdjustViewBounds(true);
        // Stretches any image drawable to the view bounds on both axes, matching the preview's own
        // width and height fractions.
        setScaleType(ScaleType.FIT_XY);

        // The settings view model comes from the WatchFaceSession singleton, and the metrics
        // helper is taken from it, so both are fixed for the life of the view.
        shapeConfig = WatchFaceSession.getInstance().getSettingsViewModel();
        layoutHelper = shapeConfig.getMetricsCalculator();

        //region initialize boundaries:
        boundsPath = new Path();

        // Stroke width and both dash lengths are the values com.bumptech.glide.prN_2.if__2 returns
        // for the context and the given number.
        final float strokeWidth = com.bumptech.glide.prN_2.if__2(getContext(), 1.5f);
        objectDashLength = com.bumptech.glide.prN_2.if__2(getContext(), 3f);
        selectionDashLength = com.bumptech.glide.prN_2.if__2(getContext(), 5f);

        // Anti-aliased dashed stroke with butt caps; the dash array gives equal on and off lengths
        // starting at phase 0.
        objectBoundaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        objectBoundaryPaint.setStyle(Paint.Style.STROKE);
        objectBoundaryPaint.setStrokeCap(Paint.Cap.BUTT);
        objectBoundaryPaint.setStrokeWidth(strokeWidth);
        objectBoundaryPaint.setPathEffect(new DashPathEffect(
                new float[]{objectDashLength, objectDashLength},
                0));

        selectionBoundaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionBoundaryPaint.setStyle(Paint.Style.STROKE);
        selectionBoundaryPaint.setStrokeCap(Paint.Cap.BUTT);
        selectionBoundaryPaint.setStrokeWidth(strokeWidth);
        selectionBoundaryPaint.setPathEffect(new DashPathEffect(
                new float[]{selectionDashLength, selectionDashLength},
                0));
        //endregion
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Recolours both boundary paints so they stand out against the dial, whichever flag called it.
     * With no model or a false flag, the paints keep their current colours. The model must contain
     * a dial element, since its first colour is read without a check.
     */
    private void setPaintBoundaries(boolean show) {
        if (model != null && show) {
            // Starting colour for the selection guides, taken from
            // com.bumptech.glide.prN_2.protected_.
            int clr = com.bumptech.glide.prN_2.protected_(getContext());
            int baseClr = model.getElements().get(ElementType.dial).getColor().getColors()[0];
            // ColorUtils.calculateContrast rejects a translucent background, so any dial colour
            // whose alpha is not 255 is replaced by opaque black before comparing.
            baseClr = Color.alpha(baseClr) != 255 ? -16777216 : baseClr;

            // A contrast ratio above 2 keeps the theme colour. Otherwise the colour is stepped by
            // blendARGB by 0.1 toward black on a light dial (luminance at least 0.5), or toward
            // white (-1) on a dark one, until the ratio reaches 2 or the colour stops changing.
            if (ColorUtils.calculateContrast(clr, baseClr) > 2.0d) {
                selectionBoundaryPaint.setColor(clr);
            } else {
                if (WatchFaceRenderer.computeLuminance(baseClr) >= 0.5D) {
                    // Light dial: each step keeps 90% of each channel and mixes in 10% black, and
                    // the loop runs until the contrast ratio reaches 2.
                    for (; ColorUtils.calculateContrast(clr, baseClr) < 2.0d; clr = ColorUtils.blendARGB(clr, -16777216, 0.1f)) {
                    }
                } else {
                    // Dark dial: prev starts as the bitwise complement of clr so the first check
                    // cannot match; the loop then stops once the ratio reaches 2 or a blend toward
                    // white leaves the colour unchanged.
                    for (int prev = ~clr; ColorUtils.calculateContrast(clr, baseClr) < 2.0d && prev != clr; ) {
                        prev = clr;
                        clr = ColorUtils.blendARGB(clr, -1, 0.1f);
                    }
                }
                selectionBoundaryPaint.setColor(clr);
            }

            // Starting colour for object boxes, from com.bumptech.glide.prN_2.implements_, put
            // through the same contrast procedure as the selection colour.
            int clr2 = com.bumptech.glide.prN_2.implements_(getContext());

            if (ColorUtils.calculateContrast(clr2, baseClr) > 2.0d) {
                objectBoundaryPaint.setColor(clr2);
            } else {
                if (WatchFaceRenderer.computeLuminance(baseClr) >= 0.5D) {
                    for (; ColorUtils.calculateContrast(clr2, baseClr) < 2.0d; clr2 = ColorUtils.blendARGB(clr2, -16777216, 0.1f)) {
                    }
                } else {
                    for (int prev = ~clr2; ColorUtils.calculateContrast(clr2, baseClr) < 2.0d && prev != clr2; ) {
                        prev = clr2;
                        clr2 = ColorUtils.blendARGB(clr2, -1, 0.1f);
                    }
                }
                objectBoundaryPaint.setColor(clr2);
            }
        }
    }

    /**
     * Creates a fresh render state for every element of the model, with a new text paint, a new
     * WatchFaceSession(12, false), and empty bounds and clip rectangles. An entry for the same
     * element is replaced; entries for elements not in this model stay until the map is cleared.
     */
    public void rebuildCache(WatchFaceModel model) {
        for (WatchFaceElement2 layer : model.getElements().values()) {
            WatchFaceRenderState cacheItem = new WatchFaceRenderState();

            cacheItem.paint = WatchFaceRenderer.createTextPaint();
            cacheItem.logger = new WatchFaceSession(12, false);
            cacheItem.bounds = new Rect();
            cacheItem.clipBounds = new RectF();
            elementCache.put(layer, cacheItem);
        }
    }

    /**
     * A null model is ignored, leaving the view unchanged. The cache is built here only when the
     * size is already known and the cache is empty; otherwise onSizeChanged builds it once layout
     * happens. invalidate schedules a redraw with the new formatter and style index.
     */
    public void setWatchFace(WatchFaceModel createFromData, com.google.android.material.datepicker.prN_2 formatter, int flag) {
        if (createFromData != null) {
            model = createFromData;
            textFormatter = formatter;
            styleIndex = flag;

            if (sortedElements == null) {
                sortedElements = new ArrayList<WatchFaceElement2>(model.getElements().values());
                // Sorted by the int key that WorkoutType(0) supplies; onDraw walks this order, so
                // later elements paint over earlier ones.
                Collections.sort(sortedElements, Comparator.comparingInt(new WorkoutType(0)));
            }

            if (previewSize != null) {
                if (elementCache.isEmpty()) {
                    rebuildCache(model);
                }
            }

            invalidate();
        }
    }

    /**
     * Draws one image-based element, preferring its resource icon over its resource image. The
     * loaded drawable, its bounds and any gradient bitmap are kept in the element's cache entry
     * and reused until the image or the element's look changes. Finally records the drawn
     * rectangle for the boundary overlay.
     */
    public void drawElement(Canvas canvas, WatchFaceElement2 layer) {
        if (layer.isVisible()) {
            ImageResource image = layer.getResourceIcon();

            if (image == null) {
                image = layer.getResourceImage();
            }

            if (image != null) {
                WatchFaceRenderState cacheItem = (WatchFaceRenderState) elementCache.get(layer);
                Rect bounds = cacheItem.bounds;
                Drawable drawable = cacheItem.drawable;
                Bitmap bitmap = cacheItem.bitmap;

                // Combines the image hash with the element hash that ignores position, so moving
                // an element reuses the cached drawable while a change of image, colour or size
                // reloads it.
                final int hashCodeCached = image.hashCode() + layer.computeHashIgnoringPosition();

                // On a key change the drawable is reloaded, the old bitmap is recycled and the
                // cached bitmap is cleared so any gradient is baked again below.
                if (cacheItem.size != hashCodeCached) {
                    drawable = null;

                    if (layer.getResourceIcon() != null) {
                        // Icon path: loads the icon drawable and sizes the element's bounds from
                        // it.
                        drawable = WatchFaceRenderer.loadIconDrawable(getContext(), shapeConfig, layer);
                        if (drawable != null) {
                            bounds.set(WatchFaceRenderer.computeImageBounds(layer, previewSize, drawable));

                            if (drawable instanceof AnimationDrawable) {
                                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                                // An animation is replaced by the representative frame
                                // WatchFaceRenderer.pickRepresentativeFrame returns, so the
                                // preview is static.
                                drawable = WatchFaceRenderer.pickRepresentativeFrame(drawable);

                                if (drawable instanceof LayerDrawable) {
                                    LayerDrawable layerDrawable = (LayerDrawable) drawable;

                                    for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                                        Drawable subDrawable = layerDrawable.getDrawable(i);

                                        // Integer arithmetic on the frame count sets each
                                        // sub-layer's level: with 5 frames, Math.round(2.5f) is 3,
                                        // 3 * 100 / 4 is 75, and 75 * 10000 / 100 gives level
                                        // 7500.
                                        subDrawable.setLevel(Math.round(animationDrawable.getNumberOfFrames() / 2f) * 100 / (animationDrawable.getNumberOfFrames() - 1) * 10000 / 100);

                                        // Gradient sub-layers are drawn at alpha 122 out of 255, a
                                        // little under half opacity.
                                        if (subDrawable instanceof GradientDrawable) {
                                            ((GradientDrawable) subDrawable).setAlpha(122);
                                        } else if (subDrawable instanceof RotateDrawable) {

                                        }
                                    }
                                }
                            }
                        }
                    } else if (layer.getResourceImage() != null) {
                        // Image path: builds the drawable from the model and element, with bounds
                        // taken the same way as for icons.
                        drawable = WatchFaceRenderer.buildElementDrawable(getContext(), shapeConfig, model, layer);
                        if (drawable != null) {
                            bounds.set(WatchFaceRenderer.computeImageBounds(layer, previewSize, drawable));

                            if (drawable instanceof AnimationDrawable) {
                                drawable = WatchFaceRenderer.pickRepresentativeFrame(drawable);
                            }
                        }
                    }

                    // The key and drawable are stored even when loading gave null, so a failed
                    // load is not retried until the key changes.
                    cacheItem.size = hashCodeCached;
                    cacheItem.drawable = drawable;

                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    bitmap = null;
                    cacheItem.bitmap = null;
                }

                if (drawable != null) {
                    // Square box the image must fit in, as a fraction of the view width: a 400 px
                    // wide view and size 0.25 give 100 px.
                    final float previewBounds = getWidth() * image.getSize();
                    final float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();

                    int drawingWidth
                            , drawingHeight;

                    // A wide or square image fills the box width and its height follows the ratio:
                    // a 200 by 100 image in a 100 px box becomes 100 by 50.
                    if (Float.compare(ratio, 1) >= 0) {
                        drawingWidth = Math.round(previewBounds);
                        drawingHeight = Math.round(previewBounds / ratio);
                    } else {
                        // image is taller than wide, so fit the height and scale the width
                        drawingWidth = Math.round(previewBounds * ratio);
                        drawingHeight = Math.round(previewBounds);
                    }

                    float drawLeft;
                    float drawTop;

                    // Ordinary elements sit at their X fraction of the width and their aligned Y;
                    // rotating elements are centred horizontally with their bottom near the view
                    // centre, raised by the shadow offset.
                    if (!layer.getWatchFaceElementType().isRotate()) {
                        drawLeft = getWidth() * layer.getX();
                        drawTop = WatchFaceRenderer.alignOffset(styleIndex, layer.getY(), getWidth(), getHeight());
                    } else {
                        drawLeft = (getWidth() - drawingWidth) / 2f;
                        drawTop = getHeight() / 2f - drawingHeight - WatchFaceRenderer.computeShadowOffset(getWidth(), layer);
                    }

                    // Centres the drawing inside the element bounds from computeImageBounds, so an
                    // image smaller than its bounds sits in the middle of them.
                    final float imageLeft = drawLeft + (bounds.width() - drawingWidth) / 2f;
                    final float imageTop = drawTop + (bounds.height() - drawingHeight) / 2f;

                    // Right and bottom add the exact size to the rounded corner, so rounding moves
                    // the image but does not change its size.
                    drawable.setBounds(Math.round(imageLeft), Math.round(imageTop), Math.round(imageLeft) + drawingWidth, Math.round(imageTop) + drawingHeight);

                    Paint paint;

                    // Only icons are recoloured; resource images are drawn with their own colours.
                    if (layer.getResourceIcon() != null) {
                        Shader shader;

                        switch (layer.getColor().getGradient()) {
                            case "linear_vertical":
                                // The gradient is baked once: after the first pass the cache holds
                                // the bitmap and its BitmapDrawable, so later frames skip this
                                // block until the key changes.
                                if (bitmap == null) {
                                    // Rasterises the drawable at its drawn size; painting a
                                    // rectangle with SRC_IN then keeps the icon's alpha shape and
                                    // replaces its colours with the gradient.
                                    bitmap = DrawableKt.toBitmap(drawable, drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
                                    Canvas c = new Canvas((bitmap));

                                    // Vertical gradient from the top to the bottom of the bitmap,
                                    // using the element's colours and stop positions.
                                    shader = new LinearGradient(0, 0, 0, bitmap.getHeight(), layer.getColor().getColors(), layer.getColor().getPositions(), Shader.TileMode.CLAMP);

                                    paint = cacheItem.paint;
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    paint.setShader(shader);

                                    c.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
                                    c.drawBitmap(bitmap, drawable.getBounds().left, drawable.getBounds().top, cacheItem.paint);

                                    // Wraps the tinted bitmap with the same bounds and stores
                                    // both, so the bitmap can be recycled when the key next
                                    // changes.
                                    Drawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                                    bitmapDrawable.setBounds(drawable.getBounds());

                                    cacheItem.bitmap = bitmap;
                                    cacheItem.drawable = bitmapDrawable;
                                    drawable = bitmapDrawable;
                                }
                                break;
                            case "linear_horizontal":
                                if (bitmap == null) {
                                    bitmap = DrawableKt.toBitmap(drawable, drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
                                    Canvas c = new Canvas((bitmap));

                                    // Horizontal gradient from the left to the right edge of the
                                    // bitmap.
                                    shader = new LinearGradient(0, 0, bitmap.getWidth(), 0, layer.getColor().getColors(), layer.getColor().getPositions(), Shader.TileMode.CLAMP);

                                    paint = cacheItem.paint;
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    paint.setShader(shader);

                                    c.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
                                    c.drawBitmap(bitmap, drawable.getBounds().left, drawable.getBounds().top, cacheItem.paint);

                                    Drawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                                    bitmapDrawable.setBounds(drawable.getBounds());

                                    cacheItem.bitmap = bitmap;
                                    cacheItem.drawable = bitmapDrawable;
                                    drawable = bitmapDrawable;
                                }
                                break;
                            case "radial":
                                if (bitmap == null) {
                                    bitmap = DrawableKt.toBitmap(drawable, drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
                                    Canvas c = new Canvas((bitmap));

                                    // Radial gradient centred in the bitmap with a radius of half
                                    // its shorter side: a 100 by 60 bitmap gives centre (50, 30)
                                    // and radius 30.
                                    shader = new RadialGradient(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, Math.min(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f), layer.getColor().getColors(), layer.getColor().getPositions(), Shader.TileMode.CLAMP);

                                    paint = cacheItem.paint;
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    paint.setShader(shader);

                                    c.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
                                    c.drawBitmap(bitmap, drawable.getBounds().left, drawable.getBounds().top, cacheItem.paint);

                                    Drawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                                    bitmapDrawable.setBounds(drawable.getBounds());

                                    cacheItem.bitmap = bitmap;
                                    cacheItem.drawable = bitmapDrawable;
                                    drawable = bitmapDrawable;
                                }
                                break;
                            case "solid":
                                // A solid colour tints the icon unless it is transparent, in which
                                // case the icon keeps its own colours.
                                if (layer.getColor().getColors()[0] != Color.TRANSPARENT) {
                                    drawable.setTint(layer.getColor().getColors()[0]);
                                }
                                break;
                        }
                    }

                    // Rotating elements are wrapped in a RotateDrawable whose from and to angles
                    // are equal, so the angle is fixed whatever the level; level 10000 is set
                    // anyway.
                    if (layer.getWatchFaceElementType().isRotate()) {
                        Rect bounds1 = new Rect(drawable.getBounds());

                        RotateDrawable rotateDrawable = new RotateDrawable();

                        rotateDrawable.setDrawable(drawable);
                        rotateDrawable.setBounds(bounds1);

                        // The sample text must parse as a fraction of a full turn, else
                        // Float.parseFloat throws: "0.25" gives 90 degrees.
                        float angle = Float.parseFloat(WatchFaceRenderer.getSampleText(textFormatter, layer)) * 360f;

                        rotateDrawable.setFromDegrees(angle);
                        rotateDrawable.setToDegrees(angle);
                        rotateDrawable.setPivotXRelative(true);
                        rotateDrawable.setPivotYRelative(true);
                        rotateDrawable.setPivotX(0.5f);
                        // Relative pivots scale with the drawable's bounds, so the pivot is
                        // horizontally centred and lies below the bottom edge by offset /
                        // previewBounds of the drawn height; for a hand taller than wide the
                        // height equals previewBounds and the pivot is exactly offset pixels
                        // below.
                        rotateDrawable.setPivotY(1.0f + (WatchFaceRenderer.computeShadowOffset(getWidth(), layer) / previewBounds));
                        rotateDrawable.setLevel(10000);

                        drawable = rotateDrawable;
                    }

                    if (!layer.getWatchFaceElementType().isRotate()) {
                        drawable.draw(canvas);
                    } else if ((layer.getTextStyle() & 4) > 0) {
                        Drawable shadowChip = AppCompatResources.getDrawable(getContext(), 2131231574);

                        // The chip takes the last colour of a gradient or the solid colour, unless
                        // that colour is transparent.
                        switch (layer.getColor().getGradient()) {
                            case "linear_vertical":
                            case "linear_horizontal":
                                int shadowColor = layer.getColor().getColors()[layer.getColor().getColors().length - 1];

                                if (shadowColor != Color.TRANSPARENT) {
                                    shadowChip.setTint(shadowColor);
                                }
                                break;
                            case "radial":
                                shadowColor = layer.getColor().getColors()[layer.getColor().getColors().length - 1];

                                if (shadowColor != Color.TRANSPARENT) {
                                    shadowChip.setTint(shadowColor);
                                }
                                break;
                            case "solid":
                                shadowColor = layer.getColor().getColors()[0];

                                if (shadowColor != Color.TRANSPARENT) {
                                    shadowChip.setTint(shadowColor);
                                }
                                break;
                        }
                        // Square chip whose side comes from scaleHandLength applied to the hand's
                        // drawn width, centred on the view.
                        int shadowSize = WatchFaceRenderer.scaleHandLength(layer, drawable.getBounds().width());

                        drawLeft = (getWidth() - shadowSize) / 2f;
                        drawTop = (getHeight() - shadowSize) / 2f;

                        shadowChip.setBounds(Math.round(drawLeft), Math.round(drawTop), Math.round(drawLeft + shadowSize), Math.round(drawTop + shadowSize));

                        drawable.draw(canvas);

                        shadowChip.draw(canvas);
                    } else {
                        drawable.draw(canvas);
                    }

                    // Records the drawn rectangle for the overlay; for a rotating element with a
                    // chip, drawLeft and drawTop now hold the chip's corner, though the overlay
                    // skips rotating elements.
                    cacheItem.clipBounds.set(drawLeft,
                            drawTop,
                            drawLeft + bounds.width(),
                            drawTop + bounds.height());
                }
            }
        }
    }

    /**
     * Clips to the screen shape, draws every element in sorted order, then draws the boundary
     * overlay so guides sit above all content.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Needs both setWatchFace and onSizeChanged to have run, since elements are positioned
        // against the clip and preview size.
        if (model == null || clipPath == null) {
            return;
        }

        canvas.clipPath(clipPath, Region.Op.INTERSECT);

        for (WatchFaceElement2 element : sortedElements) {
            switch (element.getWatchFaceElementType()) {
                // Preview and dial elements are not drawn by this loop.
                case preview:
                case dial:
                    break;
                // Image-backed types go straight to drawElement, which checks visibility itself.
                case hourHand:
                case minuteHand:
                case secondHand:
                case connectionResource:
                case batteryResource:
                case stepResource:
                case stepGoalProgressResource:
                case weatherResource:
                case distanceResource:
                case calorieResource:
                case heartRateResource:
                    drawElement(canvas, element);
                    break;
                default:
                    // Font or sprite-character types are drawn as text only when they actually
                    // have a font or character set; any other element falls back to drawElement
                    // when visible.
                    if ((element.getWatchFaceElementType().isFont() || element.getWatchFaceElementType().isResourceCharacter()) && (element.getFont() != null || element.getResourceCharacter() != null)) {
                        // Text types draw the whole string in one call with the shared cached
                        // paint.
                        if (element.getWatchFaceElementType().isText()) {
                            if (element.isVisible()) {
                                WatchFaceRenderState cacheItem = (WatchFaceRenderState) elementCache.get(element);

                                // Bounds are remeasured only when the look-defining hash changes;
                                // measureElementText also sets up the cached paint used below.
                                if (cacheItem.size != element.computeHashIgnoringPosition()) {
                                    Rect bounds = WatchFaceRenderer.measureElementText(cacheItem.paint, null, textFormatter, model, element, previewSize, layoutHelper);
                                    cacheItem.bounds.set(bounds);
                                    cacheItem.size = element.computeHashIgnoringPosition();
                                }

                                Paint paint = cacheItem.paint;
                                Rect bounds = cacheItem.bounds;

                                final String text = WatchFaceRenderer.getSampleText(textFormatter, element);

                                paint.getTextBounds(text, 0, text.length(), textBounds);

                                float drawLeft = element.getX() * getWidth();
                                float drawTop = WatchFaceRenderer.alignOffset(styleIndex, element.getY(), getWidth(), getHeight());

                                float alignmentOffsetX = 0f;

                                // Alignment bit 0x20 centres the text inside the measured bounds
                                // and bit 0x40 right-aligns it: bounds 120 wide and text 80 wide
                                // give offsets 20 and 40, and neither bit gives 0.
                                if ((element.getTextAlignment() & 0x20) > 0) {
                                    alignmentOffsetX = (bounds.width() - textBounds.width()) / 2f;
                                } else if ((element.getTextAlignment() & 0x40) > 0) {
                                    alignmentOffsetX = bounds.width() - textBounds.width();
                                }

                                Shader shader;

                                switch (element.getColor().getGradient()) {
                                    case "linear_vertical":
                                        // drawTop - bounds.top is the baseline, so this vertical
                                        // gradient runs from the top of the text's ink down to the
                                        // baseline.
                                        shader = new LinearGradient(0,
                                                drawTop - (bounds.top - textBounds.top),
                                                0,
                                                drawTop - bounds.top,
                                                element.getColor().getColors(),
                                                element.getColor().getPositions(),
                                                Shader.TileMode.CLAMP);
                                        paint.setShader(shader);
                                        break;
                                    case "linear_horizontal":
                                        // The horizontal gradient spans just the text's ink width
                                        // at its aligned position.
                                        shader = new LinearGradient(drawLeft + alignmentOffsetX,
                                                0,
                                                drawLeft + alignmentOffsetX + textBounds.width(),
                                                0,
                                                element.getColor().getColors(),
                                                element.getColor().getPositions(),
                                                Shader.TileMode.CLAMP);
                                        paint.setShader(shader);
                                        break;
                                    case "radial":
                                        // Radial centre sits at the text's middle and half its ink
                                        // height above the baseline, with a radius of the smaller
                                        // of half the width and half the height.
                                        shader = new RadialGradient(drawLeft + alignmentOffsetX + (textBounds.width() / 2f),
                                                drawTop - bounds.top + (textBounds.top / 2f),
                                                Math.min(textBounds.width() / 2f, -textBounds.top / 2f),
                                                element.getColor().getColors(),
                                                element.getColor().getPositions(),
                                                Shader.TileMode.CLAMP);
                                        paint.setShader(shader);
                                        break;
                                    case "solid":
                                        // The shader is cleared because the same paint keeps the
                                        // last gradient between frames and it would override the
                                        // colour.
                                        paint.setColor(element.getColor().getColors()[0]);
                                        paint.setShader(null);
                                        break;
                                }

                                // Subtracting textBounds.left puts the ink's left edge at the
                                // aligned x; the baseline is placed so the top of the measured
                                // bounds lands on drawTop.
                                canvas.drawText(text,
                                        drawLeft + alignmentOffsetX - textBounds.left,
                                        drawTop - bounds.top,
                                        paint);

                                cacheItem.clipBounds.set(drawLeft,
                                        drawTop,
                                        drawLeft + bounds.width(),
                                        drawTop + bounds.height());
                            }
                        } else {
                            // Per-character path: each character gets a fixed cell as wide as the
                            // measured bounds, drawn with the font or a sprite frame.
                            if (element.isVisible()) {
                                WatchFaceRenderState cacheItem = (WatchFaceRenderState) elementCache.get(element);

                                if (cacheItem.size != element.computeHashIgnoringPosition()) {
                                    Rect bounds = WatchFaceRenderer.measureElementText(cacheItem.paint, cacheItem.logger, textFormatter, model, element, previewSize, layoutHelper);
                                    cacheItem.bounds.set(bounds);
                                    cacheItem.size = element.computeHashIgnoringPosition();
                                }

                                Rect bounds = cacheItem.bounds;
                                final String text = WatchFaceRenderer.getSampleText(textFormatter, element);

                                float posX = element.getX() * getWidth();
                                float posY = WatchFaceRenderer.alignOffset(styleIndex, element.getY(), getWidth(), getHeight());
                                float alignmentOffsetX = 0f;

                                if ((element.getTextAlignment() & 0x20) > 0) {
                                    // Unlike whole-string text, alignment shifts the whole row of
                                    // cells: with 20 px cells and "123", centring moves left by 30
                                    // and right alignment by 60.
                                    alignmentOffsetX -= bounds.width() * text.length() / 2f;
                                } else if ((element.getTextAlignment() & 0x40) > 0) {
                                    alignmentOffsetX -= bounds.width() * text.length();
                                }

                                float spacing = 0f;
                                float maxTopExtent = 0f;
                                float maxBottomExtent = 0f;

                                for (int i = 0; i < text.length(); i++) {
                                    Paint paint = cacheItem.paint;

                                    final String sub = text.substring(i, i + 1);
                                    final float letterSize = bounds.width();

                                    // Left edge of this cell: i = 2 and 20 px cells give 40. After
                                    // the loop it holds the last cell's offset, which the clip
                                    // rectangle uses.
                                    spacing = letterSize * i;

                                    if (element.getFont() != null) {
                                        paint.getTextBounds(sub, 0, sub.length(), textBounds);

                                        // Unit signs of flagged battery or temperature elements
                                        // are drawn with a copied paint that shrinks 10% per step
                                        // until the glyph fits the cell, so the shared paint keeps
                                        // its size; 40 becomes 36, then 32.4.
                                        if (element.isBatteryOrTemperatureFlagged() && WatchFaceRenderer.UNIT_SIGNS.contains(sub)) {
                                            paint = new Paint(paint);

                                            while (textBounds.width() > bounds.width() || (textBounds.height() > bounds.height())) {
                                                paint.setTextSize(paint.getTextSize() - paint.getTextSize() * 0.1f);
                                                paint.getTextBounds(sub, 0, 1, textBounds);
                                            }

                                            // Widening the measured glyph to the cell width makes
                                            // the centring term in drawText zero for the shrunk
                                            // sign.
                                            textBounds.right = textBounds.left + bounds.width();
                                        }

                                        // With the suffix-only flag set, only unit signs are
                                        // drawn; other characters still take up their cells and
                                        // count toward the extents.
                                        if (!element.isPreviewDrawOnlySuffix() || WatchFaceRenderer.UNIT_SIGNS.contains(sub)) {
                                            Shader shader;

                                            switch (element.getColor().getGradient()) {
                                                case "linear_vertical":
                                                    // Vertical gradient from the cell's top to the
                                                    // baseline.
                                                    float drawTop = posY;

                                                    shader = new LinearGradient(0,
                                                            drawTop,
                                                            0,
                                                            drawTop - bounds.top,
                                                            element.getColor().getColors(),
                                                            element.getColor().getPositions(),
                                                            Shader.TileMode.CLAMP);
                                                    paint.setShader(shader);
                                                    break;
                                                case "radial":
                                                    shader = new RadialGradient(posX + alignmentOffsetX + spacing + (bounds.width() / 2f),
                                                            posY - bounds.top / 2f,
                                                            Math.min(bounds.width() / 2f, -bounds.top / 2f),
                                                            element.getColor().getColors(),
                                                            element.getColor().getPositions(),
                                                            Shader.TileMode.CLAMP);
                                                    paint.setShader(shader);
                                                    break;
                                                case "linear_horizontal":
                                                    shader = new LinearGradient(posX + alignmentOffsetX + spacing,
                                                            0,
                                                            posX + alignmentOffsetX + spacing + bounds.width(),
                                                            0,
                                                            element.getColor().getColors(),
                                                            element.getColor().getPositions(),
                                                            Shader.TileMode.CLAMP);
                                                    paint.setShader(shader);
                                                    break;
                                                case "solid":
                                                    paint.setColor(element.getColor().getColors()[0]);
                                                    paint.setShader(null);
                                                    break;
                                            }

                                            // The glyph's ink is centred horizontally in its cell,
                                            // and the baseline is placed as in whole-string text.
                                            canvas.drawText(sub,
                                                    posX + alignmentOffsetX + spacing - textBounds.left + (bounds.width() - textBounds.width()) / 2f,
                                                    posY - bounds.top,
                                                    paint);
                                        }
                                    } else if (element.getResourceCharacter() != null) {
                                        // Sprite path: the first part of the cached session maps a
                                        // character to a frame index and the second holds the
                                        // frames; this is the session passed to measureElementText
                                        // above.
                                        WatchFaceSession logger = cacheItem.logger;

                                        int spriteIndex = ((SectionGroup) logger.first).indexOfSectionType(sub);

                                        // A character with no index draws nothing, and only bitmap
                                        // frames are drawn below.
                                        Drawable drawable = spriteIndex > -1 ? ((AnimationDrawable) logger.second).getFrame(spriteIndex) : null;

                                        if (drawable instanceof BitmapDrawable) {
                                            final float characterBounds = getWidth() * element.getResourceCharacter().getSize();
                                            final float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();

                                            int drawingWidth
                                                    , drawingHeight;

                                            // Same fitting as in drawElement: a sprite wider than
                                            // tall fills the box width, otherwise it fills the
                                            // height.
                                            if (Float.compare(ratio, 1) >= 0) {
                                                drawingWidth = Math.round(characterBounds);
                                                drawingHeight = Math.round(characterBounds / ratio);
                                            } else {
                                                // image is taller than wide, so fit the height and scale the width
                                                drawingWidth = Math.round(characterBounds * ratio);
                                                drawingHeight = Math.round(characterBounds);
                                            }

                                            // The sprite is centred both ways inside its cell.
                                            int drawLeft = Math.round(posX + alignmentOffsetX + spacing + (bounds.width() - drawingWidth) / 2f);
                                            int drawTop = Math.round(posY + (bounds.height() - drawingHeight) / 2f);

                                            drawable.setBounds(drawLeft, drawTop, drawLeft + drawingWidth, drawTop + drawingHeight);

                                            if (!element.isPreviewDrawOnlySuffix() || WatchFaceRenderer.UNIT_SIGNS.contains(sub)) {
                                                drawable.draw(canvas);
                                            }

                                            // Stores the sprite's height as if it were glyph ink
                                            // above the baseline so the extent tracking below
                                            // treats sprites like font glyphs.
                                            textBounds.top = -drawingHeight;
                                            textBounds.bottom = 0;
                                        }
                                    }

                                    // For numbers-only types, only digits widen the vertical
                                    // extent, so the clip box hugs the digits rather than signs.
                                    if (element.getWatchFaceElementType().isUiOnlyNumbers() && Character.isDigit(sub.charAt(0))) {
                                        maxTopExtent = textBounds.top < maxTopExtent ? textBounds.top : maxTopExtent;
                                        maxBottomExtent = textBounds.bottom > maxBottomExtent ? textBounds.bottom : maxBottomExtent;
                                    }
                                }

                                if (element.getWatchFaceElementType().isUiOnlyNumbers()) {
                                    // Clip box from the tallest digit's top to the lowest bottom:
                                    // posY 100, bounds.top -30, top extent -25 and bottom extent 5
                                    // give top 105 and bottom 135.
                                    cacheItem.clipBounds.set(posX + alignmentOffsetX,
                                            posY + maxTopExtent - bounds.top,
                                            posX + alignmentOffsetX + spacing + bounds.width(),
                                            posY + maxTopExtent - bounds.top + Math.abs(maxTopExtent) + maxBottomExtent);
                                } else {
                                    // Otherwise the box covers the full row of cells at the cell
                                    // height.
                                    cacheItem.clipBounds.set(posX + alignmentOffsetX,
                                            posY,
                                            posX + alignmentOffsetX + spacing + bounds.width(),
                                            posY + bounds.height());
                                }
                            }
                        }
                    } else {
                        if (element.isVisible()) {
                            drawElement(canvas, element);
                        }
                    }
                    break;
            }
        }

        // Overlay pass after all content; rotating elements get no guides, and selection guides
        // take precedence over the object box.
        for (WatchFaceElement2 layer : sortedElements) {
            if (layer != null && layer.isVisible()) {
                WatchFaceRenderState cacheItem = (WatchFaceRenderState) elementCache.get(layer);

                if (!layer.getWatchFaceElementType().isRotate()) {
                    if (selectionBoundaries && selectedElements != null && selectedElements.getValue().contains(layer)) {
                        // Four lines through the edges of the element's rectangle, each running
                        // across the whole canvas.
                        boundsPath.reset();
                        boundsPath.moveTo(cacheItem.clipBounds.left, 0);
                        boundsPath.lineTo(cacheItem.clipBounds.left, canvas.getHeight());
                        boundsPath.moveTo(cacheItem.clipBounds.right, 0);
                        boundsPath.lineTo(cacheItem.clipBounds.right, canvas.getHeight());
                        boundsPath.moveTo(0, cacheItem.clipBounds.top);
                        boundsPath.lineTo(canvas.getWidth(), cacheItem.clipBounds.top);
                        boundsPath.moveTo(0, cacheItem.clipBounds.bottom);
                        boundsPath.lineTo(canvas.getWidth(), cacheItem.clipBounds.bottom);
                        canvas.drawPath(boundsPath, selectionBoundaryPaint);
                    } else if (objectBoundaries) {
                        canvas.drawRect(cacheItem.clipBounds, objectBoundaryPaint);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds everything that depends on size: preview size, clip path and the element cache.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        previewSize = new Size(getWidth(), getHeight());

        clipPath = new Path();

        // Radius from the screen settings and view size; it is the circle radius for round screens
        // and the corner radius for rectangles.
        final float cornerRadius = WatchFaceRenderer.computeCornerRadius(shapeConfig, new Size(getWidth(), getHeight()));

        switch (shapeConfig.getScreenShape()) {
            case square:
                clipPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                break;
            case round:
                // Circle radius rounds up and rectangle corners round down.
                clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, (float) Math.ceil(cornerRadius), Path.Direction.CW);
                break;
            case rectangle:
                clipPath.addRoundRect(0, 0, getWidth(), getHeight(), (float) Math.floor(cornerRadius), (float) Math.floor(cornerRadius), Path.Direction.CW);
                break;
        }

        // Cached bounds and drawables were sized for the old preview, so the cache is cleared and
        // rebuilt; with no model yet, setWatchFace builds it later.
        if (model != null) {
            elementCache.clear();
            rebuildCache(model);
        }
    }

    /**
     * The gesture detector gets the event first; the superclass handles it only if there is no
     * detector or the detector did not consume it, and true is returned when either one did.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((gestureDetector == null || !gestureDetector.onTouchEvent(event)) && !super.onTouchEvent(event)) {
            return false;
        }

        return true;
    }

    /**
     * Stores the flag, recolours both boundary paints when turning it on and redraws; turning it
     * off leaves the colours as they were.
     */
    public void setObjectBoundaries(boolean objectBoundaries) {
        this.objectBoundaries = objectBoundaries;

        setPaintBoundaries(objectBoundaries);

        invalidate();
    }

    /**
     * Same as setObjectBoundaries, for the selection guides.
     */
    public void setSelectionBoundaries(boolean selectionBoundaries) {
        this.selectionBoundaries = selectionBoundaries;

        setPaintBoundaries(selectionBoundaries);

        invalidate();
    }
}
