package app.keys

import adapters.TextAdapters
import android.app.Activity
import android.content.ClipDescription
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import androidx.appcompat.widget.COm4_2
import androidx.appcompat.widget.LpT8_2
import androidx.databinding.pRN
import bindings.ChoiceToggleBindingImpl
import bindings.ContentBindingImpl
import bindings.DetailsBindingImpl
import bindings.ExpandBindingImpl
import bindings.FilterToggleBindingImpl
import bindings.FooterBindingImpl
import bindings.HeaderBindingImpl
import bindings.LabelInputBindingImpl
import bindings.ModeToggleBindingImpl
import bindings.NameInputBindingImpl
import bindings.PresetToggleBindingImpl
import bindings.SliderBindingImpl
import bindings.StatusBindingImpl
import bindings.SwitchBindingImpl
import bindings.TextInputBinding
import bindings.WatchFaceNameBindingImpl
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import compat.LegacyContentInfo
import content.PlatformContentInfo
import hu.selronia.tibowa.db.NamedItem
import inject.ModelFactory
import java.io.IOException
import java.util.Collections
import java.util.HashSet
import menu.CascadingPopup
import menu.HoverRunnable
import menu.MenuEntry
import menu.MenuModel
import menu.ShowingMenu
import sources.ValueSource
import timing.TimeSource
import transport.DeliveryService
import transport.EventBuffer
import transport.SchedulingService
import transport.ServiceConfig
import transport.TaskRunner
import wiring.PairFactory

/**
 * The kind chosen at construction decides what target must hold. Every method casts target to the
 * type its kind expects, and a mismatch throws ClassCastException.
 */
