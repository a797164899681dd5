/*
 * Loads watch face data for the screen: on create it reads firmware compatibility and the saved
 * watch face list from preferences, then scans the watch face directory for .bin and .tbwf files.
 * Each file is paired with a PNG preview, which createPreview reuses if it is already on disk or
 * else builds, either by decoding raw pixel data from a .bin file and masking it to the screen
 * shape, or by drawing a .tbwf model through a preview view. Results are published through the
 * MediatorLiveData fields with setValue, so onCreate and the load methods must run on the main
 * thread. onCleared empties the published lists.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.util.Size;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.ads.AppViewModel;
import app.chooser.AppSorter;
import app.di.ServiceLocator;
import app.chart.label.SheetAnimator;
import app.chart.label.WatchFaceElement2;
import app.chart.label.ElementType;
import app.support.WatchFaceRenderer;
import app.support.FileUtils;
import app.util2.CalendarDateUtils;
import app.watch.AppComponent;
import app.watch.AppConstants;
import app.watch.ExtensionFilter;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.Collator;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WatchFaceViewModel2 extends AppViewModel {
    public final androidx.lifecycle.MediatorLiveData<Object> firmwareName = new androidx.lifecycle.MediatorLiveData<>();
    /**
     * Holds a Boolean once loadState has run: whether the current firmware matches any stored
     * compatible pattern.
     */
    public final androidx.lifecycle.MediatorLiveData<Object> firmwareMatches = new androidx.lifecycle.MediatorLiveData<>();
    public final androidx.lifecycle.MediatorLiveData<Object> watchFaceModel = new androidx.lifecycle.MediatorLiveData<>();
    /**
     * Holds a List of JSONObject read from the saved list, or an empty list when the firmware does
     * not match.
     */
    public final androidx.lifecycle.MediatorLiveData<Object> watchFaces = new androidx.lifecycle.MediatorLiveData<>();
    /**
     * Holds a List of SimpleEntry pairs, each a .bin file and its preview file, or null when no
     * preview could be made; tbwfFiles holds the same for .tbwf files.
     */
    public final androidx.lifecycle.MediatorLiveData<Object> binFiles = new androidx.lifecycle.MediatorLiveData<>();
    public final androidx.lifecycle.MediatorLiveData<Object> tbwfFiles = new androidx.lifecycle.MediatorLiveData<>();
    public final Collator collator = Collator.getInstance();

    public WatchFaceViewModel2(@NonNull Application application) {
        super(application);
    }

    /**
     * An existing preview file is returned without rebuilding it. Otherwise .tbwf files up to
     * 12582912 bytes (12 MiB) and every other file up to 5242880 bytes (5 MiB) are rendered;
     * larger files get no preview.
     */
    public static File createPreview(File parent) {
        File preview = WatchFaceRenderer.getPreviewFile(parent, WatchFaceRenderer.FILE_EXTENSION);
        if (!preview.exists()) {
            if (FileUtils.getExtension(parent.getName()).equals("tbwf")) {
                if (parent.length() > 12582912L) {
                    preview = null;
                } else {
                    preview = createPreviewFromTbwf(parent);
                }
            } else {
                if (parent.length() > 5242880L) {
                    // don't open big files
                    preview = null;
                } else {
                    preview = createPreviewFromBin(parent);
                }
            }
        }
        // This check also covers a preview already on disk: a 1500-byte file is deleted and null
        // returned, so the next call tries to build it again.
        if (preview != null && preview.length() < 2048L) {
            preview.delete();
            preview = null;
        }
        return preview;
    }

    private static File createPreviewFromBin(File file) {
        File outFile = WatchFaceRenderer.getPreviewFile(file, WatchFaceRenderer.FILE_EXTENSION);
        try {
            byte[] raw = CalendarDateUtils.readFileBytes(file);
            // Files of 2048 bytes or fewer are rejected before parsing, and no preview file is
            // created.
            if (raw.length <= 2048) {
                return null;
            }

            // As used below, the returned object carries the pixel bytes in sheet, the image size
            // in callback, and in posted whether each pixel has a trailing alpha byte.
            SheetAnimator sheetAnimator = ServiceLocator.getAppComponent().getSettingsViewModel().getMetricsCalculator().parseElementPreview(raw);
            if (sheetAnimator == null) {
                return null;
            }

            byte[] imageData = (byte[]) sheetAnimator.sheet;
            Size size = (Size) sheetAnimator.callback;

            // Failures while decoding or writing are caught here, and the partly written file is
            // deleted; the outer catch handles failures in reading and parsing.
            try (OutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(outFile), 32768)) {
                Bitmap bitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
                int i = 0;
                int x = 0;
                int y = 0;
                // RGB565 pixels, each optionally followed by an alpha byte
                while (i < imageData.length) {
                    int lsb = imageData[i] & 0xFF;
                    int msb = imageData[++i] & 0xFF;
                    // The first byte supplies red's five bits and green's top three, the second
                    // green's low three bits and blue's five. The low bits stay zero, so bytes
                    // 0xFF 0xFF give r = 248, g = 252, b = 248 rather than 255.
                    int r = ((lsb & 0xF8) >> 3) << 3;
                    int g = (((lsb & 0x7) << 3) | ((msb & 0xE0) >> 5)) << 2;
                    int b = ((msb & 0x1F) << 3);
                    if (sheetAnimator.posted) {
                        int a = imageData[++i];
                        bitmap.setPixel(x, y, Color.argb(a, r, g, b));
                    } else {
                        bitmap.setPixel(x, y, Color.rgb(r, g, b));
                    }
                    // Pixels fill the image row by row; after the last column x returns to 0 and y
                    // moves down one row.
                    if (x == size.getWidth() - 1) {
                        ++y;
                        x = 0;
                    } else {
                        ++x;
                    }
                    ++i;
                }

                // The same paint first draws the opaque mask shape and then, with SRC_IN set,
                // draws the decoded bitmap onto that mask.
                Paint paintTransparent = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintTransparent.setColor(0xff424242);
                paintTransparent.setHinting(Paint.HINTING_ON);
                paintTransparent.setLinearText(true);
                paintTransparent.setSubpixelText(true);
                paintTransparent.setDither(true);
                paintTransparent.setFilterBitmap(true);

                Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(roundBitmap);
                canvas.drawARGB(0, 0, 0, 0);
                // The corner radius comes from the app settings and the bitmap size; for round
                // screens it is also the radius of the circle.
                float r = WatchFaceRenderer.computeCornerRadius(ServiceLocator.getAppComponent().getSettingsViewModel(), new Size(bitmap.getWidth(), bitmap.getHeight()));

                switch (ServiceLocator.getAppComponent().getSettingsViewModel().getScreenShape()) {
                    case round:
                        // The circle is centred at (r, r), so it spans 0 to 2r on each axis.
                        canvas.drawCircle(r, r, r, paintTransparent);
                        // SRC_IN keeps bitmap pixels only where the mask was drawn, so everything
                        // outside the circle or rounded rectangle stays transparent.
                        paintTransparent.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        break;
                    case rectangle:
                        canvas.drawRoundRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), r, r, paintTransparent);
                        paintTransparent.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        break;
                    // For any other shape no xfermode is set, so the bitmap is drawn unmasked onto
                    // the transparent canvas.
                    default:
                        break;
                }
                canvas.drawBitmap(bitmap, 0, 0, paintTransparent);

                // PNG is lossless, so the quality value has no effect.
                roundBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                bitmap.recycle();
                roundBitmap.recycle();
            } catch (Exception e) {
                outFile.delete();
                ServiceLocator.getAppComponent().logError("Custom watch face preview: " + file.getName(), e);
                return null;
            }
        } catch (Exception e) {
            ServiceLocator.getErrorReporter().logError("WatchFaceManager.createPreviewFromBin() " + file.getName(), e);
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile = null;
        }
        return outFile;
    }

    /**
     * Renders the model with the same preview view used for editing, at the preview size from
     * settings, into an off-screen bitmap, then writes it out as PNG.
     */
    private static File createPreviewFromTbwf(File file) {
        File outFile = WatchFaceRenderer.getPreviewFile(file, WatchFaceRenderer.FILE_EXTENSION);
        try (OutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(outFile), 32768)) {
            AppComponent appComponent = ServiceLocator.getAppComponent();
            WatchFaceModel watchFaceModel = WatchFaceRenderer.readWatchFaceModel(null, file);
            Size size = WatchFaceRenderer.getPreviewSize(ServiceLocator.getAppComponent().getSettingsViewModel());
            Bitmap bitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The dial element decides the gravity used to place the watch face in the preview
            // view.
            WatchFaceElement2 dialLayer = watchFaceModel.getElements().get(ElementType.dial);
            int gravity = WatchFaceRenderer.getElementGravity(ServiceLocator.getAppComponent().getSettingsViewModel(), dialLayer);
            WatchFaceEditPreviewView previewView = WatchFaceRenderer.createPreviewView(appComponent, watchFaceModel, new com.google.android.material.datepicker.prN_2(), size, gravity);
            ServiceLocator.getAppComponent().getSettingsViewModel();
            previewView.setScaleType(ImageView.ScaleType.FIT_XY);
            previewView.setImageDrawable(WatchFaceRenderer.buildDialDrawable(appComponent, watchFaceModel));
            previewView.draw(canvas);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            bitmap.recycle();
        } catch (Exception e) {
            // Any exception, including one thrown while the model is read or drawn, deletes the
            // partial output and returns null.
            ServiceLocator.getErrorReporter().logError("WatchFaceManager.createPreviewFromTbwf() " + file.getName(), e);
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile = null;
        }
        return outFile;
    }

    @Override
    public void onCleared() {
        if (watchFaces.getValue() != null) {
            ((List) watchFaces.getValue()).clear();
        }
        if (binFiles.getValue() != null) {
            ((List) binFiles.getValue()).clear();
        }
        if (tbwfFiles.getValue() != null) {
            ((List) tbwfFiles.getValue()).clear();
        }
    }

    /**
     * Runs only while external storage is mounted; the directory is created when missing. If
     * listing fails and returns null, nothing is published and the old value stays.
     */
    public void loadBinFiles() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File dir = WatchFaceRenderer.getWatchFaceFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File[] array = dir.listFiles(new ExtensionFilter("bin"));
            if (array != null) {
                List<File> files = Arrays.asList(array);
                // The favorites set may be null when the preference is missing; the mode argument
                // is 0 here and 1 for .tbwf files.
                Collections.sort(files, new FileNameComparator(this, ServiceLocator.getErrorReporter().openPreferences(getApplication()).getStringSet("pref_key_watch_face_favorites", null), 0));
                List<AbstractMap.SimpleEntry<File, File>> entries = new ArrayList<>(files.size());
                for (File file2 : files) {
                    // Previews are built one after another on the calling thread, so a large
                    // directory delays publishing the list.
                    File previewFile = createPreview(file2);
                    entries.add(new AbstractMap.SimpleEntry(file2, previewFile));
                }
                binFiles.setValue(entries);
            }
        }
    }

    public void loadTbwfFiles() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File dir = WatchFaceRenderer.getWatchFaceFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File[] array = dir.listFiles(new ExtensionFilter("tbwf"));
            if (array != null) {
                List<File> files = Arrays.asList(array);
                Collections.sort(files, new FileNameComparator(this, ServiceLocator.getErrorReporter().openPreferences(getApplication()).getStringSet("pref_key_watch_face_favorites", null), 1));
                List<AbstractMap.SimpleEntry<File, File>> entries = new ArrayList<>(files.size());
                for (File file2 : files) {
                    File previewFile = createPreview(file2);
                    entries.add(new AbstractMap.SimpleEntry(file2, previewFile));
                }
                tbwfFiles.setValue(entries);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // loading is set before the loads run; loadState goes first so that firmware and the saved
        // list are published before the file scans.
        loading.setValue(true);
        loadState();
        loadBinFiles();
        loadTbwfFiles();
    }

    /**
     * '%' in each stored pattern becomes '.*' and the result is used as a regular expression:
     * pattern AB% becomes AB.*, which matches firmware AB123. Other characters keep their regex
     * meaning, and the loop stops at the first match.
     */
    public void loadState() {
        SharedPreferences sharedPreferences = ServiceLocator.getErrorReporter().openPreferences(getApplication());
        String firmwareName = ServiceLocator.getErrorReporter().getPreferenceStore().getFirmware();
        this.firmwareName.setValue(firmwareName);
        Set<String> firmWareSet = sharedPreferences.getStringSet("pref_key_watch_face_firmware_set", null);
        boolean firmwareMatches;
        if (firmwareName != null && firmWareSet != null) {
            firmwareMatches = false;

            for (String firmwareCompatibleName : firmWareSet) {
                firmwareMatches = firmwareName.matches(firmwareCompatibleName.replaceAll("%", ".*"));
                if (firmwareMatches) {
                    break;
                }
            }

        } else {
            firmwareMatches = false;
        }
        this.firmwareMatches.setValue(firmwareMatches);
        // The unboxing is safe because a Boolean was set just above.
        if ((Boolean) this.firmwareMatches.getValue()) {
            watchFaceModel.setValue(ServiceLocator.getErrorReporter().getPreferenceStore().getSelectedWatchFace());

            String json = sharedPreferences.getString("pref_key_watch_face_json", null);
            List<JSONObject> list = new ArrayList<>(30);
            // A parse error is logged; objects read before the failure stay in the list, so a bad
            // entry midway leaves a partial list.
            if (json != null && !json.isEmpty()) {
                try {
                    JSONArray jsonArray = (new JSONObject(json)).getJSONArray("list");

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        list.add(jsonArray.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    ServiceLocator.getErrorReporter().logError("WatchFaceViewModel.setData", e);
                }
            }
            // The list is sorted with the favorites set, which may be null, and mode 2.
            Collections.sort(list, new AppSorter(ServiceLocator.getErrorReporter().openPreferences(getApplication()).getStringSet("pref_key_watch_face_favorites", null), 2));
            watchFaces.setValue(list);
        } else {
            // On a firmware mismatch only the list is cleared; watchFaceModel keeps whatever value
            // it already had.
            watchFaces.setValue(new ArrayList<>());
        }
    }

}
