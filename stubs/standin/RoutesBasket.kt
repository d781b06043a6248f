/*
 * Stand-in backend (stubs/standin): the store menu (categories, sub-menus, complex products and their
 * option groups) and the basket calls (insert, plus/minus, delete a line, Delivery/Collection,
 * dispatch time, coupons, free items). Every basket call answers with the recomputed basket.
 */
package standin

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

private val PRODUCT = listOf("Id", "Name", "Description", "Delivery_Price", "Collection_Price", "Veg", "Delivery", "Collection", "Type").map { "inventory_product_$it" }

/** A product as the app reads it (models.topLeveMenu.Product), without the data file's own keys. */
fun productJson(p: JsonObject) = JsonObject().apply {
    PRODUCT.forEach { k -> p.get(k)?.let { add(k, it) } }
}

/** A product's option groups (models.complexmenu.ComplexSubMenu), each option tagged with its group. */
fun groupsJson(p: JsonObject) = arr(p.a("groups").map { g ->
    g.asJsonObject.deepCopy().apply {
        a("products").forEach { it.asJsonObject.add("inventory_group_Id", get("inventory_group_Id")) }
    }
})

fun basketRoutes(st: State): Map<String, (Call) -> JsonElement> {
    fun category(s: Store, id: String) = s.categories.firstOrNull { it.s("inventory_product_Id") == id }
    fun catJson(c: JsonObject) = obj("inventory_product_Id" to c.s("inventory_product_Id").toInt(),
        "inventory_product_Name" to c.s("inventory_product_Name"), "inventory_product_Description" to c.s("inventory_product_Description"))
    fun complex(p: JsonObject) = p.s("inventory_product_Type") == "complex"

    /** Runs a change on the caller's basket and answers with the basket; a NotAllowed rule gives status "fail". */
    fun change(c: Call, f: (Basket, Store) -> String?): JsonElement {
        val s = st.store(c)
        val b = st.basket(c, s)
        return try {
            b.reply(f(b, s) ?: "Basket updated")
        } catch (e: NotAllowed) {
            fail(e.message!!)
        }
    }

    fun addLine(b: Basket, p: JsonObject, options: List<JsonObject>, qty: Int): String {
        if (qty < 1) throw IllegalArgumentException("quantity must be at least 1")
        if (!b.available(p)) throw NotAllowed("${p.s("inventory_product_Name")} is not available for ${b.type}")
        val same = b.lines.firstOrNull { it.product === p && it.options.map { o -> o.s("inventory_product_Id") } == options.map { o -> o.s("inventory_product_Id") } }
        if (same != null) same.qty += qty else b.lines.add(Basket.Line(st.newId(), p, options, qty))
        return "${p.s("inventory_product_Name")} added"
    }

    fun line(b: Basket, id: String) = b.lines.firstOrNull { it.id.toString() == id } ?: throw NotAllowed("This item is no longer in your basket")

    return mapOf(
        "/api/product/storemenu" to { c ->
            ok("categories" to arr(st.store(c).categories.filter { it.s("parent").let { p -> p.isEmpty() || p == "0" } }.map(::catJson)))
        },
        "/api/product/submenu" to { c ->
            val s = st.store(c)
            val id = c.id("inventory_product_Id")
            if (category(s, id) == null) fail("Unknown category") else ok("allSubmenu" to obj(
                "category" to arr(s.categories.filter { it.s("parent") == id }.map(::catJson)),
                "products" to arr(s.products.filter { it.s("category") == id }.map(::productJson))))
        },
        "/api/product/complexmenu" to { c ->
            val p = st.store(c).product(c.id("inventory_product_Id"))
            if (p == null || !complex(p)) fail("Not a complex product") else ok("complexMenu" to groupsJson(p))
        },
        "/api/product/insertonlyproduct" to { c ->
            change(c) { b, s ->
                val p = s.product(c.id("inventory_product_Id")) ?: throw NotAllowed("Unknown product")
                if (complex(p)) throw NotAllowed("Please choose the options of ${p.s("inventory_product_Name")}")
                addLine(b, p, emptyList(), c.input().s("pos_basketproduct_Quantity").toIntOrNull() ?: 1)
            }
        },
        // A complex product with one option list per group, each within the group's min..max (max 0 = any).
        "/api/product/insertcomplexproduct" to { c ->
            change(c) { b, s ->
                val p = s.product(c.id("inventory_product_Id"))?.takeIf(::complex) ?: throw NotAllowed("Not a complex product")
                val groups = groupsJson(p).map { it.asJsonObject }
                val chosen = c.input().a("complexProducts").map { it.asJsonObject }.map { ch ->
                    groups.firstOrNull { it.s("inventory_group_Id") == ch.s("inventory_group_Id") }?.a("products")
                        ?.map { it.asJsonObject }?.firstOrNull { it.s("inventory_product_Id") == ch.s("inventory_product_Id") }
                        ?: throw NotAllowed("Unknown option ${ch.s("inventory_product_Id")}")
                }
                groups.forEach { g ->
                    val n = chosen.count { it.s("inventory_group_Id") == g.s("inventory_group_Id") }
                    val min = g.s("inventory_group_Min").toInt()
                    val max = g.s("inventory_group_Max").toInt()
                    if (n < min || (max > 0 && n > max)) throw NotAllowed("Please choose " +
                        (if (min == max) "$min" else if (max > 0) "$min to $max" else "at least $min") + " from ${g.s("inventory_group_Name")}")
                }
                addLine(b, p, chosen, c.input().s("pos_basketproduct_Quantity").toIntOrNull() ?: 1)
            }
        },
        // data_Id = basket line, data_Act "plus" / "minus" (a line at 0 goes).
        "/api/basket/actBasketProduct" to { c ->
            change(c) { b, _ ->
                val l = line(b, c.id("data_Id"))
                when (c.need("data_Act")) {
                    "plus" -> l.qty++
                    "minus" -> if (--l.qty <= 0) b.lines.remove(l)
                    else -> throw IllegalArgumentException("data_Act must be plus or minus")
                }
                null
            }
        },
        "/api/basket/deleteBasketComponent" to { c ->
            change(c) { b, _ -> b.lines.remove(line(b, c.id("pos_basketproduct_Id"))); "Item removed" }
        },
        // Delivery ↔ Collection: prices follow the type; lines not offered for the new type are taken out.
        "/api/basket/changeBasketOption" to { c ->
            change(c) { b, s ->
                val t = c.need("data_Id")
                if (t != "Delivery" && t != "Collection") throw IllegalArgumentException("data_Id must be Delivery or Collection")
                if (s.details.s(if (t == "Delivery") "store_Delivery" else "store_Collection") != "1") throw NotAllowed("$t is not offered by this store")
                val gone = b.lines.filter { !b.available(it.product, t) }
                b.lines.removeAll(gone)
                b.type = t
                "Changed to $t" + if (gone.isEmpty()) "" else "; removed " + gone.joinToString { it.product.s("inventory_product_Name") }
            }
        },
        // "0000-00-00 00:00:00" = as soon as possible, else a future "yyyy-MM-dd HH:mm:ss".
        "/api/cart/dispatchtime" to { c ->
            change(c) { b, _ ->
                val t = c.need("pos_basket_Dispatch_Time")
                if (t != Basket.ASAP && LocalDateTime.parse(t, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).isBefore(LocalDateTime.now()))
                    throw NotAllowed("Please choose a time in the future")
                b.dispatch = t
                if (t == Basket.ASAP) "As soon as possible" else "Order for $t"
            }
        },
        // Products given free with the basket: the store's free items whose minimum subtotal the basket reaches.
        "/api/product/freeitem" to { c ->
            val s = st.store(c)
            val sub = st.basket(c, s).subtotal()
            ok("freeItems" to arr(s.json.a("freeItems").map { it.asJsonObject }.filter { sub >= it.s("minTotal").toDouble() }
                .mapNotNull { s.product(it.s("inventory_product_Id")) }.map(::productJson)))
        },
    )
}

/** A basket change the store's rules refuse: answered with status "fail" and this message. */
class NotAllowed(msg: String) : Exception(msg)
