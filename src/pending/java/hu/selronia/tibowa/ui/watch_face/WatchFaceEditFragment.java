/*
 * Provides the watch-face element editor: elements from the shared view model's resource store are
 * listed in a RecyclerView sorted by element type, a selection of them is tracked, and results
 * returned from editor screens (image, icon, text, font, width, height, rotation) are written into
 * the selected elements. Listener and observer objects built in onViewCreated receive this
 * fragment plus an integer selector. Most edits end in refreshSelectionList, which notifies the
 * affected rows and re-renders the preview. Holding a move button runs a self-rescheduling
 * Runnable on a Handler until the shared touch listener clears pressedViewId. onCleanup and
 * onDestroyView drop the handler, listeners and the adapter's fragment reference.
 */
package hu.selronia.tibowa.ui.watch_face;

import hu.selronia.tibowa.R;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

import unnamed.ActionClickListener;
import unnamed.App;
import unnamed.ClickListener;
import unnamed.DialogClickListener;
import unnamed.Element;
import unnamed.ElementBinding;
import unnamed.ElementSelection;
import unnamed.ElementStore;
import unnamed.ElementText;
import unnamed.ElementType;
import unnamed.ElementUtils;
import unnamed.ImageData;
import unnamed.LifecycleSource;
import unnamed.LiveEvent;
import unnamed.LongClickListener;
import unnamed.ModelObserver;
import unnamed.NavigateListener;
import unnamed.NavigationController;
import unnamed.PositionedElement;
import unnamed.RepeatLongClickListener;
import unnamed.ResetLongClickListener;
import unnamed.ResourceKind;
import unnamed.ResourceStore;
import unnamed.ResourceVariant;
import unnamed.ResultObserver;
import unnamed.RowWatchFaceEditBinding;
import unnamed.SelectionObserver;
import unnamed.SortedItemList;
import unnamed.ThemeUtils;
import unnamed.ToggleChangeListener;
import unnamed.ToggleCheckListener;
import unnamed.ToggleSelectListener;
import unnamed.UpdateRunnable;
import unnamed.VariantSource;
import unnamed.ViewUtils;
import app.binding.WatchFaceEditBinding;
import unnamed.WatchFaceEditViewModel;
import unnamed.WatchFacePaths;
import unnamed.WatchScreen;

/**
 * Fragment hosted as a child of WatchFaceEditMainFragment; refreshResourceFragments casts the
 * parent to that type, and the view model is taken from the parent.
 */
public final class WatchFaceEditFragment extends BaseFragmentAbstract {

	public static final int DEFAULT_FLAG = 0;

	/**
	 * Key under which the editor screens return their value as a string; request codes 2 to 7 read
	 * it, and codes 2, 5, 6 and 7 parse it as an int.
	 */
	private static final String EXTRA_RESULT_BOTTOM_EDITOR_VALUE = "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE";

	public WatchFaceEditBinding binding;
	public WatchFaceEditAdapter adapter;

	public WatchFaceEditViewModel viewModel;
	/**
	 * Created in onViewCreated and observed with a SelectionObserver; nulled again in onCleanup.
	 */
	public LiveEvent<Drawable> colorValuesLiveData;

	/**
	 * Stands in for the selection in updatePositionLabel when the selection is not a single
	 * element.
	 */
	public Element placeholderElement;
	public WatchScreen watchScreen;
	public ElementStore elementStore;
	/**
	 * Reused for every position label; updatePositionLabel empties it with setLength(0) before
	 * appending.
	 */
	public StringBuilder positionBuilder;
	public BadgeDrawable badgeDrawable;
	/**
	 * Set by updateDialScale from the dial element and passed to previewView.render by
	 * updatePreview.
	 */
	public int scaleValue;
	/**
	 * View id of the move button currently held, or -1 when none; the repeat Runnable moves
	 * elements and reschedules itself only while this is above -1.
	 */
	public int pressedViewId;
	/**
	 * Starts at 70 on each press; each tick lowers it by 1 until it reaches 15, and the next tick
	 * is posted after half of it.
	 */
	public int repeatDelay;
	/**
	 * Created lazily by startRepeatNudge and released in onCleanup after pending callbacks are
	 * removed.
	 */
	public Handler uiHandler;
	public Runnable repeatRunnable;

	/**
	 * All four permission hooks of the base fragment return false for this screen.
	 */
	@Override
	public boolean allowsBackPress() {
		return false;
	}

	@Override
	public boolean allowsSwipeRefresh() {
		return false;
	}

	@Override
	public boolean allowsDrawerOpen() {
		return false;
	}

	@Override
	public boolean allowsFullscreen() {
		return false;
	}

