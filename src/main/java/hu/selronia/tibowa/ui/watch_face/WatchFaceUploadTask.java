/*
 * Runs one of three steps for the watch-face detail screen, chosen by mode. Mode 0 reads the
 * selected watch-face file and renders the dial and each enabled element into raw pixel previews.
 * The metrics calculator then packs these previews into a payload, and mode 0 either starts a
 * transfer with it or, when the upload is blocked by the same-day rule below, opens the reward
 * dialog. Mode 0 posts mode 1 when no payload results and mode 2 when the upload is blocked;
 * posting through the fragment's view makes those steps run on the UI thread. Mode 1 calls PRn.D
 * and then restores the content layout; any other mode restores the layout and re-enables the
 * upload button.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.watch.StringCodec;
import app.binding.FragmentWatchFaceEditorBinding;

import app.watch.AppConstants;
import app.watch.SettingsViewModel;
import app.watch.FirmwareServiceHelper;
import app.watch.ReceiverHolder;
import app.watch.UpdateType;
import app.watch.MetricsCalculator;

import app.ads.RewardAdDialogFragment;

import core.AppContainer;

import app.chart.label.ElementPreview;
import app.chart.label.ImageResource;
import app.chart.label.WatchFaceElement2;
import app.chart.label.ElementType;

import app.support.WatchFaceRenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.Size;
import android.view.View;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public final class WatchFaceUploadTask implements Runnable {
    /**
     * 0 builds and sends the payload, 1 follows a failed build, and any other value restores the
     * upload button.
     */
    public final int mode;
    public final WatchFaceDetailFragment fragment;

    public WatchFaceUploadTask(WatchFaceDetailFragment watchFaceFragment, int mode) {
        this.mode = mode;
        this.fragment = watchFaceFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WatchFaceDetailFragment watchFaceFragment = this.fragment;
        switch (this.mode) {
            case 0: {
                final WatchFaceDetailFragment host = watchFaceFragment;
                Context context = host.getContext();
                com.google.android.material.datepicker.prN_2 constraintSpec = new com.google.android.material.datepicker.prN_2();
                // The selected entry is dereferenced directly, so mode 0 needs an entry to be
                // selected.
                File file = host.adapter.selectedEntry.getKey();
                byte[] encoded = null;
                // A null model skips all rendering and leaves encoded null, which leads to the
                // mode-1 path below.
                WatchFaceModel model = WatchFaceRenderer.readWatchFaceModel(null, file);
                if (model != null) {
                    ArrayList previews = new ArrayList();
                    SettingsViewModel batteryState = AppContainer.getComponent().getSettingsViewModel();
                    Size size = batteryState.getScreenSize();
                    // Four bytes per ARGB pixel. Example: a 240x280 screen gives 240 * 280 * 4 =
                    // 268,800 bytes. The buffer is reused for the preview pixels and then for the
                    // dial pixels.
                    ByteBuffer buffer = ByteBuffer.allocate(size.getHeight() * size.getWidth() * 4);
                    WatchFaceElement2 parentLayer = model.getElements().get(ElementType.dial);
                    int gravity = WatchFaceRenderer.getElementGravity(AppContainer.getComponent().getSettingsViewModel(), parentLayer);
                    // colour of a solid dial background, passed on to the element renderer
                    int solidColor = 0;
                    Bitmap dialBitmap = null;
                    // An invisible dial leaves dialBitmap null. The elements then render against
                    // no background, and a bitmap is created later only for the dial-enabled case.
                    if (parentLayer.isVisible()) {
                        ImageResource resourceImage = parentLayer.getResourceImage();
                        dialBitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
                        // An image resource takes priority over the colour fill. If the model has
                        // no bitmap for that resource, the dial stays transparent.
                        if (resourceImage != null) {
                            Bitmap bitmap = model.getBitmap(resourceImage.getResource());
                            if (bitmap != null) {
                                WatchFaceRenderer.drawScaledBitmap(parentLayer, batteryState, bitmap, dialBitmap);
                            }
                        } else {
                            Canvas canvas = new Canvas(dialBitmap);
                            float cornerRadius = WatchFaceRenderer.computeCornerRadius(batteryState, new Size(dialBitmap.getWidth(), dialBitmap.getHeight()));
                            Paint paint = WatchFaceRenderer.createTextPaint();
                            boolean drawBackground = false;
                            switch (parentLayer.getColor().getGradient()) {
                                case "solid":
                                    solidColor = parentLayer.getColor().getColors()[0];
                                    // A colour of 0 or the renderer's background colour draws
                                    // nothing. solidColor still keeps the value, because it is
                                    // passed on to the element renderer.
                                    if (solidColor != 0 && solidColor != WatchFaceRenderer.BACKGROUND_COLOR) {
                                        paint.setColor(solidColor);
                                        drawBackground = true;
                                    }
                                    break;
                                case "linear_horizontal":
                                    paint.setShader(new LinearGradient(0.0f, 0.0f, dialBitmap.getWidth(), 0.0f, parentLayer.getColor().getColors(), parentLayer.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    drawBackground = true;
                                    break;
                                case "linear_vertical":
                                    paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, dialBitmap.getHeight(), parentLayer.getColor().getColors(), parentLayer.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    drawBackground = true;
                                    break;
                                case "radial":
                                    // The gradient is centred, with a radius of half the smaller
                                    // side. Example: 240x280 gives centre (120, 140) and radius
                                    // 120.
                                    paint.setShader(new RadialGradient(dialBitmap.getWidth() / 2.0f, dialBitmap.getHeight() / 2.0f, Math.min(dialBitmap.getWidth() / 2.0f, dialBitmap.getHeight() / 2.0f), parentLayer.getColor().getColors(), parentLayer.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    drawBackground = true;
                                    break;
                            }
                            // A gradient name matching none of the cases leaves drawBackground
                            // false, so the dial stays empty.
                            if (drawBackground) {
                                // The screen shape picks the outline: a circle, the full
                                // rectangle, or a rectangle rounded by the floored corner radius.
                                switch (batteryState.getScreenShape()) {
                                    case round:
                                        canvas.drawCircle(cornerRadius, cornerRadius, (float) Math.ceil(cornerRadius), paint);
                                        break;
                                    case square:
                                        canvas.drawRect(0.0f, 0.0f, dialBitmap.getWidth(), dialBitmap.getHeight(), paint);
                                        break;
                                    case rectangle:
                                        canvas.drawRoundRect(0.0f, 0.0f, dialBitmap.getWidth(), dialBitmap.getHeight(), (float) Math.floor(cornerRadius), (float) Math.floor(cornerRadius), paint);
                                        break;
                                }
                            }
                        }
                    }
                    Paint previewPaint = WatchFaceRenderer.createTextPaint();
                    Bitmap previewBitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas previewCanvas = new Canvas(previewBitmap);
                    // The dial goes down first so that the full preview view is drawn on top of
                    // it.
                    if (dialBitmap != null) {
                        previewCanvas.drawBitmap(dialBitmap, 0.0f, 0.0f, previewPaint);
                    }
                    WatchFaceRenderer.createPreviewView(context, model, constraintSpec, size, gravity).draw(previewCanvas);
                    float scale = batteryState.getMetricsCalculator().getThisValue();
                    // When isConnected, the target bitmap is resized to ceil(size * scale) and
                    // scaled from the origin. Otherwise it keeps the screen size and is scaled
                    // about its centre. Example: 240x280 at scale 0.5 while connected gives
                    // 120x140.
                    Bitmap scaledBitmap = batteryState.getMetricsCalculator().isConnected() ? Bitmap.createBitmap((int) Math.ceil(size.getWidth() * scale), (int) Math.ceil(size.getHeight() * scale), Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas scaledCanvas = new Canvas(scaledBitmap);
                    Matrix matrix = new Matrix();
                    if (batteryState.getMetricsCalculator().isConnected()) {
                        matrix.postScale(scale, scale, 0.0f, 0.0f);
                    } else {
                        matrix.postScale(scale, scale, scaledCanvas.getWidth() / 2.0f, scaledCanvas.getHeight() / 2.0f);
                    }
                    scaledCanvas.setMatrix(matrix);
                    scaledCanvas.drawBitmap(previewBitmap, 0.0f, 0.0f, previewPaint);
                    WatchFaceRenderer.appendBitmapPixels(buffer, scaledBitmap, false, 0);
                    // The byte count is taken from the buffer's position after appending. flip
                    // then makes those bytes readable from index 0, and clear resets the buffer so
                    // the dial pass can reuse it from the start.
                    byte[] previewBytes = new byte[buffer.position()];
                    ((Buffer) buffer).flip();
                    buffer.get(previewBytes);
                    ((Buffer) buffer).clear();
                    MetricsCalculator metrics = batteryState.getMetricsCalculator();
                    if (metrics.isElementEnabled(ElementType.preview)) {
                        WatchFaceElement2 previewLayer = new WatchFaceElement2(ElementType.preview);
                        if (batteryState.getMetricsCalculator().isConnected()) {
                            // X is the centring offset as a fraction of the screen width. Example:
                            // width 240 and scaled width 120 give (240 - 120) / 2 / 240 = 0.25.
                            previewLayer.setX(((size.getWidth() - scaledBitmap.getWidth()) / 2.0f) / size.getWidth());
                            previewLayer.setY(((size.getHeight() - scaledBitmap.getHeight()) / 2.0f) / size.getWidth());
                        }
                        previews.add(new ElementPreview(previewLayer, new Size(scaledBitmap.getWidth(), scaledBitmap.getHeight()), previewBytes));
                    }
                    // These two bitmaps are freed once their pixels are copied. The dial bitmap is
                    // kept, because elements render against it and it may still be drawn over.
                    previewBitmap.recycle();
                    scaledBitmap.recycle();
                    // The upload model starts without elements; the loop below chooses which ones
                    // it receives.
                    WatchFaceModel uploadModel = new WatchFaceModel(model.getVersion(), batteryState.getScreenShape(), model.getAspectRatio());
                    if (model.hasResources()) {
                        uploadModel.putAllResources(model.getResourcesView());
                    }
                    // Preview and dial entries are skipped, and so are invisible elements. An
                    // element the calculator enables gets its own preview, and it enters the
                    // upload model only when flagged for battery or temperature, after being
                    // switched to suffix-only drawing. A visible element that is not enabled goes
                    // into the upload model unchanged, so the dial pass below draws it.
                    for (WatchFaceElement2 element : model.getElements().values()) {
                        switch (element.getWatchFaceElementType()) {
                            case preview:
                            case dial:
                                break;
                            default:
                                if (element.isVisible()) {
                                    if (batteryState.getMetricsCalculator().isElementEnabled(element.getWatchFaceElementType())) {
                                        ElementPreview elementPreview = WatchFaceRenderer.renderElement(constraintSpec, previewPaint, batteryState, dialBitmap, solidColor, model, element, gravity);
                                        if (elementPreview != null) {
                                            previews.add(elementPreview);
                                        }
                                        if (element.isBatteryOrTemperatureFlagged()) {
                                            element.enablePreviewDrawOnlySuffix();
                                            uploadModel.getElements().put(element.getWatchFaceElementType(), element);
                                        }
                                        break;
                                    } else {
                                        uploadModel.getElements().put(element.getWatchFaceElementType(), element);
                                    }
                                }
                                break;
                        }
                    }
                    // When the dial is enabled, any elements in the upload model are drawn onto
                    // the dial bitmap, which is created if it is still null, and the dial layer is
                    // marked visible. The dial pixels are then copied out as a full-screen preview
                    // with the same append, flip and clear sequence.
                    if (batteryState.getMetricsCalculator().isElementEnabled(ElementType.dial)) {
                        if (!uploadModel.getElements().isEmpty()) {
                            if (dialBitmap == null) {
                                dialBitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
                            }
                            Canvas dialCanvas = new Canvas(dialBitmap);
                            WatchFaceRenderer.createPreviewView(context, uploadModel, constraintSpec, size, gravity).draw(dialCanvas);
                            parentLayer.setVisible(true);
                        }
                        if (dialBitmap != null) {
                            WatchFaceRenderer.appendBitmapPixels(buffer, dialBitmap, false, 0);
                            byte[] dialBytes = new byte[buffer.position()];
                            ((Buffer) buffer).flip();
                            buffer.get(dialBytes);
                            ((Buffer) buffer).clear();
                            previews.add(new ElementPreview(parentLayer, new Size(size.getWidth(), size.getHeight()), dialBytes));
                        }
                    }
                    if (dialBitmap != null) {
                        dialBitmap.recycle();
                    }
                    // The previews are ordered by the int key that WorkoutType(1) supplies before
                    // buildPayload packs them together with the file name.
                    Collections.sort(previews, Comparator.comparingInt(new WorkoutType(1)));
                    encoded = batteryState.getMetricsCalculator().buildPayload(previews, constraintSpec, gravity, file.getName());
                }
                if (encoded != null) {
                    FragmentWatchFaceEditorBinding binding = host.binding;
                    if (binding != null) {
                        // 0 is View.VISIBLE. The upload goes ahead only while the detail card is
                        // showing.
                        if (binding.detailCard.getVisibility() == 0) {
                            // Any transfer still held is released and cleared before a new one can
                            // be created below.
                            ReceiverHolder receiverHolder = host.bluetoothTransfer;
                            if (receiverHolder != null) {
                                receiverHolder.release(host, true);
                                host.bluetoothTransfer = null;
                            }
                            // Does nothing unless the fragment still has a view and a binding, is
                            // added, is not being removed, and has not saved its state.
                            if (host.getView() != null && host.isAdded() && !host.isRemoving() && host.binding != null && !host.isStateSaved()) {
                                long lastUploadTime = host.getAdConfig().getLong("pref_watch_face_upload_last_time", 0L);
                                // The upload is blocked only when all four hold: an earlier upload
                                // is recorded, the battery-warning setting is off, the parent's
                                // index time falls on the same UTC day as that upload, and no free
                                // uploads are left.
                                if (lastUploadTime != 0 && !host.getAdConfig().isBatteryWarnEnabled() && Instant.ofEpochMilli(((WatchFaceMainFragment) host.getParentFragment()).lastIndexTime()).truncatedTo(ChronoUnit.DAYS).equals(Instant.ofEpochMilli(lastUploadTime).truncatedTo(ChronoUnit.DAYS)) && host.getAdConfig().getFreeUploadsLeft() <= 0) {
                                    // Mode 2 is queued to restore the upload button, because this
                                    // branch never starts a transfer.
                                    host.getView().post(new WatchFaceUploadTask(host, 2));
                                    // Any failure in the resource lookup or the notice is
                                    // swallowed, so the dialog can still be shown.
                                    try {
                                        int identifier = host.getResources().getIdentifier(StringCodec.decode("", new byte[]{}), "string", host.getContext().getPackageName());
                                        com.bumptech.glide.PRn.I(host.getView(), host, identifier).switch_();
                                    } catch (Exception ignored) {
                                    }
                                    // The dialog opens only if one is not already showing. Both
                                    // branches return without uploading.
                                    if (RewardAdDialogFragment.isNotShowing(host.getParentFragmentManager())) {
                                        RewardAdDialogFragment.newInstance(host).showDialog(host.getParentFragmentManager());
                                        return;
                                    }
                                    return;
                                }
                                // The payload is written to a temporary file, and its path is
                                // handed to the transfer.
                                String filePath = FirmwareServiceHelper.writeTempFile(host.getContext(), encoded);
                                Map.Entry entry = host.adapter.selectedEntry;
                                if (entry != null) {
                                    // The selected file's name is stored as the upload id, or the
                                    // key is removed when there is no name.
                                    String name = ((File) entry.getKey()).getName();
                                    if (name != null) {
                                        host.getAdConfig().putString("pref_watch_face_upload_id", name);
                                    } else {
                                        host.getAdConfig().remove("pref_watch_face_upload_id");
                                    }
                                }
                                // The new holder is kept on the fragment so that the next run can
                                // release it at the step above.
                                host.bluetoothTransfer = new ReceiverHolder(host, UpdateType.WATCH_FACE, ((WatchFaceMainFragment) host.getParentFragment()).lastIndexTime(), filePath);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                // No payload was built. Mode 1 is queued only if the fragment still has a view to
                // post to.
                if (host.getView() != null) {
                    host.getView().post(new WatchFaceUploadTask(host, 1));
                    return;
                }
                return;
            }
            case 1: {
                WatchFaceDetailFragment host = watchFaceFragment;
                com.bumptech.glide.PRn.D(host.getView(), 2132017682, 0).switch_();
                FragmentWatchFaceEditorBinding binding = host.binding;
                // A null binding means there is no view left to restore.
                if (binding != null) {
                    binding.loadingView.setVisibility(View.INVISIBLE);
                    host.binding.contentLayout.setVisibility(View.VISIBLE);
                    host.binding.progressBar.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            }
            default: {
                WatchFaceDetailFragment host = watchFaceFragment;
                FragmentWatchFaceEditorBinding binding = host.binding;
                if (binding != null) {
                    binding.loadingView.setVisibility(View.INVISIBLE);
                    host.binding.contentLayout.setVisibility(View.VISIBLE);
                    host.binding.progressBar.setVisibility(View.INVISIBLE);
                    // Unlike mode 1, this path also shows the upload button again and re-enables
                    // it.
                    host.binding.uploadButton.setEnabled(true);
                    host.binding.uploadButton.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
        }
    }
}
