// Stand-in for AgentWeb's WebViewClient, which no registry here serves: the platform's client.
package com.just.agentweb

open class WebViewClient : android.webkit.WebViewClient()
