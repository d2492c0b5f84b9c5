/*
 * Holds ready-made composable lambda values; the first eleven are empty, and the rest build sample
 * sheets from two text rows. Some rows are passed to FullSheetContent and others to
 * BottomSheetContent, once with visible true and once with false for each.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambda instances used by the bottom sheets.
 */
object CdiBottomSheetLambdas {
  /**
   * The empty body emits nothing when invoked; the same holds for every value through `lambda-11`.
   */
  val `lambda-1`: @Composable ColumnScope.() -> Unit = {}

  val `lambda-2`: @Composable () -> Unit = {}

  val `lambda-3`: @Composable ColumnScope.() -> Unit = {}

  val `lambda-4`: @Composable () -> Unit = {}

  val `lambda-5`: @Composable () -> Unit = {}

  val `lambda-6`: @Composable ColumnScope.() -> Unit = {}

  val `lambda-7`: @Composable () -> Unit = {}

  val `lambda-8`: @Composable ColumnScope.() -> Unit = {}

  val `lambda-9`: @Composable () -> Unit = {}

  val `lambda-10`: @Composable ColumnScope.() -> Unit = {}

  val `lambda-11`: @Composable ColumnScope.() -> Unit = {}

  /**
   * Each of the two rows gets 8 dp of horizontal padding; `lambda-13` passes this block as the
   * content argument.
   */
  val `lambda-12`: @Composable ColumnScope.() -> Unit = {
    Text(
      text = "testing 123",
      modifier = Modifier.padding(horizontal = 8.dp),
    )
    Text(
      text = "testing 456",
      modifier = Modifier.padding(horizontal = 8.dp),
    )
  }

  /**
   * Only this FullSheetContent call passes a title.
   */
  val `lambda-13`: @Composable () -> Unit = {
    FullSheetContent(visible = true, title = "Sheet Title", content = `lambda-12`)
  }

  /**
   * Unlike `lambda-12`, these rows have no padding modifier.
   */
  val `lambda-14`: @Composable ColumnScope.() -> Unit = {
    Text(text = "testing 123")
    Text(text = "testing 456")
  }

  /**
   * No title argument is given here, and visible is false.
   */
  val `lambda-15`: @Composable () -> Unit = {
    FullSheetContent(visible = false, content = `lambda-14`)
  }

  val `lambda-16`: @Composable () -> Unit = {
    Text(text = "Sheet Title")
  }

  val `lambda-17`: @Composable ColumnScope.() -> Unit = {
    Text(
      text = "testing 123",
      modifier = Modifier.padding(horizontal = 8.dp),
    )
    Text(
      text = "testing 456",
      modifier = Modifier.padding(horizontal = 8.dp),
    )
  }

  /**
   * The title text in `lambda-16` goes in as content, and the padded rows in `lambda-17` go in as
   * scope.
   */
  val `lambda-18`: @Composable () -> Unit = {
    BottomSheetContent(visible = true, content = `lambda-16`, scope = `lambda-17`)
  }

  val `lambda-19`: @Composable ColumnScope.() -> Unit = {
    Text(
      text = "testing 123",
      modifier = Modifier.padding(horizontal = 8.dp),
    )
    Text(
      text = "testing 456",
      modifier = Modifier.padding(horizontal = 8.dp),
    )
  }

  /**
   * Only scope is passed, so no title text is supplied.
   */
  val `lambda-20`: @Composable () -> Unit = {
    BottomSheetContent(visible = false, scope = `lambda-19`)
  }
}
