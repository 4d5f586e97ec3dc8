/*
 * Keeps a Realm store of video entities in step with Video items from the network and reads them
 * back, with each call launching a fresh coroutine on the IO dispatcher and answering through a
 * callback instead of a return value. Update either deletes a video together with its search entry
 * or inserts or overwrites it, while the finders look up one video by uid or list all videos
 * newest first.
 */
package de.quataro.kpmg.db.repository

import android.util.Log
import de.quataro.kpmg.db.model.VideoEntity
import de.quataro.kpmg.net.model.Video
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

object VideoRepository {

    private val LOG_TAG = VideoRepository::class.java.name

    fun update(item: Video, result: ((entity: VideoEntity?) -> Unit)? = null) {
        // If publishedDate cannot be parsed, update returns at once, so nothing is written and the
        // result callback is never called.
        val date = CommonUtils.stringToDatetime(item.publishedDate) ?: return

        Log.d(LOG_TAG, "Try to update video item: ${item.uid}, ${date}")
        CoroutineScope(Dispatchers.IO).launch {
            val realm = BaseRepository.getRealm()
            Log.d(LOG_TAG, "Realm hash: ${System.identityHashCode(realm)}")

            realm.write {
                // A deleted flag of 1 means removal; the object found by the query is not the live
                // one inside this write, so findLatest fetches that live copy, and a null result
                // means there is nothing left to delete.
                if (item.deleted == 1) {
                    val entity =
                        realm.query(VideoEntity::class, "uid == $0", item.uid).first().find()
                    if (entity != null) {
                        val latest = this.findLatest(entity)
                        if (latest != null)
                            delete(latest)
                    }

                    // The matching entry under SearchRepository.VIDEOS is removed as well, so
                    // search results do not keep a deleted video.
                    val resultEntity = SearchRepository.findEntity(SearchRepository.VIDEOS, item.uid)
                    if (resultEntity != null) {
                        val latestEntity = this.findLatest(resultEntity)
                        if (latestEntity != null)
                            delete(latestEntity)
                    }
                    result?.invoke(null)
                } else {
                    val entity = VideoEntity(item.uid, date.time).apply {
                        this.title = item.title
                        this.text = item.text
                        this.url = item.url
                        this.category = item.category
                        this.tags = item.tags
                        this.thumbnail = item.thumbnail
                        this.duration = item.duration
                        this.views = item.views
                    }
                    // UpdatePolicy.ALL overwrites an existing object with the same primary key
                    // instead of throwing, so sending the same item twice is harmless.
                    val savedEntity = copyToRealm(entity, updatePolicy = UpdatePolicy.ALL)
                    result?.invoke(savedEntity)
                }
            }
        }
    }

    fun findEntity(uid: Int, result: (entity: VideoEntity?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val realm = BaseRepository.getRealm()
            // find() yields null when no video has this uid.
            val entity = realm.query(VideoEntity::class, "uid == $0", uid).first().find()
            result(entity)
        }
    }

    fun findList(result: (list: RealmResults<VideoEntity>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val realm = BaseRepository.getRealm()
            val flow = realm
                .query(VideoEntity::class, "TRUEPREDICATE")
                .sort("timestamp", Sort.DESCENDING)
                .asFlow()

            async {
                // The collection is cancelled after the first result.
                flow.collect { changes: ResultsChange<VideoEntity> ->
                    // Only the initial result set is passed on; later updates are ignored
                    when (changes) {
                        is InitialResults -> {
                            result(changes.list)
                            // Cancelling the async coroutine ends collect after the first
                            // callback; without it the flow would keep collecting every later
                            // change.
                            cancel()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
