/*
 * Wraps the phone property of TeamMemberEntity in a mutable property reference for reads and
 * writes on an untyped receiver.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TeamMemberEntityPhoneField : MutablePropertyReference1Impl(
    TeamMemberEntity::class.java, "phone", "getPhone()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as TeamMemberEntity).phone

    /**
     * A null or non-String value throws at the cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as TeamMemberEntity).phone = value as String }

}
