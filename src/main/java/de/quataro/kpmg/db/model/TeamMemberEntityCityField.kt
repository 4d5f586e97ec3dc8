/*
 * Wraps the city property of TeamMemberEntity in a mutable property reference for reads and writes
 * on an untyped receiver.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TeamMemberEntityCityField : MutablePropertyReference1Impl(
    TeamMemberEntity::class.java, "city", "getCity()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as TeamMemberEntity).city

    /**
     * A null or non-String value throws at the cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as TeamMemberEntity).city = value as String }

}
