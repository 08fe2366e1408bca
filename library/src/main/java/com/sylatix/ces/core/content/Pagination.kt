package com.sylatix.ces.core.content

/**
 * The page that was loaded.
 */
data class Pagination(val limit: Long, val offset: Long)
