// Stand-in for the CES session API, which can't be had here: a small HTTP(S) server on 127.0.0.1
// that answers POST {base}session with {"token": t} by issuing an access token computed from t
// and a signature (an HMAC of that access token under this server's key); 401 for a blank token.
package ces.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsExchange
import com.sun.net.httpserver.HttpsServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLContext

class SessionApiServer(sslContext: SSLContext? = null) {

    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val server: HttpServer = if (sslContext == null) {
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    } else {
        HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { httpsConfigurator = HttpsConfigurator(sslContext) }
    }

    /** Requests received on the session path. */
    val requests = AtomicInteger()

    /** The TLS protocol of each HTTPS request. */
    val protocols: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Access token and signature of each session issued, in order. */
    val issued: MutableList<Pair<String, String>> = java.util.Collections.synchronizedList(mutableListOf())

    /** The base URL that the library is pointed at (system property ces.baseUrl). */
    val baseUrl: String
        get() = "${if (server is HttpsServer) "https" else "http"}://127.0.0.1:${server.address.port}/ces/idp/"

    init {
        server.createContext("/ces/idp/session") { exchange ->
            requests.incrementAndGet()
            (exchange as? HttpsExchange)?.let { protocols.add(it.sslSession.protocol) }
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val token = runCatching { Gson().fromJson(body, JsonObject::class.java).get("token").asString }.getOrNull()
            val answer = if (exchange.requestMethod != "POST" || token.isNullOrBlank()) {
                401 to """{"error":"a token is required"}"""
            } else {
                val accessToken = hex(MessageDigest.getInstance("SHA-256").digest("$token:${issued.size}".toByteArray()))
                val signature = hex(Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
                    .doFinal(accessToken.toByteArray()))
                issued.add(accessToken to signature)
                200 to Gson().toJson(mapOf("accessToken" to accessToken, "signature" to signature))
            }
            val bytes = answer.second.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(answer.first, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
