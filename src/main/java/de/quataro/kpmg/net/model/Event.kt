/*
 * Holds one event, where only uid and date must be given and every other field has a default.
 */
package de.quataro.kpmg.net.model

data class Event(
    val uid: Int,
    val date: String,
    val title: String = "",
    val subtitle: String = "",
    val link: String = "",
    var image: String = "",
    val likes: Int = 0,
    val liked: Boolean = false,
    val deleted: Int = 0,
    val sorting: Int = 0
)
