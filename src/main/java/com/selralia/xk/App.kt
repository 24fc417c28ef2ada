/*
 * Sets up DataRepository when the process starts, before any activity can read stored values.
 */
package com.selralia.xk

import android.app.Application

import com.selralia.xk.common.repository.DataRepository

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        DataRepository.init(this)
    }
}
