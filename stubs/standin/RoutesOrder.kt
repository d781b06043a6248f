/*
 * Stand-in backend (stubs/standin): checkout and orders — coupons for the basket, delivery address,
 * note and allergies, checkout contact details with their OTP, saved cards, placing the order
 * (cash or card), payment status, order status (one step further per status call, with
 * the rider once picked up), live orders and their reviews.
 */
package standin

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDate
import java.util.Locale

fun orderRoutes(st: State): Map<String, (Call) -> JsonElement> {
    /** Checkout details waiting for their OTP: caller → (otp, details). */
    val pendingDetails = HashMap<String, Pair<String, JsonObject>>()
    /** Basket key → card chosen by initcardpayment. */
    val cardPayments = HashMap<String, JsonObject>()
    fun who(c: Call) = c.header("usrid").ifEmpty { "uuid:" + c.header("uuid") }
    fun card(cust: JsonObject, id: String) = cust.a("cards").map { it.asJsonObject }.firstOrNull { it.s("common_customer_card_Id") == id }

    fun couponJson(cp: JsonObject, i: Int) = obj("coupon_Id" to i + 1, "coupon_Code" to cp.s("coupon_Code"), "coupon_Description" to cp.s("coupon_Description"),
        "coupon_Title" to cp.s("coupon_Title"), "coupon_Value" to cp.s("coupon_Value"), "coupon_Min_Order" to cp.s("coupon_Min_Order"), "coupon_Expiry" to cp.s("coupon_Expiry"))

    /** Why this basket can't be ordered now, or null. A delivery without an address gets the customer's first saved one. */
    fun refusal(b: Basket, cust: JsonObject): String? {
        val status = b.store.details.s("store_Open_Status")
        val home = cust.a("common_customer_Address").firstOrNull()?.asJsonObject
        if (b.type == "Delivery" && b.address.s("pos_basket_Customer_Billing_Postcode").isEmpty() && home != null)
            listOf("Address_Line_1" to "Line_1", "Address_Line_2" to "Line_2", "City" to "City", "Postcode" to "Postcode", "Latitude" to "Latitude", "Longitude" to "Longitude")
                .forEach { (k, a) -> b.address.addProperty("pos_basket_Customer_Billing_$k", home.s("common_customer_address_$a")) }
        return when {
            b.lines.isEmpty() -> "Your basket is empty"
            status == "Close" -> "Sorry, the store is closed"
            status == "Pre Order" && b.dispatch == Basket.ASAP -> "The store is not open yet: please choose a pre-order time"
            b.type == "Delivery" && b.address.s("pos_basket_Customer_Billing_Postcode").isEmpty() -> "Please add a delivery address"
            else -> null
        }
    }

    /** Turns the caller's basket into an order: loyalty points (1 per whole amount), a fresh basket. */
    fun placeOrder(b: Basket, cust: JsonObject, payment: String): Order {
        val o = Order(b.id, b.key, b.store, cust.s("common_customer_Id"), b.json().apply { addProperty("pos_basket_Payment_Type", payment) })
        st.orders.add(o)
        st.pointRows(cust, b.store.productId).add(obj("common_customer_point_Id" to st.newId(), "common_customer_point_Description" to "Order ${b.key}",
            "common_customer_point_Points" to b.total().toInt().toString(), "common_customer_point_Type" to "credit", "common_customer_point_Date" to now()))
        st.baskets.values.remove(b)
        cardPayments.remove(b.key)
        return o
    }

    fun order(c: Call): Order {
        val key = c.input().s("pos_basket_Key")
        val id = c.input().s("pos_basket_Id")
        val cust = st.customer(c).s("common_customer_Id")
        return st.orders.firstOrNull { it.customerId == cust && ((key.isNotEmpty() && it.key == key) || (id.isNotEmpty() && it.id.toString() == id)) }
            ?: throw Refused("order not found")
    }

    fun label(o: Order) = listOf("Received", "Prepared", "Rider accepted", "Picked up", "Delivered")[o.step]

    return mapOf(
        // Coupons of the store that have not expired; applying checks the rest of the rules.
        "/api/account/getcoupons" to { c ->
            ok("couponList" to arr(st.store(c).coupons.mapIndexed { i, cp -> couponJson(cp, i) to cp }
                .filter { it.second.s("coupon_Expiry").let { e -> e.isEmpty() || !LocalDate.parse(e).isBefore(LocalDate.now()) } }.map { it.first }))
        },
        "/api/basket/applybasketcoupon" to { c ->
            val s = st.store(c)
            val b = st.basket(c, s)
            val code = c.need("coupon_Code").trim()
            val cp = s.coupons.firstOrNull { it.s("coupon_Code").equals(code, true) }
            val why = if (cp == null) "Invalid coupon code" else b.refusal(cp)
            if (why != null) fail(why) else { b.coupon = cp; ok("msg" to "Coupon ${cp!!.s("coupon_Code")} applied", "basket" to b.json()) }
        },
        // The delivery address of the basket; a saved address gives its position, else the postcode table.
        "/api/cart/submit/address" to { c ->
            val s = st.store(c)
            val b = st.basket(c, s)
            val a = c.input()
            val saved = st.customerOrNull(c)?.a("common_customer_Address")?.map { it.asJsonObject }
                ?.firstOrNull { it.s("common_customer_address_Id") == a.s("common_customer_address_Id") }
            val place = st.place(a.s("pos_basket_Customer_Billing_Postcode"))
            if (a.s("pos_basket_Customer_Billing_Address_Line_1").isBlank() || a.s("pos_basket_Customer_Billing_Postcode").isBlank()) fail("Please enter the address and postcode")
            else {
                listOf("Address_Line_1", "Address_Line_2", "City", "Postcode").forEach { k -> b.address.addProperty("pos_basket_Customer_Billing_$k", a.s("pos_basket_Customer_Billing_$k")) }
                b.address.addProperty("pos_basket_Customer_Billing_Latitude", a.s("pos_basket_Customer_Billing_Latitude").ifEmpty { saved?.s("common_customer_address_Latitude") ?: place?.s("latitude") ?: "" })
                b.address.addProperty("pos_basket_Customer_Billing_Longitude", a.s("pos_basket_Customer_Billing_Longitude").ifEmpty { saved?.s("common_customer_address_Longitude") ?: place?.s("longitude") ?: "" })
                ok("msg" to "Delivery address saved", "basket" to b.json())
            }
        },
        "/api/basket/applyCustomerNote" to { c ->
            val b = st.basket(c, st.store(c))
            val note = c.input().s("note").trim()
            if (note.length > 250) fail("Please keep the note under 250 characters")
            else { b.extra.addProperty("pos_basket_Customer_Note", note); ok("msg" to if (note.isEmpty()) "Note removed" else "Note saved") }
        },
        "/api/store/allergylist" to { c ->
            val s = st.store(c)
            val chosen = st.basket(c, s).extra.a("allergy_Ids").map { it.asString }
            ok("allergyList" to arr(s.json.a("allergies").map { it.asJsonObject.deepCopy().apply { addProperty("allergy_Selected", s("allergy_Id") in chosen) } }))
        },
        "/api/cart/submit/allergy" to { c ->
            val s = st.store(c)
            val ids = c.input().a("allergy_Ids").map { it.asString }
            val known = s.json.a("allergies").map { it.asJsonObject.s("allergy_Id") }
            if (ids.any { it !in known }) fail("Unknown allergy")
            else { st.basket(c, s).extra.add("allergy_Ids", arr(ids.map { it.toInt() })); ok("msg" to "Allergies saved") }
        },
        // Checkout contact details: checked, then confirmed by an OTP (in msg: there is no SMS here).
        "/api/cart/submit/basicdetails" to { c ->
            val d = c.input()
            when {
                d.s("name").isBlank() -> fail("Please enter your name")
                d.s("phone").count { it.isDigit() } < 6 -> fail("Please enter a valid mobile number")
                !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(d.s("email")) -> fail("Please enter a valid email")
                else -> State.otp().let { pendingDetails[who(c)] = it to d.deepCopy(); ok("msg" to "Your OTP is $it (stand-in: no SMS is sent)") }
            }
        },
        "/api/cart/submitcheckout_resendotp" to { c ->
            val p = pendingDetails[who(c)]
            if (p == null) fail("Please send your details first")
            else State.otp().let { pendingDetails[who(c)] = it to p.second; ok("msg" to "Your new OTP is $it (stand-in: no SMS is sent)") }
        },
        "/api/cart/submitbasketotp" to { c ->
            val p = pendingDetails[who(c)]
            when {
                p == null -> fail("Please send your details first")
                p.first != c.need("otp").trim() -> fail("Invalid OTP")
                else -> {
                    pendingDetails.remove(who(c))
                    val cust = st.customer(c)
                    val name = p.second.s("name").trim()
                    cust.addProperty("common_customer_First_Name", name.substringBefore(' '))
                    cust.addProperty("common_customer_Last_Name", name.substringAfter(' ', ""))
                    cust.addProperty("common_customer_Phone", p.second.s("phone"))
                    cust.addProperty("common_customer_Email", p.second.s("email"))
                    ok("msg" to "Details confirmed", "customer" to st.public(cust))
                }
            }
        },
        "/api/cart/savedcardlist" to { c -> ok("common_customer_card" to st.customer(c).a("cards")) },
        // Pay by cash.
        "/api/cart/finishorder" to { c ->
            val cust = st.customer(c)
            val b = st.basket(c, st.store(c))
            val why = refusal(b, cust)
            if (why != null) fail(why) else {
                val o = placeOrder(b, cust, "Cash")
                ok("msg" to "Order placed", "pos_basket_Id" to o.id, "pos_basket_Key" to o.key)
            }
        },
        // Card payment in two steps: initcardpayment (header card_id) holds the card, finishcardorder places the order.
        "/api/cart/initcardpayment" to { c ->
            val cust = st.customer(c)
            val b = st.basket(c, st.store(c))
            val cd = card(cust, c.header("card_id"))
            val why = if (cd == null) "Card not found" else refusal(b, cust)
            if (why != null) fail(why) else { cardPayments[b.key] = cd!!; ok("msg" to "Payment started", "pos_basket_Id" to b.id, "pos_basket_Key" to b.key) }
        },
        "/api/cart/finishcardorder" to { c ->
            val cust = st.customer(c)
            val b = st.basket(c, st.store(c))
            val cd = cardPayments[b.key]
            val why = if (cd == null) "No card payment started" else refusal(b, cust)
            if (why != null) fail(why) else placeOrder(b, cust, "Card ${cd!!.s("common_customer_card_Number")}").let {
                ok("msg" to "Paid by card", "pos_basket_Id" to it.id, "pos_basket_Key" to it.key)
            }
        },
        // A gateway payment's outcome: id1 is the basket key; paid when that basket became an order.
        "/api/cart/paymentstat" to { c ->
            val key = c.need("id1")
            if (st.orders.any { it.key == key }) ok("msg" to "Payment received", "pos_basket_Key" to key) else fail("Payment not completed")
        },
        "/api/order/status" to { c ->
            val o = order(c)
            if (o.seen && o.step < 4) o.step++
            o.seen = true
            val b = o.basket
            val collect = b.s("pos_basket_Delivery_Type") == "Collection"
            val d = o.store.details
            val lat = if (collect) d.s("store_Latitude") else b.s("pos_basket_Customer_Billing_Latitude").ifEmpty { d.s("store_Latitude") }
            val lng = if (collect) d.s("store_Longitude") else b.s("pos_basket_Customer_Billing_Longitude").ifEmpty { d.s("store_Longitude") }
            // The rider: half-way once the order is picked up, at the door when delivered (deliveries only).
            val f = if (o.step == 4) 1.0 else 0.5
            val rider = if (o.step >= 3 && !collect) obj("rider_Name" to "Sam", "rider_Rating" to "4.8", "rider_Telephone" to "07700900999",
                "rider_Latitude" to "%.6f".format(Locale.US, d.s("store_Latitude").toDouble() * (1 - f) + lat.toDouble() * f),
                "rider_Longitude" to "%.6f".format(Locale.US, d.s("store_Longitude").toDouble() * (1 - f) + lng.toDouble() * f)) else null
            // liveStatus names the last step done (the app's track screen maps it onto the steps).
            val live = if (o.step == 0) null else obj("status" to if (o.step == 4) "delivered" else Order.STEPS[o.step - 1],
                "latitude" to (rider?.s("rider_Latitude") ?: ""), "longitude" to (rider?.s("rider_Longitude") ?: ""))
            ok("orderStatus" to obj(*Order.STEPS.mapIndexed { i, n -> n to if (i < o.step || o.step == 4) "DONE" else if (i == o.step) "LIVE" else "PENDING" }.toTypedArray()),
                "storedetails" to obj("store_Name" to d.s("store_Name"), "store_Latitude" to d.s("store_Latitude"), "store_Longitude" to d.s("store_Longitude")),
                "basket" to obj("pos_basket_Key" to o.key, "pos_basket_Customer_Billing_Latitude" to lat, "pos_basket_Customer_Billing_Longitude" to lng),
                "liveStatus" to live?.let { gson.toJson(it) }, "riderDetails" to rider?.let { gson.toJson(it) })
        },
        // The customer's orders not yet delivered, and delivered ones not yet reviewed or dismissed.
        "/api/profile/pendingorders" to { c ->
            val cust = st.customer(c).s("common_customer_Id")
            ok("orders" to arr(st.orders.filter { it.customerId == cust && !it.reviewed }.map {
                obj("pos_basket_Id" to it.id, "pos_basket_Key" to it.key, "store_Name" to it.store.details.s("store_Name"),
                    "pos_basket_Status" to label(it), "pos_basket_Total" to it.store.details.s("store_Currency") + it.basket.s("pos_basket_Total"))
            }))
        },
        "/api/profile/submitorderreview" to { c ->
            val o = order(c)
            val rating = c.need("rating").toDouble().toInt()
            when {
                o.step < 4 -> fail("You can rate the order once it is delivered")
                rating !in 1..5 -> fail("Please choose a rating from 1 to 5")
                else -> {
                    o.reviewed = true
                    o.store.json.a("feedback").add(obj("store_feedback_Name" to st.customer(c).s("common_customer_First_Name").ifEmpty { "Customer" },
                        "store_feedback_Text" to c.input().s("comment"), "store_feedback_Date" to now(), "store_feedback_Quantity" to rating.toString()))
                    ok("msg" to "Thank you for your rating")
                }
            }
        },
        "/api/profile/dismissorderreview" to { c ->
            val o = order(c)
            if (o.step < 4) fail("The order is still on its way") else { o.reviewed = true; ok("msg" to "Rating skipped") }
        },
    )
}
