/*
 * Inflates a fixed error-state layout into this ConstraintLayout and styles its icon, title, two
 * messages, outlined button and text button from styled attributes when it is constructed. The
 * child views are looked up in that inflated layout and are only ever read through .value after
 * the inflate call in init. After construction, callers can change the texts, visibility flags,
 * icon, tint and click listeners through the public properties and setters.
 */
package com.zalrolin.android.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.zalrolin.android.R
import com.zalrolin.android.StyleableAttributeIds
import com.zalrolin.android.utilities.lazyFindView
import com.zalrolin.android.utilities.resolveAttributeData

class ErrorView(
	context: Context,
	attrSet: AttributeSet?,
	defStyleAttr: Int
) : ConstraintLayout(context, attrSet, defStyleAttr) {

	private val iconView = lazyFindView<ImageView>(R.id.error_view_icon)
	private val titleView = lazyFindView<TextView>(R.id.error_view_title)
	private val mainMessageView = lazyFindView<TextView>(R.id.error_view_message_main)
	private val secondaryMessageView = lazyFindView<TextView>(R.id.error_view_message_secondary)
	private val buttonView = lazyFindView<MaterialButton>(R.id.error_view_button)
	private val textButtonView = lazyFindView<TextView>(R.id.error_view_text_button)

	init {
		inflate(context, R.layout.error_state_layout, this)

		/**
		 * Wire up styled attributes
		 */
		context.obtainStyledAttributes(
			attrSet,
			StyleableAttributeIds.ErrorView,
			defStyleAttr,
			R.style.Widget_ZalroLin_ErrorView_Light
		).apply {
			// Shared by the title and both messages; when index 12 is unset, a color resolved from
			// the current theme is used instead.
			val textColor = getColor(
				12,
				context.resolveAttributeData(2130968897)
			)

			// The button's text and its stroke share this color, which defaults to the general
			// text color so that an unstyled button matches the messages.
			val buttonTextColor = getColor(
				0,
				textColor
			)

			val textButtonColor = getColor(
				10,
				context.resolveAttributeData(R.attr.colorOnSurface)
			)

			// Passed to setIcon below, which applies it only after the drawable has been set; a
			// missing drawable leaves nothing to tint.
			val iconTint = getColor(
				4,
				context.resolveAttributeData(R.attr.colorOnSurface)
			)

			/**
			 * Icon attributes
			 */
			setIcon(
				getDrawable(3),
				iconTint
			)

			/**
			 * Title attributes
			 */
			titleView.value.text = getString(2)
			titleView.value.setTextColor(textColor)

			/**
			 * Message attributes
			 */
			mainMessageView.value.text = getString(5)
			mainMessageView.value.setTextColor(textColor)

			// Each of the three visibility flags defaults to false, so the secondary message,
			// button and text button are GONE and take no layout space unless the style turns them
			// on.
			secondaryMessageView.value.visibility = getBoolean(
				8,
				false
			).run { if (this) View.VISIBLE else View.GONE }
			secondaryMessageView.value.text = getString(6)
			secondaryMessageView.value.setTextColor(textColor)

			/**
			 * Button Attributes
			 */
			buttonView.value.visibility = getBoolean(
				7,
				false
			).run { if (this) View.VISIBLE else View.GONE }
			buttonView.value.text = getString(1)
			buttonView.value.strokeColor = ColorStateList.valueOf(buttonTextColor)
			buttonView.value.setTextColor(buttonTextColor)

			/**
			 * Text Button Attributes
			 */
			textButtonView.value.visibility = getBoolean(
				9,
				false
			).run { if (this) View.VISIBLE else View.GONE }
			textButtonView.value.text = getString(11)
			textButtonView.value.setTextColor(textButtonColor)

			// All values have already been copied into views or locals, so the typed array can be
			// released here.
			recycle()
		}
	}

	// Uses the default style attribute
	constructor(context: Context, attrSet: AttributeSet) : this(context, attrSet, 2130968579)

	/**
	 * Wraps the Kotlin lambda in an OnClickListener; passing null clears any listener already set.
	 */
	fun setButtonClickListener(listener: ((View) -> Unit)?) {
		buttonView.value.setOnClickListener(
			listener?.let { function -> View.OnClickListener { view -> function(view) } }
		)
	}

	fun setTextButtonClickListener(listener: ((View)->Unit)?) {
		textButtonView.value.setOnClickListener(
			listener?.let { function -> View.OnClickListener { view -> function(view) } }
		)
	}

	/**
	 * For a LayerDrawable only layer 0 is tinted, so the other layers keep their own colors; a
	 * plain drawable is tinted whole, and an empty ImageView is left unchanged.
	 */
	fun setIconTint(color: Int) {
		// if icon is drawable layer, apply tint to first layer (background)
		if(iconView.value.drawable is LayerDrawable) {
			(iconView.value.drawable as LayerDrawable).getDrawable(0).setTint(color)
		} else {
			iconView.value.drawable?.setTint(color)
		}
	}

	/**
	 * The drawable is set before tinting because setIconTint acts on whatever drawable is current;
	 * a null tint keeps the drawable's own colors.
	 */
	fun setIcon(drawable: Drawable?, tintColor: Int?) {
		iconView.value.setImageDrawable(drawable)

		tintColor?.let {
			setIconTint(it)
		}
	}

	var title: String
		get() = titleView.value.text.toString()
		set(value) { titleView.value.text = value }

	var mainMessage: String
		get() = mainMessageView.value.text.toString()
		set(value) { mainMessageView.value.text = value }

	var secondaryMessage: String
		get() = secondaryMessageView.value.text.toString()
		set(value) { secondaryMessageView.value.text = value }

	/**
	 * The getter is true only for VISIBLE, so a view made INVISIBLE elsewhere reads as false,
	 * while the setter only ever chooses between VISIBLE and GONE.
	 */
	var secondaryMessageIsVisible: Boolean
		get() = secondaryMessageView.value.visibility == View.VISIBLE
		set(value) { secondaryMessageView.value.visibility = value.run { if(this) View.VISIBLE else View.GONE } }

	var buttonText: String
		get() = buttonView.value.text.toString()
		set(value) { buttonView.value.text = value }

	var buttonIsVisible: Boolean
		get() = buttonView.value.visibility == View.VISIBLE
		set(value) { buttonView.value.visibility = value.run { if(this) View.VISIBLE else View.GONE } }

	var textButtonIsVisible: Boolean
		get() = textButtonView.value.visibility == View.VISIBLE
		set(value) { textButtonView.value.visibility = value.run { if(this) View.VISIBLE else View.GONE } }
}
