/*
 * Holds three pieces of the my page's state as LiveData: the settings, a map of QQ info and a
 * one-line text. The mutable holders are private, and the public getters return them as read-only
 * LiveData, so only the setters can change them.
 */
package com.selralia.xk.fragment.my

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.selralia.xk.data.AppInfoData

class FragmentThreeViewModel: ViewModel() {
    private val mAppInfoData: MutableLiveData<AppInfoData> = MutableLiveData()
    private val mQQInfos: MutableLiveData<Map<String, Any>> = MutableLiveData()
    /**
     * Each holder starts with no value, so its observers run only after the first set.
     */
    private val mOneTexts: MutableLiveData<String> = MutableLiveData()

    val appInfoData: LiveData<AppInfoData>
        get() = mAppInfoData

    val qqInfos: LiveData<Map<String, Any>>
        get() = mQQInfos

    val oneTexts: LiveData<String>
        get() = mOneTexts

    /**
     * Uses setValue, so these must run on the main thread; each call re-notifies every active
     * observer.
     */
    fun setAppInfoData(value: AppInfoData) {
        mAppInfoData.value = value
    }

    fun setQQInfo(value: Map<String, Any>) {
        mQQInfos.value = value
    }

    fun setOneText(value: String) {
        mOneTexts.value = value
    }
}
