/*
 * Hosts the watch-face screen: a tabbed ViewPager2 whose pages, tab mediator, page callback, FABs,
 * back handling and options menu are wired up in onViewCreated and torn down in onDestroyView. The
 * pager adapter keeps weak references to the page fragments and tab views. Menu actions, file
 * imports, input locking and overlay checks reach the pages only through those references, so a
 * page that is unset or collected is skipped. Picked files come back through onActivityResult, are
 * checked by name and size, and for request 1 also by handleUpdate. They are then written into
 * WatchFaceRenderer's watch-face directory and the matching tab reloads. The column layout lives
 * in the pref_watch_face_layout preference: the layout menu items write it, and layoutColumns and
 * onPrepareMenu read it.
 */
package hu.selronia.tibowa.ui.watch_face

import app.ads.AdFragment
import app.alarm.BackPressedCallback
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.TabPagerFabBinding
import com.bumptech.glide.PRn
import com.bumptech.glide.prN_2
import com.google.common.io.ByteStreams
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.main.MainActivity
import java.io.File
import java.lang.ref.WeakReference
import app.di.ServiceLocator
import app.settings.MultiPageCallback
import app.support.MultiCallback
import app.support.WatchFaceRenderer
import com.google.android.material.tabs.TabLayoutMediator as TabMediator
import com.google.android.material.tabs.TabLayout.Tab as TabViewHolder
import app.ui.support.TaskRunnable
import app.util2.getFileExtension
import app.util2.writeFileBytes
import app.watch.AppComponent
import app.watch.StringDecoder
import app.watch.UpdateType

/**
 * The fragment is its own MenuProvider; it registers itself in onViewCreated against the view
 * lifecycle, so menu callbacks only arrive while a view exists.
 */
class WatchFaceMainFragment : AdFragment(), MenuProvider {

    /**
     * These are public JVM fields. binding and pagerAdapter are non-null only between view
     * creation and onDestroyView, and many methods dereference them with !!, so calling those
     * methods outside that window throws.
     */
    @JvmField var viewModel: WatchFaceViewModel2? = null
    @JvmField var binding: TabPagerFabBinding? = null
    /**
     * Holds weak references: main, second, third and sixth for page fragments, and fourth, fifth,
     * seventh and eighth cast to tab views.
     */
    @JvmField var pagerAdapter: WatchFacePagerAdapter? = null
    /**
     * Kept so that exactly the registered instance can be unregistered in onDestroyView.
     */
    @JvmField var pageCallback: MultiPageCallback? = null

    /**
     * Overrides the AdFragment switches: banner and native ads are off for this screen,
     * interstitials stay on.
     */
    override val isBannerAdEnabled: Boolean get() = false
    override val isNativeAdEnabled: Boolean get() = false
    override val isInterstitialEnabled: Boolean get() = true

    /**
     * Returns the stored time in milliseconds; when nothing is stored, the current time is
     * returned instead.
     */
    fun lastIndexTime() =
        preferences!!.getLong("pref_key_watch_face_index_last_time", System.currentTimeMillis())

    /**
     * Only the exact value COLUMNS_3 yields 3; COLUMNS_2, a missing key or any other string yields
     * 2.
     */
    fun layoutColumns() =
        if (preferences!!.getString("pref_watch_face_layout", "COLUMNS_2") == "COLUMNS_3") 3 else 2

