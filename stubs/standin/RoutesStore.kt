/*
 * Stand-in backend (stubs/standin): store calls — basic data, the page contents (Home, Menu, Cart,
 * About, Blogs, Gallery, Profile, HomeSearch, device registration), blogs, deep-link store look-up
 * and table booking. The store is the one named by the "ssip" header, else by "product_id".
 */
package standin

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlin.math.hypot

fun storeRoutes(st: State): Map<String, (Call) -> JsonElement> {
    fun mProducts() = arr(st.stores.map {
        obj("redoq_csd_client_product_Id" to it.productId.toInt(), "store_Name" to it.details.s("store_Name"),
            "store_Address" to it.details.s("store_Address"), "store_Logo" to it.details.s("store_Logo"))
    })

    fun details(s: Store) = s.details.deepCopy().apply { o("store_Modules").addProperty("multiStore", if (st.multiStore) 1 else 0) }

    /** Times of a day from..to every step minutes, as "HH:mm". */
    fun times(t: JsonObject) = generateSequence(LocalTime.parse(t.s("from"))) { it.plusMinutes(t.s("step").toLong()) }
        .takeWhile { it <= LocalTime.parse(t.s("to")) }.map { it.toString() }.toList()

    /** Pre-order times: ASAP, then the next slots within the store's pre-order hours (today, then tomorrow). */
    fun preorder(s: Store): List<JsonObject> {
        val t = s.json.o("preorder")
        val start = LocalDateTime.now().plusMinutes(30)
        val f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val slots = listOf(LocalDate.now(), LocalDate.now().plusDays(1)).flatMap { d -> times(t).map { LocalDateTime.of(d, LocalTime.parse(it)) } }
            .filter { it.isAfter(start) }.take(t.s("count").toIntOrNull() ?: 8)
        return listOf(obj("v" to Basket.ASAP, "n" to "ASAP now")) +
            slots.map { obj("v" to it.format(f), "n" to (if (it.toLocalDate() == LocalDate.now()) "Today " else "Tomorrow ") + it.toLocalTime()) }
    }

    fun page(c: Call): JsonElement {
        val name = c.need("page")
        if (name == "Firebase" || name == "AppInstall") {
            val dev = st.devices.getOrPut(c.header("uuid")) { JsonObject() }
            c.input().entrySet().forEach { dev.add(it.key, it.value) }
            return ok("msg" to "$name saved")
        }
        if (name == "Profile") return ok("pageContent" to obj("customer" to obj("common_coupon" to st.customer(c).a("common_coupon"))))
        if (name == "HomeSearch") {
            val place = st.place(c.input().s("postcode"))
            val lat = c.input().s("search_lat").toDoubleOrNull() ?: place?.s("latitude")?.toDouble() ?: return fail("Please give a position or a known postcode")
            val lng = c.input().s("search_Lon").toDoubleOrNull() ?: place!!.s("longitude").toDouble()
            val near = st.stores.sortedBy { hypot(it.details.s("store_Latitude").toDouble() - lat, it.details.s("store_Longitude").toDouble() - lng) }
            return ok("homeItems" to arr(near.map {
                obj("product_Id" to it.productId.toInt(), "store_Name" to it.details.s("store_Name"), "store_Logo" to it.details.s("store_Logo"),
                    "store_Address" to it.details.s("store_Address"), "ssip" to it.ssip)
            }))
        }
        val s = st.store(c)
        val modules = s.details.o("store_Modules")
        val p = when (name) {
            "Blogs" -> if (modules.s("blog") != "1") return fail("This store has no blog")
                else obj("pageContent" to obj("blogs" to obj("categories" to s.json.a("blogCategories"))))
            "Gallery" -> if (modules.s("gallery") != "1") return fail("This store has no gallery")
                else obj("pageContent" to obj("storeSlides" to s.json.a("slides")))
            else -> s.pages.get(name)?.asJsonObject?.deepCopy() ?: throw Refused("unknown page $name")
        }
        when (name) {
            // The feedback rows come from the store's reviews (the data file's and those sent since).
            "Home" -> p.o("pageContent").a("dataview").map { it.asJsonObject }.filter { it.s("dataview_Type") == "feedback" }
                .forEach { it.add("data", arr(s.json.a("feedback").reversed())) }
            "Cart" -> p.o("pageContent").add("preorder_timing_arr", arr(preorder(s)))
        }
        return ok(*p.entrySet().map { it.key to it.value }.toTypedArray())
    }

    return mapOf(
        "/api/product/basicdata" to { c ->
            val s = st.store(c)
            val b = st.basket(c, s)
            ok("storedetails" to details(s), "mProducts" to mProducts(), "basket" to b.json(), "cartConfig" to b.config(),
                "settings" to st.data.o("settings"), "config" to obj("ssip" to s.ssip), "appUpdate" to st.data.o("appUpdate"))
        },
        "/api/product/basicdinedata" to { c -> st.store(c); ok("settings" to st.data.o("settings")) },
        "/api/store/pagecontent" to ::page,
        // Deep link: the store's deepLinkId (or product id) → its ssip. Takes no headers.
        "/api/external/storeapi" to { c ->
            val id = c.path.substringAfterLast('/')
            val s = st.stores.firstOrNull { it.json.s("deepLinkId") == id || it.productId == id }
            if (s == null) fail("No store for link $id") else ok("config" to obj("ssip" to s.ssip))
        },
        "/api/blog/list" to { c ->
            val s = st.store(c)
            val cat = c.input().s("blog_category_Slug")
            val size = 10
            val pageNo = c.input().s("page").toIntOrNull() ?: 0
            if (cat.isNotEmpty() && s.json.a("blogCategories").none { it.asJsonObject.s("blog_category_Slug") == cat }) fail("Unknown blog category")
            else ok("blogs" to arr(s.json.a("blogs").map { it.asJsonObject }.filter { cat.isEmpty() || it.s("blog_category_Slug") == cat }
                .drop(pageNo * size).take(size).map { b -> obj(*listOf("blog_Slug", "blog_Title", "blog_Short_Content", "blog_Image", "blog_Date").map { it to b.s(it) }.toTypedArray()) }))
        },
        "/api/blog/content" to { c ->
            val slug = c.need("blog_Slug")
            val b = st.store(c).json.a("blogs").map { it.asJsonObject }.firstOrNull { it.s("blog_Slug") == slug }
            if (b == null) fail("Article not found")
            else ok("blog" to obj("blog_Title" to b.s("blog_Title"), "blog_Content" to b.s("blog_Content"), "blog_Image" to b.s("blog_Image"), "blog_Tags" to b.a("blog_Tags")))
        },
        // Free times of a day for that many people: the store's booking times whose booked seats leave room.
        "/api/table/bookingdata" to { c ->
            val s = st.store(c)
            val date = LocalDate.parse(c.need("booking_Date"))
            val people = c.need("booking_People").toInt()
            val t = s.json.o("tableBooking")
            when {
                s.details.o("store_Modules").s("web_table_booking") != "1" -> fail("Table booking is not available")
                date.isBefore(LocalDate.now()) -> fail("Please choose a date from today")
                people < 1 -> fail("Please choose the number of people")
                else -> ok("slots" to arr(times(t).filter {
                    (st.bookings["${s.productId}|$date $it"] ?: 0) + people <= t.s("seats").toInt() &&
                        (date != LocalDate.now() || LocalTime.parse(it).isAfter(LocalTime.now()))
                }))
            }
        },
        "/api/store/submitbooktable" to { c ->
            val s = st.store(c)
            val date = LocalDate.parse(c.need("booking_Date"))
            val people = c.need("booking_People").toInt()
            val time = c.need("booking_Time")
            val t = s.json.o("tableBooking")
            val key = "${s.productId}|$date $time"
            when {
                s.details.o("store_Modules").s("web_table_booking") != "1" -> fail("Table booking is not available")
                date.isBefore(LocalDate.now()) || time !in times(t) || people < 1 -> fail("Please choose a valid date, time and party size")
                (st.bookings[key] ?: 0) + people > t.s("seats").toInt() -> fail("Sorry, $time is fully booked")
                else -> { st.bookings[key] = (st.bookings[key] ?: 0) + people; ok("msg" to "Table for $people booked on $date at $time") }
            }
        },
    )
}
