/*
 * Holds one AppInfoData: setAppInfoData writes the private mutable holder, and observers read it
 * only through the read-only appInfoData property.
 */
package com.selralia.xk.fragment.apps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.selralia.xk.data.AppInfoData

class FragmentTwoViewModel: ViewModel() {
    private val mAppInfoData: MutableLiveData<AppInfoData> = MutableLiveData()

    val appInfoData: LiveData<AppInfoData>
        get() = mAppInfoData

    fun setAppInfoData(value: AppInfoData) {
        mAppInfoData.value = value
    }
}
