/*
 * Shows a bottom dialog that counts how many times the user has shared the app and repeats a share
 * loop until a target count is reached. The app's AppInfoData travels in the fragment arguments as
 * JSON. onViewCreated loads the saved count from the preferences store, writes the progress text
 * and wires the three buttons. Choosing QQ or WeChat in the chooser launches an explicit send
 * intent through shareLauncher and starts a countdown, and a returning share counts only if that
 * countdown has finished. A counted share raises the stored count, refreshes the text and either
 * reopens the chooser or closes the dialog once the target is met.
 */
package com.selralia.xk.fragment.share

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.selralia.xk.R
import com.selralia.xk.activity.login.fragment.LoginMenuClickListener
import com.selralia.xk.common.repository.DataRepository
import com.selralia.xk.data.AppInfoData
import com.selralia.xk.fragment.home.HomeClickListener
import com.selralia.xk.fragment.home.HomeSwitchClickListener
import com.selralia.xk.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.ButtonGroupBinding

class ShareDialogFragment() : DialogFragment() {
    // Kept in the arguments as JSON, so the fragment manager can rebuild the dialog after a rotation
    constructor(appInfoData: AppInfoData) : this() {
        arguments = Bundle().apply { putString("appInfoData", Gson().toJson(appInfoData)) }
    }

    /**
     * Parsed on first access, not at construction; requireArguments throws if the fragment was
     * made with the no-argument constructor and never given arguments.
     */
    val appInfoData: AppInfoData by lazy {
        Gson().fromJson(requireArguments().getString("appInfoData"), AppInfoData::class.java)
    }

    // Becomes true once the count down timer has finished; a share result only counts after that
    private var countDownFinished = false

