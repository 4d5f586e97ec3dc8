/*
 * Wraps the Double latitude property of TeamMemberEntity in a mutable property reference.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TeamMemberEntityLatitudeField : MutablePropertyReference1Impl(
    TeamMemberEntity::class.java, "latitude", "getLatitude()D", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as TeamMemberEntity).latitude

    /**
     * Any Number is accepted, so an Int 5 is stored as 5.0; a null value throws.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as TeamMemberEntity).latitude = (value as Number).toDouble() }

}
