/*
 * Edits the basket's instructions through two chained requests. The allergy checkbox shows the
 * list and loads it once. The save button sends the note, and the note's success observer collects
 * the ticked allergy ids and sends them. The allergy success observer then broadcasts the reply on
 * RxBus and closes the activity with the result. Every observer ignores null, which marks a failed
 * call. On any status other than "success" it toasts the server's message, and the chain stops
 * there.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.rx.RxBus
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The basket's note for the kitchen and its allergies, prefilled from "InstructionEtSt" (note)
 * and "InstructionCheckSt" ("true" when the customer has an allergy). Saving sends the note,
 * then the ticked allergies, and finishes the activity with both values as the result.
 */
class InstructionFragment : Fragment(R.layout.checkout_fragment_instruction), KodeinAware {
    override val kodein: Kodein by kodein()

    private val viewModel: InstructionViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(InstructionViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is stored as the context for callApi's dialog and toasts.
        viewModel.setContext(requireActivity())
        val etNote = view.findViewById<EditText>(R.id.checkoutNote)
        val cbAllergy = view.findViewById<CheckBox>(R.id.checkoutAllergyCheck)
        val allergyList = view.findViewById<LinearLayout>(R.id.checkoutAllergyList)
        val progress = view.findViewById<View>(R.id.checkoutProgress)
        view.findViewById<Toolbar>(R.id.checkoutToolbar)
            .setNavigationOnClickListener { requireActivity().onBackPressed() }

        etNote.setText(arguments?.getString("InstructionEtSt").orEmpty())
        cbAllergy.setOnCheckedChangeListener { _, checked ->
            allergyList.visibility = if (checked) View.VISIBLE else View.GONE
            // The list loads only when it is empty, so unticking and ticking again does not fetch
            // it twice.
            if (checked && allergyList.childCount == 0) viewModel.getAllergyList()
        }
        // This is set after the listener is attached, so a prefilled "true" fires the listener and
        // loads the list. A missing value reads as false.
        cbAllergy.isChecked = arguments?.getString("InstructionCheckSt").equals("true", true)

        viewModel.mLoading.observe(viewLifecycleOwner, Observer {
            progress.visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.allergyListLivedata.observe(viewLifecycleOwner, Observer { rsp ->
            rsp ?: return@Observer
            if (rsp.status != "success") return@Observer toast(rsp.msg)
            // The list is cleared first, so a second load replaces the boxes instead of adding to
            // them.
            allergyList.removeAllViews()
            rsp.allergyList.orEmpty().forEach { allergy ->
                allergyList.addView(CheckBox(requireContext()).apply {
                    text = allergy.allergy_Name
                    // The tag keeps the allergy id for the save step. allergy_Selected pre-ticks
                    // the allergies the basket already has.
                    tag = allergy.allergy_Id
                    isChecked = allergy.allergy_Selected
                })
            }
        })
        view.findViewById<View>(R.id.checkoutSave).setOnClickListener {
            // Taps made while a request is marked loading do nothing, so the note is not sent
            // twice.
            if (viewModel.mLoading.value != true) viewModel.submitNote(etNote.text.toString().trim())
        }
        viewModel.noteAddedLivedata.observe(viewLifecycleOwner, Observer { rsp ->
            rsp ?: return@Observer
            if (rsp.status != "success") return@Observer toast(rsp.msg)
            // With the allergy box unticked, an empty list is sent even if boxes below it are
            // ticked. Otherwise, for example, boxes tagged 3, 5 and 8 with 5 unticked give [3, 8].
            val ticked = if (!cbAllergy.isChecked) emptyList<Int>() else (0 until allergyList.childCount)
                .map { allergyList.getChildAt(it) as CheckBox }.filter { it.isChecked }.map { it.tag as Int }
            viewModel.submitAllergy(ticked)
        })
        viewModel.allergyAddedLivedata.observe(viewLifecycleOwner, Observer { rsp ->
            rsp ?: return@Observer
            if (rsp.status != "success") return@Observer toast(rsp.msg)
            RxBus.subject.onNext(rsp)
            requireActivity().run {
                // Both values go back under the same keys this screen reads, so the caller can
                // hand them in again next time.
                setResult(
                    Activity.RESULT_OK, Intent()
                        .putExtra("InstructionCheckSt", cbAllergy.isChecked.toString())
                        .putExtra("InstructionEtSt", etNote.text.toString().trim())
                )
                finish()
            }
        })
    }

    private fun toast(message: String) =
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