open class ClickCallback private constructor(@JvmField val kind: Int, @JvmField var target: Any?) :
    Continuation<Any?, Any?>, LpT8_2, pRN, ModelFactory {

    constructor(kind: Int) : this(kind, null)

    /**
     * Creates a new instance for this kind.
     */
    override fun createModel(): Any? =
        when (kind) {
            // Kind 0x1B (27) expects a PairFactory. Every other kind expects a COm4_2 holder.
            0x1B -> {
                val factory = target as PairFactory
                SchedulingService(factory.first as ServiceConfig, factory.second as TimeSource)
            }
            else -> {
                val holder = target as COm4_2
                DeliveryService(
                    holder.catch_ as ValueSource,
                    holder.class_ as ValueSource,
                    holder.const_ as ValueSource,
                    holder.final_ as ValueSource,
                    holder.native_ as EventBuffer,
                    holder.public_ as TaskRunner,
                    holder.return_ as TimeSource
                )
            }
        }

    /**
     * Most kinds read the bound widget's current value and push it into the view model. A null
     * viewModel or a null field drops the value without error.
     */
    override fun class_() {
        when (kind) {
            9 -> {
                // The text is read, but the result is not used.
                TextAdapters.readText((target as TextInputBinding).editText)
            }
            10 -> {
                val binding = target as ModeToggleBindingImpl
                val checkedButtonId = binding.toggleGroup.checkedButtonId
                binding.viewModel?.selectedMode?.finally_(checkedButtonId)
            }
            11 -> {
                (target as FilterToggleBindingImpl).toggleGroup.checkedButtonId
            }
            12 -> {
                val binding = target as ChoiceToggleBindingImpl
                val checkedButtonId = binding.toggleGroup.checkedButtonId
                binding.viewModel?.selectedChoice?.finally_(checkedButtonId)
            }
            13 -> markStatusDirty()
            14 -> {
                val binding = target as PresetToggleBindingImpl
                val checkedButtonId = binding.toggleGroup.checkedButtonId
                binding.viewModel?.selectedPreset?.finally_(checkedButtonId)
            }
            15 -> {
                val binding = target as LabelInputBindingImpl
                val text = TextAdapters.readText(binding.editText)
                binding.viewModel?.text?.finally_(text)
            }
            16 -> {
                val binding = target as SliderBindingImpl
                val value = binding.slider.value
                binding.viewModel?.sliderValue?.finally_(value)
            }
            17 -> markDetailsDirty()
            18 -> {
                val binding = target as NameInputBindingImpl
                val text = TextAdapters.readText(binding.editText)
                (binding.viewModel?.record?.final_() as NamedItem?)?.setName(text)
            }
            20 -> {
                val binding = target as WatchFaceNameBindingImpl
                val text = TextAdapters.readText(binding.editText)
                binding.viewModel?.name?.finally_(text)
            }
            21 -> {
                val binding = target as SwitchBindingImpl
                val checked = binding.switchView.isChecked
                binding.viewModel?.checked?.finally_(checked)
            }
            22 -> markHeaderDirty()
            23 -> markFooterDirty()
            24 -> {
                val binding = target as ExpandBindingImpl
                val state = binding.toggleView.state
                binding.handler?.onToggle(state)
            }
            else -> {
                val binding = target as ContentBindingImpl
                // The flag is ORed in under the binding's lock, so other pending bits are kept.
                // extends_ is called only after the lock is released.
                synchronized(binding) {
                    binding.dirtyFlags = binding.dirtyFlags or 1L
                }
                binding.extends_()
            }
        }
    }

    /**
     * Same fields as the primary constructor, with the arguments in the opposite order.
     */
    constructor(target: Any?, kind: Int) : this(kind, target)

    /**
     * Returns a read-only view of the backing set.
     */
    val items: Set<Any?>
        get() =
            synchronized(target as HashSet<*>) {
                Collections.unmodifiableSet(target as HashSet<*>)
            }

    /**
     * Kind 0 with an empty set, which items exposes read-only.
     */
    constructor() : this(0, HashSet<Any>())

    /**
     * SDK 25 and above get PlatformContentInfo; older SDKs get LegacyContentInfo with an extra
     * argument of 6.
     */
    constructor(uri: Uri?, description: ClipDescription?, uri1: Uri?) : this(
        7, if (Build.VERSION.SDK_INT >= 25) PlatformContentInfo(
            uri,
            description,
            uri1
        ) else LegacyContentInfo(
            uri,
            description,
            uri1,
            6
        )
    )

    constructor(activity: Activity) : this(6, activity)

    /**
     * Posts the hover action for the menu shown after the hovered one, 200 ms from now.
     */
    override fun super_(menu: MenuModel?, item: MenuEntry?) {
        val popup = target as CascadingPopup
        // Passing null clears every pending hover action, so at most one stays queued.
        popup.hoverHandler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        var index = -1
        for (i in 0 until size) {
            if (menu === (showingMenus[i] as ShowingMenu).menu) {
                index = i
                break
            }
        }
        // If the menu is not among the showing menus, nothing is posted, and earlier actions stay
        // cleared.
        if (index == -1) {
            return
        }
        val nextIndex = index + 1
        // This is null when the hovered menu is the last one showing.
        val nextMenu = if (nextIndex < showingMenus.size) showingMenus[nextIndex] as ShowingMenu else null
        val runnable = HoverRunnable(this, nextMenu, item, menu)
        val uptime = SystemClock.uptimeMillis() + 200L
        // The menu is the token, so public_ can cancel only this menu's action. postAtTime uses
        // the uptime clock, which is why the time comes from uptimeMillis.
        popup.hoverHandler.postAtTime(runnable, menu, uptime)
    }

    /**
     * Only callbacks posted with this menu as token are removed.
     */
    override fun public_(menu: MenuModel?, item: MenuItem?) {
        (target as CascadingPopup).hoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun then(task: Task<Any?>): Any {
        // A null result is reported as SERVICE_NOT_AVAILABLE.
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Keys are checked in order: registration_id, then unregistered, then error.
        return result.getString("registration_id")
            ?: result.getString("unregistered")
            ?: run {
                val error = result.getString("error")
                // The error "RST" becomes INSTANCE_ID_RESET; any other error text is thrown as it
                // is.
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                // A response with none of these keys is logged with a stack trace, then treated as
                // unavailable.
                Log.w(
                    "FirebaseInstanceId",
                    "Unexpected response: $result",
                    Throwable()
                )
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
    }

    private fun markStatusDirty() {
        val binding = target as StatusBindingImpl
        synchronized(binding) {
            binding.dirtyFlags = binding.dirtyFlags or 2L
        }
        binding.extends_()
    }

    private fun markDetailsDirty() {
        val binding = target as DetailsBindingImpl
        synchronized(binding) {
            // Sets only bit 18 (0x40000) and leaves the other pending flags unchanged.
            binding.dirtyFlags = binding.dirtyFlags or 0x40000L
        }
        binding.extends_()
    }

    private fun markHeaderDirty() {
        val binding = target as HeaderBindingImpl
        synchronized(binding) {
            binding.dirtyFlags = binding.dirtyFlags or 1L
        }
        binding.extends_()
    }

    private fun markFooterDirty() {
        val binding = target as FooterBindingImpl
        synchronized(binding) {
            binding.dirtyFlags = binding.dirtyFlags or 1L
        }
        binding.extends_()
    }

    fun applyThemeAttributes() {
        val typedValue = TypedValue()
        val theme = (target as Activity).theme
        // Every resolveAttribute call overwrites typedValue. applyActivityTheme resolves its own
        // attribute again.
        theme.resolveAttribute(2130970040, typedValue, true)
        if (theme.resolveAttribute(2130970038, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId)
        }
        theme.resolveAttribute(2130969741, typedValue, true)
        applyActivityTheme(theme, typedValue)
    }

    fun applyActivityTheme(theme: Resources.Theme, typedValue: TypedValue) {
        if (theme.resolveAttribute(2130969621, typedValue, true)) {
            val resourceId = typedValue.resourceId
            // A resourceId of 0 names no resource, so the current theme is kept.
            if (resourceId != 0) {
                (target as Activity).setTheme(resourceId)
            }
        }
    }

    companion object {
        /**
         * Volatile, so a write from one thread is visible to readers on other threads.
         */
        @JvmField
        @Volatile
        var instance: ClickCallback? = null
    }
}
