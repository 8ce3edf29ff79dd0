package cn.basic.core.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Stand-in for cn.basic.core's VMFactory: the owner's view model of that class.
object VMFactory {
    fun <T : ViewModel> findVM(owner: ViewModelStoreOwner, cls: Class<T>): T =
        ViewModelProvider(owner)[cls]
}
