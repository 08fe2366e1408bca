package app.security.internal.core;

import app.security.TlsVersions;

/**
 * The library's build configuration, as the Android build generates it for the debug variant.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String[] TLS_PROTOCOLS = TlsVersions.tlsVersions;
}
