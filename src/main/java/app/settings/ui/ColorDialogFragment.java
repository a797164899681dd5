/*
 * Shows a dialog for picking one entry from a scrolling list and reports the pick to the fragment
 * that opened it. onCreate reads the request code, title resource and current value string from
 * the arguments. onCreateDialog builds the AlertDialog, the list and its ImageListAdapter, and
 * marks the row whose entry matches the current value. onStart scrolls to that row, and the OK
 * button's onClick returns the choice through the target fragment's onActivityResult. onDestroy
 * drops the list, adapter and row view references.
 */
package app.settings.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import app.support.EdgeSnapHelper;
import app.support.ThemeHolder;

public final class ColorDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    public com.android.billingclient.api.PrN[] colors;

    public ImageListAdapter adapter;

    public int requestCode;
    public int titleResId;
    public String selectedColor;
    public RecyclerView colorList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments, requestCode and titleResId stay 0 and selectedColor stays null.
            requestCode = getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE");
            titleResId = getArguments().getInt("hu.selronia.tibowa.extra.ARGUMENT_TITLE_ID");
            selectedColor = getArguments().getString("hu.selronia.tibowa.extra.ARGUMENT_COLOR");
        }
        // A fresh empty array is created on every creation, so entries must be assigned to this
        // public field after onCreate and before onCreateDialog for the list and the preselection
        // to see them.
        this.colors = new com.android.billingclient.api.PrN[0];
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // The view is inflated without a parent because setView makes the dialog its parent.
        final View dialogView = LayoutInflater.from(getContext()).inflate(2131558549, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), 2132082865);
        // Cancel has no listener, so it only dismisses the dialog and the target fragment gets no
        // result.
        dialogBuilder.setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .setIcon(AppCompatResources.getDrawable(getContext(), 2131231379))
                .setTitle(getString(titleResId))
                .setView(dialogView);
        colorList = dialogView.findViewById(2131363496);
        // A fixed size lets RecyclerView skip re-measuring when items change, and the cache keeps
        // up to 16 off-screen rows bound.
        colorList.setHasFixedSize(true);
        colorList.setItemViewCacheSize(16);
        LinearLayoutManager mgr = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mgr.setItemPrefetchEnabled(true);
        colorList.setLayoutManager(mgr);

        adapter = new ImageListAdapter(this);
        colorList.setAdapter(adapter);

        new EdgeSnapHelper().attachToRecyclerView(colorList);

        // select the item that is associated with the actual value
        for (int i = 0; i < colors.length; ++i) {
            // equals is called on the entry's string, so a null selectedColor matches nothing and
            // leaves the adapter's selectedIndex as it was.
            if (colors[i].class_.equals(selectedColor)) {
                adapter.selectedIndex = i;
                break;
            }
        }

        final Dialog dialog = dialogBuilder.create();
        // Taps outside do not close the dialog, so a choice ends only through a button or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent result = new Intent();
        ImageListAdapter adapter = this.adapter;
        int selected = adapter.selectedIndex;
        // Index 0 sends a null extra. Any other index sends that entry's class_ string.
        result.putExtra("hu.selronia.tibowa.extra.result.COLOR", selected == 0 ? null : adapter.host.colors[selected].class_);
        // The caller must have set a target fragment. The result carries back the request code the
        // caller passed in the arguments.
        getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, result);
    }

    @Override
    public void onDestroy() {
        colors = null;
        adapter = null;
        if (colorList != null) {
            for (int childCount = colorList.getChildCount(), i = 0; i < childCount; ++i) {
                // Release the views held by the ViewHolder of each row
                ColorViewHolder vh = (ColorViewHolder) colorList.getChildViewHolder(colorList.getChildAt(i));
                vh.itemView.setOnClickListener(null);
                vh.iconView = null;
            }
            colorList = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateDialog, so colorList and adapter are already set when the
        // list scrolls to the preselected row.
        colorList.smoothScrollToPosition(adapter.selectedIndex);
    }
}