	/**
	 * Applies a result returned by an editor to the current selection, chosen by request code; a
	 * RESULT_CANCELED result is ignored for every code, and unknown codes do nothing.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
				case 1:
					// Image picked: only the single selected element is changed, and applyImageUri
					// does nothing if single() gives null.
					applyImageUri(data.getData(), viewModel.resources.getValue(), viewModel.selection.getValue().single(), null);
					refreshResourceFragments();
					break;
				case 2:
					// The icon editor returns a numeric id as a string; a non-numeric value throws
					// NumberFormatException here.
					int resultId = Integer.parseInt(data.getStringExtra(EXTRA_RESULT_BOTTOM_EDITOR_VALUE));

					ImageData iconData = ElementUtils.loadIcon(getContext(), resultId);

					if (iconData != null && viewModel.selection.getValue().isSingle()) {
						ResourceStore store = viewModel.resources.getValue();
						Element element = viewModel.selection.getValue().single();

						ElementBinding oldIconBinding = element.getIconBinding();
						ElementBinding oldImageBinding = element.getImageBinding();
						String key = ElementUtils.loadIconKey(getContext(), element, resultId);
						// The new icon's last size argument is 0.15f for rotatable types and 0.07f
						// for the rest, unless an older binding's size overrides it below.
						ElementBinding iconBinding = new ElementBinding(ResourceKind.resourceIcon, key, iconData.glyph, (element.type().isRotatable() ? 0.15f : 0.07f));

						element.setIconBinding(iconBinding);

						// The previous icon size is carried over first, then the previous image
						// size; when both exist the image binding's size is the one kept.
						if (oldIconBinding != null) {
							element.getIconBinding().setWidth(oldIconBinding.getWidth());
							element.getIconBinding().setHeight(oldIconBinding.getHeight());
						}
						if (oldImageBinding != null) {
							element.getIconBinding().setWidth(oldImageBinding.getWidth());
							element.getIconBinding().setHeight(oldImageBinding.getHeight());
						}

						refreshSelectionList();
						binding.l();
					} else {
						// Shown when the icon could not be loaded or the selection is not a single
						// element; a failure to show the snackbar is logged instead of propagated.
						try {
							Snackbar.make(getView(), R.string.message_watch_face_image_file_error,
									Snackbar.LENGTH_LONG).show();
						} catch (Exception e) {
							App.instance().logError("WatchFaceEditFragment", e);
						}
					}
					break;
				case 3:
					String text = data.getStringExtra(EXTRA_RESULT_BOTTOM_EDITOR_VALUE);

					// An empty or missing text leaves every element unchanged; otherwise each
					// text-type element in the selection gets the text.
					if (text != null && !text.isEmpty()) {
						for (Element element : viewModel.selection.getValue()) {
							if (element.type().isText()) {
								ElementBinding oldCharacterBinding = element.getCharacterBinding();

								// The character binding is removed so the element is drawn from
								// its text; a new ElementText takes the old character width, or
								// 0.15f when there was none.
								element.setCharacterBinding(null);
								if (element.getText() != null) {
									element.getText().setValue(text);
								} else {
									element.setText(new ElementText(text, (oldCharacterBinding != null ? oldCharacterBinding.getWidth() : 0.15f)));
								}
							}
						}

						refreshSelectionList();
						binding.l();
					}
					break;
				case 4:
					String fontName = data.getStringExtra(EXTRA_RESULT_BOTTOM_EDITOR_VALUE);

					// Converts each character-type element from text to a font binding: its size
					// comes from the old text size, else the old character width, else 0.15f; for
					// example, old text size 0.2f gives a new width of 0.2f.
					if (fontName != null && !fontName.isEmpty()) {
						for (Element element : viewModel.selection.getValue()) {
							if (element.type().isCharacter()) {
								ElementText oldText = element.getText();

								element.setText(null);

								ElementBinding oldCharacterBinding = element.getCharacterBinding();
								ElementBinding characterBinding = new ElementBinding(ResourceKind.resourceCharacter,
										fontName, 0, (oldText != null ? oldText.getSize() : (oldCharacterBinding != null ? oldCharacterBinding.getWidth() : 0.15f)));

								element.setCharacterBinding(characterBinding);
								// Each new character binding gets a fresh id from the resource
								// store for that element.
								element.getCharacterBinding().setId(viewModel.resources.getValue().allocateId(element));
							}
						}

						refreshSelectionList();
						binding.l();
					}
					break;
				case 5:
					String width = data.getStringExtra(EXTRA_RESULT_BOTTOM_EDITOR_VALUE);

					if (width != null && !width.isEmpty()) {
						// The editor returns pixels; toFraction turns them into a fraction of the
						// canvas, which is written to both the text size and the character width
						// of text and character elements.
						float size = ElementUtils.toFraction(watchScreen.canvasView(), Integer.parseInt(width));

						for (Element element : viewModel.selection.getValue()) {
							if (element.type().isText() || element.type().isCharacter()) {
								if (element.getText() != null) {
									element.getText().setSize(size);
								}

								if (element.getCharacterBinding() != null) {
									element.getCharacterBinding().setWidth(size);
								}
							}
						}

						refreshSelectionList();
						// The label shows the selection's width converted back to pixels, so it
						// reflects the stored values, not the raw input.
						binding.widthValue.setText(String.valueOf(ElementUtils.toPixels(
								watchScreen.canvasView(), viewModel.selection.getValue().width())));
					}
					break;
				case 6:
					String height = data.getStringExtra(EXTRA_RESULT_BOTTOM_EDITOR_VALUE);

					if (height != null && !height.isEmpty()) {
						// The value is written with setWidth on the icon and image bindings of
						// each element that has them.
						float size = ElementUtils.toFraction(watchScreen.canvasView(), Integer.parseInt(height));

						for (Element element : viewModel.selection.getValue()) {
							if (element.type().hasIcon()) {
								if (element.getIconBinding() != null) {
									element.getIconBinding().setWidth(size);
								}
							}

							if (element.type().hasImage()) {
								if (element.getImageBinding() != null) {
									element.getImageBinding().setWidth(size);
								}
							}
						}

						refreshSelectionList();
						binding.heightValue.setText(String.valueOf(ElementUtils.toPixels(
								watchScreen.canvasView(), viewModel.selection.getValue().height())));
					}
					break;
				case 7:
					String rotation = data.getStringExtra(EXTRA_RESULT_BOTTOM_EDITOR_VALUE);

					if (rotation != null && !rotation.isEmpty()) {
						// The entered value is offset by the pixel equivalent of 0.15f of the
						// canvas before conversion; if toPixels gave 60, an input of 90 would
						// store the fraction for 30 pixels.
						int pixelValue = ElementUtils.toPixels(watchScreen.canvasView(), 0.15f)
								* -1;

						pixelValue = Integer.parseInt(rotation) + pixelValue;

						float size = ElementUtils.toFraction(watchScreen.canvasView(), pixelValue);

						for (Element element : viewModel.selection.getValue()) {
							// Only rotatable elements change, and the value is written as the
							// height of their icon and image bindings.
							if (element.type().isRotatable()) {
								if (element.getIconBinding() != null) {
									element.getIconBinding().setHeight(size);
								}
								if (element.getImageBinding() != null) {
									element.getImageBinding().setHeight(size);
								}
							}
						}

						refreshSelectionList();
						binding.rotationValue.setText(String.valueOf(ElementUtils.toPixels(
								watchScreen.canvasView(), size)));
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// The view model is scoped to the parent fragment, so any fragment asking the same owner
		// for WatchFaceEditViewModel gets this instance and its LiveData.
		viewModel = new ViewModelProvider(getParentFragment()).get(WatchFaceEditViewModel.class);
		watchScreen = App.container().screens.watchScreen;
		elementStore = new ElementStore();
		positionBuilder = new StringBuilder();

		binding = (WatchFaceEditBinding)ViewDataBinding.inflateInternal(inflater,
				R.layout.fragment_watch_face_edit, container, false, null);
		// Binding to the view lifecycle stops LiveData-driven binding updates once the view is
		// destroyed, even if the fragment stays.
		binding.setLifecycleOwner(getViewLifecycleOwner());
		binding.setViewModel(viewModel);
		binding.setScreen(watchScreen);

		if (prefs().isTablet()) {
			ViewUtils.setLayoutPadding(binding.elementList);
		}

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		initBaseView(view, savedInstanceState, false, false);

		NavigationController navController = NavHostFragment.findNavController(this);
		// Results left in the saved state of this destination's back stack entry under the key
		// "watch_face_color_values_changed" reach this fragment through a ResultObserver tied to
		// the view lifecycle.
		LiveEvent colorValuesChanged = navController.getBackStackEntry(R.id.navigation_fragment_watch_face_edit)
				.getSavedState().getLiveData("watch_face_color_values_changed");

		colorValuesChanged.observe(
				getViewLifecycleOwner(),
				new ResultObserver(this, colorValuesChanged, 3));

		colorValuesLiveData = new LiveEvent<>();
		// A blank element whose coordinates are used by the position label while nothing single is
		// selected.
		placeholderElement = new Element(null);

		// Create and set layout manager to the list
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

		binding.elementList.setLayoutManager(layoutManager);
		binding.elementList.setHasFixedSize(true);
		// List rows are identified by element type (see areItemsTheSame and getItemId), so caching
		// one view per type lets every row stay cached.
		binding.elementList.setItemViewCacheSize(ElementType.values().length);
		binding.elementList.setItemAnimator(new DefaultItemAnimator());

		LayoutTransition layoutTransition = new LayoutTransition();

		// CHANGING is off by default in LayoutTransition; enabling it animates bounds changes of
		// children that are not caused by adding or removing views.
		layoutTransition.enableTransitionType(LayoutTransition.CHANGING);

		binding.contentLayout.setLayoutTransition(layoutTransition);

		// Shared by the four move buttons: on release or cancel it stops the repeat by clearing
		// pressedViewId and removing the queued Runnable, then passes the event to the view itself
		// so normal click and long-click handling still runs.
		final View.OnTouchListener onTouchListener = new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					pressedViewId = -1;

					if (uiHandler != null) {
						uiHandler.removeCallbacks(repeatRunnable);
					}
				}

				return v.onTouchEvent(event);
			}
		};

		// Each move button gets click and long-click listeners plus the shared touch listener that
		// ends repeats.
		binding.moveUpButton.setOnClickListener(new DialogClickListener(this, 3));
		binding.moveUpButton.setOnLongClickListener(new LongClickListener(this, 0));
		binding.moveUpButton.setOnTouchListener(onTouchListener);
		binding.moveDownButton.setOnClickListener(new ActionClickListener(this, 4));
		binding.moveDownButton.setOnLongClickListener(new RepeatLongClickListener(this));
		binding.moveDownButton.setOnTouchListener(onTouchListener);
		binding.moveLeftButton.setOnClickListener(new ClickListener(this, 3));
		binding.moveLeftButton.setOnLongClickListener(new LongClickListener(this, 1));
		binding.moveLeftButton.setOnTouchListener(onTouchListener);
		binding.moveRightButton.setOnClickListener(new DialogClickListener(this, 4));
		binding.moveRightButton.setOnLongClickListener(new ResetLongClickListener(this));
		binding.moveRightButton.setOnTouchListener(onTouchListener);
		binding.modeGroup.addOnButtonCheckedListener(new ToggleChangeListener(this, 2));
		binding.clearImageChip.setOnClickListener(new NavigateListener(this, navController, 4));
		binding.clearImageChip.setOnCloseIconClickListener(new DialogClickListener(this, 0));
		binding.chipImage.setOnClickListener(new ClickListener(this, 0));
		binding.chipImage.setOnCloseIconClickListener(new ActionClickListener(this, 0));
		binding.imageButton.setOnClickListener(new DialogClickListener(this, 1));
		binding.removeButton.setOnClickListener(new ClickListener(this, 1));
		binding.colorButton.setOnClickListener(new ActionClickListener(this, 1));
		binding.widthValue.setOnClickListener(new DialogClickListener(this, 2));
		binding.heightValue.setOnClickListener(new ClickListener(this, 2));

		Context context = getContext();

		// Badge placed at the top end, shows up to three characters, and is shifted by 12 dp
		// vertically and 8 dp horizontally, converted to pixels.
		badgeDrawable = BadgeDrawable.create(context);
		badgeDrawable.j(false);
		badgeDrawable.i(0);
		badgeDrawable.setMaxCharacterCount(3);
		badgeDrawable.setBadgeGravity(BadgeDrawable.TOP_END);
		badgeDrawable.setVerticalOffset((int)ViewUtils.dpToPx(getContext(), 12.0f));
		badgeDrawable.setHorizontalOffset((int)ViewUtils.dpToPx(getContext(), 8.0f));

		binding.resetButton.setOnClickListener(new ActionClickListener(this, 2));
		binding.alignToggle.addOnButtonCheckedListener(new ToggleSelectListener(this, 0));
		binding.shadowGroup.addOnButtonCheckedListener(new ToggleChangeListener(this, 0));
		binding.outlineGroup.addOnButtonCheckedListener(new ToggleCheckListener(this, 0));
		binding.fillGroup.addOnButtonCheckedListener(new ToggleSelectListener(this, 1));
		binding.strokeGroup.addOnButtonCheckedListener(new ToggleChangeListener(this, 1));
		binding.effectGroup.addOnButtonCheckedListener(new ToggleCheckListener(this, 1));
		binding.flipGroup.addOnButtonCheckedListener(new ToggleSelectListener(this, 2));
		binding.rotationValue.setOnClickListener(new ActionClickListener(this, 3));
		// These observers are tied to the view lifecycle, so they stop before onDestroyView clears
		// the binding.
		viewModel.resources.observe(getViewLifecycleOwner(), new ModelObserver(this, 0));
		viewModel.selection.observe(getViewLifecycleOwner(), new SelectionObserver(this, 0));
		viewModel.singleSelect.observe(getViewLifecycleOwner(), new ModelObserver(this, 1));
		colorValuesLiveData.observe(getViewLifecycleOwner(), new SelectionObserver(this, 1));
	}

	/**
	 * Reloads the font, character and image lists of the sibling resource fragment from the
	 * parent's resource store after a resource was added; nothing happens when the parent holds no
	 * reference, and only adapters that exist are reloaded.
	 */
	public final void refreshResourceFragments() {
		final WatchFaceEditMainFragment mainFragment = (WatchFaceEditMainFragment)getParentFragment();
		final WeakReference<WatchFaceEditResourceFragment> resourceFragmentReference = mainFragment.resourceFragmentHolder.fragmentRef;

		if (resourceFragmentReference != null) {
			final WatchFaceEditResourceFragment resourceFragment = resourceFragmentReference.get();
			final ResourceStore resources = mainFragment.viewModelHolder.resourceStoreLiveData.getValue();

			if (resourceFragment.fontAdapter != null) {
				resourceFragment.fontAdapter.loadFonts(resources);
			}
			if (resourceFragment.characterAdapter != null) {
				resourceFragment.characterAdapter.loadCharacters(resources);
			}
			if (resourceFragment.imageAdapter != null) {
				resourceFragment.imageAdapter.loadImages(resources);
			}
		}
	}

