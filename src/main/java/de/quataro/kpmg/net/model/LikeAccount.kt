/*
 * Pairs a uid with a liked value, both zero by default; liked is an Int here, not a Boolean as in
 * Event and News.
 */
package de.quataro.kpmg.net.model

data class LikeAccount(
    val uid: Int = 0,
    val liked: Int = 0
)
