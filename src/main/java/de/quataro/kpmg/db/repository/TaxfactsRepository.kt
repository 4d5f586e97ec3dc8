/*
 * Mirrors tax-facts categories and articles from network models into the Realm database and reads
 * them back. The update overloads run synchronously in a blocking write transaction. Items flagged
 * deleted == 1 are looked up by uid and removed. Other items are rebuilt as new entities and
 * upserted with UpdatePolicy.ALL, and the optional callback gets the managed object or null. The
 * find methods query on the IO dispatcher and hand their results to a callback on that background
 * thread.
 */
package de.quataro.kpmg.db.repository

import android.util.Log
import de.quataro.kpmg.db.model.TaxfactsArticleEntity
import de.quataro.kpmg.db.model.TaxfactsCategoryEntity
import de.quataro.kpmg.net.model.TaxfactsArticle
import de.quataro.kpmg.net.model.TaxfactsCategory
import de.quataro.kpmg.utils.CommonUtils
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.RealmList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TaxfactsRepository {

    private val LOG_TAG = TaxfactsRepository::class.java.name


    fun update(item: TaxfactsCategory, result: ((TaxfactsCategoryEntity?) -> Unit)? = null) {
        Log.d(LOG_TAG, "Try to update taxfacts category: ${item.uid}")
        val realm = BaseRepository.getRealm()
        realm.writeBlocking {

            // Collect subcategories, deleting the removed ones
            val subList = realmListOf<TaxfactsCategoryEntity>()
            // A subcategory is removed when either it or its parent is flagged deleted, so
            // deleting a parent also deletes every subcategory listed in its payload.
            item.subcategories.forEach { sub ->
                if (sub.deleted != 1 && item.deleted != 1) {
                    val category = TaxfactsCategoryEntity(sub.uid)
                    category.apply(updateTask(sub))
                    // UpdatePolicy.ALL makes copyToRealm overwrite a stored object with the same
                    // primary key instead of failing.
                    subList.add(copyToRealm(category, UpdatePolicy.ALL))
                } else {
                    // The query runs on the outer realm snapshot, so findLatest maps the hit into
                    // this write transaction before delete. An unknown uid yields null and nothing
                    // is deleted.
                    val entity = realm.query<TaxfactsCategoryEntity>("uid == $0", sub.uid).first().find()
                    entity?.let { findLatest(it)?.let { latest -> delete(latest) } }
                }
            }

            // Delete or update the category
            if (item.deleted == 1) {
                val entity = realm.query<TaxfactsCategoryEntity>("uid == $0", item.uid).first().find()
                entity?.let { findLatest(it)?.let { latest -> delete(latest) } }
                // The callback runs inside the transaction, so any entity it receives is a live
                // object of this write.
                result?.invoke(null)
            } else {
                val category = TaxfactsCategoryEntity(item.uid)
                category.apply(updateTask(item, subList))
                val liveCategory = copyToRealm(category, UpdatePolicy.ALL)
                result?.invoke(liveCategory)
            }
        }
    }

    /**
     * Builds a setter lambda for apply. Only the parent call passes subList, so subcategory
     * entities keep whatever subcategories value the constructor gives them.
     */
    private fun updateTask(category: TaxfactsCategory, subList: RealmList<TaxfactsCategoryEntity>? = null): (TaxfactsCategoryEntity) -> Unit = {
        it.pid = category.pid
        it.title = category.title
        it.layout = category.layout
        it.sorting = category.sorting
        it.icon = category.icon
        if (subList != null) {
            it.subcategories = subList
        }
    }

    fun update(item: TaxfactsArticle, result: ((TaxfactsArticleEntity?) -> Unit)? = null) {
        Log.d(LOG_TAG, "Try to update taxfacts article: ${item.uid}")
        // An unparsable date aborts the whole call, deletes included, and result is never invoked.
        val datetime = CommonUtils.stringToDatetime(item.date) ?: return
        val realm = BaseRepository.getRealm()
        realm.writeBlocking {
            if (item.deleted == 1) {
                val entity = realm.query<TaxfactsArticleEntity>("uid == $0", item.uid).first().find()
                entity?.let { findLatest(it)?.let { latest -> delete(latest) } }
                result?.invoke(null)
            } else {
                val article = TaxfactsArticleEntity(item.uid, datetime.time)
                article.pid = item.pid
                article.title = item.title
                article.text = item.text
                article.sorting = item.sorting
                article.image = item.image
                val liveArticle = copyToRealm(article, UpdatePolicy.ALL)
                result?.invoke(liveArticle)
            }
        }
    }

    fun findArticle(uid: Int, result: (TaxfactsArticleEntity?) -> Unit) {
        // Each call starts its own scope, and the callback fires on an IO thread, not the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            val realm = BaseRepository.getRealm()
            val entity = realm.query<TaxfactsArticleEntity>("uid == $0", uid).first().find()
            result.invoke(entity)
        }
    }

    fun findList(result: (RealmResults<TaxfactsCategoryEntity>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val realm = BaseRepository.getRealm()
            // A pid of 0 selects only top-level categories, ordered by their sorting value.
            val entities = realm.query<TaxfactsCategoryEntity>("pid == 0").sort("sorting", Sort.ASCENDING).find()
            result.invoke(entities)
        }
    }

    fun findArticles(pid: Int, result: (RealmResults<TaxfactsArticleEntity>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val realm = BaseRepository.getRealm()
            // Returns the articles whose pid matches the given category id, ordered by sorting.
            val entities = realm.query<TaxfactsArticleEntity>("pid == $0", pid).sort("sorting", Sort.ASCENDING).find()
            result.invoke(entities)
        }
    }
}
