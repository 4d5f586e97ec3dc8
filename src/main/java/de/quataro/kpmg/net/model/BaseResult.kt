/*
 * Wraps a single result string, which defaults to empty when not passed.
 */
package de.quataro.kpmg.net.model

data class BaseResult(
    val result: String = ""
)
