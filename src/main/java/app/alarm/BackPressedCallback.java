/*
 * Handles a back press in one of nine ways, chosen by the integer kind fixed at construction;
 * handleOnBackPressed casts the stored target to the type that kind expects. The NavController
 * constructor always sets kind 5, which pops the back stack, and registers the callback disabled.
 * The fragment constructor registers it enabled and takes the kind from the caller. The caller
 * must pair each kind with a fragment of the type the switch casts to for it, or the cast throws
 * ClassCastException.
 */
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
   /**
    * Kinds 0 to 7 each map to one target type; any other value falls to the watch-face branch.
    */
   public final int kind;
   public final Object target;

   public BackPressedCallback(NavController navigation) {
      // Passing false means this callback intercepts nothing until setEnabled(true) is called on
      // it.
      super(false);
      this.kind = 5;
      this.target = navigation;
   }

   public BackPressedCallback(AdFragment fragment, int kind) {
      // Passing true means the callback intercepts back presses as soon as it is registered.
      super(true);
      this.kind = kind;
      this.target = fragment;
   }

   @Override
   public final void handleOnBackPressed() {
      switch(this.kind) {
      case 0:
         ((AlarmEditFragment)this.target).confirmCloseOrDiscard();
         return;
      case 1: {
         AppChooserFragment fragment = (AppChooserFragment)this.target;
         SearchView searchView = fragment.searchView;
         // While the search view is expanded, back clears the query without submitting it, drops
         // focus and collapses the view, and only the next press reaches pauseBannerAd. For
         // example, with "ma" typed, the first press collapses the search and the second calls
         // pauseBannerAd.
         if (searchView != null && !searchView.isIconified()) {
            searchView.setQuery("", false);
            fragment.searchView.clearFocus();
            fragment.searchView.setIconified(true);
         } else {
            fragment.pauseBannerAd();
         }
         return;
      }
      case 2: {
         CallContactsEditFragment fragment = (CallContactsEditFragment)this.target;
         SearchView searchView = fragment.searchView;
         // Same two-step handling as kind 1, applied to the contacts screen's search view.
         if (searchView != null && !searchView.isIconified()) {
            searchView.setQuery("", false);
            fragment.searchView.clearFocus();
            fragment.searchView.setIconified(true);
         } else {
            fragment.pauseBannerAd();
         }
         return;
      }
      case 3:
         ((DndEditFragment)this.target).pauseBannerAd();
         return;
      case 4:
         ((NotificationEditFragment)this.target).pauseBannerAd();
         return;
      case 5:
         ((NavController)this.target).popBackStack();
         return;
      case 6:
         ((ReminderEditFragment)this.target).pauseBannerAd();
         return;
      case 7:
         ((WatchFaceEditMainFragment)this.target).pauseBannerAd();
         return;
      // This branch covers kind 8 and any kind the switch does not list.
      default: {
         WatchFaceMainFragment fragment = (WatchFaceMainFragment)this.target;
         // With the overlay shown, back goes to at most one pager page: the main, second and third
         // page references are tried in that order. The first page whose view with id 2131363772
         // is VISIBLE (0) gets a click on its view with id 2131363765. If no page qualifies, the
         // press does nothing.
         if (fragment.isOverlayVisible()) {
            Reference selectRef = fragment.pagerAdapter.mainFragmentRef;
            // The reference may not be set yet or may have been cleared, and getView returns null
            // once the page's view is destroyed, so each is checked before findViewById.
            if (selectRef != null && selectRef.get() != null && ((WatchFaceListFragment)fragment.pagerAdapter.mainFragmentRef.get()).getView() != null && ((WatchFaceListFragment)fragment.pagerAdapter.mainFragmentRef.get()).getView().findViewById(2131363772).getVisibility() == 0) {
               ((WatchFaceListFragment)fragment.pagerAdapter.mainFragmentRef.get()).getView().findViewById(2131363765).performClick();
            } else {
               Reference customRef = fragment.pagerAdapter.secondFragmentRef;
               if (customRef != null && customRef.get() != null && ((WatchFaceCustomFragment)fragment.pagerAdapter.secondFragmentRef.get()).getView() != null && ((WatchFaceCustomFragment)fragment.pagerAdapter.secondFragmentRef.get()).getView().findViewById(2131363772).getVisibility() == 0) {
                  ((WatchFaceCustomFragment)fragment.pagerAdapter.secondFragmentRef.get()).getView().findViewById(2131363765).performClick();
               } else {
                  Reference detailRef = fragment.pagerAdapter.thirdFragmentRef;
                  if (detailRef != null && detailRef.get() != null && ((WatchFaceDetailFragment)fragment.pagerAdapter.thirdFragmentRef.get()).getView() != null && ((WatchFaceDetailFragment)fragment.pagerAdapter.thirdFragmentRef.get()).getView().findViewById(2131363772).getVisibility() == 0) {
                     ((WatchFaceDetailFragment)fragment.pagerAdapter.thirdFragmentRef.get()).getView().findViewById(2131363765).performClick();
                  }
               }
            }
         } else {
            // Without the overlay, back only calls pauseBannerAd, as in the simpler kinds.
            fragment.pauseBannerAd();
         }
         return;
      }
      }
   }
}
