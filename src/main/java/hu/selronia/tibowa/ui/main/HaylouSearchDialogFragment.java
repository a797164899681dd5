/*
 * Shows a dialog with a received signal-strength value as a number and an animation frame.
 * onCreateDialog builds the dialog from the bound layout and keeps the icon's AnimationDrawable.
 * onResume registers a non-exported receiver for READ_RSSI_RESULT and starts pollTask on
 * refreshHandler. stopScanning undoes this on pause, on dismiss and when the view is destroyed.
 * updateSignal turns the rssi field into a view state, and onDismiss also queues a stop-search
 * intent when the button is selected.
 */
package hu.selronia.tibowa.ui.main;

import app.watch.ReceiverHolder;
import app.watch.AlertType;

import app.binding.ButtonRowBinding;

import app.ads.ActionRunner;

import app.alarm.ClickActionListener;

import app.dialog2.NoOpClickListener;

import app.support.DialogShowAnimator;

import app.ui.PeriodicTask;

import app.compat.PermissionChecker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class HaylouSearchDialogFragment extends AppCompatDialogFragment {
	/**
	 * pollTask is the work run straight away and posted on refreshHandler while the dialog is
	 * resumed; stopScanning removes it.
	 */
	public final PeriodicTask pollTask = new PeriodicTask(this,0);
	public final PeriodicTask resultTask = new PeriodicTask(this,1);

	public ButtonRowBinding binding;

	public ReceiverHolder signalReceiver;
	public AnimationDrawable signalAnimation;
	/**
	 * A value of 0 means no reading: updateSignal then disables the icon and hides the subtitle.
	 */
	public int rssi = 0;
	public Handler stopHandler;
	public Handler refreshHandler;

	public final void updateSignal() {
		if (rssi == 0) {
			this.binding.icon.setEnabled(false);
			this.binding.title.setText("");
			this.binding.subtitle.setVisibility(View.INVISIBLE);
		} else {
			this.binding.icon.setEnabled(true);
			this.binding.title.setText(String.valueOf(rssi));
			this.binding.subtitle.setVisibility(View.VISIBLE);
			// Weaker signal (larger absolute value) selects a later animation frame
			int signalIndex = Math.abs(rssi);
			// Thresholds are applied to the absolute value. For example, rssi -70 gives 70, which
			// selects frame 1, and -95 selects frame 4.
			if (signalIndex < 68) {
				this.signalAnimation.selectDrawable(0);
			} else if (signalIndex < 76) {
				this.signalAnimation.selectDrawable(1);
			} else if (signalIndex < 84) {
				this.signalAnimation.selectDrawable(2);
			} else if (signalIndex < 90) {
				this.signalAnimation.selectDrawable(3);
			} else {
				this.signalAnimation.selectDrawable(4);
			}
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog returned by super is ignored; a new AlertDialog is built and returned
		// instead.
		super.onCreateDialog(savedInstanceState);
		NavController navController =
				NavHostFragment.findNavController(this);
		this.binding = ButtonRowBinding.inflate(
				LayoutInflater.from(getContext()));
		this.binding.setLifecycleOwner(navController.getCurrentBackStackEntry());
		Drawable icon =
				AppCompatResources.getDrawable(getContext(), R.drawable.ic_vector_bluetooth_searching);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 0);
		builder.setTitle(this.getString(R.string.prompt_confirm_haylou, this.getString(R.string.title_dialog)));
		builder.setIcon(icon);
		builder.setView(this.binding.getRoot());
		builder.setPositiveButton(android.R.string.ok, new NoOpClickListener(1));
		this.stopHandler = new Handler();
		this.binding.button.setOnClickListener(new ClickActionListener(this,6));
		AlertDialog dialog = builder.create();
		// Only the buttons close the dialog; a touch outside it does not.
		dialog.setCanceledOnTouchOutside(false);
		// The icon's drawable must be an AnimationDrawable or this cast throws. Its frame fades
		// use the system long and short animation times.
		this.signalAnimation = (AnimationDrawable) this.binding.icon.getDrawable();
		this.signalAnimation.setEnterFadeDuration(
				getResources().getInteger(android.R.integer.config_longAnimTime));
		this.signalAnimation.setExitFadeDuration(
				getResources().getInteger(android.R.integer.config_shortAnimTime));

		dialog.setOnShowListener(new DialogShowAnimator(dialog, new ActionRunner(this,1), 1));
		return dialog;
	}

	@Override
	public final void onDestroyView() {
		if (this.binding != null) {
			this.binding.button.setOnClickListener(null);
		}
		// Scanning is stopped before super, while the fragment still has the context that
		// stopScanning uses to unregister the receiver.
		this.stopScanning();
		super.onDestroyView();
		this.binding = null;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// The binding is checked because onDestroyView may already have nulled it. The stop intent
		// is queued on the application context only while the button is selected.
		if (this.binding != null && binding.button.isSelected()) {
			Intent intent = new Intent(getContext(), MiBandIntentService.class);
			intent.setAction(AlertType.ALERT_SEARCH_WATCH_STOP.toString());
			MiBandIntentService.enqueueWork(getContext().getApplicationContext(), intent);
		}
		this.stopScanning();
		super.onDismiss(dialog);
	}

	@Override
	public final void onPause() {
		super.onPause();
		this.stopScanning();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Registration happens only when no receiver is held. stopScanning nulls the field on
		// every pause, so each resume registers exactly one receiver.
		if (this.signalReceiver == null) {
			ReceiverHolder receiver = new ReceiverHolder(7);
			receiver.ownerRef = new WeakReference<>(this);
			this.signalReceiver = receiver;
			PermissionChecker.registerReceiver(getContext(), this.signalReceiver,
			                                   new IntentFilter("hu.selronia.tibowa.action.READ_RSSI_RESULT"),
			                                   Context.RECEIVER_NOT_EXPORTED);
			if (this.isResumed()) {
				if (this.refreshHandler == null) {
					this.refreshHandler = new Handler();
					// pollTask is posted for 1.5 s from now and also run once immediately. A new
					// handler is made only when none exists, which stops the posts from stacking.
					this.refreshHandler.postDelayed(this.pollTask, 1500L);
				}

				this.pollTask.run();
			}
		}

	}

	/**
	 * Each step checks or resets its own state, so repeated calls from onPause, onDismiss and
	 * onDestroyView do no double work. refreshHandler and signalReceiver are nulled, while
	 * stopHandler is only emptied and kept.
	 */
	public final void stopScanning() {
		if (this.signalAnimation.isRunning()) {
			this.signalAnimation.stop();
			this.signalAnimation.selectDrawable(0);
		}
		if (this.refreshHandler != null) {
			this.refreshHandler.removeCallbacks(this.pollTask);
			this.refreshHandler = null;
		}
		if (this.stopHandler != null) {
			this.stopHandler.removeCallbacksAndMessages(null);
		}
		if (this.signalReceiver != null) {
			getContext().unregisterReceiver(this.signalReceiver);
			ReceiverHolder receiver = this.signalReceiver;
			Reference ownerRef = receiver.ownerRef;
			// Clearing the weak reference stops the unregistered receiver from pointing back to
			// this fragment.
			if (ownerRef != null && ownerRef.get() != null) {
				receiver.ownerRef.clear();
				receiver.ownerRef = null;
			}
			this.signalReceiver = null;
		}

	}
}