	/**
	 * Loads an image from imageUri, stores its bytes in model and binds it to element; a null
	 * element leaves everything unchanged.
	 */
	public void applyImageUri(final Uri imageUri,
			final ResourceStore model, final Element element, final VariantSource colorTarget) {
		if (element != null) {
			ImageData data = null;

			switch (element.type()) {
				case dial:
					Context context = getContext();
					Size size;

					// Square and rectangular screens scale the dial width by the canvas aspect
					// ratio and keep the height; a 400x300 canvas gives ratio 1.333, so a dial
					// width of 300 becomes 400. Other shapes use DIAL_SIZE as is.
					switch (watchScreen.shape()) {
						case square:
						case rectangle:
							float ratio = (float)watchScreen.canvasView().getWidth() / watchScreen.canvasView().getHeight();

							size = new Size(Math.round(ElementUtils.DIAL_SIZE.getWidth() * ratio),
									ElementUtils.DIAL_SIZE.getHeight());
							break;
						default:
							size = ElementUtils.DIAL_SIZE;
							break;
					}

					data = ElementUtils.loadImage(context, imageUri, true, size);
					break;
				default:
					// Non-dial elements are loaded at the default size with the flag set to false,
					// unlike the dial.
					data = ElementUtils.loadImage(getContext(), imageUri,
							false, ElementUtils.DEFAULT_SIZE);
					break;
			}

			// A missing result or missing bytes leaves the element untouched and shows an error
			// snackbar instead.
			if (data != null && (byte[])data.data != null) {
				ElementBinding oldIconBinding = element.getIconBinding();
				ElementBinding oldImageBinding = element.getImageBinding();
				ResourceVariant variant = (colorTarget != null ? colorTarget.getVariant() : null);
				String key;
				ElementBinding imageBinding = null;

				// Fails before any element or resource is changed when no resource store is
				// present.
				Objects.requireNonNull(model);

				// Types with variants store one image resource per variant
				if (element.type().variants() != null) {
					// The binding's path is the image kind's path plus the type name and a
					// separator, and it records how many variants the type has.
					imageBinding = new ElementBinding(ResourceKind.resourceImage,
							ResourceKind.resourceImage.getPath() + element.type().name() + File.separator,
							element.type().variants().toArray().length, 0.15f);

					element.setImageBinding(imageBinding);

					App.context();
					// The bytes are stored under the key of the requested variant, or of the
					// type's first variant when no color target was given.
					key = (variant != null
							? ElementUtils.buildImageKey(element, variant)
							: ElementUtils.buildImageKey(element, element.type().variants().toArray()[0]));

					model.putResource(key, (byte[])data.data);

					// The variant binding gets a fresh id from the store for this element.
					int id = model.allocateId(element);

					element.getImageBinding().setId(id);
				} else {
					App.context();
					key = ElementUtils.buildImageKey(element, null);
					// Single-image types are sized from the loaded image; the last argument is
					// 1.0f for the dial and 0.15f otherwise.
					imageBinding = new ElementBinding(ResourceKind.resourceImage,
							key,
							WatchFacePaths.root.toString(),
							((Size)data.size).getWidth(),
							((Size)data.size).getHeight(),
							1,
							(element.type() == ElementType.dial ? 1.0f : 0.15f));

					element.setImageBinding(imageBinding);

					model.putResource(key, (byte[])data.data);
				}

				binding.chipImage.setCloseIconVisible(true);
				binding.clearImageChip.setEnabled(false);

				// A dial image gets a transparent color and loses flag bits 0x10, 0x20 and 0x40,
				// the same bits syncAlignmentToggle reads to choose the top, center or bottom
				// button.
				if (element.type() == ElementType.dial) {
					element.setColor(WatchFaceColor.createSolidTransparent());
					binding.clearImageChip.setChipIconTint(ColorStateList.valueOf(Color.TRANSPARENT));
					element.setFlags(element.getFlags()
							& ~0x10
							& ~0x20
							& ~0x40);

					syncAlignmentToggle();
					updateDialScale();
				} else {
					// Other elements drop their icon so the image is used; the old icon's size and
					// then the old image's size are copied onto the new binding, the latter
					// winning when both exist.
					element.setIconBinding(null);

					if (oldIconBinding != null) {
						element.getImageBinding().setWidth(oldIconBinding.getWidth());
						element.getImageBinding().setHeight(oldIconBinding.getHeight());
					}

					if (oldImageBinding != null) {
						element.getImageBinding().setWidth(oldImageBinding.getWidth());
						element.getImageBinding().setHeight(oldImageBinding.getHeight());
					}

					refreshSelectionList();
				}

				binding.l();
			} else {
				try {
					Snackbar.make(getView(), R.string.message_watch_face_image_file_error,
							Snackbar.LENGTH_LONG).show();
				} catch (Exception e) {
					App.instance().logError("WatchFaceEditFragment", e);
				}
			}
		}
	}

