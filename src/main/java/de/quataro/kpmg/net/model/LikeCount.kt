/*
 * Pairs a uid with a count, and both default to zero.
 */
package de.quataro.kpmg.net.model

data class LikeCount(
    val uid: Int = 0,
    val count: Int = 0
)
