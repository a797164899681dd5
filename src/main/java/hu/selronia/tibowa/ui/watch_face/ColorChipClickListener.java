/*
 * Reads the current selection and watch-face model from the editor's view model, builds the
 * sheet's arguments and navigates. It does nothing while either value is still null.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import app.chart.label.WatchFaceElement2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;

import java.util.ArrayList;

/**
 * Opens the color sheet for the editor's selected layers: the color they share is the sheet's
 * start value, and the colors the watch face already uses are offered beside it.
 */
public final class ColorChipClickListener implements View.OnClickListener {
    public final WatchFaceEditFragment fragment;
    public final NavController navController;

    public ColorChipClickListener(WatchFaceEditFragment fragment, NavController navController) {
        this.fragment = fragment;
        this.navController = navController;
    }

    @Override
    public void onClick(View view) {
        WatchFaceLayerSet selection = fragment.viewModel.selection.getValue();
        WatchFaceModel model = fragment.viewModel.watchFaceModel.getValue();
        if (selection == null || model == null) {
            return;
        }
        WatchFaceColor color = selection.commonColor();
        ArrayList<WatchFaceColor> usedColors = new ArrayList<>();
        // Colors are collected in the map's iteration order and kept once each by equals. Elements
        // without a color are skipped.
        for (WatchFaceElement2 element : model.getElements().values()) {
            if (element.getColor() != null && !usedColors.contains(element.getColor())) {
                usedColors.add(element.getColor());
            }
        }
        Bundle args = new Bundle();
        // When commonColor returns null, a transparent solid color is used as the start value, so
        // the sheet always receives a color.
        args.putSerializable("watchFaceColor", color != null ? color : WatchFaceColor.createSolidTransparent());
        // These keys must match the argument names that
        // BottomSheetWatchFaceColorDialogFragmentArgs reads in WatchFaceColorHandler. An ArrayList
        // is used because the list is stored as a Serializable.
        args.putSerializable("usedWatchFaceColors", usedColors);
        navController.navigate(R.id.action_watchFaceEdit_to_bottomSheetWatchFaceColor, args);
    }
}
