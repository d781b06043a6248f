/*
 * Bottom sheet for choosing a dispatch time: either the getitby option or one of the pre-order
 * slots read from the cached page content. Picking a slot and clicking getitby clear each other,
 * and the chosen slot is held in pretime. The confirm button (change) passes the resulting
 * timestamp to makeapicall_dispatchtime on the activity-scoped NewMainViewModel and then dismisses
 * the sheet.
 */
package com.jalsarix.resturant.food.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalsarix.resturant.food.NewMainViewModel
import com.jalsarix.resturant.food.adapters.PreOrderTimeAdapter
import com.jalsarix.resturant.food.adapters.PreTime
import com.jalsarix.resturant.food.databinding.PreorderItemAdvanceBinding
import com.jalsarix.resturant.food.util.Util

class AdvancePreOrderBottomSheet : BottomSheetDialogFragment() {
    lateinit var binding: PreorderItemAdvanceBinding
    lateinit var viewModel : NewMainViewModel


    val format = "yyyy-MM-d"
    val format_with_time = "yyyy-MM-d HH:mm:ss"

    /**
     * The picked slot, or null when none is picked or getitby cleared it; its value is what
     * confirm sends.
     */
    var pretime: PreTime? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the returned root becomes the sheet's content.
        binding = PreorderItemAdvanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity so the chosen time reaches the shared NewMainViewModel.
        viewModel = ViewModelProvider(requireActivity()).get(NewMainViewModel::class.java)
        val pageContentCart = Util.getPageContentCart()
        val slots : MutableList<PreTime> = arrayListOf<PreTime>()
        // Needs cached page content: a null cart or pageContent throws here.
        pageContentCart?.pageContent!!.let {
            // Each preorder_timing_arr entry becomes one slot, in array order; e.g. an n of "A B
            // C" gives day "A" and time "B".
            for (item in it.preorder_timing_arr) {
                // The all-zero timestamp is what the confirm button sends when no slot is chosen,
                // so it is not offered as a slot.
                if (item.v == "0000-00-00 00:00:00"){
                    continue
                }
                    // n needs at least two space-separated words. The first two become the labels
                    // and any more are dropped.
                    slots.add(
                            PreTime(
                                    item.v.toString(),
                                    item.n.split(" ").get(0),
                                    item.n.split(" ").get(1)
                            )

                    )

            }
        }

        // Picking a slot shows the confirm button and unchecks getitby, keeping the two choices
        // exclusive.
        binding.rvTime.adapter =  PreOrderTimeAdapter(requireContext(), slots, object : PreOrderTimeAdapter.AdapterListener{
            // Runs after the adapter has already cleared the other slots and marked this one, so
            // pretime only needs to point at it.
            override fun onSelect(time: PreTime) {
                pretime = time
                binding.change.visibility= View.VISIBLE
                binding.getitby.isChecked = false
            }
        })

        // Any click on getitby, checking or unchecking it, drops the held slot; the adapter's
        // listener is not involved, so pretime is cleared here directly.
        binding.getitby.setOnClickListener {
            // With no slot held there is nothing to unmark or redraw.
            pretime?.let {
                // pretime is the same object as the one in the adapter's list, so clearing its
                // flag unchecks its row on the redraw.
                it.isSelected = false
                pretime = null
                (binding.rvTime.adapter as PreOrderTimeAdapter).notifyDataSetChanged()
            }
        }
        binding.change.setOnClickListener {

            // Sends the all-zero timestamp when getitby is checked or no slot was picked.
            viewModel.makeapicall_dispatchtime(
                    (if (binding.getitby.isChecked)
                        "0000-00-00 00:00:00"
                    else pretime?.value?:"0000-00-00 00:00:00")
            )
            // Closes the sheet once the dispatch time has been handed to the view model.
            dismiss()
        }
    }


    companion object {
        /**
         * The Bundle is empty; the sheet reads nothing from its arguments.
         */
        fun newInstance(): AdvancePreOrderBottomSheet{
            return AdvancePreOrderBottomSheet().apply {
                arguments = Bundle()
            }
        }
    }



}
