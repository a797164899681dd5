/*
 * Turns clicks on the watch face editor's controls into edits of the fragment's selected elements,
 * with the caseId passed at construction choosing the branch. Some branches change elements
 * directly, by resetting colours, clearing an image or resource, or stepping a value through
 * startRepeatAction. They then refresh the fragment through notifyElementsChanged,
 * updateDialPreview, the data binding or dispatchModelChange. The other branches open bottom
 * sheets (number, icon, font list or resource pickers) or an Android image picker. Each picker is
 * handed the fragment, a request code or identifier and the current value read from
 * viewModel.selection.
 */
package hu.selronia.tibowa.ui.watch_face;

import core.AppContainer;
import app.dialog.BottomEditorDialog;
import app.dialog.IconPickerFragment;
import app.dialog.ListPickerFragment;
import app.dialog.NumberPickerDialog;
import app.dialog.WatchFacePickerFragment;
import app.chart.label.WatchFaceElement;
import app.chart.label.WatchFaceElement2;
import app.chart.label.ElementType;
import app.chart.label.FontFace;
import app.bloodoxygen.PopupMenuClickListener;
import app.support.WatchFaceRenderer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One listener type serves many controls: caseId, fixed at construction, selects what onClick
 * does, and fragment supplies every view, view model and fragment manager the branches touch.
 */
@SuppressWarnings("unused")
public final class WatchFaceEditClickListener implements View.OnClickListener {
  
  /**
   * Read on every click: the values 0 to 12 each have their own branch, and any other value falls
   * to the hand-length picker in default.
   */
  public final int caseId;
  public final WatchFaceEditFragment fragment;
  
