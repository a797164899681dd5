/*
 * Shows the group's corrections in a RecyclerView driven by a MultiTypeAdapter, with a switch
 * bound to the group's correction flag. The view model comes from the parent fragment. refreshList
 * either rebuilds the adapter's sorted items from correctionsLiveData plus one blank trailing
 * correction, or only redraws the current rows. onDestroy releases the adapter's state and removes
 * the listeners and references held by each attached row's EditViewHolder.
 */
package app.filter.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.Nul_2
import app.ads.AdFragment
import app.alarm.ObserverCallback
import app.binding.NotificationSettingsBinding
import app.dialog.MultiTypeAdapter
import app.ui.SortedItemCallback
import androidx.recyclerview.widget.DividerItemDecoration as DividerDecoration
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.NotificationCorrection
import hu.selronia.tibowa.db.NotificationGroupEntity
import java.lang.ref.WeakReference
import java.text.Collator

class ItemListFragment : AdFragment(), View.OnClickListener {
    lateinit var viewModel: NotificationLoader
    lateinit var binding: NotificationSettingsBinding
    /**
     * Set in onViewCreated and set to null in onDestroy.
     */
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var adapter: MultiTypeAdapter? = null

    override val isInterstitialEnabled: Boolean
        get() = false
    override val isNativeAdEnabled: Boolean
        get() = false
    override val isBannerAdEnabled: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Parent-scoped, so this is the same NotificationLoader the parent fragment holds.
        val viewModelProvider: ViewModelProvider = ViewModelProvider(requireParentFragment())
        viewModel = viewModelProvider[NotificationLoader::class.java]
        binding = NotificationSettingsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        viewModel.groupLiveData.observe(viewLifecycleOwner, ObserverCallback(this, 6))
        // Same label styling as the filter screen: only the appended bracketed suffix gets the
        // text appearance span.
        var text: String = binding.secondCheckBox.text.toString() + " (" + getString(2132017854) + ")"
        val spannableString: SpannableString = SpannableString(text)
        val startIndex: Int = binding.secondCheckBox.text.toString().length
        val endIndex: Int = text.length
        val textAppearanceSpan: TextAppearanceSpan = TextAppearanceSpan(context, 2132083464)
        spannableString.setSpan(textAppearanceSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        binding.secondCheckBox.text = spannableString
        recyclerView = requireView().findViewById<RecyclerView>(R.id.items_recycler_view)
        // Prefetching plus a cache of 14 off-screen views keeps recently scrolled rows without
        // rebinding them.
        recyclerView!!.layoutManager = LinearLayoutManager(activity).apply {
            isItemPrefetchEnabled = true
        }
        recyclerView!!.setItemViewCacheSize(14)
        // The divider follows the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager.
        val dividerItemDecoration: DividerDecoration = DividerDecoration(
            recyclerView!!.context,
            (recyclerView!!.layoutManager as LinearLayoutManager).orientation
        )
        recyclerView!!.addItemDecoration(dividerItemDecoration)

        // The adapter gets a collator in data, selectedPosition -1 and a sorted collection of
        // NotificationCorrection whose callback receives the adapter and selector 2. It holds the
        // fragment only through a weak reference in owner, which refreshList reads back.
        adapter = MultiTypeAdapter(1)
        val collator: Collator = Collator.getInstance()
        adapter!!.data = collator
        adapter!!.selectedPosition = -1
        adapter!!.items = Nul_2(NotificationCorrection::class.java, SortedItemCallback(adapter!!, 2))
        adapter!!.owner = WeakReference<AdFragment>(this)
        recyclerView!!.adapter = adapter
        binding.switchView.setOnClickListener(this)
    }

    /**
     * Copies the monitoring and correction flags to the binding. With force, the items are
     * rebuilt; without it, only notifyDataSetChanged redraws them. Needs a loaded group.
     */
    fun refreshList(force: Boolean) {
        val group: NotificationGroupEntity = viewModel.groupLiveData.value!!
        binding.setMonitoring(group.isMonitoring)
        binding.setSwitchChecked(group.isCorrection)
        if (force) {
            // Reload the corrections and append an empty entry at the end
            val items = adapter!!.items as Nul_2
            // Batched, so the clear and adds below are reported together at endBatchedUpdates.
            items.beginBatchedUpdates()
            items.clear()
            // The weak reference points at this fragment while the adapter exists; the get()
            // result is forced non-null.
            val owner: ItemListFragment = adapter!!.owner!!.get() as ItemListFragment
            if (owner.viewModel.correctionsLiveData.value != null
                && !(owner.viewModel.correctionsLiveData.value as List<*>).isEmpty()
            ) {
                items.addAll(owner.viewModel.correctionsLiveData.value as Collection<NotificationCorrection>)
            }
            // One blank correction, with -1L as its third argument and the group's id, is always
            // added after the loaded corrections. The list therefore holds at least one item even
            // when no corrections exist.
            items.add(
                NotificationCorrection(
                    "", "", -1L,
                    (owner.viewModel.groupLiveData.value as NotificationGroupEntity).id
                )
            )
            items.endBatchedUpdates()
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The switch only redraws the rows and does not rebuild them.
            R.id.switch_view -> {
                refreshList(false)
            }
        }
    }

    /**
     * Clears the adapter's owner, items and data, then detaches each attached row's listeners and
     * field and button references. Every attached child is cast to EditViewHolder, so any other
     * holder type would throw here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (adapter != null) {
            adapter!!.owner = null
            (adapter!!.items as Nul_2).clear()
            adapter!!.items = null
            adapter!!.data = null
            adapter = null
        }
        if (recyclerView != null) {
            for (count: Int in 0 until recyclerView!!.childCount) {
                (recyclerView!!.getChildViewHolder(recyclerView!!.getChildAt(count)) as EditViewHolder).itemView
                    .setOnClickListener(null)
                (recyclerView!!.getChildViewHolder(recyclerView!!.getChildAt(count)) as EditViewHolder).titleField
                    .onFocusChangeListener = null
                (recyclerView!!.getChildViewHolder(recyclerView!!.getChildAt(count)) as EditViewHolder).titleField
                    .setOnEditorActionListener(null)
                (recyclerView!!.getChildViewHolder(recyclerView!!.getChildAt(count)) as EditViewHolder).titleField =
                    null
                (recyclerView!!.getChildViewHolder(recyclerView!!.getChildAt(count)) as EditViewHolder).editButton
                    .setOnClickListener(null)
                (recyclerView!!.getChildViewHolder(recyclerView!!.getChildAt(count)) as EditViewHolder).editButton =
                    null
                (recyclerView!!.getChildViewHolder(recyclerView!!.getChildAt(count)) as EditViewHolder).deleteButton
                    .setOnClickListener(null)
                (recyclerView!!.getChildViewHolder(recyclerView!!.getChildAt(count)) as EditViewHolder).deleteButton =
                    null
            }
            recyclerView = null
        }
    }
}
