/*
 * Stores and looks up search result entries in a Realm database obtained from BaseRepository.
 * update builds a SearchResultEntity from the plain data class and writes it on an IO coroutine
 * with UpdatePolicy.ALL, so an existing entry is overwritten. findEntity looks up one entry
 * synchronously by a "type-uid" identifier. findList runs a case-insensitive keyword search in the
 * background and hands the results, newest first, to a callback.
 */
package de.quataro.kpmg.db.repository

import android.util.Log

import de.quataro.kpmg.db.model.SearchResultEntity

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Abstraction layer for the search results stored in the db.
 */
object SearchRepository {

    private val LOG_TAG: String = SearchRepository::class.java.name

    val NONE = "none"
    val NEWS = "news"
    val EVENTS = "events"
    val VIDEOS = "videos"
    val TAXFACTS = "taxfacts"

    data class SearchResultsData(
        val uid: Int,
        val type: String,
        val title: String,
        val text: String,
        val tags: String,
        val timestamp: Long
    )

    /**
     * Create or update the item in the search
     */
    fun update(
        data: SearchResultsData,
        result: ((searchResultEntity: SearchResultEntity) -> Unit)? = null
    ) {
        Log.d(LOG_TAG, "Try to update search results item: " + data.uid)
        /**
         * Nothing waits for this coroutine, so update returns before the write ends; callers
         * should use the callback to learn when it is stored.
         */
        CoroutineScope(Dispatchers.IO).launch {
            val realm = BaseRepository.getRealm()
            realm.write {
                val copiedObject = copyToRealm(
                    SearchResultEntity(
                        data.uid,
                        data.type,
                        data.timestamp
                    ).apply {
                        this.title = data.title
                        this.text = data.text
                        this.tags = data.tags
                    },
                    UpdatePolicy.ALL
                )
                // The callback runs inside the write transaction on an IO thread and receives the
                // managed copy.
                result?.invoke(copiedObject)
            }
        }
    }

    fun findEntity(type: String, uid: Int): SearchResultEntity? {
        val realm = BaseRepository.getRealm()
        // For example, type "news" and uid 7 look up identifier "news-7".
        return realm
            .query<SearchResultEntity>("identifier == $0 ", "$type-$uid")
            .first()
            .find()
    }

    fun findList(
        search: List<String>,
        result: ((searchResultEntity: RealmResults<SearchResultEntity>) -> Unit)
    ) {
        var query = ""
        // Search terms are passed as query arguments, not inlined into the query text
        val arguments = mutableListOf<String>()
        search.forEach {
            if (query.isNotEmpty()) {
                query += " AND "
            }
            val index = arguments.size
            arguments.add(it)
            // With terms ["tax", "law"] this builds two groups joined by AND, using $0 and $1, so
            // every term must appear in title, text or tags.
            query += "(title CONTAINS[c] \$$index || text CONTAINS[c] \$$index || tags CONTAINS[c] \$$index)"
        }
        CoroutineScope(Dispatchers.IO).launch {
            val realm = BaseRepository.getRealm()
            realm
                .query<SearchResultEntity>(query, *arguments.toTypedArray())
                .sort("timestamp", Sort.DESCENDING)
                .find()
                .let { result.invoke(it) }
        }
    }
}
