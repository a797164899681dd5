/*
 * Click listener that navigates from the clicked view, with the constructor value choosing the
 * target: 0 goes to the about page, 1 to the screen-time page, and 2 or any other value each
 * navigate with an ActionOnlyNavDirections. Every case navigates only when
 * com.bumptech.glide.prN_2.else_() returns true; otherwise the click does nothing.
 */
package app.ui;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import hu.selronia.tibowa.R;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Values other than 0, 1 and 2 all take the default branch.
     */
    public final int action;

    public NavigationClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                if (com.bumptech.glide.prN_2.else_()) {
                    // The navigate call goes to the object that PRN_2.package_ returns for the
                    // clicked view, with null arguments, options and extras.
                    android.support.v4.media.session.PRN_2.package_(view).navigate(R.id.action_navigationFragmentDevice_to_fragmentAboutPage, null, null, null);
                    return;
                }
                return;
            case 1:
                if (com.bumptech.glide.prN_2.else_()) {
                    android.support.v4.media.session.PRN_2.package_(view).navigate(R.id.action_navigationFragmentDevice_to_fragmentScreenTimePage, null, null, null);
                    return;
                }
                return;
            case 2:
                if (com.bumptech.glide.prN_2.else_()) {
                    android.support.v4.media.session.PRN_2.package_(view).navigate(new ActionOnlyNavDirections(R.id.action_provider_pdf_details_to_ui_navigation));
                    return;
                }
                return;
            default:
                if (com.bumptech.glide.prN_2.else_()) {
                    android.support.v4.media.session.PRN_2.package_(view).navigate(new ActionOnlyNavDirections(R.id.action_provider_pdf_list_to_ui_navigation));
                    return;
                }
                return;
        }
    }
}
