/*
 * Keeps one lazily opened Realm database for the app's entity classes and lets callers close or
 * wipe it. getRealm opens it on first use. closeRealm releases it and clears the field so the next
 * getRealm reopens it. deleteAll closes first, so this object holds no open instance while the
 * files are deleted.
 */
package de.quataro.kpmg.db.repository

import de.quataro.kpmg.db.model.EventEntity
import de.quataro.kpmg.db.model.ImprintEntity
import de.quataro.kpmg.db.model.NewsEntity
import de.quataro.kpmg.db.model.SearchResultEntity
import de.quataro.kpmg.db.model.TaxfactsArticleEntity
import de.quataro.kpmg.db.model.TaxfactsCategoryEntity
import de.quataro.kpmg.db.model.TeamAreaEntity
import de.quataro.kpmg.db.model.TeamMemberEntity
import de.quataro.kpmg.db.model.TeamRegionEntity
import de.quataro.kpmg.db.model.UpdateEntity
import de.quataro.kpmg.db.model.VideoEntity

import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

object BaseRepository {

    /**
     * Realm DB singleton instance
     */
    private var realm: Realm? = null

    /**
     * Get or create new Realm DB instance if needed
     * @return Realm DB instance
     */
    fun getRealm(): Realm {
        // Once set, the same instance is returned on every call until closeRealm runs.
        if (realm == null) {
            // Get RealmConfiguration for configure database access
            val configuration = createConfiguration()

            // Initialize RealmDB
            realm = Realm.open(configuration)
        }
        return realm!!
    }

    fun closeRealm() {
        realm?.close()
        // Clearing the field makes a later getRealm open a fresh instance instead of returning a
        // closed one.
        realm = null
    }

    fun deleteAll() {
        closeRealm()
        val configuration = createConfiguration()
        Realm.deleteRealm(configuration)
    }

    /**
     * Create realm configuration with all argument
     * @return Configuration object
     */
    private fun createConfiguration(): RealmConfiguration {
        // Only the eleven listed classes form the schema, under the name main.realm and schema
        // version 1. getRealm and deleteAll both build from here, so they address the same file.
        return RealmConfiguration.Builder(
            setOf(
                UpdateEntity::class,
                SearchResultEntity::class,
                NewsEntity::class,
                EventEntity::class,
                TaxfactsCategoryEntity::class,
                TaxfactsArticleEntity::class,
                VideoEntity::class,
                TeamAreaEntity::class,
                TeamRegionEntity::class,
                TeamMemberEntity::class,
                ImprintEntity::class
            )
        ).name("main.realm")
            .schemaVersion(1)
            .build()
    }
}
