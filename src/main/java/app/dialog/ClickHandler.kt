/*
 * One click listener with two modes picked by the constructor: option 0 sets a
 * NumberPickerDialog's picker value, and option 1 navigates to R.id.random_color with a Bundle of
 * arguments.
 */
package app.dialog

import android.support.v4.media.session.PRN_2
import android.os.Bundle
import android.view.View
import hu.selronia.tibowa.R

class ClickHandler : View.OnClickListener {

    val option: Int

    val anyObject: Any

    val aValue: Int

    constructor(random: NumberPickerDialog, aValue: Int) {
        option = 0
        anyObject = random
        this.aValue = aValue
    }

    constructor(aPayload: Bundle) {
        option = 1
        anyObject = aPayload
        aValue = R.id.random_color
    }

    override fun onClick(v: View) {
        // A non-negative aValue centres the picker by integer division, so min 0 and max 9 gives
        // 4. A negative aValue sets the picker to its absolute value, so -5 gives 5.
        if (option == 0) {
            val random = anyObject as NumberPickerDialog
            if (aValue >= 0) {
                val min = random.picker.minValue
                random.picker.value = (min + random.picker.maxValue) / 2
            } else {
                random.picker.value = aValue * -1
            }
        } else {
            // Calls navigate on what PRN_2.package_ returns for the clicked view, passing the
            // fixed destination id and the stored bundle.
            PRN_2.package_(v)
                .navigate(aValue, anyObject as Bundle, null, null)
        }
    }
}
