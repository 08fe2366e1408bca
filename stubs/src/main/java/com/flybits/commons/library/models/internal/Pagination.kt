// Stand-in for the Flybits SDK (not served by any registry here): the called members only.
package com.flybits.commons.library.models.internal

class Pagination(val limit: Long, val offset: Long)
