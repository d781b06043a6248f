/*
 * Stand-in backend (stubs/standin): customer calls — login with a one-time password, profile
 * settings, bookmarks, addresses, postcode and position look-ups, reward coupons, wallet (statement,
 * cards, adding funds) and loyalty points. The customer is the one named by the "usrid" header.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.math.cos
import kotlin.math.hypot

/** Rows [start, start+length) of a list (statements are kept oldest first and paged newest first) (start and length from inputData; length 10 when absent). */
fun Call.page(rows: List<JsonElement>): JsonArray {
    val start = input().s("start").toIntOrNull() ?: 0
    val length = input().s("length").toIntOrNull() ?: 10
    require(start >= 0 && length > 0) { "bad start/length" }
    return arr(rows.drop(start).take(length))
}

private fun digits(phone: String) = phone.filter { it.isDigit() }

fun accountRoutes(st: State): Map<String, (Call) -> JsonElement> {
    fun withCustomer(msg: String, cust: JsonObject) = ok("msg" to msg, "customer" to st.public(cust))

    return mapOf(
        // Step 1 (no otp): issue a 4-digit OTP for the phone. There is no SMS here, so the reply's msg
        // carries the code (the app shows msg as a toast) — that is how a user learns it.
        // Step 2 (otp): check it against the one issued, then log the customer in (new phone → new customer).
        "/api/account/login" to { c ->
            val phone = digits(c.input().s("phone"))
            val otp = c.input().s("otp").trim()
            when {
                phone.length < 6 -> fail("Please enter a valid mobile number")
                otp.isEmpty() -> {
                    val code = State.otp()
                    st.otps[phone] = code
                    ok("msg" to "Your OTP is $code (stand-in: no SMS is sent)")
                }
                st.otps[phone] != otp -> fail("Invalid OTP")
                else -> {
                    st.otps.remove(phone)
                    val store = st.store(c)
                    val cust = st.customers.firstOrNull { digits(it.s("common_customer_Phone")) == phone }
                        ?: obj(
                            "common_customer_Id" to st.newId(), "common_customer_First_Name" to "", "common_customer_Last_Name" to "",
                            "common_customer_Email" to "", "common_customer_Phone" to phone,
                            "common_customer_Currency" to store.details.s("store_Currency"),
                            "common_customer_Referral_Code" to "REF" + phone.takeLast(4),
                            "common_customer_Bookmark" to JsonArray(), "common_customer_Address" to JsonArray()
                        ).also { n -> SETTINGS.forEach { n.addProperty(it, "Yes") }; st.customers.add(n) }
                    val id = cust.s("common_customer_Id")
                    st.adoptBasket(c.header("uuid"), id)
                    ok("msg" to "Logged in", "customer" to st.public(cust), "config" to obj("ssip" to store.ssip, "usrId" to id))
                }
            }
        },
        // One of the six notification flags, set to "Yes"/"No".
        "/api/profile/update/settings" to { c ->
            val cust = st.customer(c)
            val key = c.need("key")
            require(key in SETTINGS) { "unknown setting $key" }
            val on = c.input().get("value")?.asBoolean ?: throw IllegalArgumentException("value missing")
            cust.addProperty(key, if (on) "Yes" else "No")
            withCustomer("Settings updated", cust)
        },
        // Toggles the store (product_Id) in the customer's bookmarks.
        "/api/profile/update/bookmark" to { c ->
            val cust = st.customer(c)
            val id = c.id("product_Id")
            if (st.stores.none { it.productId == id }) fail("Unknown store") else {
                val marks = cust.a("common_customer_Bookmark")
                val had = marks.firstOrNull { it.asString == id }
                if (had != null) marks.remove(had) else marks.add(id)
                withCustomer(if (had != null) "Bookmark removed" else "Bookmark added", cust)
            }
        },
        // Id 0 adds the address (a new id), any other id updates that address.
        "/api/profile/update/address" to { c ->
            val cust = st.customer(c)
            val a = c.input().deepCopy()
            val list = cust.a("common_customer_Address")
            val id = a.s("common_customer_address_Id").toIntOrNull() ?: 0
            val old = list.indexOfFirst { it.asJsonObject.s("common_customer_address_Id") == id.toString() }
            when {
                ADDRESS.drop(1).any { !a.has(it) } -> throw IllegalArgumentException("address fields missing")
                a.s("common_customer_address_Line_1").isBlank() || a.s("common_customer_address_Postcode").isBlank() ->
                    fail("Please enter the house number and postcode")
                id != 0 && old < 0 -> fail("Address not found")
                else -> {
                    val clean = obj(*ADDRESS.map { it to a.s(it) }.toTypedArray())
                    if (id == 0) {
                        clean.addProperty("common_customer_address_Id", st.newId()); list.add(clean)
                    } else {
                        clean.addProperty("common_customer_address_Id", id); list.set(old, clean)
                    }
                    withCustomer(if (id == 0) "Address added" else "Address updated", cust)
                }
            }
        },
        "/api/profile/delete/address" to { c ->
            val cust = st.customer(c)
            val id = c.id("common_customer_address_Id")
            val list = cust.a("common_customer_Address")
            val i = list.indexOfFirst { it.asJsonObject.s("common_customer_address_Id") == id }
            if (i < 0) fail("Address not found") else { list.remove(i); withCustomer("Address deleted", cust) }
        },
        "/api/cart/getpostcodedata" to { c ->
            val p = st.place(c.need("postcode"))
            if (p == null) fail("Postcode not found") else ok(
                "pos_basket_Customer_Billing_Address_Line_2" to p.s("street"), "pos_basket_Customer_Billing_City" to p.s("city"),
                "pos_basket_Customer_Billing_Latitude" to p.s("latitude"), "pos_basket_Customer_Billing_Longitude" to p.s("longitude")
            )
        },
        // The nearest known postcode within ~20 km of the position.
        "/api/profile/address/latlng" to { c ->
            val lat = c.need("latitude").toDouble()
            val lng = c.need("longitude").toDouble()
            fun km(p: JsonObject) = 111.2 * hypot(p.s("latitude").toDouble() - lat, (p.s("longitude").toDouble() - lng) * cos(Math.toRadians(lat)))
            val p = st.places.minByOrNull { km(it) }?.takeIf { km(it) < 20 }
            if (p == null) fail("No address found near this position") else ok(
                "locationData" to obj("postcode" to p.s("postcode"), "street" to p.s("street"), "city" to p.s("city"),
                    "latitude" to lat.toString(), "longitude" to lng.toString())
            )
        },
        // Reward coupons of the profile page are served by the page-content dispatcher (page "Profile").
        "/api/account/readcoupon" to { c ->
            val cust = st.customer(c)
            val id = c.id("common_customer_coupon_Id")
            val cp = cust.a("common_coupon").map { it.asJsonObject }.firstOrNull { it.s("common_customer_coupon_Id") == id }
            if (cp == null) fail("Coupon not found") else {
                cp.addProperty("isOpened", 1); cp.addProperty("isScratched", 1); ok("msg" to "Coupon opened")
            }
        },
        // The coupon the customer got last and has not opened yet.
        "/api/profile/recentCoupon" to { c ->
            val cp = st.customer(c).a("common_coupon").lastOrNull { it.asJsonObject.s("isOpened") != "1" }
            if (cp == null) fail("No new coupon") else ok("coupon" to cp)
        },
        "/api/profile/walletstmt" to { c ->
            val cust = st.customer(c)
            ok("banking_Available_Balance" to money(st.balance(cust)), "common_customer_Banking" to c.page(cust.a("wallet").reversed()))
        },
        // Point balance per store (only stores where the customer has points rows).
        "/api/profile/pointstmt" to { c ->
            val cust = st.customer(c)
            ok("common_customer_point" to arr(cust.o("points").keySet().map {
                obj("product_Id" to it.toInt(), "common_customer_point_Balance" to st.points(cust, it).toString())
            }))
        },
        "/api/profile/pointstorestmt" to { c ->
            val cust = st.customer(c)
            ok("common_customer_point" to c.page(st.pointRows(cust, c.id("product_Id")).reversed()))
        },
        "/api/profile/initwalletaddpayment" to { c -> ok("common_customer_card" to st.customer(c).a("cards")) },
        // Pays amount from a saved card into the wallet: a credit row, so the balance grows by amount.
        "/api/profile/processwalletaddpayment" to { c ->
            val cust = st.customer(c)
            val card = cust.a("cards").map { it.asJsonObject }.firstOrNull { it.s("common_customer_card_Id") == c.id("common_customer_card_Id") }
            val amount = c.need("amount").replace(',', '.').toDoubleOrNull()
            when {
                card == null -> fail("Card not found")
                amount == null || amount <= 0 || amount > 1000 -> fail("Please enter an amount between 0.01 and 1000")
                else -> {
                    val note = c.input().s("note").ifBlank { "Added from card ${card.s("common_customer_card_Number")}" }
                    cust.a("wallet").add(obj("common_customer_banking_Id" to st.newId(), "common_customer_banking_Description" to note,
                        "common_customer_banking_Amount" to money(amount), "common_customer_banking_Type" to "credit",
                        "common_customer_banking_Date" to now()))
                    ok("msg" to "${money(amount)} added to your wallet")
                }
            }
        },
    )
}

val SETTINGS = listOf("Order_App", "Order_Sms", "Order_Email", "Offers_App", "Offers_Sms", "Offers_Email").map { "common_customer_Notification_$it" }
val ADDRESS = listOf("Id", "Line_1", "Line_2", "City", "County", "Country", "Postcode", "Latitude", "Longitude", "Label").map { "common_customer_address_$it" }
