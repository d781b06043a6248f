/*
 * Stand-in backend (stubs/standin): the route table — request path (no trailing slash) → handler, put
 * together from the store, basket, customer and order route files.
 */
package standin

import com.google.gson.JsonElement

class Routes(state: State) {
    val table: Map<String, (Call) -> JsonElement> =
        storeRoutes(state) + basketRoutes(state) + accountRoutes(state) + orderRoutes(state)
}
