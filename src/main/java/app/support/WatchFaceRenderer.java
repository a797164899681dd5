/*
 * Turns a watch-face model into drawables and encoded pixel frames, and loads, creates and manages
 * the files behind it. readWatchFaceModel unpacks a zip holding one JSON entry and resource bytes
 * into a WatchFaceModel, then fills gaps from createDefaultWatchFace. buildDialDrawable,
 * buildElementDrawable and buildFrameAnimation turn the model's bitmaps into drawables.
 * renderElement measures an element with measureElementText or computeImageBounds, draws each
 * frame into a bitmap and packs the frames into one byte array through appendBitmapPixels. Screen
 * shape and size, the metrics calculator, the app context and the error reporter come from the
 * WatchFaceSession singleton, so it must be ready before most methods run.
 */
package app.support;

import app.drawable.RoundedDrawable;
import app.file.FileType;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import app.support.WatchFaceSession;
import app.support.StreamUtils;
import util.Strings;
import app.watch.StringDecoder;
import app.support.FileUtils;
import app.watch.AppComponent;
import com.google.common.primitives.Bytes;
import app.watch.ErrorReporter;
import app.watch.MetricsCalculator;
import app.watch.SettingsViewModel;
import app.chart.label.ElementPreview;
import app.chart.label.ElementType;
import app.chart.label.FontFace;
import app.chart.label.FontSpec;
import app.chart.label.ImageResource;
import app.chart.label.ResourceDirectory;
import app.chart.label.ResourceLabel;
import app.chart.label.ScreenShape;
import app.chart.label.SectionGroup;
import app.chart.label.SheetAnimator;
import app.chart.label.WatchFaceElement2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.cOM1_2;
import androidx.core.graphics.drawable.DrawableKt;

import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditPreviewView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Every member is static and no constructor is declared, so the class is used only through its
 * static methods and is never instantiated itself.
 */
public abstract class WatchFaceRenderer {
    /**
     * Lowercased under Locale.ENGLISH so the text is the same on devices whose default locale
     * changes letter-case rules, such as the Turkish dotted and dotless i. This dotted form ends
     * zip entry names, frame paths and icon resource names. The lookups in buildFramePath,
     * getFramePath, resolveIconResourceId and readWatchFaceModel only match when every one of them
     * uses this same string.
     */
    public static final String   DOT_FILE_EXTENSION = "." + FileType.IMAGE.extension.toLowerCase(Locale.ENGLISH);
    public static final String   SECONDARY_DOT_FILE_EXTENSION = "." + FileType.SECONDARY.extension.toLowerCase(Locale.ENGLISH);
    /**
     * Undotted form of the same extension. It is used for PREVIEW_FILE_NAME and by
     * deleteCachedFile, which appends it after the dot that its path cut leaves in place.
     */
    public static final String   FILE_EXTENSION     = FileType.IMAGE.extension.toLowerCase(Locale.ENGLISH);
    public static final String   FONT_DOT_FILE_EXTENSION = "." + FileType.FONT.extension.toLowerCase(Locale.ENGLISH);
    /**
     * createFontTempFile creates this directory under the external cache directory, if it is
     * missing, before any font bytes are written.
     */
    public static final String   FONT_DIRECTORY     = cOM1_2.super_(new StringBuilder(), File.separator, "font", File.separator);
    public static final String   TEMP_DIRECTORY     = Strings.concat("temp", File.separator);
    /**
     * When buildDialDrawable fills a solid dial, a colour equal to this value, or a fully
     * transparent 0, is replaced by plain black.
     */
    public static final int      BACKGROUND_COLOR   = Color.parseColor("#050505");

    /**
     * Drawable resource ids used only in createDefaultWatchFace. createFrameInfo reads each one to
     * count its frames, and buildIconResourceName stores its entry name in the model.
     * resolveIconResourceId later finds the drawable again by that name, not by these numbers.
     */
    public static final int HOUR_HAND_ICON_ID   = 2131231575;
    public static final int MINUTE_HAND_ICON_ID = 2131231580;
    public static final int SECOND_HAND_ICON_ID = 2131231585;
    public static final int BATTERY_ICON_ID     = 2131231523;
    public static final int CONNECTION_ICON_ID  = 2131231526;
    public static final int WEATHER_ICON_ID     = 2131231534;
    public static final int STEP_ICON_ID        = 2131231653;
    public static final int STEP_GOAL_ICON_ID   = 2131231528;
    public static final int CALORIE_ICON_ID     = 2131231545;
    public static final int DISTANCE_ICON_ID    = 2131231569;
    public static final int HEART_RATE_ICON_ID  = 2131231590;


    /**
     * readWatchFaceModel skips the zip entry with this name, so preview image bytes are never
     * added to the model's resources.
     */
    public static final String PREVIEW_FILE_NAME = Strings.concat("preview.", FILE_EXTENSION);

    public static final Size SMALL_PREVIEW_SIZE  = new Size(720, 720);
    /**
     * Base size for getPreviewSize, and so for the dial bitmap that buildDialDrawable fills. Only
     * its width is rescaled, and only for the single shape case that getPreviewSize handles.
     */
    public static final Size MEDIUM_PREVIEW_SIZE = new Size(1080, 1080);
    public static final Size LARGE_PREVIEW_SIZE  = new Size(1080, 1080);

    /**
     * getElementTexts returns these arrays themselves, not copies. A caller that writes into the
     * returned array changes it for every later call.
     */
    public static final String[] TIME_SEPARATOR_TEXTS   = {":"};
    public static final String[] BATTERY_SIGN_TEXTS     = {"%"};
    /**
     * The static block below fills this set with the two sign strings, once, when the class is
     * initialized.
     */
    public static final HashSet  UNIT_SIGNS = FileUtils.newHashSet(2);

    static {
        Collections.addAll(UNIT_SIGNS, "%", "°");
    }

    /**
     * Builds the path of one character frame inside the model's resources. A str that does not yet
     * start with the resourceCharacter directory name is wrapped as that directory name, str and
     * File.separator. A str that already starts with it is used unchanged, so it must already end
     * with a separator. The frame name and DOT_FILE_EXTENSION are then appended.
     * buildFrameAnimation passes this path to watchFaceModel.getBitmap for each section type.
     */
    public static String buildFramePath(String str, ResourceLabel elementFrame) {
        return cOM1_2.package_((str.startsWith(ResourceDirectory.resourceCharacter.getDirectoryName()) ? str : ResourceDirectory.resourceCharacter.getDirectoryName() + str + File.separator)).append(elementFrame.name()).append(DOT_FILE_EXTENSION).toString();
    }

    /**
     * Measures the box that every frame of a font or character element is drawn into. Top is 0 or
     * negative, meaning above the baseline, and renderElement draws at y = -top inside a bitmap of
     * the box's width and height. Two side effects carry over into renderElement: the paint keeps
     * the typeface and size set here, and for character elements watchFaceSession.first and second
     * receive the SectionGroup and AnimationDrawable used later to find each character's frame.
     */
    public static Rect measureElementText(Paint paint, WatchFaceSession watchFaceSession,
                                          com.google.android.material.datepicker.prN_2 strings, WatchFaceModel watchFaceModel,
                                          WatchFaceElement2 watchFaceElement, Size size, MetricsCalculator metricsCalculator) {
        if (watchFaceElement.getFont() != null) {
            paint.setTypeface(loadTypeface(watchFaceElement.getFont().getFamily(), watchFaceModel.getResource(watchFaceElement.getFont().getFamily())));
            // Text size is a fraction of the screen width. A font size of 0.2 on a 454 px wide
            // screen gives 90.8 px.
            paint.setTextSize(watchFaceElement.getFont().getSize() * size.getWidth());
        }
        Rect rect = null;
        String[] texts;
        // Every named case rebuilds the element's label from the metrics calculator, swaps its
        // comma for strings.public_ and passes it through StringDecoder.toCharStrings. Battery and
        // temperature also turn their sign into a space, whatever the element's flag, and the year
        // and date separators append strings.native_. The default case measures exactly the
        // strings that getElementTexts returns.
        switch (watchFaceElement.getWatchFaceElementType()) {
            case battery:
                texts = StringDecoder.toCharStrings(metricsCalculator.getElementLabel(watchFaceElement.getWatchFaceElementType()).replace(",", (String) strings.public_).replace("%", " "));
                break;
            case weatherTemperature:
                texts = StringDecoder.toCharStrings(metricsCalculator.getElementLabel(watchFaceElement.getWatchFaceElementType()).replace(",", (String) strings.public_).replace("°", " "));
                break;
            case timeSeparator:
                texts = StringDecoder.toCharStrings(metricsCalculator.getElementLabel(watchFaceElement.getWatchFaceElementType()).replace(",", (String) strings.public_));
                break;
            case yearSeparator:
                texts = StringDecoder.toCharStrings(metricsCalculator.getElementLabel(watchFaceElement.getWatchFaceElementType()).replace(",", (String) strings.public_) + ((String) strings.native_));
                break;
            case dateSeparator:
                texts = StringDecoder.toCharStrings(metricsCalculator.getElementLabel(watchFaceElement.getWatchFaceElementType()).replace(",", (String) strings.public_) + ((String) strings.native_));
                break;
            case hour:
            case minute:
            case second:
            case year:
            case month:
            case day:
            case step:
            case calorie:
            case distance:
            case heartRate:
                texts = StringDecoder.toCharStrings(metricsCalculator.getElementLabel(watchFaceElement.getWatchFaceElementType()).replace(",", (String) strings.public_));
                break;
            default:
                texts = getElementTexts(strings, watchFaceElement, metricsCalculator);
                break;
        }
        // Types that do not report isText are measured per character. The box takes the highest
        // top, the lowest bottom and the width of the widest single character, not the width of
        // the joined string.
        if (!watchFaceElement.getWatchFaceElementType().isText()) {
            // bounds of the joined text, measured character by character
            String joined = "";
            for (String text : texts) {
                joined = cOM1_2.switch_(joined, text);
            }
            rect = new Rect();
            int top;
            int bottom;
            int right;
            if (watchFaceElement.getFont() != null) {
                // The bounds of the joined string seed top and bottom, and the loop only widens
                // them. Example: if '1' spans top -70, bottom 0, width 30 and '2' spans top -72,
                // bottom 1, width 40, the result is (0, -72, 40, 1): 40 wide and 73 tall.
                paint.getTextBounds(joined, 0, joined.length(), rect);
                int height = rect.height();
                top = rect.top;
                bottom = rect.bottom;
                right = 0;
                for (int i = 0; i < joined.length(); i++) {
                    String character = joined.substring(i, i + 1);
                    paint.getTextBounds(character, 0, character.length(), rect);
                    if (rect.height() > height) {
                        height = rect.height();
                    }
                    if (rect.top < top) {
                        top = rect.top;
                    }
                    if (rect.width() > right) {
                        right = rect.width();
                    }
                    if (rect.bottom > bottom) {
                        bottom = rect.bottom;
                    }
                }
            } else if (watchFaceElement.getResourceCharacter() != null) {
                // The frame animation is rebuilt from the model and copied into the caller's
                // session pair. renderElement later reads that same pair to find each character's
                // frame, so both steps must share one session object.
                WatchFaceSession e = buildFrameAnimation(WatchFaceSession.getApp(), watchFaceModel, watchFaceElement.getResourceCharacter().getResource(), watchFaceElement.getWatchFaceElementType().getSection());
                watchFaceSession.first = (SectionGroup) e.first;
                watchFaceSession.second = (AnimationDrawable) e.second;
                // Each character frame is fitted into a square whose side is the character size
                // times the screen width, keeping the frame's aspect ratio.
                float width = size.getWidth() * watchFaceElement.getResourceCharacter().getSize();
                top = 0;
                int minTop = 0;
                right = 0;
                for (int i4 = 0; i4 < joined.length(); i4++) {
                    String substring = joined.substring(i4, i4 + 1);
                    int indexOfSectionType = ((SectionGroup) watchFaceSession.first).indexOfSectionType(substring);
                    if (indexOfSectionType > -1) {
                        Drawable frame = ((AnimationDrawable) watchFaceSession.second).getFrame(indexOfSectionType);
                        if (frame instanceof BitmapDrawable) {
                            // Example: with a side of 100, a 50x100 frame has aspect 0.5, so it
                            // becomes 50 wide and 100 tall and its bounds become (0, -100, 50, 0).
                            // A 200x100 frame becomes 100 wide and 50 tall.
                            float intrinsicWidth = (float) frame.getIntrinsicWidth() / frame.getIntrinsicHeight();
                            int round;
                            int round2;
                            if (Float.compare(intrinsicWidth, 1.0f) >= 0) {
                                round = Math.round(width);
                                round2 = Math.round(width / intrinsicWidth);
                            } else {
                                round = Math.round(intrinsicWidth * width);
                                round2 = Math.round(width);
                            }
                            int frameTop = round2 * -1;
                            // These bounds only serve the measurement. renderElement sets the same
                            // frame drawable's bounds again, centred in the box, before it draws.
                            frame.setBounds(0, frameTop, round, 0);
                            if (round > right) {
                                right = round;
                            }
                            if (frameTop < minTop) {
                                top = frameTop;
                                minTop = top;
                            }
                        }
                    }
                }
                // Character boxes sit entirely above the baseline, so bottom is 0 and the height
                // equals the tallest fitted frame.
                bottom = 0;
            } else {
                top = 0;
                bottom = 0;
                right = 0;
            }
            rect.set(0, top, right, bottom);
            return rect;
        }
        // Text types use the font metrics as a floor: the line height starts at ceil(descent) -
        // floor(ascent), and each string can only enlarge it. Example: ascent -37.5 and descent
        // 9.2 give height 10 + 38 = 48 and top -38. A widest string of 120 px then yields (0, -38,
        // 120, 10), unless some string reaches higher.
        Paint.FontMetrics metrics = paint.getFontMetrics();
        rect = new Rect();
        int ceil = (int) (Math.ceil(metrics.descent) - Math.floor(metrics.ascent));
        float top = (int) Math.floor(metrics.ascent);
        int i = 0;
        for (String str : texts) {
            paint.getTextBounds(str, 0, str.length(), rect);
            if (rect.height() > ceil) {
                ceil = rect.height();
            }
            float textTop = rect.top;
            if (textTop < top) {
                top = textTop;
            }
            if (rect.width() > i) {
                i = rect.width();
            }
        }
        double topValue = top;
        // Bottom is top plus the height found, not the lowest glyph bottom, so the box height is
        // exactly the value computed in the loop.
        rect.set(0, (int) Math.floor(topValue), i, ceil + (int) Math.floor(topValue));
        return rect;
    }

