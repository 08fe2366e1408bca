/*
 * Holds a top-level constant, compiled into a Java class named SessionConfigurationKt.
 */
@file:JvmName("SessionConfigurationKt")

package com.sylatix.ces.common.repository.configuration.base

const val UNSPECIFIED_PROJECT_ID = "unspecified_project_id"
