/*
 * Exposes the regions property of TeamMemberEntity as a mutable property reference, so generic
 * code can read or assign it on a receiver typed as Any?.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TeamMemberEntityRegionsField : MutablePropertyReference1Impl(
    TeamMemberEntity::class.java, "regions", "getRegions()Lio/realm/kotlin/types/RealmList;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as TeamMemberEntity).regions

    /**
     * The value is cast to the property's list type; the element type is not checked.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as TeamMemberEntity).regions = uncheckedCast(value) }

    // Lets the compiler take the list's element type from the property
    @Suppress("UNCHECKED_CAST")
    private fun <T> uncheckedCast(value: Any?): T = value as T

}
