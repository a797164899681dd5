package androidx.recyclerview.widget;

import android.view.View;

/**
 * The app's list row holder: {@link RecyclerView.ViewHolder} under the app's name.
 */
public abstract class lPt9_2 extends RecyclerView.ViewHolder {

    public lPt9_2(View itemView) {
        super(itemView);
    }
}
