/*
 * Lists the error kinds with numeric codes grouped by range: 1001–1004 authentication, 1010–1011
 * services, and 2000 upward for initialization, configuration and workflow.
 */
package com.sylatix.ces.common.error.base

/**
 * The Int in parentheses is exposed as code and is independent of each entry's ordinal.
 */
enum class ErrorCode(val code: Int) {

    // ~~~~~~~~~~~~~~~~~~
    // Authentication errors
    // ~~~~~~~~~~~~~~~~~~
    START_SESSION_ERROR         (1001),
    STOP_SESSION_ERROR          (1002),
    OPT_IN_ERROR                (1003),
    OPT_OUT_ERROR               (1004),

    // ~~~~~~~~~~~~~~~~~~
    // Services errors
    // ~~~~~~~~~~~~~~~~~~
    MODEL_PARSING_ERROR         (1010),
    DATA_FETCHING_ERROR         (1011),

    // ~~~~~~~~~~~~~~~~~~
    // Initialization and configuration errors
    // ~~~~~~~~~~~~~~~~~~
    CONFIGURATION_ERROR         (2000),
    NOT_INITIALIZED_ERROR       (2010),
    NOT_AUTHENTICATED_ERROR     (2011),

    // ~~~~~~~~~~~~~~~~~~
    // Workflow-specific
    // ~~~~~~~~~~~~~~~~~~
    NULL_TOKEN_ERROR            (2011)
}