	/**
	 * Shows the single selected element's position in canvas pixels, or the placeholder's position
	 * otherwise; x 0.25 and y 0.2 on a 400x300 canvas give "(100, 60)".
	 */
	public final void updatePositionLabel() {
		PositionedElement positionedElement = (viewModel.selection.getValue().isSingle()
				? viewModel.selection.getValue().single() : placeholderElement);

		positionBuilder.setLength(0);
		positionBuilder.append("(");
		positionBuilder.append(Math.round(positionedElement.getXFraction() * watchScreen.canvasView().getWidth()));
		positionBuilder.append(", ");
		positionBuilder.append(Math.round(positionedElement.getYFraction() * watchScreen.canvasView().getHeight()));
		positionBuilder.append(")");

		binding.positionLabel.setText(positionBuilder.toString());
	}

	/**
	 * Computes scaleValue from the dial element in the store and posts an UpdateRunnable to the
	 * main handler so its work runs after the current message; nothing happens while the store or
	 * its map is null.
	 */
	public final void updateDialScale() {
		if (viewModel.resources.getValue() != null
				&& viewModel.resources.getValue().getMap() != null) {
			Element dialPreview = viewModel.resources.getValue().getMap().get(ElementType.dial);

			scaleValue = ElementUtils.computeScale(watchScreen, dialPreview);

			Element dialElement = viewModel.resources.getValue().getMap().get(ElementType.dial);

			binding.dialImage.setScaleType(ImageView.ScaleType.FIT_XY);

			App.instance().mainHandler().post(new UpdateRunnable(this, 1));
		}
	}

