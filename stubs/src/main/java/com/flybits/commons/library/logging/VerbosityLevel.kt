// Stand-in for the Flybits SDK (not served by any registry here): the called members only.
package com.flybits.commons.library.logging

enum class VerbosityLevel { DEBUG, WARNINGS, ERROR, NONE }
