/*
 * Shows a list of events as post cells, filling each row from a Realm result set and loading
 * optional images from a directory on disk. onBindViewHolder resets every view on the row, because
 * cells are recycled. It also re-attaches click listeners that pass the bound event back to the
 * owner through three optional callbacks. The owner swaps in new results with updateDataSet,
 * refreshing either one row or the whole list.
 */
package de.quataro.kpmg.ui.news

import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.EventEntity
import de.quataro.kpmg.utils.CommonUtils
import io.realm.kotlin.query.RealmResults
import java.io.File

class EventsListAdapter(dataSet: RealmResults<EventEntity>) :
        RecyclerView.Adapter<EventsListAdapter.ViewHolder>()
{
    /**
     * Replaced by updateDataSet; getItemCount and onBindViewHolder always read the current set.
     */
    private var dataSet: RealmResults<EventEntity>

    /**
     * While this is null, every row shows the empty placeholder image, even if the event names an
     * image.
     */
    var imagesDir: File? = null

    var onItemClick: ((EventEntity) -> Unit)? = null
    /**
     * The Int is the adapter position captured at bind time, so a handler can pass it back to
     * updateDataSet to refresh only that row.
     */
    var onLikeButtonClick: ((EventEntity, Int) -> Unit)? = null
    var onShareButtonClick: ((EventEntity) -> Unit)? = null

    val LOG_TAG = EventsListAdapter::class.java.name

    init {
        this.dataSet = dataSet
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.cell_post, viewGroup, false)

        val holder = ViewHolder(view)

        return holder
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        // Indexes straight into the results, so position must be below dataSet.size.
        val event = dataSet.get(position)

        // Populate content

        val date = CommonUtils.dateToString(event.date)
        viewHolder.dateView.text = date
        viewHolder.headerView.text = event.title
        viewHolder.textView.text = event.subtitle
        viewHolder.likesView.text = event.likes.toString()
        viewHolder.shareButton.setImageResource(R.drawable.icon_share)
        viewHolder.typeView.setText(R.string.menu_item_events)

        // Show image

        if (imagesDir != null && event.image.length != 0)
        {
            // event.image is treated as a file name relative to imagesDir.
            val image = File(imagesDir!!, event.image)
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, and that
            // null is handed on to the image view.
            val bitmap = BitmapFactory.decodeFile(image.absolutePath)

            Log.d(LOG_TAG, "Try to show image: " + image.absolutePath)

            viewHolder.imageView.setImageBitmap(bitmap)
        }
        else
        {
            // Needed because the holder may still show the bitmap of the row it was last bound to.
            viewHolder.imageView.setImageResource(R.drawable.empty)
        }

        // Set click handler

        viewHolder.mainView.setOnClickListener {
            Log.d(LOG_TAG, "Cell clicked")
            // Each bind replaces the listener, so a click always reports the event most recently
            // bound to this cell.
            onItemClick?.invoke(event)
        }

        // Set share click handler

        viewHolder.shareButton.setOnClickListener {
            Log.d(LOG_TAG, "Share button clicked")
            onShareButtonClick?.invoke(event)
        }

        // Set like click handler

        viewHolder.likeButton.setOnClickListener {
            Log.d(LOG_TAG, "Like button clicked")
            onLikeButtonClick?.invoke(event, position)
        }

        // Set like button icon

        if (event.liked)
        {
            // Both branches set an icon so a recycled cell never keeps the previous event's like
            // state.
            viewHolder.likeButton.setImageResource(R.drawable.icon_like_filled)
        }
        else
        {
            viewHolder.likeButton.setImageResource(R.drawable.icon_like)
        }
    }

    /**
     * A negative position, the default -1, reloads every row; for example, position 3 rebinds only
     * row 3 against the new results.
     */
    fun updateDataSet(dataSet: RealmResults<EventEntity>, position: Int = -1)
    {
        this.dataSet = dataSet

        if (position >= 0)
        {
            notifyItemChanged(position)
        }
        else
        {
            notifyDataSetChanged()
        }
    }

    /**
     * Looks up all child views once per inflated cell_post layout, so binding does not repeat
     * findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        val mainView: View
        val imageView: ImageView
        val dateView: TextView
        val headerView: TextView
        val textView: TextView
        val likesView: TextView
        val typeView: TextView
        val shareButton: ImageButton
        val likeButton: ImageButton

        init
        {
            mainView = view
            imageView = view.findViewById(R.id.post_image)
            dateView = view.findViewById(R.id.post_date)
            headerView = view.findViewById(R.id.post_header)
            textView = view.findViewById(R.id.post_text)
            likesView = view.findViewById(R.id.like_count)
            typeView = view.findViewById(R.id.post_type)
            shareButton = view.findViewById(R.id.share_button)
            likeButton = view.findViewById(R.id.like_button)
        }
    }
}
