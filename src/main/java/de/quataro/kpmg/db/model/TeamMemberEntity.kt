/*
 * Realm-stored team member record, keyed by an integer id, with contact, address, coordinates and
 * linked area and region entities; the derived name is not stored.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class TeamMemberEntity : RealmObject {
    /**
     * Defaults to 0, so two members left without an id would collide on this key.
     */
    @PrimaryKey
    var uid: Int = 0
    var firstName: String = ""
    var lastName: String = ""
    var type: String = ""
    var location: String = ""
    var email: String = ""
    var phone: String = ""
    var fax: String = ""
    var postalCode: String = ""
    var city: String = ""
    var street: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var photo: String = ""
    /**
     * Both lists start empty rather than null.
     */
    var areas: RealmList<TeamAreaEntity> = realmListOf()
    var regions: RealmList<TeamRegionEntity> = realmListOf()

    // Full name; the separating space is only added when both parts are present
    val name: String
        get() = (firstName.takeIf { it.isNotEmpty() && lastName.isNotEmpty() }?.let {
            "$firstName "
        } ?: firstName) + lastName

    /**
     * Realm needs a no-argument constructor to create instances.
     */
    constructor() {}

    constructor(uid: Int) {
        this.uid = uid
    }
}
