package cn.basic.core.common

// Stand-in for cn.basic.core's loading indicator interface.
interface ILoading {
    fun show()
    fun dismiss()
}