    /**
     * Request 1 imports a .bin custom watch face under 5 MB into the custom tab; request 2 imports
     * an extension-less file under 12 MB into the detail tab. Any other request code does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled picker stops here; any other result code, not just RESULT_OK, goes on
        // to read the data.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        when (requestCode) {
            2 -> {
                val selectInputFile = data!!.data
                try {
                    val inFilename = requireActivity().contentResolver.query(
                        selectInputFile!!, null, null, null, null, null
                    )

                    // use closes the cursor, and the nested use closes the stream, even when the
                    // inline lambdas return early from onActivityResult or throw; a null cursor or
                    // stream is tolerated by use.
                    inFilename.use { inputCursor ->

                        val ins = requireActivity().contentResolver.openInputStream(selectInputFile)

                        ins.use { inputs ->

                            if (inputCursor != null && inputCursor.moveToFirst()) {
                                // Only the first row is read; a null cursor or an empty result
                                // skips the import silently, with no message.
                                val fileName = inputCursor
                                    .getString(inputCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))

                                // ByteStreams.limit stops reading at 12,582,912 bytes (12 × 1024 ×
                                // 1024), so a bigger file is never fully loaded. A result of
                                // exactly that length means the file was at least that big, so it
                                // is rejected.
                                val bytes = ByteStreams.toByteArray(ByteStreams.limit(inputs!!, 12582912))
                                // only files without an extension and below 12 MB are accepted
                                if (!isPlainFileName(fileName) ||
                                    "" != getFileExtension(fileName) ||
                                    bytes.size >= 12582912
                                ) {
                                    PRn.D(
                                        view,
                                        R.string.error_invalid_file,
                                        0
                                    ).switch_()
                                    // Because use is inline, this return leaves onActivityResult
                                    // itself, and nothing is written.
                                    return
                                }

                                // The display name becomes the file name inside the renderer's
                                // watch-face directory; isPlainFileName has already refused names
                                // with a directory part.
                                val file = File(
                                    WatchFaceRenderer.getWatchFaceFile(),
                                    fileName
                                )

                                // The bytes are written before the renderer's cache call on the
                                // same File, and only then is the detail tab reloaded; if its weak
                                // reference is unset or collected, no reload happens.
                                writeFileBytes(bytes, file)
                                WatchFaceRenderer.deleteCachedFile(file)

                                (pagerAdapter!!.thirdFragmentRef?.get()
                                        as WatchFaceDetailFragment?)?.reloadWatchFaces()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from query, open, read or write ends here: the same error call
                    // as for rejected input is made, and the exception goes to logError under this
                    // class's tag.
                    PRn.D(
                        view,
                        R.string.error_invalid_file,
                        0
                    ).switch_()
                    (ServiceLocator.getAppComponent() as AppComponent).logError("WatchFaceMainFragment", e)
                }
            }

            // Unlike request 2, the name and extension are checked before any byte is read, so a
            // rejected name costs no read.
            1 -> {
                val selectInputFile = data!!.data
                try {
                    val inFilename = requireActivity().contentResolver.query(
                        selectInputFile!!, null, null, null, null, null
                    )

                    inFilename.use { inputCursor ->

                        val ins = requireActivity().contentResolver.openInputStream(selectInputFile)

                        ins.use { inputs ->

                            if (inputCursor != null && inputCursor.moveToFirst()) {
                                val fileName = inputCursor
                                    .getString(inputCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))

                                // Example: watch.bin passes, watch.zip fails the extension test,
                                // and dir/watch.bin fails isPlainFileName.
                                if (!isPlainFileName(fileName) ||
                                    "bin" != getFileExtension(fileName)
                                ) {
                                    PRn.D(
                                        view,
                                        R.string.error_invalid_file,
                                        0
                                    ).switch_()
                                    return
                                }

                                // custom watch face binaries are limited to 5 MB
                                val bytes = ByteStreams.toByteArray(ByteStreams.limit(inputs!!, 5242880))
                                // 5,242,880 bytes is 5 × 1024 × 1024; as in the 12 MB branch,
                                // reaching the cap exactly counts as too big.
                                if (bytes.size >= 5242880) {
                                    PRn.D(
                                        view,
                                        R.string.error_invalid_file,
                                        0
                                    ).switch_()
                                    return
                                }

                                val watchFaceImporter = ServiceLocator.getAppComponent().settingsViewModel.metricsCalculator
                                // The file is stored only when handleUpdate returns true for the
                                // WATCH_FACE type; a false result makes the error call and writes
                                // nothing.
                                if (watchFaceImporter.handleUpdate(UpdateType.WATCH_FACE, bytes)) {

                                    // Same write-then-cache order as request 2, but the custom tab
                                    // (secondFragmentRef) is reloaded instead of the detail tab.
                                    val file = File(
                                        WatchFaceRenderer.getWatchFaceFile(),
                                        fileName
                                    )

                                    writeFileBytes(bytes, file)
                                    WatchFaceRenderer.deleteCachedFile(file)

                                    (pagerAdapter!!.secondFragmentRef?.get()
                                            as WatchFaceCustomFragment?)?.reloadWatchFaces()

                                } else {
                                    PRn.D(
                                        view,
                                        R.string.error_invalid_file,
                                        0
                                    ).switch_()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    PRn.D(
                        view,
                        R.string.error_invalid_file,
                        0
                    ).switch_()
                    (ServiceLocator.getAppComponent() as AppComponent).logError("WatchFaceMainFragment", e)
                }
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        // Read once per click. When it is false, the layout items change nothing; instead they
        // look up a string resource by a name from StringDecoder and pass its identifier with the
        // view to PRn.H.
        val customAllowed = adConfig!!.isModeFlagEnabled
        if (id == R.id.action_layout_2) {
            // While any page shows its overlay container, the layout choice is ignored, but the
            // click is still reported as handled.
            if (!isOverlayVisible()) {
                if (customAllowed) {
                    // apply writes to disk later, but the in-memory preference changes at once, so
                    // the rebuilt lists and the invalidated menu already see the new value.
                    preferences!!.edit().putString("pref_watch_face_layout", "COLUMNS_2").apply()
                    requireActivity().invalidateOptionsMenu()
                    // Each of the three page fragments rebuilds its grid if it is alive; the info
                    // page (sixthFragmentRef) is left alone.
                    pagerAdapter?.let {
                        (it.mainFragmentRef?.get() as WatchFaceListFragment?)?.setupList()
                        (it.secondFragmentRef?.get() as WatchFaceCustomFragment?)?.setupRecyclerView()
                        (it.thirdFragmentRef?.get() as WatchFaceDetailFragment?)?.setupWatchFaceList()
                    }
                } else {
                    // getIdentifier returns 0 when no such resource exists; any exception here is
                    // swallowed, so the click still returns true.
                    try {
                        val idx = resources.getIdentifier(
                            StringDecoder.decodeString(7, byteArrayOf()),
                            "string",
                            requireContext().packageName
                        )
                        PRn.H(
                            view,
                            idx
                        ).switch_()
                    } catch (ignore: Exception) {
                    }
                }
            }
            return true
        }
        // Mirrors the two-column branch, storing COLUMNS_3.
        if (id == R.id.action_layout_3) {
            if (!isOverlayVisible()) {
                if (customAllowed) {
                    preferences!!.edit().putString("pref_watch_face_layout", "COLUMNS_3").apply()
                    requireActivity().invalidateOptionsMenu()
                    pagerAdapter?.let {
                        (it.mainFragmentRef?.get() as WatchFaceListFragment?)?.setupList()
                        (it.secondFragmentRef?.get() as WatchFaceCustomFragment?)?.setupRecyclerView()
                        (it.thirdFragmentRef?.get() as WatchFaceDetailFragment?)?.setupWatchFaceList()
                    }
                } else {
                    try {
                        val idx = resources.getIdentifier(
                            StringDecoder.decodeString(7, byteArrayOf()),
                            "string",
                            requireContext().packageName
                        )
                        PRn.H(
                            view,
                            idx
                        ).switch_()
                    } catch (ignore: Exception) {
                    }
                }
            }
            return true
        }
        return when (id) {
            R.id.action_import -> {
                // Import runs only when prN_2.else_() is true; otherwise, and for any unknown id,
                // false is returned so other handlers can take the item.
                if (prN_2.else_()) {
                    try {
                        val nav = NavHostFragment.findNavController(this)
                        val currentBackStackEntry = nav.currentDestination!!.id
                        // When the current destination is neither of these two, the graph first
                        // moves to choose_tibowa_watch_face. The following action id is then
                        // resolved from there, because NavController looks actions up on the
                        // current destination.
                        if (currentBackStackEntry != R.id.choose_tibowa_watch_face &&
                            currentBackStackEntry != R.id.watchFaceMainFragment
                        ) {
                            nav.navigate(R.id.choose_tibowa_watch_face, null, null, null)
                        }
                        nav.navigate(ActionOnlyNavDirections(R.id.action_WatchFaceMainFragment_to_AboutFragment))
                        return true
                    } catch (e: Exception) {
                        Log.e("", "WatchFaceMainFragment.onOptionsItemSelected() ", e)
                        return false
                    }
                }
                false
            }

            else -> false
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.main, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        val layoutMenuItem = menu.findItem(R.id.action_layout)
        if (layoutMenuItem != null) {
            // Any other stored value leaves the icon and title from the menu resource unchanged.
            when (preferences!!.getString("pref_watch_face_layout", "COLUMNS_2")) {
                "COLUMNS_2" -> {
                    layoutMenuItem.setIcon(R.drawable.ic_action_layout_columns_2)
                    layoutMenuItem.title = getString(R.string.action_layout_columns_2)
                }

                "COLUMNS_3" -> {
                    layoutMenuItem.setIcon(R.drawable.ic_action_layout_columns_3)
                    layoutMenuItem.title = getString(R.string.action_layout_columns_3)
                }
            }
        }
    }

    override fun onMenuClosed(menu: Menu) {}

    /**
     * Order matters: enableInput runs first, while binding and pagerAdapter still exist, so the
     * activity menu and pager swiping are not left disabled once the view is gone.
     */
    override fun onDestroyView() {
        enableInput()
        binding?.let {
            pageCallback?.let { cb ->
                it.pager.unregisterOnPageChangeCallback(cb)
                pageCallback = null
            }
            it.startFab.setOnClickListener(null)
            it.endFab.setOnClickListener(null)
        }
        super.onDestroyView()
        // Clears the page-fragment references and drops the adapter; the tab-view references are
        // not cleared here and go with the adapter.
        pagerAdapter?.let {
            it.mainFragmentRef?.clear()
            it.mainFragmentRef = null
            it.secondFragmentRef?.clear()
            it.secondFragmentRef = null
            it.thirdFragmentRef?.clear()
            it.thirdFragmentRef = null
            it.sixthFragmentRef?.clear()
            it.sixthFragmentRef = null
            pagerAdapter = null
        }
        // Detaching the adapter lets the pager let go of its pages before the binding is dropped.
        binding!!.pager.adapter = null
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same instance survives configuration changes, while
        // onCreate(arguments) is still called for every new view.
        viewModel = ViewModelProvider(this)[WatchFaceViewModel2::class.java]
        // The tabs share the view model: it loads the catalogue's list and the stored faces.
        viewModel!!.onCreate(arguments)
        binding = TabPagerFabBinding.inflate(inflater, container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    /**
     * Pager swiping, the four tab views held by the adapter and the MainActivity menu are
     * disabled; enableInput undoes exactly these steps and must be called to restore them. Nothing
     * happens without a binding.
     */
    fun disableInput() {
        binding?.let { binding ->
            prN_2.this_(activity, false)

            binding.pager.isUserInputEnabled = false

            // Tab views whose references are unset or collected are skipped.
            pagerAdapter!!.let { adapter ->

                (adapter.seventhFragmentRef?.get() as TabViewHolder?)?.view?.isEnabled = false
                (adapter.eighthFragmentRef?.get() as TabViewHolder?)?.view?.isEnabled = false

                (adapter.fourthFragmentRef?.get() as TabViewHolder?)?.view?.isEnabled = false

                (adapter.fifthFragmentRef?.get() as TabViewHolder?)?.view?.isEnabled = false
            }

            (requireActivity() as MainActivity).setMenuEnabled(false)
        }
    }

    /**
     * Counterpart of disableInput; onDestroyView also calls it before the binding is released.
     */
    fun enableInput() {

        binding?.let { binding ->
            prN_2.goto_(activity)

            binding.pager.isUserInputEnabled = true

            pagerAdapter!!.let { adapter ->

                (adapter.seventhFragmentRef?.get() as TabViewHolder?)?.view?.isEnabled = true
                (adapter.eighthFragmentRef?.get() as TabViewHolder?)?.view?.isEnabled = true

                (adapter.fourthFragmentRef?.get() as TabViewHolder?)?.view?.isEnabled = true

                (adapter.fifthFragmentRef?.get() as TabViewHolder?)?.view?.isEnabled = true
            }

            (requireActivity() as MainActivity).setMenuEnabled(true)
        }
    }

    /**
     * The adapter needs its item count and restored page references before it is set on the pager,
     * and the pager needs its adapter before TabMediator.attach, which fails without one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupViews(view, savedInstanceState, true, true)

        // Bound to the view lifecycle at STARTED, so the menu entries show only while the view is
        // started, and the provider is removed with the view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)

        // Posted so that the menu is rebuilt after this method returns, with the provider already
        // in place.
        ServiceLocator.getAppComponent().handler.post { activity?.invalidateOptionsMenu() }

        // Four pages normally; two when isCustomWatchFaceAllowed is false.
        pagerAdapter = WatchFacePagerAdapter(this)
        pagerAdapter!!.itemCount = 4

        // without custom watch face support only the first two pages are shown
        if (!ServiceLocator.getAppComponent().settingsViewModel.isCustomWatchFaceAllowed()
        ) {
            pagerAdapter!!.itemCount = 2
        }

        // Pages restored by the child fragment manager after recreation are picked up by type, so
        // menu, import and overlay code can reach them at once.
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is WatchFaceListFragment) {
                pagerAdapter!!.mainFragmentRef = WeakReference(fragment)
            } else if (fragment is WatchFaceCustomFragment) {
                pagerAdapter!!.secondFragmentRef = WeakReference(fragment)
            } else if (fragment is WatchFaceDetailFragment) {
                pagerAdapter!!.thirdFragmentRef = WeakReference(fragment)
            } else if (fragment is WatchFaceInfoFragment) {
                pagerAdapter!!.sixthFragmentRef = WeakReference(fragment)
            }
        }

        binding!!.pager.adapter = pagerAdapter
        // ViewPager2's first child is its internal RecyclerView; a cache as large as the page
        // count (4 or 2) lets views for all pages stay cached rather than recycled.
        val recyclerView = binding!!.pager.getChildAt(0) as? RecyclerView
        recyclerView?.setItemViewCacheSize(pagerAdapter!!.itemCount)
        binding!!.pager.offscreenPageLimit = 1

        binding!!.pager.setPageTransformer(MultiCallback(0))
        pageCallback = MultiPageCallback(this, 3)
        binding!!.pager.registerOnPageChangeCallback(pageCallback!!)

        TabMediator(
            binding!!.tabLayout,
            binding!!.pager,
            true,
            WatchFaceDispatcher(this, 2)
        ).attach()

        // Tied to the view lifecycle, so the back callback is removed together with the view.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, BackPressedCallback(this, 8))

        binding!!.startFab.setOnClickListener(WatchFaceFabClickListener(this, 0))
        binding!!.endFab.setOnClickListener(WatchFaceFabClickListener(this, 1))

        val arg = WatchFaceMainFragmentArgs.fromBundle(requireArguments()).tabIndex
        // tabIndex 0 keeps the first tab. Example: with 2 pages, index 1 passes (1 ≥ 1) while 3 is
        // ignored; with 4 pages, 3 passes. Arguments are cleared first so a recreation does not
        // act on the same index again, and the task runs on the pager 2000 ms later.
        if (arg != 0 && (pagerAdapter!!.itemCount - 1) >= arg) {
            arguments?.clear()
            (binding!!.pager.postDelayed(TaskRunnable(arg,6,this), 2000))
        }
    }

    /**
     * Rejects null, empty, . and .. and any name with a directory part: File("dir/x").name is "x",
     * which differs from the input, so the check fails.
     */
    private fun isPlainFileName(name: String?): Boolean =
        name != null && name.isNotEmpty() && name != "." && name != ".." && File(name).name == name

    /**
     * True when the overlayContainer of the list, custom or detail page is visible. Pages that are
     * not created, are collected or have no view count as not showing it, and the info page is
     * never checked.
     */
    fun isOverlayVisible(): Boolean {
        val adapter = pagerAdapter!!
        val listFragment = adapter.mainFragmentRef?.get() as WatchFaceListFragment?
        if (listFragment?.view?.findViewById<View>(R.id.overlayContainer)
                ?.visibility == View.VISIBLE) {
            return true
        }
        val customFragment = adapter.secondFragmentRef?.get()
                as WatchFaceCustomFragment?
        if (customFragment?.view?.findViewById<View>(R.id.overlayContainer)
                ?.visibility == View.VISIBLE) {
            return true
        }
        val detailFragment = adapter.thirdFragmentRef?.get()
                as WatchFaceDetailFragment?
        return detailFragment?.view?.findViewById<View>(R.id.overlayContainer)
            ?.visibility == View.VISIBLE
    }
}
