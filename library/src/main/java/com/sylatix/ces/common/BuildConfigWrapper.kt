package com.sylatix.ces.common

import androidx.annotation.Keep
import app.security.internal.core.BuildConfig

/**
 * A class to provide the BuildConfig information of the Library project
 */
@Keep
object BuildConfigWrapper {
  /**
   * Library isDebug mode
   */
  fun isDebug() = BuildConfig.DEBUG

  /**
   * get TLS protocols
   */
  fun tlsProtocols(): Array<String> = BuildConfig.TLS_PROTOCOLS

  /**
   * get base url of CES api: the system property ces.baseUrl, if set
   */
  fun baseUrl(): String = System.getProperty("ces.baseUrl", "https://stage.api.service.example/ces/idp/")
}
