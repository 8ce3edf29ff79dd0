/*
 * Holds a page index starting at -1 and an observable CosmeticScope, which starts as
 * CosmeticScope.createAsc until something posts another value.
 */
package com.solvario.chazhuang.feature.viewmodel

import androidx.lifecycle.MutableLiveData
import com.solvario.chazhuang.base.BaseVM
import com.solvario.chazhuang.model.CosmeticScope

class MineViewModel : BaseVM() {
    //当前页索引
    var curIndex: Int = -1
    var cosmeticScope: MutableLiveData<CosmeticScope> = MutableLiveData(CosmeticScope.createAsc)
}
