package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reflective accessor for TeamMemberEntity.uid, typed as a mutable property reference taking one
 * receiver.
 */
internal object TeamMemberEntityUidField : MutablePropertyReference1Impl(
    TeamMemberEntity::class.java, "uid", "getUid()I", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as TeamMemberEntity).uid

    /**
     * Any Number is narrowed to Int, so a Long 3_000_000_000 is stored as -1294967296; a null
     * fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as TeamMemberEntity).uid = (value as Number).toInt() }

}
