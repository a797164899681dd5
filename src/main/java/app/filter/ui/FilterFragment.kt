/*
 * Lets the user keep two word lists for the current notification group: texts that must be
 * contained and texts that must not be. Both lists are shown as chips and stored on the group as
 * newline-joined strings. Each list is a SortedList whose callback gets selector 0 (contains) or 1
 * (not contains). Entries come from a text field (Done key or add button) or from a picked
 * contact's display name, and tapping a chip removes its entry. After each add or remove,
 * buildFilterText rewrites filterContainsText or filterNotContainsText on the group; sortFilters
 * does the reverse, reloading a list from that string. All of this reads
 * viewModel.groupLiveData.value with !!, so a group must already be loaded.
 */
package app.filter.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.provider.ContactsContract
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.cON_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SortedList
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.ads.AdFragment
import app.alarm.ObserverCallback
import app.binding.NotificationSettingsBinding2
import app.compat.PermissionChecker
import app.watch.StringDecoder
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.NotificationGroupEntity
import java.text.Collator

/**
 * The fragment is its own click and editor-action listener, so onClick and onEditorAction pick the
 * action by view id.
 */
class FilterFragment : AdFragment(), View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Chip groups for the two lists. They are looked up in onViewCreated and set to null in
     * onDestroy.
     */
    @JvmField
    var containsChipGroup: ChipGroup? = null
    @JvmField
    var notContainsChipGroup: ChipGroup? = null

    /**
     * Fields where new entries are typed. A picked contact's name is written into the current
     * selection of the matching field.
     */
    @JvmField
    var containsInput: cON_2? = null
    @JvmField
    var notContainsInput: cON_2? = null
    @JvmField
    var collator: Collator? = Collator.getInstance()
    /**
     * Holds the contains entries in the order set by its callback. Chip removal uses a chip's
     * child index as its index here, so chip order must match this list's order.
     */
    @JvmField
    var containsFilters: SortedList<String>? = SortedList(String::class.java, FilterChipCallback(this, 0))
    @JvmField
    var notContainsFilters: SortedList<String>? = SortedList(String::class.java, FilterChipCallback(this, 1))
    /**
     * Scoped to the parent fragment in onCreateView, so it is the same instance any other fragment
     * gets from that parent.
     */
    lateinit var viewModel: NotificationLoader
    lateinit var binding: NotificationSettingsBinding2

    /**
     * All three ad kinds are turned off for this screen.
     */
    override val isInterstitialEnabled: Boolean
        get() = false
    override val isNativeAdEnabled: Boolean
        get() = false
    override val isBannerAdEnabled: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Handles the contact picker results started in onClick. Request code 2 feeds the contains
     * field and 3 the not-contains field. A cancelled result or a missing data URI does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }

        when (requestCode) {
            // Only the first row's display name is read. If the cursor is null or has no rows, the
            // text stays empty and the field is left unchanged.
            2 -> if (data != null && data.data != null) {
                val contactUri: Uri = data.data!!
                val projection: Array<String> =
                    arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val cursor: Cursor? = requireContext().contentResolver
                    .query(contactUri, projection, null, null, null)

                cursor.use {
                    var inputText: String? = ""
                    if (cursor != null && cursor.moveToFirst()) {
                        val column: Int = cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                        inputText = cursor.getString(column)
                        cursor.close()
                    }

                    if (inputText != null && inputText.isNotEmpty()) {
                        val start: Int = containsInput!!.selectionStart
                        val end: Int = containsInput!!.selectionEnd
                        // Replaces the selected text, or inserts at the cursor when start equals
                        // end. Text outside the selection is kept.
                        containsInput!!.editableText.replace(start, end, inputText)
                    }
                    // The add runs after the platform's short animation time. It takes whatever
                    // the field holds, so if no name was found the field's existing text is what
                    // gets added.
                    Handler().postDelayed({
                        addContainsFilter()
                    }, resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                }
            }

            // Same flow as request code 2, but for the not-contains field and list.
            3 -> if (data != null && data.data != null) {
                val contactUri: Uri = data.data!!
                val projection: Array<String> =
                    arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val cursor: Cursor? = requireContext().contentResolver
                    .query(contactUri, projection, null, null, null)

                cursor.use {
                    var inputText: String? = ""
                    if (cursor != null && cursor.moveToFirst()) {
                        val column: Int = cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                        inputText = cursor.getString(column)
                        cursor.close()
                    }

                    if (inputText != null && inputText.isNotEmpty()) {
                        val start: Int = notContainsInput!!.selectionStart
                        val end: Int = notContainsInput!!.selectionEnd
                        notContainsInput!!.editableText.replace(start, end, inputText)
                    }

                    Handler().postDelayed({
                        addNotContainsFilter()
                    }, resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Uses the parent fragment as the view model store, so the loaded group is shared with the
        // parent.
        val viewModelProvider: ViewModelProvider =
            ViewModelProvider(requireParentFragment())
        viewModel = viewModelProvider.get(NotificationLoader::class.java)
        binding = NotificationSettingsBinding2.inflate(inflater, container, false)
        // With the view lifecycle as owner, the data-bound values follow the view and stop
        // updating when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        // Group changes are observed only while the view exists.
        viewModel.groupLiveData.observe(
            viewLifecycleOwner,
            ObserverCallback(this, 7)
        )
        // Appends a bracketed suffix to the check box label and styles only that suffix. Example:
        // label "Filter" (length 6) and suffix "x" give "Filter (x)", with the span over indices 6
        // to 10, which is " (x)".
        var text: String = binding.firstCheck.text.toString() + " (" + getString(2132017854) + ")"
        val spannableString = SpannableString(text)
        val startIndex: Int = binding.firstCheck.text.toString().length
        val endIndex: Int = text.length
        val textAppearanceSpan: TextAppearanceSpan =
            TextAppearanceSpan(context, 2132083464)
        spannableString.setSpan(
            textAppearanceSpan,
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        binding.firstCheck.text = spannableString
        // Views are looked up after inflation. Both fields route the Done action to
        // onEditorAction, and all four buttons route to onClick.
        containsChipGroup = requireView().findViewById<ChipGroup>(R.id.chip_contains)
        containsInput = requireView().findViewById<cON_2>(R.id.edit_contains)
        containsInput!!.setOnEditorActionListener(this)

        requireView().findViewById<MaterialButton>(R.id.select_contains_button)
            .setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.add_contains_button).setOnClickListener(this)

        notContainsChipGroup = requireView().findViewById<ChipGroup>(R.id.chip_not_contains)
        notContainsInput = requireView().findViewById<cON_2>(R.id.edit_not_contains)
        notContainsInput!!.setOnEditorActionListener(this)

        requireView().findViewById<MaterialButton>(R.id.select_not_contains_button)
            .setOnClickListener(this)

        requireView().findViewById<MaterialButton>(R.id.add_not_contains_button)
            .setOnClickListener(this)

        // The master switch refreshes the chip states through onClick.
        binding.masterSwitch.setOnClickListener(this)
    }

    /**
     * When adConfig's isBatteryWarnEnabled is false and the list already has an entry, nothing is
     * added. Instead, a message is shown using a string resource looked up by name, and any
     * exception on that path is swallowed. Otherwise, non-empty field text is added and the field
     * cleared. The group's filterContainsText is rebuilt even when the text was empty.
     */
    fun addContainsFilter() {
        // Only one entry is allowed unless isPremium() holds
        if (!adConfig!!.isBatteryWarnEnabled && containsFilters!!.size() >= 1) {
            try {
                val id: Int = resources.getIdentifier(
                    StringDecoder.decodeString(2, byteArrayOf()),
                    "string",
                    context!!.packageName
                )
                com.bumptech.glide.PRn.D(
                    view,
                    id,
                    0
                ).show()
            } catch (e: Exception) {
            }
        } else {
            val editText: String = containsInput!!.text.toString()
            if (editText.isNotEmpty()) {
                containsFilters!!.add(editText)
                containsInput!!.text!!.clear()
            }
            // Needs a loaded group; a null value throws here.
            val group: NotificationGroupEntity =
                viewModel.groupLiveData.value!!
            group.filterContainsText = buildFilterText(true)
        }
    }

    /**
     * Mirror of addContainsFilter for the not-contains field, list and filterNotContainsText.
     */
    fun addNotContainsFilter() {
        // Only one entry is allowed unless isPremium() holds
        if (!adConfig!!.isBatteryWarnEnabled && notContainsFilters!!.size() >= 1) {
            try {
                val id: Int = resources.getIdentifier(
                    StringDecoder.decodeString(2, byteArrayOf()),
                    "string",
                    context!!.packageName
                )
                com.bumptech.glide.PRn.D(
                    view,
                    id,
                    0
                ).show()
            } catch (e: Exception) {
            }
        } else {
            val editText: String = notContainsInput!!.text.toString()
            if (editText.isNotEmpty()) {
                notContainsFilters!!.add(editText)
                notContainsInput!!.text!!.clear()
            }
            val group: NotificationGroupEntity =
                viewModel.groupLiveData.value!!
            group.filterNotContainsText = buildFilterText(false)
        }
    }

    /**
     * Joins the non-empty entries of one list (true = contains, false = not contains) in list
     * order, with newlines between them and none at the end. Example: entries "a", "", "b" give
     * "a\nb". An empty list gives an empty string.
     */
    fun buildFilterText(first: Boolean): String {
        val list: SortedList<String> = if (first) {
            containsFilters!!
        } else {
            notContainsFilters!!
        }
        val stringBuilder: StringBuilder = StringBuilder()
        // Tracks whether a separator is needed, so skipped empty entries never leave blank lines.
        var firstEntity: Boolean = true
        for (i: Int in 0 until list.size()) {
            val entity: String? = list.get(i)
            if (entity != null && entity.isNotEmpty()) {
                if (!firstEntity) {
                    stringBuilder.append("\n")
                } else {
                    firstEntity = false
                }
                stringBuilder.append(entity)
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Only the Done action adds an entry. Returning false lets the system's default Done handling
     * still run.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            when (v.id) {
                R.id.edit_contains -> {
                    addContainsFilter()
                }
                R.id.edit_not_contains -> {
                    addNotContainsFilter()
                }
            }
        }

        return false
    }

    /**
     * Reloads one list from the group's stored string, the inverse of buildFilterText. Example:
     * "a\nb\n" splits to "a", "b", "" and the trailing empty part is dropped. A null or empty
     * string, or one that is only newlines, leaves the list as it was rather than clearing it.
     */
    fun sortFilters(first: Boolean) {
        val group: NotificationGroupEntity =
            viewModel.groupLiveData.value!!
        val filterList: SortedList<String>
        val filterText: String?
        if (first) {
            filterList = containsFilters!!
            filterText = group.filterContainsText
        } else {
            filterList = notContainsFilters!!
            filterText = group.filterNotContainsText
        }

        // Batching makes the list report replaceAll's changes together when endBatchedUpdates
        // runs.
        filterList.beginBatchedUpdates()
        if (filterText != null && filterText.isNotEmpty()) {
            val allItems = filterText.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (allItems.size > 0) {
                filterList.replaceAll(allItems.asList())
            }
        }
        filterList.endBatchedUpdates()
    }

    /**
     * Copies the monitoring and filter flags to the binding and reloads both lists. Each chip is
     * then enabled, with its close icon shown, only when the group is both monitoring and
     * filtering.
     */
    fun updateChipsEnabled(showProgress: Boolean) {
        val group: NotificationGroupEntity =
            viewModel.groupLiveData.value!!
        binding.setMonitoring(group.isMonitoring)
        binding.setChecked(group.isFilter)
        sortFilters(true)
        sortFilters(false)
        val customingEnabledForContains: Boolean = group.isMonitoring && group.isFilter
        val customingEnabledForNotContains: Boolean = group.isMonitoring && group.isFilter
        // Every child of both chip groups is cast to Chip, so the groups must hold nothing else.
        for (count: Int in 0 until containsChipGroup!!.childCount) {
            (containsChipGroup!!.getChildAt(count) as Chip).isEnabled =
                customingEnabledForContains
            (containsChipGroup!!.getChildAt(count) as Chip).isCloseIconVisible =
                customingEnabledForContains
        }
        for (count: Int in 0 until notContainsChipGroup!!.childCount) {
            (notContainsChipGroup!!.getChildAt(count) as Chip).isEnabled =
                customingEnabledForNotContains
            (notContainsChipGroup!!.getChildAt(count) as Chip).isCloseIconVisible =
                customingEnabledForNotContains
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.master_switch -> {
                updateChipsEnabled(true)
            }
            // If contacts permission is granted, focus is cleared and the keyboard hidden before a
            // contact picker starts with request code 2. Otherwise permission is requested with
            // code 4 and no picker opens on this tap.
            R.id.select_contains_button -> {
                if (PermissionChecker.checkSelfPermission(
                        requireActivity(),
                        android.Manifest.permission.READ_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val view: View? = requireActivity().currentFocus
                    view?.clearFocus()
                    val token: IBinder =
                        requireActivity().window.decorView.rootView.windowToken
                    val imn: InputMethodManager = requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imn.hideSoftInputFromWindow(token, 0)

                    val openContactsIntent: Intent = Intent(Intent.ACTION_PICK)
                    openContactsIntent.type = ContactsContract.Contacts.CONTENT_TYPE
                    // The picker starts only if some activity can handle it; otherwise the tap
                    // does nothing.
                    if (openContactsIntent.resolveActivity(requireContext().packageManager) != null) {
                        startActivityForResult(openContactsIntent, 2)
                    }
                } else {
                    requestPermissions(
                        arrayOf(android.Manifest.permission.READ_CONTACTS),
                        4
                    )
                }
            }
            R.id.add_contains_button -> {
                addContainsFilter()
            }
            // Same as the contains select button, but with request code 3 so the result reaches
            // the not-contains field.
            R.id.select_not_contains_button -> {
                if (PermissionChecker.checkSelfPermission(
                        requireActivity(),
                        android.Manifest.permission.READ_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val view: View? = requireActivity().currentFocus
                    view?.clearFocus()
                    val token: IBinder =
                        requireActivity().window.decorView.rootView.windowToken
                    val imn: InputMethodManager = requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imn.hideSoftInputFromWindow(token, 0)

                    val openContactsIntent: Intent = Intent(Intent.ACTION_PICK)
                    openContactsIntent.type = ContactsContract.Contacts.CONTENT_TYPE
                    if (openContactsIntent.resolveActivity(requireContext().packageManager) != null) {
                        startActivityForResult(openContactsIntent, 3)
                    }
                } else {
                    requestPermissions(
                        arrayOf(android.Manifest.permission.READ_CONTACTS),
                        4
                    )
                }
            }
            R.id.add_not_contains_button -> {
                addNotContainsFilter()
            }
            // The chip's tag says which list it belongs to; a chip with any other tag does
            // nothing. The entry at the chip's index is removed and the group string rebuilt. A
            // message is then shown with an action whose listener gets the removed text, the group
            // and the list selector.
            R.id.chip -> {
                val tagCast: Chip = v as Chip
                if (tagCast.tag == "CONTAINS") {
                    // The chip's position in its group is used as the index in containsFilters.
                    // This only holds while the chips mirror the sorted list's order.
                    val indexToDelete: Int = containsChipGroup!!.indexOfChild(tagCast)
                    val item: String? = containsFilters!!.get(indexToDelete)
                    containsFilters!!.removeItemAt(indexToDelete)
                    val group: NotificationGroupEntity =
                        viewModel.groupLiveData.value!!
                    group.filterContainsText = buildFilterText(true)
                    val deleteSnackbar = com.bumptech.glide.PRn.D(
                        view,
                        2132017638,
                        0
                    )
                    deleteSnackbar.setAction(
                        2132017681,
                        FilterActionListener(this, deleteSnackbar, item, group, 0)
                    )
                    deleteSnackbar.show()
                } else if (tagCast.tag == "NOT_CONTAINS") {
                    // Same removal for the not-contains list, with selector 1 passed to the
                    // listener.
                    val indexToDelete: Int = notContainsChipGroup!!.indexOfChild(tagCast)
                    val item: String? = notContainsFilters!!.get(indexToDelete)
                    notContainsFilters!!.removeItemAt(indexToDelete)
                    val group: NotificationGroupEntity =
                        viewModel.groupLiveData.value!!
                    group.filterNotContainsText = buildFilterText(false)
                    val deleteSnackbar = com.bumptech.glide.PRn.D(
                        view,
                        2132017638,
                        0
                    )
                    deleteSnackbar.setAction(
                        2132017681,
                        FilterActionListener(this, deleteSnackbar, item, group, 1)
                    )
                    deleteSnackbar.show()
                }
            }
        }
    }

    /**
     * Drops the collator, view and list references. Afterwards the list fields are null, and any
     * method that reads them with !! would throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        collator = null
        containsChipGroup = null
        if (containsFilters != null) {
            containsFilters = null
        }
        containsFilters = null
        containsInput = null
        notContainsChipGroup = null
        if (notContainsFilters != null) {
            notContainsFilters = null
        }
        notContainsFilters = null
        notContainsInput = null
    }
}
