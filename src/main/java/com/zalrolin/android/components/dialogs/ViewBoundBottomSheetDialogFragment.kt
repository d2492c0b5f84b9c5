/*
 * Drives a bottom sheet in fixed steps. onCreateView inflates the container binding and registers
 * an inflate listener on its view stub. onViewCreated applies the stored toolbar title, visibility
 * and style, and wires the close button to dismiss. It then inflates mainContentLayout into the
 * stub, which runs bindContentView and fills views. Title and visibility set before the view
 * exists are kept in fields until then, arguments from createArguments can make the sheet dismiss
 * itself after a delay, and onDismiss runs the optional close callback.
 */
package com.zalrolin.android.components.dialogs

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrolin.android.R
import com.zalrolin.android.utilities.defaultString
import com.zalrolin.android.utilities.resolveAttributeData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bottom sheet whose container layout and content layout are both accessed through view bindings.
 * The content layout is inflated into the container's view stub.
 */
abstract class ViewBoundBottomSheetDialogFragment<Container : ViewBinding, Content : ViewBinding>(
        @field:LayoutRes private val mainContentLayout: Int) : BottomSheetDialogFragment() {

    /**
     * Read from the autoDismiss and dismissTime arguments; timeMillis only matters when
     * autoDismiss is true.
     */
    data class DismissType(val autoDismiss: Boolean, val timeMillis: Long)

    companion object {
        enum class TOOLBAR_STYLE {
            LIGHT,
            DARK
        }

        /**
         * Keys match those read in setUpDismissType; for example, createArguments(true, 3000)
         * dismisses the sheet about three seconds after its view is created.
         */
        fun createArguments(autoDismiss: Boolean, dismissTime: Long) = bundleOf(
                "autoDismiss" to autoDismiss, "dismissTime" to dismissTime)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; containerViews throws outside that
     * window.
     */
    private var viewBinding: Container? = null
    /**
     * Set by the stub's inflate listener; it stays null when bindContentView is not overridden,
     * and views then throws.
     */
    private var contentBinding: Content? = null
    open var onCloseCallback: (() -> Unit)? = null
    protected open val toolbarStyle: TOOLBAR_STYLE = TOOLBAR_STYLE.LIGHT
    private var toolbarTitle: String = String.defaultString()
    private var isToolbarVisible = true

    /**
     * Subclasses receive the container binding as a generic T and cast it to their own Container
     * type.
     */
    protected abstract fun <T> getCloseButton(binding: T) : ImageView
    protected abstract fun <T> getToolbar(binding: T) : Toolbar
    protected abstract fun<T> getContentView(binding: T) : ViewStub

    /**
     * IllegalAccessException is the signal that setToolbarTitle and setToolbarVisible catch when
     * no view exists.
     */
    private val containerViews: Container
        get() = viewBinding ?: throw IllegalAccessException("Cannot access view binding. view has not been created yet, or has already been destroyed")

    private fun getCloseButton(): ImageView = getCloseButton(this.containerViews)

    private fun getContentView(): ViewStub = getContentView(this.containerViews)

    private fun getToolbar(): Toolbar = getToolbar(this.containerViews)

    val views: Content
        get() = contentBinding ?: throw IllegalAccessException("Cannot access view binding. Did you create a class and forget to override bindContentView?")

    open fun bindContentView(view: View): Content? = null
    protected abstract fun inflate(inflater: LayoutInflater, container: ViewGroup?): Container

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        viewBinding = inflate(inflater, container)
        // The listener must be registered before onViewCreated inflates the stub, or the content
        // binding would never be set.
        this.getContentView().setOnInflateListener { _: ViewStub?, inflated: View ->
            val bindView = bindContentView(inflated)
            contentBinding = bindView
        }
        return containerViews.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding makes later toolbar setters fall back to storing values only.
        viewBinding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onCloseCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = this.getToolbar()
        toolbar.title = toolbarTitle
        toolbar.visibility = if (isToolbarVisible) View.VISIBLE else View.GONE
        // Light style keeps the layout's own colours; dark style recolours the toolbar background,
        // title and close icon from theme attributes.
        if (toolbarStyle == TOOLBAR_STYLE.DARK) {
            toolbar.setBackgroundColor(requireContext().resolveAttributeData(R.attr.toolbarColor))
            toolbar.setTitleTextColor(requireContext().resolveAttributeData(R.attr.colorText))
        }

        val closeButton = this.getCloseButton()
        when (toolbarStyle) {
            TOOLBAR_STYLE.LIGHT -> { }
            TOOLBAR_STYLE.DARK -> closeButton.imageTintList = ColorStateList.valueOf(requireContext().resolveAttributeData(R.attr.colorText))
        }
        closeButton.setOnClickListener {
            dismiss()
        }

        val contentView = this.getContentView()
        // Inflating here fires the listener from onCreateView, so views is usable only after this
        // call.
        contentView.setLayoutResource(mainContentLayout)
        contentView.inflate()
        setUpDismissType(arguments)
    }

    private fun setUpDismissType(arguments: Bundle?) {
        // Missing arguments give autoDismiss false and a delay of 0, so the sheet stays open until
        // it is closed.
        val dismissType = DismissType(
            arguments?.getBoolean("autoDismiss") ?: false,
            arguments?.getLong("dismissTime") ?: 0)

        if (dismissType.autoDismiss) {
            // lifecycleScope cancels the pending delay if the fragment is destroyed first;
            // dismissAllowingStateLoss still dismisses when state has already been saved.
            lifecycleScope.launch {
                delay(dismissType.timeMillis)
                dismissAllowingStateLoss()
            }
        }
    }

    fun setOnCloseListener(listener: (() -> Unit)?) {
        onCloseCallback = listener
    }

    fun setToolbarTitle(value: String) {
        toolbarTitle = value
        // getToolbar throws IllegalAccessException while there is no binding, and the catch below
        // keeps only the stored title.
        try {
            getToolbar().title = value
        } catch (ignored: IllegalAccessException) {
            // No view yet; the title is applied in onViewCreated
        }
    }

    fun setToolbarVisible(value: Boolean) {
        isToolbarVisible = value
        try {
            getToolbar().visibility = if (value) View.VISIBLE else View.GONE
        } catch (ignored: IllegalAccessException) {
            // No view yet; the visibility is applied in onViewCreated
        }
    }
}
