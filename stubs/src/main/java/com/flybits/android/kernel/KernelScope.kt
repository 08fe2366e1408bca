// Stand-in for the Flybits SDK (not served by any registry here): the called members only.
package com.flybits.android.kernel

object KernelScope {
    const val SCOPE = "KernelScope"
}
