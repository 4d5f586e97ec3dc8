/*
 * Gives untyped read and write access to the photo property of TeamMemberEntity through a mutable
 * property reference.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TeamMemberEntityPhotoField : MutablePropertyReference1Impl(
    TeamMemberEntity::class.java, "photo", "getPhoto()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as TeamMemberEntity).photo

    /**
     * A null or non-String value throws at the cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as TeamMemberEntity).photo = value as String }

}
