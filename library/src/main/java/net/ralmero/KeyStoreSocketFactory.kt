/*
 * Wraps the socket factory of an SSLContext that trusts only the certificates in a given key
 * store, and forces every socket it hands out onto a fixed list of TLS protocols. The init block
 * builds that delegate once, at construction. Every createSocket overload forwards to the delegate
 * and passes the result through applyProtocols. Cipher-suite queries go straight to the delegate
 * unchanged. Instances come from the companion's createSocketFactory, which logs the requested
 * protocols first.
 */
package net.ralmero

import com.sylatix.ces.common.util.logging.Logger
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * An [SSLSocketFactory] to secure https communications.
 */
class KeyStoreSocketFactory(
    keyStore: KeyStore,
    val protocols: Array<String>
) : SSLSocketFactory() {

    /**
     * Assigned once in init and used by every overload below, so construction fails instead of
     * yielding a factory without a delegate.
     */
    private val delegate: SSLSocketFactory

    companion object Factory {

        private val TAG: String = KeyStoreSocketFactory::class.java.simpleName

        /**
         * @param tlsProtocols Requested list of protocols, in order of preference.
         * @param keyStore Custom key store imported from platform assets to validate certificate.
         */
        fun createSocketFactory(tlsProtocols: Array<String>, keyStore: KeyStore) : SSLSocketFactory {

            Logger.d(TAG, "getInstance, with the protocol: ${tlsProtocols.joinToString()}")
            return KeyStoreSocketFactory(keyStore, tlsProtocols)
        }
    }

    init {
        // The first protocol name selects the SSLContext algorithm. For example, ["TLSv1.2",
        // "TLSv1.3"] requests a "TLSv1.2" context. An empty array throws NoSuchElementException.
        val context: SSLContext = SSLContext.getInstance(protocols.first())
        Logger.d(TAG, "trustManager")
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)
        val trustManagers = trustManagerFactory.trustManagers
        // first throws NoSuchElementException if the factory yields no X509TrustManager.
        val trustManager = trustManagers.first { it is X509TrustManager }
        // Only the key-store-backed trust manager is installed, so server certificates are checked
        // against those CAs.
        context.init(null, arrayOf(trustManager as X509TrustManager), null)
        this.delegate = context.socketFactory
    }

    override fun getDefaultCipherSuites(): Array<String>? {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String>? {
        return delegate.supportedCipherSuites
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket? {
        return applyProtocols(delegate.createSocket())
    }

    @Throws(IOException::class)
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket? {
        // Layers TLS over an already connected socket. With autoClose true, closing the TLS socket
        // also closes s.
        return applyProtocols(delegate.createSocket(s, host, port, autoClose))
    }

    @Throws(IOException::class)
    override fun createSocket(host: String?, port: Int): Socket? {
        return applyProtocols(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket? {
        return applyProtocols(delegate.createSocket(host, port, localHost, localPort))
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress?, port: Int): Socket? {
        return applyProtocols(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket? {
        return applyProtocols(delegate.createSocket(address, port, localAddress, localPort))
    }

    /**
     * Non-SSL sockets and null pass through unchanged. SSLSocket.setEnabledProtocols throws
     * IllegalArgumentException if any name in protocols is unsupported.
     */
    fun applyProtocols(socket: Socket?): Socket? {
        if (socket is SSLSocket) {
            socket.enabledProtocols = protocols
        }
        return socket
    }
}
