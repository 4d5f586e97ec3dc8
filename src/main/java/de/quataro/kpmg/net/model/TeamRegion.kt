/*
 * Team region record keyed by integer uid; name and deleted fall back to empty and zero.
 */
package de.quataro.kpmg.net.model

data class TeamRegion(
    val uid: Int,
    val name: String = "",
    val deleted: Int = 0
)
