/*
 * Shows tax-fact categories as a two-level tree and opens the articles of a leaf category in
 * TaxfactsArticleActivity. When the view is created, loadData sets up the tree adapter and click
 * handling and fills the tree from the local repository. If the device is online, it also starts a
 * remote update, whose callback rebuilds the tree from the repository again. Tree updates and the
 * activity launch are posted to the main dispatcher before they touch views. A message view shows
 * when there are no main categories, and view references are cleared in onDestroyView.
 */
package de.quataro.kpmg.ui.taxfacts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amrdeveloper.treeview.TreeNode
import com.amrdeveloper.treeview.TreeViewAdapter
import com.amrdeveloper.treeview.TreeViewHolderFactory
import de.quataro.kpmg.R
import de.quataro.kpmg.databinding.FragmentTaxfactsBinding
import de.quataro.kpmg.db.model.TaxfactsCategoryEntity
import de.quataro.kpmg.db.repository.TaxfactsRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.update.UpdateTaxfacts
import de.quataro.kpmg.ui.base.webview.WebviewActivity
import de.quataro.kpmg.ui.base.webview.WebviewTemplateVariables
import de.quataro.kpmg.ui.taxfacts.treeview.MainCategoryViewHolder
import de.quataro.kpmg.ui.taxfacts.treeview.SubCategoryViewHolder
import de.quataro.kpmg.utils.AnalyticsLog
import de.quataro.kpmg.utils.Connectivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaxfactsFragment : Fragment() {

    private val LOG_TAG = TaxfactsFragment::class.java.name

    private var _binding: FragmentTaxfactsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; it throws outside that span.
     */
    private val binding get() = _binding!!

    private var listView: RecyclerView? = null
    private var messageView: TextView? = null
    /**
     * Created in loadData and null until then.
     */
    internal var treeViewAdapter: TreeViewAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentTaxfactsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        listView = binding.listView
        messageView = binding.messageView

        // Runs after listView and messageView are assigned, because loadData and showMessageView
        // use them.
        loadData()

        AnalyticsLog.screen("Taxfacts-Menu")
        AnalyticsLog.item("taxfacts", "list", "Taxfacts-List", "list")

        return root
    }

    private fun loadData() {

        // Maps each node's layout id to its holder; an unknown layout falls back to the
        // main-category holder.
        val treeViewHolderFactory =
            TreeViewHolderFactory { view, layout ->
                if (layout == R.layout.cell_taxfacts_cat)
                    return@TreeViewHolderFactory MainCategoryViewHolder(view)
                else if (layout == R.layout.cell_taxfacts_sub)
                    return@TreeViewHolderFactory SubCategoryViewHolder(view)
                return@TreeViewHolderFactory MainCategoryViewHolder(view)
            }

        treeViewAdapter = TreeViewAdapter(treeViewHolderFactory)

        treeViewAdapter?.setTreeNodeClickListener { treeNode, view ->
            val entity = treeNode?.value as TaxfactsCategoryEntity? ?: return@setTreeNodeClickListener
            Log.d(LOG_TAG, "Node click: " +  entity.uid)
            // Only categories without subcategories open articles; for other nodes this listener
            // only logs.
            if (entity.subcategories.size == 0) openArticle(entity)
        }

        listView?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        listView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        listView?.adapter = treeViewAdapter

        // Shows stored data at once; tryUpdate then refreshes it if the device is online.
        updateData()
        tryUpdate()
    }

    private fun tryUpdate() {
        // When offline, the tree keeps only the stored data.
        if (!Connectivity.isOnline(requireContext())) return

        // Uses the same private images directory that openArticle builds image paths from, and the
        // callback rebuilds the tree when the update reports back.
        UpdateTaxfacts.update(context?.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)) {
            Log.d(LOG_TAG, "Updating...")
            updateData()
        }
    }

    private fun updateData() {
        Log.d(LOG_TAG, "Update tree view data")
        // A new list on each call, so each rebuild replaces the tree instead of adding to it.
        val treeNodes = ArrayList<TreeNode>()
        TaxfactsRepository.findList { mainCategories ->
            mainCategories.forEach { mainEntity ->
                val mainNode = TreeNode(mainEntity, R.layout.cell_taxfacts_cat)
                mainEntity.subcategories.forEach { subEntity ->
                    mainNode.addChild(TreeNode(subEntity, R.layout.cell_taxfacts_sub))
                }
                treeNodes.add(mainNode)
            }
            // Adapter and view changes run on the main thread, whatever thread the repository
            // callback uses.
            CoroutineScope(Dispatchers.Main).launch {
                treeViewAdapter?.updateTreeNodes(treeNodes)
                // Counts main categories only, so two categories with no subcategories still hide
                // the message.
                showMessageView(mainCategories.size)
            }
        }
    }

    private fun openArticle(categoryEntity: TaxfactsCategoryEntity) {

        val pid = categoryEntity.uid
        // The same directory the update uses for images, so stored image names can be turned into
        // absolute file paths.
        val cacheDir = context?.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)

        TaxfactsRepository.findArticles(pid) { articles ->

            Log.d(LOG_TAG, "Found articles for pid (${pid}): ${articles.size}")

            // transform for template variables
            val items = ArrayList<HashMap<String, String?>>()
            articles.forEach { entity ->
                var imageFile: String? = null
                // An empty image name leaves the path null; otherwise the path is the directory's
                // absolute path, a slash and the stored name.
                if (entity.image.isNotEmpty()) imageFile = cacheDir?.absolutePath + "/" + entity.image
                items.add(
                    hashMapOf("title" to entity.title, "text" to entity.text, "image" to imageFile)
                )
            }

            val variables = WebviewTemplateVariables()
            // Passed under the key list as one map per article with title, text and image.
            variables.add("list", items)
            CoroutineScope(Dispatchers.Main).launch {
                val intent = Intent(activity, TaxfactsArticleActivity::class.java)
                intent.putExtra(WebviewActivity.EXTRAS_PARAM_VARIABLES, variables)
                activity?.startActivity(intent)
            }
        }

        // Logged within this method itself, not inside the repository callback that opens the
        // activity.
        AnalyticsLog.screen("Taxfacts-Article")
        AnalyticsLog.item("taxfacts", categoryEntity.uid.toString(), categoryEntity.title, "text")
    }

    /**
     * A count of zero shows the message; INVISIBLE keeps its layout space while hidden.
     */
    internal fun showMessageView(resultCount: Int) {
        // Show the message only when the list is empty
        messageView?.visibility = if (resultCount > 0) View.INVISIBLE else View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding and the views taken from it so the destroyed view is not kept alive.
        _binding = null
        listView = null
        messageView = null
    }
}
