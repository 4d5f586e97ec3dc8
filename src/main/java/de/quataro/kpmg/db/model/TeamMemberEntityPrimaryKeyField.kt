/*
 * Gives read and write access to the uid property of TeamMemberEntity through a mutable property
 * reference.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TeamMemberEntityPrimaryKeyField : MutablePropertyReference1Impl(
    TeamMemberEntity::class.java, "uid", "getUid()I", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as TeamMemberEntity).uid

    /**
     * toInt narrows any Number, so 2.9 becomes 2 and a Long past the Int range wraps.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as TeamMemberEntity).uid = (value as Number).toInt() }

}
