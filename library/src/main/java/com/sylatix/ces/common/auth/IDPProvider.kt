package com.sylatix.ces.common.auth

import android.os.Parcelable
import com.sylatix.ces.common.auth.business.objects.Token

/**
 * Generic interface for providing between different forms of IDPs
 */
interface IDPProvider<T : Parcelable, in D: Token> {
  fun provide(): T
  /**
   * Because D is declared `in`, a provider of Token can be used wherever a provider of PlainToken
   * is expected.
   */
  fun withToken(token: D)
}
