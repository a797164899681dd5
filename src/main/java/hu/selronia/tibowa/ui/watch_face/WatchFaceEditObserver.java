/*
 * Keeps the watch face editor's UI in step with LiveData values, with caseId, fixed at
 * construction, choosing the branch. A new WatchFaceModel rebuilds the element adapter, wires the
 * preview view to the view model's selection and editor event, and refreshes the previews. Once
 * the view model is ready, a selection change recomputes the values the selected elements share
 * and checks or clears the matching toggle buttons and the badge. A single-select toggle may empty
 * a multi-element selection, and the remaining branch shows a Drawable in the image preview.
 */
package hu.selronia.tibowa.ui.watch_face;

import core.AppContainer;
import app.binding.WatchFaceEditBinding;
import app.chart.label.WatchFaceElement;
import app.chart.label.WatchFaceElement2;
import app.chart.label.ElementType;
import app.ui.SortedItemCallback;
import app.sleep.chart.UiUpdateRunnable;
import app.weather2.Units;

import android.graphics.drawable.Drawable;
import android.view.GestureDetector;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.Nul_2;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * caseId decides how onChanged reads its argument: 0 expects a WatchFaceModel, 2 a Boolean and any
 * value above 2 a Drawable, while 1 ignores it and rereads the selection. A value of the wrong
 * type throws ClassCastException at the cast.
 */
@SuppressWarnings("unused")
public final class WatchFaceEditObserver implements Observer {
  
  public final int caseId;
  public final WatchFaceEditFragment fragment;
  
  public WatchFaceEditObserver(WatchFaceEditFragment fragment,
      int caseId) {
    this.caseId = caseId;
    this.fragment = fragment;
  }
  
