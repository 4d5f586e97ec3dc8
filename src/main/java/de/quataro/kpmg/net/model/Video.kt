/*
 * Video record where only uid and publishedDate must be given; every other field defaults to empty
 * or zero.
 */
package de.quataro.kpmg.net.model

data class Video(
    val uid: Int,
    val publishedDate: String,
    val title: String = "",
    val url: String = "",
    val category: String = "",
    var thumbnail: String = "",
    val text: String = "",
    val tags: String = "",
    val duration: Int = 0,
    val views: Int = 0,
    val deleted: Int = 0
)
