/*
 * Builds the option picker for one product: for each option group, a heading and a column of check
 * boxes created in code from the complex menu that the shared RestaurantDetailActivityViewModel
 * publishes. Each pick is stored in its ComplexProduct's isSelected, and groups keeps those same
 * objects. Every change recomputes the button's total from the base price plus the picked options'
 * delivery or collection prices. onCloseComplexMenu does nothing by default, so picks are dropped
 * unless the opener sets it. Product details come from arguments, or from the view model's
 * complexFragBundle when arguments is null.
 */
package com.jalsarix.resturant.food.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.models.complexmenu.ComplexProduct
import com.jalsarix.resturant.food.models.complexmenu.ComplexSubMenu
import com.jalsarix.resturant.food.restrurentDetails.RestaurantDetailActivityViewModel
import com.jalsarix.resturant.food.util.Util
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Options of a complex product: shows the option groups the view model loaded
 * (makeapicall_complexmenu), lets the customer pick between each group's min and max, and on
 * "Add" hands the picked options to onCloseComplexMenu and closes.
 */
class ComplexMenuDialogFragment : BottomSheetDialogFragment(), KodeinAware {
    override val kodein by kodein()

    var onCloseComplexMenu: (ArrayList<ComplexProduct>) -> Unit = {}

    /**
     * Resolved lazily through the injected factory, once the fragment is attached; scoped to the
     * activity, so it is the instance the activity and its other fragments share.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), direct.instance<ViewModelProvider.Factory>())
            .get(RestaurantDetailActivityViewModel::class.java)
    }
    /**
     * The groups shown now; selectedOf and updateTotal read isSelected from these same objects.
     */
    private val groups = ArrayList<ComplexSubMenu>()
    private var basePrice = 0.0
    /**
     * Only the exact string "yes" selects delivery prices; any other value uses collection prices.
     */
    private var isDelivery = "yes"
    private lateinit var addButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.menu_sheet_complex, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: viewModel.complexFragBundle
        isDelivery = args.getString("isDelivery") ?: "yes"
        // A missing or non-numeric price counts as 0.0, e.g. "4.50" gives 4.5 but "abc" gives 0.0.
        basePrice = args.getString("price")?.toDoubleOrNull() ?: 0.0
        view.findViewById<TextView>(R.id.menu_complex_name).text = args.getString("name")
        view.findViewById<TextView>(R.id.menu_complex_desc).text = args.getString("description")
        val loading = view.findViewById<View>(R.id.menu_complex_loading)
        val container = view.findViewById<LinearLayout>(R.id.menu_complex_groups)
        addButton = view.findViewById(R.id.menu_complex_add)
        // Must follow the addButton assignment because updateTotal writes to it; with no groups
        // yet the button shows the base price alone.
        updateTotal()
        // Null means still loading, so the spinner shows and Add is disabled; each non-null
        // emission rebuilds the groups and clears earlier picks.
        viewModel.complexMenuLiveData.observe(viewLifecycleOwner) { menu ->
            loading.visibility = if (menu == null) View.VISIBLE else View.GONE
            addButton.isEnabled = menu != null
            if (menu != null) showGroups(container, menu.complexMenu ?: ArrayList())
        }
        addButton.setOnClickListener {
            // Finds the first group with fewer picks than its minimum; a minimum of 0 never
            // blocks.
            val short = groups.firstOrNull { g -> selectedOf(g).size < g.inventory_group_Min }
            if (short != null) {
                Toast.makeText(requireContext(), "Please choose at least ${short.inventory_group_Min} from ${short.inventory_group_Name ?: "the options"}", Toast.LENGTH_SHORT).show()
            } else {
                // Hands over the picked options of all groups as one flat list, in group order.
                onCloseComplexMenu(ArrayList(groups.flatMap { selectedOf(it) }))
                dismiss()
            }
        }
    }

    /**
     * A group with null products counts as having no picks.
     */
    private fun selectedOf(group: ComplexSubMenu) = group.products.orEmpty().filter { it.isSelected }

    /**
     * A missing or unparsable price counts as 0.0 and adds nothing to the total.
     */
    private fun priceOf(option: ComplexProduct) =
        (if (isDelivery == "yes") option.inventory_product_Delivery_Price else option.inventory_product_Collection_Price)
            ?.toDoubleOrNull() ?: 0.0

    private fun updateTotal() {
        // E.g. base 5.00 with options at 1.50 and 0.75 picked gives 7.25, shown with two decimals
        // after the store currency, or with no currency when storedetails is null.
        val total = basePrice + groups.sumOf { g -> selectedOf(g).sumOf { priceOf(it) } }
        addButton.text = "Add to basket  ${Util.storedetails?.store_Currency ?: ""}${"%.2f".format(total)}"
    }

    private fun showGroups(container: LinearLayout, list: List<ComplexSubMenu>) {
        // Replaces rather than appends, so a repeated emission does not duplicate groups or views.
        groups.clear()
        groups.addAll(list)
        container.removeAllViews()
        list.forEach { group ->
            val limit = if (group.inventory_group_Max > 0) " (up to ${group.inventory_group_Max})" else ""
            container.addView(TextView(requireContext()).apply {
                text = "${group.inventory_group_Name ?: ""}$limit"
                setPadding(0, 24, 0, 8)
                setTypeface(typeface, android.graphics.Typeface.BOLD)
            })
            val boxes = ArrayList<CheckBox>()
            group.products.orEmpty().forEach { option ->
                option.isSelected = false
                val extra = priceOf(option)
                val box = CheckBox(requireContext()).apply {
                    // Options that add nothing show just their name.
                    text = if (extra > 0) "${option.inventory_product_Name}  +${"%.2f".format(extra)}" else option.inventory_product_Name
                }
                box.setOnCheckedChangeListener { _, checked ->
                    if (checked && group.inventory_group_Max == 1) {
                        group.products.orEmpty().forEach { it.isSelected = false }
                        // Unchecking the other boxes fires their listeners with checked false;
                        // those only clear flags that are already clear and refresh the total.
                        boxes.filter { it !== box }.forEach { it.isChecked = false }
                    } else if (checked && group.inventory_group_Max > 0 && selectedOf(group).size >= group.inventory_group_Max) {
                        box.isChecked = false
                        Toast.makeText(requireContext(), "You can choose up to ${group.inventory_group_Max}", Toast.LENGTH_SHORT).show()
                        return@setOnCheckedChangeListener
                    }
                    option.isSelected = checked
                    updateTotal()
                }
                boxes.add(box)
                container.addView(box)
            }
        }
        updateTotal()
    }

    companion object {
        /**
         * price is passed as a string and parsed in onViewCreated; isDelivery must be "yes" for
         * delivery prices to apply.
         */
        fun newInstance(productId: Int, price: String?, name: String?, description: String?, isDelivery: String) =
            ComplexMenuDialogFragment().apply {
                arguments = bundleOf(
                    "productId" to productId, "price" to price, "name" to name,
                    "description" to description, "isDelivery" to isDelivery
                )
            }
    }
}