	/**
	 * Runs only when a single dial is selected; flagsValue stays 0 unless the selection is multi
	 * and has flags, in which case it comes from the first element with an image.
	 */
	public final void syncAlignmentToggle() {
		if (viewModel.selection.getValue().isSingle()
				&& viewModel.selection.getValue().single().type() == ElementType.dial) {
			int flagsValue = 0;
			ElementSelection selection = viewModel.selection.getValue();

			if (selection.isMulti() && selection.hasFlags()) {
				for (Element element : selection) {
					if (element.type().hasImage()) {
						flagsValue = element.getConfigFlags();

						break;
					}
				}
			}

			// Bits are tested in order 0x10, 0x20, 0x40, so flags 0x30 check the top button; with
			// none set the toggle is cleared.
			if ((flagsValue & 0x10) > 0) {
				binding.alignToggle.check(binding.alignTopButton.getId());
			} else if ((flagsValue & 0x20) > 0) {
				binding.alignToggle.check(binding.alignCenterButton.getId());
			} else if ((flagsValue & 0x40) > 0) {
				binding.alignToggle.check(binding.alignBottomButton.getId());
			} else {
				binding.alignToggle.clearChecked();
			}
		}
	}

	/**
	 * Renders the preview only when the store and its map exist, using the scale last computed by
	 * updateDialScale.
	 */
	public final void updatePreview() {
		if (viewModel.resources.getValue() != null
				&& viewModel.resources.getValue().getMap() != null) {
			binding.previewView.render(
					viewModel.resources.getValue(), elementStore, scaleValue);
		}
	}

