/*
 * Edits the alert settings of the notification group held by a NotificationLoader that is shared
 * with the parent fragment, and shows them through a ReminderFormBinding layout. onViewCreated
 * builds the label and value arrays, the lookup maps and the horizontal icon list, and attaches
 * click listeners; refreshValues then redraws the form each time the group LiveData changes.
 * Clicks either keep pairs of checkboxes exclusive or open a ValuePickerFragment with a numeric
 * request code. onActivityResult receives that same code, parses the chosen value, writes it into
 * the group entity and updates the matching input's text. onDestroy cancels the adapter's
 * animator, drops its fragment reference and detaches every listener set here.
 */
package app.filter.ui

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import app.binding.ReminderFormBinding
import app.di.ServiceLocator
import app.dialog.BottomEditorDialog
import app.dialog.IconAdapter
import app.dialog.ValuePickerFragment
import form.FormState
import app.support.DrawableHolder
import app.watch.AppConstants
import app.watch.SettingsViewModel
import app.watch.StringCodec
import app.watch.StringDecoder
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.FetchMode
import hu.selronia.tibowa.db.NotificationGroupEntity
import hu.selronia.tibowa.db.SortOrder
import java.lang.ref.WeakReference

/**
 * Alert settings of a notification group.
 */

class AlertSettingsFragment : AdFragment(), View.OnClickListener {
    /**
     * Icons for the horizontal list; refreshValues compares each entry's key name with the group's
     * alert to pick the selected position.
     */
    @JvmField
    var alerts: Array<DrawableHolder>? = null
    /**
     * Text size picker labels, parallel by index to labelValues; index 0 is the default entry.
     */
    @JvmField
    var labels: Array<String?>? = null
    /**
     * Text size picker values as strings: "0" for the default, otherwise the size itself.
     */
    @JvmField
    var labelValues: Array<String?>? = null
    /**
     * Maps each text size value to its label, for the bound formatter and for showing the size
     * chosen in the picker.
     */
    @JvmField
    var textSizeMap: FormState? = FormState()
    /**
     * Display time labels, parallel by index to displayTimes.
     */
    @JvmField
    var alertNames: Array<String?>? = null
    @JvmField
    var displayTimes: IntArray? = null
    /**
     * Display time value to label, built from the two parallel resource arrays.
     */
    @JvmField
    var displayTimeMap: FormState? = FormState()
    /**
     * Repeat labels; the picker's values for them are their indices, so a returned value indexes
     * this array directly.
     */
    @JvmField
    var repeatOptions: Array<String?>? = null
    /**
     * Indexed by FetchMode ordinal in onActivityResult, so its entries must follow that enum's
     * declaration order.
     */
    @JvmField
    var groupDisplayOptions: Array<String?>? = null
    @JvmField
    var groupDisplayValues: Array<String?>? = null
    /**
     * Indexed by SortOrder ordinal in onActivityResult, so its entries must follow that enum's
     * declaration order.
     */
    @JvmField
    var groupOrderOptions: Array<String?>? = null
    @JvmField
    var groupOrderValues: Array<String?>? = null
    /**
     * Set in onViewCreated from ServiceLocator; supplies the maximum text size and feeds the alert
     * icon array.
     */
    @JvmField
    var settings: SettingsViewModel? = null
    @JvmField
    var adapter: IconAdapter? = null
    /**
     * groupLiveData holds the group entity that every picker result is written into.
     */
    @JvmField
    var viewModel: NotificationLoader? = null
    /**
     * Null until onCreateView; refreshValues returns early while it is null.
     */
    @JvmField
    var binding: ReminderFormBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override val isBannerAdEnabled = false

    override val isInterstitialEnabled = false

    override val isNativeAdEnabled = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the parent fragment, so both share one loader instance; the !! throws if this
        // fragment has no parent fragment.
        viewModel = ViewModelProvider(parentFragment!!)[NotificationLoader::class.java]
        binding = ReminderFormBinding.inflate(inflater, container, false)
        // Gives the layout's LiveData bindings the view lifecycle, so they stop updating once the
        // view is destroyed.
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        binding!!.setViewModel(viewModel)