    /**
     * Countdown length in milliseconds that a share must last before it counts; initShareData
     * replaces it with appInfoData.sharetime when that value is positive.
     */
    private var shareSpeedTime: Long = 3500
    /**
     * In-memory copy of the stored share count, loaded by initShareData. The result callback adds
     * one to this value, so that load must run before any share returns.
     */
    var sharedNum = 0
    lateinit var binding: ButtonGroupBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_dialog_share, container, false)
        // Look up the required child views; the first missing one is reported by its id
        var missingId = R.id.button1
        val button1 = view.findViewById<MaterialButton>(R.id.button1)
        if (button1 != null) {
            missingId = R.id.button2
            val button2 = view.findViewById<MaterialButton>(R.id.button2)
            if (button2 != null) {
                missingId = R.id.button3
                val button3 = view.findViewById<MaterialButton>(R.id.button3)
                if (button3 != null) {
                    missingId = R.id.textView
                    // textView, textView2 and textView3 are only checked for presence; they are
                    // not kept in the binding.
                    if (view.findViewById<TextView>(R.id.textView) != null) {
                        missingId = R.id.textView2
                        if (view.findViewById<TextView>(R.id.textView2) != null) {
                            missingId = R.id.textView3
                            if (view.findViewById<TextView>(R.id.textView3) != null) {
                                missingId = R.id.textView4
                                val textView4 = view.findViewById<TextView>(R.id.textView4)
                                if (textView4 != null) {
                                    // The cast throws ClassCastException if the layout's root is
                                    // not a ConstraintLayout.
                                    val root = view as ConstraintLayout
                                    binding = ButtonGroupBinding(root, button1, button2, button3, textView4)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of the first
        // missing view, e.g. textView2 when the first four views were found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    fun shareApp() {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setMessage("请选择分享方式!")
        // Null listeners here, plus listeners set directly on the buttons after show, replace
        // AlertDialog's default handling, which would dismiss on any press; closing is left to
        // each listener.
        builder.setPositiveButton("QQ", null)
        builder.setNegativeButton("微信", null)
        builder.setNeutralButton("取消", null)
        val dialog: AlertDialog = builder.create()

        // getButton returns the buttons only once the dialog has been created, so they are wired
        // in the show listener.
        dialog.setOnShowListener {
            val qqButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val weChatButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)

            qqButton.setOnClickListener(ShareClickListener(dialog, this))
            weChatButton.setOnClickListener(ShareMenuClickListener(dialog, this))
            cancelButton.setOnClickListener(LoginMenuClickListener(dialog, 1))
        }

        dialog.show()
    }

    private suspend fun initShareData() {
        // Reads the persisted count each time the view is created, so progress survives the dialog
        // being closed and opened again.
        sharedNum = DataRepository.preferencesDataStore().getInt("sharedNum")

        val sharedNumTips = getString(R.string.sharedNumTips)
        val sharedNumTipsNum = String.format(
            sharedNumTips, sharedNum, appInfoData.shareCount
        )
        val spannableStringBuilder = SpannableStringBuilder(sharedNumTipsNum)
        // Colours the characters at indices 5 to 7 of the formatted text red, whatever the
        // resource's format puts there; the formatted string must be at least 8 characters long or
        // setSpan throws.
        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.RED), 5, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.textView4.text = spannableStringBuilder

        if (appInfoData.sharetime > 0) {
            shareSpeedTime = appInfoData.sharetime
        }
        binding.button1.setOnClickListener { openQqProfile(it) }
        binding.button2.setOnClickListener(HomeSwitchClickListener(this, 2))
        binding.button3.setOnClickListener(HomeClickListener(this, 1))
    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * fragment starts, as the Activity Result API requires. The callback ignores the result code,
     * so whether a share counts depends only on countDownFinished.
     */
    private val shareLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        {
            if (countDownFinished) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Increments from the in-memory sharedNum, then reads the store back so the
                    // shown value is the persisted one.
                    DataRepository.preferencesDataStore().putInt("sharedNum", sharedNum + 1)
                    sharedNum = DataRepository.preferencesDataStore().getInt("sharedNum")

                    val sharedNumTips = getString(R.string.sharedNumTips)
                    val sharedNumTipsNum = String.format(
                        sharedNumTips, sharedNum, appInfoData.shareCount
                    )
                    val spannableStringBuilder = SpannableStringBuilder(sharedNumTipsNum)
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(Color.RED),
                        5,
                        8,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    binding.textView4.text = spannableStringBuilder
                    Utils.showToast(requireActivity(), "分享成功!")

                    // Example: with shareCount 3 and sharedNum 1 before the share, the count
                    // becomes 2, which is below 3, so the chooser opens again; the next counted
                    // share reaches 3 and dismisses.
                    if (sharedNum < appInfoData.shareCount) {
                        shareApp()
                    } else {
                        dismiss()
                    }
                }
            } else {
                // The share returned before the countdown finished, so nothing is stored and the
                // chooser is not reopened.
                Utils.showToast(requireActivity(), "分享失效，请在使用之前请通过QQ分享到200人以上的QQ群!")
            }
        }

    var countDownTimer: CountDownTimer? = null

    /**
     * Started when a share is launched, with the share time in force. Ticks once per second; the
     * flag stays false until the full duration has elapsed.
     */
    private fun startCountDownTimer() {
        // Cancelling the previous timer makes each new share restart the full wait instead of
        // inheriting an earlier finished one.
        countDownTimer?.cancel()
        countDownFinished = false
        // With the default 3500 ms and a 1000 ms interval, onTick fires about once a second and
        // onFinish after about 3.5 seconds.
        countDownTimer = object : CountDownTimer(shareSpeedTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countDownFinished = false
            }

            override fun onFinish() {
                countDownFinished = true
            }
        }.start()
    }

    /**
     * 打开QQ的某个人的资料界面
     */
    private fun openQqProfile(view: View) {
        val url = String.format(getString(R.string.qqapi_qq, appInfoData.qq))
        Utils.startWeb(requireContext(), url)
    }

    /**
     * 打开QQ的某个群界面
     */
    private fun openQqGroup(view: View) {
        val url = String.format(getString(R.string.qqapi_qun, appInfoData.group))
        Utils.startWeb(requireContext(), url)
    }

    private fun onShareButtonClick(view: View) {
        // Once the target count is reached, the share button closes this dialog instead of
        // offering another share.
        if (sharedNum >= appInfoData.shareCount) {
            dismiss()
        } else {
            shareApp()
        }
    }

    private fun shareToQq(dialog: AlertDialog, view: View) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享")
            intent.putExtra(Intent.EXTRA_TEXT, appInfoData.shareContent)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // An explicit component makes launch throw if that app or activity is absent. The
            // catch then shows the install prompt, and because the throw comes first, the timer
            // never starts and the chooser stays open.
            intent.component = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
            shareLauncher.launch(intent)
            startCountDownTimer()
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            Utils.showToast(requireActivity(), "您需要安装QQ客户端")
        }
    }

    private fun shareToWeChat(dialog: AlertDialog, view: View) {
        try {
            val intent = Intent()
            intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, appInfoData.shareContent)
            // Gets the share content, or an empty string when that content is null or empty.
            intent.putExtra("Kdescription", if (!TextUtils.isEmpty(appInfoData.shareContent)) appInfoData.shareContent else "")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Same launch, timer and dismiss order as shareToQq, with the same failure path.
            shareLauncher.launch(intent)
            startCountDownTimer()
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            Utils.showToast(requireActivity(), "您需要安装微信客户端")
        }
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when the fragment is not shown as a dialog, and then the window setup is
        // skipped.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            setEnterTransition(R.anim.bottom_in)
            setExitTransition(R.anim.bottom_out)
            // Padding of 50 pixels on each side keeps the full-width window off the screen edges.
            decorView.setPadding(50, 0, 50, 0)
            // isCancelable resolves to the DialogFragment property, so back presses and outside
            // touches do not close the dialog; closing is left to the dismiss calls.
            isCancelable = false
        }
        // Runs after onCreateView has set binding, which initShareData writes to; the coroutine is
        // cancelled with the fragment's lifecycle.
        lifecycleScope.launch { initShareData() }
    }

    /**
     * Static entry points that let code outside the class reach the private share, dismiss and
     * group-opening members; each one forwards its arguments or dismisses the given dialog
     * directly.
     */
    companion object {
        @JvmStatic
        fun onShareItemClick(fragment: ShareDialogFragment, dialog: AlertDialog, view: View) = fragment.shareToQq(dialog, view)

        @JvmStatic
        fun onShareMenuItemClick(fragment: ShareDialogFragment, dialog: AlertDialog, view: View) =
            fragment.shareToWeChat(dialog, view)

        @JvmStatic
        fun onShareMenuClick(dialog: AlertDialog, view: View) = dialog.dismiss()

        @JvmStatic
        fun onShareClick(fragment: ShareDialogFragment, view: View) = fragment.onShareButtonClick(view)

        @JvmStatic
        fun onShareSwitch(fragment: ShareDialogFragment, view: View) = fragment.openQqGroup(view)
    }
}
