/*
 * Abstract holder for a coordinator layout, a ViewPager2 and a TabLayout, with a static factory
 * that inflates its layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import hu.selronia.tibowa.R;

public abstract class TabPagerBinding2 extends AUX_2 {

  public static final int STATE_DEFAULT = 0;

  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  public final androidx.viewpager2.widget.ViewPager2 pager;

  public final com.google.android.material.tabs.TabLayout tabLayout;


  /**
   * Inflates R.layout.fragment_privacy_policy_main with no binding component and casts the result,
   * so the cast only succeeds when that layout's binding extends this class.
   */
  public static TabPagerBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return (TabPagerBinding2) AUX_2.public_(inflater, R.layout.fragment_privacy_policy_main, root, attachToRoot, null);
  }

  public TabPagerBinding2(Object _bindingComponent, View _root,
      CoordinatorLayout rootLayout, ViewPager2 pager, TabLayout tabLayout) {
    super(_root, 0, _bindingComponent);
    this.rootLayout = rootLayout;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }
}
