/*
 * Picks the server address in order: system property, then environment, then the given fallback.
 * It also makes sure the address ends with a slash.
 */
package com.jalsarix.resturant.food.network

/**
 * The server address for Retrofit: the system property "api.base.url", else the environment
 * variable API_BASE_URL, else [default]. An address with a path gets its closing "/".
 */
fun baseUrl(default: String): String {
    // A blank value is treated as absent, so the lookup falls through to the next source.
    val url = System.getProperty("api.base.url")?.takeIf { it.isNotBlank() }
        ?: System.getenv("API_BASE_URL")?.takeIf { it.isNotBlank() }
        ?: default
    return if (url.endsWith("/")) url else "$url/"
}
