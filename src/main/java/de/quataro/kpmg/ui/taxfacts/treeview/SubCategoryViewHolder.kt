/*
 * Binds a child category node into its tree row by showing only its title, with no arrow, icon or
 * background logic.
 */
package de.quataro.kpmg.ui.taxfacts.treeview

import android.view.View
import android.widget.TextView

import com.amrdeveloper.treeview.TreeNode
import com.amrdeveloper.treeview.TreeViewHolder

import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.TaxfactsCategoryEntity

class SubCategoryViewHolder(view: View) : TreeViewHolder(view) {

    override fun bindTreeNode(node: TreeNode?) {
        super.bindTreeNode(node)

        // Throws if the node is null or its value is not a TaxfactsCategoryEntity.
        val category = node?.value as TaxfactsCategoryEntity
        val titleView = itemView.findViewById<TextView>(R.id.title)

        titleView.text = category.title

    }
}
