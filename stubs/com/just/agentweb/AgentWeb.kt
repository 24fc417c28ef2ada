// Stand-in for AgentWeb, which no registry here serves: only the members the app calls. It puts a
// real WebView with JavaScript on into the given parent and loads the URL.
package com.just.agentweb

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView

class AgentWeb private constructor(val webCreator: WebCreator) {
    class WebCreator(val webView: WebView)

    fun ready() = this

    fun go(url: String): AgentWeb {
        webCreator.webView.loadUrl(url)
        return this
    }

    class Builder(private val activity: Activity) {
        private lateinit var parent: ViewGroup
        private lateinit var layoutParams: ViewGroup.LayoutParams
        private var webViewClient: WebViewClient = WebViewClient()

        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) = apply {
            this.parent = parent
            this.layoutParams = layoutParams
        }

        /**
         * No progress bar is added here, unlike AgentWeb, whose default indicator shows page-load
         * progress above the page.
         */
        fun useDefaultIndicator() = this

        fun setWebViewClient(webViewClient: WebViewClient) = apply { this.webViewClient = webViewClient }

        @SuppressLint("SetJavaScriptEnabled")
        fun createAgentWeb(): AgentWeb {
            val webView = WebView(activity)
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = webViewClient
            parent.addView(webView, layoutParams)
            return AgentWeb(WebCreator(webView))
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = Builder(activity)
    }
}
