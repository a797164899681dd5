package app.dispatch;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy;

import android.view.MenuItem;


import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;


public final class SwitchDispatcher
    implements
        TabConfigurationStrategy,
        NavigationBarView.OnItemReselectedListener {

  public final int kind;

  public SwitchDispatcher(int kind) {
    this.kind = kind;
  }

  // apply (DataTransport store functions, a protobuf serializer, WorkManager mappers; kinds 11, 12, 18, 27, other): moved to SwitchDispatcherLibraryRoles.java.

  @Override
  public void onConfigureTab(TabLayout.Tab tab, int i) {
    switch (kind) {
      case 13:
        // Tab positions 0 to 3 each get their own title; any other position leaves the tab
        // unchanged.
        if (i == 0) {
          tab.setText(2132018053);
          return;
        } else if (i == 1) {
          tab.setText(2132018055);
          return;
        } else if (i == 2) {
          tab.setText(2132018054);
          return;
        } else {
          if (i != 3) {
            return;
          }
          tab.setText(2132018056);
          return;
        }
      // Same mapping as kind 13.
      case 14:
        if (i == 0) {
          tab.setText(2132018053);
          return;
        } else if (i == 1) {
          tab.setText(2132018055);
          return;
        } else if (i == 2) {
          tab.setText(2132018054);
          return;
        } else {
          if (i != 3) {
            return;
          }
          tab.setText(2132018056);
          return;
        }
      // Only positions 0 and 1 are labelled; other positions are left unchanged.
      case 16:
        if (i == 0) {
          tab.setText(2132017373);
          return;
        } else {
          if (i != 1) {
            return;
          }
          tab.setText(2132017374);
          return;
        }
      case 22:
        // Only the first tab gets a title here.
        if (i == 0) {
          tab.setText(2132017475);
          return;
        }
        return;
      // Every kind not listed above uses this two-tab mapping.
      default:
        if (i == 0) {
          tab.setText(2132017975);
          return;
        } else {
          if (i != 1) {
            return;
          }
          tab.setText(2132017976);
          return;
        }
    }
  }

  @Override
  public void onNavigationItemReselected(MenuItem menuItem) {
  }

  // createPrimitive (Tink CMAC/HMAC primitive factories; kinds 0, other): moved to SwitchDispatcherLibraryRoles.java.

  // getAppInfoString (Firebase library-version user-agent extractors; kinds 5, 6, 7, other): moved to SwitchDispatcherLibraryRoles.java.

  // getComponent (Firebase component registrars; kinds 4, 9, 10, 19, other): moved to SwitchDispatcherLibraryRoles.java.

  // parseKey (Tink key parsers): moved to SwitchDispatcherLibraryRoles.java.

  // onEvent (a Firebase component event): moved to SwitchDispatcherLibraryRoles.java.

  // then(Object) (SuccessContinuation: Firebase token conversions; kinds 15, 20, 21, other): moved to SwitchDispatcherLibraryRoles.java.

  // then(Task) (Continuation: a Firebase token response): moved to SwitchDispatcherLibraryRoles.java.
}
