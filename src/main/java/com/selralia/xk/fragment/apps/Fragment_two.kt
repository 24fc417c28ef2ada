/*
 * Shows a web page for an app, taken from its netdiskLink, and offers download, share and
 * navigation actions for it. onCreateView inflates the layout and builds the binding.
 * onViewCreated then styles the system bars and registers an observer on the view model. After
 * that it parses the activity's "appInfoData" JSON extra and stores it, which makes the observer
 * load the page. The observer creates the AgentWeb inside the constraint layout, hides page
 * elements after each load through NetdiskWebViewClient, and wires the share and download
 * handlers. onDownloadStart asks how to fetch a file, and onAppsClick's popup reloads the same web
 * view or moves through its history.
 */
package com.selralia.xk.fragment.apps

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.PopupMenu
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient
import com.selralia.xk.R
import com.selralia.xk.activity.login.fragment.LoginFragmentClickListener
import com.selralia.xk.data.AppInfoData
import com.selralia.xk.utils.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import databinding.FragmentTwoBinding

class Fragment_two : Fragment() {

    /**
     * Assigned only in onCreateView, so it is usable from onViewCreated on; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTwoBinding
    /**
     * Set only by the view-model observer in onViewCreated; onAppsClick reads it, so that popup
     * needs the page to have been loaded at least once.
     */
    private lateinit var mAgentWeb: AgentWeb
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access.
     */
    private val viewModel: FragmentTwoViewModel by lazy {
        ViewModelProvider(this).get(FragmentTwoViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_two, null, false)
        // Every required child view must be present; the first missing one is reported by its ID name
        var id = R.id.appbar
        val appbar = view.findViewById<AppBarLayout>(id)
        if (appbar != null) {
            id = R.id.constraintLayout
            val constraintLayout = view.findViewById<ConstraintLayout>(id)
            if (constraintLayout != null) {
                id = R.id.imageview
                val imageview = view.findViewById<AppCompatImageView>(id)
                if (imageview != null) {
                    id = R.id.imageview2
                    val imageview2 = view.findViewById<AppCompatImageView>(id)
                    if (imageview2 != null) {
                        id = R.id.smartRefreshLayout
                        val smartRefreshLayout = view.findViewById<SmartRefreshLayout>(id)
                        if (smartRefreshLayout != null) {
                            id = R.id.toolbar
                            if (view.findViewById<MaterialToolbar>(id) != null) {
                                // The cast requires the layout's root to be a CoordinatorLayout;
                                // the toolbar is checked for presence but is not kept in the
                                // binding.
                                val root = view as CoordinatorLayout
                                binding = FragmentTwoBinding(
                                    root, appbar, constraintLayout, imageview, imageview2, smartRefreshLayout
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    class NetdiskWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Each statement hides the first element of one class; if a class has no element,
            // indexing gives undefined, that assignment throws and the later statements do not
            // run.
            view?.loadUrl("javascript:document.getElementsByClassName(\"user-top\")[0].hidden = true;document.getElementsByClassName(\"appreportlink\")[0].hidden = true;document.getElementsByClassName(\"appad\")[0].hidden = true;")
        }
    }

    /**
     * Offers three ways to fetch url: the system DownloadManager, Utils.startWeb, or copying it
     * with Utils.copyContent; userAgent and contentLength are not read.
     */
    fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        AlertDialog.Builder(requireActivity())
            .setTitle("请选择下载方式!").setPositiveButton(
                "系统下载器"
            ) { _: DialogInterface?, _: Int ->
                try {
                    // A null context makes this cast throw; the catch below reports that, and any
                    // enqueue failure, with a toast.
                    val downloadManager =
                        context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // The name is guessed from the URL, the Content-Disposition header and the
                    // MIME type.
                    val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
                    val request = DownloadManager.Request(Uri.parse(url))
                    // The file goes into a mydir folder inside the public Downloads directory, so
                    // a guessed name of a.apk is stored as Download/mydir/a.apk.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "mydir/$filename")
                    downloadManager.enqueue(request)
                    Toast.makeText(context, "开始下载，状态栏可查看进度，文件将储存到Download目录!", Toast.LENGTH_SHORT)
                        .show()
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity?.let { Utils.showToast(it, "下载失败，请选择浏览器下载!") }
                }
            }
            .setNegativeButton(
                "浏览器下载"
            ) { _: DialogInterface?, _: Int ->
                Utils.startWeb(requireActivity(), url)
            }
            .setNeutralButton(
                "复制链接"
            ) { _: DialogInterface?, _: Int ->
                Utils.copyContent(requireActivity(), url)
            }.show()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .titleBar(binding.appbar)
            .statusBarColor(R.color.appbarColor)
            .navigationBarColor(R.color.backgroundColor)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init()

        // The observer fires once setAppInfoData runs below; each emission builds a new AgentWeb
        // in the same parent and rebinds the share click to that emission's data.
        viewModel.appInfoData.observe(viewLifecycleOwner, {
            // 详情页面用来显示网盘链接
            mAgentWeb = AgentWeb.with(requireActivity())
                .setAgentWebParent(
                    binding.constraintLayout,
                    ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                .useDefaultIndicator()
                .setWebViewClient(NetdiskWebViewClient())
                .createAgentWeb()
                .ready()
                .go(it.netdiskLink)
            mAgentWeb.webCreator.webView.setDownloadListener(AppsDownloadListener(this, 0))
            binding.imageview2.setOnClickListener { v ->
                Utils.shareContent(requireContext(), it.shareContent)
            }
        })
        // Pull-to-refresh is off, and load-more is on but starts only when the user drags up, not
        // automatically at the end of the content.
        binding.smartRefreshLayout.setEnableRefresh(false)
        binding.smartRefreshLayout.setEnableLoadMore(true)
        binding.smartRefreshLayout.setEnableAutoLoadMore(false)

        // Done after the observer is registered so that storing the parsed data immediately loads
        // the page; the JSON must map onto AppInfoData fields.
        val appInfoData = Gson().fromJson(
            requireActivity().intent.getStringExtra("appInfoData"),
            AppInfoData::class.java
        )
        viewModel.setAppInfoData(appInfoData)
        binding.imageview.setOnClickListener(LoginFragmentClickListener(this, 1))
    }

    companion object {
        /**
         * The menu image's popup: refresh, forward and back act on the web view.
         */
        @JvmStatic
        fun onAppsClick(fragment: Fragment_two, view: View) {
            val popupMenu = PopupMenu(fragment.context, view)
            popupMenu.menu.add(
                "刷新"
            )
            popupMenu.menu.add(
                "前进"
            )
            popupMenu.menu.add(
                "后退"
            )
            // Items are matched by title text, so these labels must equal the ones added above;
            // returning true marks every click as handled.
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                when (item.title) {
                    "刷新" -> fragment.mAgentWeb.webCreator.webView.reload()
                    "前进" -> fragment.mAgentWeb.webCreator.webView.goForward()
                    "后退" -> fragment.mAgentWeb.webCreator.webView.goBack()
                    else -> {}
                }
                true
            }
            popupMenu.show()
        }

        /**
         * Applies function to value and returns its Unit result.
         */
        @JvmStatic
        fun onAppsChanged(value: Any?, function: (Any?) -> Unit) = function(value)
    }
}
