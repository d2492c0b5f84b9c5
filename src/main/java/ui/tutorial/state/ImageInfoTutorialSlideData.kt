/*
 * A tutorial slide made of a title id and info sections that carry images.
 */
package ui.tutorial.state

import com.zalrolin.android.ui.common.state.InfoDataWithImage

data class ImageInfoTutorialSlideData(
    override val title: Int,
    val sections: List<InfoDataWithImage>
) : TutorialSlide
