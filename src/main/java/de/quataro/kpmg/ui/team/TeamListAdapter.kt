/*
 * Shows team members from Realm query results as RecyclerView cards and reports taps through a
 * callback. The owner sets imagesDir and onItemClick and can swap the results with updateDataSet,
 * which refreshes every row. When a row is bound, each optional contact field is hidden if it is
 * empty, and the photo is loaded from a file named by the member inside imagesDir.
 */
package de.quataro.kpmg.ui.team

import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.TeamMemberEntity

import io.realm.kotlin.query.RealmResults

import java.io.File

/**
 * dataSet is a var so updateDataSet can replace the results while keeping the same adapter
 * attached.
 */
class TeamListAdapter(private var dataSet: RealmResults<TeamMemberEntity>) :
    RecyclerView.Adapter<TeamListAdapter.ViewHolder>() {

    val LOG_TAG: String = TeamListAdapter::class.java.name

    /**
     * Optional; when it is null, taps are still logged but nothing else happens.
     */
    var onItemClick: ((TeamMemberEntity) -> Unit)? = null
    /**
     * Must be set before rows are bound for photos to appear; rows bound while it is null keep the
     * placeholder until they are bound again.
     */
    var imagesDir: File? = null // Folder for photo persistence

    /**
     * Looks up every child view once per inflated cell, so later binds only assign values.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainView: View
        val photoView: ImageView
        val nameView: TextView
        val positionView: TextView
        val locationView: TextView
        val addressView1: TextView
        val addressView2: TextView
        val phoneView: TextView
        val emailView: TextView

        init {
            mainView = view
            photoView = view.findViewById(R.id.member_photo)
            nameView = view.findViewById(R.id.member_name)
            positionView = view.findViewById(R.id.member_position)
            locationView = view.findViewById(R.id.member_location)
            addressView1 = view.findViewById(R.id.member_address1)
            addressView2 = view.findViewById(R.id.member_address2)
            phoneView = view.findViewById(R.id.member_phone)
            emailView = view.findViewById(R.id.member_email)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.cell_member, viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Reads the size from the current results object, so it follows whatever updateDataSet last
     * supplied.
     */
    override fun getItemCount() = dataSet.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val member = dataSet[position]

        viewHolder.nameView.text = member?.name
        // Each optional field sets both GONE and VISIBLE explicitly, because recycled holders
        // would otherwise keep the visibility from their previous member; GONE also removes the
        // empty line from the layout.
        if (member?.type.isNullOrEmpty()) {
            viewHolder.positionView.visibility = View.GONE
        } else {
            viewHolder.positionView.visibility = View.VISIBLE
            viewHolder.positionView.text = member?.type
        }
        if (member?.location.isNullOrEmpty()) {
            viewHolder.locationView.visibility = View.GONE
        } else {
            viewHolder.locationView.visibility = View.VISIBLE
            viewHolder.locationView.text = member?.location
        }

        if (member?.street.isNullOrEmpty()) {
            viewHolder.addressView1.visibility = View.GONE
        } else {
            viewHolder.addressView1.visibility = View.VISIBLE
            viewHolder.addressView1.text = member?.street
        }
        // The second address line is hidden only when both parts are empty, and shown if either
        // one has text.
        if (member?.postalCode.isNullOrEmpty() && member?.city.isNullOrEmpty()) {
            viewHolder.addressView2.visibility = View.GONE
        } else {
            viewHolder.addressView2.visibility = View.VISIBLE
            // Joins postal code and city with a single space, for example 10115 and Berlin become
            // "10115 Berlin".
            viewHolder.addressView2.text = "${member?.postalCode} ${member?.city}"
        }
        if (member?.phone.isNullOrEmpty()) {
            viewHolder.phoneView.visibility = View.GONE
        } else {
            viewHolder.phoneView.visibility = View.VISIBLE
            viewHolder.phoneView.text = member?.phone
        }
        if (member?.email.isNullOrEmpty()) {
            viewHolder.emailView.visibility = View.GONE
        } else {
            viewHolder.emailView.visibility = View.VISIBLE
            viewHolder.emailView.text = member?.email
        }

        // Show photo
        if (imagesDir != null && !member?.photo.isNullOrEmpty()) {
            val photoFile = File(imagesDir, member?.photo)
            val imageBitmap = BitmapFactory.decodeFile(photoFile.absolutePath)
            Log.d(LOG_TAG, "Try to show the photo: ${photoFile.absolutePath}")
            viewHolder.photoView.setImageBitmap(imageBitmap)
        } else {
            viewHolder.photoView.setImageResource(R.drawable.empty)
        }

        // On item click
        viewHolder.mainView.setOnClickListener {
            Log.d(LOG_TAG, "Cell clicked")
            onItemClick?.invoke(member)
        }

    }

    /**
     * Replaces the whole result set and redraws all visible rows, because notifyDataSetChanged
     * carries no per-item change information.
     */
    fun updateDataSet(dataSet: RealmResults<TeamMemberEntity>) {
        this.dataSet = dataSet
        notifyDataSetChanged()
    }

}
