/*
 * Edits the watch-face layers selected in a WatchFaceViewModel shared through the parent fragment.
 * It binds the editing controls, handles results from picker and bottom-editor activities, and
 * writes the changes into the selected layers and the WatchFaceModel. After most edits it calls
 * notifyElementsChanged, which redraws the changed list rows and the preview; dispatchModelChange
 * also pushes the model to the resource page in the parent's pager. onCreateView must run before
 * onViewCreated, because it creates viewModel, previewSurface, pickerState and positionText, which
 * the listeners and update methods read. Sizes and positions are stored as fractions of the screen
 * width or height taken from the settings view model, and are turned into pixels only for display.
 */
package hu.selronia.tibowa.ui.watch_face

import android.animation.LayoutTransition
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LPt8_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.badge.BadgeDrawable as CounterBadge
import app.ads.AdFragment
import app.watch.AppComponent
import app.binding.WatchFaceEditBinding
import app.chart.label.FontSpec
import app.chart.label.ImageResource
import app.chart.label.SheetAnimator as ImageResult
import app.chart.label.ResourceDirectory
import app.chart.label.WatchFaceElement
import app.chart.label.WatchFaceElement2 as WatchFaceLayer
import app.chart.label.ElementResource as WatchFaceLayerRef
import app.chart.label.ElementType as WatchFaceLayerType
import hu.selronia.tibowa.R
import hu.selronia.tibowa.model.WatchFaceColor
import hu.selronia.tibowa.model.WatchFaceModel
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as PreviewLayoutParams
import app.bloodoxygen.FragmentObserver
import app.support.WatchFaceRenderer
import app.file.FileType
import app.watch.SettingsViewModel
import app.stats.DispatchRunnable
import androidx.transition.TransitionManager as TransitionHelper
import java.io.File

/**
 * Overrides the native, banner and interstitial switches inherited from AdFragment, and all three
 * return false.
 */
class WatchFaceEditFragment : AdFragment() {

