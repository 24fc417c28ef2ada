/*
 * The home page. It parses the settings extra into a ViewModel, and when that LiveData fires it
 * puts rollNotice in the toolbar subtitle and one banner image per entry. The buttons and the
 * toolbar's single menu item each open a page through open, which replaces this fragment in its
 * container and adds to the back stack, so back returns home.
 */
package com.selralia.xk.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.Gson
import com.selralia.xk.R
import com.selralia.xk.activity.login.fragment.LoginFragmentClickListener
import com.selralia.xk.activity.login.fragment.QrcodeLoginFragment
import com.selralia.xk.data.AppInfoData
import com.selralia.xk.fragment.apps.FragmentTwoViewModel
import com.selralia.xk.fragment.apps.Fragment_two
import com.selralia.xk.fragment.more.Fragment_four
import com.selralia.xk.fragment.my.Fragment_three
import com.selralia.xk.utils.Utils
import com.zhpan.bannerview.BannerViewPager

/**
 * 首页: notice, banner and the buttons that open the other pages.
 */
class Fragment_one : Fragment() {
    /**
     * Scoped to this fragment, so each home page gets its own instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[FragmentTwoViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_one, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.requireViewById<MaterialToolbar>(R.id.toolbar)
        // Added without an id, so the item's id is 0; MainActivityTest triggers it with
        // performIdentifierAction(0, 0).
        toolbar.menu.add("扫码登录")
        toolbar.setOnMenuItemClickListener(HomeOneListener(this))

        // The observer is registered before the value is set and is tied to the view lifecycle, so
        // it stops when the view is destroyed.
        viewModel.appInfoData.observe(viewLifecycleOwner, HomeFunctionObserver { value ->
            val appInfoData = value as AppInfoData
            toolbar.subtitle = appInfoData.rollNotice
            // 轮播图: one page per banner, a click opens its link
            val banner = view.requireViewById<BannerViewPager>(R.id.banner)
            // With two Banner entries, as in the test settings, the banner gets two children; each
            // listener captures its own item, so the second image opens the second link.
            for (item in appInfoData.Banner) {
                val imageView = ImageView(requireContext())
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(item.img).into(imageView)
                imageView.setOnClickListener { Utils.startWeb(requireContext(), item.link) }
                banner.addView(imageView)
            }
            banner.startLoop()
        })
        // The view lifecycle is not yet started inside onViewCreated, so the observer above runs
        // with this value once the page starts.
        viewModel.setAppInfoData(
            Gson().fromJson(requireActivity().intent.getStringExtra("appInfoData"), AppInfoData::class.java)
        )

        view.requireViewById<View>(R.id.appsButton).setOnClickListener(LoginFragmentClickListener(this, 2))
        view.requireViewById<View>(R.id.myButton).setOnClickListener(HomeClickListener(this, 0))
        view.requireViewById<View>(R.id.moreButton).setOnClickListener(HomeSwitchClickListener(this, 0))
    }

    // Shows the page in place of home, and back returns to home.
    private fun open(fragment: Fragment) {
        // id is this fragment's own container, which is android.R.id.content under MainActivity,
        // so the new page takes the same place; back pops it and returns to home.
        parentFragmentManager.beginTransaction().replace(id, fragment).addToBackStack(null).commit()
    }

    companion object {
        @JvmStatic
        fun onHomeClick(fragment: Fragment_one, view: View) = fragment.open(Fragment_two())

        @JvmStatic
        fun onHomeTap(fragment: Fragment_one, view: View) = fragment.open(Fragment_three())

        @JvmStatic
        fun onHomeSwitch(fragment: Fragment_one, view: View) = fragment.open(Fragment_four())

        // The toolbar's only menu item, 扫码登录
        @JvmStatic
        fun onHomeMenuItemClick(fragment: Fragment_one, item: MenuItem): Boolean {
            fragment.open(QrcodeLoginFragment())
            // Returning true marks the click as handled.
            return true
        }

        @JvmStatic
        fun onHomeChanged(value: Any?, function: (Any?) -> Unit) = function(value)
    }
}
