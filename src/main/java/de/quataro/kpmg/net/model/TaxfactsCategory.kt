/*
 * Models a category that nests child categories of its own type, forming a tree.
 */
package de.quataro.kpmg.net.model

/**
 * The generated equals compares subcategories by array reference, not by contents.
 */
data class TaxfactsCategory(
        val uid: Int,
        val pid: Int = 0,
        val title: String = "",
        val layout: Int = 0,
        val sorting: Int = 0,
        val deleted: Int = 0,
        var icon: String = "",
        val subcategories: Array<TaxfactsCategory> = arrayOf()
)
