/*
 * Lists the fonts, resources and tools of the watch face model held in a view model scoped to the
 * parent fragment, and turns picker and editor results into changes to that model.
 * onActivityResult switches on the request code: 1 reads a font file and stores its bytes, 2 adds
 * an empty named resource directory, 3 stores a picked image under resourceKind and recounts the
 * sections of elements using that directory, and 4 hands a picked image to the parent's editor
 * page. After each change the matching adapter gets submitModel so its list redraws. onDestroyView
 * detaches the adapters and clears their fragment references before the binding is dropped, and
 * the companion pushes the current model into the parent's editor page.
 */
package hu.selronia.tibowa.ui.watch_face

import app.ads.AdFragment
import app.binding.ChipListBinding
import app.chart.label.ElementResource
import app.chart.label.ResourceDirectory
import app.chart.label.ResourceReference
import app.alarm.ObserverCallback
import androidx.recyclerview.widget.DividerItemDecoration as ListDivider
import app.support.WatchFaceRenderer
import app.watch.AppConstants
import app.watch.AppComponent
import app.support.FileUtils
import app.file.FileType
import app.di.ServiceLocator
import hu.selronia.tibowa.R
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.Locale

/**
 * A <code>Fragment</code> subclass that lists the fonts and resources of the edited watch face
 * and stores the files picked for them.
 */
@Suppress("SameParameterValue")
class WatchFaceEditResourceFragment : AdFragment() {

    /**
     * Set in onCreateView and nulled at the end of onDestroyView; every binding!! below relies on
     * the view still existing.
     */
    @JvmField var binding: ChipListBinding? = null

    /** The view model shared with the parent fragment. */
    lateinit var viewModel: WatchFaceViewModel
    /**
     * The adapter that onDestroyView detaches from secondList, which is the font list;
     * onActivityResult dereferences it with !!, so it must be set before a font result arrives.
     */
    @JvmField var fontAdapter: WatchFaceListAdapter2? = null
    /**
     * Detached from firstList in onDestroyView and refreshed after request codes 2 and 3.
     */
    @JvmField var resourceAdapter: WatchFaceListAdapter2? = null
    /**
     * Detached from thirdList in onDestroyView and refreshed after request code 4.
     */
    @JvmField var toolAdapter: WatchFaceListAdapter2? = null
    /**
     * Read only for request code 4; while it is null that result is ignored.
     */
    @JvmField var pickerConfig: ElementResource? = null
    /**
     * Read only for request code 3: its resourceName is the key the picked image is stored under,
     * and the parent directory of that name selects which elements are recounted.
     */
    @JvmField var resourceKind: ResourceReference? = null

