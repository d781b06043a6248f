/*
 * Shows one store's menu and its basket on one screen, and all changes go through the
 * activity-scoped RestaurantDetailActivityViewModel. onViewCreated reads the arguments, sets up
 * the two lists and the controls, subscribes to the view model, asks for the basket and then shows
 * the chosen mode. Replies come back through the observers. Menu categories refill the categories
 * list that FoodAdapter shares. Basket replies set basketDataForShow and are drawn by
 * updateBasicDataLocal. Cart-config replies can switch isDelivery, and that reloads every open
 * category. Events on RxBus from the checkout screens also fetch the basket again.
 */
package com.jalsarix.resturant.food.fragments.restaurent

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.gson.Gson
import com.jalsarix.resturant.food.CheckOutOptionActivity
import com.jalsarix.resturant.food.MainActivity
import com.jalsarix.resturant.food.NewMainActivity
import com.jalsarix.resturant.food.bottomsheet.AdvancePreOrderBottomSheet
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.adapters.FoodAdapter
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CouponAddedResponse
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.CartAddressAddedResponse
import com.jalsarix.resturant.food.models.inserProductResponse.Basket
import com.jalsarix.resturant.food.models.inserProductResponse.BasketProduct
import com.jalsarix.resturant.food.models.inserProductResponse.CartConfig
import com.jalsarix.resturant.food.models.pageContentCart.PageContentCart
import com.jalsarix.resturant.food.models.topLeveMenu.Category
import com.jalsarix.resturant.food.models.topLeveMenu.Product
import com.jalsarix.resturant.food.restrurentDetails.RestaurantDetailActivityViewModel
import com.jalsarix.resturant.food.restrurentDetails.adapter.RestaurentCouponsAdapter
import com.jalsarix.resturant.food.rx.AutoDisposable
import com.jalsarix.resturant.food.rx.RxBus
import com.jalsarix.resturant.food.util.PreferenceMenuPopUp
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import com.jalsarix.resturant.food.util.Util
import kotlin.jvm.internal.Ref
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The store's menu ("CART" false) or basket ("CART" true), switchable with one button: categories
 * open into products with add / remove (complex products through ComplexMenuDialogFragment), a veg
 * filter, delivery / collection, the basket lines with totals, clear basket, coupons, free items
 * and checkout. "SSIP" (or the saved SSIP) names the store.
 */
class RestaurantDetailNew : Fragment(), KodeinAware, FoodAdapter.FoodListener {
    override val kodein by kodein()

    /** Activity-scoped, so the complex menu and coupon sheets share its basket calls. */
    val viewModel: RestaurantDetailActivityViewModel by lazy {
        ViewModelProvider(requireActivity(), direct.instance<ViewModelProvider.Factory>())
            .get(RestaurantDetailActivityViewModel::class.java)
    }

    /** "yes" = delivery, "no" = collection. */
    override var isDelivery: String = "yes"

    /** The basket drawn by updateBasicDataLocal(). */
    var basketDataForShow: Basket? = null

    /**
     * Starts from the CART argument and is flipped by the toggle button. showMode reads it to
     * choose which section is visible and which calls to send.
     */
    private var isCart = false
    /**
     * The store id for the menu and submenu calls. It is read back from PreferenceUtilityRem, so
     * when no SSIP argument is given the last saved store is used.
     */
    private var ssip = ""
    /**
     * Makes sure the store menu and the Menu page content are requested only the first time the
     * menu section is shown in this view. It is reset in onViewCreated.
     */
    private var menuRequested = false
    /**
     * Keeps the menu notice from opening a second time for this fragment instance, even if the
     * page content is posted again.
     */
    private var menuPopupShown = false
    /**
     * This fragment owns the list and gives it to FoodAdapter by reference. The list is cleared
     * and refilled in place, so the adapter must be notified after every change.
     */
    private val categories = ArrayList<Category>()
    private lateinit var adapter: FoodAdapter
    private lateinit var couponsAdapter: RestaurentCouponsAdapter
    /**
     * Passed by reference to FromCartCallback, so when the checkout button sets it to true,
     * FromCartCallback sees the change.
     */
    private val fromCart = Ref.BooleanRef()
    private val fromCartCallback = FromCartCallback(fromCart, this)
    /**
     * Bound to the view lifecycle in observe, together with the RxBus subscription.
     */
    private val autoDisposable = AutoDisposable()
    /**
     * Called from onAdd for complex products. Every Ref holder it gets starts out empty.
     */
    private val complexOpen = ComplexMenuOpenCallback(
        Ref.ObjectRef<Int?>(), Ref.ObjectRef<FoodAdapter?>(), Ref.ObjectRef<Product?>(), Ref.ObjectRef<Int?>(), this
    )

