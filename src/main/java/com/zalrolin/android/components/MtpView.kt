/*
 * A text view that shows a race's formatted time label, taking its colour and text from
 * MTPFormatter. Both setMtp overloads pass that pair to applyColorAndText, which colours the text
 * and a 3-pixel outline on the background.
 */
package com.zalrolin.android.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import com.zalrolin.android.R
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.features.common.MTPFormatter

class MtpView : AppCompatTextView {
    constructor(context: Context, attrSet: AttributeSet) : this(context, attrSet, R.attr.mtpStyle)

    @JvmOverloads
    constructor(context: Context, attrSet: AttributeSet?, @AttrRes style: Int) : super(context, attrSet, style) {

    }

    private fun applyColorAndText(color:Int, text:String){
        setTextColor(color)

        // Requires the view's background to be a GradientDrawable, normally supplied by its style;
        // the stroke is changed on that drawable in place.
        val drawable = background as GradientDrawable
        drawable.setStroke(3, color)

        setText(text)
    }

    fun setMtp(race: Race) {
        // The pair's first value is used as the colour and the second as the label.
        val pair = MTPFormatter.generateFormattedPair(context, race)
        applyColorAndText(pair.first, pair.second)
    }

    fun setMtp(raceConditions: RaceConditions){
        val pair = MTPFormatter.generateFormattedPair(context, raceConditions)
        applyColorAndText(pair.first, pair.second)
    }

    companion object {
    }
}