	/**
	 * With a selection, only the rows of selected elements are rebound; with none, the whole list
	 * is. The preview is re-rendered even when no adapter is set.
	 */
	@SuppressLint("NotifyDataSetChanged")
	public final void refreshSelectionList() {
		if (adapter != null) {
			if (viewModel.selection.getValue().hasSelection()) {
				for (Element element : viewModel.selection.getValue()) {
					adapter.notifyItemChanged(adapter.findPosition(element));
				}
			} else {
				adapter.notifyDataSetChanged();
			}
		}

		updatePreview();
	}

	/**
	 * Moves the selection one pixel toward the pressed button and, when start is true, keeps
	 * repeating until the touch listener clears pressedViewId.
	 */
	public final void startRepeatNudge(final View v, final boolean start) {
		if (uiHandler == null) {
			// The no-argument Handler binds to the calling thread's Looper.
			uiHandler = new Handler();
		}

		if (repeatRunnable == null) {
			// Moves the selection by one pixel and reschedules itself with a shrinking delay while pressed
			repeatRunnable = new Runnable() {

				@Override
				public void run() {
					// Nothing moves and nothing is rescheduled once pressedViewId is -1.
					if (pressedViewId > -1) {
						if (pressedViewId == binding.moveUpButton.getId()) {
							for (Element element : viewModel.selection.getValue()) {
								// Rounds the current position to whole pixels, subtracts one and
								// converts back; y 0.5 on a 300-pixel canvas gives 149/300. Moves
								// that would go below 0 are skipped per element.
								float y = ((Math.round(element.getYFraction() * watchScreen.canvasView().getHeight()) - 1.0f) / watchScreen.canvasView().getHeight());

								if (Float.compare(y, 0.0f) >= 0) {
									element.setYFraction(y);
								}
							}
						} else if (pressedViewId == binding.moveDownButton.getId()) {
							for (Element element : viewModel.selection.getValue()) {
								// Moves past the last pixel row are skipped per element, since the
								// new pixel must stay below the canvas height.
								float y = Math.round(element.getYFraction() * watchScreen.canvasView().getHeight()) + 1.0f;

								if (Float.compare(y, watchScreen.canvasView().getHeight()) < 0) {
									element.setYFraction(y / watchScreen.canvasView().getHeight());
								}
							}
						} else if (pressedViewId == binding.moveLeftButton.getId()) {
							for (Element element : viewModel.selection.getValue()) {
								float x = ((Math.round(element.getXFraction() * watchScreen.canvasView().getWidth()) - 1.0f) / watchScreen.canvasView().getWidth());

								if (Float.compare(x, 0.0f) >= 0) {
									element.setXFraction(x);
								}
							}
						} else if (pressedViewId == binding.moveRightButton.getId()) {
							for (Element element : viewModel.selection.getValue()) {
								float x = Math.round(element.getXFraction() * watchScreen.canvasView().getWidth()) + 1.0f;

								if (Float.compare(x, watchScreen.canvasView().getWidth()) < 0) {
									element.setXFraction(x / watchScreen.canvasView().getWidth());
								}
							}
						}

						updatePositionLabel();
						refreshSelectionList();
					}

					// With the delay starting at 70, the first tick lowers it to 69 and posts
					// after 34 ms (integer division); it bottoms out at 15, posting every 7 ms.
					if (pressedViewId > -1 && uiHandler != null) {
						if (repeatDelay > 15) {
							repeatDelay -= 1;
						}

						uiHandler.postDelayed(this, (repeatDelay / 2));
					}
				}
			};
		}

		// Each call restarts the speed-up from 70, even if a Runnable is already queued.
		pressedViewId = v.getId();
		repeatDelay = 70;

		// The first step runs synchronously and, because pressedViewId is set, posts a follow-up.
		repeatRunnable.run();

		// When start is false, clearing pressedViewId makes that queued follow-up do nothing and
		// not reschedule, so the call results in a single one-pixel step.
		if (!start) {
			pressedViewId = -1;
		}
	}

	@Override
	public void onCleanup(LifecycleSource source) {
		// Queued callbacks are removed before the handler is dropped, so no tick runs against the
		// fields nulled below.
		if (uiHandler != null) {
			uiHandler.removeCallbacks(repeatRunnable);
			uiHandler = null;
		}

		if (repeatRunnable != null) {
			repeatRunnable = null;
		}

		this.watchScreen = null;
		this.elementStore = null;
		this.colorValuesLiveData = null;
		this.placeholderElement = null;
		this.positionBuilder = null;
		this.badgeDrawable = null;
	}

