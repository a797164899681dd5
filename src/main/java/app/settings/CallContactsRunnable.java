/*
 * Runs one of several actions against a CallContactsEditFragment, with taskId choosing the action.
 * Cases 0 and default refresh the contacts list, 1 extends the floating button, and 4 hides the
 * content area and the divider. Case 2 reloads the contacts and hands them to a TaskDispatcher.
 * Case 3 queues a SET_CONTACTS request to MiBandIntentService and then reloads the contacts. The
 * UI cases check each binding reference for null and return quietly when the view is gone.
 */
package app.settings;

import app.binding.AbstractSearchBinding;

import app.dispatch2.TaskDispatcher;


import app.di.ServiceLocator;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.cOM1_2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;


public final class CallContactsRunnable implements Runnable {
    public final CallContactsEditFragment fragment;
    public final int taskId;

    public CallContactsRunnable(CallContactsEditFragment callContactsEditFragment, int i) {
        this.taskId = i;
        this.fragment = callContactsEditFragment;
    }

    @Override
    public final void run() {
        CallContactsEditFragment callContactsEditFragment = this.fragment;
        switch (this.taskId) {
            case 0:
                CallContactsAdapter callContactsAdapter = callContactsEditFragment.adapter;
                if (callContactsAdapter != null) {
                    callContactsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                AbstractSearchBinding activityBindingBase = callContactsEditFragment.binding;
                if (activityBindingBase != null) {
                    ExtendedFloatingActionButton extendedFloatingActionButton = activityBindingBase.fab;
                    if (extendedFloatingActionButton != null) {
                        extendedFloatingActionButton.extend();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // getClass() here only forces a NullPointerException when the fragment is null,
                // before any work starts.
                callContactsEditFragment.getClass();
                // The query runs on whatever thread executes this runnable; the resulting list is
                // then passed with task code 12 to a TaskDispatcher on the if__2 executor.
                ArrayList allContacts = ServiceLocator.getAppComponent().getDatabase().getHealthDao().getContacts();
                ServiceLocator.getAppComponent().getDatabase().getClass();
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new TaskDispatcher(12, callContactsEditFragment, allContacts));
                return;
            case 3:
                Context context = callContactsEditFragment.getContext();
                ConcurrentHashMap pendingRequests = MiBandIntentService.pendingRequests;
                // Both the service intent and the result intent are limited to this app's package,
                // so neither the request nor its result broadcast leaves the app.
                Intent intent = cOM1_2.const_(context, MiBandIntentService.class, "hu.selronia.tibowa.action.SET_CONTACTS");
                intent.setPackage(context.getPackageName());
                Intent resultIntent = new Intent("hu.selronia.tibowa.action.SET_CONTACTS_RESULT");
                resultIntent.setPackage(context.getPackageName());
                // The result PendingIntent always uses request code 0, so each call maps to the
                // same PendingIntent identity; only the flag value differs on API 31 and later.
                intent.putExtra("hu.selronia.tibowa.extra.PENDING_INTENT", Build.VERSION.SDK_INT >= 31 ? PendingIntent.getBroadcast(context, 0, resultIntent, 167772160) : PendingIntent.getBroadcast(context, 0, resultIntent, 134217728));
                MiBandIntentService.enqueue(context, intent);
                // After the request is queued, the contacts are reloaded from the database on the
                // networkIO executor through DataLoadRunnable, which posts them to the view
                // model's apps.
                AppsLoadViewModel appsLoadViewModel = callContactsEditFragment.viewModel;
                appsLoadViewModel.getClass();
                ServiceLocator.getAppComponent().getDatabase().getClass();
                ((ExecutorService) AppDatabase.appExecutors.networkIO).submit(new DataLoadRunnable(appsLoadViewModel, 1));
                return;
            case 4:
                AbstractSearchBinding activityBindingBase2 = callContactsEditFragment.binding;
                if (activityBindingBase2 != null) {
                    androidx.databinding.AUX_2 zeroId = activityBindingBase2.contentContainer;
                    if (null != zeroId) {
                        // Hides the container's for_ view and then the divider; nothing is hidden
                        // when the binding or the container is null.
                        zeroId.for_.setVisibility(View.GONE);
                        callContactsEditFragment.binding.divider.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
            // Any taskId outside 0 to 4 behaves like case 0.
            default:
                CallContactsAdapter callContactsAdapter2 = callContactsEditFragment.adapter;
                if (callContactsAdapter2 != null) {
                    callContactsAdapter2.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
