/*
 * Holds a shared array of TLS protocol version names, containing only TLSv1.2.
 */
package app.security;

public final class TlsVersions {
    public static final String[] tlsVersions = new String[]{"TLSv1.2"};
}
