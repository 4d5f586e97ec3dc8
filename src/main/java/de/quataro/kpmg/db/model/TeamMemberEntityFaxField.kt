/*
 * Wraps the fax property of TeamMemberEntity in a mutable property reference for reads and writes
 * on an untyped receiver.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TeamMemberEntityFaxField : MutablePropertyReference1Impl(
    TeamMemberEntity::class.java, "fax", "getFax()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as TeamMemberEntity).fax

    /**
     * A null or non-String value throws at the cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as TeamMemberEntity).fax = value as String }

}
