/*
 * Stand-in backend (not the real one, which can't be had here): a small HTTP server on 127.0.0.1
 * that answers the endpoints of network/MyApi.kt and MyLoginApi.kt that the app calls.
 * Stores, menus and page contents come from a data file (a JSON file in stubs/data); customers, baskets,
 * addresses, wallets and orders live in memory and change with the calls.
 * Run: StandInServerKt [port] [data file]; tests start it in-process with StandInServer(...).start().
 */
package standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/** One request: its path, headers (lower-case names) and JSON body (empty object when none). */
class Call(val path: String, val headers: Map<String, String>, val body: JsonObject) {
    fun header(name: String): String = headers[name.lowercase()] ?: ""
}

/** Thrown by a handler for a request it can't serve: answered with an error status. */
class Refused(message: String, val code: Int = 404) : Exception(message)

class StandInServer(dataFile: File) {
    val data: JsonObject = load(dataFile)
    val state = State(data)
    private val routes = Routes(state).table
    private var server: HttpServer? = null

    /** Starts listening on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    fun start(port: Int = 0): Int {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> answer(exchange) }
        http.start()
        server = http
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/')
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        var code = 200
        val result: JsonElement = try {
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val route = routes[path] ?: routes.entries.firstOrNull { path.startsWith(it.key + "/") }?.value
                ?: throw Refused("unknown call $path")
            synchronized(state) { route(Call(path, headers, body)) }
        } catch (e: Refused) {
            code = e.code
            fail(e.message ?: "refused")
        } catch (e: Exception) {
            code = 400
            fail("bad request: ${e.message}")
        }
        val bytes = GsonBuilder().disableHtmlEscaping().create().toJson(result).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/**
 * Reads a data file. One that names a "base" file takes that file's keys and replaces those it
 * gives itself; a store with "like" starts as a copy of the base store with that product id.
 */
fun load(file: File): JsonObject {
    val json = JsonParser.parseString(file.readText()).asJsonObject
    val baseName = json.get("base")?.asString ?: return json
    val base = load(File(file.parentFile, baseName))
    val baseStores = base.getAsJsonArray("stores").map { it.asJsonObject }
    val stores = JsonArray()
    json.getAsJsonArray("stores").map { it.asJsonObject }.forEach { store ->
        val like = store.get("like")?.asString
        val copy = baseStores.firstOrNull { it.get("productId").asString == like }?.deepCopy() ?: JsonObject()
        store.entrySet().filter { it.key != "like" }.forEach { copy.add(it.key, it.value) }
        stores.add(copy)
    }
    json.entrySet().forEach { base.add(it.key, it.value) }
    base.add("stores", stores)
    return base
}

fun fail(msg: String): JsonObject = JsonObject().apply {
    addProperty("status", "fail")
    addProperty("msg", msg)
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8085
    val file = File(args.getOrNull(1) ?: "stubs/data/store.json")
    StandInServer(file).start(port)
    println("stand-in backend on http://127.0.0.1:$port/ with ${file.path}")
}