    /**
     * Assigned in onCreateView from the parent fragment's ViewModelProvider, so this page shares
     * the parent's instance. Reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WatchFaceViewModel

    @JvmField var binding: WatchFaceEditBinding? = null
    @JvmField var adapter: WatchFaceAdapter? = null
    @JvmField var previewSurface: SettingsViewModel? = null
    @JvmField var pickerState: com.google.android.material.datepicker.prN_2? = null
    @JvmField var valueLiveData: MutableLiveData<Any>? = null
    @JvmField var defaultElement: WatchFaceLayer? = null
    /**
     * handler and delayedRunnable are created lazily on the first startRepeatAction. They are
     * released in onDestroy, which first removes any pending callbacks.
     */
    @JvmField var handler: Handler? = null
    @JvmField var delayedRunnable: DispatchRunnable? = null
    /**
     * Id of the view whose repeat action is in progress. It is reset to -1 when startRepeatAction
     * is called with flag false.
     */
    @JvmField var pendingViewId: Int = 0
    @JvmField var delayMillis: Int = 0
    /**
     * One StringBuilder is reused by updateCoordinatesText, so each position update doesn't
     * allocate a new builder.
     */
    @JvmField var positionText: StringBuilder? = null
    /**
     * Gravity offset of the dial, computed in updateDialPreview and passed to the preview view in
     * refreshWatchFacePreview.
     */
    @JvmField var dialOffset: Int = 0
    @JvmField var badgeDrawable: CounterBadge? = null
    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }

    /**
     * Records the pressed view's id and a 70 ms delay, then runs the DispatchRunnable once right
     * away. With flag false, the id is set back to -1 right after that first run, so any later run
     * of the runnable sees -1 instead of the view id.
     */
    fun startRepeatAction(view: View, flag: Boolean) {

        if (handler == null) {
            handler = Handler()
        }
        if (delayedRunnable == null) {
            delayedRunnable = DispatchRunnable(this, 1)
        }
        pendingViewId = view.id
        delayMillis = 70
        delayedRunnable!!.run()
        if (!flag) pendingViewId = -1
    }

    /**
     * Casts the parent to WatchFaceEditMainFragment, so another parent type throws
     * ClassCastException. When the pager holds a page reference, its referent is cast to
     * WatchFaceEditResourceFragment and the parent's current model goes to its resource, font and
     * tool adapters; each adapter that is null is skipped.
     */
    fun dispatchModelChange() {
        val fragment = parentFragment as WatchFaceEditMainFragment
        val editorRef = fragment.pagerAdapter!!.pageExtended
        if (editorRef != null) {
            val state = editorRef.get() as WatchFaceEditResourceFragment
            val model = fragment.viewModel.watchFaceModel.value as WatchFaceModel?
            state.resourceAdapter?.submitModel(model)
            state.fontAdapter?.submitModel(model)
            state.toolAdapter?.submitModel(model)
        }
    }

    /**
     * Loads the picked image, stores its bytes in the model under a frame path, and makes it the
     * layer's resourceImage. It then updates the chips and either the dial preview or the list
     * rows. A null layer returns at once. When loading gives no result or no bytes, control falls
     * through to the report on the parent's main_container, and any exception thrown there is
     * logged.
     */
    fun applyPickedImage(uri: Uri?, model: WatchFaceModel, layer: WatchFaceLayer?, layerRef: WatchFaceLayerRef?) {

        if (layer == null) return
        var image: ImageResult? = null
        if (layer.watchFaceElementType == WatchFaceLayerType.dial) {
            val settings = previewSurface!!
            // Worked example for the third screen shape: on a 360×480 screen the ratio is 0.75, so
            // the preview width becomes round(LARGE_PREVIEW_SIZE.width × 0.75) and the height
            // stays unchanged.
            var previewSize = WatchFaceRenderer.LARGE_PREVIEW_SIZE
            // the third screen shape stretches the preview to the screen's aspect ratio
            if (settings.getScreenShape().ordinal == 2) {
                val ratio: Float = settings.getScreenSize().width.toFloat() / settings.getScreenSize().height
                previewSize = Size(Math.round(WatchFaceRenderer.LARGE_PREVIEW_SIZE.width * ratio), WatchFaceRenderer.LARGE_PREVIEW_SIZE.height)
            }
            image = WatchFaceRenderer.loadImageFromUri(context, uri, true, previewSize)
        } else {
            image = WatchFaceRenderer.loadImageFromUri(context, uri, false, WatchFaceRenderer.SMALL_PREVIEW_SIZE)
        }
        val result = image
        if (result != null) {
            // sheet holds the encoded image bytes, and callback is read as a Size giving the pixel
            // width and height used in the ImageResource below.
            val resource: ByteArray? = result.sheet as ByteArray?
            if (resource != null) {
                // The old icon and image are kept before they are replaced, so that their size and
                // pivotY can be copied onto the new image further down.
                val resourceIcon = layer.resourceIcon
                val resourceImage = layer.resourceImage
                val frame = layerRef?.let { it.sectionType }
                // A type without a section gets a single image at one frame path, with scale 1.0
                // for the dial and 0.15 otherwise. A type with a section gets a directory named
                // after the type, with one frame per section type.
                if (layer.watchFaceElementType.section == null) {
                    AppComponent.ensureInitialized()
                    val path = WatchFaceRenderer.getFramePath(layer, null)
                    layer.resourceImage = ImageResource(
                        ResourceDirectory.resourceImage, path, FileType.IMAGE.extension,
                        (result.callback as Size).width, (result.callback as Size).height, 1,
                        if (layer.watchFaceElementType == WatchFaceLayerType.dial) 1.0f else 0.15f
                    )
                    model.putResource(path, resource)
                } else {
                    layer.resourceImage = ImageResource(
                        ResourceDirectory.resourceImage,
                        ResourceDirectory.resourceImage.directoryName + layer.watchFaceElementType.name + File.separator,
                        layer.watchFaceElementType.section.sectionTypes.size, 0.15f
                    )
                    // The bytes go to the frame of layerRef's section when one is given, otherwise
                    // to the first section type. sections is then recounted from the model, so it
                    // includes frames stored earlier.
                    val path = if (frame != null) {
                        AppComponent.ensureInitialized()
                        WatchFaceRenderer.getFramePath(layer, frame)
                    } else {
                        AppComponent.ensureInitialized()
                        WatchFaceRenderer.getFramePath(layer, layer.watchFaceElementType.section.sectionTypes[0])
                    }
                    model.putResource(path, resource)
                    layer.resourceImage.sections = model.countResources(layer)
                }
                // While an image is set, the image chip shows its close icon and the color chip is
                // disabled.
                binding!!.chipImage.isCloseIconVisible = true
                binding!!.chipColor.isEnabled = false
                // A dial image replaces the dial color with a transparent solid, zero-tints the
                // color chip and clears the style bits. Only after that are the dial mode buttons
                // and the preview refreshed.
                if (layer.watchFaceElementType == WatchFaceLayerType.dial) {
                    layer.color = WatchFaceColor.createSolidTransparent()
                    binding!!.chipColor.chipIconTint = ColorStateList.valueOf(0)
                    // clears the dial style flags 0x10, 0x20 and 0x40
                    layer.properties = layer.properties and 112.inv()
                    selectDialEditorChip()
                    updateDialPreview()
                } else {
                    // For other layers the image takes the place of the icon. The font is dropped
                    // only when no layerRef was given. Size and pivotY are copied from the old
                    // icon first and then from the old image, so the old image's values win when
                    // both exist.
                    layer.resourceIcon = null
                    if (layerRef == null) layer.font = null
                    if (resourceIcon != null) {
                        layer.resourceImage.size = resourceIcon.size
                        layer.resourceImage.pivotY = resourceIcon.pivotY
                    }
                    if (resourceImage != null) {
                        layer.resourceImage.size = resourceImage.size
                        layer.resourceImage.pivotY = resourceImage.pivotY
                    }
                    notifyElementsChanged()
                }
                // Applies the pending binding updates at once. The return skips the failure report
                // below.
                binding!!.executePendingBindings()
                return
            }
        }
        var view: View? = null
        try {
            view = parentFragment!!.view
            com.bumptech.glide.PRn.D(view!!.findViewById<View>(R.id.main_container), 2132017684, 0).switch_()
        } catch (exception: Exception) {
            AppComponent.getInstance().logException("WatchFaceEditFragment", exception)
        }
    }

    /**
     * Shows the layer position in screen pixels. For example, x = 0.5 on a 454-pixel-wide screen
     * appends 227. When the selection is not a single item, the placeholder defaultElement created
     * in onViewCreated is shown instead.
     */
    fun updateCoordinatesText() {
        val layer: WatchFaceElement =
            if (viewModel.selection.value!!.isSingle())
                viewModel.selection.value!!.firstItem()
            else
                defaultElement!!
        positionText!!.setLength(0)
        positionText!!.append("(")
        positionText!!.append(Math.round(layer.x * previewSurface!!.getScreenSize().width.toFloat()))
        positionText!!.append(", ")
        positionText!!.append(Math.round(layer.y * previewSurface!!.getScreenSize().height.toFloat()))
        positionText!!.append(")")
        binding!!.textPosition.text = positionText.toString()
    }

    /**
     * Only runs when the model and its element map exist. The dial's gravity offset is stored for
     * refreshWatchFacePreview, and the preview image is set to FIT_XY. WatchFaceActionRunnable is
     * posted to AppComponent's handler, so it runs later on that handler rather than inline.
     */
    fun updateDialPreview() {
        val model = viewModel.watchFaceModel.value as WatchFaceModel?
        if (model != null && model.elements != null) {
            val dial = (viewModel.watchFaceModel.value as WatchFaceModel).elements!![WatchFaceLayerType.dial]
            dialOffset = WatchFaceRenderer.getElementGravity(previewSurface!!, dial)
            val widget = binding!!.imagePreview
            widget.scaleType = ImageView.ScaleType.FIT_XY
            AppComponent.getInstance().handler.post(WatchFaceActionRunnable(this, 0))
        }
    }

    /**
     * Acts only when exactly one dial layer is selected. The style flags come from the first
     * resource-image element of the selection, and only when allFlagE and hasAnyNamedValue both
     * hold; otherwise they stay 0.
     */
    fun selectDialEditorChip() {

        if (viewModel.selection.value!!.isSingle() && viewModel.selection.value!!.firstItem().watchFaceElementType == WatchFaceLayerType.dial) {
            val selection = viewModel.selection.value!!
            var flag = 0
            if (selection.allFlagE() && selection.hasAnyNamedValue()) {
                val iterator = selection.iterator()
                while (iterator.hasNext()) {
                    val element = iterator.next() as WatchFaceElement
                    if (element.watchFaceElementType.isResourceImage()) {
                        flag = element.styleFlags
                        break
                    }
                }
            }
            val manager = binding!!.toggleDialMode
            // Checks in the order 0x10, 0x20, 0x40, so the lowest set bit wins. For example, flags
            // 0x30 check the color button. With none of these bits set, the group is cleared.
            if ((flag and 0x10) > 0)
                manager.check(binding!!.buttonDialColor.id)
            else if ((flag and 0x20) > 0)
                manager.check(binding!!.buttonDialImage.id)
            else if ((flag and 0x40) > 0)
                manager.check(binding!!.buttonDialGraphic.id)
            else
                manager.clearChecked()
        }
    }

    /**
     * Passes the model, pickerState and the dialOffset from the last updateDialPreview to the
     * preview view. It does nothing while the model or its element map is null.
     */
    fun refreshWatchFacePreview() {
        val model = viewModel.watchFaceModel.value as WatchFaceModel?
        if (model != null && model.elements != null)
            binding!!.watchFacePreview.setWatchFace(viewModel.watchFaceModel.value as WatchFaceModel, pickerState, dialOffset)
    }

    /**
     * With a selection, each selected layer's row is redrawn at its index in the adapter's differ.
     * With an empty selection the whole list is redrawn. The preview is refreshed even when there
     * is no adapter.
     */
    fun notifyElementsChanged() {

        if (adapter != null) {
            if (viewModel.selection.value!!.hasItems()) {
                val iterator = viewModel.selection.value!!.iterator()
                while (iterator.hasNext()) {
                    val currentAdapter = adapter!!
                    val layer = iterator.next() as WatchFaceLayer
                    currentAdapter.notifyItemChanged(currentAdapter.differ!!.indexOf(layer))
                }
            } else {
                adapter!!.notifyDataSetChanged()
            }
        }
        refreshWatchFacePreview()
    }

    /**
     * With z true, restores the saved width fraction, but a saved 0.5 leaves the layout's current
     * value in place. With z false, steps the width by 0.05 and wraps back to 0.5: 0.75 becomes
     * 0.80, and 0.80 becomes 0.5.
     */
    fun applyZoomLevel(z: Boolean) {

        val f = preferences!!.getFloat("pref_watch_face_zoom_level", 0.5f)
        val currentBinding = binding
        val layout = currentBinding!!.layoutContent
        val chipLayoutParams = currentBinding.imagePreview.layoutParams as PreviewLayoutParams
        chipLayoutParams.apply {
            if (z) {
                if (f != 0.5f) this.matchConstraintPercentWidth = f
            } else {
                this.matchConstraintPercentWidth = this.matchConstraintPercentWidth.let { f2 ->
                    if (f2 <= 0.75f) f2 + 0.05f else 0.5f
                }
            }
        }
        // Widths below 0.7 lay the main toggle group out horizontally (0); wider previews stack it
        // vertically (1).
        if (chipLayoutParams.matchConstraintPercentWidth < 0.7f)
            binding!!.toggleGroupMain.orientation = 0
        else
            binding!!.toggleGroupMain.orientation = 1
        // The resulting fraction is saved, so the next applyZoomLevel(true) in onViewCreated
        // restores it. The change is animated by the delayed transition begun on layoutContent
        // before the new layout params are set.
        val edit = preferences!!.edit()
        edit.putFloat("pref_watch_face_zoom_level", chipLayoutParams.matchConstraintPercentWidth)
        edit.apply()
        TransitionHelper.beginDelayedTransition(layout, null)
        binding!!.imagePreview.layoutParams = chipLayoutParams
    }

    /**
     * Result code 0 (RESULT_CANCELED) is ignored. Request codes 1 to 7 are handled, and any other
     * code does nothing. Every handled branch reads intent with !!, so it relies on the result
     * carrying data.
     */
    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {

        super.onActivityResult(i, i2, intent)
        if (i2 == 0) return

        when (i) {
            // Code 1 is an image pick for the first selected layer. dispatchModelChange then gives
            // the resource page the model holding the new bytes.
            1 -> {
                applyPickedImage(intent!!.data, viewModel.watchFaceModel.value as WatchFaceModel, viewModel.selection.value!!.firstItem(), null)
                dispatchModelChange()
            }
            2 -> {
                // Code 2 sets an icon from a numeric value. Icon scale is 0.07 for types that
                // don't rotate and 0.15 for rotating ones. Size and pivotY are then copied from
                // the old icon and then from the old image, so the image's values win.
                val parseInt = Integer.parseInt(intent!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"))
                val frameInfo = WatchFaceRenderer.createFrameInfo(context, parseInt)
                if (frameInfo != null && viewModel.selection.value!!.isSingle()) {
                    val model = viewModel.watchFaceModel.value as WatchFaceModel?
                    val layer = viewModel.selection.value!!.firstItem()
                    val resourceIcon = layer.resourceIcon
                    val resourceImage = layer.resourceImage
                    val resourceIconId = WatchFaceRenderer.buildIconResourceName(context, layer, parseInt)
                    layer.resourceIcon = ImageResource(
                        ResourceDirectory.resourceIcon,
                        resourceIconId,
                        frameInfo.offset,
                        if (!layer.watchFaceElementType.isRotate()) 0.07f else 0.15f)
                    if (resourceIcon != null) {
                        layer.resourceIcon.size = resourceIcon.size
                        layer.resourceIcon.pivotY = resourceIcon.pivotY
                    }
                    if (resourceImage != null) {
                        layer.resourceIcon.size = resourceImage.size
                        layer.resourceIcon.pivotY = resourceImage.pivotY
                    }
                    notifyElementsChanged()
                    binding!!.executePendingBindings()
                } else {
                    // Without frame info, or when the selection is not a single item, the icon is
                    // left as it was and the failure is reported on the parent's main_container;
                    // exceptions are logged.
                    try {
                        com.bumptech.glide.PRn.D(parentFragment!!.view!!.findViewById(R.id.main_container), 2132017684, 0).switch_()
                    } catch (e4: Exception) {
                        AppComponent.getInstance().logException("WatchFaceEditFragment", e4)
                    }
                }
            }
            3 -> {
                // Code 3 sets a font family on every selected font-type layer and removes its
                // character resource. An existing font keeps its size. A new FontSpec takes the
                // old character's size, or 0.15 when there was none.
                val stringExtra: String? = intent!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                if (!stringExtra.isNullOrEmpty()) {
                    for (layer in viewModel.selection.value!!) {
                        if (layer.watchFaceElementType.isFont()) {
                            val character = layer.resourceCharacter
                            layer.resourceCharacter = null
                            if (layer.font != null) {
                                layer.font!!.family = stringExtra
                            } else {
                                layer.font = FontSpec(stringExtra, if (character != null) character.size else 0.15f)
                            }
                        }
                    }
                    notifyElementsChanged()
                    binding!!.executePendingBindings()
                }
            }
            4 -> {
                // Code 4 is the reverse: the font is removed and a character resource is set from
                // the returned name. Its size comes from the old font, then the old character,
                // then 0.15, and its frame count is taken from the model.
                val stringExtra2: String? = intent!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                if (!stringExtra2.isNullOrEmpty()) {
                    for (layer in viewModel.selection.value!!) {
                        if (layer.watchFaceElementType.isResourceCharacter()) {
                            val font = layer.font
                            layer.font = null
                            val character = layer.resourceCharacter
                            layer.resourceCharacter =
                                ImageResource(ResourceDirectory.resourceCharacter,
                                    stringExtra2, 0,
                                    font?.size ?: (if (character != null) character.size else 0.15f))
                            layer.resourceCharacter!!.sections = (viewModel.watchFaceModel.value as WatchFaceModel?)!!.countResources(layer)
                        }
                    }
                    notifyElementsChanged()
                    binding!!.executePendingBindings()
                }
            }
            5 -> {
                // Code 5 turns a font size in pixels into a fraction of the screen width: 45 on a
                // 450-pixel-wide screen stores 0.1. The value is applied to both the font and the
                // character resource of matching layers. The label is then rebuilt from the
                // selection's common value.
                val stringExtra3: String? = intent!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                if (!stringExtra3.isNullOrEmpty()) {
                    val screenSize = previewSurface!!.getScreenSize()
                    val parseInt2 = Integer.parseInt(stringExtra3)
                    val f2 = parseInt2.toFloat() / screenSize.width
                    for (layer in viewModel.selection.value!!) {
                        if (layer.watchFaceElementType.isFont() || layer.watchFaceElementType.isResourceCharacter()) {
                            if (layer.font != null) {
                                layer.font!!.size = f2
                            }
                            if (layer.resourceCharacter != null) {
                                layer.resourceCharacter!!.size = f2
                            }
                        }
                    }
                    notifyElementsChanged()
                    binding!!.textFontSize.text = WatchFaceRenderer.transformScale(previewSurface!!.getScreenSize(),
                        viewModel.selection.value!!.commonFloatValueB()).toString()
                }
            }
            6 -> {
                // Code 6 stores an image size as a fraction of the width. Position types resize
                // their icon and resource-image types resize their image, so one layer can get
                // both. The label is then rebuilt from the selection's common value.
                val stringExtra4: String? = intent!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                if (!stringExtra4.isNullOrEmpty()) {
                    val screenSize = previewSurface!!.getScreenSize()
                    val parseInt2 = Integer.parseInt(stringExtra4)
                    val f2 = parseInt2.toFloat() / screenSize.width
                    for (layer in viewModel.selection.value!!) {
                        if (layer.watchFaceElementType.isPosition() && layer.resourceIcon != null) {
                            layer.resourceIcon!!.size = f2
                        }
                        if (layer.watchFaceElementType.isResourceImage() && layer.resourceImage != null) {
                            layer.resourceImage!!.size = f2
                        }
                    }
                    notifyElementsChanged()
                    binding!!.textImageSize.text = WatchFaceRenderer.transformScale(previewSurface!!.getScreenSize(),
                        viewModel.selection.value!!.commonFloatValueA()).toString()
                }
            }
            7 -> {
                val stringExtra5: String? = intent!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                if (!stringExtra5.isNullOrEmpty()) {
                    // The typed value is measured from the point 0.15 of the width above centre.
                    // transformScale for 0.15 is negated and added before dividing by the width, so
                    // the stored pivotY is a fraction of the screen width, not a pixel count.
                    val f2 = (WatchFaceRenderer.transformScale(previewSurface!!.getScreenSize(), 0.15f) * -1 +
                            Integer.parseInt(stringExtra5)).toFloat() / previewSurface!!.getScreenSize().width
                    // Only rotating types take the pivot, on both icon and image. For example, if
                    // transformScale gives 68 for 0.15 on a 450-pixel-wide screen, typing 100
                    // stores (100 − 68) / 450 ≈ 0.071.
                    for (layer in viewModel.selection.value!!) {
                        if (layer.watchFaceElementType.isRotate()) {
                            if (layer.resourceIcon != null) layer.resourceIcon!!.pivotY = f2
                            if (layer.resourceImage != null) layer.resourceImage!!.pivotY = f2
                        }
                    }
                    notifyElementsChanged()
                    // The label is recomputed from the stored fraction rather than echoing the
                    // typed value, so it shows the value after any rounding by transformScale.
                    binding!!.textPivot.text = WatchFaceRenderer.transformScale(previewSurface!!.getScreenSize(), f2).toString()
                }
            }
        }
    }

    /**
     * The view model is scoped to the parent fragment, so sibling pages see the same selection and
     * model. The binding gets both the view model and the settings object for its layout
     * expressions.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {

        viewModel = ViewModelProvider(parentFragment!!).get(WatchFaceViewModel::class.java)

        previewSurface = AppComponent.getComponent().getSettingsViewModel()
        // A fresh instance is made for each view and handed to the preview on every
        // refreshWatchFacePreview.
        pickerState = com.google.android.material.datepicker.prN_2()
        positionText = StringBuilder()
        binding = WatchFaceEditBinding.inflate(layoutInflater, viewGroup, false)
        // With the view's lifecycle owner set, LiveData used in the layout updates the views and
        // stops when the view is destroyed.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.setViewModel(viewModel)
        binding!!.setSettings(previewSurface)
        return binding!!.root
    }

    /**
     * Order matters here: the zoom level is restored before the listeners are bound, and the
     * observers are registered last, after every field they read has been created.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {

        setupViews(view, bundle, false, false)
        applyZoomLevel(true)
        val navController = NavHostFragment.findNavController(this)
        // getBackStackEntry throws IllegalArgumentException when the color navigation destination
        // is not on the back stack. The color screen's result arrives through that entry's
        // saved-state handle.
        val colors = navController.getBackStackEntry(R.id.watch_face_color_navigation)
        val liveDataColors = colors.savedStateHandle.getLiveData<Any>("watch_face_color_values_changed")
        liveDataColors.observe(viewLifecycleOwner, FragmentObserver(this, liveDataColors, 2))
        // valueLiveData and defaultElement are created here rather than in onCreateView, but still
        // before the observers that use them.
        valueLiveData = MutableLiveData()
        defaultElement = WatchFaceLayer(null)
        val manager = LinearLayoutManager(activity)
        binding!!.recyclerElements.layoutManager = manager
        binding!!.recyclerElements.setHasFixedSize(false)
        // The cache holds as many rows as there are element types, so each row can stay cached
        // instead of being rebound.
        binding!!.recyclerElements.setItemViewCacheSize(WatchFaceLayerType.values().size)
        val layoutTransition = LayoutTransition()
        // Type 4 is LayoutTransition.CHANGING, so size changes inside layoutContent are animated
        // and not only views being added or removed.
        layoutTransition.enableTransitionType(4)
        binding!!.layoutContent.layoutTransition = layoutTransition
        // One touch listener instance is shared by all four arrow buttons. Each arrow gets its own
        // click and long-click listener, selected by the number passed in.
        val onTouchListener = LPt8_2(this, 2)
        binding!!.arrowUp.setOnClickListener(WatchFaceEditClickListener(this, 2))
        binding!!.arrowUp.setOnLongClickListener(WatchFaceLongClickListener(this, 0))
        binding!!.arrowUp.setOnTouchListener(onTouchListener)
        binding!!.arrowDown.setOnClickListener(WatchFaceEditClickListener(this, 4))
        binding!!.arrowDown.setOnLongClickListener(WatchFaceLongClickListener(this, 1))
        binding!!.arrowDown.setOnTouchListener(onTouchListener)
        binding!!.arrowLeft.setOnClickListener(WatchFaceEditClickListener(this, 5))
        binding!!.arrowLeft.setOnLongClickListener(WatchFaceLongClickListener(this, 2))
        binding!!.arrowLeft.setOnTouchListener(onTouchListener)
        binding!!.arrowRight.setOnClickListener(WatchFaceEditClickListener(this, 6))
        binding!!.arrowRight.setOnLongClickListener(WatchFaceLongClickListener(this, 3))
        binding!!.arrowRight.setOnTouchListener(onTouchListener)
        binding!!.toggleGroupMain.addOnButtonCheckedListener(WatchFaceToggleListener(7, this))
        binding!!.chipColor.setOnClickListener(ColorChipClickListener(this, navController))
        binding!!.chipColor.setOnCloseIconClickListener(WatchFaceEditClickListener(this, 7))
        binding!!.chipImage.setOnClickListener(WatchFaceEditClickListener(this, 8))
        binding!!.chipImage.setOnCloseIconClickListener(WatchFaceEditClickListener(this, 9))
        binding!!.chipFont.setOnClickListener(WatchFaceEditClickListener(this, 10))
        binding!!.chipCharacter.setOnClickListener(WatchFaceEditClickListener(this, 11))
        binding!!.chipIcon.setOnClickListener(WatchFaceEditClickListener(this, 12))
        binding!!.textFontSize.setOnClickListener(WatchFaceEditClickListener(this, 13))
        binding!!.textImageSize.setOnClickListener(WatchFaceEditClickListener(this, 0))
        val context = context
        // The badge starts hidden with a count of 0 and shows at most 3 characters. Both its
        // offsets are 16 converted by the helper.
        val badgeDrawable = CounterBadge.create(requireContext())
        this.badgeDrawable = badgeDrawable
        badgeDrawable.setVisible(false)
        this.badgeDrawable!!.setNumber(0)
        this.badgeDrawable!!.setMaxCharacterCount(3)
        this.badgeDrawable!!.setBadgeGravity(8388661)
        val badgeDrawable2 = this.badgeDrawable!!
        val roundToInt = com.bumptech.glide.prN_2.if__2(context, 16.0f).toInt()
        badgeDrawable2.setVerticalOffset(roundToInt)
        val badgeDrawable3 = badgeDrawable
        val roundToInt2 = com.bumptech.glide.prN_2.if__2(context, 16.0f).toInt()
        badgeDrawable3.setHorizontalOffset(roundToInt2)
        binding!!.buttonOptions.setOnClickListener(WatchFaceEditClickListener(this, 1))
        binding!!.toggleDialMode.addOnButtonCheckedListener(WatchFaceToggleListener(0, this))
        binding!!.toggleGroupHorizontal.addOnButtonCheckedListener(WatchFaceToggleListener(1, this))
        binding!!.toggleGroupVertical.addOnButtonCheckedListener(WatchFaceToggleListener(2, this))
        binding!!.toggleGroupAlignment.addOnButtonCheckedListener(WatchFaceToggleListener(3, this))
        binding!!.toggleGroupRotation.addOnButtonCheckedListener(WatchFaceToggleListener(4, this))
        binding!!.toggleGroupShadow.addOnButtonCheckedListener(WatchFaceToggleListener(5, this))
        binding!!.toggleGroupLayer.addOnButtonCheckedListener(WatchFaceToggleListener(6, this))
        binding!!.textPivot.setOnClickListener(WatchFaceEditClickListener(this, 3))
        // Each observer is told apart by its number: 0 for the model, 1 for the selection, 2 for
        // editor events and 3 for valueLiveData.
        viewModel.watchFaceModel.observe(viewLifecycleOwner, WatchFaceEditObserver(this, 0))
        viewModel.selection.observe(viewLifecycleOwner, WatchFaceEditObserver(this, 1))
        viewModel.editorEvent.observe(viewLifecycleOwner, WatchFaceEditObserver(this, 2))
        valueLiveData!!.observe(viewLifecycleOwner, WatchFaceEditObserver(this, 3))
    }

    /**
     * Removes the listeners from the binding's views, detaches the adapter and clears its fragment
     * reference and differ. The binding is dropped only after super.onDestroyView.
     */
    override fun onDestroyView() {

        if (binding != null) {
            binding!!.arrowUp.setOnClickListener(null)
            binding!!.arrowUp.setOnLongClickListener(null)
            binding!!.arrowUp.setOnTouchListener(null)
            binding!!.arrowDown.setOnClickListener(null)
            binding!!.arrowDown.setOnLongClickListener(null)
            binding!!.arrowDown.setOnTouchListener(null)
            binding!!.arrowLeft.setOnClickListener(null)
            binding!!.arrowLeft.setOnLongClickListener(null)
            binding!!.arrowLeft.setOnTouchListener(null)
            binding!!.arrowRight.setOnClickListener(null)
            binding!!.arrowRight.setOnLongClickListener(null)
            binding!!.arrowRight.setOnTouchListener(null)
            binding!!.toggleGroupMain.clearOnButtonCheckedListeners()
            binding!!.chipImage.setOnClickListener(null)
            binding!!.chipColor.setOnClickListener(null)
            binding!!.chipImage.setOnCloseIconClickListener(null)
            binding!!.chipFont.setOnClickListener(null)
            binding!!.chipCharacter.setOnClickListener(null)
            binding!!.chipIcon.setOnClickListener(null)
            binding!!.textFontSize.setOnClickListener(null)
            binding!!.textImageSize.setOnClickListener(null)
            binding!!.buttonOptions.setOnClickListener(null)
            binding!!.toggleDialMode.clearOnButtonCheckedListeners()
            binding!!.toggleGroupVertical.clearOnButtonCheckedListeners()
            binding!!.toggleGroupHorizontal.clearOnButtonCheckedListeners()
            binding!!.toggleGroupAlignment.clearOnButtonCheckedListeners()
            binding!!.toggleGroupRotation.clearOnButtonCheckedListeners()
            binding!!.toggleGroupShadow.clearOnButtonCheckedListeners()
            binding!!.toggleGroupLayer.clearOnButtonCheckedListeners()
        }
        if (adapter != null) {
            binding!!.recyclerElements.adapter = null
            val currentAdapter = adapter!!
            val fragmentRef = currentAdapter.fragmentRef
            if (fragmentRef != null) {
                fragmentRef.clear()
                currentAdapter.fragmentRef = null
            }
            currentAdapter.differ!!.clear()
            currentAdapter.differ = null
            adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    /**
     * Pending callbacks of delayedRunnable are removed before the handler is dropped, so no repeat
     * action runs after destroy. The other fields created in onCreateView and onViewCreated are
     * then set to null.
     */
    override fun onDestroy(lpt: LifecycleOwner) {

        if (handler != null) {
            handler!!.removeCallbacks(delayedRunnable)
            handler = null
        }
        if (delayedRunnable != null) {
            delayedRunnable = null
        }
        previewSurface = null
        pickerState = null
        valueLiveData = null
        defaultElement = null
        positionText = null
        badgeDrawable = null
    }
}
