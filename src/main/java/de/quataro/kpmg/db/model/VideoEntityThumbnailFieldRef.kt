package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object VideoEntityThumbnailFieldRef :
    MutablePropertyReference1Impl(VideoEntity::class.java, "thumbnail", "getThumbnail()Ljava/lang/String;", 0) {
    override fun get(`$this`: Any?): Any? = (`$this` as VideoEntity).thumbnail

    /**
     * Same String-cast rule as the other text fields: null is not accepted here.
     */
    override fun set(`$this`: Any?, value: Any?): Unit {
        (`$this` as VideoEntity).thumbnail = value as String
    }
}
