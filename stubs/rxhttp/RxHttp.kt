// Stand-in for RxHttp, which no registry here serves: only what the app calls. A real HTTP GET with
// HttpURLConnection, the body as a String or parsed by Gson. The system property rxhttp.host (like
// http://127.0.0.1:8089), when set, replaces the scheme, host and port of every URL, so that runs and
// tests reach a server on this machine.
package rxhttp

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class RxHttp private constructor(private var url: String) {
    /**
     * Adds a query parameter, URL-encoded.
     */
    fun add(key: String, value: Any?) = apply {
        url += (if ('?' in url) "&" else "?") + URLEncoder.encode(key, "UTF-8") + "=" +
            URLEncoder.encode(value.toString(), "UTF-8")
    }

    /**
     * Blocks until the whole body is read; an error status or I/O failure throws.
     */
    fun body(): String {
        val host = System.getProperty("rxhttp.host")
        val connection = URL(if (host == null) url else host + URL(url).file).openConnection() as HttpURLConnection
        try {
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        @JvmStatic
        fun get(url: String) = RxHttp(url)
    }
}

/**
 * Holds only the blocking request and has no await(), unlike RxHttp's Await, whose suspending
 * await() returns the parsed result.
 */
class Await<T>(val request: () -> T)

inline fun <reified T> RxHttp.toAwait(): Await<T> = Await {
    val body = body()
    if (T::class == String::class) body as T else Gson().fromJson(body, object : TypeToken<T>() {}.type)
}

fun <T> Await<T>.toFlow(): Flow<T> = flow { emit(request()) }
