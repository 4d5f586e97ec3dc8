/*
 * Array adapter for filter spinners that takes the default view built from the given layout and
 * writes the string form of the item at that position into its R.id.title text view.
 */
package de.quataro.kpmg.ui.team.filter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import de.quataro.kpmg.R

class TeamFilterSpinnerAdapter<T>(
    private val context: Context,
    private val resource: Int,
    private val title: Int,
    private val itemList: List<T>
) : ArrayAdapter<T>(context, resource, title, itemList) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = super.getView(position, convertView, parent)
        val title = v.findViewById<TextView>(R.id.title)

        title.text = "${itemList.get(position)}"

        return v
    }
}
