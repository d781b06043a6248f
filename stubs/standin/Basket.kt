/*
 * Stand-in backend (stubs/standin): a basket and its rules — lines of plain and complex products priced
 * by Delivery or Collection, delivery charge, coupon rules (exists, not expired, minimum total) and
 * the totals, written in the JSON shape the app reads (models.inserProductResponse.Basket).
 */
package standin

import com.google.gson.JsonObject
import java.time.LocalDate

class Basket(val store: Store, val id: Int) {
    /** One basket line: a product, the chosen options of a complex product, and the quantity. */
    class Line(val id: Int, val product: JsonObject, val options: List<JsonObject>, var qty: Int)

    val key = "SB$id"
    var type = if (store.details.s("store_Delivery") == "1") "Delivery" else "Collection"
    var dispatch = ASAP
    var coupon: JsonObject? = null
    /** Delivery address put on the basket (pos_basket_Customer_Billing_* fields). */
    val address = JsonObject()
    val extra = JsonObject()
    val lines = ArrayList<Line>()

    private fun price(p: JsonObject) =
        p.s(if (type == "Delivery") "inventory_product_Delivery_Price" else "inventory_product_Collection_Price").toDoubleOrNull() ?: 0.0
    fun unit(l: Line) = price(l.product) + l.options.sumOf { price(it) }
    fun subtotal() = lines.sumOf { unit(it) * it.qty }
    fun deliveryCharge() = if (type == "Delivery" && lines.isNotEmpty()) store.deliveryCharge else 0.0

    /** Whether the product can be had with this basket's type ("1"/absent = yes). */
    fun available(p: JsonObject, t: String = type) = p.s(if (t == "Delivery") "inventory_product_Delivery" else "inventory_product_Collection") != "0"

    /** Why the coupon can't be used on this basket now, or null when it can. */
    fun refusal(cp: JsonObject): String? {
        val expiry = cp.s("coupon_Expiry")
        val min = cp.s("coupon_Min_Order").toDoubleOrNull() ?: 0.0
        return when {
            lines.isEmpty() -> "Your basket is empty"
            expiry.isNotEmpty() && LocalDate.parse(expiry).isBefore(LocalDate.now()) -> "This coupon has expired"
            subtotal() < min -> "This coupon needs a basket of at least ${store.details.s("store_Currency")}${money(min)}"
            else -> null
        }
    }

    fun discount(): Double {
        val cp = coupon ?: return 0.0
        if (refusal(cp) != null) { coupon = null; return 0.0 }
        val v = cp.s("coupon_Value").toDouble()
        return minOf(subtotal(), if (cp.s("coupon_Type") == "percent") subtotal() * v / 100 else v)
    }

    fun total() = subtotal() - discount() + deliveryCharge()

    fun json(): JsonObject = obj(
        "pos_basket_Id" to id, "pos_basket_Key" to key,
        "basketProducts" to arr(lines.map {
            obj("pos_basketproduct_Id" to it.id, "inventory_product_Id" to it.product.s("inventory_product_Id").toInt(),
                "inventory_product_Name" to it.product.s("inventory_product_Name"), "pos_basketproduct_Quantity" to it.qty,
                "pos_basketproduct_Price" to money(unit(it) * it.qty),
                "pos_basketproduct_Description" to it.options.joinToString(", ") { o -> o.s("inventory_product_Name") })
        }),
        "pos_basket_Discount" to money(discount()), "pos_basket_Sub_Total" to money(subtotal()),
        "pos_basket_Delivery_Charge" to money(deliveryCharge()), "pos_basket_Total" to money(total()),
        "pos_basket_Coupon_Code" to (coupon?.s("coupon_Code") ?: ""), "pos_basket_Delivery_Type" to type,
        "pos_basket_Dispatch_Time" to dispatch
    ).apply {
        addProperty("pos_basket_Customer_Billing_Latitude", "")
        addProperty("pos_basket_Customer_Billing_Longitude", "")
        address.entrySet().forEach { add(it.key, it.value) }
        extra.entrySet().forEach { add(it.key, it.value) }
    }

    fun config() = obj("pos_basket_Delivery_Type" to type, "pos_basket_Dispatch_Time" to dispatch)

    /** The reply of a basket change: the basket and its config. */
    fun reply(msg: String) = ok("msg" to msg, "basket" to json(), "cartConfig" to config())

    companion object { val ASAP = "0000-00-00 00:00:00" }
}
