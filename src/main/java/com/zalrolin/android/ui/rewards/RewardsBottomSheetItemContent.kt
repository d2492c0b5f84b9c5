/*
 * Maps an index to its item's content type; bad indexes throw.
 */
package com.zalrolin.android.ui.rewards

class `RewardsBottomSheetItemContent`(
	private val contentType: (Any?) -> Any?,
	private val items: `List`<*>,
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
