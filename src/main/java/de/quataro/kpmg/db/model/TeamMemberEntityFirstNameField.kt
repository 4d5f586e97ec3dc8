/*
 * Exposes the firstName property of TeamMemberEntity as a mutable property reference, so it can be
 * read or set on an Any? receiver.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TeamMemberEntityFirstNameField : MutablePropertyReference1Impl(
    TeamMemberEntity::class.java, "firstName", "getFirstName()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as TeamMemberEntity).firstName

    /**
     * A null or non-String value throws at the cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as TeamMemberEntity).firstName = value as String }

}
