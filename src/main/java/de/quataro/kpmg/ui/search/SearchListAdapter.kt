/*
 * Binds search results held in a Realm query result to list cells that show a type label, title
 * and date, and reports taps through a callback. updateDataSet can swap or clear the result set,
 * and it redraws every row; a null set shows zero rows. The type label comes from string resources
 * through the context field. When that field is null, or the type matches none of the four
 * repository constants, the label is hidden.
 */
package de.quataro.kpmg.ui.search

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.SearchResultEntity
import de.quataro.kpmg.db.repository.SearchRepository
import de.quataro.kpmg.utils.CommonUtils
import io.realm.kotlin.query.RealmResults

class SearchListAdapter(
    private var dataSet: RealmResults<SearchResultEntity>?
) : RecyclerView.Adapter<SearchListAdapter.ViewHolder>() {

    val LOG_TAG = SearchListAdapter::class.java.name
    /**
     * Used only to look up type labels; while it is null, every row hides its type view.
     */
    var context: Context? = null
    /**
     * Called with the tapped row's entity; a tap does nothing while this is null.
     */
    var onItemClick: ((SearchResultEntity) -> Unit)? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SearchListAdapter.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.cell_search_result, viewGroup, false)
        return SearchListAdapter.ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataSet?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: SearchListAdapter.ViewHolder, position: Int) {

        val data = dataSet ?: return
        val result = data[position]

        // Null for an unknown type or a missing context, which hides the label below.
        val typeText = getTypeName(result.type)

        viewHolder.typeView.text = typeText
        if (typeText == null) viewHolder.typeView.visibility = View.GONE
        else viewHolder.typeView.visibility = View.VISIBLE
        viewHolder.titleView.text = result.title
        viewHolder.dateView.text = CommonUtils.dateToString(result.date)
        // The listener captures this row's entity, so rebinding a recycled holder replaces it with
        // the new row's.
        viewHolder.mainView.setOnClickListener {
            Log.d(LOG_TAG, "Cell clicked")
            onItemClick?.invoke(result)
        }
    }

    fun updateDataSet(newDataSet: RealmResults<SearchResultEntity>?) {
        dataSet = newDataSet
        // Every row is redrawn, because the old and new results are not compared.
        notifyDataSetChanged()
    }

    private fun getTypeName(type: String?): String? {
        if (type == SearchRepository.NEWS) return context?.getString(R.string.menu_item_news)
        if (type == SearchRepository.EVENTS) return context?.getString(R.string.menu_item_events)
        if (type == SearchRepository.VIDEOS) return context?.getString(R.string.menu_item_videos)
        if (type == SearchRepository.TAXFACTS) return context?.getString(R.string.menu_item_taxfacts)
        return null
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainView = view
        val dateView = view.findViewById<TextView>(R.id.result_date)
        val titleView = view.findViewById<TextView>(R.id.result_title)
        val typeView = view.findViewById<TextView>(R.id.result_type)
    }
}
