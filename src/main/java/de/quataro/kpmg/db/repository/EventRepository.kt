package de.quataro.kpmg.db.repository

import android.util.Log
import de.quataro.kpmg.db.model.EventEntity
import de.quataro.kpmg.net.model.Event
import de.quataro.kpmg.utils.CommonUtils
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import io.realm.kotlin.UpdatePolicy
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

object EventRepository {

  private val LOG_TAG = EventRepository::class.java.name

  // region Realm Handling
  // --------------------------------------------------------------------------------------------

  /**
   * Adds or updates an item entry
   * @param item item to add or update
   * @param result complete item with optional results
   */
  fun update(item: Event, result: ((entity: EventEntity?) -> Unit)? = null) {
    // An unparsable date drops the update silently, and result is never invoked.
    val itemDatetime = CommonUtils.stringToDatetime(item.date) ?: run {
      // Invalid event date
      return
    }

    Log.d(LOG_TAG, "Try to update event item: ${item.uid}, $itemDatetime")
    CoroutineScope(Dispatchers.IO).launch {
      BaseRepository.getRealm().write {
        // A deleted flag of 1 removes both the event and its search entry, and reports null.
        if (item.deleted == 1) {
          // Entry available, but marked as deleted
          val entryData = BaseRepository.getRealm()
            .query(EventEntity::class, "uid == $0", item.uid)
            .first().find()
          if (entryData != null) {
            // The query result is not live inside this transaction, so it must be resolved with
            // findLatest before it can be deleted.
            findLatest(entryData)?.let { entry ->
              // Remove this entry from realm
              delete(entry)
            }
          }

          // Delete from search entries
          SearchRepository.findEntity(SearchRepository.EVENTS, item.uid)?.let { searchEntry ->
            val entry = findLatest(searchEntry)

            if (entry != null) {
              // Delete item
              delete(entry)
            }
          }

          result?.invoke(null)
        } else {
          // Apply data to entry
          val entry = EventEntity(item.uid, itemDatetime.time).apply {
            title = item.title
            subtitle = item.subtitle
            link = item.link
            image = item.image
            likes = item.likes
            liked = item.liked
            sorting = item.sorting
          }

          // Add or update item
          val addedItem = this.copyToRealm(entry, UpdatePolicy.ALL)

          // The callback runs on the IO thread inside the write transaction, with the managed
          // copy.
          result?.invoke(addedItem)
        }
      }
    }
  }

  /**
   * Find a specific event entry by uid
   * @param uid item uid to search for
   * @param result optional event entry
   */
  fun findEntity(uid: Int, result: (entity: EventEntity?) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
      val entryData = BaseRepository.getRealm()
        .query(EventEntity::class, "uid == $0", uid)
        .first().find()

      result.invoke(entryData)
    }
  }

  /**
   * Find all upcoming event entries, ordered by sorting
   * @param result initial list of event entries
   */
  fun findList(result: (list: RealmResults<EventEntity>) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
      // Only events at or after the moment of this call are returned.
      val flow = BaseRepository.getRealm()
        .query(EventEntity::class, "timestamp >= $0", Date().time)
        .sort("sorting", Sort.ASCENDING)
        .asFlow()

      async {
        // Only the first result set is forwarded; the collection is then cancelled, so no
        // listener stays on the query.
        flow.collect { change ->
          when (change) {
            is InitialResults -> {
              // Send initial result
              result.invoke(change.list)
              cancel()
            }
            else -> {}
          }
        }
      }
    }
  }

  fun like(entity: EventEntity, result: ((EventEntity?) -> Unit)? = null) {
    CoroutineScope(Dispatchers.IO).launch {
      val liked = BaseRepository.getRealm().write {
        val entry = findLatest(entity)

        // If the entry is gone, result is never invoked.
        if (entry != null) {
          // Toggle like
          entry.liked = !entry.liked

          // Toggling off never drives the count below zero; with likes at 0, unliking leaves 0.
          if (entry.liked) {
            // Increase likes
            entry.likes += 1
          } else {
            // Decrease likes
            if (entry.likes > 0) {
              entry.likes -= 1
            }
          }
        }
        entry
      }
      // Called after the write has committed, with the frozen copy that write returns.
      liked?.let { result?.invoke(it) }
    }
  }

  /**
   * Set the liked state of a specific event entry by uid
   * @param uid item uid to search for
   * @param liked new liked state
   * @param result optional updated event entry
   */
  fun updateLike(uid: Int, liked: Boolean, result: ((entity: EventEntity?) -> Unit)? = null) {
    CoroutineScope(Dispatchers.IO).launch {
      val entity = BaseRepository.getRealm()
        .query(EventEntity::class, "uid == $0", uid)
        .first().find()

      // The entity was read outside the transaction, so it is resolved again here; an unknown uid
      // never invokes result.
      BaseRepository.getRealm().write {
        if (entity != null) {
          val findItem = findLatest(entity)
          if (findItem != null) {
            // Only the flag changes here; unlike like(), the count is left untouched.
            findItem.liked = liked
            result?.invoke(findItem)
          }
        }
      }
    }
  }

  /**
   * Set the like count of a specific event entry by uid
   * @param uid item uid to search for
   * @param count new like count
   * @param result optional updated event entry
   */
  fun updateLikeCount(uid: Int, count: Int, result: ((entity: EventEntity?) -> Unit)? = null) {
    CoroutineScope(Dispatchers.IO).launch {
      val entity = BaseRepository.getRealm()
        .query(EventEntity::class, "uid == $0", uid)
        .first().find()

      BaseRepository.getRealm().write {
        if (entity != null) {
          val findItem = findLatest(entity)
          if (findItem != null) {
            // The count is overwritten as given, and liked is not changed.
            findItem.likes = count
            result?.invoke(findItem)
          }
        }
      }
    }
  }
  // --------------------------------------------------------------------------------------------
  // endregion
}
