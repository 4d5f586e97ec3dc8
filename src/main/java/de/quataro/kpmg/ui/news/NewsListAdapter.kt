/*
 * Adapts a Realm query result of news items to RecyclerView rows. Each row shows the date, title,
 * subtitle, like count and an optional image. Taps on the row, the share button and the like
 * button go to callbacks the owner assigns. The owner swaps in a new result with updateDataSet,
 * choosing a single-row or a full refresh.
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
import de.quataro.kpmg.db.model.NewsEntity
import de.quataro.kpmg.utils.CommonUtils

import io.realm.kotlin.query.RealmResults

import java.io.File

class NewsListAdapter(private var dataSet: RealmResults<NewsEntity>) : RecyclerView.Adapter<NewsListAdapter.ViewHolder>() {

    val LOG_TAG = NewsListAdapter::class.java.name

    /**
     * Base directory for image file names; while null, every row shows the placeholder.
     */
    var imagesDir: File? = null
    var onItemClick: ((newsEntity: NewsEntity) -> Unit)? = null
    /**
     * The position is the one passed to onBindViewHolder, not looked up at tap time.
     */
    var onLikeButtonClick: ((newsEntity: NewsEntity, position: Int) -> Unit)? = null
    var onShareButtonClick: ((newsEntity: NewsEntity) -> Unit)? = null


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_post, viewGroup, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {

        return dataSet.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        Log.d(LOG_TAG, "Bind view holder at position: $position")

        val entity = dataSet[position]

        viewHolder.dateView.text = CommonUtils.dateToString(entity.date)
        viewHolder.headerView.text = entity.title
        viewHolder.textView.text = entity.subtitle
        viewHolder.likesView.text = entity.likes.toString()
        viewHolder.shareButton.setImageResource(R.drawable.icon_share_mail)
        viewHolder.typeView.setText(R.string.menu_item_news)

        // A missing directory or an empty name shows the placeholder. If the file cannot be
        // decoded, decodeFile returns null and the image view is left empty.
        if (imagesDir != null && entity.image.isNotEmpty()) {
            val imgFile = File(imagesDir, entity.image)
            val imgBitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
            Log.d(LOG_TAG, "Try to show image: " + imgFile.absolutePath)
            viewHolder.imageView.setImageBitmap(imgBitmap)

        } else {
            viewHolder.imageView.setImageResource(R.drawable.empty)
        }

        // Set click listeners

        viewHolder.mainView.setOnClickListener {
            Log.d(LOG_TAG, "Cell clicked")
            onItemClick?.invoke(entity)
        }

        // Listeners are set anew on every bind so a recycled holder reports its current item.
        viewHolder.shareButton.setOnClickListener {
            Log.d(LOG_TAG, "Share button clicked")
            onShareButtonClick?.invoke(entity)
        }

        viewHolder.likeButton.setOnClickListener {
            Log.d(LOG_TAG, "Like button clicked")
            onLikeButtonClick?.invoke(entity, position)
        }

        // Update like icon

        if (entity.liked) {
            // Both branches set an icon because a recycled holder would otherwise keep the
            // previous item's like state.
            viewHolder.likeButton.setImageResource(R.drawable.icon_like_filled)
        } else {
            viewHolder.likeButton.setImageResource(R.drawable.icon_like)
        }
    }

    /**
     * A non-negative position rebinds just that row, so 4 refreshes only row 4. The default -1
     * redraws all rows, which is needed when items were added or removed.
     */
    fun updateDataSet(dataSet: RealmResults<NewsEntity>, position: Int=-1) {
        this.dataSet = dataSet

        if(position >= 0) {
            notifyItemChanged(position)
        } else {
            notifyDataSetChanged()
        }
    }


    /**
     * Looks up the cell_post views once per holder so binding avoids repeated findViewById calls.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainView : View = view
        val imageView : ImageView = view.findViewById(R.id.post_image)
        val dateView : TextView = view.findViewById(R.id.post_date)
        val headerView : TextView = view.findViewById(R.id.post_header)
        val textView : TextView = view.findViewById(R.id.post_text)
        val likesView : TextView = view.findViewById(R.id.like_count)
        val typeView : TextView = view.findViewById(R.id.post_type)
        val shareButton : ImageButton = view.findViewById(R.id.share_button)
        val likeButton : ImageButton = view.findViewById(R.id.like_button)
    }
}
