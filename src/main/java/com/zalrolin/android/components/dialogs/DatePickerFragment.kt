/*
 * Shows a date picker dialog that starts on a date from the fragment arguments, may have a lower
 * bound, and has the current moment as its upper bound. It reports the picked date or a dismissal
 * through callbacks the caller sets. newInstance packs the dates into the arguments as epoch
 * milliseconds, and the lazy properties read them back the first time onCreateDialog needs them.
 * The callbacks live only in fields, so a fragment the system recreates has none until they are
 * set again.
 */
package com.zalrolin.android.components.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zalrolin.android.R
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.toDate
import java.util.Calendar
import java.util.Date

@Suppress("unused")
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    companion object {
        private val TAG = DatePickerFragment::class.java.simpleName

        private const val DEFAULT_SELECTION = "defaultSelection"
        private const val MIN_DATE = "minDate"

        /**
         * Dates are stored as millisecond longs so they fit in the Bundle, and a null minDate is
         * stored as a null value.
         */
        fun newInstance(defaultSelection: Date, minDate: Date?): DatePickerFragment =
            DatePickerFragment().apply {
                arguments = bundleOf(
                    DEFAULT_SELECTION to defaultSelection.time,
                    MIN_DATE to minDate?.time
                )
            }

        val tagName: String get() = TAG
    }

    /**
     * Lazy, so the arguments are read only after they are attached; with no arguments the picker
     * opens on the current moment.
     */
    private val defaultDate: Date by lazy { readDefaultSelection() }
    private val minDate: Date? by lazy { readMinDate() }
    private var dateSelectedCallback: ((Date) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    fun setOnDateSelectedListener(callback: ((Date) -> Unit)?) {
        dateSelectedCallback = callback
    }

    fun setOnDismissListener(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val maxDate = now()
        val defaultDateCalendar = Calendar.getInstance().apply {
            time = defaultDate
        }
        // Calendar.MONTH counts from zero, which is what DatePickerDialog expects, so March is
        // passed as 2.
        val year = defaultDateCalendar.get(Calendar.YEAR)
        val month = defaultDateCalendar.get(Calendar.MONTH)
        val day = defaultDateCalendar.get(Calendar.DAY_OF_MONTH)

        val dialog = DatePickerDialog(requireContext(), R.style.DatePickerTheme, this, year, month, day)

        // Only allow selection of past dates.
        minDate?.let {
            dialog.datePicker.minDate = it.time
        }
        // Any day after the current moment is blocked, whether or not a lower bound was given.
        dialog.datePicker.maxDate = maxDate.time
        return dialog
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Calendar.getInstance starts at the current time and set changes only the year, month and
        // day, so a date picked at 14:05 carries 14:05 as its time of day.
        Calendar.getInstance().run {
            set(year, month, dayOfMonth)
            dateSelectedCallback?.invoke(time)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The dialog teardown in super runs before the caller's callback is invoked.
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    private fun readDefaultSelection(): Date = arguments?.let {
        it.getLong(DEFAULT_SELECTION).toDate()
    } ?: now()

    private fun readMinDate(): Date? = arguments?.let {
        it.getLong(MIN_DATE).toDate()
    }
}
