package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TeamMemberEntityTypeField : MutablePropertyReference1Impl(
    TeamMemberEntity::class.java, "type", "getType()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as TeamMemberEntity).type

    /**
     * A null value fails the cast to String, so this reference cannot write null.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as TeamMemberEntity).type = value as String }

}
