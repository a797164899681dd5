/*
 * Handles taps on the watch-face main screen's floating buttons, and what a tap does depends on
 * the pager's current page. Action code 0 opens the new-watch-face editor only on page 2, after a
 * gate check and after input is disabled. Any other code opens the system document picker on page
 * 1 or 2, filtered to binary MIME types. The page is sent back as request code 1 or 2 so the
 * fragment's result handling can tell the two picks apart. Navigation errors are logged, and a
 * missing picker falls back to a chooser.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import hu.selronia.tibowa.R;

import app.watch.StringDecoder;
import app.di.ServiceLocator;

public final class WatchFaceFabClickListener implements View.OnClickListener {
    /**
     * Zero selects the editor-navigation branch, and any other value selects the file-picker
     * branch.
     */
    public final int action;
    public final WatchFaceMainFragment fragment;

    public WatchFaceFabClickListener(WatchFaceMainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WatchFaceMainFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                if (fragment.binding.pager.getCurrentItem() == 2) {
                    // On debuggable builds, invokes a method on the activity looked up by its encoded name.
                    try {
                        if ((fragment.getActivity().getPackageManager().getApplicationInfo(fragment.getActivity().getPackageName(), 0).flags & 2) != 0) {
                            fragment.getActivity().getClass().getMethod(StringDecoder.decodeString(6, new byte[]{})).invoke(fragment.getActivity());
                        }
                    } catch (Exception ignored) {
                    }

                    if (com.bumptech.glide.prN_2.else_()) {
                        // Input is disabled before navigating so no further taps reach the
                        // fragment while the transition runs.
                        fragment.disableInput();

                        try {
                            NavDirections action = new ActionOnlyNavDirections(R.id.action_watchFaceMainFragment_to_watchFaceEditNewFragment);
                            NavHostFragment.findNavController(fragment).navigate(action);
                        } catch (Exception throwable) {
                            ServiceLocator.getLogger().logError("WatchFaceMainFragment.watchFaceEditorFab.onClick()", throwable);
                        }
                    }
                }

                return;
            default:
                // The same debuggable-build reflective call as in the first branch, but here it
                // runs before the page check, so it happens on every tap.
                try {
                    if ((fragment.getActivity().getPackageManager().getApplicationInfo(fragment.getActivity().getPackageName(), 0).flags & 2) != 0) {
                        fragment.getActivity().getClass().getMethod(StringDecoder.decodeString(6, new byte[]{})).invoke(fragment.getActivity());
                    }
                } catch (Exception ignored) {
                }

                if (fragment.binding.pager.getCurrentItem() == 1 || fragment.binding.pager.getCurrentItem() == 2) {
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("*/*");
                    // Both pages use the same MIME filter and differ only in request code, which
                    // is the page number: 1 or 2.
                    if (fragment.binding.pager.getCurrentItem() == 1) {
                        intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"application/octet-stream", "application/x-binary"});

                        try {
                            fragment.startActivityForResult(intent, 1);
                        } catch (ActivityNotFoundException e) {
                            // When no activity matches the intent, it is wrapped in a chooser with
                            // no title and tried once more with the same request code.
                            fragment.startActivityForResult(Intent.createChooser(intent, null), 1);
                        }
                    } else {
                        intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"application/octet-stream", "application/x-binary"});

                        try {
                            fragment.startActivityForResult(intent, 2);
                        } catch (ActivityNotFoundException e) {
                            fragment.startActivityForResult(Intent.createChooser(intent, null), 2);
                        }
                    }
                }
        }
    }
}
