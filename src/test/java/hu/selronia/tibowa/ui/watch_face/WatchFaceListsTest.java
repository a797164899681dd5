package hu.selronia.tibowa.ui.watch_face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.support.WatchFaceRenderer;
import app.watch.AppComponent;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;
import app.watch.WatchCommand;
import app.watch.WatchModel;

import hu.selronia.tibowa.ForegroundIntentService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.BottomSheetMenuMoreDialogFragment;
import hu.selronia.tibowa.ui.MoreMenuScreensTest;
import hu.selronia.tibowa.ui.ScreenDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import standin.HomeScreen;
import standin.StandInLink;
import standin.StandInWatch;
import standin.StandInWatchFaceCatalogue;

/**
 * The watch-face screen's lists with the stand-in watch in range: the catalogue tab lists the
 * faces the stand-in catalogue serves for the watch's firmware (pulled, or by itself once the watch
 * is connected) and sends a picked one to the watch
 * (a file under 10,000 bytes is refused, and one started with Bluetooth off ends as failed); the local tabs list the stored .bin and .tbwf files,
 * and a face file picked on the templates' tab is stored whole.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceListsTest {
    static final String MAC = "C8:0F:10:11:12:14";
    static final byte[] PREVIEW = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    StandInWatch watch;
    StandInWatchFaceCatalogue catalogue;
    HomeScreen screen;

    @Before
    public void setUp() throws Exception {
        ScreenDriver.pairWatch(MAC, "ARES");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A new process: the view models' factory an earlier test's application made is dropped
        // (it would hand that application to the screen's view model).
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        watch = new StandInWatch(MAC, "ARES", WatchModel.ARES);
        watch.firmware = "2.1.7";
        screen = new HomeScreen(watch);
    }

    @After
    public void tearDown() {
        if (catalogue != null) {
            catalogue.stop();
        }
        StringDecoder.startDisconnect();
    }

    @Test
    public void theCatalogueListsItsFacesAndAPickedOneGoesToTheWatch() throws Exception {
        byte[] face = serve("sunrise", 24000);
        WatchFaceListFragment list = openCatalogue();

        pick(list, "sunrise");
        awaitDownload(list);
        screen.runServices();
        HomeScreen.settle(200);

        // The face's bytes reach the watch in order (each data packet numbered), between the
        // upload's init and start and its finalize and finish.
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        List<WatchCommand> steps = new ArrayList<>();
        for (byte[] packet : watch.written) {
            WatchCommand step = uploadStep(packet);
            if (step == WatchCommand.FIRMWARE_DATA) {
                assertEquals(sent.size() / 241, (packet[1] & 0xff) | ((packet[2] & 0xff) << 8));
                sent.write(packet, 3, packet.length - 3);
            } else if (step != null) {
                steps.add(step);
            }
        }
        assertArrayEquals(face, sent.toByteArray());
        assertEquals(List.of(WatchCommand.FIRMWARE_INIT, WatchCommand.FIRMWARE_START, WatchCommand.FIRMWARE_FINALIZE,
                WatchCommand.FIRMWARE_FINISH), steps);
        // Done: the card showed the whole face sent and closes; the upload's time is stored.
        assertEquals(face.length, list.binding.uploadProgress.getProgress());
        assertEquals(View.INVISIBLE, list.binding.detailCard.getVisibility());
        assertTrue(AppComponent.getInstance().getPreferenceStore().getLong("pref_watch_face_upload_last_time", 0L) > 0L);

        // A second face the same day, unpaid and without reward credits: the card offers the
        // reward ad, whose dialog stops at its emptied title name; nothing more is sent.
        int written = watch.written.size();
        pick(list, "face3");
        assertThrows(Resources.NotFoundException.class, () -> {
            for (int i = 0; i < 500; i++) {
                HomeScreen.settle(50);
            }
        });
        assertEquals(View.VISIBLE, list.binding.rewardButton.getVisibility());
        assertNull(list.uploader);
        assertEquals(written, watch.written.size());
    }

    @Test
    public void anUploadCutByALostLinkIsTakenUpAgain() throws Exception {
        byte[] face = serve("sunrise", 24000);
        WatchFaceListFragment list = openCatalogue();
        pick(list, "sunrise");
        awaitDownload(list);
        // The watch goes out of range after it took 30 of the face's packets: writes fail.
        watch.onWrite = () -> {
            byte[] packet = watch.written.get(watch.written.size() - 1);
            if (uploadStep(packet) == WatchCommand.FIRMWARE_DATA && packet[1] == 29) {
                watch.onWrite = null;
                shadowOf(StringDecoder.bluetoothGatt).setWriteCharacteristicResult(BluetoothGatt.GATT_FAILURE);
                StandInLink.link(screen.app, watch, false);
            }
        };
        screen.runServices();
        HomeScreen.settle(400);
        screen.runServices();
        assertEquals(View.VISIBLE, list.binding.progressLayout.getVisibility());

        // Back in range: the card's upload starts again and the whole face reaches the watch.
        int cut = watch.written.size();
        shadowOf(StringDecoder.bluetoothGatt).setWriteCharacteristicResult(BluetoothGatt.GATT_SUCCESS);
        StandInLink.link(screen.app, watch, true);
        HomeScreen.settle(400);
        screen.runServices();
        awaitDownload(list);
        screen.runServices();
        HomeScreen.settle(200);
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        for (byte[] packet : watch.written.subList(cut, watch.written.size())) {
            if (uploadStep(packet) == WatchCommand.FIRMWARE_DATA) {
                sent.write(packet, 3, packet.length - 3);
            }
        }
        assertArrayEquals(face, sent.toByteArray());
        assertEquals(View.INVISIBLE, list.binding.detailCard.getVisibility());
    }

    @Test
    public void theCatalogueListsByItselfWithTheWatchConnected() throws Exception {
        serve("sunrise", 24000);
        StandInLink.link(screen.app, watch, true);
        screen.runServices();
        // Shown with the watch connected, the tab reads its firmware and downloads the list.
        WatchFaceListFragment list = page(openScreen(), WatchFaceListFragment.class);
        screen.runServices();
        assertEquals(4, listed(list));
    }

    @Test
    public void theCatalogueListsWhenTheWatchComes() throws Exception {
        serve("sunrise", 24000);
        WatchFaceListFragment list = page(openScreen(), WatchFaceListFragment.class);
        screen.runServices();
        HomeScreen.settle(400);
        assertEquals(0, list.adapter.getItemCount());
        // The watch's link comes up while the tab shows: the link's state starts the same.
        StandInLink.link(screen.app, watch, true);
        screen.runServices();
        assertEquals(4, listed(list));
    }

    @Test
    public void aFaceUnder10000BytesIsRefused() throws Exception {
        serve("tiny", 5000);
        WatchFaceListFragment list = openCatalogue();

        pick(list, "tiny");
        awaitDownload(list);
        ShadowLog.clear();
        // The upload the catalogue sends: after its failure the catalogue sends it again (it clicks
        // upload after every failure), so only this one runs.
        Intent upload = shadowOf(screen.app).getNextStartedService();
        Robolectric.buildService(ForegroundIntentService.class, upload).create().get().onHandleIntent(upload);
        HomeScreen.settle(200);

        for (byte[] packet : watch.written) {
            assertNull(uploadStep(packet));
        }
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            refused |= (item.throwable instanceof IllegalArgumentException) && "Invalid file".equals(item.throwable.getMessage());
        }
        assertTrue("the upload was not refused", refused);
        assertTrue(screen.shows(screen.activity.getString(R.string.watch_face_upload_speed_hint)));
    }

    @Test
    public void anUploadWithBluetoothOffIsReportedFailed() throws Exception {
        serve("sunrise", 24000);
        WatchFaceListFragment list = openCatalogue();
        pick(list, "sunrise");
        awaitDownload(list);
        // Bluetooth is turned off before the upload starts: nothing is sent, and the card hears
        // that the upload ended (it drops its uploader and shows the speed hint).
        screen.app.getSystemService(BluetoothManager.class).getAdapter().disable();
        screen.runServices();
        HomeScreen.settle(200);

        for (byte[] packet : watch.written) {
            assertNull(uploadStep(packet));
        }
        assertNull(list.uploader);
        assertTrue(screen.shows(screen.activity.getString(R.string.watch_face_upload_speed_hint)));
    }

    @Test
    public void theLocalTabsListTheStoredFiles() throws Exception {
        WatchFaceMainFragment main = openLocalTabs();
        assertEquals(List.of("Blue", "Red"), titles(page(main, WatchFaceCustomFragment.class).binding.watchFaceList));
        assertEquals(List.of("Day", "Night"), titles(page(main, WatchFaceDetailFragment.class).binding.recyclerView));
    }

    @Test
    public void aLocalRowsImageOpensItsCard() throws Exception {
        WatchFaceMainFragment main = openLocalTabs();
        WatchFaceCustomFragment bin = page(main, WatchFaceCustomFragment.class);
        WatchFaceDetailFragment tbwf = page(main, WatchFaceDetailFragment.class);

        // The card grows out of the row on the next frames.
        HomeScreen.tap(bin.binding.watchFaceList.getChildAt(1).findViewById(R.id.watch_face_row_image));
        HomeScreen.settle(400);
        assertEquals(View.VISIBLE, bin.binding.detailCard.getVisibility());
        assertEquals("Red", bin.binding.detailTitle.getText().toString());
        HomeScreen.tap(tbwf.binding.recyclerView.getChildAt(0).findViewById(R.id.watch_face_row_image));
        HomeScreen.settle(400);
        assertEquals(View.VISIBLE, tbwf.binding.detailCard.getVisibility());
        assertEquals("Day", tbwf.binding.nameText.getText().toString());
    }

    @Test
    public void theBackKeyClosesAnOpenCardBeforeItLeaves() throws Exception {
        serve("sunrise", 24000);
        storeFaces();
        WatchFaceListFragment list = openCatalogue();
        // Back closes the catalogue's card, then the .bin and .tbwf tabs'; with none open it leaves.
        open(list, "sunrise");
        back();
        assertEquals(View.INVISIBLE, list.binding.detailCard.getVisibility());
        WatchFaceMainFragment main = screen.shown(WatchFaceMainFragment.class);
        assertNotNull(main);

        main.binding.pager.setCurrentItem(1, false);
        HomeScreen.settle(400);
        WatchFaceCustomFragment bin = page(main, WatchFaceCustomFragment.class);
        HomeScreen.tap(bin.binding.watchFaceList.getChildAt(0).findViewById(R.id.watch_face_row_image));
        HomeScreen.settle(400);
        back();
        assertEquals(View.INVISIBLE, bin.binding.detailCard.getVisibility());
        assertNotNull(screen.shown(WatchFaceMainFragment.class));

        main.binding.pager.setCurrentItem(2, false);
        HomeScreen.settle(400);
        WatchFaceDetailFragment tbwf = page(main, WatchFaceDetailFragment.class);
        HomeScreen.tap(tbwf.binding.recyclerView.getChildAt(0).findViewById(R.id.watch_face_row_image));
        HomeScreen.settle(400);
        back();
        assertEquals(View.INVISIBLE, tbwf.binding.detailCard.getVisibility());
        assertNotNull(screen.shown(WatchFaceMainFragment.class));
        back();
        assertNull(screen.shown(WatchFaceMainFragment.class));
    }

    /**
     * A face file picked on the templates' tab from a provider whose stream hands its bytes a piece
     * at a time (a pipe: available() tells only what has come so far) is stored whole.
     */
    @Test
    public void aFileImportedFromAPipeIsStoredWhole() throws Exception {
        WatchFaceMainFragment main = openScreen();
        main.binding.pager.setCurrentItem(2, false);
        HomeScreen.settle(400);
        HomeScreen.tap(main.binding.endFab);
        Intent pick = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        byte[] face = new byte[24000];
        new Random(7).nextBytes(face);
        Uri picked = Uri.parse("content://picked.images/Sunset");
        MoreMenuScreensTest.PickedImageProvider.image = new File(Files.createTempDirectory("picked").toFile(), "Sunset");
        Files.write(MoreMenuScreensTest.PickedImageProvider.image.toPath(), face);
        Robolectric.buildContentProvider(MoreMenuScreensTest.PickedImageProvider.class).create("picked.images");
        shadowOf(screen.app.getContentResolver()).registerInputStream(picked, new FilterInputStream(new ByteArrayInputStream(face)) {
            @Override
            public int available() throws IOException {
                return Math.min(super.available(), 4096);
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 4096));
            }
        });
        shadowOf(screen.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        HomeScreen.settle(400);
        assertArrayEquals(face, Files.readAllBytes(new File(WatchFaceRenderer.getWatchFaceFile(), "Sunset").toPath()));
    }

    /**
     * The screen's lists reloaded while they show (the catalogue and the stored faces pulled down,
     * the templates' grid left and come back to): each new list pages anew and the paging built
     * before is no longer observed, so each list's view keeps as many observed values as it had.
     */
    @Test
    public void theListsKeepOnePagingWhileTheyReload() throws Exception {
        serve("sunrise", 24000);
        storeFaces();
        openCatalogue();
        WatchFaceMainFragment main = screen.shown(WatchFaceMainFragment.class);
        int[][] observers = new int[2][4];
        for (int tab = 0; tab < 3; tab++) {
            main.binding.pager.setCurrentItem(tab, false);
            HomeScreen.settle(400);
            Fragment list = page(main, List.of(WatchFaceListFragment.class, WatchFaceCustomFragment.class, WatchFaceDetailFragment.class).get(tab));
            SwipeRefreshLayout layout = tab == 0 ? ((WatchFaceListFragment) list).binding.swipeRefresh
                    : tab == 1 ? ((WatchFaceCustomFragment) list).binding.swipeRefresh : ((WatchFaceDetailFragment) list).binding.refreshLayout;
            for (int i = 0; i < 2; i++) {
                pull(layout);
                screen.runServices();
                for (int w = 0; w < 500 && layout.isRefreshing(); w++) {
                    HomeScreen.settle(50);
                }
                assertFalse(layout.isRefreshing());
                observers[i][tab] = ScreenDriver.liveDataObservers(list);
            }
        }
        HomeScreen.tap(main.binding.startFab);
        HomeScreen.settle(400);
        WatchFaceEditNewFragment templates = screen.shown(WatchFaceEditNewFragment.class);
        for (int i = 0; i < 2; i++) {
            screen.reopen();
            HomeScreen.settle(400);
            observers[i][3] = ScreenDriver.liveDataObservers(templates);
        }
        assertEquals(Arrays.toString(observers[0]), Arrays.toString(observers[1]));
    }

    /**
     * Serves the named face of the given size and three others (the list handler keeps a list of
     * four or more); the named one is listed first (by id, descending).
     */
    byte[] serve(String name, int size) throws Exception {
        byte[] face = new byte[size];
        new Random(7).nextBytes(face);
        Files.write(folder.newFile(name + ".bin").toPath(), face);
        for (String other : new String[]{"face1", "face2", "face3"}) {
            Files.write(folder.newFile(other + ".bin").toPath(), new byte[24000]);
        }
        for (String preview : new String[]{name, "face1", "face2", "face3"}) {
            Files.write(folder.newFile(preview + ".png").toPath(), PREVIEW);
        }
        catalogue = new StandInWatchFaceCatalogue(folder.getRoot(), "2.1.%");
        catalogue.start();
        AppComponent.getInstance().getPreferenceStore().putString(PreferenceStore.keyServerUrl, catalogue.getUrl());
        return face;
    }

    /** The "more" sheet's Watch faces item. */
    WatchFaceMainFragment openScreen() throws Exception {
        HomeScreen.tap(screen.activity.findViewById(R.id.nav_bar).findViewById(R.id.action_more));
        screen.shown(BottomSheetMenuMoreDialogFragment.class).navigationView.getMenu()
                .performIdentifierAction(R.id.nav_watchFaceSelectFragment, 0);
        HomeScreen.settle(400);
        return screen.shown(WatchFaceMainFragment.class);
    }

    /** Stores two .bin and two .tbwf faces and opens the screen's tabs that list them. */
    WatchFaceMainFragment openLocalTabs() throws Exception {
        storeFaces();
        WatchFaceMainFragment main = openScreen();

        main.binding.pager.setCurrentItem(1, false);
        HomeScreen.settle(400);
        main.binding.pager.setCurrentItem(2, false);
        HomeScreen.settle(400);
        return main;
    }

    static void storeFaces() throws Exception {
        File faces = WatchFaceRenderer.getWatchFaceFile();
        assertTrue(faces.mkdirs() || faces.isDirectory());
        for (String name : new String[]{"Blue.bin", "Red.bin", "Day.tbwf", "Night.tbwf"}) {
            Files.write(new File(faces, name).toPath(), new byte[4000]);
        }
    }

    void back() throws Exception {
        screen.activity.getOnBackPressedDispatcher().onBackPressed();
        HomeScreen.settle(400);
    }

    /**
     * Opens the catalogue tab and pulls it down: the watch's firmware is read, and the catalogue's
     * index and list are downloaded.
     */
    WatchFaceListFragment openCatalogue() throws Exception {
        WatchFaceListFragment list = page(openScreen(), WatchFaceListFragment.class);
        pull(list.binding.swipeRefresh);
        screen.runServices();
        listed(list);
        assertEquals("2.1.7", AppComponent.getInstance().getPreferenceStore().getFirmware());
        List<String> ids = new ArrayList<>();
        for (Object item : list.adapter.snapshot()) {
            ids.add(((JSONObject) item).getString("id"));
        }
        assertEquals(4, ids.size());
        assertTrue(ids.contains("face1") && ids.contains("face2") && ids.contains("face3"));
        return list;
    }

    /** What the pull gesture does when it is let go past the spinner's distance. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Taps the face's preview once it has loaded, then the card's upload button: it downloads the face. */
    void pick(WatchFaceListFragment list, String id) throws Exception {
        open(list, id);
        HomeScreen.tap(list.binding.uploadButton);
    }

    /** Taps the face's preview once it has loaded: its card opens. */
    void open(WatchFaceListFragment list, String id) throws Exception {
        WatchFaceListFragment.WatchFaceAdapter.ItemViewHolder row = null;
        for (int i = 0; i < 500 && (row == null || row.binding.icon.getDrawable() instanceof CircularProgressDrawable); i++) {
            HomeScreen.settle(50);
            for (int p = 0; p < list.adapter.getItemCount(); p++) {
                if (id.equals(((JSONObject) list.adapter.snapshot().get(p)).getString("id"))) {
                    row = (WatchFaceListFragment.WatchFaceAdapter.ItemViewHolder) list.binding.watchFaceList.findViewHolderForAdapterPosition(p);
                }
            }
        }
        assertNotNull("no row for " + id, row);
        HomeScreen.tap(row.binding.icon);
        assertEquals(View.VISIBLE, list.binding.detailCard.getVisibility());
    }

    /** Waits for the catalogue's list (four faces or more); the count it lists. */
    static int listed(WatchFaceListFragment list) throws InterruptedException {
        for (int i = 0; i < 500 && list.adapter.getItemCount() < 4; i++) {
            HomeScreen.settle(50);
        }
        return list.adapter.getItemCount();
    }

    /** Waits for the downloaded face to be handed to the upload. */
    static void awaitDownload(WatchFaceListFragment list) throws InterruptedException {
        for (int i = 0; i < 500 && list.uploader == null; i++) {
            HomeScreen.settle(50);
        }
        assertNotNull("the face was not downloaded", list.uploader);
    }

    /** The upload command a packet written to the watch is, or null. */
    WatchCommand uploadStep(byte[] packet) {
        for (WatchCommand command : WatchCommand.values()) {
            if (command.name().startsWith("FIRMWARE_") && watch.protocol.getServiceData(command)[0] == packet[0]) {
                return command;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(WatchFaceMainFragment main, Class<T> type) {
        for (Fragment child : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child) && child.getView() != null) {
                return (T) child;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.watch_face_card_title)).getText().toString());
        }
        return titles;
    }
}
