/*
 * Hosts the watch face editor: a two-page pager holding a WatchFaceEditFragment and a
 * WatchFaceEditResourceFragment, with a toolbar menu to switch pages, toggle the edit controls,
 * reset the zoom and save. A WatchFaceViewModel scoped to this fragment is bound into the layout
 * and holds the edited model and the text of the id field. Saving removes font and resource
 * references the model cannot satisfy. It then writes the model as JSON, plus each resource blob,
 * into a zip file with the .tbwf suffix, and closes the editor only when that write succeeds. The
 * home item goes through checkAndSave, which asks for confirmation when the model differs from its
 * stored form.
 */
package hu.selronia.tibowa.ui.watch_face

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.cOM1_2
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.ads.AdFragment
import app.binding.WatchFacePagerBinding
import app.chart.label.FontFace
import app.support.FileUtils
import app.watch.ErrorReporter
import androidx.navigation.fragment.NavHostFragment
import app.dialog2.ConfirmDialogFragment
import app.settings.CallPagerAdapter
import app.settings.MultiPageCallback
import app.support.FloatArraySerializer
import app.support.FloatSerializer
import app.support.FontFaceSerializer
import app.support.IntArraySerializer
import app.support.IntegerSerializer
import app.support.MapSerializer
import app.support.MultiCallback
import app.support.PrefixPredicate
import app.support.SetSerializer
import app.support.WatchFaceRenderer
import app.watch.AppComponent
import app.alarm.BackPressedCallback
import app.alarm.ClickActionListener
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import hu.selronia.tibowa.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class WatchFaceEditMainFragment : AdFragment(), MenuProvider {
    /**
     * Assigned in onCreateView, so every method that reads it must run after the view has been
     * created.
     */
    lateinit var viewModel: WatchFaceViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes it runs
     * inside that window.
     */
    @JvmField var binding: WatchFacePagerBinding? = null
    /**
     * Created in onViewCreated but released in onDestroy rather than onDestroyView, together with
     * its weak page references.
     */
    @JvmField var pagerAdapter: CallPagerAdapter? = null
    /**
     * Kept so onDestroyView can unregister the same instance from the pager.
     */
    @JvmField var pageChangeListener: MultiPageCallback? = null
    /**
     * When true, onPrepareMenu clears the menu so no toolbar items are shown.
     */
    @JvmField var menuHidden = false

    /** Asks for confirmation when the edited watch face differs from the stored one, otherwise closes the editor.
     *
     */
    fun checkAndSave(): Boolean {
        // With no model loaded there is nothing to lose, so the run branch below closes the editor
        // and reports true.
        return viewModel.watchFaceModel.value?.let {
            val fontStyle = viewModel.faceId.value
            val colors = viewModel.usedColors.value
            val valid = viewModel.errorMessage.value
            // Starts true only when neither pending field change is present: a non-null faceId
            // together with non-empty errorMessage text, or a non-null usedColors whose
            // FileUtils.getDisplayName differs from that text, counts as unsaved.
            var valueWillBeSaved =
                !((fontStyle != null && valid!!.isNotEmpty())
                        || (colors != null && FileUtils.getDisplayName(colors) != valid))
            if (valueWillBeSaved) {
                // Even with the fields unchanged, the edited model must equal a fresh
                // viewModel.loadModel() result; any difference counts as unsaved edits.
                valueWillBeSaved = it == viewModel.loadModel()
            }
            if (!valueWillBeSaved) {
                // The dialog is shown only when ConfirmDialogFragment.shouldShow allows it for
                // parentFragmentManager; either way the editor stays open for now.
                if (ConfirmDialogFragment.shouldShow(parentFragmentManager)) {
                    ConfirmDialogFragment.newInstance(this).showDialog(parentFragmentManager)
                }
            } else {
                closeEditor()
            }
            // The result is true exactly when the editor was closed, and false when confirmation
            // was needed.
            valueWillBeSaved
        } ?: run {
            closeEditor()
            true
        }
    }

    /** Leaves the editor for the screen it was opened from. */
    fun closeEditor() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    /**
     * Only the banner ad is enabled on this screen; interstitial and native ads stay off.
     */
    override val isBannerAdEnabled: Boolean get() {
        return true
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }

    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled result for request code 103 closes the editor; other cancelled requests
        // and all non-cancelled results are ignored.
        if (resultCode == AppCompatActivity.RESULT_CANCELED) {
            if (requestCode == 103) {
                closeEditor()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Get a new or existing ViewModel from the ViewModelProvider.
        viewModel = ViewModelProvider(this)[WatchFaceViewModel::class.java]
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.watch_face_pager, container, false
        )
        // Give the binding access to the viewModel
        binding!!.lifecycleOwner = viewLifecycleOwner
        // The layout's bindings read viewModel, so it must be set before the root view is
        // returned.
        binding!!.viewModel = viewModel

        AppComponent.getInstance().settingsViewModel
        com.bumptech.glide.prN_2.o(lifecycle, binding!!.root as ViewGroup)
        return binding!!.root
    }

    /**
     * Depends on viewModel having been assigned in onCreateView; the fragment arguments are passed
     * on as they are, including null when none were given.
     */
    override fun onStart(owner: LifecycleOwner) {
        // Initialize the viewModel with the arguments
        viewModel.onCreate(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, true, true)
        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
        // Overriding back button behavior
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, BackPressedCallback(this, 7)
        )
        binding!!.toolbar.setNavigationOnClickListener(ClickActionListener(this, 20))
        // Override options menu
        requireActivity().addMenuProvider(
            this, viewLifecycleOwner, Lifecycle.State.STARTED
        )
        com.bumptech.glide.prN_2.j(lifecycle, binding!!.valueInput)
        // After recreation, the child fragment manager still holds the old pages, so they are
        // handed to the new adapter by type and held weakly, which keeps the adapter from pinning
        // destroyed pages.
        pagerAdapter = CallPagerAdapter(3, this).also { adapter ->
            // Add pages
            for (frag in this.childFragmentManager.fragments) {
                if (frag is WatchFaceEditFragment) {
                    adapter.pageDefault = WeakReference(frag)
                } else if (frag is WatchFaceEditResourceFragment) {
                    adapter.pageExtended = WeakReference(frag)
                }
            }
            binding!!.pager.adapter = adapter
        }
        // With two pages, a limit of 2 keeps both editor pages attached, so switching does not
        // rebuild either one.
        binding!!.pager.offscreenPageLimit = 2
        binding!!.pager.setPageTransformer(MultiCallback(0))
        // The callback is kept in pageChangeListener so the same instance can be removed in
        // onDestroyView.
        pageChangeListener = MultiPageCallback(this, 2).also { pageChangeListener ->
            binding!!.pager.registerOnPageChangeCallback(pageChangeListener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager is reachable only through binding, so the callback must be removed before
        // binding is set to null.
        if (binding != null && pageChangeListener != null) {
            binding!!.pager.unregisterOnPageChangeCallback(pageChangeListener!!)
            pageChangeListener = null
        }
        binding = null
    }

    /**
     * Runs whenever the menu is invalidated; page 0 gets the back arrow and page 1 the forward
     * arrow, and any other index leaves the icon as it was.
     */
    override fun onPrepareMenu(menu: Menu) {
        if (menuHidden) {
            menu.clear()
            return
        }
        val pagerMoveItem = menu.findItem(R.id.page_arrows)
        when (binding!!.pager.currentItem) {
            0 -> {
                pagerMoveItem.setIcon(R.drawable.ic_arrow_back)
                pagerMoveItem.setTitle(R.string.back)
            }

            1 -> {
                pagerMoveItem.setIcon(R.drawable.ic_arrow_forward)
                pagerMoveItem.setTitle(R.string.next)
            }
        }
        // initialized serves as the edit-controls flag set by the edit_controls and
        // cancel_edit_controls items; true shows the disable icon and title.
        val editModeEnabled = viewModel.initialized.value as Boolean
        val editMoveItem = menu.findItem(R.id.edit_mode)
        if (editModeEnabled) {
            editMoveItem.setIcon(R.drawable.ic_no_edit)
            editMoveItem.setTitle(R.string.disable_edit_mode)
        } else {
            editMoveItem.setIcon(R.drawable.ic_edit)
            editMoveItem.setTitle(R.string.enable_edit_mode)
        }
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.watch_face_edit, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        if (id == android.R.id.home) {
            // The result of checkAndSave is ignored; the home event counts as handled whether the
            // editor closed or a dialog appeared.
            checkAndSave()
            return true
        } else if (id == R.id.save_watch_face) {
            (activity!!.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager).hideSoftInputFromWindow(view!!.windowToken, 0)
            binding!!.valueLayout.apply {
                // The watch face id is taken from errorMessage, so an empty value blocks saving:
                // the field shows an error, takes focus, and the editor stays open.
                if (viewModel.errorMessage.value!!.isEmpty()) {
                    isErrorEnabled = true
                    error = getString(R.string.empty_field)
                    requestFocus()
                } else {
                    isErrorEnabled = false
                    var file: File? = null
                    error = null
                    viewModel.watchFaceModel.value?.let { model ->
                        val watchFaceId = viewModel.errorMessage.value
                        AppComponent.getInstance().settingsViewModel?.also {
                            with(it.screenSize) {
                                // Stores the device screen proportions with its shape; for
                                // example, a 360 by 400 screen gives 360f / 400 = 0.9.
                                model.aspectRatio = width.toFloat() / height
                                model.caseShape = it.screenShape
                            }
                        }
                        // Drop references to fonts and resources the model does not contain
                        for ((_, value) in model.elements) {
                            // A font family that is neither a built-in FontFace nor a resource of
                            // the model falls back to sans-serif regular.
                            value.font?.family?.also {
                                if (FontFace.fromFamilyName(it) == null) {
                                    if (!model.hasResource(it)) {
                                        value.font?.family =
                                            FontFace.SANS_SERIF_REGULAR.familyName
                                    }
                                }
                            }
                            // An element without a section needs its exact resource, while a
                            // sectioned element is kept when at least one resourcesView key passes
                            // PrefixPredicate(it, 0); a character with a null resource is always
                            // cleared.
                            if (value.resourceCharacter != null) {
                                value.resourceCharacter?.resource?.let {
                                    if (value.watchFaceElementType.section == null) {
                                        if (!model.hasResource(it)) {
                                            value.resourceCharacter = null
                                        }
                                    } else {
                                        if (!model.resourcesView.keys.stream()
                                                .filter(PrefixPredicate(it, 0))
                                                .findFirst()
                                                .isPresent
                                        ) {
                                            value.resourceCharacter = null
                                        }
                                    }
                                } ?: run {
                                    value.resourceCharacter = null
                                }
                            }

                            // Same rule as for characters, but sectioned images are matched with
                            // PrefixPredicate(it, 1).
                            if (value.resourceImage != null) {
                                value.resourceImage?.resource?.let {
                                    if (value.watchFaceElementType.section == null) {
                                        if (!model.hasResource(it)) {
                                            value.resourceImage = null
                                        }
                                    } else {
                                        if (!model.resourcesView.keys.stream()
                                                .filter(PrefixPredicate(it, 1))
                                                .findFirst()
                                                .isPresent
                                        ) {
                                            value.resourceImage = null
                                        }
                                    }
                                } ?: run {
                                    value.resourceImage = null
                                }
                            }
                        }
                        // Saving model
                        val watchFaceFile = File(
                            WatchFaceRenderer.getWatchFaceFile(),
                            cOM1_2.switch_(watchFaceId, ".tbwf")
                        )
                        try {
                            // Output is buffered in 32768-byte blocks; the nested use blocks close
                            // the writer and, through it, the zip and file streams even when a
                            // write throws.
                            ZipOutputStream(
                                BufferedOutputStream(FileOutputStream(watchFaceFile), 32768)
                            ).use { zip ->
                                OutputStreamWriter(zip).use { writer ->
                                    val comment = JsonObject()
                                    // The same version and api JSON is stored as both the archive
                                    // comment and the model entry's comment.
                                    comment.addProperty("version", model.version)
                                    comment.addProperty("api", "TiBoWatchFace")
                                    // Level 9 is the strongest deflate compression, which costs
                                    // more time for a smaller file.
                                    zip.setLevel(9)
                                    zip.setComment(comment.toString())
                                    val builder = GsonBuilder()
                                    // IDENTITY keeps field names as declared for the JSON keys,
                                    // and only fields marked with @Expose are written.
                                    builder.setFieldNamingPolicy(Objects.requireNonNull(FieldNamingPolicy.IDENTITY))
                                    builder.excludeFieldsWithoutExposeAnnotation()
                                    // Maps, sets, boxed numbers, primitive arrays and FontFace
                                    // values are written by the app's own serializers instead of
                                    // Gson's defaults.
                                    builder.registerTypeAdapter(Map::class.java, MapSerializer())
                                    builder.registerTypeAdapter(Set::class.java, SetSerializer())
                                    builder.registerTypeAdapter(Int::class.javaObjectType, IntegerSerializer())
                                    builder.registerTypeAdapter(Float::class.javaObjectType, FloatSerializer())
                                    builder.registerTypeAdapter(IntArray::class.java, IntArraySerializer())
                                    builder.registerTypeAdapter(FloatArray::class.java, FloatArraySerializer())
                                    builder.registerTypeAdapter(FontFace::class.java, FontFaceSerializer())
                                    val gson = builder.create()
                                    // The model JSON is always the first entry, ahead of the
                                    // resource files.
                                    val entry = ZipEntry("TiBoWaFe.json")
                                    entry.comment = comment.toString()
                                    zip.putNextEntry(entry)
                                    gson.toJson(model, writer)
                                    // OutputStreamWriter buffers characters, so it must be flushed
                                    // before closeEntry; otherwise the end of the JSON could spill
                                    // into the next entry or be lost.
                                    writer.flush()
                                    zip.closeEntry()
                                    // Resource files are stored as separate entries
                                    for ((name, data) in model.resourcesView) {
                                        // Resources with null or zero-length data get no entry;
                                        // each remaining resource is stored under its
                                        // resourcesView key.
                                        if (data != null && data.isNotEmpty()) {
                                            zip.putNextEntry(ZipEntry(name))
                                            zip.write(data)
                                            zip.closeEntry()
                                        }
                                    }
                                    zip.flush()
                                    // finish writes the zip's central directory, without which the
                                    // archive could not be read back.
                                    zip.finish()
                                }
                            }
                            // file is set only after every entry above was written without an
                            // exception.
                            file = watchFaceFile
                        } catch (e: Exception) {
                            (AppComponent.getLogger() as ErrorReporter).logException(
                                "WatchFaceManager.saveWatchFaceModel()", e
                            )
                            // A partly written file is deleted, so no broken .tbwf file is left
                            // behind.
                            if (watchFaceFile.exists()) {
                                watchFaceFile.delete()
                            }
                            isErrorEnabled = true
                            // Falls back to toString when the exception has no localized message.
                            error = e.localizedMessage ?: e.toString()
                            return true
                        }
                        // After a successful write, the same path is passed to
                        // WatchFaceRenderer.deleteCachedFile.
                        if (file != null) {
                            WatchFaceRenderer.deleteCachedFile(
                                File(
                                    WatchFaceRenderer.getWatchFaceFile(),
                                    cOM1_2.switch_(watchFaceId, ".tbwf")
                                )
                            )
                        }
                    }

                    // A failed write returned above with the error shown, so the editor stays open there.
                    closeEditor()
                }
            }
            // Save always reports the event as handled, whether it closed the editor or left an
            // error on the field.
            return true
        } else if (id == R.id.page_arrows) {
            // Moves forward one page and wraps: from page 1 the next index is 2, which becomes 0,
            // so the arrow cycles between the two pages.
            val page = binding!!.pager.currentItem + 1
            binding!!.pager.currentItem = if (page >= 2) 0 else page
            return false
        } else if (id == R.id.reset_watch_face) {
            // The default page is reached only through its weak reference; if that page was
            // collected or never attached, reset does nothing.
            val pageDefault = pagerAdapter!!.pageDefault
            if (pageDefault != null && pageDefault.get() != null) {
                (pagerAdapter!!.pageDefault!!.get() as WatchFaceEditFragment).applyZoomLevel(false)
            }
            return true
        } else if (id == R.id.edit_controls) {
            // Setting the flag and invalidating the menu makes onPrepareMenu redraw the edit item
            // with its disable icon.
            viewModel.initialized.value = true
            requireActivity().invalidateOptionsMenu()
            return true
        } else if (id == R.id.cancel_edit_controls) {
            viewModel.initialized.value = false
            requireActivity().invalidateOptionsMenu()
            return true
        }
        return false
    }

    /**
     * Closing the menu needs no cleanup here.
     */
    override fun onMenuClosed(menu: Menu) {}

    /**
     * Clears both weak page references and drops the adapter, so the next onViewCreated builds a
     * fresh one.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        pagerAdapter?.also {
            it.pageDefault?.also { ref ->
                ref.clear()
                pagerAdapter!!.pageDefault = null
            }
            it.pageExtended?.also { ref ->
                ref.clear()
                pagerAdapter!!.pageExtended = null
            }
            pagerAdapter = null
        }
    }

}