        return binding!!.root
    }

    fun refreshValues(restart: Boolean) {
        if (binding == null) return
        // Returns quietly when the loader has no group yet.
        val group = viewModel!!.groupLiveData.value as NotificationGroupEntity? ?: return
        binding!!.setEnabledFlag(group.isMonitoring())
        binding!!.monitoringSwitch.setText(getString(if (group.isMonitoring()) R.string.strrealDeclaration else R.string.str_minBottomLayout))

        // If no alert key matches the group's alert, selectedPosition keeps its previous value, so
        // the list scrolls back to the last selection.
        for (i in alerts!!.indices) if (alerts!![i].key.name == group.getAlert()) {
            adapter!!.selectedPosition = i
            break
        }

        // The first call attaches the adapter; later calls only tell it the data changed.
        if (binding!!.reminderList.adapter == null) binding!!.reminderList.adapter =
            adapter else adapter!!.notifyDataSetChanged()
        binding!!.reminderList.smoothScrollToPosition(adapter!!.selectedPosition)
    }

    /**
     * Releases the arrays and maps, then breaks the links between the adapter, the views and this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        textSizeMap = null
        labels = null
        labelValues = null
        displayTimeMap = null
        alertNames = null
        displayTimes = null
        repeatOptions = null
        groupDisplayOptions = null
        groupOrderOptions = null
        if (adapter != null) {
            // The animator is cancelled before its reference is dropped, so it stops running
            // instead of only being forgotten.
            val animator = adapter!!.selectionAnimator
            if (animator != null) {
                animator.cancel()
                adapter!!.selectionAnimator = null
            }
            // Clears the weak reference before discarding it, so the adapter no longer reaches
            // this fragment.
            adapter!!.fragmentRef.clear()
            adapter!!.fragmentRef = null
            adapter = null
        }
        settings = null
        // Clear all listeners
        if (binding != null) {
            binding!!.monitoringSwitch.setOnClickListener(null)
            binding!!.textAppNameBox.setOnClickListener(null)
            binding!!.textNameBox.setOnClickListener(null)
            binding!!.textContentBox.setOnClickListener(null)
            binding!!.textBigContentBox.setOnClickListener(null)
            binding!!.groupInput.setOnClickListener(null)
            binding!!.textContentInput.setOnClickListener(null)
            binding!!.nameInput.setOnClickListener(null)
            binding!!.repeatInput.setOnClickListener(null)
            binding!!.textBigContentInput.setOnClickListener(null)
            binding!!.titleInput.setOnClickListener(null)
            if (binding!!.reminderList != null) {
                // Every visible child is cast to AlertHolder; a child with another holder type
                // would throw ClassCastException here.
                for (i in 0 until binding!!.reminderList.getChildCount()) {
                    val holder =
                        binding!!.reminderList.getChildViewHolder(binding!!.reminderList.getChildAt(i)) as AlertHolder
                    holder.itemView.setOnClickListener(null)
                    holder.iconView.setOnClickListener(null)
                    holder.iconView = null
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        // LiveData delivers only once the view lifecycle is started, by which point alerts and
        // adapter below are already set for refreshValues.
        viewModel!!.groupLiveData.observe(viewLifecycleOwner) {
            refreshValues(
                true
            )
        }
        // Load feature array
        settings = ServiceLocator.getInstance().getSettingsViewModel()
        // Needs the settings fetched on the line before.
        alerts = androidx.appcompat.app.cON_2.extends_(
            requireContext(),
            settings
        )
        val llm =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding!!.reminderList.setLayoutManager(llm)
        binding!!.reminderList.setHasFixedSize(true)
        binding!!.reminderList.setItemViewCacheSize(50)
        binding!!.reminderList.setNestedScrollingEnabled(false)
        // Starts at position 0 until refreshValues finds the group's alert.
        val tempAdapter =
            IconAdapter(1)
        tempAdapter.selectedPosition = 0
        // Held weakly so the adapter does not keep the fragment alive; onDestroy clears it.
        tempAdapter.fragmentRef =
            WeakReference(this)
        tempAdapter.selectionAnimator =
            AnimatorInflater.loadAnimator(
                requireContext(),
                R.animator.ui_dialog_no_icon
            ) as AnimatorSet
        adapter = tempAdapter
        binding!!.titleView.text =
            getString(R.string.lambda, settings)
        binding!!.monitoringSwitch.setOnClickListener(this)
        binding!!.textAppNameBox.setOnClickListener(this)
        binding!!.textNameBox.setOnClickListener(this)
        binding!!.textContentBox.setOnClickListener(this)
        binding!!.textBigContentBox.setOnClickListener(this)
        binding!!.groupInput.setOnClickListener(this)

        // First entry is the default, the rest are the sizes from 30 up to the maximum
        labels = arrayOfNulls(settings!!.getMaxTextSize() - 28)
        labelValues = arrayOfNulls(settings!!.getMaxTextSize() - 28)
        // For a maximum of 40 the arrays hold 12 entries: index 0 is the default and i from 1 to
        // 11 gives sizes 30 to 40, so textSizeMap gets keys 0 and 30 to 40. The maximum must be at
        // least 29, since a size of zero fails at index 0 and a negative size throws.
        labels!![0] = getString(R.string.lite)
        labelValues!![0] = 0.toString()
        textSizeMap!!.put(0, getString(R.string.lite))
        for (i in 1..<settings!!.getMaxTextSize() - 28) {
            labels!![i] = (i + 29).toString()
            labelValues!![i] = (i + 29).toString()
            textSizeMap!!.put(i + 29, labels!![i])
        }
        binding!!.setTextContentSizeFormatter(textSizeMap)
        binding!!.nameInput.setOnClickListener(this)

        // Load display alert stuff on map
        alertNames =
            resources.getStringArray(R.array.displayTimeOptions)
        displayTimes =
            resources.getIntArray(R.array.displayTimeValues)
        // Assumes both resource arrays have the same length; a shorter label array throws inside
        // this loop.
        for (i in displayTimes!!.indices) displayTimeMap!!.put(
            displayTimes!![i],
            alertNames!![i]
        )
        binding!!.setDisplayTimeFormatter(displayTimeMap)
        binding!!.textContentInput.setOnClickListener(this)
        binding!!.repeatInput.setOnClickListener(this)
        repeatOptions =
            resources.getStringArray(R.array.repeatTimeOptions)
        binding!!.setRepeatLabels(repeatOptions!!)
        binding!!.textBigContentInput.setOnClickListener(this)
        groupDisplayOptions =
            resources.getStringArray(R.array.groupDisplayOptions)
        groupDisplayValues =
            resources.getStringArray(R.array.groupDisplayValues)
        binding!!.setGroupDisplayLabels(groupDisplayOptions!!)
        binding!!.titleInput.setOnClickListener(this)
        groupOrderOptions =
            resources.getStringArray(R.array.groupOrderOptions)
        groupOrderValues =
            resources.getStringArray(R.array.groupOrderValues)
        binding!!.setGroupOrderLabels(groupOrderOptions!!)
        binding!!.setToggleState(ServiceLocator.getInstance().getSettingsViewModel())
    }

    /**
     * Dispatches on the clicked view's id; the picker branches pass a request code that
     * onActivityResult matches to apply the result.
     */
    override fun onClick(view: View) {
        val id = view.id
        // Redraws the form from the group currently held by the loader.
        if (id == R.id.AuthorView) refreshValues(true)
        else if (id == R.id.cropRotationTextView) {
            // Fix boxes
            if (binding!!.textAppNameBox.isChecked()
            ) binding!!.textNameBox.isChecked = false
        } else if (id == R.id.endQueryTime) {
            // Fix boxes
            if (binding!!.textNameBox.isChecked()
            ) binding!!.textAppNameBox.isChecked = false
        } else if (id == R.id.imageSizeText) {
            // Fix boxes
            if (binding!!.textContentBox.isChecked()
            ) binding!!.textBigContentBox.isChecked = false

            // The group input is enabled only while monitoring is on and at least one of the two
            // content boxes is checked.
            binding!!.groupInput.setEnabled(
                binding!!.monitoringSwitch.isChecked()
                        && (binding!!.textContentBox.isChecked()
                        || binding!!.textBigContentBox.isChecked())
            )
        } else if (id == R.id.imageSizeRadioGroup) {
            // Fix boxes
            if (binding!!.textBigContentBox.isChecked()
            ) binding!!.textContentBox.isChecked = false

            binding!!.groupInput.setEnabled(
                binding!!.monitoringSwitch.isChecked()
                        && (binding!!.textContentBox.isChecked()
                        || binding!!.textBigContentBox.isChecked())
            )
        } else if (id == R.id.radioButtonLayout) {
            // Opens a picker only when no bottom editor dialog is already showing, so taps cannot
            // stack dialogs. Code 2 returns a text size.
            if (BottomEditorDialog.isNotShowing(
                    parentFragmentManager
                )
            ) {
                // Show dialog
                val group =
                    viewModel!!.groupLiveData.value as NotificationGroupEntity?
                val valuePickerFragment =
                    ValuePickerFragment.newInstance(
                        this,
                        2,
                        getString(R.string.lsort),
                        null,
                        labels,
                        labelValues,
                        group!!.getTextContentSize().toString()
                    )

                valuePickerFragment.showDialog(parentFragmentManager)
            }
        } else if (id == R.id.refreshView) {
            if (BottomEditorDialog.isNotShowing(
                    parentFragmentManager
                )
            ) {
                // Show dialog
                val group =
                    viewModel!!.groupLiveData.value as NotificationGroupEntity?
                // Convert int array
                val values = arrayOfNulls<String>(displayTimes!!.size)
                // Picker values are the display times as strings, for example 10 becomes "10",
                // which code 3 parses back to a Long.
                for (i in values.indices) values[i] = displayTimes!![i].toString()
                val valuePickerFragment =
                    ValuePickerFragment.newInstance(
                        this,
                        3,
                        getString(R.string.str_fncEntry),
                        null,
                        alertNames,
                        values,
                        group!!.getDisplayTime().toString()
                    )

                valuePickerFragment.showDialog(parentFragmentManager)
            }
        } else if (id == R.id.AVCTouchInjectionFailView) {
            if (BottomEditorDialog.isNotShowing(
                    parentFragmentManager
                )
            ) {
                // Show dialog
                val group =
                    viewModel!!.groupLiveData.value as NotificationGroupEntity?
                val values = arrayOfNulls<String>(repeatOptions!!.size)
                // Values are the option indices "0" to size minus one, so code 6 gets back an
                // index into repeatOptions.
                for (i in values.indices) values[i] = i.toString()
                val valuePickerFragment =
                    ValuePickerFragment.newInstance(
                        this,
                        6,
                        getString(R.string.strsaf),
                        null,
                        repeatOptions,
                        values,
                        group!!.getRepeat().toString()
                    )

                valuePickerFragment.showDialog(parentFragmentManager)
            }
        } else if (id == R.id.authenticatorError) {
            if (BottomEditorDialog.isNotShowing(
                    parentFragmentManager
                )
            ) {
                // Show dialog
                val group =
                    viewModel!!.groupLiveData.value as NotificationGroupEntity?
                val labels = arrayOfNulls<String>(6)
                // Six choices: index 0 shows the fxRepair label with value "0", and 1 to 5 are
                // shown and returned as themselves. Code 4 sets the vibration count.
                val values = arrayOfNulls<String>(6)
                labels[0] = getString(R.string.fxRepair)
                values[0] = "0"

                for (i in 1..5) {
                    labels[i] = i.toString()
                    values[i] = i.toString()
                }

                val valuePickerFragment =
                    ValuePickerFragment.newInstance(
                        this,
                        4,
                        binding!!.customLayout.getHint().toString(),
                        null,
                        labels,
                        values,
                        group!!.getVibrationTimes().toString()
                    )

                // drawable resource
                valuePickerFragment.setTitleImage(2131231488)
                valuePickerFragment.showDialog(parentFragmentManager)
            }
        } else if (id == R.id.authenticatorVersion) {
            // Values are groupDisplayValues strings, which code 8 turns back into a FetchMode by
            // name.
            if (BottomEditorDialog.isNotShowing(
                    parentFragmentManager
                )
            ) {
                // Show dialog
                val group =
                    viewModel!!.groupLiveData.value as NotificationGroupEntity?
                val valuePickerFragment =
                    ValuePickerFragment.newInstance(
                        this,
                        8,
                        getString(R.string.SerNumBlock),
                        null,
                        groupDisplayOptions,
                        groupDisplayValues,
                        group!!.getGroupDisplay()
                    )

                valuePickerFragment.showDialog(parentFragmentManager)
            }
        } else if (id == R.id.listView) {
            // Values are groupOrderValues strings, which code 9 turns back into a SortOrder by
            // name.
            if (BottomEditorDialog.isNotShowing(
                    parentFragmentManager
                )
            ) {
                // Show dialog
                val group =
                    viewModel!!.groupLiveData.value as NotificationGroupEntity?
                val valuePickerFragment =
                    ValuePickerFragment.newInstance(
                        this,
                        9,
                        getString(R.string.lock),
                        null,
                        groupOrderOptions,
                        groupOrderValues,
                        group!!.getGroupOrder()
                    )

                valuePickerFragment.showDialog(parentFragmentManager)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_CANCELED is applied. Each branch reads the chosen value
        // from the same string extra; a missing extra or a value that does not parse throws.
        if (resultCode != Activity.RESULT_CANCELED) {
            val group =
                viewModel!!.groupLiveData.value as NotificationGroupEntity?
            when (requestCode) {
                3 -> {
                    group!!.setDisplayTime(
                        data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")!!.toLong()
                    )
                    // Shows the label stored in displayTimeMap for the new display time.
                    binding!!.nameInput.setText(
                        displayTimeMap!!.get(group.getDisplayTime()) as CharSequence?
                    )
                }

                // The chosen repeat is kept only when adConfig allows it; otherwise repeat resets
                // to 0 and a message is attempted.
                6 -> if (adConfig!!.isBatteryWarnEnabled) {
                    group!!.setRepeat(
                        data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")!!.toInt()
                    )
                    // The result is an index string, so "2" shows repeatOptions[2].
                    binding!!.repeatInput.setText(repeatOptions!![group.getRepeat()])
                } else {
                    group!!.setRepeat(0)
                    // Looks up a string resource by name and shows it on this fragment's view; any
                    // exception is swallowed, leaving only the reset to 0.
                    try {
                        val resId = resources.getIdentifier(
                            StringCodec.decode(
                                "",
                                byteArrayOf()
                            ), "string", requireContext().packageName
                        )
                        val snackbar =
                            com.bumptech.glide.PRn.D(
                                view,
                                resId,
                                0
                            )
                        snackbar.switch_()
                    } catch (e: Exception) {
                        // failures to show the message are ignored
                    }
                }

                9 -> {
                    // valueOf throws IllegalArgumentException for a name that is not a SortOrder
                    // constant.
                    val order = SortOrder.valueOf(
                        data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")!!
                    )
                    group!!.setGroupOrder(order.name)

                    binding!!.titleInput.setText(groupOrderOptions!![order.ordinal])
                }

                // The same gate as code 6: without it the vibration count resets to 0 and a
                // message is attempted.
                4 -> if (adConfig!!.isBatteryWarnEnabled) {
                    val value =
                        data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                    val valueInt = value!!.toInt()
                    group!!.setVibrationTimes(valueInt.toLong())
                    // Zero or below shows the fxRepair label, matching index 0 in the picker; "3"
                    // is shown as 3.
                    if (valueInt <= 0) binding!!.textContentInput.setText(getString(R.string.fxRepair)) else binding!!.textContentInput.setText(
                        value
                    )
                } else {
                    group!!.setVibrationTimes(0)
                    try {
                        val resId = resources.getIdentifier(
                            StringDecoder.decodeString(
                                7,
                                byteArrayOf()
                            ),
                            "string",
                            requireContext().packageName
                        )
                        val snackbar =
                            com.bumptech.glide.PRn.D(
                                view,
                                resId,
                                0
                            )
                        snackbar.switch_()
                    } catch (e: Exception) {
                        // failures to show the message are ignored
                    }
                }

                2 -> {
                    val textSize =
                        data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                    group!!.setTextContentSize(textSize!!.toLong())
                    // Looks up the label for the new size, so "0" shows the default entry and "35"
                    // shows 35.
                    binding!!.groupInput.setText(textSizeMap!!.get(group.getTextContentSize()) as CharSequence?)
                }

                8 -> {
                    // valueOf throws IllegalArgumentException for a name that is not a FetchMode
                    // constant.
                    val display = FetchMode.valueOf(
                        data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")!!
                    )
                    group!!.setGroupDisplay(display.name)

                    // The enum ordinal picks the label, relying on groupDisplayOptions following
                    // FetchMode's order.
                    binding!!.textBigContentInput.setText(groupDisplayOptions!![display.ordinal])
                }
            }
        }
    }
}
