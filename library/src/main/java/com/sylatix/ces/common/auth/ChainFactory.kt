package com.sylatix.ces.common.auth

/**
 * Provides factory based approach for building chains of authentication blocks
 */
interface ChainFactory {

  /**
   * List order is the run order. The list must not be empty.
   */
  fun buildChain(): List<AuthChain>

}
