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
  val isDebug get() = BuildConfig.DEBUG

  /**
   * get TLS protocols
   */
  fun tlsProtocols(): Array<String> = BuildConfig.TLS_PROTOCOLS

  /**
   * get base url of CES api
   */
  fun baseUrl() = "https://stage.api.service.example/ces/idp/"
}
