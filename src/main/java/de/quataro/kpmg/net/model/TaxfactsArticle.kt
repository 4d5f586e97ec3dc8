/*
 * Holds one article record with fixed fields; only the image can be reassigned.
 */
package de.quataro.kpmg.net.model

data class TaxfactsArticle (
        val uid: Int,
        val pid: Int = 0,
        val date: String = "",
        val title: String = "",
        val text: String = "",
        val sorting: Int = 0,
        val deleted: Int = 0,
        var image: String = ""
)
