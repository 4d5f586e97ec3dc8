/*
 * Pairs a numeric uid with a name; only the uid must be given.
 */
package de.quataro.kpmg.net.model

data class TeamArea(
        val uid: Int,
        val name: String = "",
        val deleted: Int = 0
)
