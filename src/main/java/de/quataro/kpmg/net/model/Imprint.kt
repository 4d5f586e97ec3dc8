/*
 * Holds one imprint entry, where only uid is required and the rest default to empty or zero.
 */
package de.quataro.kpmg.net.model

data class Imprint(
    val uid: Int,
    val title: String = "",
    val text: String = "",
    val sorting: Int = 0,
    val deleted: Int = 0
)
