package app.alarm;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.navigation.NavController;

import app.ads.AdFragment;

import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;
import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;
import hu.selronia.tibowa.ui.dnd.DndEditFragment;
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment;
import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDetailFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditMainFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceMainFragment;

import java.lang.ref.Reference;

public final class BackPressedCallback extends OnBackPressedCallback {
   public final int kind;
   public final Object target;

   public BackPressedCallback(NavController navigation) {
      super(false);
      this.kind = 5;
      this.target = navigation;
   }

   public BackPressedCallback(AdFragment fragment, int kind) {
      super(true);
      this.kind = kind;
      this.target = fragment;
   }

   @Override
   public final void handleOnBackPressed() {
      switch(this.kind) {
      case 0:
         ((AlarmEditFragment)this.target).close();
         return;
      case 1: {
         AppChooserFragment fragment = (AppChooserFragment)this.target;
         SearchView searchView = fragment.searchView;
         if (searchView != null && !searchView.H) {
            searchView.abstract_();
            fragment.searchView.clearFocus();
            fragment.searchView.setIconified(true);
         } else {
            fragment.updateUi();
         }
         return;
      }
      case 2: {
         CallContactsEditFragment fragment = (CallContactsEditFragment)this.target;
         SearchView searchView = fragment.searchView;
         if (searchView != null && !searchView.H) {
            searchView.abstract_();
            fragment.searchView.clearFocus();
            fragment.searchView.setIconified(true);
         } else {
            fragment.navigateBack();
         }
         return;
      }
      case 3:
         ((DndEditFragment)this.target).navigateBack();
         return;
      case 4:
         ((NotificationEditFragment)this.target).navigateBack();
         return;
      case 5:
         ((NavController)this.target).popBackStack();
         return;
      case 6:
         ((ReminderEditFragment)this.target).navigateBack();
         return;
      case 7:
         ((WatchFaceEditMainFragment)this.target).navigateBack();
         return;
      default: {
         WatchFaceMainFragment fragment = (WatchFaceMainFragment)this.target;
         if (fragment.isEditing()) {
            Reference selectRef = fragment.pagerAdapter.selectRef;
            if (selectRef != null && selectRef.get() != null && ((WatchFaceListFragment)fragment.pagerAdapter.selectRef.get()).getView() != null && ((WatchFaceListFragment)fragment.pagerAdapter.selectRef.get()).getView().findViewById(2131363772).getVisibility() == 0) {
               ((WatchFaceListFragment)fragment.pagerAdapter.selectRef.get()).getView().findViewById(2131363765).performClick();
            } else {
               Reference customRef = fragment.pagerAdapter.customRef;
               if (customRef != null && customRef.get() != null && ((WatchFaceCustomFragment)fragment.pagerAdapter.customRef.get()).getView() != null && ((WatchFaceCustomFragment)fragment.pagerAdapter.customRef.get()).getView().findViewById(2131363772).getVisibility() == 0) {
                  ((WatchFaceCustomFragment)fragment.pagerAdapter.customRef.get()).getView().findViewById(2131363765).performClick();
               } else {
                  Reference detailRef = fragment.pagerAdapter.detailRef;
                  if (detailRef != null && detailRef.get() != null && ((WatchFaceDetailFragment)fragment.pagerAdapter.detailRef.get()).getView() != null && ((WatchFaceDetailFragment)fragment.pagerAdapter.detailRef.get()).getView().findViewById(2131363772).getVisibility() == 0) {
                     ((WatchFaceDetailFragment)fragment.pagerAdapter.detailRef.get()).getView().findViewById(2131363765).performClick();
                  }
               }
            }
         } else {
            fragment.updateUi();
         }
         return;
      }
      }
   }
}
