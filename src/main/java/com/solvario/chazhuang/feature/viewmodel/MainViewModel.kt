/*
 * Holds main-screen page selection as a plain index starting at -1, plus a separate LiveData for
 * index changes.
 */
package com.solvario.chazhuang.feature.viewmodel

import androidx.lifecycle.MutableLiveData
import com.solvario.chazhuang.base.BaseVM

class MainViewModel : BaseVM() {
    //当前页索引
    var curIndex: Int = -1
    var changedCurIndex: MutableLiveData<Int> = MutableLiveData()
}
