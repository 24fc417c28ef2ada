/*
 * Small helpers that pass a link or text to other apps, or to the clipboard, starting from the
 * given Context.
 */
package com.selralia.xk.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object Utils {
    /**
     * 用浏览器或能打开该链接的应用打开 url
     */
    fun startWeb(context: Context, url: String) {
        // startActivity throws ActivityNotFoundException when no installed app handles the link.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * 复制到剪贴板并提示
     */
    fun copyContent(context: Context, text: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text))
        showToast(context, "复制成功!")
    }

    /**
     * 用系统分享面板分享文字
     */
    fun shareContent(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // createChooser shows the system picker titled 分享, with the send intent as its
        // EXTRA_INTENT.
        context.startActivity(Intent.createChooser(intent, "分享"))
    }

    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
