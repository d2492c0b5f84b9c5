/*
 * A tutorial slide whose text info lists are grouped under integer keys.
 */
package ui.tutorial.state

import com.zalrolin.android.data.enums.InfoListFormat

data class TextInfoTutorialSlideData(
    override val title: Int,
    val infoData: HashMap<Int, List<InfoListFormat>>
) : TutorialSlide
