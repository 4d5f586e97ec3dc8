/*
 * Keeps local Realm copies of news items in step with server data and with the user's likes. Every
 * public method starts its own coroutine on the IO dispatcher and calls its callback on that
 * background thread, so UI work must switch threads first. Objects read outside a transaction are
 * fetched again with findLatest inside realm.write before they are changed or deleted. Each call
 * gets its Realm from BaseRepository.getRealm.
 */
package de.quataro.kpmg.db.repository

import android.util.Log
import de.quataro.kpmg.db.model.NewsEntity
import de.quataro.kpmg.net.model.News
import de.quataro.kpmg.utils.CommonUtils
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object NewsRepository {
    private val LOG_TAG = NewsRepository::class.java.name

    fun update(item: News, result: ((NewsEntity?) -> Unit)? = null) {
        // If the date string can't be parsed, nothing is written and result is never called.
        val date = CommonUtils.stringToDatetime(item.date) ?: return

        Log.d(LOG_TAG, "Try to update news item: ${item.uid}, $date")

        CoroutineScope(Dispatchers.IO).launch {
            val realm = BaseRepository.getRealm()
            realm.write {
                // A deleted flag of 1 removes the local entity and its search entry and reports
                // null.
                if (item.deleted == 1) {
                    // The lookup goes through the outer realm, so findLatest maps the object into
                    // this transaction before deleting it; an unknown uid skips the delete.
                    val entity = realm.query(NewsEntity::class, "uid == $0", item.uid).first().find()
                    entity?.let { findLatest(it)?.let { delete(it) } }

                    // The matching search entry, keyed by SearchRepository.NEWS and the same uid,
                    // is removed in the same transaction.
                    SearchRepository.findEntity(SearchRepository.NEWS, item.uid)?.let {
                        findLatest(it)?.let { delete(it) }
                    }

                    // Both callbacks in update run inside the write block, before the transaction
                    // commits.
                    result?.invoke(null)
                } else {
                    val newEntity = NewsEntity(
                        item.uid,
                        date.time
                    ).apply {
                        title = item.title
                        subtitle = item.subtitle
                        text = item.text
                        image = item.image
                        likes = item.likes
                        liked = item.liked
                    }
                    // UpdatePolicy.ALL makes copyToRealm overwrite an existing object with the
                    // same primary key instead of failing.
                    val entity = copyToRealm(newEntity, updatePolicy = UpdatePolicy.ALL)
                    result?.invoke(entity)
                }
            }
        }
    }

    fun findEntity(uid: Int, result: (NewsEntity?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // find on first() gives null when no news item has this uid.
            val entity = BaseRepository.getRealm().query(NewsEntity::class, "uid == $0", uid).first().find()
            result.invoke(entity)
        }
    }

    /**
     * Results are sorted by timestamp descending, so the newest item comes first.
     */
    fun findListOld(result: (RealmResults<NewsEntity>) -> Unit) {

        CoroutineScope(Dispatchers.IO).launch {
            val list = BaseRepository.getRealm()
                .query(NewsEntity::class)
                .sort("timestamp", Sort.DESCENDING)
                .find()

            result.invoke(list)
        }
    }


    /**
     * Uses the same query and order as findListOld, but reads it through asFlow.
     */
    fun findList(result: (RealmResults<NewsEntity>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val liveData = BaseRepository.getRealm()
                .query(NewsEntity::class)
                .sort("timestamp", Sort.DESCENDING)
                .asFlow()

            // Only the initial snapshot reaches the callback; the collection is then cancelled, so
            // no listener stays on the query.
            async {
                liveData.collect { changes: ResultsChange<NewsEntity> ->
                    when (changes) {
                        is InitialResults -> {
                            result(changes.list)
                            cancel()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The callback runs on an IO thread after the write has committed, with a frozen copy.
     */
    fun like(entity: NewsEntity, result: ((NewsEntity) -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            val liked = BaseRepository.getRealm().write {
                // If the entity has been deleted meanwhile, findLatest gives null, nothing changes
                // and no callback runs.
                findLatest(entity)?.also {
                    it.liked = !it.liked
                    // With liked false and likes 3, a call gives liked true and likes 4, and a
                    // second call gives false and 3. The count never drops below 0.
                    if (it.liked) {
                        it.likes += 1
                    } else {
                        if (it.likes > 0) {
                            it.likes -= 1
                        }
                    }
                }
            }
            liked?.let { result?.invoke(it) }
        }
    }

    fun updateLike(uid: Int, liked: Boolean, result: ((NewsEntity?) -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            val realm = BaseRepository.getRealm()

            // The query runs before the transaction, so findLatest is needed inside write; an
            // unknown uid means the callback is never called, even though it accepts null.
            val entity = realm.query(NewsEntity::class, "uid == $0", uid).first().find()

            realm.write {
                entity?.let {
                    findLatest(it)?.let {
                        // Only the flag changes here; the like count is left as it is, unlike in
                        // like.
                        it.liked = liked

                        result?.invoke(it)
                    }
                }
            }
        }
    }

    fun updateLikeCount(uid: Int, count: Int, result: ((NewsEntity?) -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            val realm = BaseRepository.getRealm()
            val entity = realm.query(NewsEntity::class, "uid == $0", uid).first().find()

            realm.write {
                entity?.let {
                    findLatest(it)?.let {
                        // The server count replaces the local one as given, with no lower bound.
                        it.likes = count

                        result?.invoke(it)
                    }
                }
            }
        }
    }

}
