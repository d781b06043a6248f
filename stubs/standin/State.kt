/*
 * Stand-in backend (stubs/standin): the server's state. Stores (details, menus, pages, blogs, coupons)
 * come from the data file and stay as read; customers (addresses, bookmarks, settings, wallet,
 * points, coupons), issued OTPs, baskets, orders and table bookings live in memory and change with
 * the calls. JSON helpers shared by the route files are at the bottom.
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.random.Random

/** One store of the data file: its ids, details, menu, products, coupons and pages. */
class Store(val json: JsonObject) {
    val productId = json.s("productId")
    val ssip = json.s("ssip")
    val details = json.o("storedetails")
    val categories = json.a("categories").map { it.asJsonObject }
    val products = json.a("products").map { it.asJsonObject }
    val coupons = json.a("coupons").map { it.asJsonObject }
    val pages = json.o("pages")
    val deliveryCharge = json.s("deliveryCharge").toDoubleOrNull() ?: 0.0
    fun product(id: String) = products.firstOrNull { it.s("inventory_product_Id") == id }
}

/** A placed order: the basket it was made from and how far it has got. */
class Order(val id: Int, val key: String, val store: Store, val customerId: String, val basket: JsonObject) {
    var step = 0
    /** The first status call shows "received"; each later one moves a step on. */
    var seen = false
    /** Rated or its rating dismissed: no longer among the live orders. */
    var reviewed = false
    /** The steps in the order the app's track screen shows them (the rider accepts after the food is prepared). */
    companion object { val STEPS = listOf("received", "prepared", "accepted", "pickedup", "delivered") }
}

class State(val data: JsonObject) {
    val multiStore = data.s("multiStore") == "1"
    val stores = data.a("stores").map { Store(it.asJsonObject) }
    /** Customers as the app reads them, plus the private keys in [PRIVATE] (wallet, points, ...). */
    val customers = data.a("customers").map { it.asJsonObject.deepCopy() }.toMutableList()
    /** phone → the OTP issued for it by the last login request. */
    val otps = HashMap<String, String>()
    /** "<productId>|<customer id or uuid>" → the basket of that customer (or device) at that store. */
    val baskets = HashMap<String, Basket>()
    val orders = ArrayList<Order>()
    /** "<productId>|<date> <time>" → people booked. */
    val bookings = HashMap<String, Int>()
    /** uuid → device registration (Firebase token, install source). */
    val devices = HashMap<String, JsonObject>()
    /** Known places (postcode, street, city, latitude, longitude) of the data file. */
    val places = data.a("postcodes").map { it.asJsonObject }
    fun place(postcode: String) = places.firstOrNull { pc(it.s("postcode")) == pc(postcode) }
    private var lastId = 5000
    fun newId() = ++lastId

    /** The store named by the ssip header, else by the product_id header (the main store of a group). */
    fun store(c: Call): Store {
        val ssip = c.header("ssip")
        return stores.firstOrNull { ssip.isNotEmpty() && it.ssip == ssip }
            ?: stores.firstOrNull { it.productId == c.header("product_id") }
            ?: throw Refused("unknown store (ssip '$ssip', product_id '${c.header("product_id")}')")
    }

    fun customerOrNull(c: Call) = customers.firstOrNull { c.header("usrid").isNotEmpty() && it.s("common_customer_Id") == c.header("usrid") }
    fun customer(c: Call) = customerOrNull(c) ?: throw Refused("not logged in", 401)

    /** The customer as the app reads it (without the server's private keys). */
    fun public(cust: JsonObject) = cust.deepCopy().apply { PRIVATE.forEach { remove(it) } }

    /** The basket of the caller at the store: the customer's when logged in, else the device's. */
    fun basket(c: Call, store: Store): Basket {
        val who = customerOrNull(c)?.s("common_customer_Id") ?: "uuid:" + c.header("uuid")
        return baskets.getOrPut("${store.productId}|$who") { Basket(store, newId()) }
    }

    /** On login the device's basket becomes the customer's when the customer has none with products. */
    fun adoptBasket(uuid: String, customerId: String) {
        stores.forEach { s ->
            val guest = baskets.remove("${s.productId}|uuid:$uuid") ?: return@forEach
            val mine = baskets["${s.productId}|$customerId"]
            if (mine == null || mine.lines.isEmpty()) baskets["${s.productId}|$customerId"] = guest
        }
    }

    /** Wallet balance: credits minus debits of the statement. */
    fun balance(cust: JsonObject) = cust.a("wallet").sumOf {
        val r = it.asJsonObject
        val v = r.s("common_customer_banking_Amount").toDouble()
        if (r.s("common_customer_banking_Type") == "debit") -v else v
    }

    /** Loyalty point rows of a customer at one store. */
    fun pointRows(cust: JsonObject, productId: String): JsonArray {
        val all = cust.o("points").also { cust.add("points", it) }
        return all.a(productId)
    }

    fun points(cust: JsonObject, productId: String) = pointRows(cust, productId).sumOf {
        val r = it.asJsonObject
        val v = r.s("common_customer_point_Points").toInt()
        if (r.s("common_customer_point_Type") == "debit") -v else v
    }

    companion object {
        val PRIVATE = listOf("wallet", "points", "cards", "common_coupon")
        val random = Random(System.nanoTime())
        /** A random 4-digit one-time password. */
        fun otp() = String.format("%04d", random.nextInt(10000))
    }
}

// ---- JSON helpers ----
val gson = Gson()
fun JsonObject.s(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
fun JsonObject.o(k: String): JsonObject = get(k)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject().also { add(k, it) }
fun JsonObject.a(k: String): JsonArray = get(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { add(k, it) }
fun tree(v: Any?): JsonElement = v as? JsonElement ?: gson.toJsonTree(v)
fun obj(vararg p: Pair<String, Any?>) = JsonObject().apply { p.forEach { add(it.first, tree(it.second)) } }
fun ok(vararg p: Pair<String, Any?>) = obj("status" to "success", "msg" to "", *p)
fun arr(items: Iterable<Any?>) = JsonArray().apply { items.forEach { add(tree(it)) } }
fun money(d: Double): String = String.format(Locale.US, "%.2f", d)
/** A postcode without spaces, upper case. */
fun pc(code: String) = code.uppercase().filter { it.isLetterOrDigit() }
fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

/** The request's "inputData" object; a body without one can't be read. */
fun Call.input(): JsonObject = body.get("inputData")?.takeIf { it.isJsonObject }?.asJsonObject
    ?: throw IllegalArgumentException("body has no inputData object")
/** A field of inputData that must be there. */
fun Call.need(k: String): String = input().s(k).ifEmpty { throw IllegalArgumentException("inputData.$k missing") }
/** A numeric id of inputData as text ("201" whether sent as 201, 201.0 or "201"). */
fun Call.id(k: String): String = need(k).toDouble().toInt().toString()