  @Override
  public final void onChanged(Object p) {
    switch (caseId) {
      case 0: {
        WatchFaceModel watchFaceModel = (WatchFaceModel) p;
        
        // initialize watch face element adapter
        if (fragment.binding != null) {
          // A new adapter replaces fragment.adapter on every model emission. It holds the fragment
          // through a WeakReference and reports stable ids.
          WatchFaceAdapter watchFaceAdapter = new WatchFaceAdapter();
          watchFaceAdapter.differ = new Nul_2(WatchFaceElement.class,
              new SortedItemCallback(watchFaceAdapter, 4));
          watchFaceAdapter.fragmentRef = new WeakReference<>(fragment);
          fragment.adapter = watchFaceAdapter;
          watchFaceAdapter.setHasStableIds(true);
          
          fragment.binding.recyclerElements.setAdapter(fragment.adapter);
          
          // initialize preview components
          WatchFaceEditPreviewView previewView = fragment.binding.watchFacePreview;
          WatchFaceViewModel viewModel = fragment.viewModel;
          WatchFaceAdapter adapter = fragment.adapter;
          previewView.selectedElements = viewModel.selection;
          previewView.hiddenLiveData = viewModel.editorEvent;
          // The detector is created only when none exists yet, so later emissions keep the
          // existing one; long press is disabled on it.
          if (previewView.gestureDetector == null) {
            previewView.gestureDetector = new GestureDetector(previewView.getContext(),
                new SelectionGestureListener(previewView, adapter));
            previewView.gestureDetector.setIsLongpressEnabled(false);
          }
        }
        
        // UiUpdateRunnable case 5 goes onto the view's message queue, so it runs after
        // updateDialPreview and refreshWatchFacePreview, which run synchronously below.
        fragment.getView()
            .post(new UiUpdateRunnable(5, fragment,
                watchFaceModel));
        
        fragment.updateDialPreview();
        fragment.refreshWatchFacePreview();
      }
      break;
      case 1: {
        // Selection emissions that arrive before the view model reports ready are ignored
        // entirely.
        if (fragment.viewModel.isReady()) {
          fragment.updateCoordinatesText();
          fragment.selectDialEditorChip();
          // allFlagG() is checked here and again inside the block; the inner check always
          // passes, so the loop below always runs.
          boolean hasPositionable = fragment.viewModel.selection.getValue()
              .allFlagG();
          int formatFlags = 0;
          if (hasPositionable) {
            WatchFaceLayerSet layers = fragment.viewModel.selection.getValue();
            // common position of the selected elements, 0 if they differ
            int position;
            // In this labeled block, position starts as the first element's alignment, whatever
            // its type. The loop skips elements whose type lacks text alignment and stops at the
            // first one whose alignment differs. If the iterator runs out, the block exits with
            // the first value; stopping early falls through to position = 0. For example,
            // alignments 0x20 and 0x20 give 0x20 (center), while 0x20 and 0x40 give 0.
            commonPosition:
            {
              if (layers.allFlagG()) {
                Iterator<WatchFaceElement2> iterator = layers.iterator();
                position = iterator.next()
                    .getTextAlignment();
                WatchFaceElement2 element;
                do {
                  if (!iterator.hasNext()) {
                    break commonPosition;
                  }
                  element = iterator.next();
                } while (!element.getWatchFaceElementType()
                    .isTextAlignment() || position == element.getTextAlignment());
              }
              position = 0;
            }
            // Bits are tested in the order 0x10, 0x20, 0x40, and the first one set decides the
            // checked button; with none set the group is cleared.
            if ((position & 0x10) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupAlignment.check(binding.positionStartButton.getId());
            } else if ((position & 0x20) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupAlignment.check(binding.positionCenterButton.getId());
            } else if ((position & 0x40) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupAlignment.check(binding.positionEndButton.getId());
            } else {
              fragment.binding.toggleGroupAlignment.clearChecked();
            }
          }
          if (fragment.viewModel.selection.getValue()
              .allFlagA()) {
            WatchFaceLayerSet layers = fragment.viewModel.selection.getValue();
            // common format flags of the selected elements, 0 if they differ
            if (layers.allFlagA()) {
              // This is the same scan as for alignment, using style flags and text types.
              // formatFlags is assigned only when the iterator runs out, so a mismatch leaves it
              // at 0. For example, flags 5 and 5 give 5, which checks the first button because bit
              // 4 is tested before bit 1.
              Iterator<WatchFaceElement2> iterator = layers.iterator();
              int flags = iterator.next()
                  .getStyleFlags();
              WatchFaceElement2 element;
              do {
                if (!iterator.hasNext()) {
                  formatFlags = flags;
                  break;
                }
                element = iterator.next();
              } while (!element.getWatchFaceElementType()
                  .isText() || flags == element.getStyleFlags());
            }
            if ((formatFlags & 4) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupVertical.check(binding.formatFirstButton.getId());
            } else if ((formatFlags & 1) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupVertical.check(binding.formatSecondButton.getId());
            } else if ((formatFlags & 2) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupVertical.check(binding.formatThirdButton.getId());
            } else {
              fragment.binding.toggleGroupVertical.clearChecked();
            }
          }
          // The battery and weather-temperature toggles apply only when exactly one element of
          // that type is selected, and each reads bit 4 of its style flags.
          if (fragment.viewModel.selection.getValue()
              .isSingle()
              && fragment.viewModel.selection.getValue()
              .firstItem()
              .getWatchFaceElementType() == ElementType.battery) {
            if ((fragment.viewModel.selection.getValue()
                .firstItem()
                .getStyleFlags() & 4) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupShadow.check(binding.batteryFormatButton.getId());
            } else {
              fragment.binding.toggleGroupShadow.clearChecked();
            }
          }
          if (fragment.viewModel.selection.getValue()
              .isSingle()
              && fragment.viewModel.selection.getValue()
              .firstItem()
              .getWatchFaceElementType() == ElementType.weatherTemperature) {
            if ((fragment.viewModel.selection.getValue()
                .firstItem()
                .getStyleFlags() & 4) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupHorizontal.check(binding.temperatureFormatButton.getId());
            } else {
              fragment.binding.toggleGroupHorizontal.clearChecked();
            }
          }
          if (fragment.viewModel.selection.getValue()
              .isSingle()
              && fragment.viewModel.selection.getValue()
              .firstItem()
              .getWatchFaceElementType() == ElementType.weatherTemperatureUnitSign) {
            int flags = fragment.viewModel.selection.getValue()
                .firstItem()
                .getStyleFlags();
            // Flags of 0 check the unit sign button. Otherwise bit 4 checks the format button, and
            // failing that bit 1 checks the unit sign button. With flags 5 the format button wins
            // because bit 4 is tested first.
            if (flags == 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupLayer.check(binding.unitSignButton.getId());
            }
            if ((flags & 4) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupLayer.check(binding.unitSignFormatButton.getId());
            } else if ((flags & 1) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupLayer.check(binding.unitSignButton.getId());
            }
            Units unit = AppContainer.get().getPreferenceStore()
                .getWeatherUnit();
            String sign;
            // Imperial shows degrees Fahrenheit and Kelvin shows K; every other unit falls back to
            // degrees Celsius.
            switch (unit) {
              case IMPERIAL:
                sign = "\u00b0F";
                break;
              case KELVIN:
                sign = "K";
                break;
              default:
                sign = "\u00b0C";
                break;
            }
            fragment.binding.unitSignButton.setText(sign);
          }
          if (fragment.viewModel.selection.getValue()
              .allFlagC()) {
            // Style bits are tested in the order 1, 2, 4; for example, a common value of 6 checks
            // the second button.
            int style = fragment.viewModel.selection.getValue()
                .commonIntValue();
            if ((style & 1) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupRotation.check(binding.styleFirstButton.getId());
            } else if ((style & 2) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupRotation.check(binding.styleSecondButton.getId());
            } else if ((style & 4) > 0) {
              WatchFaceEditBinding binding = fragment.binding;
              binding.toggleGroupRotation.check(binding.styleThirdButton.getId());
            } else {
              fragment.binding.toggleGroupRotation.clearChecked();
            }
          }
          // While editorEvent is false, the badge shows the selection size. When the badge is not
          // visible yet, it is shown and WatchFaceActionRunnable case 1 is posted on the options
          // button after the medium animation time.
          if (!(Boolean) fragment.viewModel.editorEvent.getValue()) {
            fragment.badgeDrawable.setNumber(fragment.viewModel.selection.getValue()
                .size());
            if (!fragment.badgeDrawable.isVisible()) {
              fragment.badgeDrawable.setVisible(true);
              fragment.binding.buttonOptions.postDelayed(new WatchFaceActionRunnable(fragment, 1),
                  fragment.getResources()
                      .getInteger(android.R.integer.config_mediumAnimTime));
            }
          }
          // This runs on every ready selection change, after all toggle groups have been synced.
          fragment.notifyElementsChanged();
        }
      }
      break;
      case 2: {
        Boolean singleSelect = (Boolean) p;
        if (fragment.viewModel.isReady()) {
          WatchFaceLayerSet layers = fragment.viewModel.selection.getValue();
          // Switching to single select with more than one element selected empties the selection
          // in place and sets it again so its observers are notified, and the badge is zeroed. One
          // or zero selected elements are left as they are.
          if (singleSelect) {
            if (layers != null && layers.size() > 1) {
              layers.clear();
              fragment.viewModel.selection.setValue(layers);
              fragment.badgeDrawable.setNumber(0);
            }
          } else {
            // In multi-select the badge is shown, posting WatchFaceActionRunnable case 2 only if
            // it was hidden, and its number is set to the current selection size.
            if (!fragment.badgeDrawable.isVisible()) {
              fragment.badgeDrawable.setVisible(true);
              fragment.binding.buttonOptions.postDelayed(new WatchFaceActionRunnable(fragment, 2),
                  fragment.getResources()
                      .getInteger(android.R.integer.config_mediumAnimTime));
            }
            fragment.badgeDrawable.setNumber(fragment.viewModel.selection.getValue()
                .size());
          }
        }
      }
      break;
      default: {
        // setImageDrawable also accepts null, which clears the preview image.
        Drawable d = (Drawable) p;
        fragment.binding.imagePreview.setImageDrawable(d);
      }
    }
  }
}