  public WatchFaceEditClickListener(
      WatchFaceEditFragment fragment,
      int caseId
  ) {
    this.caseId = caseId;
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v) {
    // The dialog-opening branches (0, 3, 10, 11, the else path of 12, and default) first check
    // BottomEditorDialog.isNotShowing on the parent fragment manager, so a tap while an editor
    // sheet is open does nothing.
    switch (caseId) {
      case 0: {
        if (BottomEditorDialog.isNotShowing(this.fragment.getParentFragmentManager())) {
          // The minimum, maximum and start value are all ints from
          // WatchFaceRenderer.transformScale applied to the preview screen size. The minimum comes
          // from fraction 0.05, the maximum from 1.0 and the start from the selection's common
          // float A.
          int limit = WatchFaceRenderer.transformScale(this.fragment.previewSurface.getScreenSize(), 0.05f);
          int max = WatchFaceRenderer.transformScale(this.fragment.previewSurface.getScreenSize(), 1.0f);
          
          int currentValue = WatchFaceRenderer.transformScale(this.fragment.previewSurface.getScreenSize(),
              this.fragment.viewModel.selection.getValue()
                  .commonFloatValueA());
          // The int is widened to float for the comparison, so this fires only when the scaled
          // value is exactly 0. The picker then starts at the 0.1 fraction instead of at 0.
          if (Float.compare(currentValue,
              0f) == 0) currentValue = WatchFaceRenderer.transformScale(this.fragment.previewSurface.getScreenSize(),
              0.1f);
          
          BottomEditorDialog dialog = NumberPickerDialog.newInstance(this.fragment,
              6,
              this.fragment.getString(R.string.watch_face_edit_label_dial_size),
              limit,
              max,
              currentValue,
              null
          );
          dialog.setTitleImage(R.drawable.ic_filter_center_focus_white_24px);
          dialog.showDialog(this.fragment.getParentFragmentManager());
        }
      }
      break;
      case 1: {
        final View layerOptions = this.fragment.binding.buttonOptions;
        // The popup is anchored on the options button whichever view was clicked, and its item
        // clicks go to a PopupMenuClickListener built with the fragment and case 5.
        PopupMenu popup = new PopupMenu(this.fragment.getContext(), layerOptions);
        popup.inflate(R.menu.menu_watchface_preview);
        popup.setOnMenuItemClickListener(new PopupMenuClickListener(this.fragment,
            5));
        popup.show();
      }
      break;
      case 2: {
        // Cases 2, 4, 5 and 6 make this same call and differ only in the clicked view v that
        // startRepeatAction receives.
        this.fragment.startRepeatAction(v,
            false);
      }
      break;
      case 3: {
        if (BottomEditorDialog.isNotShowing(this.fragment.getParentFragmentManager())) {
          int currentValue = WatchFaceRenderer.transformScale(this.fragment.previewSurface.getScreenSize(),
              this.fragment.viewModel.selection.getValue()
                  .commonFloatValueC());
          // Unlike case 0, the minimum is the negated 0.15 fraction and the maximum is the 0.33
          // fraction. There is no zero fallback here, so a common float C of 0 opens the picker at
          // 0.
          int limit = WatchFaceRenderer.transformScale(this.fragment.previewSurface.getScreenSize(), 0.15f) * -1;
          int max = WatchFaceRenderer.transformScale(this.fragment.previewSurface.getScreenSize(), 0.33f);
          
          BottomEditorDialog dialog = NumberPickerDialog.newInstance(this.fragment,
              7,
              this.fragment.getString(R.string.watch_face_edit_label_tilt_angle),
              limit,
              max,
              currentValue,
              null
          );
          dialog.setTitleImage(R.drawable.ic_360_white_24px);
          dialog.showDialog(this.fragment.getParentFragmentManager());
        }
      }
      break;
      case 4: {
        this.fragment.startRepeatAction(v,
            false);
      }
      break;
      case 5: {
        this.fragment.startRepeatAction(v,
            false);
      }
      break;
      case 6: {
        this.fragment.startRepeatAction(v,
            false);
      }
      break;
      case 7: {
        // Only elements whose type is both a colour type and multi-coloured are set to a solid
        // transparent colour; every other selected element is left untouched.
        for (WatchFaceElement2 element : this.fragment.viewModel.selection.getValue()) {
          if (element.getWatchFaceElementType()
              .isColor() && element.getWatchFaceElementType()
              .isMultiColored()) {
            element.setColor(WatchFaceColor.createSolidTransparent());
            // Dials are also refreshed through updateDialPreview, once for each dial that is
            // reset, while notifyElementsChanged runs a single time after the loop.
            if (element.getWatchFaceElementType() == ElementType.dial) {
              this.fragment.updateDialPreview();
            }
          }
        }
        this.fragment.notifyElementsChanged();
        // These chip updates happen even when no selected element qualified: the icon tint becomes
        // colour value 0 and the close icon is hidden.
        this.fragment.binding.chipColor.setChipIconTint(ColorStateList.valueOf(0));
        this.fragment.binding.chipColor.setCloseIconVisible(false);
      }
      break;
      case 8: {
        // interaction by image button
        WatchFaceElement2 element = this.fragment.viewModel.selection.getValue()
            .firstItem();
        if (element.getResourceImage() == null) {
          String[] mimeTypes = new String[]{"image/png",
              "image/jpeg"};
          
          Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
          intent.addCategory(Intent.CATEGORY_OPENABLE);
          intent.setType("image/*");
          intent.putExtra(Intent.EXTRA_MIME_TYPES,
              mimeTypes);
          
          try {
            // Three launch routes are tried in order. ACTION_OPEN_DOCUMENT is used if some
            // activity resolves it; next comes an ACTION_PICK chooser over external media images;
            // last comes an ACTION_GET_CONTENT chooser. All three use request code 1, so the
            // fragment's result handling sees the same code whichever route ran.
            if (intent.resolveActivity(this.fragment.getContext()
                .getPackageManager()) != null) {
              // choose an image
              this.fragment.startActivityForResult(intent,
                  1);
            } else {
              intent = new Intent(Intent.ACTION_PICK,
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
              Intent chooser = Intent.createChooser(intent,
                  null);
              if (chooser.resolveActivity(this.fragment.getContext()
                  .getPackageManager()) != null) {
                // choose an image
                this.fragment.startActivityForResult(chooser,
                    1);
              } else {
                // This last route is started without a resolve check. If nothing handles it, the
                // ActivityNotFoundException below is logged and the click changes nothing else.
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES,
                    mimeTypes);
                chooser = Intent.createChooser(intent,
                    null);
                // choose an image
                this.fragment.startActivityForResult(chooser,
                    1);
              }
            }
          } catch (ActivityNotFoundException e) {
            // The exception is logged under a fixed tag and not rethrown, so a failed launch
            // leaves the element unchanged and the editor running.
            AppContainer.get().logError("WatchFaceEditFragment.watchFaceEditImageButton",
                e);
          }
        } else {
          // Setting both the resource icon and the font to null removes the element's image.
          // invalidateAll then asks the data binding to re-evaluate every expression, so the views
          // reflect the cleared element.
          element.setResourceIcon(null);
          element.setFont(null);
          this.fragment.notifyElementsChanged();
          this.fragment.binding.invalidateAll();
        }
      }
      break;
      case 9: {
        // With zero or several selected elements this click does nothing.
        if (this.fragment.viewModel.selection.getValue()
            .isSingle()) {
          WatchFaceElement2 element = this.fragment.viewModel.selection.getValue()
              .firstItem();
          
          // clear resource
          this.fragment.viewModel.watchFaceModel.getValue()
              .updateResources(element,
                  null);
          
          // reset interaction
          this.fragment.binding.chipColor.setEnabled(true);
          this.fragment.binding.chipImage.setCloseIconVisible(false);
          
          // try to find element in adapter in case of existence
          WatchFaceViewHolder holder =
              (WatchFaceViewHolder) this.fragment.binding.recyclerElements.findViewHolderForAdapterPosition(
                  this.fragment.adapter.differ.indexOf(
                      element));
          if (holder != null) {
            holder.binding.root.setTag(null);
          }
          
          // check type
          if (element.getWatchFaceElementType() == ElementType.dial) {
            // a dial clear its relative position
            int notAnyDial = ~0x70;
            // ~0x70 keeps every bit except 0x10, 0x20 and 0x40, so all three are cleared together.
            // For example, properties 0x35 become 0x05.
            int properties = element.getProperties() & notAnyDial;
            element.setProperties(properties);
            // The dial path refreshes through updateDialPreview and clears the dial toggle group;
            // only the non-dial path calls notifyElementsChanged.
            this.fragment.binding.toggleDialMode.clearChecked();
            this.fragment.updateDialPreview();
          } else {
            this.fragment.notifyElementsChanged();
          }
          // Both paths finish by rebinding the layout and calling dispatchModelChange, after the
          // resource and properties have already been updated.
          this.fragment.binding.invalidateAll();
          this.fragment.dispatchModelChange();
        }
      }
      break;
      case 10: {
        // This needs both conditions: no open editor sheet and exactly one selected element. Each
        // listed element type opens an icon picker with its own drawable list, and a type without
        // a branch here gets no dialog.
        if (BottomEditorDialog.isNotShowing(this.fragment.getParentFragmentManager()) &&
            this.fragment.viewModel.selection.getValue()
                .isSingle()) {
          WatchFaceElement2 element = this.fragment.viewModel.selection.getValue()
              .firstItem();
          if (element.getWatchFaceElementType() == ElementType.hourHand) {
            // The preselected icon comes from WatchFaceRenderer.resolveIconResourceId for this
            // element. Every branch uses the same title string and title image and differs only in
            // the drawable array.
            BottomEditorDialog dialog = IconPickerFragment.newInstance(this.fragment,
                this.fragment.getString(R.string.label_icon_value),
                new int[]{R.drawable.ic_hand_standard_clock_hour,
                    R.drawable.ic_hand_arrow_hour,
                    R.drawable.ic_hand_pm_hour,
                    R.drawable.ic_hand_am_hour,
                    R.drawable.ic_hand_day_hour},
                WatchFaceRenderer.resolveIconResourceId(this.fragment.getContext(),
                    element));
            dialog.setTitleImage(R.drawable.ic_invert_color_24px);
            dialog.showDialog(this.fragment.getParentFragmentManager());
          } else if (element.getWatchFaceElementType() == ElementType.minuteHand) {
            BottomEditorDialog dialog = IconPickerFragment.newInstance(this.fragment,
                this.fragment.getString(R.string.label_icon_value),
                new int[]{R.drawable.ic_hand_standard_clock_min,
                    R.drawable.ic_hand_arrow_min,
                    R.drawable.ic_hand_pm_min,
                    R.drawable.ic_hand_am_min,
                    R.drawable.ic_hand_day_min},
                WatchFaceRenderer.resolveIconResourceId(this.fragment.getContext(),
                    element));
            dialog.setTitleImage(R.drawable.ic_invert_color_24px);
            dialog.showDialog(this.fragment.getParentFragmentManager());
          } else if (element.getWatchFaceElementType() == ElementType.secondHand) {
            BottomEditorDialog dialog = IconPickerFragment.newInstance(this.fragment,
                this.fragment.getString(R.string.label_icon_value),
                new int[]{R.drawable.ic_hand_standard_clock_sec,
                    R.drawable.ic_hand_arrow_sec,
                    R.drawable.ic_hand_pm_sec,
                    R.drawable.ic_hand_am_sec,
                    R.drawable.ic_hand_day_sec},
                WatchFaceRenderer.resolveIconResourceId(this.fragment.getContext(),
                    element));
            dialog.setTitleImage(R.drawable.ic_invert_color_24px);
            dialog.showDialog(this.fragment.getParentFragmentManager());
          } else if (element.getWatchFaceElementType() == ElementType.batteryResource) {
            BottomEditorDialog dialog = IconPickerFragment.newInstance(this.fragment,
                this.fragment.getString(R.string.label_icon_value),
                new int[]{R.drawable.ic_battery_status_green,
                    R.drawable.ic_battery_status_full,
                    R.drawable.ic_battery_status_full_pct,
                    R.drawable.ic_battery_status_fully_charged,
                    R.drawable.ic_battery_status_no_sim,
                    R.drawable.ic_battery_status_question,
                    R.drawable.ic_battery_status_unknown},
                WatchFaceRenderer.resolveIconResourceId(this.fragment.getContext(),
                    element));
            dialog.setTitleImage(R.drawable.ic_invert_color_24px);
            dialog.showDialog(this.fragment.getParentFragmentManager());
          } else if (element.getWatchFaceElementType() == ElementType.connectionResource) {
            BottomEditorDialog dialog = IconPickerFragment.newInstance(this.fragment,
                this.fragment.getString(R.string.label_icon_value),
                new int[]{R.drawable.ic_cloud_queue,
                    R.drawable.ic_signal_cellular_4_bar,
                    R.drawable.ic_signal_wifi_4_bar},
                WatchFaceRenderer.resolveIconResourceId(this.fragment.getContext(),
                    element));
            dialog.setTitleImage(R.drawable.ic_invert_color_24px);
            dialog.showDialog(this.fragment.getParentFragmentManager());
          } else if (element.getWatchFaceElementType() == ElementType.weatherResource) {
            BottomEditorDialog dialog = IconPickerFragment.newInstance(this.fragment,
                this.fragment.getString(R.string.label_icon_value),
                new int[]{R.drawable.ic_wb_sunny,
                    R.drawable.ic_ic_weather_clear_night},
                WatchFaceRenderer.resolveIconResourceId(this.fragment.getContext(),
                    element));
            dialog.setTitleImage(R.drawable.ic_invert_color_24px);
            dialog.showDialog(this.fragment.getParentFragmentManager());
          } else if (element.getWatchFaceElementType() == ElementType.stepResource) {
            BottomEditorDialog dialog = IconPickerFragment.newInstance(this.fragment,
                this.fragment.getString(R.string.label_icon_value),
                new int[]{R.drawable.ic_transfer_within_a_station,
                    R.drawable.ic_mood_good,
                    R.drawable.ic_transfer_within_a_station_1,
                    R.drawable.ic_transfer_within_a_station_2,
                    R.drawable.ic_transfer_within_a_station_24,
                    R.drawable.ic_mood,
                    R.drawable.ic_transfer_within_a_station_m0,
                    R.drawable.ic_next_mood,
                    R.drawable.ic_sentiment_neutral,
                    R.drawable.ic_sentiment_satisfied,
                    R.drawable.ic_transfer_within_a_station_off,
                    R.drawable.ic_sentiment_bad,
                    R.drawable.ic_sentiment_very_satisfied},
                WatchFaceRenderer.resolveIconResourceId(this.fragment.getContext(),
                    element));
            dialog.setTitleImage(R.drawable.ic_invert_color_24px);
            dialog.showDialog(this.fragment.getParentFragmentManager());
          } else if (element.getWatchFaceElementType() == ElementType.stepGoalProgressResource) {
            BottomEditorDialog dialog = IconPickerFragment.newInstance(this.fragment,
                this.fragment.getString(R.string.label_icon_value),
                new int[]{R.drawable.ic_battery_charging_full,
                    R.drawable.ic_battery_90,
                    R.drawable.ic_battery_70,
                    R.drawable.ic_battery_60,
                    R.drawable.ic_battery_80},
                WatchFaceRenderer.resolveIconResourceId(this.fragment.getContext(),
                    element));
            dialog.setTitleImage(R.drawable.ic_invert_color_24px);
            dialog.showDialog(this.fragment.getParentFragmentManager());
          } else if (element.getWatchFaceElementType() == ElementType.calorieResource) {
            BottomEditorDialog dialog = IconPickerFragment.newInstance(this.fragment,
                this.fragment.getString(R.string.label_icon_value),
                new int[]{R.drawable.ic_runner_dark_side,
                    R.drawable.ic_runner_light_side,
                    R.drawable.ic_runner_dark_side_outline,
                    R.drawable.ic_runner_light_side_outline,
                    R.drawable.ic_run_dark_side,
                    R.drawable.ic_run_dark_side_outline,
                    R.drawable.ic_run_light_side,
                    R.drawable.ic_template_runner_dark,
                    R.drawable.ic_template_runner_light,
                    R.drawable.ic_template_runner_outline_dark,
                    R.drawable.ic_template_runner_outline_light,
                    R.drawable.ic_run_dark,
                    R.drawable.ic_run_light,
                    R.drawable.ic_run_outline_dark,
                    R.drawable.ic_run_outline_light,
                    R.drawable.ic_run_solid_dark_side_outline},
                WatchFaceRenderer.resolveIconResourceId(this.fragment.getContext(),
                    element));
            dialog.setTitleImage(R.drawable.ic_invert_color_24px);
            dialog.showDialog(this.fragment.getParentFragmentManager());
          } else if (element.getWatchFaceElementType() == ElementType.distanceResource) {
            BottomEditorDialog dialog = IconPickerFragment.newInstance(this.fragment,
                this.fragment.getString(R.string.label_icon_value),
                new int[]{R.drawable.ic_directions_walk_dark,
                    R.drawable.ic_directions_walk_light,
                    R.drawable.ic_foot_dark,
                    R.drawable.ic_foot_light,
                    R.drawable.ic_foot_track_dark,
                    R.drawable.ic_foot_track_light},
                WatchFaceRenderer.resolveIconResourceId(this.fragment.getContext(),
                    element));
            dialog.setTitleImage(R.drawable.ic_invert_color_24px);
            dialog.showDialog(this.fragment.getParentFragmentManager());
          } else if (element.getWatchFaceElementType() == ElementType.heartRateResource) {
            BottomEditorDialog dialog = IconPickerFragment.newInstance(this.fragment,
                this.fragment.getString(R.string.label_icon_value),
                new int[]{R.drawable.ic_heart_dark,
                    R.drawable.ic_heart_light,
                    R.drawable.ic_heart_dark_outline,
                    R.drawable.ic_heart_light_outline},
                WatchFaceRenderer.resolveIconResourceId(this.fragment.getContext(),
                    element));
            dialog.setTitleImage(R.drawable.ic_invert_color_24px);
            dialog.showDialog(this.fragment.getParentFragmentManager());
          }
        }
      }
      break;
      case 11: {
        if (BottomEditorDialog.isNotShowing(this.fragment.getParentFragmentManager())) {
          String selectedItem = this.fragment.viewModel.selection.getValue()
              .commonName();
          
          String title = this.fragment.getString(R.string.watch_face_edit_label_watch_face_elements);
          String[] items = FontFace.getFullTitles();
          String[] values = FontFace.getFamilyNames();
          // putSerializable takes a Serializable and Map does not extend it, so the filtered
          // resource map is cast before it is stored under the custom key.
          Map<String, byte[]> custom = this.fragment.viewModel.watchFaceModel.getValue()
              .filterResources();
          // A null commonName becomes an empty string, so the selected-value argument is never
          // null.
          String value = selectedItem != null ? selectedItem : "";
          
          ListPickerFragment picker = new ListPickerFragment();
          Bundle bundle = new Bundle();
          // Request code 3 is written both into the arguments bundle and into setTargetFragment
          // below; the two must be changed together to stay equal.
          bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE",
              3);
          bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE",
              title);
          bundle.putStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_ITEMS",
              items);
          bundle.putStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES",
              values);
          bundle.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_MAP_CUSTOM",
              (Serializable) custom);
          bundle.putString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE",
              value);
          picker.setArguments(bundle);
          picker.setTargetFragment(this.fragment,
              3);
          picker.setTitleImage(R.drawable.ic_list_color_24px);
          picker.showDialog(this.fragment.getParentFragmentManager());
        }
      }
      break;
      case 12: {
        // With no filtered resource names, the parent's pager switches to page 1 instead of
        // opening a picker. WatchFaceActionRunnable case 3 is then posted on the fragment's view.
        if (this.fragment.viewModel.watchFaceModel.getValue()
            .getFilteredResourceNames()
            .isEmpty()) {
          // The cast requires the parent fragment to be a WatchFaceEditMainFragment; any other
          // parent throws ClassCastException here.
          WatchFaceEditMainFragment parentFragment = (WatchFaceEditMainFragment) this.fragment.getParentFragment();
          parentFragment.binding.pager.setCurrentItem(1);
          // The runnable is delayed by android.R.integer.config_longAnimTime milliseconds, read
          // from the fragment's resources.
          this.fragment.getView()
              .postDelayed(new WatchFaceActionRunnable(this.fragment,
                  3), this.fragment.getResources()
              .getInteger(android.R.integer.config_longAnimTime));
        } else {
          if (BottomEditorDialog.isNotShowing(this.fragment.getParentFragmentManager())) {
            String selectedItem = this.fragment.viewModel.selection.getValue()
                .commonText();
            
            List<String> distinctItemOfValues = this.fragment.viewModel.watchFaceModel.getValue()
                .getDistinctResourceNames();
            List<String> itemOfValues = this.fragment.viewModel.watchFaceModel.getValue()
                .getResourceNames();
            
            String title = this.fragment.getString(R.string.watch_face_edit_label_elements);
            // Items come from the distinct resource names and values from the full resource name
            // list, each copied into a new String array.
            String[] items = distinctItemOfValues.toArray(new String[0]);
            String[] values = itemOfValues.toArray(new String[0]);
            String value = selectedItem != null ? selectedItem : "";
            WatchFaceModel model = this.fragment.viewModel.watchFaceModel.getValue();
            
            WatchFacePickerFragment picker = new WatchFacePickerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE",
                4);
            bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE",
                title);
            bundle.putStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_ITEMS",
                items);
            bundle.putStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES",
                values);
            bundle.putString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE",
                value);
            // Unlike the font picker in case 11, this picker also receives the whole
            // WatchFaceModel, and it uses request code 4 both in the bundle and in
            // setTargetFragment.
            bundle.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_WATCH_FACE_MODEL",
                model);
            picker.setArguments(bundle);
            picker.setTargetFragment(this.fragment,
                4);
            picker.setTitleImage(R.drawable.ic_format_shapes_24px);
            picker.showDialog(this.fragment.getParentFragmentManager());
          }
        }
      }
      break;
      default: {
        // Every caseId outside 0 to 12 lands here as a hand-length picker. Its range is the 0.05
        // to 0.5 fractions passed through transformScale, and it starts at the selection's common
        // float B.
        if (BottomEditorDialog.isNotShowing(this.fragment.getParentFragmentManager())) {
          int limit = WatchFaceRenderer.transformScale(this.fragment.previewSurface.getScreenSize(), 0.05f);
          int max = WatchFaceRenderer.transformScale(this.fragment.previewSurface.getScreenSize(), 0.5f);
          
          int currentValue = WatchFaceRenderer.transformScale(this.fragment.previewSurface.getScreenSize(),
              this.fragment.viewModel.selection.getValue()
                  .commonFloatValueB());
          // A scaled value of exactly 0 is replaced by the 0.2 fraction. This is the same zero
          // fallback as case 0 but with a different start.
          if (Float.compare(currentValue,
              0f) == 0) currentValue = WatchFaceRenderer.transformScale(this.fragment.previewSurface.getScreenSize(),
              0.2f);
          
          BottomEditorDialog dialog = NumberPickerDialog.newInstance(this.fragment,
              5,
              this.fragment.getString(R.string.watch_face_edit_label_hand_length),
              limit,
              max,
              currentValue,
              null
          );
          dialog.setTitleImage(R.drawable.ic_linear_scale_24px);
          dialog.showDialog(this.fragment.getParentFragmentManager());
        }
      }
    }
  }
}
