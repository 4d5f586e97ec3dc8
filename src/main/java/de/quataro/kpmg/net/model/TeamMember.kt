/*
 * Holds one team member's contact details, address and map position, plus integer lists for areas
 * and regions.
 */
package de.quataro.kpmg.net.model

/**
 * Each default list is created anew for each instance, so members never share one. The photo is
 * the only field that can be reassigned after construction.
 */
data class TeamMember(
        val uid: Int,
        val firstName: String = "",
        val lastName: String = "",
        val type: String = "",
        val location: String = "",
        val email: String = "",
        val phone: String = "",
        val fax: String = "",
        val postalCode: String = "",
        val city: String = "",
        val street: String = "",
        val latitude: Double = 0.0,
        val longitude: Double = 0.0,
        var photo: String = "",
        val areas: MutableList<Int> = mutableListOf(),
        val regions: MutableList<Int> = mutableListOf(),
        val deleted: Int = 0
)
