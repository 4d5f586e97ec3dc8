package de.quataro.kpmg.ui.videos

import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.VideoEntity
import de.quataro.kpmg.utils.CommonUtils
import io.realm.kotlin.query.RealmResults
import java.io.File

/**
 * Row positions index straight into whichever RealmResults is current; updateDataSet replaces it
 * as a whole.
 */
class VideosListAdapter(private var dataSet: RealmResults<VideoEntity>) :
    RecyclerView.Adapter<VideosListAdapter.ViewHolder>() {

    var onItemClick: ((VideoEntity) -> Unit)? = null
    var imagesDir: File? = null
    val LOG_TAG = VideosListAdapter::class.java.name

    /**
     * Child views are looked up once per holder, not on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainView: View
        val imageView: ImageView
        val dateView: TextView
        val headerView: TextView
        val textView: TextView
        val viewsCountView: TextView
        val durationView: TextView
        val categoryView: TextView

        init {
            mainView = view
            imageView = view.findViewById(R.id.video_image)
            dateView = view.findViewById(R.id.video_date)
            headerView = view.findViewById(R.id.video_header)
            textView = view.findViewById(R.id.video_text)
            viewsCountView = view.findViewById(R.id.video_views)
            durationView = view.findViewById(R.id.video_duration)
            categoryView = view.findViewById(R.id.video_category)
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.cell_video, viewGroup, false)

        return ViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        val video = dataSet[position]
        viewHolder.dateView.text = CommonUtils.dateToString(video.getDate())
        viewHolder.headerView.text = video.title
        viewHolder.textView.text = video.text
        viewHolder.viewsCountView.text = video.views.toString()
        viewHolder.durationView.text = CommonUtils.convertSecondsToTimeString(video.duration)
        viewHolder.categoryView.text = video.category

        // Set thumbnail for video
        if (imagesDir != null && video.thumbnail.isNotEmpty()) {
            val imageFile = File(imagesDir, video.thumbnail)
            // Returns null if the file is absent or cannot be decoded, and a null bitmap leaves
            // the image empty.
            val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
            Log.d(LOG_TAG, "Try to show image: " + imageFile.absolutePath)
            viewHolder.imageView.setImageBitmap(bitmap)
        } else {
            // Needed because holders are recycled; without it a row would keep the previous
            // video's thumbnail.
            viewHolder.imageView.setImageResource(R.drawable.empty)
        }

        // Set onClickListener for the cell
        viewHolder.mainView.setOnClickListener {
            Log.d(LOG_TAG, "Cell clicked")
            // onItemClick is read at click time, so assigning it after construction still takes
            // effect.
            onItemClick?.invoke(video)
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = dataSet.size

    fun updateDataSet(dataSet: RealmResults<VideoEntity>) {
        this.dataSet = dataSet
        // Rebinds every visible row; no per-item diff is computed.
        this.notifyDataSetChanged()
    }
}