    override val isNativeAdEnabled: Boolean get() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoping the provider to requireParentFragment() returns the parent's instance instead of
        // a new one; requireParentFragment throws if this fragment is not nested.
        viewModel = ViewModelProvider(requireParentFragment())[WatchFaceViewModel::class.java]
        // The binding's own viewModel variable is the app-wide settings view model, not the watch
        // face view model held in the field.
        binding = ChipListBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = ServiceLocator.getAppComponent().settingsViewModel
        }
        return binding!!.root
    }

    /**
     * Click listeners come off first, then each list drops its adapter and the adapter's
     * fragmentRef is cleared, so nothing keeps this fragment reachable after its view is gone.
     */
    override fun onDestroyView() {
        binding?.secondChip?.setOnClickListener(null)
        binding?.firstChip?.setOnClickListener(null)

        // Each block runs only for an adapter that was set; binding!! here assumes onDestroyView
        // follows a created view.
        if (fontAdapter != null) {
            binding!!.secondList.adapter = null
            fontAdapter?.fragmentRef?.clear()
            fontAdapter?.fragmentRef = null
            fontAdapter = null
        }
        if (resourceAdapter != null) {
            binding!!.firstList.adapter = null
            resourceAdapter?.fragmentRef?.clear()
            resourceAdapter?.fragmentRef = null
            resourceAdapter = null
        }
        if (toolAdapter != null) {
            binding!!.thirdList.adapter = null
            toolAdapter?.fragmentRef?.clear()
            toolAdapter?.fragmentRef = null
            toolAdapter = null
        }
        // The binding is cleared only after super returns, once the lists have been detached
        // above.
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState, false, false)

        // The font list is the only one of the three lists that gets a divider between rows.
        val secondLayoutManager = LinearLayoutManager(activity)
        binding!!.secondList.layoutManager = secondLayoutManager
        binding!!.secondList.setHasFixedSize(false)
        binding!!.secondList.addItemDecoration(
            ListDivider(
                context,
                secondLayoutManager.orientation
            )
        )
        binding!!.secondChip.text = com.bumptech.glide.prN_2.extends_(
            context,
            getString(R.string.action_add_image, ""), ".ttf"
        )
        // The integer passed with this fragment differs between the two chips (0 here, 1 for
        // firstChip).
        binding!!.secondChip.setOnClickListener(ClickHandler(this, 0))
        val firstLayoutManager = LinearLayoutManager(activity)
        binding!!.firstList.layoutManager = firstLayoutManager
        binding!!.firstList.setHasFixedSize(false)
        binding!!.firstChip.setOnClickListener(ClickHandler(this, 1))
        val thirdLayoutManager = LinearLayoutManager(activity)
        binding!!.thirdList.layoutManager = thirdLayoutManager
        binding!!.thirdList.setHasFixedSize(false)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // callbacks never reach a nulled binding.
        viewModel.watchFaceModel.observe(viewLifecycleOwner, ObserverCallback(this, 11))

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result is dropped for every request code; any other result code goes on and
        // treats data as present.
        if (resultCode == Activity.RESULT_CANCELED) return

        when (requestCode) {

            1 -> {

                val uri = data!!.data

                try {
                    // Both the cursor and the stream are closed by use; when the cursor is null or
                    // empty, nothing is stored and no message is shown.
                    requireActivity().contentResolver.query(uri!!, null, null, null, null, null)
                        .use { cursor ->
                            requireActivity().contentResolver.openInputStream(uri).use { inputStream ->
                                if (cursor != null && cursor.moveToFirst()) {
                                    // To get the file's content from the URI
                                    // using a cursor
                                    var fontFileName = cursor.getString(
                                        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                    )
                                    // Both sides are uppercased with Locale.ENGLISH, so the
                                    // comparison ignores case without locale-specific case rules
                                    // such as the Turkish dotless i.
                                    if (FileUtils.getExtension(fontFileName)
                                            .uppercase(Locale.ENGLISH) ==
                                        FileType.FONT.extension
                                            .uppercase(
                                                Locale.ENGLISH
                                            )
                                    ) {
                                        // The extension only matches ignoring case:
                                        // use its expected spelling.
                                        if (FileUtils.getExtension(fontFileName) != FileType.FONT.extension
                                        ) {
                                            // The display name keeps its base and gets the
                                            // renderer's font extension appended.
                                            fontFileName =
                                                FileUtils.getDisplayName(fontFileName) + WatchFaceRenderer.FONT_DOT_FILE_EXTENSION
                                        }
                                        // Files of 12 MB or more are rejected.
                                        @Suppress("BlockingMethodInNonBlockingContext")
                                        val bytes = readFontBytes(inputStream!!, 12 * 1024 * 1024)
                                        // A null result means the size limit was reached before
                                        // the end of the stream.
                                        if (bytes != null) {
                                            // The whole stream has been read into the byte array.
                                            // The stored key is the font directory plus the file
                                            // name, so picking the same name again overwrites the
                                            // earlier font.
                                            val fontName =
                                                WatchFaceRenderer.FONT_DIRECTORY + fontFileName
                                            // The bytes are written to a temporary file so
                                            // Typeface.createFromFile can load them; if loading
                                            // throws, the catch below shows the unsupported-font
                                            // message and the model is left untouched because
                                            // putResource comes later.
                                            val tempFontFile =
                                                WatchFaceRenderer.createFontTempFile(
                                                    context,
                                                    fontName, bytes
                                                )
                                            // Loading the font validates the file.
                                            Typeface.createFromFile(tempFontFile)
                                            // Store the font in the model and refresh the font list.
                                            val model = viewModel.watchFaceModel.value!!
                                            // Keyed by the font directory plus file name, so this
                                            // replaces any earlier entry with the same key.
                                            model.putResource(fontName, bytes)
                                            fontAdapter!!.submitModel(model)
                                        } else {
                                            // Shown for a file that hits the size limit; the same
                                            // message covers a wrong extension and any exception.
                                            com.bumptech.glide.PRn.D(
                                                requireParentFragment().requireView().findViewById(
                                                    R.id.bottomMenu
                                                ),
                                                R.string.info_unsupported_font_file,
                                                0
                                            ).switch_()
                                        }
                                    } else {
                                        com.bumptech.glide.PRn.D(
                                            requireParentFragment().requireView().findViewById(
                                                R.id.bottomMenu
                                            ),
                                            R.string.info_unsupported_font_file,
                                            0
                                        ).switch_()
                                    }
                                }
                            }
                        }
                } catch (ex: Exception) {
                    // Covers failures in query, openInputStream, reading, temp file creation and
                    // font loading, and logs the exception.
                    com.bumptech.glide.PRn.D(
                        requireParentFragment().requireView().findViewById(
                            R.id.bottomMenu
                        ),
                        R.string.info_unsupported_font_file,
                        0
                    ).switch_()
                    (ServiceLocator.getAppComponent() as AppComponent).logError("WatchFaceEditResourceFragment", ex)

                }

            }

            // Request code 2 carries a resource name typed in the bottom editor under the extra
            // key read below.
            2 -> {

                val result =
                    data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")

                // The pattern matches any character that is not a letter, decimal digit, space,
                // underscore or hyphen, so "Hour hand_2" passes and "a/b" is rejected.
                if (!result!!.contains(Regex("[^\\p{L}\\p{Nd} _-]"))) {

                    val model = viewModel.watchFaceModel.value!!
                    // Names already present in distinctResourceNames are refused, so the same
                    // directory cannot be added twice.
                    if (!model.distinctResourceNames.contains(result)) {
                        // The key ends with File.separator and is stored with null bytes, creating
                        // an empty directory entry.
                        val resourceName = ResourceDirectory.resourceCharacter.directoryName +
                                result + File.separator
                        model.putResource(resourceName, null)
                        // Submit for the RecyclerView adapter.
                        resourceAdapter!!.submitModel(model)
                    } else {
                        //inform user about error
                        try {
                            // requireParentFragment and requireView throw when there is no parent
                            // or view, so the message is wrapped and any failure is only logged.
                            com.bumptech.glide.PRn
                                .D(
                                    requireParentFragment().requireView()
                                        .findViewById(R.id.bottomMenu),
                                    R.string.info_failed_to_add_resource,
                                    0
                                ).switch_()
                        } catch (ex: Exception) {
                            (ServiceLocator.getAppComponent() as AppComponent).logError("WatchFaceEditResourceFragment", ex)
                        }
                    }

                } else {
                    //inform user about error
                    try {
                        com.bumptech.glide.PRn
                            .D(
                            requireParentFragment().requireView().findViewById(R.id.bottomMenu),
                            R.string.info_failed_to_add_resource,
                            0
                        ).switch_()
                    } catch (ex: Exception) {
                        (ServiceLocator.getAppComponent() as AppComponent).logError("WatchFaceEditResourceFragment", ex)
                    }
                }
            }

            3 -> {
                val uri = data!!.data
                val dummyKind = resourceKind
                if (dummyKind != null) {
                    // Store the picked resource in the model and refresh the resource list.

                    val model = viewModel.watchFaceModel.value
                    // The picked image is loaded at SMALL_PREVIEW_SIZE; a null result or a null
                    // sheet counts as an unsupported file.
                    val result = WatchFaceRenderer.loadImageFromUri(
                        context, uri,
                        false, WatchFaceRenderer.SMALL_PREVIEW_SIZE,
                    )
                    if (result?.sheet != null) {
                        // The sheet is cast to ByteArray and replaces whatever was stored under
                        // the kind's resourceName.
                        model!!.putResource(dummyKind.resourceName, result.sheet as ByteArray)
                        resourceAdapter!!.submitModel(model)
                    } else {
                        try {
                            com.bumptech.glide.PRn.D(
                                requireParentFragment().requireView().findViewById(
                                    R.id.bottomMenu
                                ),
                                R.string.info_unsupported_resource_file,
                                0
                            ).switch_()
                        } catch (ex: Exception) {
                            (ServiceLocator.getAppComponent() as AppComponent).logError("WatchFaceEditResourceFragment", ex)
                        }
                        // Returning here skips the recount below, because nothing was stored.
                        return
                    }
                    // Re-index the elements that use the directory of the updated resource.
                    val prefix = ResourceDirectory.resourceCharacter.directoryName +
                            File(dummyKind.resourceName).parentFile!!.name + File.separator

                    // Elements without a resourceCharacter are skipped; the others have their
                    // sections reset from countResources only if their resource equals the prefix
                    // exactly.
                    for (element in model.elements.values) {
                        val resourceCharacter = element.resourceCharacter
                        resourceCharacter ?: continue
                        if (prefix == resourceCharacter.resource) {
                            resourceCharacter.setSections(
                                model.countResources(element)
                            )
                        }
                    }
                }
            }

            4 -> {
                val uri = data!!.data
                val config = pickerConfig
                if (config != null) {
                    val model = viewModel.watchFaceModel.value
                    // The cast throws ClassCastException if the parent is a different fragment
                    // type.
                    val mainFragment = parentFragment as WatchFaceEditMainFragment
                    val element = config.watchFaceElement
                    // When pageDefault is null the picked image is not applied, but the tool list
                    // is still refreshed below.
                    val editorReference = mainFragment.pagerAdapter!!.pageDefault
                    if (editorReference != null) {
                        (editorReference.get() as WatchFaceEditFragment)
                            .applyPickedImage(
                                uri,
                                model!!,
                                element,
                                config
                            )
                    }
                    toolAdapter!!.submitModel(model!!)
                }
            }

        }
    }

    /**
     * Together with isNativeAdEnabled and isInterstitialEnabled, this turns off all three ad types
     * this fragment overrides.
     */
    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }

    /** Reads the stream to its end; returns null once it reaches the limit. */
    private fun readFontBytes(input: InputStream, limit: Int): ByteArray? {
        // The size is checked after each write, so a file of exactly 12 * 1024 * 1024 = 12582912
        // bytes returns null before the end of the stream is seen; smaller files are returned
        // whole.
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        while (true) {
            val count = input.read(buffer)
            // read returns -1 only at the end of the stream, which is the one path that returns
            // bytes.
            if (count < 0) return out.toByteArray()
            out.write(buffer, 0, count)
            if (out.size() >= limit) return null
        }
    }

    companion object {

        /**
         * Passes the current watch face model to the editor fragment of the parent
         * and refreshes that editor.
         */
        @JvmStatic
        fun refreshParentEditor(resourceFragment: WatchFaceEditResourceFragment) {
            // The cast throws if the parent is not a WatchFaceEditMainFragment; a null pageDefault
            // makes the whole call a no-op.
            val fragment = resourceFragment.parentFragment as WatchFaceEditMainFragment
            val childReference = fragment.pagerAdapter!!.pageDefault
            if (childReference != null) {
                val editorFragment = childReference.get() as WatchFaceEditFragment
                // The model comes from the parent's own viewModel field and is handed to the
                // editor's adapter before the preview, element and binding refreshes run.
                val model = fragment.viewModel.watchFaceModel.value
                editorFragment.adapter!!.submitModel(model)
                editorFragment.updateDialPreview()
                editorFragment.notifyElementsChanged()
                editorFragment.binding!!.invalidateAll()
            }
        }
    }

}
