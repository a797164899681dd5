package app.keys

import app.adapters.BindingAdapters
import android.app.Activity
import android.content.ClipDescription
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import androidx.appcompat.widget.COm4_2
import androidx.appcompat.view.menu.CascadingMenuPopupAccess
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.databinding.AUX_2
import androidx.databinding.InverseBindingListener
import app.binding.AlertSettingsBinding
import app.binding.CallAlertsBinding
import app.binding.EditNameBinding
import app.binding.FormCardBinding
import app.binding.MainBinding
import app.binding.MainLayoutBinding
import app.binding.SettingsBinding
import app.binding.SliderFormBinding2
import app.binding.SwitchSettingsBinding
import app.binding.ToggleButtonsBinding
import hu.selronia.tibowa.db.NotificationGroupEntity
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import inject.ModelFactory
import java.io.IOException
import java.util.Collections
import java.util.HashSet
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
    Continuation<Any?, Any?>, MenuItemHoverListener, InverseBindingListener, ModelFactory {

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
    override fun onChange() {
        when (kind) {
            9 -> {
                // The text is read, but the result is not used.
                BindingAdapters.getTextString((target as MainLayoutBinding).input)
            }
            10 -> {
                val binding = target as SettingsBinding
                val checkedButtonId = binding.toggleGroup.checkedButtonId
                binding.viewModel?.titleRes?.setValue(checkedButtonId)
            }
            11 -> {
                (target as AlertSettingsBinding).dialText.checkedButtonId
            }
            12 -> {
                val binding = target as ToggleButtonsBinding
                val checkedButtonId = binding.toggle.checkedButtonId
                binding.presenter?.labelResLiveData?.setValue(checkedButtonId)
            }
            13 -> markStatusDirty()
            14 -> {
                val binding = target as CallAlertsBinding
                val checkedButtonId = binding.toggleGroup.checkedButtonId
                binding.model?.labelRes?.setValue(checkedButtonId)
            }
            15 -> {
                val binding = target as FormCardBinding
                val text = BindingAdapters.getTextString(binding.inputText)
                binding.viewModel?.deviceId?.setValue(text)
            }
            16 -> {
                val binding = target as SwitchSettingsBinding
                val value = binding.slider.value
                binding.viewModel?.syncInterval?.setValue(value)
            }
            17 -> markDetailsDirty()
            18 -> {
                // The notification editor's name field: its text names the group.
                val binding = target as EditNameBinding
                val text = BindingAdapters.getTextString(binding.searchField)
                (binding.viewModel?.groupLiveData?.value as NotificationGroupEntity?)?.setName(text)
            }
            20 -> {
                val binding = target as MainBinding
                val text = BindingAdapters.getTextString(binding.valueInput)
                binding.viewModel?.errorMessage?.setValue(text)
            }
            21 -> {
                // No binding of this kind stands and no caller makes one: the nearest real type is the app's
                // ViewDataBinding, whose invalidateAll marks every flag (this one included) and rebinds.
                (target as AUX_2).return_()
            }
            22 -> markHeaderDirty()
            23 -> markFooterDirty()
            24 -> {
                // No binding of this kind stands and no caller makes one: the nearest real type is the app's
                // ViewDataBinding, whose invalidateAll marks every flag (this one included) and rebinds.
                (target as AUX_2).return_()
            }
            else -> {
                // No binding of this kind stands and no caller makes one: the nearest real type is the app's
                // ViewDataBinding, whose invalidateAll marks every flag (this one included) and rebinds.
                (target as AUX_2).return_()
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
     * The library's InputContentInfoCompat picks the platform form on SDK 25 and above.
     */
    constructor(uri: Uri?, description: ClipDescription?, uri1: Uri?) : this(
        7, InputContentInfoCompat(uri!!, description!!, uri1)
    )

    constructor(activity: Activity) : this(6, activity)

    /**
     * Posts the hover action for the menu shown after the hovered one, 200 ms from now.
     */
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        val popup = target
        // Passing null clears every pending hover action, so at most one stays queued.
        CascadingMenuPopupAccess.hoverHandler(popup).removeCallbacksAndMessages(null)
        val showingMenus = CascadingMenuPopupAccess.showingMenus(popup)
        val size = showingMenus.size
        var index = -1
        for (i in 0 until size) {
            if (menu === CascadingMenuPopupAccess.menu(showingMenus[i])) {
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
        val nextMenu = if (nextIndex < showingMenus.size) showingMenus[nextIndex] else null
        val runnable = CascadingMenuPopupAccess.hoverAction(popup, nextMenu, item, menu)
        val uptime = SystemClock.uptimeMillis() + 200L
        // The menu is the token, so onItemHoverExit can cancel only this menu's action. postAtTime uses
        // the uptime clock, which is why the time comes from uptimeMillis.
        CascadingMenuPopupAccess.hoverHandler(popup).postAtTime(runnable, menu, uptime)
    }

    /**
     * Only callbacks posted with this menu as token are removed.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        CascadingMenuPopupAccess.hoverHandler(target).removeCallbacksAndMessages(menu)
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
        val binding = target as SliderFormBinding2
        synchronized(binding) {
            binding.dirtyFlags = binding.dirtyFlags or 2L
        }
        binding.extends_()
    }

    private fun markDetailsDirty() {
        // No binding of this kind stands and no caller makes one: the nearest real type is the app's
        // ViewDataBinding, whose invalidateAll marks every flag (this one included) and rebinds.
        (target as AUX_2).return_()
    }

    private fun markHeaderDirty() {
        // No binding of this kind stands and no caller makes one: the nearest real type is the app's
        // ViewDataBinding, whose invalidateAll marks every flag (this one included) and rebinds.
        (target as AUX_2).return_()
    }

    private fun markFooterDirty() {
        // No binding of this kind stands and no caller makes one: the nearest real type is the app's
        // ViewDataBinding, whose invalidateAll marks every flag (this one included) and rebinds.
        (target as AUX_2).return_()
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
