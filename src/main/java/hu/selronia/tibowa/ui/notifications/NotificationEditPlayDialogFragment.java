/*
 * Edits the title and body text stored for the play notification in a Material alert dialog, and
 * lets the play-icon button start a dispatch task for the group being edited. onCreateDialog fills
 * both fields from SharedPreferences and falls back to string resources. onDismiss writes the
 * fields back unless onCancel has already set the cancelled flag. The icon click reads the group
 * and corrections from the NotificationEditFragment that is the parent manager's primary
 * navigation fragment, and hands them to a task on the database executor.
 */
package hu.selronia.tibowa.ui.notifications;

import app.di.ServiceLocator;

import app.ads.BaseAdActivity;
import app.callbacks.IconCallback;
import app.support.DialogShowAnimator;
import app.tasks.DispatchTask;
import app.watch.SettingsViewModel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.bumptech.glide.prN_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class NotificationEditPlayDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {
	
	public TextInputEditText titleInput;
	public TextInputEditText contentInput;
	public MaterialButton    iconButton;
	public SettingsViewModel settings;
	public AnimatedVectorDrawableCompat animatedIcon;
	/**
	 * Set by onCancel and read by onDismiss; it is never reset, so once true, nothing more is
	 * saved by this instance.
	 */
	public boolean cancelled = false;
	
	@Override
	public void onCancel(DialogInterface dialog) {
		cancelled = true;
	}
	@Override
	public void onClick(View v) {
		// The cast requires the primary navigation fragment to be a NotificationEditFragment; any
		// other fragment throws ClassCastException, and a null one throws NullPointerException on
		// the next line.
		NotificationEditFragment fragment = (NotificationEditFragment) getParentFragmentManager().getPrimaryNavigationFragment();
		NotificationGroupEntity entity = fragment.viewModel.groupLiveData.getValue();
		List items = fragment.viewModel.correctionsLiveData.getValue();
		// The task is submitted only when prN_2.final_ returns false and a group has loaded;
		// otherwise the click closes the dialog, and onDismiss still saves the texts because
		// nothing was cancelled.
		if (!prN_2.final_(requireActivity()) && entity != null) {
			NotificationDatabase database = ServiceLocator.getAppComponent().getNotificationDatabase();
			((ExecutorService) NotificationDatabase.notificationExecutors.if__2).execute(new DispatchTask(this, entity, database, items, 3));
		} else {
			dismiss();
		}
	}
	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_play_item, null);
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
		String title = getString(R.string.dialog_edit_play_title);
		builder.setTitle(title);
		builder.setIcon(AppCompatResources.getDrawable(getContext(), R.drawable.ic_action_bell));
		builder.setView(view);
		builder.setPositiveButton(android.R.string.ok, this);
		builder.setNegativeButton(android.R.string.cancel, this);
		
		titleInput = view.findViewById(R.id.item_title);
		contentInput = view.findViewById(R.id.item_subtitle);
		
		iconButton = view.findViewById(R.id.item_start);
		
		animatedIcon = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.ic_round_pause_to_play_32);
		animatedIcon.registerAnimationCallback(new IconCallback(this, 2));
		iconButton.setIcon(animatedIcon);
		iconButton.setOnClickListener(this);
		
		SharedPreferences preferences = ((BaseAdActivity) getActivity()).preferences;
		settings = ServiceLocator.getSettings().getViewModel();
		
		// A stored value is shown as it was saved; the string resource appears only when the key
		// has never been written.
		titleInput.setText(preferences.getString("pref_notif_edit_play_title", getString(R.string.notify_play_title)));
		contentInput.setText(preferences.getString("pref_notif_edit_play_content", getString(R.string.notify_play_content)));
		
		AlertDialog dialog = builder.create();
		// Touching outside does not close the dialog, but back still cancels it through
		// setCancelable(true), which marks it cancelled so nothing is saved.
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(true);
		dialog.setOnShowListener(new DialogShowAnimator(dialog, null, 1));
		return dialog;
	}
	@Override
	public void onDestroy() {
		titleInput = null;
		contentInput = null;
		settings = null;
		if (animatedIcon != null) {
			// drop the animation callbacks before releasing the drawable
			animatedIcon.clearAnimationCallbacks();
			if (animatedIcon.isRunning()) {
				animatedIcon.stop();
			}
			animatedIcon = null;
		}
		// iconButton must have been set by onCreateDialog before the fragment is destroyed.
		iconButton.setOnClickListener(null);
		iconButton = null;
		super.onDestroy();
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		MainActivity activity = (MainActivity) getActivity();
		// Saving is skipped when the activity is gone or has no preferences, and after a cancel;
		// the positive button dismisses without cancelling, so it reaches this point with
		// cancelled still false.
		if (activity != null && activity.preferences != null && !cancelled) {
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("pref_notif_edit_play_title", titleInput.getText().toString());
			editor.putString("pref_notif_edit_play_content", contentInput.getText().toString()).apply();
		}
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the negative button is handled: cancel() runs the cancel listener, which sets
		// cancelled, before the dismiss that reaches onDismiss. The positive button relies on the
		// dialog dismissing itself.
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			dialog.cancel();
		}
	}
}
