package net.ralmero

import android.content.res.AssetManager
import com.sylatix.ces.common.util.logging.Logger
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * A custom key-store using local assets (under `assets/CAs`) as source.
 */
object LocalCAsKeyStore {

    private val TAG: String = LocalCAsKeyStore::class.java.simpleName

    /**
     * @param manager An interface to handle access to an application's raw asset.
     *
     * @return The freshly-built key-store.
     */
    fun loadKeyStore(manager: AssetManager): KeyStore {
        val cf = CertificateFactory.getInstance("X.509")
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with a null stream and password creates an empty store, which must happen before
        // entries are added.
        keyStore.load(null, null)

        val certArray : Array<X509Certificate?>? =
            manager.list("CAs")?.let {
                val certs = arrayOfNulls<X509Certificate>(it.size)
                it.forEachIndexed { index, name ->
                    certs[index] = manager.open("CAs/${name}").use {
                        // Minimalist X.509 certificate.
                        cf.generateCertificate(it) as X509Certificate
                    }
                    Logger.d(TAG, "readLocalCAs, ca=${certs[index]!!.subjectDN}")
                }
                certs
            }

        certArray?.forEach {
            // Minimalist trust-store.
            keyStore.setCertificateEntry(it?.subjectDN.toString(),it)
        }

        return keyStore
    }
}
