/*
 * Shows an info screen built from an AppInfoData that arrives as a JSON string extra on the host
 * activity's intent. onViewCreated styles the system bars, parses that extra into the view model,
 * then observes appInfoData. Each emission loads the avatar, starts network requests whose results
 * are stored back into the view model, and wires the cards to open pages, dialogs or a share.
 * Separate observers on qqInfos and oneTexts render those stored results, so network data reaches
 * the views only through the view model.
 */
package com.selralia.xk.fragment.my

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.selralia.xk.R
import com.selralia.xk.data.AppInfoData
import com.selralia.xk.fragment.home.HomeSwitchClickListener
import com.selralia.xk.utils.Utils
import app.ui.binding.CardGridBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toAwait
import rxhttp.toFlow

class Fragment_three : Fragment() {
    private var param2: String? = null

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created lazily on first access,
     * which happens in onViewCreated.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[FragmentThreeViewModel::class.java]
    }

    // 视图绑定
    private lateinit var binding: CardGridBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and not attached to container; binding
        // is lateinit, so any access before this line throws.
        binding = CardGridBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Ends the whole host activity; the view argument is ignored and the method is reached through
     * the companion's onMyClick.
     */
    private fun finishOnClick(v: View) {
        requireActivity().finish()
    }


    /**
     * 在视图创建完毕之后的操作
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // titleBar pads the app bar so it sits below the status bar, and the two colours come from
        // app resources.
        ImmersionBar.with(this)
            // 设置标题栏
            .titleBar(binding.appBar)
            // 设置状态栏颜色
            .statusBarColor(R.color.appbarColor)
            // 设置导航栏颜色
            .navigationBarColor(R.color.backgroundColor)
            // 设置状态栏深色字体
            .statusBarDarkFont(true)
            // 设置导航栏深色图标
            .navigationBarDarkIcon(true)
            .init()

        // 在 viewModel 中初始化 AppInfoData
        viewModel.setAppInfoData(
            Gson().fromJson(
                requireActivity().intent.getStringExtra("appInfoData"),
                AppInfoData::class.java
            )
        )

        // Runs again on every new appInfoData value, so each emission reloads the avatar,
        // re-registers every click listener and starts another text request.
        viewModel.appInfoData.observe(viewLifecycleOwner) { appInfoData ->
            // 使用 glide 设置头像
            Glide.with(requireContext()).asDrawable()
                .load("http://q1.qlogo.cn/g?b=qq&nk=%s&s=640".format(appInfoData.qq))
                .into(binding.avatarImage)

            // 如果 viewModel.qqInfos.value 为空，表示用户信息还没发起网络获取
            if (viewModel.qqInfos.value == null) {
                // 请求数据
                lifecycleScope.launch {
                    // Sent only while qqInfos is still null. flowOn moves just the request onto
                    // IO, so collect and setQQInfo run on the main thread, and a failure is
                    // printed and swallowed, leaving qqInfos null.
                    RxHttp.get("http://api.infoservice.example/qq/Info/qqinfo.php")
                        .add("qq", appInfoData.qq)
                        .toAwait<Map<String, Any>>().toFlow().flowOn(Dispatchers.IO)
                        .catch { it.printStackTrace() }
                        .collect {
                            viewModel.setQQInfo(it)
                        }
                }
            }

            // Unlike the request above, this one has no guard and is sent on every emission, with
            // errors likewise printed and dropped.
            lifecycleScope.launch {
                RxHttp.get("https://v1.hitokoto.cn/?encode=text")
                    .toAwait<String>().toFlow().flowOn(Dispatchers.IO).catch { it.printStackTrace() }
                    .collect {
                        viewModel.setOneText(it)
                    }
            }

            // 一言对话框，可复制内容
            binding.oneTextView.setOnClickListener {
                AlertDialog.Builder(requireContext())
                    .setTitle("一言")
                    .setMessage(viewModel.oneTexts.value)
                    .setPositiveButton("确定", null)
                    .setNegativeButton("复制") { _, _ ->
                        viewModel.oneTexts.value.let {
                            // A null text falls back to an empty string before copying.
                            Utils.copyContent(requireContext(), it ?: "")
                        }
                    }
                    .show()
            }
            // 优惠券链接
            binding.couponCard.setOnClickListener {
                Utils.startWeb(requireContext(), appInfoData.couponsLink)
            }
            binding.websiteCard.setOnClickListener {
                Utils.startWeb(requireContext(), appInfoData.website)
            }

            binding.groupCard.setOnClickListener {
                Utils.startWeb(
                    requireContext(),
                    getString(R.string.qqapi_qun, appInfoData.group).format()
                )
            }

            binding.qqCard.setOnClickListener {
                Utils.startWeb(
                    requireContext(),
                    getString(R.string.qqapi_qq, appInfoData.qq).format()
                )
            }

            binding.feedbackCard.setOnClickListener {
                Utils.startWeb(requireContext(), appInfoData.feedback)
            }

            // 团队介绍对话框
            binding.teamCard.setOnClickListener {
                AlertDialog.Builder(requireContext())
                    .setTitle("团队介绍")
                    .setMessage(appInfoData.teamExplain)
                    .setPositiveButton("明白了", null)
                    .show()
            }

            binding.shareButton.setOnClickListener {
                Utils.shareContent(requireContext(), appInfoData.shareContent)
            }
        }


        // Expects the response map to hold "data" as a nested map: getValue throws if the key is
        // absent, the cast throws if the value is not a map, and a missing "name" is shown as the
        // text "null".
        viewModel.qqInfos.observe(viewLifecycleOwner) {
            // 显示 QQ 昵称
            binding.qqInfoTextView.text = Editable.Factory.getInstance()
                .newEditable((it.getValue("data") as Map<*, *>)["name"].toString())
        }

        // Renders the latest stored text, replacing whatever the text view showed before.
        viewModel.oneTexts.observe(viewLifecycleOwner) { oneText ->
            // 显示一言
            binding.oneTextView.text = Editable.Factory.getInstance().newEditable(oneText)
        }

        binding.backButton.setOnClickListener(HomeSwitchClickListener(this, 1))
    }

    companion object {
        @JvmStatic
        fun onMyClick(fragment: Fragment_three, view: View) = fragment.finishOnClick(view)

        /**
         * These three helpers all do the same thing and just call the given function with value,
         * returning whatever it returns.
         */
        @JvmStatic
        fun onMyDataChanged(value: Any?, function: (Any?) -> Unit) = function(value)

        @JvmStatic
        fun onMyEventChanged(value: Any?, function: (Any?) -> Unit) = function(value)

        @JvmStatic
        fun onMyStateChanged(value: Any?, function: (Any?) -> Unit) = function(value)
    }
}
