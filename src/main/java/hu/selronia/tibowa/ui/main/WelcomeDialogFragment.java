/*
 * Builds a one-button welcome alert whose message is a string resource with placeholder tags
 * filled in from the app name, an id from the settings view model, an official name and a
 * supported-watches string, then rendered as HTML. A DialogShowAnimator is attached as the show
 * listener, and OK uses a NoOpClickListener.
 */
package hu.selronia.tibowa.ui.main;

import app.di.ServiceLocator;

import app.watch.AppConstants;


import app.dialog2.NoOpClickListener;

import app.support.DialogShowAnimator;


import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.text.HtmlCompat;

import hu.selronia.tibowa.R;

/**
 * A {@link AppCompatDialogFragment} for the welcome dialog.
 */
public final class WelcomeDialogFragment extends AppCompatDialogFragment {

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		Drawable starDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.heart_bubble);
		// The theme is passed as a raw resource id rather than an R constant.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 2132083644);
		// replaceAll treats its first argument as a regex and its second as a replacement pattern,
		// so a "$" or "\" in an inserted value is interpreted rather than copied.
		String welcomeMessage = getString(R.string.fragment_intro_introduction_text)
				.replaceAll("<app_name/>", getString(R.string.app_name))
				.replaceAll("<device_type/>", ServiceLocator.getAppComponent().getSettingsViewModel().getId())
				.replaceAll("<app_official/>", AppConstants.getOfficialName(getContext()))
				.replaceAll("<watch_types/>", getString(R.string.supported_watches_samsung_yd));
		String title = getString(R.string.activity_main_menu_about_troubleshooting_introduction);
		builder.setTitle(title);
		// Legacy mode separates block-level HTML elements with blank lines.
		builder.setMessage(HtmlCompat.fromHtml(welcomeMessage, HtmlCompat.FROM_HTML_MODE_LEGACY));
		builder.setIcon(starDrawable);
		builder.setPositiveButton(android.R.string.ok, new NoOpClickListener(2));
		AlertDialog alertDialog = builder.create();
		// Touches outside the dialog do not close it, though the back button still can.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setOnShowListener(new DialogShowAnimator(alertDialog, null, 1));
		return alertDialog;
	}

}