    /**
     * Encodes a bitmap's ARGB pixels with the AppComponent pixel encoder directly into the
     * buffer's backing array, starting at the buffer's current position, then moves the position
     * past the output. The buffer must have an accessible array, as ByteBuffer.allocate gives, and
     * enough room after its position. The last argument goes to the encoder unchanged;
     * renderElement passes the colour it received or took from findDominantColor.
     */
    public static void appendBitmapPixels(ByteBuffer byteBuffer, Bitmap bitmap, boolean z, int i) {
        int[] iArr = new int[(bitmap.getHeight() * bitmap.getWidth())];
        bitmap.getPixels(iArr, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int position = byteBuffer.position();
        ((AppComponent) WatchFaceSession.getErrorReporter()).pixelEncoder.get().call(2, iArr, byteBuffer.array(), position, z, !z, i);
        // The position moves by 3 bytes per pixel when z is true and 2 when false. Example: a
        // 40x73 bitmap with z false moves it by 5840 bytes. renderElement reserves 4 bytes per
        // pixel per frame and copies out only up to the final position, so the unused room is
        // dropped.
        int width = z ? bitmap.getWidth() * bitmap.getHeight() * 3 : bitmap.getWidth() * bitmap.getHeight() * 2;
        byteBuffer.position(position + width);
    }

    /**
     * Counts the frames of a drawable resource: a vector drawable counts as one frame, an
     * animation list as its number of frames. Any other drawable type gives null, and
     * createDefaultWatchFace then adds that element without an icon.
     */
    public static SheetAnimator createFrameInfo(Context context, int i) {
        SheetAnimator imageInfo;
        Drawable e = AppCompatResources.getDrawable(context, i);
        if (e instanceof VectorDrawable) {
            imageInfo = new SheetAnimator(1);
        } else {
            imageInfo = e instanceof AnimationDrawable ? new SheetAnimator(((AnimationDrawable) e).getNumberOfFrames()) : null;
        }
        return imageInfo;
    }

    /**
     * Decodes an image picked through a content URI, crops and shrinks it, and returns it as PNG
     * bytes in a single-frame SheetAnimator. It returns null when the query gives no cursor, the
     * cursor has no first row, the file is too large, or any step throws; a thrown exception is
     * logged first. The finally block closes the cursor, and try-with-resources closes the
     * descriptor and the byte stream.
     */
    public static SheetAnimator loadImageFromUri(Context context, Uri uri, boolean z, Size size) {
        Cursor query = context.getContentResolver().query(uri, null, null, null, null, null);
        SheetAnimator imageInfo;
        try {
            try (ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                 ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(32768)) {
                if (query != null) {
                    // The size limit is 15728640 bytes (15 MiB). getStatSize reports -1 for a
                    // descriptor whose size is unknown, and -1 passes this check.
                    if (query.moveToFirst() && parcelFileDescriptor.getStatSize() < 15728640L) {
                        // decodeFileDescriptor returns null for data it cannot decode. The
                        // getWidth calls below then throw, and the catch turns that into a logged
                        // null result.
                        Bitmap decodeFileDescriptor = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                        Bitmap squared;
                        // With z set, the image is first cropped to the screen's shape and then
                        // limited to size. Without z, only its size is limited, keeping its
                        // aspect.
                        if (z) {
                            SettingsViewModel settingViewModel = WatchFaceSession.getInstance().getSettingsViewModel();
                            switch (settingViewModel.getScreenShape()) {
                                case rectangle:
                                    // A rectangular screen crops only when neither side already
                                    // matches the screen and the image is not square. Example with
                                    // a 400x500 screen, ratio 0.8: a 1000x2000 image keeps its
                                    // width and is cut to round(1000 / 0.8) = 1250 rows starting
                                    // at row 375. A 2000x1000 image is cut to round(1000 * 0.8) =
                                    // 800 columns starting at column 600.
                                    if (decodeFileDescriptor.getWidth() != settingViewModel.getScreenSize().getWidth()
                                            && decodeFileDescriptor.getHeight() != settingViewModel.getScreenSize().getHeight()
                                            && decodeFileDescriptor.getWidth() != decodeFileDescriptor.getHeight()) {
                                        float width = (float) settingViewModel.getScreenSize().getWidth() / settingViewModel.getScreenSize().getHeight();
                                        Bitmap createBitmap;
                                        if (decodeFileDescriptor.getWidth() <= decodeFileDescriptor.getHeight()) {
                                            // A portrait or square image whose width-to-height
                                            // ratio already reaches the screen's ratio is kept
                                            // whole. The break leaves the switch with that image.
                                            if (Float.compare(width, (float) decodeFileDescriptor.getWidth() / decodeFileDescriptor.getHeight()) <= 0) {
                                                squared = decodeFileDescriptor;
                                                break;
                                            }
                                            int croppedHeight = Math.round(decodeFileDescriptor.getWidth() / width);
                                            createBitmap = Bitmap.createBitmap(decodeFileDescriptor, 0, (decodeFileDescriptor.getHeight() - croppedHeight) / 2, decodeFileDescriptor.getWidth(), croppedHeight);
                                            decodeFileDescriptor.recycle();
                                        } else {
                                            int croppedWidth = Math.round(decodeFileDescriptor.getHeight() * width);
                                            createBitmap = Bitmap.createBitmap(decodeFileDescriptor, (decodeFileDescriptor.getWidth() - croppedWidth) / 2, 0, croppedWidth, decodeFileDescriptor.getHeight());
                                            decodeFileDescriptor.recycle();
                                        }
                                        decodeFileDescriptor = createBitmap;
                                    }
                                    squared = decodeFileDescriptor;
                                    break;
                                default:
                                    // Any other shape takes the centred square of the shorter
                                    // side. Example: 1000x2000 keeps the full width and rows 500
                                    // to 1499, giving a 1000x1000 square.
                                    if (decodeFileDescriptor.getWidth() != decodeFileDescriptor.getHeight()) {
                                        if (decodeFileDescriptor.getWidth() <= decodeFileDescriptor.getHeight()) {
                                            squared = Bitmap.createBitmap(decodeFileDescriptor, 0, (decodeFileDescriptor.getHeight() - decodeFileDescriptor.getWidth()) / 2, decodeFileDescriptor.getWidth(), decodeFileDescriptor.getWidth());
                                        } else {
                                            squared = Bitmap.createBitmap(decodeFileDescriptor, (decodeFileDescriptor.getWidth() - decodeFileDescriptor.getHeight()) / 2, 0, decodeFileDescriptor.getHeight(), decodeFileDescriptor.getHeight());
                                        }
                                        decodeFileDescriptor.recycle();
                                        break;
                                    }
                                    squared = decodeFileDescriptor;
                                    break;
                            }
                            // After cropping, a result larger than size in either dimension is
                            // scaled on each axis separately so it ends exactly at size. A result
                            // within size is kept at its own size.
                            if (squared.getWidth() > size.getWidth() || squared.getHeight() > size.getHeight()) {
                                float width2 = (float) size.getWidth() / squared.getWidth();
                                float height = (float) size.getHeight() / squared.getHeight();
                                Matrix matrix = new Matrix();
                                matrix.postScale(width2, height);
                                decodeFileDescriptor = Bitmap.createBitmap(squared, 0, 0, squared.getWidth(), squared.getHeight(), matrix, true);
                                squared.recycle();
                            } else {
                                decodeFileDescriptor = squared;
                            }
                        } else if (decodeFileDescriptor.getWidth() > size.getWidth() || decodeFileDescriptor.getHeight() > size.getHeight()) {
                            // Without z, the scale is the smaller of the two ratios, so the whole
                            // image fits inside size with its aspect kept. Example: 3000x2000 into
                            // 1080x1080 scales by 0.36 to 1080x720.
                            float width3 = (float) size.getWidth() / decodeFileDescriptor.getWidth();
                            float min = Math.min((float) size.getHeight() / decodeFileDescriptor.getHeight(), width3);
                            Matrix matrix2 = new Matrix();
                            matrix2.postScale(min, min);
                            Bitmap createBitmap5 = Bitmap.createBitmap(decodeFileDescriptor, 0, 0, decodeFileDescriptor.getWidth(), decodeFileDescriptor.getHeight(), matrix2, true);
                            decodeFileDescriptor.recycle();
                            decodeFileDescriptor = createBitmap5;
                        }
                        // PNG is lossless, so the quality value of 100 does not change the output.
                        // SheetAnimator receives the final pixel size and these bytes as one
                        // frame.
                        decodeFileDescriptor.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        imageInfo = new SheetAnimator(new Size(decodeFileDescriptor.getWidth(), decodeFileDescriptor.getHeight()), 1, byteArrayOutputStream.toByteArray());
                        decodeFileDescriptor.recycle();
                    } else {
                        imageInfo = null;
                    }
                } else {
                    imageInfo = null;
                }
            } catch (Exception e) {
                ((AppComponent) WatchFaceSession.getErrorReporter()).logError("WatchFaceManager", e);
                return null;
            }
        } finally {
            if (query != null && !query.isClosed()) {
                query.close();
            }
        }
        return imageInfo;
    }

    /**
     * Loads the packaged drawable named by the element's icon resource and styles it through the
     * metrics calculator. Returns null when the element has no icon or no drawable has that name,
     * since getIdentifier then gives 0.
     */
    public static Drawable loadIconDrawable(Context context, SettingsViewModel settingsViewModel, WatchFaceElement2 watchFaceElement) {
        int resolveIconResourceId = resolveIconResourceId(context, watchFaceElement);
        if (resolveIconResourceId == 0) {
            return null;
        }
        return settingsViewModel.getMetricsCalculator().applyElementStyle(watchFaceElement.getWatchFaceElementType(), AppCompatResources.getDrawable(context, resolveIconResourceId));
    }

    /**
     * The cached preview of a watch-face file: the same path with its extension replaced by the
     * given one, as deleteCachedFile removes it.
     */
    public static File getPreviewFile(File file, String extension) {
        // Only the extension's characters are cut, so the dot stays and extension must be given
        // without one. Example: "/faces/a.x" with "png" gives "/faces/a.png".
        return new File(cOM1_2.package_(file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - FileUtils.getExtension(file.getName()).length())).append(extension).toString());
    }

    /**
     * Renames a watch-face file within its folder, keeping its extension ("Old.tbwf" with "New"
     * becomes "New.tbwf"); returns the file under its new name.
     */
    public static File rename(File file, String name) {
        String extension = FileUtils.getExtension(file.getName());
        File renamed = new File(file.getParentFile(), extension.isEmpty() ? name : name + "." + extension);
        // The boolean from renameTo is not checked. The returned File names the new path whether
        // or not the rename took place.
        file.renameTo(renamed);
        return renamed;
    }