	/**
	 * Detaches the view listeners and tears down the adapter before the binding is nulled and the
	 * base class runs.
	 */
	@Override
	public void onDestroyView() {
		if (binding != null) {
			binding.moveUpButton.setOnClickListener(null);
			binding.moveUpButton.setOnLongClickListener(null);
			binding.moveUpButton.setOnTouchListener(null);
			binding.moveDownButton.setOnClickListener(null);
			binding.moveDownButton.setOnLongClickListener(null);
			binding.moveDownButton.setOnTouchListener(null);
			binding.moveLeftButton.setOnClickListener(null);
			binding.moveLeftButton.setOnLongClickListener(null);
			binding.moveLeftButton.setOnTouchListener(null);
			binding.moveRightButton.setOnClickListener(null);
			binding.moveRightButton.setOnLongClickListener(null);
			binding.moveRightButton.setOnTouchListener(null);
			binding.modeGroup.clearOnButtonCheckedListeners();
			binding.chipImage.setOnClickListener(null);
			binding.clearImageChip.setOnClickListener(null);
			binding.chipImage.setOnCloseIconClickListener(null);
			binding.imageButton.setOnClickListener(null);
			binding.removeButton.setOnClickListener(null);
			binding.colorButton.setOnClickListener(null);
			binding.widthValue.setOnClickListener(null);
			binding.heightValue.setOnClickListener(null);
			binding.resetButton.setOnClickListener(null);
			binding.alignToggle.clearOnButtonCheckedListeners();
			binding.outlineGroup.clearOnButtonCheckedListeners();
			binding.shadowGroup.clearOnButtonCheckedListeners();
			binding.fillGroup.clearOnButtonCheckedListeners();
			binding.strokeGroup.clearOnButtonCheckedListeners();
			binding.effectGroup.clearOnButtonCheckedListeners();
			binding.flipGroup.clearOnButtonCheckedListeners();
		}

		if (adapter != null) {
			// The adapter is detached from the list first, then its fragment reference and items
			// are cleared; submitItems checks for null items so late calls do nothing.
			binding.elementList.setAdapter(null);

			WatchFaceEditAdapter currentAdapter = adapter;
			WeakReference<WatchFaceEditFragment> fragmentRef = currentAdapter.fragmentRef;

			if (fragmentRef != null) {
				fragmentRef.clear();
				currentAdapter.fragmentRef = null;
			}
			currentAdapter.sortedItems.clear();
			currentAdapter.sortedItems = null;
			adapter = null;
		}

		binding = null;

		super.onDestroyView();
	}

	/**
	 * List adapter over the store's elements, kept sorted by element type; it reaches the fragment
	 * only through a weak reference.
	 */
	public static class WatchFaceEditAdapter extends RecyclerView.Adapter {

		public SortedItemList<Element> sortedItems;
		public WeakReference<WatchFaceEditFragment> fragmentRef;

		public WatchFaceEditAdapter(final WatchFaceEditFragment fragment) {
			// Callback forwards each sorted-list change to the matching RecyclerView notification.
			this.sortedItems = new SortedItemList<>(Element.class,
					new SortedItemList.Callback() {
						@Override
						public void onInserted(final int position, final int count) {
							notifyItemRangeInserted(position, count);
						}

						@Override
						public void onRemoved(final int position, final int count) {
							notifyItemRangeRemoved(position, count);
						}

						@Override
						public void onMoved(final int fromPosition, final int toPosition) {
							notifyItemMoved(fromPosition, toPosition);
						}

						@Override
						public int compare(Object o1, Object o2) {
							Element first = (Element)o1;
							Element second = (Element)o2;

							// Elements sort by type ordinal; a null element sorts after a non-null
							// one.
							if (first == null && second == null) {
								return -1;
							} else if (first == null && second != null) {
								return 1;
							} else if (first != null && second == null) {
								return -1;
							}

							return Integer.compare(first.type().ordinal(), second.type().ordinal());
						}

						@Override
						public boolean areContentsTheSame(Object oldItem, Object newItem) {
							return ((Element)oldItem).isSameContent((Element)newItem);
						}

						@Override
						public boolean areItemsTheSame(Object item1, Object item2) {
							// Two entries are the same item when they share a type, so the list
							// holds at most one row per element type.
							return ((Element)item1).type() == ((Element)item2).type();
						}

						@Override
						public void onChanged(final int position, final int count) {
							notifyItemRangeChanged(position, count);
						}
					});

			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			RowWatchFaceEditBinding binding = (RowWatchFaceEditBinding)ViewDataBinding.inflateInternal(inflater,
					R.layout.row_watch_face_edit, parent, false, null);
			binding.setLifecycleOwner(this.fragmentRef.get().getViewLifecycleOwner());
			return new ItemViewHolder(binding);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			ItemViewHolder holder = (ItemViewHolder)viewHolder;

			if (fragmentRef != null && fragmentRef.get() != null) {
				holder.setItem(position);
			}
		}

		@Override
		public long getItemId(int position) {
			// Row id is the type ordinal, consistent with identifying rows by type.
			return sortedItems.get(position).type().ordinal();
		}

		@Override
		public int getItemCount() {
			// Returns 0 after onDestroyView has nulled the items.
			return (sortedItems != null ? sortedItems.size : 0);
		}

		public int findPosition(Element element) {
			return this.sortedItems.indexOf(element);
		}

		/**
		 * Replaces all rows with the store's elements; the clear and add happen inside one batch
		 * so the callbacks are merged. An empty or missing map leaves the list empty.
		 */
		public void submitItems(ResourceStore resources) {
			if (fragmentRef != null && fragmentRef.get() != null
					&& sortedItems != null && resources != null) {
				sortedItems.beginBatchedUpdates();
				sortedItems.clear();
				if (resources.getMap() != null && !resources.getMap().isEmpty()) {
					sortedItems.addAll(resources.getMap().values());
				}
				sortedItems.endBatchedUpdates();

				fragmentRef.get().refreshLayout(fragmentRef.get().binding.elementList);
			}//sortedItems may be null because of onDestroyView
		}

