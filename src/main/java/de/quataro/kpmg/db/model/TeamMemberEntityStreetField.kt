package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TeamMemberEntityStreetField : MutablePropertyReference1Impl(
    TeamMemberEntity::class.java, "street", "getStreet()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as TeamMemberEntity).street

    /**
     * A null value fails the cast to String, so this reference cannot write null.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as TeamMemberEntity).street = value as String }

}
