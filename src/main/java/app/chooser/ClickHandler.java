/*
 * Two click actions for the chooser fragment, picked by mode: mode 0 switches the fragment to the
 * all-apps state, hands the adapter's items to class_ and hides the toggle menu item; any other
 * mode opens the search view.
 */
package app.chooser;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment;

public final class ClickHandler implements View.OnClickListener {
   public final int mode;
   public final AppChooserFragment fragment;

   public ClickHandler(AppChooserFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         AppChooserFragment fragment = this.fragment;
         // Set before the list is reset so that code running from it already sees the all-apps state.
         fragment.toggleState = true;
         fragment.toggleMenuItem.setIcon(2131231075);
         fragment.toggleMenuItem.setTitle(fragment.getString(2132017226));
         AppChooserAdapter adapter = fragment.adapter;
         adapter.class_(adapter.items);
         fragment.toggleMenuItem.setVisible(false);
         return;
      default:
         SearchView searchView = this.fragment.searchView;
         // Only expands an iconified search view, so clicking while it is open changes nothing.
         if(searchView.isIconified()) {
            searchView.setIconified(false);
         }

      }
   }
}
