package hu.selronia.tibowa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.AppBarTabPagerBinding;
import app.binding.ListScreenBinding5;
import app.binding.TabPagerFabBinding;
import app.chart.label.ElementType;
import app.dialog.NumberPickerDialog;
import app.watch.AppComponent;
import app.watch.PreferenceStore;
import app.weather.RefreshFragment;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.OnlineStatus;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndEditFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorDialogFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditMainFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditNewFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceMainFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFacePreviewViewHolder;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;
import hu.selronia.tibowa.weather.WeatherIntentService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The watch's settings screens a user opens from the bar's "more" sheet once a watch is paired:
 * each opens on its own destination with its binding inflated and shows what is stored; a stored
 * alarm, reminder or dnd entry opens in its editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuScreensTest {

    @Before
    public void pairedWatch() {
        ScreenDriver.pairWatch("C0:FF:EE:00:00:01", "ARES");
    }

    @Test
    public void alarmsListTheStoredAlarm() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        ScreenDriver.offMain(() -> {
            AppComponent.getInstance().getDatabase().getHealthDao().insertAlarm(
                    new AlarmEntity(true, 7 * 3600000L, 0, "Wake up", false,
                            false, true, true, true, true, true, false));
            return null;
        });
        app.tapMore(R.id.nav_alarmListFragment);
        assertEquals(R.id.action_alarm, app.destination());
        AlarmFragment screen = app.screen(AlarmFragment.class);
        assertTrue(DataBindingUtil.getBinding(screen.requireView()) instanceof ListScreenBinding5);
        app.awaitText(screen.requireView(), "Wake up");

        // Unpaid, a second alarm is refused: the add button leaves the list as it is.
        app.click(screen.requireView().findViewById(R.id.action_fab));
        assertEquals(R.id.action_alarm, app.destination());

        // Its icon opens the editor on the stored alarm.
        app.click(screen.requireView().findViewById(R.id.MainAlarmIcon));
        assertEquals(R.id.navigation_fragment_alarm_edit, app.destination());
        app.awaitText(app.screen(AlarmEditFragment.class).requireView(), "Wake up");
    }

    @Test
    public void aNewAlarmNeedsAName() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.tapMore(R.id.nav_alarmListFragment);
        AlarmFragment list = app.screen(AlarmFragment.class);
        app.click(list.requireView().findViewById(R.id.action_fab));
        assertEquals(R.id.navigation_fragment_alarm_edit, app.destination());
        AlarmEditFragment editor = app.screen(AlarmEditFragment.class);
        app.tapMenu(R.id.action_alarm_save);
        // A nameless alarm is not sent: the name field says why and the editor stays.
        assertEquals(R.id.navigation_fragment_alarm_edit, app.destination());
        app.awaitText(editor.requireView(), editor.getString(R.string.action_alarm_save_error));
    }

    @Test
    public void remindersListTheStoredReminder() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        ScreenDriver.offMain(() -> {
            AppComponent.getInstance().getDatabase().getHealthDao().insertReminder(
                    new ReminderEntity(true, OnlineStatus.ONLINE, 9 * 3600000L, 21 * 3600000L, 3600000L, null,
                            "Drink water", true, true, true, true, true, true, true, true));
            return null;
        });
        app.tapMore(R.id.nav_reminderListFragment);
        assertEquals(R.id.action_reminders, app.destination());
        ReminderFragment screen = app.screen(ReminderFragment.class);
        app.awaitText(screen.requireView(), "Drink water");

        app.click(screen.requireView().findViewById(R.id.card));
        assertEquals(R.id.navigation_fragment_reminder_edit, app.destination());
        app.awaitText(app.screen(ReminderEditFragment.class).requireView(), "Drink water");
    }

    @Test
    public void doNotDisturbListsTheStoredEntry() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        ScreenDriver.offMain(() -> {
            AppComponent.getInstance().getDatabase().getHealthDao().insertDnd(
                    new DndEntity(true, 22 * 3600000L, 6 * 3600000L, "Night", true, true, false,
                            true, true, true, true, true, true, true));
            return null;
        });
        app.tapMore(R.id.nav_dndFragment);
        assertEquals(R.id.action_dnd, app.destination());
        DndFragment screen = app.screen(DndFragment.class);
        app.awaitText(screen.requireView(), "Night");

        app.click(screen.requireView().findViewById(R.id.dnd_card));
        assertEquals(R.id.navigation_fragment_dnd_edit, app.destination());
        app.awaitText(app.screen(DndEditFragment.class).requireView(), "Night");
    }

    @Test
    public void weatherOpensWithoutNetwork() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.tapMore(R.id.nav_weatherModeSelectFragment);
        assertEquals(R.id.action_weather, app.destination());
        WeatherMainFragment weather = app.screen(WeatherMainFragment.class);
        assertTrue(DataBindingUtil.getBinding(weather.requireView()) instanceof AppBarTabPagerBinding);
        // With no forecast fetched (the callable service is unavailable) the summary shows its
        // title and the map location icon, and no pager page has a forecast.
        app.awaitText(weather.requireView(), weather.getString(R.string.weather_title));
    }

    /**
     * With the location toggle on (stored as the weather settings sheet stores it: the sheet's toggle
     * lies behind the purchase check) and location granted, pulling the forecast page down starts
     * the weather update for the stored city.
     */
    @Test
    public void weatherRefreshStartsTheUpdate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The phone is online.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        ScreenDriver app = ScreenDriver.start();
        AppComponent.getInstance().getPreferenceStore().putBoolean(PreferenceStore.KEY_WEATHER_BACKGROUND_LOCATION, true);
        app.tapMore(R.id.nav_weatherModeSelectFragment);
        RefreshFragment forecast = (RefreshFragment) app.screen(WeatherMainFragment.class).pagerAdapter.pageDefault.get();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The pull gesture ends in the layout's refresh listener.
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(forecast.binding.refreshLayout)).onRefresh();
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("hu.selronia.tibowa.action.WEATHER_CITY_ID", update.getAction());
        assertEquals(WeatherIntentService.class.getName(), update.getComponent().getClassName());
    }

    @Test
    public void watchFacesOpenOnTheirList() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.tapMore(R.id.nav_watchFaceSelectFragment);
        assertEquals(R.id.watchFaceMainFragment, app.destination());
        WatchFaceMainFragment faces = app.screen(WatchFaceMainFragment.class);
        assertTrue(DataBindingUtil.getBinding(faces.requireView()) instanceof TabPagerFabBinding);

        // The third tab's button starts a new face from a template; its list pages (kind 24) with
        // the template the app carries in its assets.
        faces.binding.pager.setCurrentItem(2, false);
        app.settle();
        app.click(faces.binding.startFab);
        assertEquals(R.id.watchFaceEditNewFragment, app.destination());
        WatchFaceEditNewFragment templates = app.screen(WatchFaceEditNewFragment.class);
        // The grid shows its row once the page is loaded.
        WatchFacePreviewViewHolder template = null;
        for (int i = 0; i < 60 && template == null; i++) {
            app.settle();
            template = (WatchFacePreviewViewHolder) templates.binding.gridList.findViewHolderForAdapterPosition(0);
        }
        assertEquals(1, templates.adapter.getItemCount());
        // Its preview shows the template's model, read from the asset (its dark grey dial).
        assertEquals(0xFF222222, template.binding.previewView.model.getElements().get(ElementType.dial).getColor().getColors()[0]);

        // A tap on the template opens the editor on it: its layer list shows the template's layers.
        app.click(template.binding.card);
        assertEquals(R.id.watchFaceEditMainFragment, app.destination());
        WatchFaceEditMainFragment editor = app.screen(WatchFaceEditMainFragment.class);
        WatchFaceEditFragment page = (WatchFaceEditFragment) editor.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WatchFaceEditFragment).findFirst().get();
        app.awaitText(page.binding.recyclerElements, page.getString(R.string.layout_settings_dial));

        // Picking the dial layer shows its colour chip, which opens the colour sheet.
        app.click(page.binding.recyclerElements.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.VISIBLE, page.binding.chipColor.getVisibility());
        app.click(page.binding.chipColor);
        assertEquals(R.id.bottomSheetWatchFaceColorDialogFragment, app.destination());

        // The code field shows the selected stop's colour; a colour code typed in the sheet (its
        // Done key), confirmed, colours the dial.
        BottomSheetWatchFaceColorDialogFragment sheet = app.screen(BottomSheetWatchFaceColorDialogFragment.class);
        assertEquals("FF222222", sheet.binding.colorCodeInput.getText().toString());
        sheet.binding.colorCodeInput.setText("3366CC");
        sheet.binding.colorCodeInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.settle();
        // Copy puts the current colour's code on the clipboard as bare hex; the white chip shows
        // its own code, and paste brings the copied colour back.
        app.click(sheet.binding.copyButton);
        ClipboardManager clipboard = sheet.requireContext().getSystemService(ClipboardManager.class);
        assertEquals("FF3366CC", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        app.click(sheet.binding.whiteColorView);
        assertEquals("FFFFFFFF", sheet.binding.colorCodeInput.getText().toString());
        app.click(sheet.binding.pasteButton);
        app.click(sheet.requireView().findViewById(R.id.positiveButtonDialog));
        assertEquals(0xFF3366CC, page.viewModel.watchFaceModel.getValue().getElements().get(ElementType.dial).getColor().getColors()[0]);
    }

    /** The system's document picker as the app reads its answer: one PNG under a content address. */
    public static class PickedImageProvider extends ContentProvider {
        public static File image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            row.addRow(new Object[]{image.getName(), image.length()});
            return row;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void watchFaceEditorShowsThePickedDialImagesSize() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.tapMore(R.id.nav_watchFaceSelectFragment);
        WatchFaceMainFragment faces = app.screen(WatchFaceMainFragment.class);
        faces.binding.pager.setCurrentItem(2, false);
        app.settle();
        app.click(faces.binding.startFab);
        WatchFaceEditNewFragment templates = app.screen(WatchFaceEditNewFragment.class);
        WatchFacePreviewViewHolder template = null;
        for (int i = 0; i < 60 && template == null; i++) {
            app.settle();
            template = (WatchFacePreviewViewHolder) templates.binding.gridList.findViewHolderForAdapterPosition(0);
        }
        app.click(template.binding.card);
        WatchFaceEditMainFragment editor = app.screen(WatchFaceEditMainFragment.class);
        WatchFaceEditFragment page = (WatchFaceEditFragment) editor.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WatchFaceEditFragment).findFirst().get();
        app.awaitText(page.binding.recyclerElements, page.getString(R.string.layout_settings_dial));

        // The dial picked, its image chip asks for an image; the picker hands back a PNG.
        app.click(page.binding.recyclerElements.findViewHolderForAdapterPosition(0).itemView);
        app.click(page.binding.chipImage);
        Intent pick = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        PickedImageProvider.image = File.createTempFile("dial", ".png");
        PickedImageProvider.image.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", PickedImageProvider.image);
        Robolectric.buildContentProvider(PickedImageProvider.class).create("picked.images");
        shadowOf(app.activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picked.images/dial.png")));
        app.settle();

        // Picked again after another layer, the dial (now with its image, sized 1.0 of the screen)
        // has its image's size in pixels on its spacing chip: the screen's width, not the pivot
        // (0, the dial does not turn) that its width chip shows.
        app.click(page.binding.recyclerElements.findViewHolderForAdapterPosition(1).itemView);
        app.click(page.binding.recyclerElements.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(1.0f, page.viewModel.selection.getValue().firstItem().getResourceImage().getSize(), 0f);
        assertEquals(String.valueOf(page.previewSurface.getScreenSize().getWidth()), page.binding.chipNine.getText().toString());

        // A size set through the size chip's picker is what that chip then shows.
        app.click(page.binding.textImageSize);
        NumberPickerDialog size = (NumberPickerDialog) editor.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NumberPickerDialog).findFirst().get();
        size.picker.setValue(120);
        app.click(size.requireView().findViewById(R.id.ok));
        assertEquals("120", page.binding.textImageSize.getText().toString());
    }
}
