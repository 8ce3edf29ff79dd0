/*
 * Loads a list of cosmetics from the API, filtered by the current scope and a status, and
 * publishes it through the cosmetics LiveData. Deleting a cosmetic calls the API and, on success,
 * posts a RefreshCosmeticEvent instead of editing the list itself. Failures from either call post
 * the exception message to errorMessage, which comes from BaseVM.
 */
package com.solvario.chazhuang.feature.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.basic.core.api.Failure
import cn.basic.core.api.Success
import cn.basic.core.ktx.launchUI

import com.solvario.chazhuang.api.ApiLauncher
import com.solvario.chazhuang.base.BaseVM
import com.solvario.chazhuang.feature.event.RefreshCosmeticEvent
import com.solvario.chazhuang.model.Cosmetic
import com.solvario.chazhuang.model.CosmeticScope
import com.solvario.chazhuang.model.CosmeticStatus
import com.solvario.chazhuang.util.EventUtil

class MineItemViewModel : BaseVM() {
    /**
     * Read at each getCosmetic call, so changing it affects only loads started afterwards.
     */
    var scope = CosmeticScope.createAsc
    var cosmetics = MutableLiveData<java.util.ArrayList<Cosmetic>>()
    fun getCosmetic(status: CosmeticStatus) {
        viewModelScope.launchUI {
            val results = ApiLauncher.launch {
                // The all status sends null in place of a raw status value; every other status
                // sends its raw value.
                apiService.getCosmetic(scope.raw, if (status == CosmeticStatus.all) null else status.raw)
            }
            if (results is Success) {
                cosmetics.postValue(results.data.records)
            }
            if (results is Failure) {
                // Posting null rather than an empty list lets observers tell a failed load from a
                // load with no records.
                cosmetics.postValue(null)
                errorMessage.postValue(results.exception.message)
            }
        }
    }

    fun deleteCosmetic(id: Int) {
        viewModelScope.launchUI {
            val results = ApiLauncher.launchCommon {
                apiService.deleteCosmetic(id)
            }
            if (results is Success) {
                // The cosmetics list is left untouched here, so any update after a delete comes
                // through whoever handles this event.
                EventUtil.post(RefreshCosmeticEvent())
            }
            if (results is Failure) {
                errorMessage.postValue(results.exception.message)
            }
        }
    }
}
