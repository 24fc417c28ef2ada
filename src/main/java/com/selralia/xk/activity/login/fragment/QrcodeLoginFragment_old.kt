/*
 * Reuses the whole login page of its parent and replaces only the refresh button's listener. It
 * does this after the parent has set one, because the last setOnClickListener call wins.
 */
package com.selralia.xk.activity.login.fragment

import android.os.Bundle
import android.view.View
import com.selralia.xk.R
import com.selralia.xk.activity.ActivityClickListener

/**
 * The login page with its refresh button wired through ActivityClickListener.
 */
class QrcodeLoginFragment_old : QrcodeLoginFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.refreshButton).setOnClickListener(ActivityClickListener(this, 1))
    }

    companion object {
        @JvmStatic
        fun onQrcodeClick(fragment: QrcodeLoginFragment_old, view: View) = onLoginClick(fragment, view)
    }
}
