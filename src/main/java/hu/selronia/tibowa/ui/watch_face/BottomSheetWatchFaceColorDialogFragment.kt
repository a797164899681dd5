/*
 * Shows a bottom sheet for editing a watch face color and hands the chosen value back to the
 * screen that opened it. onCreateView gets a WatchFaceColorHandler scoped to this fragment and
 * binds it into WatchFaceColorBinding. onViewCreated then connects the picker, brightness slider,
 * preset swatches, color code input, clipboard buttons, toggle group and gradient buttons to
 * listener objects that hold this fragment. It also observes the handler's colorItems,
 * watchFaceColor and colorEvent. onCreateView must run first, because viewModel is lateinit and
 * binding is read with !!. On dismissal the current watchFaceColor goes into the previous back
 * stack entry's saved state.
 */
package hu.selronia.tibowa.ui.watch_face

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LPt8_2
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.BaseBottomSheetDialog
import app.binding.WatchFaceColorBinding
import app.filter.FilterPanelHelper
import app.support.EdgeSnapHelper
import com.google.android.material.textview.MaterialTextView
import hu.selronia.tibowa.R
import hu.selronia.tibowa.model.WatchFaceColor

class BottomSheetWatchFaceColorDialogFragment : BaseBottomSheetDialog() {

    /**
     * Assigned in onCreateView, so canDismiss and onViewCreated throw if they run before it.
     */
    lateinit var viewModel: WatchFaceColorHandler
    /**
     * Non-null only from onCreateView until onDestroyView, which sets it back to null so the view
     * tree is not kept after the view is destroyed.
     */
    @JvmField var binding: WatchFaceColorBinding? = null
    /**
     * Released in onDestroyView together with its fragmentRef.
     */
    @JvmField var adapter: WatchFaceColorAdapter? = null

    override fun canDismiss(): Boolean {
        // The result goes to the destination under this sheet through its SavedStateHandle, under
        // a fixed key that the caller can observe, and may be null. The !! throws if there is no
        // previous back stack entry.
        NavHostFragment.findNavController(this).previousBackStackEntry!!.savedStateHandle.let {
            it.set("watch_face_color_values_changed", viewModel.watchFaceColor.value as WatchFaceColor?)
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewModelProvider(this) scopes the handler to this fragment, so it outlives
        // configuration changes but not the sheet itself.
        viewModel = ViewModelProvider(this)[WatchFaceColorHandler::class.java]

        binding = WatchFaceColorBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            state = viewModel
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.let {
            // Clears and drops the adapter's fragmentRef so the adapter no longer reaches this
            // fragment once its view is gone.
            it.fragmentRef?.clear()
            it.fragmentRef = null
            adapter = null
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, null)
        // The handler reads the navigation arguments before any observer is attached, and each
        // observer added below then receives the latest value at once.
        viewModel.onCreate(arguments)
        val navController = NavHostFragment.findNavController(this)

        binding!!.apply {
            header.findViewById<AppCompatImageView>(R.id.imageview_end).setImageResource(R.drawable.ic_color_lens)
            // The header title is the current navigation destination's label, and !! requires a
            // current destination.
            header.findViewById<MaterialTextView>(R.id.textview_color_screen).text = navController.currentDestination!!.label
            // The sheet can neither be dragged nor hidden, and one shared touch listener is set on
            // each interactive child below.
            behavior.isDraggable = false
            behavior.isHideable = false

            val touchListener = LPt8_2(this@BottomSheetWatchFaceColorDialogFragment, 1)

            colorPickerView.setOnTouchListener(touchListener)
            colorRecyclerView.setOnTouchListener(touchListener)
            brightnessSlideBar.setOnTouchListener(touchListener)
            sliderGroup.setOnTouchListener(touchListener)
            colorLayout.setOnTouchListener(touchListener)

            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

            colorRecyclerView.layoutManager = layoutManager
            // The row keeps up to 42 off-screen item views without rebinding them, and with nested
            // scrolling off its scrolls are not passed on to the sheet.
            colorRecyclerView.setHasFixedSize(true)
            colorRecyclerView.setItemViewCacheSize(42)
            colorRecyclerView.isNestedScrollingEnabled = false

            EdgeSnapHelper().attachToRecyclerView(colorRecyclerView)

            viewModel.colorItems.observe(viewLifecycleOwner, WatchFaceColorObserver(this@BottomSheetWatchFaceColorDialogFragment, 0))

            colorCodeInput.setOnEditorActionListener(FilterPanelHelper(1, this@BottomSheetWatchFaceColorDialogFragment))

            // The safe cast allows a null manager, and the same instance is shared by the copy and
            // paste listeners.
            val systemService = (requireContext().getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager?

            copyButton.setOnClickListener(ColorClipboardClickListener(this@BottomSheetWatchFaceColorDialogFragment, systemService, 0))
            pasteButton.setOnClickListener(ColorClipboardClickListener(this@BottomSheetWatchFaceColorDialogFragment, systemService, 1))

            // Fixed solid black and white swatches that sit beside the recycler's color items.
            blackColorView.setWatchFaceColor(WatchFaceColor.createSolid(Color.BLACK))
            blackColorView.setOnClickListener(ColorActionClickListener(this@BottomSheetWatchFaceColorDialogFragment, 0))

            whiteColorView.setWatchFaceColor(WatchFaceColor.createSolid(Color.WHITE))
            whiteColorView.setOnClickListener(ColorActionClickListener(this@BottomSheetWatchFaceColorDialogFragment, 1))

            // Link the brightness slider and the color picker to each other
            colorPickerView.attachBrightnessSlider(brightnessSlideBar)
            // The link runs both ways, with the picker driving the slider and the slider pointing
            // back at the picker.
            brightnessSlideBar.colorPickerView = colorPickerView

            // Pushes the picker's current color to the slider right after linking so the two start
            // in step.
            brightnessSlideBar.notifyColor()

            // The preference name is copied to the slider only when the picker has one.
            if(colorPickerView.getPreferenceName() != null) {
                brightnessSlideBar.setPreferenceName(colorPickerView.getPreferenceName())
            }

            colorPickerView.setColorListener(WatchFaceColorCallback(this@BottomSheetWatchFaceColorDialogFragment))


            toggleGroup.addOnButtonCheckedListener(WatchFaceToggleListener(8, this@BottomSheetWatchFaceColorDialogFragment))

            gradientFirstButton.setOnClickListener(ColorActionClickListener(this@BottomSheetWatchFaceColorDialogFragment, 2))
            gradientSecondButton.setOnClickListener(ColorActionClickListener(this@BottomSheetWatchFaceColorDialogFragment, 3))

            // These observers are registered last, once every widget is wired, so the first values
            // they deliver find the views fully set up.
            viewModel.watchFaceColor.observe(viewLifecycleOwner,WatchFaceColorObserver(this@BottomSheetWatchFaceColorDialogFragment,1))
            viewModel.colorEvent.observe(viewLifecycleOwner, WatchFaceColorObserver(this@BottomSheetWatchFaceColorDialogFragment,2))
        }
    }
}
