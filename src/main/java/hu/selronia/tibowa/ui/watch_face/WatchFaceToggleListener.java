/*
 * Handles toggle-group callbacks for several watch face editor controls, picking the behavior by
 * the kind given at construction. Kinds 0 to 7 act on a WatchFaceEditFragment. Most of them
 * rewrite one bit field in the properties of each matching element in the view model's selection,
 * then call notifyElementsChanged. Kind 7 instead flips preview overlays. Any other kind acts on
 * the color bottom sheet: it switches the WatchFaceColor between solid and gradient modes and
 * shows either the slider group or the preset group.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButtonToggleGroup;

import app.chart.label.WatchFaceElement2;
import app.chart.label.ElementType;
import app.support.WatchFaceRenderer;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceColor;

public final class WatchFaceToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    /**
     * Kinds 0 to 7 cast the fragment to WatchFaceEditFragment and all other values to
     * BottomSheetWatchFaceColorDialogFragment, so the pairing must match or the cast throws.
     */
    public final int kind;
    public final Fragment fragment;

    public WatchFaceToggleListener(int kind, Fragment fragment) {
        this.kind  = kind;
        this.fragment  = fragment;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        switch (kind) {
            case 0:
                WatchFaceEditFragment editFragment = (WatchFaceEditFragment) fragment;
                // Unchecked events are ignored, so only the newly checked button drives the
                // change.
                if (isChecked) {
                    if (editFragment.viewModel.selection.getValue() != null) {
                        for (WatchFaceElement2 element : (Iterable<WatchFaceElement2>) editFragment.viewModel.selection.getValue()) {
                            // Only resource-image elements are touched, and other selected
                            // elements keep their properties.
                            if (element.getWatchFaceElementType().isResourceImage()) {
                                // Bits 0x10, 0x20 and 0x40 form one field, cleared before one bit
                                // is set. For example, 0x35 becomes 0x05, and choosing
                                // forceColorOff gives 0x25.
                                int properties = element.getProperties() & ~0x70;
                                if (checkedId == R.id.forceColorOn) {
                                    element.setProperties(properties | 0x10);
                                } else if (checkedId == R.id.forceColorOff) {
                                    element.setProperties(properties | 0x20);
                                } else if (checkedId == R.id.forceColorToggle) {
                                    element.setProperties(properties | 0x40);
                                }
                            }
                        }
                        // Only this kind also redraws the dial preview before notifying.
                        editFragment.updateDialPreview();
                        editFragment.notifyElementsChanged();
                    }
                } else {
                    // do nothing
                }
                return;
            case 1:
                editFragment = (WatchFaceEditFragment) fragment;
                if (isChecked) {
                    if (editFragment.viewModel.selection.getValue() != null) {
                        for (WatchFaceElement2 element : (Iterable<WatchFaceElement2>) editFragment.viewModel.selection.getValue()) {
                            // Alignment reuses the 0x70 field, with start, center and end mapped
                            // to 0x10, 0x20 and 0x40.
                            if (element.getWatchFaceElementType().isTextAlignment()) {
                                int properties = element.getProperties() & ~0x70;
                                if (checkedId == R.id.textAlignmentStart) {
                                    element.setProperties(properties | 0x10);
                                } else if (checkedId == R.id.textAlignmentCenter) {
                                    element.setProperties(properties | 0x20);
                                } else if (checkedId == R.id.textAlignmentEnd) {
                                    element.setProperties(properties | 0x40);
                                }
                            }
                        }
                        editFragment.notifyElementsChanged();
                    }
                } else {
                    // do nothing
                }
                return;
            case 2:
                editFragment = (WatchFaceEditFragment) fragment;
                if (isChecked) {
                    if (editFragment.viewModel.selection.getValue() != null) {
                        for (WatchFaceElement2 element : (Iterable<WatchFaceElement2>) editFragment.viewModel.selection.getValue()) {
                            if (element.getWatchFaceElementType().isText()) {
                                // The low three bits form the text visibility field: normal is
                                // 0x4, ambient 0x1 and hide 0x2. For example, 0x16 becomes 0x10,
                                // and choosing ambientText gives 0x11. An unknown id leaves the
                                // field at zero.
                                int properties = element.getProperties() & ~0x7;
                                if (checkedId == R.id.normalText) {
                                    element.setProperties(properties | 0x4);
                                } else if (checkedId == R.id.ambientText) {
                                    element.setProperties(properties | 0x1);
                                } else if (checkedId == R.id.hideText) {
                                    element.setProperties(properties | 0x2);
                                }
                            }
                        }
                        editFragment.notifyElementsChanged();
                    }
                } else {
                    // do nothing
                }
                return;
            case 3:
                editFragment = (WatchFaceEditFragment) fragment;
                if (isChecked) {
                    if (editFragment.viewModel.selection.getValue() != null) {
                        for (WatchFaceElement2 element : (Iterable<WatchFaceElement2>) editFragment.viewModel.selection.getValue()) {
                            // Only bit 0x4 belongs to this control. Any check clears it, and only
                            // the percentage button sets it again.
                            if (element.getWatchFaceElementType() == ElementType.battery) {
                                int properties = element.getProperties() & ~0x4;
                                if (checkedId == R.id.batteryUsePercentageText) {
                                    element.setProperties(properties | 0x4);
                                }
                            }
                        }
                        editFragment.notifyElementsChanged();
                    }
                } else {
                    // Unchecking clears bit 0x4 on every selected battery element.
                    if (editFragment.viewModel.selection.getValue() != null) {
                        for (WatchFaceElement2 element : (Iterable<WatchFaceElement2>) editFragment.viewModel.selection.getValue()) {
                            if (element.getWatchFaceElementType() == ElementType.battery) {
                                element.setProperties(element.getProperties() & ~0x4);
                            }
                        }
                        editFragment.notifyElementsChanged();
                    }
                }
                return;
            case 4:
                editFragment = (WatchFaceEditFragment) fragment;
                if (isChecked) {
                    if (editFragment.viewModel.selection.getValue() != null) {
                        for (WatchFaceElement2 element : (Iterable<WatchFaceElement2>) editFragment.viewModel.selection.getValue()) {
                            // Same single-bit rule as the battery control, for weather temperature
                            // elements.
                            if (element.getWatchFaceElementType() == ElementType.weatherTemperature) {
                                int properties = element.getProperties() & ~0x4;
                                if (checkedId == R.id.weatherShowText) {
                                    element.setProperties(properties | 0x4);
                                }
                            }
                        }
                        editFragment.notifyElementsChanged();
                    }
                } else {
                    if (editFragment.viewModel.selection.getValue() != null) {
                        for (WatchFaceElement2 element : (Iterable<WatchFaceElement2>) editFragment.viewModel.selection.getValue()) {
                            if (element.getWatchFaceElementType() == ElementType.weatherTemperature) {
                                element.setProperties(element.getProperties() & ~0x4);
                            }
                        }
                        editFragment.notifyElementsChanged();
                    }
                }
                return;
            case 5:
                editFragment = (WatchFaceEditFragment) fragment;
                if (isChecked) {
                    if (editFragment.viewModel.selection.getValue() != null) {
                        for (WatchFaceElement2 element : (Iterable<WatchFaceElement2>) editFragment.viewModel.selection.getValue()) {
                            if (element.getWatchFaceElementType() == ElementType.weatherTemperatureUnitSign) {
                                // Only auto (0x4) and on (0x1) set a bit. Any other checked id
                                // leaves the low three bits at zero.
                                int properties = element.getProperties() & ~0x7;
                                if (checkedId == R.id.weatherTemperatureUnitSignAuto) {
                                    element.setProperties(properties | 0x4);
                                } else if (checkedId == R.id.weatherTemperatureUnitSignOn) {
                                    element.setProperties(properties | 0x1);
                                }
                            }
                        }
                        editFragment.notifyElementsChanged();
                    }
                } else {
                    // do nothing
                }
                return;
            case 6:
                editFragment = (WatchFaceEditFragment) fragment;
                if (isChecked) {
                    if (editFragment.viewModel.selection.getValue() != null) {
                        for (WatchFaceElement2 element : (Iterable<WatchFaceElement2>) editFragment.viewModel.selection.getValue()) {
                            if (element.getWatchFaceElementType().isRotate()) {
                                int properties = element.getProperties() & ~0x7;
                                // Constant rotation also resets the size of the resource icon and
                                // image to 0 when they exist.
                                if (checkedId == R.id.rotateConstant) {
                                    element.setProperties(properties | 0x1);
                                    if (element.getResourceIcon() != null) {
                                        element.getResourceIcon().setSize(0.0f);
                                    }
                                    if (element.getResourceImage() != null) {
                                        element.getResourceImage().setSize(0.0f);
                                    }
                                } else if (checkedId == R.id.rotateTimeCcw) {
                                    element.setProperties(properties | 0x4);
                                } else if (checkedId == R.id.rotateTimeCw) {
                                    element.setProperties(properties | 0x2);
                                }
                                // The pivot label is refreshed once per rotate element inside the
                                // loop. It is shown when commonIntValue exceeds 1, and its text is
                                // the selection's common float scaled to the preview screen size.
                                editFragment.binding.textPivot.setVisibility(editFragment.viewModel.selection.getValue().commonIntValue() > 1 ? View.VISIBLE : View.GONE);
                                editFragment.binding.textPivot.setText(String.valueOf(WatchFaceRenderer.transformScale(editFragment.previewSurface.getScreenSize(), editFragment.viewModel.selection.getValue().commonFloatValueC())));
                            }
                        }
                        editFragment.notifyElementsChanged();
                    }
                } else {
                    // do nothing
                }
                return;
            case 7:
                editFragment = (WatchFaceEditFragment) fragment;
                // Unlike the other kinds, this needs no selection and passes both check and
                // uncheck straight to the preview.
                if (checkedId == R.id.toggleSelectionBoundaries) {
                    editFragment.binding.watchFacePreview.setSelectionBoundaries(isChecked);
                } else if (checkedId == R.id.toggleObjectBoundaries) {
                    editFragment.binding.watchFacePreview.setObjectBoundaries(isChecked);
                } else {
                    // do nothing
                }
                return;
            default:
                BottomSheetWatchFaceColorDialogFragment colorFragment = (BottomSheetWatchFaceColorDialogFragment) fragment;
                if (isChecked) {
                    if (colorFragment.viewModel.watchFaceColor.getValue() != null) {
                        // Nothing is changed while the color observable holds no value.
                        WatchFaceColor watchFaceColor = (WatchFaceColor) colorFragment.viewModel.watchFaceColor.getValue();
                        // Solid mode keeps the color and position arrays, so a later switch back
                        // to a gradient reuses its stops.
                        if (checkedId == R.id.watch_face_color_solid) {
                            watchFaceColor.setGradient("solid");
                            // The swatch receives the color again because setWatchFaceColor
                            // rebuilds its shader. INVISIBLE keeps the hidden group's layout
                            // space.
                            colorFragment.binding.colorViewTwo.setWatchFaceColor((WatchFaceColor) colorFragment.viewModel.watchFaceColor.getValue());
                            colorFragment.binding.sliderGroup.setVisibility(View.VISIBLE);
                            colorFragment.binding.presetGroup.setVisibility(View.INVISIBLE);
                        } else if (checkedId == R.id.watch_face_color_linear_vertical) {
                            // A gradient needs at least two colors, so a one-color solid is
                            // widened by repeating its color. For example, [red] becomes [red,
                            // red] with positions [0, 1].
                            if (watchFaceColor.getGradient().equals("solid") && watchFaceColor.getColors().length < 2) {
                                watchFaceColor.setColors(new int[]{watchFaceColor.getColors()[0],
                                        watchFaceColor.getColors()[0]});
                                watchFaceColor.setPositions(new float[]{0f, 1f});
                            }
                            watchFaceColor.setGradient("linear_vertical");
                            // colorEvent holds an index into the stops. It is reset to 0 when it
                            // would point past the last one: with two positions, an index of 2
                            // becomes 0.
                            if (((Integer) colorFragment.viewModel.colorEvent.getValue()).intValue() >= watchFaceColor.getPositions().length) {
                                colorFragment.viewModel.colorEvent.setValue(0);
                            }
                            // The gradient editor is given the color and the same colorEvent so it
                            // follows the selected stop.
                            colorFragment.binding.gradientView.setColor(watchFaceColor, colorFragment.viewModel.colorEvent);
                            colorFragment.binding.sliderGroup.setVisibility(View.INVISIBLE);
                            colorFragment.binding.presetGroup.setVisibility(View.VISIBLE);
                        } else if (checkedId == R.id.watch_face_color_linear_horizontal) {
                            // Same preparation as the vertical gradient, differing only in the
                            // gradient name.
                            if (watchFaceColor.getGradient().equals("solid") && watchFaceColor.getColors().length < 2) {
                                watchFaceColor.setColors(new int[]{watchFaceColor.getColors()[0],
                                        watchFaceColor.getColors()[0]});
                                watchFaceColor.setPositions(new float[]{0f, 1f});
                            }
                            watchFaceColor.setGradient("linear_horizontal");
                            if (((Integer) colorFragment.viewModel.colorEvent.getValue()).intValue() >= watchFaceColor.getPositions().length) {
                                colorFragment.viewModel.colorEvent.setValue(0);
                            }
                            colorFragment.binding.gradientView.setColor(watchFaceColor, colorFragment.viewModel.colorEvent);
                            colorFragment.binding.sliderGroup.setVisibility(View.INVISIBLE);
                            colorFragment.binding.presetGroup.setVisibility(View.VISIBLE);
                        } else if (checkedId == R.id.watch_face_color_radial) {
                            // Same preparation again for the radial gradient.
                            if (watchFaceColor.getGradient().equals("solid") && watchFaceColor.getColors().length < 2) {
                                watchFaceColor.setColors(new int[]{watchFaceColor.getColors()[0],
                                        watchFaceColor.getColors()[0]});
                                watchFaceColor.setPositions(new float[]{0f, 1f});
                            }
                            watchFaceColor.setGradient("radial");
                            if (((Integer) colorFragment.viewModel.colorEvent.getValue()).intValue() >= watchFaceColor.getPositions().length) {
                                colorFragment.viewModel.colorEvent.setValue(0);
                            }
                            colorFragment.binding.gradientView.setColor(watchFaceColor, colorFragment.viewModel.colorEvent);
                            colorFragment.binding.sliderGroup.setVisibility(View.INVISIBLE);
                            colorFragment.binding.presetGroup.setVisibility(View.VISIBLE);
                        }
                        colorFragment.binding.return_();
                    }
                } else {
                    // do nothing
                }
                return;
        }
    }
}
