/*
 * Shows the feedback screen with three card-and-button pairs and an options menu item that toggles
 * log capture. Ads are switched off, the view is inflated through a binding, and
 * FeedbackClickListener variants 0, 1 and 2 are attached in onViewCreated and detached in
 * onDestroyView. Turning logging on clears logcat and enlarges its buffer. Turning it off dumps
 * filtered logcat into a timestamped file, shrinks the buffer and launches a create-document
 * request with code 1. onActivityResult then copies the file named by exportedLogPath into the
 * chosen document, so that field links the menu handler to the result.
 */
package hu.selronia.tibowa.ui.feedback;

import app.di.ServiceLocator;


import app.binding.CardButtonsBinding;

import app.util2.CalendarDateUtils;

import app.ads.AdFragment;

import app.ui.ActionSelector;

import listener.FeedbackClickListener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.Con_2;
import androidx.databinding.AUX_2;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.PRn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

public final class FeedbackFragment extends AdFragment implements Con_2 {

    public CardButtonsBinding binding;
    /**
     * Stays null until the first log export. It is set just before the create-document request,
     * and onActivityResult ignores results while it is null.
     */
    public String exportedLogPath;

    /**
     * All three ad switches inherited from AdFragment return false on this screen.
     */
    @Override
    public boolean isNativeAdEnabled() {
        return false;
    }

    @Override
    public boolean isInterstitialEnabled() {
        return false;
    }

