/*
 * Holds a TabLayout and a selected flag for the pRN listener interface, adding no methods.
 */
package ui.tabs;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutPageListener implements androidx.viewpager.widget.pRN {

  public final TabLayout tabLayout;
  public boolean selected;

  public TabLayoutPageListener(TabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }


}
