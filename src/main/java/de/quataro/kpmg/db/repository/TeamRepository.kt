/*
 * Stores team areas, regions and members received from the network in a Realm database and reads
 * them back. Each of the three single-item update overloads either deletes the stored entity, when
 * the incoming item's deleted flag is 1, or writes a fresh entity built from the item. A fourth
 * overload then links an already stored member to region and area entities. findAll and
 * findRegionsAndAreas query on an IO coroutine and hand their results to a callback, while the
 * other finders run on the caller's thread.
 */
package de.quataro.kpmg.db.repository

import android.util.Log

import de.quataro.kpmg.db.model.TeamAreaEntity
import de.quataro.kpmg.db.model.TeamMemberEntity
import de.quataro.kpmg.db.model.TeamRegionEntity
import de.quataro.kpmg.net.model.TeamArea
import de.quataro.kpmg.net.model.TeamMember
import de.quataro.kpmg.net.model.TeamRegion

import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TeamRepository {
    private val LOG_TAG = TeamRepository::class.java.name

    /**
     * This is a getter, so every access calls BaseRepository.getRealm(); the methods copy it into
     * a local once and use that.
     */
    private val realm: Realm
        get() = BaseRepository.getRealm()

    fun update(item: TeamArea, result: ((TeamAreaEntity?) -> Unit)? = null) {
        Log.d(LOG_TAG, "Try to update team area item: ${item.uid}")

        val realm = realm
        // writeBlocking blocks the calling thread until the transaction commits, and the result
        // callback runs inside the transaction, before that commit.
        realm.writeBlocking {
            if (item.deleted == 1) {
                // The object from realm.query is not writable here, so findLatest fetches its live
                // copy in this transaction before delete. If no entity has that uid, nothing is
                // deleted, but the callback still receives null.
                val deleteItem = realm.query<TeamAreaEntity>("uid == $0", item.uid).first().find()
                deleteItem?.let { findLatest(it) }?.let { delete(it) }
                result?.invoke(null)
            } else {
                val teamArea = TeamAreaEntity(item.uid).apply {
                    name = item.name
                }
                // UpdatePolicy.ALL overwrites an existing object with the same primary key instead
                // of failing, so repeated syncs of one item update it in place.
                val newItem = copyToRealm(teamArea, UpdatePolicy.ALL)
                result?.invoke(newItem)
            }
        }
    }

    fun update(item: TeamRegion, result: ((TeamRegionEntity?) -> Unit)? = null) {
        Log.d(LOG_TAG, "Try to update team region item: ${item.uid}")

        val realm = realm
        realm.writeBlocking {
            if (item.deleted == 1) {
                val deleteItem = realm.query<TeamRegionEntity>("uid == $0", item.uid).first().find()
                deleteItem?.let { findLatest(it) }?.let { delete(it) }
                result?.invoke(null)
            } else {
                val teamRegion = TeamRegionEntity(item.uid).apply {
                    name = item.name
                }
                val newItem = copyToRealm(teamRegion, UpdatePolicy.ALL)
                result?.invoke(newItem)
            }
        }
    }

    fun update(item: TeamMember, result: ((TeamMemberEntity?) -> Unit)? = null) {
        Log.d(LOG_TAG, "Try to update team member item: ${item.uid}")

        val realm = realm
        realm.writeBlocking {
            if (item.deleted == 1) {
                val deleteItem = realm.query<TeamMemberEntity>("uid == $0", item.uid).first().find()
                deleteItem?.let { findLatest(it) }?.let { delete(it) }
                result?.invoke(null)
            } else {
                // Only these scalar fields are copied from the network item; region and area links
                // are added later through the uid-based update overload.
                val teamMember = TeamMemberEntity(item.uid).apply {
                    firstName = item.firstName
                    lastName = item.lastName
                    type = item.type
                    location = item.location
                    email = item.email
                    phone = item.phone
                    fax = item.fax
                    postalCode = item.postalCode
                    city = item.city
                    street = item.street
                    latitude = item.latitude
                    longitude = item.longitude
                    photo = item.photo
                }
                val newItem = copyToRealm(teamMember, UpdatePolicy.ALL)
                result?.invoke(newItem)
            }
        }
    }

    /**
     * Appends every given region and area to the member's lists without clearing them first.
     * Nothing happens if no member has this uid.
     */
    fun update(
        uid: Int,
        regions: RealmResults<TeamRegionEntity>,
        areas: RealmResults<TeamAreaEntity>
    ) {
        val realm = realm
        realm.writeBlocking {
            val item = realm.query<TeamMemberEntity>("uid == $0", uid).first().find()
            if (item != null) {
                val liveItem = findLatest(item)
                // The passed results may belong to another Realm version, so each entry is
                // resolved with findLatest; entries deleted since then come back null and are
                // skipped.
                regions.forEach { regionEntry ->
                    findLatest(regionEntry)?.let { liveRegionEntry ->
                        liveItem?.regions?.add(liveRegionEntry)
                    }
                }
                areas.forEach { areaEntry ->
                    findLatest(areaEntry)?.let { liveAreaEntry ->
                        liveItem?.areas?.add(liveAreaEntry)
                    }
                }
            }
        }
    }

    fun findAreaEntity(uid: Int): TeamAreaEntity? = realm.query<TeamAreaEntity>("uid == $0", uid)
        .first()
        .find()

    fun findRegionEntity(uid: Int): TeamRegionEntity? = realm.query<TeamRegionEntity>("uid == $0", uid)
        .first()
        .find()

    /**
     * A null or non-positive filter uid means no filter. A positive uid whose entity is not stored
     * is dropped too, so that dimension stays unfiltered. For example, with region 3 and area 7
     * both stored, the query becomes "regions.uid == 3 && areas.uid == 7". Members are sorted by
     * lastName. Regions and areas are always returned complete and sorted by name. The callback
     * runs on an IO dispatcher thread.
     */
    fun findAll(
        filterRegionUid: Int?,
        filterAreaUid: Int?,
        result: (RealmResults<TeamMemberEntity>, RealmResults<TeamRegionEntity>, RealmResults<TeamAreaEntity>) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val realm = realm
            val regionEntity = if (filterRegionUid != null && filterRegionUid > 0) {
                findRegionEntity(filterRegionUid)
            } else null
            val areaEntity = if (filterAreaUid != null && filterAreaUid > 0) {
                findAreaEntity(filterAreaUid)
            } else null

            // Members are only filtered by region and/or area when a matching entity exists
            var query = realm.query<TeamMemberEntity>("TRUEPREDICATE")
            var queryString = ""
            regionEntity?.let { region ->
                queryString += "regions.uid == ${region.uid}"
            }
            areaEntity?.let { area ->
                if (queryString.isNotEmpty()) {
                    queryString += " && "
                }
                queryString += "areas.uid == ${area.uid}"
            }
            if (queryString.isNotEmpty()) {
                // The uids come from stored entities and are interpolated into the query as
                // integers.
                query = realm.query<TeamMemberEntity>(queryString)
            }
            val teamMemberResults = query.sort("lastName", Sort.ASCENDING).find()

            val teamRegionResults = realm.query<TeamRegionEntity>("TRUEPREDICATE").sort("name", Sort.ASCENDING).find()
            val teamAreaResults = realm.query<TeamAreaEntity>("TRUEPREDICATE").sort("name", Sort.ASCENDING).find()

            result.invoke(teamMemberResults, teamRegionResults, teamAreaResults)
        }
    }

    /**
     * Both lists are matched with IN and sorted by name. The callback is invoked on an IO
     * dispatcher thread, not the caller's thread.
     */
    fun findRegionsAndAreas(
        regionUids: List<Int>,
        areaUids: List<Int>,
        result: (RealmResults<TeamRegionEntity>, RealmResults<TeamAreaEntity>) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val realm = realm
            val regionResults = realm.query<TeamRegionEntity>("uid IN $0", regionUids).sort("name", Sort.ASCENDING).find()
            val areaResults = realm.query<TeamAreaEntity>("uid IN $0", areaUids).sort("name", Sort.ASCENDING).find()
            result.invoke(regionResults, areaResults)
        }
    }

    /**
     * This synchronous counterpart of findRegionsAndAreas runs on the caller's thread and returns
     * the matches sorted by name.
     */
    fun findRegionsByUidList(uidList: List<Int>): RealmResults<TeamRegionEntity> =
        realm.query<TeamRegionEntity>("uid IN $0", uidList).sort("name", Sort.ASCENDING).find()

    fun findAreasByUidList(uidList: List<Int>): RealmResults<TeamAreaEntity> =
        realm.query<TeamAreaEntity>("uid IN $0", uidList).sort("name", Sort.ASCENDING).find()

}