    @Override
    public boolean isBannerAdEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Request code 1 matches the export launch below, and any result except a cancel is
        // accepted. The whole log file is read into memory and written to the chosen URI;
        // try-with-resources closes the stream.
        if (requestCode == 1 && resultCode != Activity.RESULT_CANCELED && exportedLogPath != null) {
            try (final OutputStream fileOutputStream = requireActivity().getContentResolver().openOutputStream(resultData.getData())) {
                fileOutputStream.write(CalendarDateUtils.readFileBytes(new File(exportedLogPath)));
                fileOutputStream.flush();
            } catch (Exception e) {
                // Copy failures are only logged, and the user gets no message.
                ServiceLocator.getInstance().logException("FeedbackFragment", e);
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = (CardButtonsBinding) AUX_2.public_(inflater, 2131558528, container, false, null);
        binding.throw_(getViewLifecycleOwner());
        // The binding's for_ field is the root view handed back to the fragment.
        return binding.for_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the listeners drops their references to this fragment, and the binding is
        // nulled because its views are gone.
        if (binding != null) {

            binding.mButtonOne.setOnClickListener(null);
            binding.mCardOne.setOnClickListener(null);

            binding.mCardTwo.setOnClickListener(null);
            binding.mButtonTwo.setOnClickListener(null);

            binding.mCardThree.setOnClickListener(null);
            binding.mButtonThree.setOnClickListener(null);
        }
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The menu provider is tied to the view lifecycle, active from STARTED and removed when
        // the view is destroyed.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.STARTED);

        // When bug reports are unsupported, card one is hidden and neither it nor its button gets
        // a listener.
        if (ServiceLocator.getSettings().getViewModel().supportsBugReport()) {
            final FeedbackClickListener bugReportClickListener = new FeedbackClickListener(this, 0);
            binding.mButtonOne.setOnClickListener(bugReportClickListener);
            binding.mCardOne.setOnClickListener(bugReportClickListener);
        } else {
            binding.mCardOne.setVisibility(View.GONE);
        }

        final FeedbackClickListener googlePlayRateClickListener = new FeedbackClickListener(this, 1);
        binding.mCardTwo.setOnClickListener(googlePlayRateClickListener);
        binding.mButtonTwo.setOnClickListener(googlePlayRateClickListener);

        final FeedbackClickListener faqButtonClickListener = new FeedbackClickListener(this, 2);
        binding.mCardThree.setOnClickListener(faqButtonClickListener);
        binding.mButtonThree.setOnClickListener(faqButtonClickListener);
    }

    @Override
    public void while_(Menu menu, MenuInflater menuInflater) {

        menuInflater.inflate(2131689486, menu);

    }

    @Override
    public void package_(Menu menu) {

        // The check mark is refreshed from the stored pref_log value every time this callback
        // runs.
        final MenuItem menuItem = menu.findItem(2131361882);
        menuItem.setChecked((Boolean) ServiceLocator.getSettings().getPref("pref_log"));

    }

    @Override
    public void super_(Menu menu) {

    }

    @Override
    public boolean return_(MenuItem menuItem) {
        // Only the log item is handled; any other id returns false so other handlers can take it.
        switch (menuItem.getItemId()) {
            case 2131361882:
                // isChecked is read before anything changes it, so an unchecked item means logging
                // is being turned on. The item's check state is not updated here; it is re-read
                // from pref_log on the next call to package_.
                getAdConfig().putBoolean("pref_log", !menuItem.isChecked());
                if (!menuItem.isChecked()) {
                    try {
                        // Clears the log buffer, then sets it to 4 MB. Each waitFor blocks the
                        // calling thread until that logcat process exits.
                        Runtime.getRuntime().exec(new String[] {
                                "logcat", "-c"
                        }).waitFor();
                        Runtime.getRuntime().exec(new String[] {
                                "logcat",
                                "-f", "stdout",
                                "-G", "4M" // 4 Megabyte
                        }).waitFor();
                    } catch (IOException | InterruptedException e) {
                        ServiceLocator.getInstance().logException("FeedbackFragment" + ".setLog()", e);
                    }
                } else {
                    final OutputStream os;
                    final String extStorageState = Environment.getExternalStorageState();
                    // If external storage is not mounted, nothing is exported and the item still
                    // counts as handled.
                    if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
                        final File logDir = new File(getContext().getExternalFilesDir(null), "Log");
                        if (!logDir.exists()) {
                            logDir.mkdirs();
                        }
                        // The file name comes from the current time in the pattern
                        // yyyy-MM-dd_HH-mm-ss, so two exports within the same second share one
                        // name.
                        final File file = new File(logDir, new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(System.currentTimeMillis()) + ".log");
                        try {
                            // Dump the current log buffer into the file
                            final Process process = Runtime.getRuntime().exec("logcat -d  *:E BluetoothManager:V TiBoWa:I");
                            InputStream is = process.getInputStream();
                            os = new FileOutputStream(file);
                            // Copies in 32 KB chunks until read returns -1 at the end of the
                            // process output.
                            byte[] buf = new byte[32768];
                            int c;
                            while ((c = is.read(buf)) != -1) {
                                os.write(buf, 0, c);
                            }
                            is.close();
                            os.close();
                            // After the dump, the buffer is cleared and shrunk back to 256 KB.
                            Runtime.getRuntime().exec(new String[] {"logcat", "-c", "-G", "256K"}).waitFor();

                            // The displayed path has the external storage root removed from the
                            // file's canonical path.
                            final ActionSelector transientBottomBar = PRn.E(binding.mRoot, file.getCanonicalPath().replaceAll(Environment.getExternalStorageDirectory().getCanonicalPath(), ""), 10000);
                            transientBottomBar.switch_();

                            final Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("application/octet-stream");
                            intent.putExtra(Intent.EXTRA_TITLE, file.getName());
                            // The path is stored before the request is launched, so
                            // onActivityResult can find the file when the user has picked a
                            // target.
                            exportedLogPath = file.getAbsolutePath();
                            try {
                                startActivityForResult(intent, 1);
                            } catch (ActivityNotFoundException e) {
                                // If no activity handles the create-document intent directly, a
                                // chooser is tried instead.
                                startActivityForResult(Intent.createChooser(intent, null), 1);
                            }

                            // Records the export as a select_content analytics event.
                            final Bundle bundle = new Bundle();
                            bundle.putString("content_type", "feedback.export");
                            ServiceLocator.getInstance().logEvent(bundle, "select_content");

                        } catch (IOException | InterruptedException e) {
                            ServiceLocator.getInstance().logException("FeedbackFragment.exportLog()", e);
                        }
                    }
                }
                // Returns true for the log item even when the export failed or storage was
                // missing.
                return true;
        }
        return false;
    }
}
