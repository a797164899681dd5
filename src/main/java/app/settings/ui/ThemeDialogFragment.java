/*
 * Shows a dialog listing theme entries and returns the one the user confirms. onCreateDialog
 * builds the AlertDialog and list and takes the entries from ColorHolder.DEFAULT.secondary. It
 * then reads the saved theme name from the activity's preferences and preselects the matching row
 * in ThemeAdapter. onStart scrolls to that row, and the OK button's onClick sends the selected
 * ThemeStyle name to the target fragment through onActivityResult. onDestroy clears the list, the
 * adapter and the row views.
 */
package app.settings.ui;

import app.ads.BaseAdActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.color.DynamicColors;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import app.support.ColorHolder;
import app.support.EdgeSnapHelper;
import app.support.ResourceEntry;
import app.support.ThemeStyle;

public final class ThemeDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    public int requestCode;

    public ResourceEntry selectedTheme;

    public ThemeAdapter adapter;

    public RecyclerView themeList;

    public View dialogView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, requestCode stays 0 and is still passed back with the result.
            requestCode = getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // The view is inflated without a parent because setView makes the dialog its parent.
        dialogView = LayoutInflater.from(getContext()).inflate(2131558550, null);

        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(getContext(), 2132082865)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .setTitle(getString(2132018064))
                .setIcon(AppCompatResources.getDrawable(getContext(), 2131231377))
                .setView(dialogView);

        final Dialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);

        themeList = dialogView.findViewById(2131363498);
        themeList.setHasFixedSize(true);
        themeList.setItemViewCacheSize(16);
        LinearLayoutManager mgr = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        themeList.setLayoutManager(mgr);

        new EdgeSnapHelper().attachToRecyclerView(themeList);

        // The host activity must be a BaseAdActivity, or this cast throws ClassCastException.
        final SharedPreferences prefs = ((BaseAdActivity) requireActivity()).preferences;

        ResourceEntry[] themes;
        themes = (ResourceEntry[]) ColorHolder.DEFAULT.secondary;
        // without dynamic colors the first entry is left out
        if (DynamicColors.isDynamicColorAvailable() == false) {
            // copyOfRange returns a new array, so the shared one is unchanged. With four entries
            // it keeps indexes 1 to 3, and every row position shifts down by one.
            themes = Arrays.copyOfRange(themes, 1, themes.length);
        }

        adapter = new ThemeAdapter(this, themes);
        themeList.setAdapter(adapter);

        ThemeStyle curTheme;
        try {
            // A missing preference falls back to BEIGE_TEAL's name. A stored name that matches no
            // constant makes valueOf throw, and the catch maps that to BEIGE_TEAL too.
            curTheme = ThemeStyle.valueOf(prefs.getString("pref_theme", ThemeStyle.BEIGE_TEAL.name()));
        } catch (IllegalArgumentException exception) {
            Log.e("TiBoWa", ".getMiBandThemeResource() ", exception);
            curTheme = ThemeStyle.BEIGE_TEAL;
        }

        // primary maps each ThemeStyle to its entry. The loop below reads selectedTheme.resource,
        // so the lookup must find an entry, and rows are matched by resource value rather than by
        // reference.
        selectedTheme = (ResourceEntry) ((java.util.Map) ColorHolder.DEFAULT.primary).get(curTheme);
        for (int i = 0; i < themes.length; ++i) {
            if (themes[i].resource == selectedTheme.resource) {
                // If no entry matches, selectedPosition stays -1, onStart skips the scroll, and OK
                // sends no result.
                adapter.selectedPosition = i;
                break;
            }
        }

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter is read from the list rather than the field; both refer to the same
        // ThemeAdapter until onDestroy.
        ThemeAdapter adapter = (ThemeAdapter) themeList.getAdapter();
        int selected = adapter.selectedPosition;
        ThemeStyle theme = (selected != -1) ? adapter.themes[selected].resource : null;
        // With nothing selected the dialog closes without calling the target fragment, just as
        // Cancel does.
        if (theme != null) {
            String themeS = theme.name();
            Intent result = new Intent();
            result.putExtra("hu.selronia.tibowa.extra.result.THEME", themeS);
            getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, result);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The scroll is skipped when no row was preselected.
        if (((ThemeAdapter) themeList.getAdapter()).selectedPosition > -1) {
            themeList.smoothScrollToPosition(((ThemeAdapter) themeList.getAdapter()).selectedPosition);
        }
    }

    @Override
    public void onDestroy() {
        adapter = null;
        if (themeList != null) {
            for (int childCount = themeList.getChildCount(), i = 0; i < childCount; ++i) {
                // Release the views held by the ViewHolder of each row
                ThemeViewHolder vh = (ThemeViewHolder) themeList.getChildViewHolder(themeList.getChildAt(i));
                vh.titleView = null;
                vh.itemView.setOnClickListener(null);
                vh.iconView = null;
            }
            themeList = null;
        }
        selectedTheme = null;

        super.onDestroy();
    }
}
