/*
 * Binds a top-level tax-facts category node into its tree row. The row background comes from the
 * category's layout value and the title from its title. An up or down arrow shows only when the
 * category has subcategories, and it follows the node's expanded state. The icon is decoded from a
 * Base64 string into a bitmap, with a placeholder when the string is empty.
 */
package de.quataro.kpmg.ui.taxfacts.treeview

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.amrdeveloper.treeview.TreeNode
import com.amrdeveloper.treeview.TreeViewHolder

import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.TaxfactsCategoryEntity

class MainCategoryViewHolder(itemView: View) : TreeViewHolder(itemView) {

    override fun bindTreeNode(node: TreeNode?) {
        super.bindTreeNode(node)

        // The node must be non-null and hold a TaxfactsCategoryEntity, or this cast throws before
        // any view is touched.
        val category = node?.value as TaxfactsCategoryEntity
        val titleView = itemView.findViewById<TextView>(R.id.title)
        val iconView = itemView.findViewById<ImageView>(R.id.icon)
        val arrowView = itemView.findViewById<ImageView>(R.id.arrow)

        // Every branch sets a background, so a recycled row never keeps the previous category's
        // colour; a layout of 1 selects sec3 and any other value selects white.
        when (category.layout) {
            1 -> itemView.setBackgroundResource(R.color.sec3)
            else -> itemView.setBackgroundResource(R.color.white)
        }

        titleView.text = category.title

        // INVISIBLE rather than GONE keeps the arrow's space, so leaf rows still reserve that
        // area.
        if (category.subcategories.size > 0) {

            // show arrow
            arrowView.visibility = View.VISIBLE
            // The successful cast above proves node is non-null here, so it can be used without a
            // safe call.
            if (node.isExpanded) {
                arrowView.setImageResource(R.drawable.icon_arrow_up)
            } else {
                arrowView.setImageResource(R.drawable.icon_arrow_down)
            }

        } else {
            // hide arrow
            arrowView.visibility = View.INVISIBLE
        }

        // show icon
        if (category.icon.isNotEmpty()) {
            // Base64.decode throws IllegalArgumentException on malformed input; if the bytes are
            // not a decodable image, decodeByteArray returns null and the icon is cleared.
            val imageData = Base64.decode(category.icon, Base64.DEFAULT)
            val imageBitmap =
                BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
            iconView.setImageBitmap(imageBitmap)
        } else {
            // The placeholder replaces any bitmap left over from the row this holder showed
            // before.
            iconView.setImageResource(R.drawable.empty)
        }

    }
}