    /**
     * Deletes the cached preview file beside a watch-face file, if one exists. A failed delete is
     * not reported.
     */
    public static void deleteCachedFile(File file) {
        File file2 = new File(cOM1_2.package_(file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - FileUtils.getExtension(file.getName()).length())).append(FILE_EXTENSION).toString());
        if (file2.exists()) {
            file2.delete();
        }
    }

    public static String getSampleText(com.google.android.material.datepicker.prN_2 strings, WatchFaceElement2 watchFaceElement) {
        // the cases are ElementType ordinals
        switch (watchFaceElement.getWatchFaceElementType().ordinal()) {
            // Three cases return fixed fractions in their Float.toString form, for example
            // "0.875".
            case 6:
                return Float.toString(0.875f);
            case 7:
                return Float.toString(0.125f);
            case 8:
                return Float.toString(0.5f);
            case 16:
                // When isBatteryOrTemperatureFlagged is true, the sample keeps its "%" or "°"
                // sign; otherwise only the digits are returned.
                return watchFaceElement.isBatteryOrTemperatureFlagged() ? "100%" : "100";
            case 19:
                return watchFaceElement.isBatteryOrTemperatureFlagged() ? "-10°" : "-10";
            case 3:
                return ":";
            case 10:
                return (String) strings.native_;
            case 12:
                return (String) strings.native_;
            case 2:
                return "20";
            case 4:
                return "42";
            case 5:
                return "35";
            case 9:
                return (String) strings.catch_;
            case 11:
                return "11";
            case 13:
                return "26";
            case 22:
                return "12345";
            case 25:
                return "6789";
            case 27:
                // The comma is swapped for strings.public_, the same substitution this class
                // applies to live labels.
                return "19,87".replace(",", (String) strings.public_);
            case 29:
                return "106";
            // Chooses a day-name array by style flag, testing 4, then 1, then 2, and falling back
            // to const_, then returns its shortest entry. Because the comparison is strict, the
            // earlier entry wins a tie. Example: {"Mon", "Tu", "We"} gives "Tu".
            case 14: {
                int styleFlags = watchFaceElement.getStyleFlags();
                String[] strArr = (styleFlags & 4) > 0 ? (String[]) strings.class_ : (styleFlags & 1) > 0 ? (String[]) strings.const_ : (styleFlags & 2) > 0 ? (String[]) strings.final_ : (String[]) strings.const_;
                int i = 0;
                int length = strArr[0].length();
                for (int i2 = 1; i2 < strArr.length; i2++) {
                    if (strArr[i2].length() < length) {
                        length = strArr[i2].length();
                        i = i2;
                    }
                }
                return strArr[i];
            }
            case 17:
                return "%";
            // With property bit 1 set, the sign comes from strings.return_, or from
            // strings.static_ when a character resource is attached. Otherwise it is "°".
            // getElementTexts makes the same choice.
            case 20:
                return (watchFaceElement.getProperties() & 1) > 0
                        ? watchFaceElement.getResourceCharacter() == null ? (String) strings.return_ : (String) strings.static_
                        : "°";
            // Types without a sample give null.
            default:
                return null;
        }
    }

    /**
     * Returns the box that fits every frame of an icon or image element, anchored like the
     * character boxes. Left and bottom are 0, right is the widest fitted frame and top is minus
     * the tallest. Each frame is fitted into a square whose side is the resource size times the
     * screen width, keeping its aspect. Frames that are neither bitmaps nor vectors add nothing,
     * and other element types get an empty box.
     */
    public static Rect computeImageBounds(WatchFaceElement2 watchFaceElement, Size size, Drawable drawable) {
        int i = 0;
        int i2 = 0;
        Rect rect = new Rect();
        if (watchFaceElement.getWatchFaceElementType().isResourceIcon() || watchFaceElement.getWatchFaceElementType().isResourceImage()) {
            ImageResource resourceIcon = watchFaceElement.getResourceIcon() != null ? watchFaceElement.getResourceIcon() : watchFaceElement.getResourceImage();
            if (resourceIcon != null) {
                boolean z = drawable instanceof AnimationDrawable;
                int numberOfFrames = z ? ((AnimationDrawable) drawable).getNumberOfFrames() : 1;
                for (int i3 = 0; i3 < numberOfFrames; i3++) {
                    Drawable drawable2;
                    if (z) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                        // selectDrawable changes the animation's current frame, and the last frame
                        // stays selected on return. renderElement selects its own frames
                        // afterwards.
                        animationDrawable.selectDrawable(i3);
                        drawable2 = animationDrawable.getCurrent();
                    } else {
                        drawable2 = drawable;
                    }
                    if ((drawable2 instanceof BitmapDrawable) || (drawable2 instanceof VectorDrawable)) {
                        // Example: size 0.07 on a 454 px screen gives a side of 31.78. A 20x40
                        // frame has aspect 0.5, so it becomes 16 wide and 32 tall, and the box is
                        // (0, -32, 16, 0).
                        float width = resourceIcon.getSize() * size.getWidth();
                        float intrinsicWidth = (float) drawable2.getIntrinsicWidth() / drawable2.getIntrinsicHeight();
                        int round = Float.compare(intrinsicWidth, 1.0f) >= 0 ? Math.round(width) : Math.round(intrinsicWidth * width);
                        int round2 = (Float.compare(intrinsicWidth, 1.0f) >= 0 ? Math.round(width / intrinsicWidth) : Math.round(width)) * -1;
                        if (round > i) {
                            i = round;
                        }
                        if (round2 < i2) {
                            i2 = round2;
                        }
                    }
                }
            }
        }
        rect.set(0, i2, i, 0);
        return rect;
    }

    /**
     * Gives the side of the square drawable that renderElement draws over a hand, as a share of
     * the hand's width. The hour hand gets 95%, the minute hand 75%, the second hand 55%, and
     * other types the full width. Example: a 20 px wide second hand gets round(11.0) = 11.
     */
    public static int scaleHandLength(WatchFaceElement2 watchFaceElement, int i) {
        switch (watchFaceElement.getWatchFaceElementType()) {
            case hourHand:
                return (int) Math.round(((double) i) * 0.95d);
            case minuteHand:
                return (int) Math.round(((double) i) * 0.75d);
            case secondHand:
                return (int) Math.round(((double) i) * 0.55d);
            default:
                return i;
        }
    }

    /**
     * Builds the dial background. If the dial type reports isText and its image bitmap exists,
     * drawScaledBitmap scales that image into a bitmap with the screen's aspect, and the result is
     * returned without further shaping. Otherwise a bitmap of getPreviewSize is filled from the
     * dial colour, or black for other types, and shaped for the screen. The dial entry is read
     * without a null check, so the model must contain one; readWatchFaceModel and
     * createDefaultWatchFace both add it.
     */
    public static Drawable buildDialDrawable(Context context, WatchFaceModel watchFaceModel) {
        Bitmap bitmap;
        Bitmap dialBitmap;
        Drawable drawable;
        WatchFaceElement2 watchFaceElement = watchFaceModel.getElements().get(ElementType.dial);
        ImageResource resourceImage = watchFaceElement.getResourceImage();
        SettingsViewModel settingViewModel = WatchFaceSession.getInstance().getSettingsViewModel();
        ScreenShape screenShape = settingViewModel.getScreenShape();
        Size screenSize = settingViewModel.getScreenSize();
        if (watchFaceElement.getWatchFaceElementType().isText() && resourceImage != null && (bitmap = watchFaceModel.getBitmap(resourceImage.getResource())) != null) {
            float width = (float) screenSize.getWidth() / screenSize.getHeight();
            // The height follows the screen ratio. Example: a 1000 px wide image on a 400x500
            // screen gives a 1000x1250 target.
            dialBitmap = Bitmap.createBitmap(bitmap.getWidth(), (int) (bitmap.getWidth() / width), Bitmap.Config.ARGB_8888);
            drawScaledBitmap(watchFaceElement, settingViewModel, bitmap, dialBitmap);
            drawable = new BitmapDrawable(context.getResources(), dialBitmap);
        } else {
            drawable = null;
            dialBitmap = null;
        }
        if (dialBitmap == null) {
            Size previewSize = getPreviewSize(WatchFaceSession.getInstance().getSettingsViewModel());
            Bitmap createBitmap = Bitmap.createBitmap(previewSize.getWidth(), previewSize.getHeight(), Bitmap.Config.ARGB_8888);
            if (watchFaceElement.getWatchFaceElementType().isText()) {
                // A gradient name other than the four handled here leaves the bitmap transparent.
                switch (watchFaceElement.getColor().getGradient()) {
                    case "linear_horizontal": {
                        Canvas canvas = new Canvas(createBitmap);
                        Paint textPaint = createTextPaint();
                        textPaint.setShader(new LinearGradient(0.0f, 0.0f, (float) createBitmap.getWidth(), 0.0f, watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                        canvas.drawRect(0.0f, 0.0f, (float) createBitmap.getWidth(), (float) createBitmap.getHeight(), textPaint);
                        break;
                    }
                    case "radial": {
                        Canvas canvas2 = new Canvas(createBitmap);
                        Paint textPaint2 = createTextPaint();
                        textPaint2.setShader(new RadialGradient(((float) createBitmap.getWidth()) / 2.0f, ((float) createBitmap.getHeight()) / 2.0f, Math.min(((float) createBitmap.getWidth()) / 2.0f, ((float) createBitmap.getHeight()) / 2.0f), watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                        canvas2.drawRect(0.0f, 0.0f, (float) createBitmap.getWidth(), (float) createBitmap.getHeight(), textPaint2);
                        break;
                    }
                    case "linear_vertical": {
                        Canvas canvas3 = new Canvas(createBitmap);
                        Paint textPaint3 = createTextPaint();
                        textPaint3.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) createBitmap.getHeight(), watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                        canvas3.drawRect(0.0f, 0.0f, (float) createBitmap.getWidth(), (float) createBitmap.getHeight(), textPaint3);
                        break;
                    }
                    case "solid": {
                        // A transparent 0 or the BACKGROUND_COLOR value is painted as black
                        // instead.
                        int i = watchFaceElement.getColor().getColors()[0];
                        if (!(i == 0 || i == BACKGROUND_COLOR)) {
                            createBitmap.eraseColor(i);
                            break;
                        } else {
                            createBitmap.eraseColor(Color.BLACK);
                            break;
                        }
                    }
                    default:
                        break;
                }
            } else {
                createBitmap.eraseColor(Color.BLACK);
            }
            // Round screens get a circular drawable whose radius is half the shorter bitmap side.
            // Square screens take the bitmap unchanged. Any other shape gets corners rounded by
            // computeCornerRadius, and the result is flattened into a new bitmap through toBitmap.
            switch (screenShape) {
                case round: {
                    RoundedDrawable roundedDrawable = new RoundedDrawable(context.getResources(), createBitmap);
                    roundedDrawable.circular = true;
                    roundedDrawable.applyGravity = true;
                    roundedDrawable.cornerRadius = Math.min(roundedDrawable.bitmapWidth, roundedDrawable.bitmapHeight) / 2;
                    roundedDrawable.paint.setShader(roundedDrawable.shader);
                    roundedDrawable.invalidateSelf();
                    drawable = roundedDrawable;
                    break;
                }
                case square:
                    drawable = new BitmapDrawable(context.getResources(), createBitmap);
                    break;
                default: {
                    float computeCornerRadius = computeCornerRadius(WatchFaceSession.getInstance().getSettingsViewModel(), new Size(createBitmap.getWidth(), createBitmap.getHeight()));
                    RoundedDrawable roundedDrawable2 = new RoundedDrawable(context.getResources(), createBitmap);
                    // The drawable is changed only when its radius differs from the computed one.
                    // The shader is applied for a radius above 0.05 and dropped for anything
                    // smaller.
                    if (roundedDrawable2.cornerRadius != computeCornerRadius) {
                        roundedDrawable2.circular = false;
                        boolean z = computeCornerRadius > 0.05f;
                        Paint paint = roundedDrawable2.paint;
                        if (z) {
                            paint.setShader(roundedDrawable2.shader);
                        } else {
                            paint.setShader(null);
                        }
                        roundedDrawable2.cornerRadius = computeCornerRadius;
                        roundedDrawable2.invalidateSelf();
                    }
                    drawable = new BitmapDrawable(context.getResources(), DrawableKt.toBitmap(roundedDrawable2, createBitmap.getWidth(), createBitmap.getHeight(), Bitmap.Config.ARGB_8888));
                    break;
                }
            }
        }
        return drawable;
    }

    /**
     * Returns how far a rotating element is shifted along its length: f, which renderElement
     * passes as the screen width, times the pivotY of the element's icon, or of its image when it
     * has no icon. The switch tests the whole properties value, so only exactly 2 or 4 count, and
     * anything else gives 0. Example: the default second hand has properties 4 and pivotY -0.08,
     * so a 454 px screen gives -36.32.
     */
    public static float computeShadowOffset(float f, WatchFaceElement2 watchFaceElement) {
        float f2;
        switch (watchFaceElement.getProperties()) {
            case 2:
            case 4:
                if (watchFaceElement.getResourceIcon() != null) {
                    f2 = watchFaceElement.getResourceIcon().getPivotY();
                } else if (watchFaceElement.getResourceImage() != null) {
                    f2 = watchFaceElement.getResourceImage().getPivotY();
                } else {
                    f2 = 0.0f;
                }
                return f * f2;
            default:
                return 0.0f;
        }
    }

    /**
     * Weights red, green and blue by 0.299, 0.587 and 0.114 and divides by 255. The two
     * subtractions from 1 cancel, so the result is that weighted brightness between 0 and 1. Alpha
     * is ignored. Pure red gives 0.299 and white gives 1.
     */
    public static double computeLuminance(int i) {
        return 1.0d - (1.0d - ((((((double) Color.red(i)) * 0.299d) + (((double) Color.green(i)) * 0.587d)) + (((double) Color.blue(i)) * 0.114d)) / 255.0d));
    }

    /**
     * Returns the strings that renderElement draws, one per frame and in frame order. Labels from
     * the metrics calculator get their comma swapped for strings.public_. Unlike
     * measureElementText, battery and temperature keep their sign when
     * isBatteryOrTemperatureFlagged is true and only turn it into a space otherwise.
     */
    public static String[] getElementTexts(com.google.android.material.datepicker.prN_2 strings, WatchFaceElement2 watchFaceElement, MetricsCalculator metricsCalculator) {
        String degree = "°";
        String[] strArr;
        String replace;
        switch (watchFaceElement.getWatchFaceElementType()) {
            case battery:
                replace = metricsCalculator.getElementLabel(watchFaceElement.getWatchFaceElementType()).replace(",", (String) strings.public_);
                strArr = StringDecoder.toCharStrings(!watchFaceElement.isBatteryOrTemperatureFlagged() ? replace.replace("%", " ") : replace);
                break;
            case weatherTemperature:
                replace = metricsCalculator.getElementLabel(watchFaceElement.getWatchFaceElementType()).replace(",", (String) strings.public_);
                strArr = StringDecoder.toCharStrings(!watchFaceElement.isBatteryOrTemperatureFlagged() ? replace.replace("°", " ") : replace);
                break;
            case timeSeparator:
                strArr = TIME_SEPARATOR_TEXTS;
                break;
            case yearSeparator:
                strArr = new String[]{(String) strings.native_};
                break;
            case dateSeparator:
                strArr = new String[]{(String) strings.native_};
                break;
            case hour:
            case minute:
            case second:
            case year:
            case month:
            case day:
            case step:
            case calorie:
            case distance:
            case heartRate:
                strArr = StringDecoder.toCharStrings(metricsCalculator.getElementLabel(watchFaceElement.getWatchFaceElementType()).replace(",", (String) strings.public_));
                break;
            case dayOfWeek:
                int styleFlags = watchFaceElement.getStyleFlags();
                // Uses the same flag order as getSampleText: 4 first, then 1, then 2, with const_
                // as the fallback. The whole array is returned, so every entry becomes its own
                // frame.
                strArr = (styleFlags & 4) > 0 ? (String[]) strings.class_ : (styleFlags & 1) > 0 ? (String[]) strings.const_ : (styleFlags & 2) > 0 ? (String[]) strings.final_ : (String[]) strings.const_;
                break;
            case batteryPercentSign:
                strArr = BATTERY_SIGN_TEXTS;
                break;
            case weatherTemperatureUnitSign:
                strArr = new String[]{(watchFaceElement.getProperties() & 1) > 0
                        ? watchFaceElement.getResourceCharacter() == null ? (String) strings.return_ : (String) strings.static_ : degree};
                break;
            default:
                strArr = null;
                break;
        }
        return strArr;
    }

    /**
     * Resolves a font by family name. A family that FontFace knows is taken from the system when
     * it is an Android default, or else from the app's font resources by name. An unknown family
     * is built from its bytes through a cache file; the bytes are ignored for known families.
     * Every failure is logged, and any path that ends without a typeface falls back to the regular
     * sans-serif family.
     */
    public static Typeface loadTypeface(String str, byte[] bArr) {
        FontFace fontFamily = FontFace.fromFamilyName(str);
        Typeface typeface = null;
        if (fontFamily != null) {
            try {
                if (fontFamily.isAndroidDefault()) {
                    // Style 0 is Typeface.NORMAL.
                    typeface = Typeface.create(str, 0);
                } else {
                    int identifier = WatchFaceSession.getApp().getResources().getIdentifier(str, "font", WatchFaceSession.getApp().getPackageName());
                    if (identifier != 0) {
                        Context context = WatchFaceSession.getApp();
                        // A restricted context skips getFont, which leaves typeface null and leads
                        // to the exception below.
                        if (!context.isRestricted()) {
                            typeface = ResourcesCompat.getFont(context, identifier);
                        }
                    }
                }
                if (typeface == null) {
                    // The exception is caught just below, so a name that resolves to nothing is
                    // logged in the same way as a load failure and then falls back.
                    throw new IllegalArgumentException(str + " familyName is invalid!");
                }
            } catch (Exception e) {
                WatchFaceSession.getApp().logError("WatchFaceManager.getTypeface()", e);
            }
        } else if (bArr != null) {
            try {
                // createFontTempFile returns null when it refuses the name or fails to write.
                // createFromFile then throws, and the catch logs it.
                typeface = Typeface.createFromFile(createFontTempFile(WatchFaceSession.getApp(), str, bArr));
            } catch (Exception e2) {
                WatchFaceSession.getApp().logError("WatchFaceManager.getTypeface()", e2);
            }
        }
        return typeface == null ? Typeface.create(FontFace.SANS_SERIF_REGULAR.getFamilyName(), 0) : typeface;
    }

    /**
     * Turns a fractional vertical position into pixels. With gravity 16, the fraction applies to a
     * square of side i2 centred in the height i3; findDominantColor passes the screen width and
     * height. Otherwise the fraction applies to the full height. Example on a 400x500 screen: f =
     * 0.2 gives 50 + 80 = 130 with 16 and 100 otherwise, while f = 0.5 gives 250 either way.
     */
    public static float alignOffset(int i, float f, int i2, int i3) {
        switch (i) {
            case 16:
                return (((float) (i3 - i2)) / 2.0f) + (((float) i2) * f);
            default:
                return ((float) i3) * f;
        }
    }

    /**
     * Returns a path under the app's external files directory built from the settings id with its
     * spaces removed, File.separator and "WatchFace". Nothing is created on disk here.
     */
    public static File getWatchFaceFile() {
        return new File(WatchFaceSession.getApp().getExternalFilesDir(null), (cOM1_2.finally_(cOM1_2.package_(WatchFaceSession.getInstance().getSettingsViewModel().getId().replace(" ", "")), File.separator, "WatchFace")));
    }

    /**
     * Returns the element's image drawable, or null without a model or an image resource. A type
     * with a section becomes an AnimationDrawable with one frame per section type, in section
     * order, styled through the metrics calculator. Other types become a single BitmapDrawable
     * from the image's resource path.
     */
    public static Drawable buildElementDrawable(Context context, SettingsViewModel settingViewModel, WatchFaceModel watchFaceModel, WatchFaceElement2 watchFaceElement) {
        if (watchFaceModel == null) {
            return null;
        }
        ImageResource resourceImage = watchFaceElement.getResourceImage();
        if (resourceImage == null) {
            return null;
        }
        if (watchFaceElement.getWatchFaceElementType().getSection() != null) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            for (ResourceLabel elementFrame : watchFaceElement.getWatchFaceElementType().getSection().getSectionTypes()) {
                Bitmap bitmap2 = watchFaceModel.getBitmap(getFramePath(watchFaceElement, elementFrame));
                // A missing bitmap becomes a transparent ColorDrawable frame lasting 1000 ms
                // instead of 100 ms, so frame indices still line up with the section types.
                // pickRepresentativeFrame recognizes these placeholders by their class.
                if (bitmap2 != null) {
                    animationDrawable.addFrame(new BitmapDrawable(context.getResources(), bitmap2), 100);
                } else {
                    animationDrawable.addFrame(new ColorDrawable(0), 1000);
                }
            }
            return settingViewModel.getMetricsCalculator().applyElementStyle(watchFaceElement.getWatchFaceElementType(), (Drawable) animationDrawable);
        }
        return new BitmapDrawable(context.getResources(), watchFaceModel.getBitmap(resourceImage.getResource()));
    }

    /**
     * Draws bitmap into bitmap2, scaled by the gravity from getElementGravity and masked to the
     * screen shape. bitmap2 must start transparent: on round and rectangular screens a mask is
     * drawn first, and the source is then drawn in SRC_IN mode, which keeps its pixels only where
     * the mask is. A source already at the screen size is drawn unscaled at the origin.
     */
    public static void drawScaledBitmap(WatchFaceElement2 watchFaceElement, SettingsViewModel settingViewModel, Bitmap bitmap, Bitmap bitmap2) {
        Size screenSize = settingViewModel.getScreenSize();
        Canvas canvas = new Canvas(bitmap2);
        float f = 0.0f;
        float f2 = 0.0f;
        if (!(bitmap.getWidth() == screenSize.getWidth() && bitmap.getHeight() == screenSize.getHeight())) {
            int elementGravity = getElementGravity(settingViewModel, watchFaceElement);
            float width = ((float) bitmap2.getWidth()) / ((float) bitmap.getWidth());
            float height = ((float) bitmap2.getHeight()) / ((float) bitmap.getHeight());
            Matrix matrix = new Matrix();
            switch (settingViewModel.getScreenShape()) {
                case round:
                case square:
                    // On round and square screens, gravity 16 scales both axes by the height ratio
                    // and centres horizontally, 32 scales by the width ratio and centres
                    // vertically, and 64 stretches each axis to fill. Any other value leaves the
                    // matrix as identity, so the bitmap is drawn unscaled.
                    switch (elementGravity) {
                        case 16:
                            matrix.postScale(height, height);
                            f2 = (((float) bitmap2.getWidth()) - (((float) bitmap.getWidth()) * height)) / 2.0f;
                            break;
                        case 32:
                            matrix.postScale(width, width);
                            f = (((float) bitmap2.getHeight()) - (((float) bitmap.getHeight()) * width)) / 2.0f;
                            break;
                        case 64:
                            matrix.postScale(width, height);
                            break;
                    }
                    break;
                case rectangle:
                    // Rectangular screens swap the meanings of 16 and 32. Example: a 1000x1000
                    // source drawn into 400x500 with gravity 16 is scaled by 0.4 to 400x400 and
                    // placed 50 px down.
                    switch (elementGravity) {
                        case 16:
                            matrix.postScale(width, width);
                            f = (((float) bitmap2.getHeight()) - (((float) bitmap.getHeight()) * width)) / 2.0f;
                            break;
                        case 32:
                            matrix.postScale(height, height);
                            f2 = (((float) bitmap2.getWidth()) - (((float) bitmap.getWidth()) * height)) / 2.0f;
                            break;
                        case 64:
                            matrix.postScale(width, height);
                            break;
                    }
                    break;
                default:
                    break;
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            f2 = 0.0f;
        }
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the edge of the mask.
        Paint paint = new Paint(1);
        float computeCornerRadius = computeCornerRadius(settingViewModel, new Size(bitmap2.getWidth(), bitmap2.getHeight()));
        switch (settingViewModel.getScreenShape()) {
            case round:
                // The circle is centred at (r, r), where r is half the larger side. That point is
                // the centre of a square target.
                canvas.drawCircle(computeCornerRadius, computeCornerRadius, (float) Math.ceil((double) computeCornerRadius), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                break;
            // Rectangular screens are masked with corners of floor(r), where r is one sixth of the
            // width.
            case rectangle:
                canvas.drawRoundRect(0.0f, 0.0f, (float) bitmap2.getWidth(), (float) bitmap2.getHeight(), (float) Math.floor((double) computeCornerRadius), (float) Math.floor((double) computeCornerRadius), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                break;
            default:
                break;
        }
        canvas.drawBitmap(bitmap, f2, f, paint);
    }

    /**
     * Reads a watch-face zip into a WatchFaceModel, from file when one is given and from
     * inputStream otherwise. The JSON entry becomes the model, and every other entry except the
     * preview becomes a resource keyed by its entry name. Elements the file lacks are added hidden
     * from createDefaultWatchFace, and a second pass over the raw JSON picks up a dial image and
     * flat font fields. Returns null for a rejected file, a zip without the JSON entry, or an
     * exception outside that second pass, which is logged.
     */
    public static WatchFaceModel readWatchFaceModel(InputStream inputStream, File file) {
        String dotFileExtension = DOT_FILE_EXTENSION;
        WatchFaceModel watchFaceModel = null;
        if (file != null) {
            String extension = FileUtils.getExtension(file.getName());
            // A given file must exist, have the extension tbwf and be at most 12582912 bytes (12
            // MiB). The stream path skips these checks.
            if (!file.exists() || !extension.equals("tbwf") || file.length() > 12582912L) {
                return null;
            }
        }
        try {
            InputStream fileInputStream = file != null ? new FileInputStream(file) : inputStream;
            try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream, 32768));
                 InputStreamReader inputStreamReader = new InputStreamReader(zipInputStream)) {
                com.google.gson.Gson baseGson = new com.google.gson.GsonBuilder().create();
                com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                // Only exposed fields are read, together with the FontFace and WatchFaceColor
                // adapters; this shapes how the JSON entry maps onto the model. Another entry
                // point would parse differently.
                gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                gsonBuilder.registerTypeAdapter(FontFace.class, new FontFaceSerializer());
                gsonBuilder.registerTypeAdapter(WatchFaceColor.class, new com.google.gson.AuX_2(baseGson, 3));
                com.google.gson.Gson gson = gsonBuilder.create();
                String str = ElementType.dial + dotFileExtension;
                StringBuilder sb = new StringBuilder();
                HashMap hashMap = new HashMap<>();
                WatchFaceModel model = null;
                for (ZipEntry nextEntry = zipInputStream.getNextEntry(); nextEntry != null; nextEntry = zipInputStream.getNextEntry()) {
                    String name = nextEntry.getName();
                    // Only the entry with this exact name is read as text and parsed into the
                    // model. A zip without it leaves model null, and null is returned.
                    if (name.equals("TiBoWaFe.json")) {
                        while (true) {
                            int read = inputStreamReader.read();
                            if (read == -1) {
                                break;
                            }
                            sb.append((char) read);
                        }
                        // The collected text stays in sb because it is parsed again as a tree
                        // after the loop.
                        model = gson.fromJson(sb.toString(), WatchFaceModel.class);
                    } else if (!name.equals(PREVIEW_FILE_NAME)) {
                        // Every other entry is read fully into memory and stored under its entry
                        // name.
                        byte[] readAllBytes = StreamUtils.readAllBytes(zipInputStream, new ArrayDeque<>(20), 0);
                        // A dial image stored at the zip root is filed under the resourceImage
                        // directory. The dial's resource is rewritten to that same path below, so
                        // the model finds the bytes under the new name.
                        if (str.equals(name)) {
                            hashMap.put(ResourceDirectory.resourceImage.getDirectoryName() + ElementType.dial + dotFileExtension, readAllBytes);
                        } else {
                            hashMap.put(name, readAllBytes);
                        }
                    }
                    zipInputStream.closeEntry();
                }
                zipInputStream.closeEntry();
                if (model != null) {
                    Iterator it = model.getElements().entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        // An entry with a null key is removed. Each kept element takes its type
                        // from its key, and each attached resource gets its directory kind, which
                        // the path builders in this class read.
                        if (entry.getKey() != null) {
                            WatchFaceElement2 watchFaceElement = (WatchFaceElement2) entry.getValue();
                            watchFaceElement.setWatchFaceElementType((ElementType) entry.getKey());
                            if (watchFaceElement.getResourceCharacter() != null) {
                                watchFaceElement.getResourceCharacter().setResourceType(ResourceDirectory.resourceCharacter);
                            }
                            if (watchFaceElement.getResourceImage() != null) {
                                watchFaceElement.getResourceImage().setResourceType(ResourceDirectory.resourceImage);
                                if (str.equals(watchFaceElement.getResourceImage().getResource())) {
                                    watchFaceElement.getResourceImage().setResource(ResourceDirectory.resourceImage.getDirectoryName() + ElementType.dial + dotFileExtension);
                                }
                            }
                            if (watchFaceElement.getResourceIcon() != null) {
                                watchFaceElement.getResourceIcon().setResourceType(ResourceDirectory.resourceIcon);
                            }
                        } else {
                            it.remove();
                        }
                    }
                    // Resources are added only when the zip held entries other than the JSON and
                    // the preview.
                    if (!hashMap.isEmpty()) {
                        model.putAllResources(hashMap);
                    }
                    // elements missing from the file are added hidden
                    Iterator defaults = createDefaultWatchFace().getElements().values().iterator();
                    while (defaults.hasNext()) {
                        WatchFaceElement2 watchFaceElement2 = (WatchFaceElement2) defaults.next();
                        // The preview type is skipped. Every other default type missing from the
                        // file is added hidden, so lookups by type, such as the dial in
                        // buildDialDrawable, find an entry. Building the defaults reads the
                        // session's settings and app resources.
                        if (watchFaceElement2.getWatchFaceElementType() != ElementType.preview && !model.getElements().containsKey(watchFaceElement2.getWatchFaceElementType())) {
                            watchFaceElement2.setVisible(false);
                            model.getElements().put(watchFaceElement2.getWatchFaceElementType(), watchFaceElement2);
                        }
                    }
                    try {
                        // The same JSON text is parsed again as a tree. Exceptions here are only
                        // logged, and the model built so far is still returned.
                        com.google.gson.JsonElement root = com.google.gson.JsonParser.parseString(sb.toString());
                        TreeMap elements = model.getElements();
                        ElementType dial = ElementType.dial;
                        // A dial left without an image after deserialization takes one from
                        // elements.dial.resources.image, with its size forced to 1.0.
                        if (((WatchFaceElement2) elements.get(dial)).getResourceImage() == null) {
                            com.google.gson.JsonObject dialJson = (com.google.gson.JsonObject) ((com.google.gson.JsonObject) root.getAsJsonObject().get("elements")).get("dial");
                            if (dialJson != null) {
                                com.google.gson.JsonObject resources = (com.google.gson.JsonObject) dialJson.get("resources");
                                if (resources != null) {
                                    com.google.gson.JsonObject image = (com.google.gson.JsonObject) resources.get("image");
                                    if (image != null) {
                                        ImageResource elementImage = gson.fromJson(image, ImageResource.class);
                                        elementImage.setResourceType(ResourceDirectory.resourceImage);
                                        elementImage.setSize(1.0f);
                                        model.getElements().get(dial).setResourceImage(elementImage);
                                    }
                                }
                            }
                        }
                        // Elements with flat fontFamily and fontSize fields get a FontSpec built
                        // from them, replacing any font already set. ElementType.valueOf throws
                        // for a name it does not know, which ends this pass for all later entries
                        // through the catch.
                        com.google.gson.JsonObject elementsJson = (com.google.gson.JsonObject) root.getAsJsonObject().get("elements");
                        if (elementsJson != null) {
                            Iterator iterator = elementsJson.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry entry2 = (Map.Entry) iterator.next();
                                if (entry2.getValue() instanceof com.google.gson.JsonObject) {
                                    com.google.gson.JsonElement family = ((com.google.gson.JsonObject) entry2.getValue()).get("fontFamily");
                                    com.google.gson.JsonElement fontSize = ((com.google.gson.JsonObject) entry2.getValue()).get("fontSize");
                                    if (family != null && fontSize != null) {
                                        ElementType elementType = ElementType.valueOf((String) entry2.getKey());
                                        WatchFaceElement2 watchFaceElement3 = model.getElements().get(elementType);
                                        if (watchFaceElement3 != null) {
                                            FontFace fontFamily = FontFace.fromFamilyName(family.getAsString());
                                            float size = fontSize.getAsFloat();
                                            watchFaceElement3.setFont(new FontSpec(fontFamily, size));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter errorReporter = WatchFaceSession.getErrorReporter();
                        String message = new StringBuilder().append("WatchFaceManager.readWatchFaceModel()").append(file != null ? file.getName() : "").toString();
                        ((AppComponent) errorReporter).logError(message, e);
                    }
                }
                return model;
            }
        } catch (Exception e2) {
            ErrorReporter errorReporter = WatchFaceSession.getErrorReporter();
            String message = new StringBuilder("WatchFaceManager.readWatchFaceModel() ").append(file != null ? file.getName() : "").toString();
            ((AppComponent) errorReporter).logError(message, e2);
            return watchFaceModel;
        }
    }

    /**
     * Preview bitmaps are 1080 px tall. For the shape case below the width follows the screen's
     * aspect; otherwise the preview is 1080x1080. Example: a 400x500 screen gives round(1080 *
     * 0.8) = 864 x 1080.
     */
    public static Size getPreviewSize(SettingsViewModel settingViewModel) {
        Size size = MEDIUM_PREVIEW_SIZE;
        // the case is a ScreenShape ordinal
        switch (settingViewModel.getScreenShape().ordinal()) {
            case 2: {
                float ratio = (float) settingViewModel.getScreenSize().getWidth() / settingViewModel.getScreenSize().getHeight();
                return new Size(Math.round(size.getWidth() * ratio), size.getHeight());
            }
            default:
                return size;
        }
    }

    /**
     * Builds one AnimationDrawable frame per section type from the character resource str, using
     * the same transparent 1000 ms placeholders as buildElementDrawable for missing bitmaps. It
     * returns the set as first and the animation as second of a new WatchFaceSession, or null when
     * there is no model. measureElementText copies this pair into its caller's session.
     */
    public static WatchFaceSession buildFrameAnimation(Context context, WatchFaceModel watchFaceModel, String str, SectionGroup elementFrameSet) {
        if (watchFaceModel != null) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            for (ResourceLabel elementFrame : elementFrameSet.getSectionTypes()) {
                Bitmap bitmap = watchFaceModel.getBitmap(buildFramePath(str, elementFrame));
                if (bitmap != null) {
                    animationDrawable.addFrame(new BitmapDrawable(context.getResources(), bitmap), 100);
                } else {
                    animationDrawable.addFrame(new ColorDrawable(0), 1000);
                }
            }
            WatchFaceSession watchFaceSession = new WatchFaceSession(12, false);
            watchFaceSession.first = elementFrameSet;
            watchFaceSession.second = animationDrawable;
            return watchFaceSession;
        }
        return null;
    }

    /**
     * Builds the path of one section frame of an element's image. The prefix is the element's
     * image resource, or else the image directory, the type name and a separator; the frame name
     * and the dotted extension follow. Without a section or a frame, the path is the image
     * directory, the type name and the extension. A custom prefix is used as given, so it must end
     * with a separator for the frame to become a file inside it.
     */
    public static String getFramePath(WatchFaceElement2 watchFaceElement, ResourceLabel elementFrame) {
        SectionGroup section = watchFaceElement.getWatchFaceElementType().getSection();
        String str = DOT_FILE_EXTENSION;
        return (section == null || elementFrame == null) ? ResourceDirectory.resourceImage.getDirectoryName() + watchFaceElement.getWatchFaceElementType().name() + str : cOM1_2.package_(((watchFaceElement.getResourceImage() != null && watchFaceElement.getResourceImage().getResource() != null) ? watchFaceElement.getResourceImage().getResource() : ResourceDirectory.resourceImage.getDirectoryName() + watchFaceElement.getWatchFaceElementType().name() + File.separator)).append(elementFrame.name()).append(str).toString();
    }

    /**
     * Builds the starter model for the current screen. Positions are fractions of the screen, font
     * sizes are fractions of its width, colours are opaque white (-1), and the hands and resource
     * elements get packaged icons. readWatchFaceModel also uses this model as the source of
     * elements that a file lacks.
     */
    public static WatchFaceModel createDefaultWatchFace() {
        Size screenSize = WatchFaceSession.getInstance().getSettingsViewModel().getScreenSize();
        // The model records the screen shape and the width-to-height ratio, for example 0.8 on a
        // 400x500 screen.
        WatchFaceModel watchFaceModel = new WatchFaceModel(1.0f, WatchFaceSession.getInstance().getSettingsViewModel().getScreenShape(), ((float) screenSize.getWidth()) / ((float) screenSize.getHeight()));
        WatchFaceElement2 watchFaceElement = new WatchFaceElement2(ElementType.dial);
        watchFaceElement.setX(0.0f);
        watchFaceElement.setY(0.0f);
        watchFaceElement.setColor(WatchFaceColor.createSolidTransparent());
        watchFaceModel.getElements().put(watchFaceElement.getWatchFaceElementType(), watchFaceElement);
        WatchFaceElement2 watchFaceElement2 = new WatchFaceElement2(ElementType.hour);
        watchFaceElement2.setX(0.25f);
        watchFaceElement2.setY(0.2f);
        watchFaceElement2.setFont(new FontSpec(FontFace.SANS_SERIF_REGULAR, 0.2f));
        watchFaceElement2.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement2.getWatchFaceElementType(), watchFaceElement2);
        WatchFaceElement2 watchFaceElement3 = new WatchFaceElement2(ElementType.timeSeparator);
        watchFaceElement3.setX(0.445f);
        watchFaceElement3.setY(0.18f);
        watchFaceElement3.setFont(new FontSpec(FontFace.SANS_SERIF_REGULAR, 0.2f));
        watchFaceElement3.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement3.getWatchFaceElementType(), watchFaceElement3);
        WatchFaceElement2 watchFaceElement4 = new WatchFaceElement2(ElementType.minute);
        watchFaceElement4.setX(0.533f);
        watchFaceElement4.setY(0.2f);
        watchFaceElement4.setFont(new FontSpec(FontFace.SANS_SERIF_REGULAR, 0.2f));
        watchFaceElement4.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement4.getWatchFaceElementType(), watchFaceElement4);
        WatchFaceElement2 watchFaceElement5 = new WatchFaceElement2(ElementType.second);
        watchFaceElement5.setX(0.775f);
        watchFaceElement5.setY(0.275f);
        watchFaceElement5.setFont(new FontSpec(FontFace.SANS_SERIF_REGULAR, 0.1f));
        watchFaceElement5.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement5.getWatchFaceElementType(), watchFaceElement5);
        WatchFaceElement2 watchFaceElement6 = new WatchFaceElement2(ElementType.hourHand);
        watchFaceElement6.setX(0.5f);
        watchFaceElement6.setY(0.5f);
        watchFaceElement6.setColor(WatchFaceColor.createSolid(-1));
        watchFaceElement6.setProperties(1);
        // The icon is attached only when createFrameInfo recognizes the drawable. Otherwise the
        // hand is added without one.
        SheetAnimator createFrameInfo = createFrameInfo(WatchFaceSession.getApp(), HOUR_HAND_ICON_ID);
        if (createFrameInfo != null) {
            watchFaceElement6.setResourceIcon(new ImageResource(ResourceDirectory.resourceIcon, buildIconResourceName(WatchFaceSession.getApp(), watchFaceElement6, HOUR_HAND_ICON_ID), createFrameInfo.offset, 0.25f));
        }
        watchFaceModel.getElements().put(watchFaceElement6.getWatchFaceElementType(), watchFaceElement6);
        WatchFaceElement2 watchFaceElement7 = new WatchFaceElement2(ElementType.minuteHand);
        watchFaceElement7.setX(0.5f);
        watchFaceElement7.setY(0.5f);
        watchFaceElement7.setColor(WatchFaceColor.createSolid(-1));
        watchFaceElement7.setProperties(1);
        SheetAnimator createFrameInfo2 = createFrameInfo(WatchFaceSession.getApp(), MINUTE_HAND_ICON_ID);
        if (createFrameInfo2 != null) {
            watchFaceElement7.setResourceIcon(new ImageResource(ResourceDirectory.resourceIcon, buildIconResourceName(WatchFaceSession.getApp(), watchFaceElement7, MINUTE_HAND_ICON_ID), createFrameInfo2.offset, 0.35f));
        }
        watchFaceModel.getElements().put(watchFaceElement7.getWatchFaceElementType(), watchFaceElement7);
        WatchFaceElement2 watchFaceElement8 = new WatchFaceElement2(ElementType.secondHand);
        watchFaceElement8.setX(0.5f);
        watchFaceElement8.setY(0.5f);
        watchFaceElement8.setColor(WatchFaceColor.createSolid(-1));
        // Properties 4 makes computeShadowOffset use this hand's pivotY and makes renderElement
        // draw the pivot drawable over it. The hour and minute hands use 1 and get neither.
        watchFaceElement8.setProperties(4);
        SheetAnimator createFrameInfo3 = createFrameInfo(WatchFaceSession.getApp(), SECOND_HAND_ICON_ID);
        if (createFrameInfo3 != null) {
            watchFaceElement8.setResourceIcon(new ImageResource(ResourceDirectory.resourceIcon, buildIconResourceName(WatchFaceSession.getApp(), watchFaceElement8, SECOND_HAND_ICON_ID), createFrameInfo3.offset, 0.45f));
            // On a 454 px screen this pivotY shifts the hand by 454 * -0.08 = -36.32 px in
            // renderElement.
            watchFaceElement8.getResourceIcon().setPivotY(-0.08f);
        }
        watchFaceModel.getElements().put(watchFaceElement8.getWatchFaceElementType(), watchFaceElement8);
        // The date elements follow the locale's date order: the loop records the index of 'y', 'M'
        // and 'd'. Example: the order d, M, y gives day 0, month 1 and year 2. The year separator
        // then sits at 0.29, the month at 0.459 and the day at 0.322, which puts the day to the
        // left of the month.
        char[] dateFormatOrder = DateFormat.getDateFormatOrder(WatchFaceSession.getApp());
        int length = dateFormatOrder.length;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        for (int i4 = 0; i4 < length; i4++) {
            char c = dateFormatOrder[i4];
            if (c == 'y') {
                i3 = i4;
            } else if (c == 'M') {
                i2 = i4;
            } else if (c == 'd') {
                i = i4;
            }
        }
        WatchFaceElement2 watchFaceElement9 = new WatchFaceElement2(ElementType.year);
        watchFaceElement9.setX(0.333f);
        watchFaceElement9.setY(0.7f);
        watchFaceElement9.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.08f));
        watchFaceElement9.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement9.getWatchFaceElementType(), watchFaceElement9);
        WatchFaceElement2 watchFaceElement10 = new WatchFaceElement2(ElementType.yearSeparator);
        watchFaceElement10.setX(i3 > i2 ? 0.29f : 0.505f);
        watchFaceElement10.setY(0.7f);
        watchFaceElement10.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.08f));
        watchFaceElement10.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement10.getWatchFaceElementType(), watchFaceElement10);
        WatchFaceElement2 watchFaceElement11 = new WatchFaceElement2(ElementType.month);
        watchFaceElement11.setX(i2 < i ? 0.322f : 0.459f);
        watchFaceElement11.setY(0.858f);
        watchFaceElement11.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.08f));
        watchFaceElement11.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement11.getWatchFaceElementType(), watchFaceElement11);
        WatchFaceElement2 watchFaceElement12 = new WatchFaceElement2(ElementType.dateSeparator);
        watchFaceElement12.setX(0.415f);
        watchFaceElement12.setY(0.858f);
        watchFaceElement12.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.08f));
        watchFaceElement12.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement12.getWatchFaceElementType(), watchFaceElement12);
        WatchFaceElement2 watchFaceElement13 = new WatchFaceElement2(ElementType.day);
        watchFaceElement13.setX(i2 > i ? 0.322f : 0.459f);
        watchFaceElement13.setY(0.858f);
        watchFaceElement13.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.08f));
        watchFaceElement13.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement13.getWatchFaceElementType(), watchFaceElement13);
        WatchFaceElement2 watchFaceElement14 = new WatchFaceElement2(ElementType.dayOfWeek);
        watchFaceElement14.setX(0.578f);
        watchFaceElement14.setY(0.854f);
        watchFaceElement14.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.066f));
        watchFaceElement14.setColor(WatchFaceColor.createSolid(-1));
        watchFaceElement14.setProperties(17);
        watchFaceModel.getElements().put(watchFaceElement14.getWatchFaceElementType(), watchFaceElement14);
        WatchFaceElement2 watchFaceElement15 = new WatchFaceElement2(ElementType.battery);
        watchFaceElement15.setX(0.475f);
        watchFaceElement15.setY(0.06f);
        watchFaceElement15.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.07f));
        watchFaceElement15.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement15.getWatchFaceElementType(), watchFaceElement15);
        WatchFaceElement2 watchFaceElement16 = new WatchFaceElement2(ElementType.batteryPercentSign);
        watchFaceElement16.setX(0.57f);
        watchFaceElement16.setY(0.075f);
        watchFaceElement16.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.05f));
        watchFaceElement16.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement16.getWatchFaceElementType(), watchFaceElement16);
        WatchFaceElement2 watchFaceElement17 = new WatchFaceElement2(ElementType.batteryResource);
        watchFaceElement17.setX(0.408f);
        watchFaceElement17.setY(0.05f);
        watchFaceElement17.setColor(WatchFaceColor.createSolidTransparent());
        SheetAnimator createFrameInfo4 = createFrameInfo(WatchFaceSession.getApp(), BATTERY_ICON_ID);
        if (createFrameInfo4 != null) {
            watchFaceElement17.setResourceIcon(new ImageResource(ResourceDirectory.resourceIcon, buildIconResourceName(WatchFaceSession.getApp(), watchFaceElement17, BATTERY_ICON_ID), createFrameInfo4.offset, 0.07f));
        }
        watchFaceModel.getElements().put(watchFaceElement17.getWatchFaceElementType(), watchFaceElement17);
        WatchFaceElement2 watchFaceElement18 = new WatchFaceElement2(ElementType.connectionResource);
        watchFaceElement18.setX(0.11f);
        watchFaceElement18.setY(0.248f);
        watchFaceElement18.setColor(WatchFaceColor.createSolidTransparent());
        SheetAnimator createFrameInfo5 = createFrameInfo(WatchFaceSession.getApp(), CONNECTION_ICON_ID);
        if (createFrameInfo5 != null) {
            watchFaceElement18.setResourceIcon(new ImageResource(ResourceDirectory.resourceIcon, buildIconResourceName(WatchFaceSession.getApp(), watchFaceElement18, CONNECTION_ICON_ID), createFrameInfo5.offset, 0.082f));
        }
        watchFaceModel.getElements().put(watchFaceElement18.getWatchFaceElementType(), watchFaceElement18);
        WatchFaceElement2 watchFaceElement19 = new WatchFaceElement2(ElementType.weatherTemperature);
        watchFaceElement19.setX(0.058f);
        watchFaceElement19.setY(0.554f);
        watchFaceElement19.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.1f));
        watchFaceElement19.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement19.getWatchFaceElementType(), watchFaceElement19);
        WatchFaceElement2 watchFaceElement20 = new WatchFaceElement2(ElementType.weatherTemperatureUnitSign);
        watchFaceElement20.setX(0.2f);
        watchFaceElement20.setY(0.55f);
        watchFaceElement20.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.083f));
        watchFaceElement20.setColor(WatchFaceColor.createSolid(-1));
        // Bit 1 of properties, with no character resource attached, makes getElementTexts and
        // getSampleText use strings.return_ for this sign.
        watchFaceElement20.setProperties(1);
        watchFaceModel.getElements().put(watchFaceElement20.getWatchFaceElementType(), watchFaceElement20);
        WatchFaceElement2 watchFaceElement21 = new WatchFaceElement2(ElementType.weatherResource);
        watchFaceElement21.setX(0.116f);
        watchFaceElement21.setY(0.42f);
        watchFaceElement21.setColor(WatchFaceColor.createSolidTransparent());
        SheetAnimator createFrameInfo6 = createFrameInfo(WatchFaceSession.getApp(), WEATHER_ICON_ID);
        if (createFrameInfo6 != null) {
            watchFaceElement21.setResourceIcon(new ImageResource(ResourceDirectory.resourceIcon, buildIconResourceName(WatchFaceSession.getApp(), watchFaceElement21, WEATHER_ICON_ID), createFrameInfo6.offset, 0.12f));
        }
        watchFaceModel.getElements().put(watchFaceElement21.getWatchFaceElementType(), watchFaceElement21);
        WatchFaceElement2 watchFaceElement22 = new WatchFaceElement2(ElementType.step);
        watchFaceElement22.setX(0.77f);
        watchFaceElement22.setY(0.429f);
        watchFaceElement22.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.06f));
        watchFaceElement22.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement22.getWatchFaceElementType(), watchFaceElement22);
        WatchFaceElement2 watchFaceElement23 = new WatchFaceElement2(ElementType.stepResource);
        watchFaceElement23.setX(0.679f);
        watchFaceElement23.setY(0.42f);
        watchFaceElement23.setColor(WatchFaceColor.createSolid(-1));
        SheetAnimator createFrameInfo7 = createFrameInfo(WatchFaceSession.getApp(), STEP_ICON_ID);
        if (createFrameInfo7 != null) {
            watchFaceElement23.setResourceIcon(new ImageResource(ResourceDirectory.resourceIcon, buildIconResourceName(WatchFaceSession.getApp(), watchFaceElement23, STEP_ICON_ID), createFrameInfo7.offset, 0.07f));
        }
        watchFaceModel.getElements().put(watchFaceElement23.getWatchFaceElementType(), watchFaceElement23);
        WatchFaceElement2 watchFaceElement24 = new WatchFaceElement2(ElementType.stepGoalProgressResource);
        watchFaceElement24.setX(0.71f);
        watchFaceElement24.setY(0.26f);
        watchFaceElement24.setColor(WatchFaceColor.createSolidTransparent());
        SheetAnimator createFrameInfo8 = createFrameInfo(WatchFaceSession.getApp(), STEP_GOAL_ICON_ID);
        if (createFrameInfo8 != null) {
            watchFaceElement24.setResourceIcon(new ImageResource(ResourceDirectory.resourceIcon, buildIconResourceName(WatchFaceSession.getApp(), watchFaceElement24, STEP_GOAL_ICON_ID), createFrameInfo8.offset, 0.27f));
        }
        watchFaceModel.getElements().put(watchFaceElement24.getWatchFaceElementType(), watchFaceElement24);
        WatchFaceElement2 watchFaceElement25 = new WatchFaceElement2(ElementType.calorie);
        watchFaceElement25.setX(0.77f);
        watchFaceElement25.setY(0.537f);
        watchFaceElement25.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.06f));
        watchFaceElement25.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement25.getWatchFaceElementType(), watchFaceElement25);
        WatchFaceElement2 watchFaceElement26 = new WatchFaceElement2(ElementType.calorieResource);
        watchFaceElement26.setX(0.691f);
        watchFaceElement26.setY(0.52f);
        watchFaceElement26.setColor(WatchFaceColor.createSolid(-1));
        SheetAnimator createFrameInfo9 = createFrameInfo(WatchFaceSession.getApp(), CALORIE_ICON_ID);
        if (createFrameInfo9 != null) {
            watchFaceElement26.setResourceIcon(new ImageResource(ResourceDirectory.resourceIcon, buildIconResourceName(WatchFaceSession.getApp(), watchFaceElement26, CALORIE_ICON_ID), createFrameInfo9.offset, 0.07f));
        }
        watchFaceModel.getElements().put(watchFaceElement26.getWatchFaceElementType(), watchFaceElement26);
        WatchFaceElement2 watchFaceElement27 = new WatchFaceElement2(ElementType.distance);
        watchFaceElement27.setX(0.77f);
        watchFaceElement27.setY(0.637f);
        watchFaceElement27.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.06f));
        watchFaceElement27.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement27.getWatchFaceElementType(), watchFaceElement27);
        WatchFaceElement2 watchFaceElement28 = new WatchFaceElement2(ElementType.distanceResource);
        watchFaceElement28.setX(0.691f);
        watchFaceElement28.setY(0.625f);
        watchFaceElement28.setColor(WatchFaceColor.createSolid(-1));
        SheetAnimator createFrameInfo10 = createFrameInfo(WatchFaceSession.getApp(), DISTANCE_ICON_ID);
        if (createFrameInfo10 != null) {
            watchFaceElement28.setResourceIcon(new ImageResource(ResourceDirectory.resourceIcon, buildIconResourceName(WatchFaceSession.getApp(), watchFaceElement28, DISTANCE_ICON_ID), createFrameInfo10.offset, 0.07f));
        }
        watchFaceModel.getElements().put(watchFaceElement28.getWatchFaceElementType(), watchFaceElement28);
        WatchFaceElement2 watchFaceElement29 = new WatchFaceElement2(ElementType.heartRate);
        watchFaceElement29.setX(0.77f);
        watchFaceElement29.setY(0.733f);
        watchFaceElement29.setFont(new FontSpec(FontFace.SANS_SERIF_MEDIUM, 0.06f));
        watchFaceElement29.setColor(WatchFaceColor.createSolid(-1));
        watchFaceModel.getElements().put(watchFaceElement29.getWatchFaceElementType(), watchFaceElement29);
        WatchFaceElement2 watchFaceElement30 = new WatchFaceElement2(ElementType.heartRateResource);
        watchFaceElement30.setX(0.683f);
        watchFaceElement30.setY(0.729f);
        watchFaceElement30.setColor(WatchFaceColor.createSolid(-1));
        SheetAnimator createFrameInfo11 = createFrameInfo(WatchFaceSession.getApp(), HEART_RATE_ICON_ID);
        if (createFrameInfo11 != null) {
            watchFaceElement30.setResourceIcon(new ImageResource(ResourceDirectory.resourceIcon, buildIconResourceName(WatchFaceSession.getApp(), watchFaceElement30, HEART_RATE_ICON_ID), createFrameInfo11.offset, 0.07f));
        }
        watchFaceModel.getElements().put(watchFaceElement30.getWatchFaceElementType(), watchFaceElement30);
        return watchFaceModel;
    }

    /**
     * Returns a new paint for fills and text: anti-aliased (flag 1), with hinting on (1 is
     * Paint.HINTING_ON), linear and subpixel text, dithering and bitmap filtering. Left alignment
     * matches x positions computed the way renderElement computes them, by subtracting the text
     * bounds' left edge from a left-based offset.
     */
    public static Paint createTextPaint() {
        Paint paint = new Paint(1);
        paint.setHinting(1);
        paint.setLinearText(true);
        paint.setSubpixelText(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }

    /**
     * Writes font bytes to a cache file and returns its absolute path, or null when the name would
     * leave the external cache directory or writing fails. The byte count is put into the name
     * before the extension: "Foo.ttf" with 12345 bytes becomes "Foo_12345.ttf". Every occurrence
     * of the dotted extension in str is replaced. A file already at that path is reused without
     * being rewritten.
     */
    public static String createFontTempFile(Context context, String str, byte[] bArr) {
        String str2 = "." + FileUtils.getExtension(str);
        String fileName = str.replace(str2, "_" + bArr.length + str2);
        File file2 = new File(context.getExternalCacheDir(), FONT_DIRECTORY);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        File file3 = new File(context.getExternalCacheDir(), fileName);
        // A name with parts such as ".." that resolve outside the cache directory is refused here.
        if (!isInsideDirectory(context.getExternalCacheDir(), file3)) {
            Log.e("TiBoWa", "WatchFaceManager.createResourceFontTempFile() invalid font file name: " + str);
            return null;
        }
        if (!file3.exists()) {
            // deleteOnExit registers the file for removal when the virtual machine exits normally.
            file3.deleteOnExit();
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file3);
                try (OutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 32768)) {
                    bufferedOutputStream.write(bArr);
                    bufferedOutputStream.flush();
                    return file3.getAbsolutePath();
                }
            } catch (Exception e) {
                Log.e("TiBoWa", "WatchFaceManager.createResourceFontTempFile() ", e);
                return null;
            }
        }
        return file3.getAbsolutePath();
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The base gets a trailing
     * separator so that "/cache2/x" does not count as inside "/cache". A null directory stands for
     * the current working directory, and an IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String basePath = (directory != null ? directory : new File("")).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reverses buildIconResourceName. It cuts the type name and the underscore from the front and
     * the dotted extension from the end, then looks the rest up as a drawable. Example:
     * "hourHand_hand" plus the extension gives "hand". Returns 0 without an icon or when no
     * drawable has that name. The resource must be at least as long as those parts together, or
     * substring throws.
     */
    public static int resolveIconResourceId(Context context, WatchFaceElement2 watchFaceElement) {
        if (watchFaceElement.getResourceIcon() != null) {
            return context.getResources().getIdentifier(watchFaceElement.getResourceIcon().getResource().substring(watchFaceElement.getWatchFaceElementType().name().length() + 1, watchFaceElement.getResourceIcon().getResource().length() - DOT_FILE_EXTENSION.length()), "drawable", context.getPackageName());
        }
        return 0;
    }

    /**
     * Finds the most common colour in an i by i2 box of the background bitmap at the element's
     * position. The left edge is x times the screen width and the top comes from alignOffset with
     * gravity i3. Pixels past the bitmap's right or bottom edge are skipped. A null bitmap, or a
     * box with no sampled pixel, gives 0.
     */
    public static int findDominantColor(SettingsViewModel settingViewModel, Bitmap bitmap, WatchFaceElement2 watchFaceElement, int i, int i2, int i3) {
        int dominantColor = 0;
        if (bitmap != null) {
            SparseIntArray sparseIntArray = new SparseIntArray(50);
            float screenWidth = settingViewModel.getScreenSize().getWidth();
            int left = Math.round(watchFaceElement.getX() * screenWidth);
            int top = Math.round(alignOffset(i3, watchFaceElement.getY(), settingViewModel.getScreenSize().getWidth(), settingViewModel.getScreenSize().getHeight()));
            int maxCount = 0;
            for (int i6 = 0; i6 < i; i6++) {
                for (int i8 = 0; i8 < i2; i8++) {
                    int i9 = left + i6;
                    int i10 = top + i8;
                    if (i9 < bitmap.getWidth() && i10 < bitmap.getHeight()) {
                        int pixel = bitmap.getPixel(i9, i10);
                        // Each channel is floored to a multiple of 10 and 5 is added, so (123, 45,
                        // 200) falls into the bucket (125, 45, 205). A channel of 255 maps to 255,
                        // so buckets stay in range. Alpha is kept as it is.
                        int red = Color.red(pixel) / 10;
                        int green = Color.green(pixel) / 10;
                        int blue = Color.blue(pixel) / 10;
                        // pixel rounded into a bucket of 10 per channel
                        int bucket = Color.argb(Color.alpha(pixel), (red * 10) + 5, (green * 10) + 5, (blue * 10) + 5);
                        // Buckets and exact colours share one SparseIntArray. A bucket takes the
                        // lead only with a strictly higher count, while an exact colour also takes
                        // it on a tie, so an exact colour replaces its bucket when their counts
                        // are level. A pixel whose channels already end in 5 is its own bucket and
                        // adds 2 to that slot on each visit.
                        int i11 = sparseIntArray.get(bucket) + 1;
                        sparseIntArray.put(bucket, i11);
                        if (i11 > maxCount) {
                            dominantColor = bucket;
                            maxCount = i11;
                        }
                        int i12 = sparseIntArray.get(pixel) + 1;
                        sparseIntArray.put(pixel, i12);
                        if (i12 >= maxCount) {
                            dominantColor = pixel;
                            maxCount = i12;
                        }
                    }
                }
            }
        }
        return dominantColor;
    }

    /**
     * Measures the view at exactly size and lays it out at the origin before setting the model, so
     * it has its final dimensions without being attached to a window.
     */
    public static WatchFaceEditPreviewView createPreviewView(Context context, WatchFaceModel watchFaceModel, com.google.android.material.datepicker.prN_2 strings, Size size, int i) {
        WatchFaceEditPreviewView editPreviewView = new WatchFaceEditPreviewView(context, null);
        editPreviewView.measure(View.MeasureSpec.makeMeasureSpec(size.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.getHeight(), View.MeasureSpec.EXACTLY));
        editPreviewView.layout(0, 0, size.getWidth(), size.getHeight());
        editPreviewView.setWatchFace(watchFaceModel, strings, i);
        return editPreviewView;
    }

    /**
     * Chooses one frame to stand for an animation: the first frame when there are at most two,
     * otherwise the frame at round(n / 2). If that frame is a transparent ColorDrawable
     * placeholder, the first frame is used instead. Example: 3 frames pick index 2 and 10 frames
     * pick index 5. The animation is left on the chosen frame, and a drawable that is not an
     * animation is returned as given.
     */
    public static Drawable pickRepresentativeFrame(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable.getNumberOfFrames() <= 2) {
                animationDrawable.selectDrawable(0);
            } else {
                int round = Math.round(((float) animationDrawable.getNumberOfFrames()) / 2.0f);
                if (!(animationDrawable.getFrame(round) instanceof ColorDrawable)) {
                    animationDrawable.selectDrawable(round);
                } else {
                    animationDrawable.selectDrawable(0);
                }
            }
            drawable = animationDrawable.getCurrent();
        }
        return drawable;
    }

    /**
     * Corner radius used to mask dials: one sixth of the width on a rectangle (66.67 for 400x500),
     * 0 on a square, and half the larger side on round and other shapes (227 for 454x454).
     */
    public static float computeCornerRadius(SettingsViewModel settingViewModel, Size size) {
        switch (settingViewModel.getScreenShape()) {
            case rectangle:
                return ((float) (size.getWidth() <= size.getHeight() ? size.getWidth() : size.getWidth())) / 6.0f;
            case square:
                return 0.0f;
            case round:
                return ((float) (size.getWidth() <= size.getHeight() ? size.getHeight() : size.getWidth())) / 2.0f;
            default:
                return ((float) (size.getWidth() <= size.getHeight() ? size.getHeight() : size.getWidth())) / 2.0f;
        }
    }

    /**
     * Renders one element into a ElementPreview that holds the encoded frames end to end. Font
     * and character elements get one frame per text from getElementTexts. Icon and image elements
     * get one frame per drawable frame. Rotating elements (hands) get a single image plus a shadow
     * offset. Returns null when the element has nothing to draw or measures to zero width or
     * height.
     */
    public static ElementPreview renderElement(com.google.android.material.datepicker.prN_2 strings,
                                                Paint paint, SettingsViewModel settingViewModel, Bitmap bitmap, int i,
                                                WatchFaceModel watchFaceModel, WatchFaceElement2 watchFaceElement,
                                                int i2) {
        // An element takes the icon or image path when its type is neither a font nor a character
        // type, or when it carries neither a font nor a character resource. Every other element
        // goes to the text path at the bottom.
        if (!watchFaceElement.getWatchFaceElementType().isFont() && !watchFaceElement.getWatchFaceElementType().isResourceCharacter()
                || watchFaceElement.getFont() == null && watchFaceElement.getResourceCharacter() == null) {
            if (watchFaceElement.getWatchFaceElementType().isResourceIcon() || watchFaceElement.getWatchFaceElementType().isResourceImage()) {
                ImageResource resourceIcon = watchFaceElement.getResourceIcon();
                if (resourceIcon == null) {
                    resourceIcon = watchFaceElement.getResourceImage();
                }
                if (resourceIcon != null) {
                    Drawable drawable;
                    if (watchFaceElement.getResourceIcon() != null) {
                        drawable = loadIconDrawable(WatchFaceSession.getApp(), settingViewModel, watchFaceElement);
                    } else if (watchFaceElement.getResourceImage() != null) {
                        drawable = buildElementDrawable(WatchFaceSession.getApp(), settingViewModel, watchFaceModel, watchFaceElement);
                    } else {
                        drawable = null;
                    }
                    if (drawable != null) {
                        // Icons and images are fitted into a square whose side is the resource
                        // size times the screen width, as in computeImageBounds.
                        float width2 = resourceIcon.getSize() * settingViewModel.getScreenSize().getWidth();
                        boolean animated = drawable instanceof AnimationDrawable;
                        int numberOfFrames = animated ? ((AnimationDrawable) drawable).getNumberOfFrames() : 1;
                        ElementPreview renderedElement;
                        if (!watchFaceElement.getWatchFaceElementType().isRotate()) {
                            Rect rect = computeImageBounds(watchFaceElement, settingViewModel.getScreenSize(), drawable);
                            Bitmap frameBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(frameBitmap);
                            // Reserves 4 bytes per pixel per frame, twice the 2 bytes per pixel
                            // that appendBitmapPixels advances with z false. Only the written part
                            // is copied out below.
                            ByteBuffer buffer = ByteBuffer.allocate(frameBitmap.getHeight() * frameBitmap.getWidth() * numberOfFrames * 4);
                            int layerIndex = 0;
                            // A colour of 0 means none was given, so one is taken from the
                            // background under the element's box.
                            if (i == 0) {
                                i = findDominantColor(settingViewModel, bitmap, watchFaceElement, frameBitmap.getWidth(), frameBitmap.getHeight(), i2);
                            }
                            // While the metrics calculator reports syncing, frames are encoded
                            // from first to last; otherwise from last to first. The order of
                            // frames in the bytes therefore depends on that state at call time.
                            int frameIndex = settingViewModel.getMetricsCalculator().isSyncing() ? 0 : numberOfFrames - 1;
                            while (frameIndex >= 0 && frameIndex < numberOfFrames) {
                                // The canvas is cleared and the paint's shader and mode are reset
                                // each frame, so nothing drawn or set for one frame leaks into the
                                // next.
                                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                paint.setShader(null);
                                paint.setXfermode(null);
                                Drawable current;
                                if (animated) {
                                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                                    animationDrawable.selectDrawable(frameIndex);
                                    current = animationDrawable.getCurrent();
                                    if (current instanceof LayerDrawable) {
                                        LayerDrawable layerDrawable = (LayerDrawable) current;
                                        // layerIndex is declared outside the frame loop and reset
                                        // at the loop's end. Without the reset, only the first
                                        // frame would update its layers.
                                        for (; layerIndex < layerDrawable.getNumberOfLayers(); layerIndex++) {
                                            Drawable layer = layerDrawable.getDrawable(layerIndex);
                                            // Integer arithmetic maps the frame index onto levels
                                            // 0 to 10000. Example with 11 frames: frame 3 gives 3
                                            // * 100 / 10 = 30, then 30 * 10000 / 100 = 3000.
                                            // Gradient layers are also set to alpha 122.
                                            layer.setLevel(frameIndex * 100 / (animationDrawable.getNumberOfFrames() - 1) * 10000 / 100);
                                            if (layer instanceof GradientDrawable) {
                                                ((GradientDrawable) layer).setAlpha(122);
                                            } else {
                                                boolean rotating = layer instanceof RotateDrawable;
                                            }
                                        }
                                    }
                                } else {
                                    current = drawable;
                                }
                                // The aspect comes from the whole drawable, not the current frame,
                                // so every frame of an animation gets the same size, centred in
                                // the box.
                                float intrinsicWidth = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                                int round;
                                int round2;
                                if (Float.compare(intrinsicWidth, 1.0f) >= 0) {
                                    round = Math.round(width2);
                                    round2 = Math.round(width2 / intrinsicWidth);
                                } else {
                                    round = Math.round(intrinsicWidth * width2);
                                    round2 = Math.round(width2);
                                }
                                int round3 = Math.round((rect.width() - round) / 2.0f);
                                int round4 = Math.round((rect.height() - round2) / 2.0f);
                                current.setBounds(round3, round4, round + round3, round2 + round4);
                                // Only icons are recoloured. For a gradient, the icon is drawn,
                                // then its bounds are filled with the gradient in SRC_IN mode, so
                                // the gradient shows only where the icon has pixels. A solid
                                // colour tints the icon unless the colour is 0. Image elements are
                                // drawn as they are.
                                if (watchFaceElement.getResourceIcon() != null) {
                                    Rect bounds = current.getBounds();
                                    switch (watchFaceElement.getColor().getGradient()) {
                                        case "linear_horizontal":
                                            current.draw(canvas);
                                            paint.setShader(new LinearGradient((float) bounds.left, 0.0f, (float) bounds.right, 0.0f, watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                                            break;
                                        case "radial":
                                            current.draw(canvas);
                                            paint.setShader(new RadialGradient(bounds.width() / 2.0f + bounds.left, bounds.height() / 2.0f + bounds.top, Math.min(bounds.width() / 2.0f, bounds.height() / 2.0f), watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                                            break;
                                        case "linear_vertical":
                                            current.draw(canvas);
                                            paint.setShader(new LinearGradient(0.0f, (float) bounds.top, 0.0f, (float) bounds.bottom, watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                                            break;
                                        case "solid":
                                            if (watchFaceElement.getColor().getColors()[0] != 0) {
                                                // The tint stays on the drawable after this frame.
                                                current.setTint(watchFaceElement.getColor().getColors()[0]);
                                            }
                                            current.draw(canvas);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    current.draw(canvas);
                                }
                                // Each frame is appended directly after the previous one in the
                                // buffer.
                                appendBitmapPixels(buffer, frameBitmap, false, i);
                                if (settingViewModel.getMetricsCalculator().isSyncing()) {
                                    frameIndex++;
                                } else {
                                    frameIndex--;
                                }
                                layerIndex = 0;
                            }
                            // flip and get copy the bytes from 0 to the final position, so the
                            // reserved but unused room is left out.
                            byte[] bArr = new byte[buffer.position()];
                            buffer.flip();
                            buffer.get(bArr);
                            buffer.clear();
                            renderedElement = new ElementPreview(watchFaceElement, new Size(frameBitmap.getWidth(), frameBitmap.getHeight()), false, numberOfFrames, bArr);
                            frameBitmap.recycle();
                            return renderedElement;
                        }
                        // Rotating elements (hands) follow from here. They are drawn once, not per
                        // frame, but numberOfFrames is still passed on to ElementPreview.
                        float intrinsicWidth2 = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                        int handWidth;
                        int handHeight;
                        // The hand is fitted the same way as the frames above, with its bounds
                        // starting at the origin.
                        if (Float.compare(intrinsicWidth2, 1.0f) >= 0) {
                            handWidth = Math.round(width2);
                            handHeight = Math.round(width2 / intrinsicWidth2);
                        } else {
                            handWidth = Math.round(intrinsicWidth2 * width2);
                            handHeight = Math.round(width2);
                        }
                        drawable.setBounds(0, 0, handWidth, handHeight);
                        paint.setShader(null);
                        paint.setXfermode(null);
                        // For a gradient icon, the hand is rendered into a bitmap, the gradient is
                        // laid over it in SRC_IN mode, and the result replaces the drawable with
                        // the same bounds. The paint passed in keeps that shader and mode after
                        // this method returns.
                        if (watchFaceElement.getResourceIcon() != null) {
                            switch (watchFaceElement.getColor().getGradient()) {
                                case "linear_horizontal": {
                                    Bitmap tinted = DrawableKt.toBitmap(drawable, drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas2 = new Canvas(tinted);
                                    LinearGradient gradient = new LinearGradient(0.0f, 0.0f, (float) tinted.getWidth(), 0.0f, watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP);
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    paint.setShader(gradient);
                                    canvas2.drawRect(0.0f, 0.0f, (float) tinted.getWidth(), (float) tinted.getHeight(), paint);
                                    canvas2.drawBitmap(tinted, (float) drawable.getBounds().left, (float) drawable.getBounds().top, null);
                                    Drawable tintedDrawable = new BitmapDrawable(WatchFaceSession.getApp().getResources(), tinted);
                                    tintedDrawable.setBounds(drawable.getBounds());
                                    drawable = tintedDrawable;
                                    break;
                                }
                                case "radial": {
                                    Bitmap tinted = DrawableKt.toBitmap(drawable, drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas3 = new Canvas(tinted);
                                    RadialGradient gradient = new RadialGradient(tinted.getWidth() / 2.0f, tinted.getHeight() / 2.0f, Math.min(tinted.getWidth() / 2.0f, tinted.getHeight() / 2.0f), watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP);
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    paint.setShader(gradient);
                                    canvas3.drawRect(0.0f, 0.0f, (float) tinted.getWidth(), (float) tinted.getHeight(), paint);
                                    canvas3.drawBitmap(tinted, (float) drawable.getBounds().left, (float) drawable.getBounds().top, null);
                                    Drawable tintedDrawable = new BitmapDrawable(WatchFaceSession.getApp().getResources(), tinted);
                                    tintedDrawable.setBounds(drawable.getBounds());
                                    drawable = tintedDrawable;
                                    break;
                                }
                                case "linear_vertical": {
                                    Bitmap tinted = DrawableKt.toBitmap(drawable, drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas4 = new Canvas(tinted);
                                    LinearGradient gradient = new LinearGradient(0.0f, 0.0f, 0.0f, (float) tinted.getHeight(), watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP);
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    paint.setShader(gradient);
                                    canvas4.drawRect(0.0f, 0.0f, (float) tinted.getWidth(), (float) tinted.getHeight(), paint);
                                    canvas4.drawBitmap(tinted, (float) drawable.getBounds().left, (float) drawable.getBounds().top, null);
                                    Drawable tintedDrawable = new BitmapDrawable(WatchFaceSession.getApp().getResources(), tinted);
                                    tintedDrawable.setBounds(drawable.getBounds());
                                    drawable = tintedDrawable;
                                    break;
                                }
                                case "solid":
                                    if (watchFaceElement.getColor().getColors()[0] != 0) {
                                        drawable.setTint(watchFaceElement.getColor().getColors()[0]);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // While the metrics calculator reports busy, the output is a bitmap sized
                        // to the hand. Otherwise the hand is drawn further down onto a bitmap the
                        // size of the screen.
                        if (settingViewModel.getMetricsCalculator().isBusy()) {
                            // only the hand itself, with the pivot cap when requested
                            int color = i == 0 && bitmap != null
                                    ? findDominantColor(settingViewModel, bitmap, watchFaceElement, bitmap.getWidth(), bitmap.getHeight(), i2) : i;
                            // The colour above is sampled over the whole background bitmap, not
                            // just the element's box. The offset is computeShadowOffset applied to
                            // the screen width.
                            float shadowOffset = computeShadowOffset(settingViewModel.getScreenSize().getWidth(), watchFaceElement);
                            Rect bounds = drawable.getBounds();
                            int height = bounds.height();
                            Bitmap handBitmap;
                            // With property bit 4, the pivot drawable is tinted with the last
                            // gradient colour, or with the solid colour, and drawn over the hand.
                            // A colour of 0 leaves the drawable's own colour.
                            if ((watchFaceElement.getProperties() & 4) > 0) {
                                Drawable pivot = AppCompatResources.getDrawable(WatchFaceSession.getApp(), 2131231574);
                                switch (watchFaceElement.getColor().getGradient()) {
                                    case "linear_horizontal":
                                    case "linear_vertical": {
                                        int i9 = watchFaceElement.getColor().getColors()[watchFaceElement.getColor().getColors().length - 1];
                                        if (i9 != 0) {
                                            pivot.setTint(i9);
                                        }
                                        break;
                                    }
                                    case "radial": {
                                        int i10 = watchFaceElement.getColor().getColors()[watchFaceElement.getColor().getColors().length - 1];
                                        if (i10 != 0) {
                                            pivot.setTint(i10);
                                        }
                                        break;
                                    }
                                    case "solid": {
                                        int i11 = watchFaceElement.getColor().getColors()[0];
                                        if (i11 != 0) {
                                            pivot.setTint(i11);
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                // The pivot is a square of side scaleHandLength of the hand width.
                                // The bitmap grows below the hand when the pivot would stick out,
                                // and in that case the reported offset becomes minus half the
                                // pivot.
                                int scaleHandLength = scaleHandLength(watchFaceElement, bounds.width());
                                float halfPivot = scaleHandLength / 2.0f;
                                float negativeHalfPivot = -1.0f * halfPivot;
                                float pivotTop;
                                // Example with a zero offset, a 20x200 hand and a 19 px pivot:
                                // half is 9.5, so the height becomes 210 and the pivot top 191.
                                // The reported offset is round(-9.5) = -9.
                                if (shadowOffset == 0.0f) {
                                    height = (int) (Math.ceil(halfPivot) + height);
                                    pivotTop = height - scaleHandLength;
                                    shadowOffset = negativeHalfPivot;
                                } else if (shadowOffset < 0.0f) {
                                    if (!(negativeHalfPivot < shadowOffset)) {
                                        pivotTop = height + negativeHalfPivot + shadowOffset;
                                    } else {
                                        // A negative offset smaller in size than half the pivot
                                        // adds ceil(offset + half) rows, so the pivot still fits
                                        // in the bitmap.
                                        height = (int) (Math.ceil(shadowOffset - negativeHalfPivot) + height);
                                        pivotTop = height - scaleHandLength;
                                        shadowOffset = negativeHalfPivot;
                                    }
                                } else if (!(shadowOffset > 0.0f)) {
                                    pivotTop = 0.0f;
                                } else {
                                    // A positive offset adds half the pivot plus the offset.
                                    // Example: 9.5 + 10 rounds up to 20 extra rows.
                                    height = (int) (Math.ceil(halfPivot + shadowOffset) + height);
                                    pivotTop = height - scaleHandLength;
                                    shadowOffset = negativeHalfPivot;
                                }
                                handBitmap = Bitmap.createBitmap(handWidth, height, Bitmap.Config.ARGB_8888);
                                Canvas canvas5 = new Canvas(handBitmap);
                                // The pivot is centred across the hand's width. Example: (20 - 11)
                                // / 2 = 4.5 rounds to 5, so an 11 px pivot spans columns 5 to 16.
                                int pivotLeft = Math.round((bounds.width() - scaleHandLength) / 2.0f);
                                double pivotTopValue = pivotTop;
                                pivot.setBounds(pivotLeft, (int) Math.floor(pivotTopValue),
                                        Math.round((bounds.width() - scaleHandLength) / 2.0f) + scaleHandLength,
                                        (int) Math.floor(pivotTopValue) + scaleHandLength);
                                // The pivot is drawn after the hand, so it covers the hand where
                                // they overlap.
                                drawable.draw(canvas5);
                                pivot.draw(canvas5);
                            } else {
                                // Without a pivot, the bitmap is exactly the size of the hand.
                                handBitmap = Bitmap.createBitmap(handWidth, height, Bitmap.Config.ARGB_8888);
                                drawable.draw(new Canvas(handBitmap));
                            }
                            ByteBuffer buffer = ByteBuffer.allocate(handBitmap.getHeight() * handBitmap.getWidth() * numberOfFrames * 4);
                            appendBitmapPixels(buffer, handBitmap, false, color);
                            byte[] bArr3 = new byte[buffer.position()];
                            buffer.flip();
                            buffer.get(bArr3);
                            buffer.clear();
                            // In this branch only, two zero bytes follow the pixel data, so the
                            // array is 2 bytes longer than the encoded pixels.
                            byte[] padded = Bytes.concat(bArr3, new byte[2]);
                            renderedElement = new ElementPreview(watchFaceElement, new Size(handBitmap.getWidth(), height), false, numberOfFrames, padded);
                            // The reported offset is the value after the pivot adjustments,
                            // rounded to a whole pixel.
                            renderedElement.shadowOffset = Math.round(shadowOffset - 0);
                            handBitmap.recycle();
                            return renderedElement;
                        }
                        // For screen-sized output, the hand is centred horizontally with its
                        // bottom at the screen centre minus the offset. Example on 454x454 with a
                        // 20x200 hand and offset -36.32: left 217, top round(63.32) = 63, right
                        // 237, bottom round(263.32) = 263.
                        Bitmap screenBitmap = Bitmap.createBitmap(settingViewModel.getScreenSize().getWidth(), settingViewModel.getScreenSize().getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas8 = new Canvas(screenBitmap);
                        ByteBuffer allocate6 = ByteBuffer.allocate(screenBitmap.getHeight() * screenBitmap.getWidth() * numberOfFrames * 4);
                        if (i == 0 && bitmap != null) {
                            i = findDominantColor(settingViewModel, bitmap, watchFaceElement, bitmap.getWidth(), bitmap.getHeight(), i2);
                        }
                        float shadowOffset3 = computeShadowOffset(settingViewModel.getScreenSize().getWidth(), watchFaceElement);
                        Rect bounds3 = drawable.getBounds();
                        drawable.setBounds(Math.round((screenBitmap.getWidth() - bounds3.width()) / 2.0f),
                                Math.round(screenBitmap.getHeight() / 2.0f - bounds3.height() - shadowOffset3),
                                Math.round((screenBitmap.getWidth() - bounds3.width()) / 2.0f + bounds3.width()),
                                Math.round(screenBitmap.getHeight() / 2.0f - shadowOffset3));
                        int height3 = bounds3.height();
                        drawable.draw(canvas8);
                        if ((watchFaceElement.getProperties() & 4) > 0) {
                            Drawable abstract_3 = AppCompatResources.getDrawable(WatchFaceSession.getApp(), 2131231574);
                            switch (watchFaceElement.getColor().getGradient()) {
                                case "linear_horizontal":
                                case "linear_vertical": {
                                    int i17 = watchFaceElement.getColor().getColors()[watchFaceElement.getColor().getColors().length - 1];
                                    if (i17 != 0) {
                                        abstract_3.setTint(i17);
                                    }
                                    break;
                                }
                                case "radial": {
                                    int i18 = watchFaceElement.getColor().getColors()[watchFaceElement.getColor().getColors().length - 1];
                                    if (i18 != 0) {
                                        abstract_3.setTint(i18);
                                    }
                                    break;
                                }
                                case "solid": {
                                    int i19 = watchFaceElement.getColor().getColors()[0];
                                    if (i19 != 0) {
                                        abstract_3.setTint(i19);
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            int scaleHandLength3 = scaleHandLength(watchFaceElement, bounds3.width());
                            float pivotLeft = (screenBitmap.getWidth() - scaleHandLength3) / 2.0f;
                            // The pivot is centred on the screen centre, the point the hand's
                            // placement is measured from.
                            float pivotTop = (screenBitmap.getHeight() - scaleHandLength3) / 2.0f;
                            float pivotSize = scaleHandLength3;
                            abstract_3.setBounds(Math.round(pivotLeft), Math.round(pivotTop), Math.round(pivotLeft + pivotSize), Math.round(pivotTop + pivotSize));
                            abstract_3.draw(canvas8);
                            // The height and offset adjustments here only change the values
                            // reported in ElementPreview. The screen bitmap has already been
                            // encoded at full size.
                            if (shadowOffset3 == 0.0f) {
                                // Example: an 11 px pivot with a zero offset adds ceil(5.5) = 6
                                // rows and reports -5.5, which rounds to -5.
                                height3 = (int) (Math.ceil(abstract_3.getBounds().height() / 2.0f) + height3);
                                shadowOffset3 = abstract_3.getBounds().height() / 2.0f * -1.0f;
                            } else if (shadowOffset3 < 0.0f) {
                                float height4 = abstract_3.getBounds().height() / 2.0f * -1.0f;
                                if (height4 < shadowOffset3) {
                                    // When half the pivot reaches past a negative offset, the
                                    // reported height grows by ceil(half + offset) and the offset
                                    // becomes minus half.
                                    height3 = (int) (Math.ceil(abstract_3.getBounds().height() / 2.0f + shadowOffset3) + height3);
                                    shadowOffset3 = height4;
                                }
                            } else if (shadowOffset3 > 0.0f) {
                                height3 = (int) (Math.ceil(abstract_3.getBounds().height() / 2.0f + shadowOffset3) + height3);
                                shadowOffset3 = abstract_3.getBounds().height() / 2.0f * -1.0f;
                            }
                        }
                        appendBitmapPixels(allocate6, screenBitmap, false, i);
                        byte[] bArr6 = new byte[allocate6.position()];
                        allocate6.flip();
                        allocate6.get(bArr6);
                        allocate6.clear();
                        // The reported size is the hand's width and the adjusted height, while the
                        // bytes hold the whole screen.
                        renderedElement = new ElementPreview(watchFaceElement, new Size(bounds3.width(), height3), false, numberOfFrames, bArr6);
                        renderedElement.shadowOffset = Math.round(shadowOffset3);
                        screenBitmap.recycle();
                        return renderedElement;
                    }
                }
            }
        } else {
            // A new session receives the section set and frame animation that measureElementText
            // builds for character elements. The drawing loop below reads them, so measuring must
            // come first.
            WatchFaceSession watchFaceSession = new WatchFaceSession(12, false);
            // measureElementText also leaves the paint with the element's typeface and text size,
            // which the drawText calls below use.
            Rect measureElementText = measureElementText(paint, watchFaceSession, strings, watchFaceModel, watchFaceElement, settingViewModel.getScreenSize(), settingViewModel.getMetricsCalculator());
            if (measureElementText.width() > 0 && measureElementText.height() > 0) {
                // The frames are the strings from getElementTexts, one per frame. For battery and
                // temperature with the flag set, these keep the sign that measureElementText
                // replaced with a space.
                String[] elementTexts = getElementTexts(strings, watchFaceElement, settingViewModel.getMetricsCalculator());
                Bitmap createBitmap = Bitmap.createBitmap(measureElementText.width(), measureElementText.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                // Reserves 4 bytes per pixel for each string, copied out later only up to the
                // final position.
                ByteBuffer allocate = ByteBuffer.allocate(createBitmap.getHeight() * createBitmap.getWidth() * elementTexts.length * 4);
                if (i == 0) {
                    i = findDominantColor(settingViewModel, bitmap, watchFaceElement, createBitmap.getWidth(), createBitmap.getHeight(), i2);
                }
                Rect rect = new Rect();
                int length = elementTexts.length;
                // Frames follow the same syncing-dependent order as in the icon path.
                int i6 = settingViewModel.getMetricsCalculator().isSyncing() ? 0 : length - 1;
                while (i6 >= 0 && i6 < length) {
                    String str = elementTexts[i6];
                    paint.setShader(null);
                    paint.setXfermode(null);
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    if (watchFaceElement.getFont() != null) {
                        paint.getTextBounds(str, 0, str.length(), rect);
                        // Non-text types are centred in the box, and their gradients span the
                        // whole box: horizontally across its width, vertically from its top to the
                        // baseline at -top.
                        if (!watchFaceElement.getWatchFaceElementType().isText()) {
                            switch (watchFaceElement.getColor().getGradient()) {
                                case "linear_horizontal":
                                    paint.setShader(new LinearGradient(0.0f, 0.0f, (float) measureElementText.width(), 0.0f, watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    break;
                                case "radial":
                                    paint.setShader(new RadialGradient(measureElementText.width() / 2.0f, -measureElementText.top / 2.0f, Math.min(measureElementText.width() / 2.0f, measureElementText.height() / 2.0f), watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    break;
                                case "linear_vertical":
                                    paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) (-measureElementText.top), watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    break;
                                case "solid":
                                    paint.setColor(watchFaceElement.getColor().getColors()[0]);
                                    paint.setShader(null);
                                    break;
                                default:
                                    break;
                            }
                            // Example: in a 40 px box, a glyph 30 wide with left edge 2 is drawn
                            // at x = 5 - 2 = 3, on the baseline -top.
                            canvas.drawText(str, (measureElementText.width() - rect.width()) / 2.0f - rect.left, (float) (-measureElementText.top), paint);
                        } else {
                            float f;
                            // Text types are aligned by property bits: 0x20 centres, 0x40
                            // right-aligns, otherwise left. Their gradients follow the string's
                            // own bounds rather than the box.
                            if ((watchFaceElement.getProperties() & 0x20) > 0) {
                                f = (measureElementText.width() - rect.width()) / 2.0f;
                            } else if ((watchFaceElement.getProperties() & 0x40) > 0) {
                                f = measureElementText.width() - rect.width();
                            } else {
                                f = 0.0f;
                            }
                            switch (watchFaceElement.getColor().getGradient()) {
                                case "linear_horizontal":
                                    paint.setShader(new LinearGradient(f, 0.0f, f + rect.width(), 0.0f, watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    break;
                                case "radial": {
                                    float centerX = rect.width() / 2.0f + f;
                                    float baseline = -measureElementText.top;
                                    // The radial centre is the middle of the string above the
                                    // baseline: the baseline plus half of the bounds' negative
                                    // top.
                                    float centerY = rect.top / 2.0f + baseline;
                                    float radius = Math.min(rect.width() / 2.0f, -rect.top / 2.0f);
                                    paint.setShader(new RadialGradient(centerX, centerY, radius, watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    break;
                                }
                                case "linear_vertical": {
                                    int top = measureElementText.top;
                                    // The vertical gradient runs from the string's top, which is
                                    // the baseline plus rect.top, down to the baseline.
                                    float startY = -(top - rect.top);
                                    paint.setShader(new LinearGradient(0.0f, startY, 0.0f, (float) (-top), watchFaceElement.getColor().getColors(), watchFaceElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    break;
                                }
                                case "solid":
                                    paint.setColor(watchFaceElement.getColor().getColors()[0]);
                                    paint.setShader(null);
                                    break;
                                default:
                                    break;
                            }
                            canvas.drawText(str, f - rect.left, (float) (-measureElementText.top), paint);
                        }
                    } else if (watchFaceElement.getResourceCharacter() != null) {
                        // Each string is looked up as a section type in the pair that
                        // measureElementText filled. A string with no matching frame, or a frame
                        // that is not a bitmap, leaves that frame transparent, and it is still
                        // encoded.
                        int indexOfSectionType = ((SectionGroup) watchFaceSession.first).indexOfSectionType(str);
                        Drawable frame = indexOfSectionType > -1 ? ((AnimationDrawable) watchFaceSession.second).getFrame(indexOfSectionType) : null;
                        if (frame instanceof BitmapDrawable) {
                            float width = watchFaceElement.getResourceCharacter().getSize() * settingViewModel.getScreenSize().getWidth();
                            float intrinsicWidth = ((float) frame.getIntrinsicWidth()) / ((float) frame.getIntrinsicHeight());
                            int round = Float.compare(intrinsicWidth, 1.0f) >= 0 ? Math.round(width) : Math.round(intrinsicWidth * width);
                            int round2 = Float.compare(intrinsicWidth, 1.0f) >= 0 ? Math.round(width / intrinsicWidth) : Math.round(width);
                            // The frame is fitted as in measureElementText and centred in the box.
                            // Example: a 50x100 box and a 40x80 fitted frame put the frame's
                            // top-left corner at (5, 10).
                            int round3 = Math.round((((float) measureElementText.width()) - ((float) round)) / 2.0f);
                            int round4 = Math.round((((float) measureElementText.height()) - ((float) round2)) / 2.0f);
                            frame.setBounds(round3, round4, round3 + round, round4 + round2);
                            frame.draw(canvas);
                        }
                    }
                    appendBitmapPixels(allocate, createBitmap, false, i);
                    if (settingViewModel.getMetricsCalculator().isSyncing()) {
                        i6++;
                    } else {
                        i6--;
                    }
                }
                createBitmap.recycle();
                byte[] bArr = new byte[allocate.position()];
                allocate.flip();
                allocate.get(bArr);
                allocate.clear();
                // The frame count passed on is the number of strings drawn.
                return new ElementPreview(watchFaceElement, new Size(measureElementText.width(), measureElementText.height()), false, elementTexts.length, bArr);
            }
        }
        return null;
    }

    /**
     * Converts a fraction of a width into pixels. Example: 0.2 on a 454 px wide size gives
     * round(90.8) = 91.
     */
    public static int transformScale(Size size, float f) {
        return Math.round(((float) size.getWidth()) * f);
    }

    /**
     * Reads a model from a packaged asset. Passing no file skips readWatchFaceModel's existence,
     * extension and size checks. A failure to open the asset is logged and gives null.
     */
    public static WatchFaceModel readWatchFaceModelAsset(String str) {
        try {
            return readWatchFaceModel(WatchFaceSession.getApp().getAssets().open(str), null);
        } catch (IOException e) {
            ((AppComponent) WatchFaceSession.getErrorReporter()).logError("WatchFaceManager.readWatchFaceModelAsset()", e);
            return null;
        }
    }

    /**
     * Names a packaged icon as the element type, an underscore, the drawable's entry name and the
     * dotted extension. resolveIconResourceId depends on exactly this layout to recover the entry
     * name.
     */
    public static String buildIconResourceName(Context context, WatchFaceElement2 watchFaceElement, int i) {
        return watchFaceElement.getWatchFaceElementType() + "_" + context.getResources().getResourceEntryName(i) + DOT_FILE_EXTENSION;
    }

    /**
     * Chooses how drawScaledBitmap fits the dial image, with a default of 64, which stretches it.
     * On a rectangle, a square image uses properties & 0x70, or 16 when those bits are clear,
     * while a non-square image stays at 64. On other shapes, a square image stays at 64 and a
     * non-square one uses the masked bits when any are set. A masked value that is none of 16, 32
     * or 64, such as 0x30, leaves drawScaledBitmap without scaling.
     */
    public static int getElementGravity(SettingsViewModel settingViewModel, WatchFaceElement2 watchFaceElement) {
        int gravity = 64;
        if (watchFaceElement != null && watchFaceElement.getResourceImage() != null) {
            switch (settingViewModel.getScreenShape()) {
                case rectangle:
                    if (watchFaceElement.getResourceImage().getWidth() != watchFaceElement.getResourceImage().getHeight()) {
                        break;
                    }
                    gravity = watchFaceElement.getProperties() & 0x70;
                    if (gravity == 0) {
                        gravity = 16;
                    }
                    break;
                default: {
                    if (watchFaceElement.getResourceImage().getWidth() == watchFaceElement.getResourceImage().getHeight()) {
                        break;
                    }
                    int flags = watchFaceElement.getProperties() & 0x70;
                    if (flags == 0) {
                        break;
                    }
                    gravity = flags;
                    break;
                }
            }
        }
        return gravity;
    }
}
