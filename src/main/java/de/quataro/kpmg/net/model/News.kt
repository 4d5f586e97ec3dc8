/*
 * Holds one news item, where uid and date are required and the other fields default.
 */
package de.quataro.kpmg.net.model

data class News(
    val uid: Int,
    val date: String,
    val title: String = "",
    val subtitle: String = "",
    val text: String? = "",
    var image: String = "",
    val likes: Int = 0,
    val liked: Boolean = false,
    val deleted: Int = 0
)
