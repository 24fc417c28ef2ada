/*
 * The more page. Its view is a bare FrameLayout, and once the settings LiveData fires an AgentWeb
 * fills it and loads moreurl. Downloads from that page are not saved on the device: the URL goes
 * to an outside app, as morePageLoadsMoreUrlAndDownloadsInBrowser checks.
 */
package com.selralia.xk.fragment.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import com.selralia.xk.data.AppInfoData
import com.selralia.xk.fragment.apps.AppsDownloadListener
import com.selralia.xk.fragment.apps.FragmentTwoViewModel
import com.selralia.xk.utils.Utils

/**
 * 更多: a web view of moreurl.
 */
class Fragment_four : Fragment() {
    private val viewModel by lazy {
        ViewModelProvider(this)[FragmentTwoViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The WebView is created only when the settings arrive, because moreurl comes from them.
        viewModel.appInfoData.observe(viewLifecycleOwner, MoreFunctionObserver { value ->
            val appInfoData = value as AppInfoData
            val agentWeb = AgentWeb.with(requireActivity())
                .setAgentWebParent(
                    view as ViewGroup,
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(appInfoData.moreurl)
            // Set after go, on the WebView that AgentWeb created, so it covers downloads started
            // from moreurl.
            agentWeb.webCreator.webView.setDownloadListener(AppsDownloadListener(this, 1))
        })
        viewModel.setAppInfoData(
            Gson().fromJson(requireActivity().intent.getStringExtra("appInfoData"), AppInfoData::class.java)
        )
    }

    /**
     * Downloads on this page go to the browser.
     */
    fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimeType: String, contentLength: Long) {
        // Only url is used; the other download parameters are ignored.
        Utils.startWeb(requireActivity(), url)
    }

    companion object {
        @JvmStatic
        fun onMoreChanged(value: Any?, function: (Any?) -> Unit) = function(value)
    }
}
