package com.sylatix.ces.core.context

/**
 * A context plugin that a [ContextManager] can register.
 */
interface Plugin
