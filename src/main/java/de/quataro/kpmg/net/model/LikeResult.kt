/*
 * Carries a result string and an added flag, which default to empty and false.
 */
package de.quataro.kpmg.net.model

data class LikeResult(
    val result: String = "",
    val added: Boolean = false
)
