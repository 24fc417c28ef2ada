/*
 * Loads qrcode_login_url into an AgentWeb view inside webLayout and keeps the AgentWeb, so the
 * refresh button can reload that same WebView. The browser button sends the same URL to an outside
 * app through Utils.startWeb. The class is open so a subclass can rewire the buttons after calling
 * super.onViewCreated.
 */
package com.selralia.xk.activity.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.just.agentweb.AgentWeb
import com.selralia.xk.R
import com.selralia.xk.utils.Utils

/**
 * 扫码登录: a web view of the login page, with refresh and open-in-browser buttons.
 */
open class QrcodeLoginFragment : Fragment() {
    /**
     * Set only in onViewCreated, so calling onLoginClick before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAgentWeb: AgentWeb

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_qrcode_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The WebView fills webLayout and starts loading at once; MainActivityTest checks that the
        // loaded URL equals the string resource.
        mAgentWeb = AgentWeb.with(requireActivity())
            .setAgentWebParent(
                view.requireViewById(R.id.webLayout),
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(getString(R.string.qrcode_login_url))
        view.requireViewById<View>(R.id.refreshButton).setOnClickListener(LoginFragmentClickListener(this, 0))
        view.requireViewById<View>(R.id.browserButton).setOnClickListener(LoginMenuClickListener(this, 0))
    }

    companion object {
        @JvmStatic
        fun onLoginClick(fragment: QrcodeLoginFragment, view: View) {
            // Reloads the page that is current, which may no longer be the starting URL.
            fragment.mAgentWeb.webCreator.webView.reload()
        }

        @JvmStatic
        fun onLoginMenuClick(fragment: QrcodeLoginFragment, view: View) {
            Utils.startWeb(fragment.requireContext(), fragment.getString(R.string.qrcode_login_url))
        }
    }
}
