/*
 * Binds the theme entries listed by ThemeDialogFragment. Each row gets a preview icon taken from a
 * fresh Resources.Theme with that entry's style applied, and a heading that only some rows show. A
 * row shows as selected when its position equals selectedPosition, which ThemeViewHolder changes
 * on tap and the fragment reads when OK is pressed.
 */
package app.settings.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.color.DynamicColors;

import app.support.ResourceEntry;
import app.support.ThemeStyle;

public final class ThemeAdapter extends RecyclerView.Adapter {
    public final ThemeDialogFragment fragment;

    public final ResourceEntry[] themes;

    /**
     * -1 means no row is selected. The dialog sets this to the saved theme's index, and its
     * onClick treats -1 as no choice.
     */
    public int selectedPosition = -1;

    public ThemeAdapter(ThemeDialogFragment fragmwnt, ResourceEntry[] items) {
        this.fragment = fragmwnt;
        themes = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558776, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        viewHolder.iconView.setSelected(position == selectedPosition);
        ResourceEntry theme = themes[position];
        // A new Theme per bind keeps each row's style apart from the fragment's own theme and from
        // other rows.
        Resources.Theme ad24theme = fragment.getResources().newTheme();
        if (theme.resource != ThemeStyle.DYNAMIC_COLOR) {
            // Only a BEIGE_TEAL entry past position 0 gets this heading; other non-dynamic rows
            // hide it.
            if (position > 0 && theme.resource == ThemeStyle.BEIGE_TEAL) {
                viewHolder.titleView.setText(fragment.getString(2132018060));
                viewHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.titleView.setVisibility(View.GONE);
            }
            ad24theme.applyStyle(theme.resId, true);
        } else {
            // When dynamic colors are unavailable, no style is applied and the icon is drawn from
            // the bare new theme.
            if (DynamicColors.isDynamicColorAvailable()) {
                viewHolder.titleView.setText(fragment.getString(2132018059));
                viewHolder.titleView.setVisibility(View.VISIBLE);
                ad24theme.applyStyle(2132083629, true);
            }
        }
        Drawable icon = ad24theme.getDrawable(2131231427);
        viewHolder.iconView.setImageDrawable(icon);
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list.
        return (themes != null) ? themes.length : 0;
    }

}
