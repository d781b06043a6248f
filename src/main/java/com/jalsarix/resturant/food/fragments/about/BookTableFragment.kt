/*
 * Drives the booking form: Find times asks AboutViewModel for the day's slots and fills the time
 * spinner, Book sends the chosen slot, and both replies arrive through the view model's LiveData
 * observed for the view's lifetime. A time can only be chosen after a successful slot search has
 * filled the spinner.
 */
package com.jalsarix.resturant.food.fragments.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Table booking: date and party size → "Find times" lists the free times of that day
 * (getBookingTimeSlots); "Book" reserves the chosen time (bookTable) and shows the reply.
 */
class BookTableFragment : Fragment(), KodeinAware {
    override val kodein by kodein()
    /**
     * Scoped to this fragment, built by the factory Kodein provides.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(AboutViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_fragment_book_table, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the view model a context so an offline call can show its retry dialog.
        viewModel.setContext(requireContext())
        // Read once per view, so every request from this view uses the same store.
        val ssip = PreferenceUtilityRem.getString("SSIP")
        val date = view.findViewById<EditText>(R.id.home_book_date)
        val people = view.findViewById<EditText>(R.id.home_book_people)
        val time = view.findViewById<Spinner>(R.id.home_book_time)
        val result = view.findViewById<TextView>(R.id.home_book_result)
        fun toast(msg: String) = Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
        // Returns whether both fields have text and shows the reminder itself when not, so callers
        // only branch on the result.
        fun filled() = (date.text.isNotBlank() && people.text.isNotBlank()).also {
            if (!it) toast("Please enter the date and the number of people")
        }

        view.findViewById<View>(R.id.home_book_back).setOnClickListener { findNavController().popBackStack() }
        view.findViewById<View>(R.id.home_book_find).setOnClickListener {
            if (filled()) viewModel.makeApiCallBookingSlots(ssip, date.text.toString().trim(), people.text.toString().trim())
        }
        view.findViewById<View>(R.id.home_book_submit).setOnClickListener {
            // null until a slot search has filled the spinner, or when the day had no slots.
            val chosen = time.selectedItem as String?
            when {
                // filled() has already shown its message.
                !filled() -> Unit
                chosen == null -> toast("Please find and choose a time")
                else -> viewModel.makeApiCallBookTable(ssip, date.text.toString().trim(), people.text.toString().trim(), chosen)
            }
        }

        viewModel.bookingSlots.observe(viewLifecycleOwner) { rsp ->
            when {
                rsp == null -> toast("Server Side Error!")
                rsp.status != "success" -> toast(rsp.msg)
                else -> {
                    val slots = rsp.slots.orEmpty()
                    // Each search replaces the adapter; an empty list leaves nothing to select, so
                    // Book then asks the user to find a time.
                    time.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, slots)
                    if (slots.isEmpty()) toast("No free tables on this day")
                }
            }
        }
        // The booking reply's message is shown whatever its status.
        viewModel.bookTableResp.observe(viewLifecycleOwner) { rsp ->
            when {
                rsp == null -> toast("Server Side Error!")
                else -> {
                    result.text = rsp.msg
                    toast(rsp.msg)
                }
            }
        }
    }
}
