/*
 * Shows a button panel for connection errors whose action button opens the system Wi-Fi settings.
 * The activity closes itself when the network reconnects. The panel is inflated through
 * getViewBinding, and newIntent builds the explicit intent that opens the screen.
 */
package com.zalrolin.android.features

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import app.ui.binding.ButtonPanelBinding
import com.zalrolin.android.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ErrorScreenActivity : Hilt_ErrorScreenActivity<ButtonPanelBinding>() {

    /**
     * Looked up with findViewById on every access, so it only resolves after the content view is
     * set.
     */
    override val loadingProgressContainer: ViewGroup
        get() = findViewById(R.id.panelLoadingProgressContainer)

    override fun getViewBinding(): ButtonPanelBinding =
        ButtonPanelBinding.inflate(layoutInflater)

    private fun setupErrorActionButton() {
        views.actionButton.setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, which leaves views ready to use.
        setupErrorActionButton()
    }

    /**
     * Finishing on reconnect returns the user to the screen beneath this one in the back stack.
     */
    override fun onNetworkReConnected() = finish()

    companion object {
        fun newIntent(context: Context) = Intent(context, ErrorScreenActivity::class.java)
    }
}