    /**
     * requireView throws when there is no view, so use this only between onCreateView and the
     * destruction of the view.
     */
    private fun <T : View> find(id: Int): T = requireView().findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.menu_fragment_restaurant, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument bundle or the key is missing, the screen opens in menu mode.
        isCart = arguments?.getBoolean("CART", false) ?: false
        val argSsip = arguments?.getString("SSIP")
        // Only a non-empty SSIP argument replaces the saved store.
        if (!argSsip.isNullOrEmpty()) PreferenceUtilityRem.saveString("SSIP", argSsip)
        ssip = PreferenceUtilityRem.getString("SSIP")
        // The view model needs the context and the store id before any of the calls below.
        viewModel.context = requireContext()
        viewModel.ssip = ssip
        isDelivery = readIsDelivery()
        // Starts from the globally cached basket, so the screen can draw before the basket reply
        // arrives.
        basketDataForShow = Util.basket
        menuRequested = false

        adapter = FoodAdapter(categories, this)
        find<RecyclerView>(R.id.menu_recycler).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@RestaurantDetailNew.adapter
        }
        couponsAdapter = RestaurentCouponsAdapter(ArrayList(), CouponApplyListener(this))
        find<RecyclerView>(R.id.menu_coupon_recycler).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = couponsAdapter
        }
        // The order matters. The controls get their listeners first. The observers are attached
        // before makeapicall_basket, so its reply is caught. showMode then sends the calls for the
        // current mode, and updateBasicDataLocal draws the cached basket straight away.
        setupControls()
        observe()
        viewModel.makeapicall_basket()
        showMode()
        updateBasicDataLocal()
    }

    private fun setupControls() {
        val rbDelivery = find<MaterialRadioButton>(R.id.menu_rb_delivery)
        val rbCollection = find<MaterialRadioButton>(R.id.menu_rb_collection)
        // The radios are set from isDelivery before any listener is attached.
        setRadios()
        // Each radio asks about its own order type and passes the other radio. That other radio is
        // checked again if the user cancels.
        rbDelivery.setOnClickListener { askOrderType("Delivery", rbCollection) }
        rbCollection.setOnClickListener { askOrderType("Collection", rbDelivery) }
        find<SwitchCompat>(R.id.menu_veg_switch).apply {
            // The veg flag lives in the activity-scoped view model, so the switch starts from the
            // last choice made in this activity.
            isChecked = viewModel.mIsVeg.value == true
            setOnCheckedChangeListener { _, checked ->
                viewModel.mIsVeg.value = checked
                // A new filter drops the loaded products and fetches every expanded category
                // again.
                reloadProducts()
            }
        }
        find<View>(R.id.menu_btn_clear_basket).setOnClickListener { ClearBasketDialog(this, requireContext()) }
        // The pre-order time sheet sends the chosen slot through the main screen's NewMainViewModel.
        if (activity is NewMainActivity) find<View>(R.id.menu_btn_order_time).apply {
            visibility = View.VISIBLE
            setOnClickListener { AdvancePreOrderBottomSheet.newInstance().show(childFragmentManager, "AdvancePreOrderBottomSheet") }
        }
        find<View>(R.id.menu_btn_toggle).setOnClickListener {
            isCart = !isCart
            showMode()
        }
        find<View>(R.id.menu_btn_checkout).setOnClickListener {
            // This reads the global Util.basket, not basketDataForShow. A null basket and a basket
            // with no lines both count as empty.
            if (Util.basket?.basketProducts.isNullOrEmpty()) toast("Your basket is empty")
            else {
                // Checkout opens once the Cart page content (pre-order slots) is cached.
                fromCart.element = true
                // Checkout goes on when pageContentCartLiveData delivers a PageContentCart to
                // fromCartCallback.
                viewModel.makeapicall_pagecontent_cart()
            }
        }
    }

    private fun observe() {
        val owner = viewLifecycleOwner
        viewModel.menuRoot.observe(owner) { menu ->
            if (menu == null) return@observe
            // A reply that is not "success" shows its message and leaves the current categories as
            // they are.
            if (menu.status != "success") toast(menu.msg)
            else {
                categories.clear()
                categories.addAll(menu.categories.orEmpty())
                adapter.notifyDataSetChanged()
            }
            // The empty view is updated in both cases, so a failed first load shows it.
            find<View>(R.id.menu_empty).visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.basketLiveData.observe(owner) {
            basketDataForShow = it
            updateBasicDataLocal()
        }
        viewModel.cartConfigLiveData.observe(owner) { config ->
            if (config == null) return@observe
            // Any type other than "Collection", including null, means delivery. readIsDelivery
            // uses the same rule.
            val delivery = if (config.pos_basket_Delivery_Type == "Collection") "no" else "yes"
            // Only a real change reloads the products and the free items. For example, if the
            // server sends "Collection" while isDelivery is "yes", every expanded category is
            // fetched again with "no".
            if (delivery != isDelivery) {
                isDelivery = delivery
                reloadProducts()
                if (isCart) viewModel.makeapicall_freeitems()
            }
            // This runs on every config, so the radios always go back to the state the server
            // confirmed, even when nothing changed.
            setRadios()
        }
        viewModel.messageLiveData.observe(owner) {
            if (!it.isNullOrEmpty()) {
                toast(it)
                // Reset to null so the same message is not shown again when the observer attaches
                // again. setRadios then puts the radios back to isDelivery.
                viewModel.messageLiveData.value = null
                setRadios()
            }
        }
        viewModel.mLoading.observe(owner) {
            find<View>(R.id.menu_progress).visibility = if (it == true) View.VISIBLE else View.GONE
        }
        viewModel.cuponResLivedata.observe(owner) { rsp ->
            couponsAdapter.items.clear()
            // Null entries are dropped. A null response empties the list and hides the title.
            rsp?.couponList?.filterNotNull()?.let { couponsAdapter.items.addAll(it) }
            couponsAdapter.notifyDataSetChanged()
            find<View>(R.id.menu_coupons_title).visibility =
                if (couponsAdapter.items.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.cupoAddedLivedata.observe(owner) { rsp ->
            if (rsp == null) return@observe
            if (rsp.status == "success") {
                toast("Coupon applied")
                // After a coupon is applied, the free items are requested again.
                viewModel.makeapicall_freeitems()
            }
            // Clearing the value sends a null through this observer, and the early return above
            // passes over it.
            viewModel.cupoAddedLivedata.value = null
        }
        viewModel.freeItemsLivedata.observe(owner) { rsp ->
            val names = rsp?.freeItems.orEmpty().mapNotNull { it.inventory_product_Name }
            find<TextView>(R.id.menu_tv_free_items).apply {
                text = "Free with your order: ${names.joinToString(", ")}"
                visibility = if (names.isEmpty()) View.GONE else View.VISIBLE
            }
        }
        // Only a PageContentCart value reaches fromCartCallback. Any other value is ignored.
        viewModel.pageContentCartLiveData.observe(owner, ObserverFunctionAdapter { data ->
            if (data is PageContentCart) fromCartCallback(data)
        })
        // The menu notice shows once per screen until dismissed ("check_first_menu").
        viewModel.pageContentMenuLiveData.observe(owner) { rsp ->
            if (rsp == null || rsp.status != "success") return@observe
            // A reply without a popup shows nothing.
            val popup = rsp.popup ?: return@observe
            val message = popup.popup_Value.orEmpty()
            // Skipped in basket mode, if the notice was already shown here, if its text is empty,
            // or once check_first_menu is saved.
            if (isCart || menuPopupShown || message.isEmpty() || PreferenceMenuPopUp.getBoolean("check_first_menu")) return@observe
            menuPopupShown = true
            // If the popup has no title, the store name is used, and then an empty string.
            MenuPopUpDismissDialog(requireContext(), popup.popup_Title ?: Util.storedetails?.store_Name.orEmpty(), message).show()
        }
        // Results of the checkout screens (coupon, cart address, delivery type) refresh the basket.
        autoDisposable.bindTo(owner.lifecycle)
        // A CouponAddedResponse that carries a basket is applied locally, with no request. Without
        // a basket, the basket is fetched. Events of any other type are ignored.
        autoDisposable.add(RxBus.subject.subscribe { event ->
            when (event) {
                is CouponAddedResponse -> event.basket?.let { viewModel.setBasketLocal(it) } ?: viewModel.makeapicall_basket()
                is CartAddressAddedResponse, is CartConfig -> viewModel.makeapicall_basket()
            }
        })
    }

    /** Menu or basket; each loads its data on first show (coupons and free items every time). */
    private fun showMode() {
        find<View>(R.id.menu_menu_section).visibility = if (isCart) View.GONE else View.VISIBLE
        find<View>(R.id.menu_basket_section).visibility = if (isCart) View.VISIBLE else View.GONE
        find<View>(R.id.menu_veg_switch).visibility = if (isCart) View.GONE else View.VISIBLE
        find<Button>(R.id.menu_btn_toggle).text = if (isCart) "Menu" else "View basket"
        // Coupons and free items are fetched again on every switch to the basket. The menu is
        // fetched only the first time.
        if (isCart) {
            viewModel.makeapicall_cuponlist()
            viewModel.makeapicall_freeitems()
        } else if (!menuRequested) {
            menuRequested = true
            viewModel.makeapicall_storemenu(ssip)
            viewModel.makeapicall_pagecontent_menu()
        }
    }

    private fun readIsDelivery(): String {
        // Missing or malformed saved config throws or gives null, and both end up as "yes".
        val config = try {
            Gson().fromJson(PreferenceUtilityRem.getString("CART_CONFIG"), CartConfig::class.java)
        } catch (e: Exception) {
            null
        }
        return if (config?.pos_basket_Delivery_Type == "Collection") "no" else "yes"
    }

    private fun setRadios() {
        // Exactly one radio is checked. Any value other than "yes" means collection.
        find<MaterialRadioButton>(R.id.menu_rb_delivery).isChecked = isDelivery == "yes"
        find<MaterialRadioButton>(R.id.menu_rb_collection).isChecked = isDelivery != "yes"
    }

    /** A tap on the other order type asks first; cancelling re-checks [previous]. */
    private fun askOrderType(type: String, previous: MaterialRadioButton) {
        // A tap on the type already in use does nothing. For example, isDelivery "yes" and type
        // "Delivery" give true == true, so the method returns.
        if ((isDelivery == "yes") == (type == "Delivery")) return
        val message = "Change your order to $type? Prices and available items may change."
        // Basket mode asks through CartChangeDialog and menu mode through ColDelCondDialog. Both
        // get the radio to restore.
        if (isCart) CartChangeDialog(this, type, previous, requireContext(), message)
        else ColDelCondDialog(this, type, previous, requireContext(), message)
    }

    /** Filters changed: open categories load their products again. */
    private fun reloadProducts() {
        // Children are cleared for every category, so a collapsed one reloads on its next expand.
        // Only expanded ones are fetched now, using the current isDelivery.
        categories.forEachIndexed { index, category ->
            category.category_child = null
            if (category.isExpanded) viewModel.makeapicall_submenu(adapter, category, index, ssip, isDelivery)
        }
        adapter.notifyDataSetChanged()
    }

    /** Redraws the basket, totals, summary, menu quantities and the cart badge from basketDataForShow. */
    fun updateBasicDataLocal() {
        // This method is public and is called from the observers. It returns once the view is
        // gone, because find needs the view.
        if (view == null) return
        val basket = basketDataForShow
        // With no basket, the shared Util.basketproduct_map is emptied too.
        if (basket == null) Util.basketproduct_map.clear()
        val store = Util.storedetails
        val currency = store?.store_Currency.orEmpty()
        find<TextView>(R.id.menu_title).text = store?.store_Name ?: PreferenceUtilityRem.getString("STORE_NAME")
        // Only a store flag of exactly "0" hides that order type. Any other value, or missing
        // store details, shows it.
        find<View>(R.id.menu_rb_collection).visibility = if (store?.store_Collection == "0") View.GONE else View.VISIBLE
        find<View>(R.id.menu_rb_delivery).visibility = if (store?.store_Delivery == "0") View.GONE else View.VISIBLE

        val lines = basket?.basketProducts.orEmpty()
        val list = find<LinearLayout>(R.id.menu_basket_list)
        // The rows are rebuilt from scratch on every redraw, so the buttons always act on the
        // current lines.
        list.removeAllViews()
        lines.forEach { list.addView(basketRow(list, it, currency)) }
        find<View>(R.id.menu_basket_empty).visibility = if (lines.isEmpty()) View.VISIBLE else View.GONE
        find<View>(R.id.menu_totals).visibility = if (lines.isEmpty()) View.GONE else View.VISIBLE
        find<TextView>(R.id.menu_tv_subtotal).text = "Sub total: $currency${basket?.pos_basket_Sub_Total ?: "0.00"}"
        find<TextView>(R.id.menu_tv_delivery_charge).apply {
            text = "Delivery charge: $currency${basket?.pos_basket_Delivery_Charge ?: "0.00"}"
            visibility = if (isDelivery == "yes") View.VISIBLE else View.GONE
        }
        val discount = basket?.pos_basket_Discount
        find<TextView>(R.id.menu_tv_discount).apply {
            text = "Discount: -$currency$discount"
            // Hidden when the discount is null, empty or zero. For example, "0.00" parses to 0.0
            // and is hidden, while text that does not parse stays visible.
            visibility = if (discount.isNullOrEmpty() || discount.toDoubleOrNull() == 0.0) View.GONE else View.VISIBLE
        }
        find<TextView>(R.id.menu_tv_total).text = "Total: $currency${basket?.pos_basket_Total ?: "0.00"}"
        val coupon = basket?.pos_basket_Coupon_Code
        find<TextView>(R.id.menu_tv_coupon_applied).apply {
            text = "Coupon applied: $coupon"
            visibility = if (coupon.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Counts units, not lines. For example, lines with quantities 2 and 3 give 5.
        val count = lines.sumOf { it.pos_basketproduct_Quantity }
        find<TextView>(R.id.menu_tv_summary).text =
            if (count == 0) "Basket is empty" else "$count item(s) · $currency${basket?.pos_basket_Total ?: ""}"
        // The menu rows are redrawn so the product quantities follow the new basket.
        adapter.notifyDataSetChanged()
        // The badge is shown only on NewMainActivity or MainActivity. Any other host gets no
        // badge.
        val nav = when (val host = activity) {
            is NewMainActivity -> host.binding.bottomNavigationView
            is MainActivity -> host.binding.bottomNavigationView
            else -> null
        }
        if (nav != null) nav.getOrCreateBadge(R.id.cart).number = count
    }

    private fun basketRow(parent: ViewGroup, line: BasketProduct, currency: String): View {
        val row = layoutInflater.inflate(R.layout.menu_item_basket, parent, false)
        row.findViewById<TextView>(R.id.menu_basket_name).text = line.inventory_product_Name
        row.findViewById<TextView>(R.id.menu_basket_desc).apply {
            text = line.pos_basketproduct_Description
            visibility = if (line.pos_basketproduct_Description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        row.findViewById<TextView>(R.id.menu_basket_qty).text = line.pos_basketproduct_Quantity.toString()
        row.findViewById<TextView>(R.id.menu_basket_price).text = "$currency${line.pos_basketproduct_Price ?: ""}"
        // These buttons only send the view-model call. The rows change only when a new basket
        // reaches basketLiveData.
        row.findViewById<View>(R.id.menu_basket_plus).setOnClickListener { viewModel.makeapicall_plusBasketProduct(line) }
        row.findViewById<View>(R.id.menu_basket_minus).setOnClickListener { viewModel.makeapicall_minusBasketProduct(line) }
        row.findViewById<View>(R.id.menu_basket_delete).setOnClickListener { viewModel.removeBasketComponent(line.pos_basketproduct_Id) }
        return row
    }

    /**
     * Logged in → CheckOutOptionActivity at the contact-details step, with the saved customer's
     * name, phone and email; otherwise the login screen (isFromCheckOut), or the main screen's
     * account when this runs outside the main graph.
     */
    fun openCheckOutOrProfile() {
        // Does nothing when the fragment is detached.
        val context = context ?: return
        if (PreferenceUtility.getBoolean("is_loggedin")) {
            // The as? cast gives null when nothing is stored, and then the three extras are empty
            // strings.
            val customer = PreferenceUtility.getObject("user_info", Customer::class.java) as? Customer
            startActivity(Intent(context, CheckOutOptionActivity::class.java).apply {
                putExtra("Direction", "CHECKOUT_UPDATEDETAILS")
                // Trimmed so that an empty first or last name leaves no extra space at either end.
                putExtra("checkoutName", customer?.let { "${it.common_customer_First_Name} ${it.common_customer_Last_Name}".trim() }.orEmpty())
                putExtra("checkoutPhone", customer?.common_customer_Phone.orEmpty())
                putExtra("checkoutEmail", customer?.common_customer_Email.orEmpty())
            })
        } else {
            try {
                // navigate throws when loginFragment cannot be reached from the current graph. In
                // that case the user is told to log in and is sent to NewMainActivity.
                findNavController().navigate(R.id.loginFragment, bundleOf("isFromCheckOut" to true))
            } catch (e: Exception) {
                toast("Please log in to checkout")
                startActivity(Intent(context, NewMainActivity::class.java))
            }
        }
    }

    override fun onExpand(adapter: FoodAdapter, category: Category, position: Int) {
        // Taps on a row with no adapter position are ignored.
        if (position == RecyclerView.NO_POSITION) return
        category.isExpanded = !category.isExpanded
        // Products are fetched only on the first expand. A loaded category_child is reused until
        // reloadProducts clears it.
        if (category.isExpanded && category.category_child == null)
            viewModel.makeapicall_submenu(adapter, category, position, ssip, isDelivery)
        adapter.notifyItemChanged(position)
    }

    override fun onAdd(adapter: FoodAdapter, product: Product, position: Int) {
        // Ignored while the product is still marked loading from an earlier add or remove.
        if (position == RecyclerView.NO_POSITION || product.add_to_cart_loading) return
        // isPlus records which way the last change went.
        product.isPlus = true
        // Complex products do not set the loading flag here. They go to complexOpen.
        if (product.isComplex()) complexOpen(adapter, product, position)
        else {
            product.add_to_cart_loading = true
            adapter.notifyItemChanged(position)
            viewModel.makeapicall_addOnlyProduct(product, adapter, position)
        }
    }

    override fun onRemove(adapter: FoodAdapter, product: Product, position: Int) {
        if (position == RecyclerView.NO_POSITION || product.add_to_cart_loading) return
        product.isPlus = false
        product.add_to_cart_loading = true
        adapter.notifyItemChanged(position)
        viewModel.makeapicall_removeOnlyProduct(product, adapter, position)
    }

    private fun toast(message: String?) {
        // Null or empty messages are not shown.
        if (!message.isNullOrEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
