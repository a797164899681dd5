/*
 * Builds the info alert dialog from a string resource whose id comes from the fragment arguments.
 * Markup sections meant for other device models are stripped, and placeholder tags are replaced
 * with the app name, the current model and the official name. The text is then parsed as HTML,
 * with InfoImageGetter resolving images, and shown with a title, a tinted icon and an OK button.
 * onCreate must run before onCreateDialog because args is read there; onDestroy clears it.
 */
package hu.selronia.tibowa.ui.dialog;

import app.di.ServiceLocator;

import app.watch.WatchHelper;
import app.watch.AppConstants;
import app.watch.WatchModel;
import app.watch.SettingsViewModel;

import app.dialog2.InfoImageGetter;
import app.dialog2.InfoDialogFragmentArgs;
import app.dialog2.NoOpClickListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.PRN_2;
import android.text.Html;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.app.pRN;

import com.bumptech.glide.prN_2;

import app.dialog.AlertDialogBuilder;

public final class InfoDialogFragment extends AppCompatDialogFragment {

    /**
     * Set in onCreate from the required arguments and cleared in onDestroy.
     */
    public InfoDialogFragmentArgs args;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = InfoDialogFragmentArgs.fromBundle(requireArguments());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        final int colorAccent = prN_2.implements_(getContext());
        final int colorOnSurface = PRN_2.abstract_(getContext(), 2130968914, 0);

        final SettingsViewModel watchModel = ServiceLocator.getSettings().getViewModel();

        final InfoImageGetter imageGetter = new InfoImageGetter(this, colorAccent);

        String message = "";
        // A message id of 0 means no message; the empty string passes through every replacement
        // below unchanged.
        if (args.getMessage() != 0) {
            message = getString(args.getMessage());
        }

        final Context context = getContext();
        final int watchTypeId = WatchHelper.PROTOCOL_VERSION;

        // Strip the sections that belong to other device types
        for (WatchModel watch : WatchModel.values()) {

            if (watch == watchModel) {
                continue;
            }

            final String tagName = watch.getTagName();
            message = message.replaceAll("<" + tagName + ">((?!</" + tagName + ">).)*</" + tagName + ">", "");
        }

        message = message.replaceAll("<app_name/>", context.getString(2132017331));
        message = message.replaceAll("<device_type/>", watchModel.toString());

        message = message.replaceAll("<app_official/>", AppConstants.getOfficialName(context));

        // The drawable is mutated before tinting so the tint does not change other users of the
        // same shared drawable state.
        final Drawable drawable = AppCompatResources.getDrawable(getActivity(), 2131231078)
                .mutate();

        DrawableCompat.setTint(drawable, colorOnSurface);

        final AlertDialogBuilder builder = new AlertDialogBuilder(getContext(), 0);
        final String title = getString(2132017508);
        final pRN params = (pRN) builder.params;
        params.native_ = title;
        // On API 24 and up, the overload with flags 0 is used; older versions use the overload
        // without flags.
        params.return_ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(message, 0, imageGetter, null)
                : Html.fromHtml(message, imageGetter, null);

        params.final_ = drawable;

        builder.setPositiveButton(android.R.string.ok, new NoOpClickListener(0));

        final Dialog dialog = builder.create();

        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        args = null;
    }
}
