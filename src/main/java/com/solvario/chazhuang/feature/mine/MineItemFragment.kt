/*
 * Shows one list of cosmetics filtered by the status kept in its arguments. On init it asks
 * MineItemViewModel to load that status and replaces the adapter's data each time vm.cosmetics
 * emits. A RefreshCosmeticEvent on the EventBus triggers the same load again; it is registered in
 * init and unregistered in onDestroyView. Deletion goes through a bottom popup that calls the view
 * model.
 */
package com.solvario.chazhuang.feature.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvario.chazhuang.base.BaseVMFragment
import com.solvario.chazhuang.databinding.EmptyCosmeticBinding
import com.solvario.chazhuang.databinding.FragmentMineItemBinding
import com.solvario.chazhuang.feature.event.RefreshCosmeticEvent
import com.solvario.chazhuang.model.CosmeticStatus
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineItemFragment : BaseVMFragment<FragmentMineItemBinding, MineItemViewModel>() {
    /**
     * Read in init and on each refresh event to choose which list to load. Kept in the arguments,
     * so a fragment restored by the fragment manager keeps its status.
     */
    var status: CosmeticStatus
        get() = arguments?.getSerializable("status") as? CosmeticStatus ?: CosmeticStatus.all
        set(value) { arguments = bundleOf("status" to value) }

    /**
     * Created once per fragment and holds this fragment so rows can call showPopToDelete and
     * requireContext.
     */
    private val adapter by lazy { MineItemAdapter(this) }

    override fun bindingView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean)
        = FragmentMineItemBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = MineItemViewModel::class.java

    override fun init(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Shown by the adapter whenever the list is empty.
        adapter.setEmptyView(EmptyCosmeticBinding.inflate(layoutInflater).root)

        vm.getCosmetic(status)
        // The observer is tied to this fragment's lifecycle; each emission replaces the whole list
        // instead of merging it.
        vm.cosmetics.observe(this){
            adapter.setNewInstance(it)
        }
    }

    /**
     * The popup has a single entry at position 0; only picking it deletes, and dismissing it does
     * nothing.
     */
    fun showPopToDelete(id: Int){
        XPopup.Builder(requireContext())
            .asBottomList("", arrayOf("确认删除")) { position, _ ->
                if (position == 0) vm.deleteCosmetic(id)
            }
            .show()
    }

    /**
     * MAIN delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateList(event: RefreshCosmeticEvent){
        // Reads status from the arguments again, so it reloads the same filter as init.
        vm.getCosmetic(status)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in init, so events stop reaching this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this)
    }
}
