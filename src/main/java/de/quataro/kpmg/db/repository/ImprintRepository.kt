package de.quataro.kpmg.db.repository

import android.util.Log

import de.quataro.kpmg.db.model.ImprintEntity
import de.quataro.kpmg.net.model.Imprint

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ImprintRepository {

    private val LOG_TAG: String = ImprintRepository::class.java.name

    /**
     * Insert or update imprint item
     */
    fun update(item: Imprint, result: ((ImprintEntity?) -> Unit)? = null) {
        Log.d(LOG_TAG, "Try to update imprint record: ${item.uid}")

        val realm = BaseRepository.getRealm()

        // writeBlocking holds the calling thread until the transaction ends, and result is invoked
        // inside the transaction.
        realm.writeBlocking {
            // Update or insert imprint
            if (item.deleted == 1) {
                // Retrieve object for given id and delete
                val search = realm.query(ImprintEntity::class, "uid == $0", item.uid).first().find()
                if (search != null) {
                    // Find latest version of object and delete
                    val latest = findLatest(search)
                    latest?.let { delete(it) }
                }
                // Callers get null both after a deletion and when no matching record existed.
                result?.invoke(null)
            } else {
                val entity = ImprintEntity(item.uid).apply {
                    title = item.title
                    text = item.text
                    sorting = item.sorting
                }
                // Update or insert entity and return on finish
                val updated = copyToRealm(entity, UpdatePolicy.ALL)
                result?.invoke(updated)
            }
        }
    }

    /**
     * Find list of all imprint items
     */
    fun findList(result: (RealmResults<ImprintEntity>) -> Unit) {
        // Runs on an IO coroutine, so result is invoked off the calling thread.
        CoroutineScope(Dispatchers.IO).launch {
            // Retrieve items ordered by sorting ascending
            val realm = BaseRepository.getRealm()
            val query = realm.query(ImprintEntity::class).sort("sorting", Sort.ASCENDING)
            result.invoke(query.find())
        }
    }
}