		/**
		 * Row holder; clicks on the row and on its edit button go to onClick.
		 */
		public class ItemViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener {

			public final RowWatchFaceEditBinding binding;

			public ItemViewHolder(final RowWatchFaceEditBinding binding) {
				super(binding.getRoot());

				this.binding = binding;

				this.binding.getRoot().setOnClickListener(this);
				this.binding.editButton.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// Clicks on a row that is not bound to a position (NO_POSITION) are ignored.
				int position = getAdapterPosition();

				if (position > -1) {
					int viewId = v.getId();
					Element element = sortedItems.get(position);

					// The edit button refreshes the dial scale for the dial, or the preview for
					// other types, and rebinds the row.
					if (viewId == binding.editButton.getId()) {
						if (element.type() == ElementType.dial) {
							fragmentRef.get().updateDialScale();
						} else {
							fragmentRef.get().updatePreview();
						}
						WatchFaceEditAdapter.this.notifyItemChanged(position);
					} else if (viewId == binding.selectBox.getId()) {
						ElementSelection selection = fragmentRef.get().viewModel.selection.getValue();
						WatchFaceEditAdapter adapter = (WatchFaceEditAdapter)getBindingAdapter();

						// In single-select mode the previous single element is removed and its row
						// rebound; the clicked element is added unless it was that same element,
						// so clicking the selected row deselects it.
						if (fragmentRef.get().viewModel.singleSelect.getValue().booleanValue()) {
							Element last = selection.single();

							selection.remove(last);
							WatchFaceEditAdapter.this.notifyItemChanged(adapter.findPosition(last));

							if (element != last) {
								selection.add(element);
							}
							// The same selection object is set again so observers of the LiveData
							// are notified of the change.
							fragmentRef.get().viewModel.selection.setValue(selection);
						} else {
							// In multi-select mode the click toggles the element's membership.
							if (selection.contains(element)) {
								selection.remove(element);
								WatchFaceEditAdapter.this.notifyItemChanged(adapter.findPosition(element));
							} else {
								selection.add(element);
							}
							fragmentRef.get().viewModel.selection.setValue(selection);
						}
					}
				}
			}

			/**
			 * Binds one row: its selected state, tint, preview image and element.
			 */
			private void setItem(final int position) {
				Element element = sortedItems.get(position);
				final boolean selected = fragmentRef.get().viewModel.selection.getValue().contains(element);

				itemView.setSelected(selected);
				binding.editButton.setSelected(selected);

				// Icons get the theme tint; images have their tint removed.
				if (element.getIconBinding() != null) {
					binding.previewImage.setImageTintList(
							ThemeUtils.getColorStateList(fragmentRef.get().getContext(),
									R.color.selector_secondary_selected_inverse));
				} else if (element.getImageBinding() != null) {
					binding.previewImage.setImageTintList(null);
				}

				if (binding.screen == null) {
					binding.setScreen(fragmentRef.get().watchScreen);
				}
				if (binding.resourceStore == null) {
					binding.setResources(fragmentRef.get().viewModel.resources.getValue());
				}

				int tagValue;

				// The tag holds a hash of what is shown, so the drawable is reloaded only when the
				// icon binding changes.
				if (element.type().hasIcon() && element.getIconBinding() != null) {
					tagValue = (binding.previewImage.getTag() != null
							? Integer.parseInt(binding.previewImage.getTag().toString()) : 0);

					if (tagValue != element.getIconBinding().hashCode()) {
						binding.previewImage.setImageDrawable(ElementUtils.loadIconDrawable(
								fragmentRef.get().getContext(), element));
						binding.previewImage.setTag(element.getIconBinding().hashCode());
					}
				} else if (element.type().hasImage() && element.getImageBinding() != null) {
					tagValue = (binding.previewImage.getTag() == null ? 0
							: Integer.parseInt(binding.previewImage.getTag().toString()));

					int id;

					// Without variants the tag is the image binding's hash; a hash of 0 clears the
					// preview.
					if (element.type().variants() == null) {
						id = element.getImageBinding().hashCode();

						if (tagValue != id) {
							binding.previewImage.setImageDrawable(ElementUtils.loadImageDrawable(
									fragmentRef.get().getContext(), binding.resourceStore, element));
							binding.previewImage.setTag(id);
						}
						if (id == 0) {
							binding.previewImage.setImageDrawable(null);
							binding.previewImage.setTag(0);
						}
					} else {
						ResourceVariant[] variants = element.type().variants().toArray();
						String name;

						id = 0;

						// With variants the tag is the sum of the key hashes of the variant
						// resources present; int addition wraps on overflow. Adding or removing a
						// variant changes the sum and triggers a reload, and no variant present
						// gives 0, which clears the preview.
						for (ResourceVariant variant : variants) {
							fragmentRef.get().getContext();
							name = ElementUtils.buildImageKey(element, variant);

							if (binding.resourceStore.hasResource(name)) {
								id += name.hashCode();
							}
						}

						if (tagValue != id) {
							binding.previewImage.setImageDrawable(ElementUtils.loadImageDrawable(
									fragmentRef.get().getContext(), binding.resourceStore, element));
							binding.previewImage.setTag(id);
						}
						if (id == 0) {
							binding.previewImage.setImageDrawable(null);
							binding.previewImage.setTag(0);
						}
					}
				} else {
					// Elements with no matching icon or image show nothing and lose their tag.
					binding.previewImage.setImageDrawable(null);
					binding.previewImage.setTag(null);
				}
				binding.setElement(element);
				binding.e();
			}
		}
	}
}
