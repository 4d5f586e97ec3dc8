/*
 * Searches the app's local database as the user types and opens the hit they tap. Each text change
 * passes through createSearchWords, which keeps only words long enough to search for;
 * SearchRepository.findList gets those words and its callback hands the results to a main-thread
 * coroutine that fills the list and picks the hint message. A tap on a result looks up the full
 * entity in the repository matching its type, then shows it in an in-app webview activity (news,
 * taxfacts) or hands its link to another app (events, videos). The binding, list, adapter and
 * message fields are shared state that is valid only between onCreateView and onDestroyView.
 */
package de.quataro.kpmg.ui.search

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.quataro.kpmg.R
import de.quataro.kpmg.databinding.FragmentSearchBinding
import de.quataro.kpmg.db.model.EventEntity
import de.quataro.kpmg.db.model.NewsEntity
import de.quataro.kpmg.db.model.SearchResultEntity
import de.quataro.kpmg.db.model.TaxfactsArticleEntity
import de.quataro.kpmg.db.model.VideoEntity
import de.quataro.kpmg.db.repository.EventRepository
import de.quataro.kpmg.db.repository.NewsRepository
import de.quataro.kpmg.db.repository.SearchRepository
import de.quataro.kpmg.db.repository.TaxfactsRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.db.repository.VideoRepository
import de.quataro.kpmg.ui.base.webview.WebviewActivity
import de.quataro.kpmg.ui.base.webview.WebviewTemplateVariables
import de.quataro.kpmg.ui.news.NewsDetailsActivity
import de.quataro.kpmg.ui.taxfacts.TaxfactsArticleActivity
import de.quataro.kpmg.utils.AnalyticsLog
import de.quataro.kpmg.utils.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchFragment : Fragment() {

    public val LOG_TAG = SearchFragment::class.java.name;
    /**
     * Minimum length for both the whole query and each kept word after stripping; the search_rules
     * message shows the same number to the user.
     */
    private val SEARCH_WORD_LENGTH = 4

    private var _binding: FragmentSearchBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so use it only while the view exists.
     */
    private val binding get() = _binding!!

    var listView : RecyclerView? = null
    /**
     * Created on the first result set for a view and set to null again in onDestroyView, so each
     * new view builds its own adapter.
     */
    var listViewAdapter: SearchListAdapter? = null
    private var messageView: TextView? = null


    private var searchView: SearchView? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        Log.d(LOG_TAG, "Create fragment")
        _binding = FragmentSearchBinding.inflate(inflater, container, false)


        listView = binding.listView
        searchView = binding.searchView
        messageView = binding.messageView

        initSearchView()

        AnalyticsLog.screen("Search")
        AnalyticsLog.item("search", "list", "Searchmask", "list")

       return binding.root
    }


    private fun initSearchView()
    {
        Log.d(LOG_TAG, "Init search view")

        // Searching is driven by onQueryTextChange on every edit, so results appear without
        // pressing submit.
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener{

            //If no submit button specified then hide the soft keyboard
            //Return: True if the listener has consumed the event, false otherwise.
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchView?.clearFocus()
                    return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                Log.d(LOG_TAG, "Change query: ${newText}")
                showSearchResults(newText)
                return true
            }
        })
    }



    //search in the database and show the results
    private fun showSearchResults(query: String?)
    {
        // When no word qualifies, the list is emptied (a no-op if no adapter exists yet) and both
        // counts are passed as 0. updateMessageView then shows search_info for empty input or
        // search_rules otherwise; for example "tax" has 3 characters and gets the rules text.
        val words = createSearchWords(query) ?: run {
            listViewAdapter?.updateDataSet(null)
            updateMessageView(query ?: "", 0, 0)
            return
        }

        Log.d(LOG_TAG, "Start query: ${words}")

        // The view fields are only touched inside the main-thread coroutine the callback launches.
        SearchRepository.findList(words) { results ->

            CoroutineScope(Dispatchers.Main).launch {
                // Results that arrive after the view is gone are dropped.
                if (_binding == null) return@launch
                // The first result set of each view creates the adapter and wires the list. Later
                // sets only replace the data, so the divider decoration is added once per adapter.
                if (listViewAdapter == null)
                {
                    listViewAdapter = SearchListAdapter(results)
                    listViewAdapter?.context = getActivity()
                    listViewAdapter?.onItemClick = { entity ->
                        Log.d(LOG_TAG, "Search result click: ${entity.identifier}")
                        handleSearchResultClick(entity)
                    }

                    listView?.addItemDecoration(DividerItemDecoration(context,
                        DividerItemDecoration.VERTICAL))
                    listView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    listView?.adapter = listViewAdapter

                } else {
                    listViewAdapter?.updateDataSet(results)
                }

                // words is non-empty here, so an empty result shows no_results and any hits hide
                // the message.
                updateMessageView(query ?: "", words.size, results.size)
            }
        }
    }


    /**
     * Returns null when the query is null, shorter than SEARCH_WORD_LENGTH, or has no qualifying
     * word. Each space-separated word is trimmed and stripped of characters outside the regex
     * class (ASCII letters, digits, CJK ideographs) only for the length test; the unstripped word
     * is what gets kept. Example: "über Steuer" gives "ber" (3, dropped) and "Steuer" (6, kept),
     * so the result is ["Steuer"].
     */
    private fun createSearchWords(query: String?): MutableList<String>?
    {
        query?.let {

            if (it.length < SEARCH_WORD_LENGTH) {
                // This makes let yield null instead of returning from the function, so control
                // falls through to the final return null.
                return@let null
            }

            //filter word min length
            val filteredWords = mutableListOf<String>()
            for (word in query.split(" "))
            {
                val test = word.trim().replace(Regex("[^A-Za-z0-9\\p{InCJK_UNIFIED_IDEOGRAPHS}{1,3}]"), "")
                if (test.length < SEARCH_WORD_LENGTH) {
                    continue
                }
                filteredWords.add(word)
            }
            if (filteredWords.isNotEmpty()) {
                return filteredWords
            }

        }

        return null
    }


    /**
     * The checks run in order: empty input shows search_info, words with no hits show no_results,
     * input with no usable word shows search_rules, and anything else hides the message. INVISIBLE
     * keeps the view's space in the layout.
     */
    private fun updateMessageView(input: String, searchWordCount: Int, resultsCount: Int)
    {
        if (input.isEmpty())
        {
            messageView?.visibility = View.VISIBLE
            messageView?.text = getString(R.string.search_info)
            return
        }

        if (searchWordCount > 0 && resultsCount == 0)
        {
            messageView?.visibility = View.VISIBLE
            messageView?.text = getString(R.string.no_results)
            return
        }

        if (input.isNotEmpty() && searchWordCount == 0 && resultsCount == 0)
        {
            messageView?.visibility = View.VISIBLE
            messageView?.text = getString(R.string.search_rules, SEARCH_WORD_LENGTH)
            return
        }

        messageView?.visibility = View.INVISIBLE
    }



    /**
     * Each branch fetches the full entity by uid through a callback, and the open method it calls
     * returns early if the lookup gave null. A type matching none of the four constants is
     * ignored.
     */
    public fun handleSearchResultClick(entity: SearchResultEntity) {

        if (entity.type == SearchRepository.NEWS)
        {
            Log.d(LOG_TAG, "Open news article: ${entity.uid}")

            NewsRepository.findEntity(entity.uid) { news ->
                openNews(news)
            }

        } else if (entity.type == SearchRepository.EVENTS)
        {
            Log.d(LOG_TAG, "Open event: ${entity.uid}")

            EventRepository.findEntity(entity.uid) { event ->
                openEvent(event)
            }
        }
        else if (entity.type == SearchRepository.VIDEOS)
        {
            Log.d(LOG_TAG, "Open video: ${entity.uid}")

            VideoRepository.findEntity(entity.uid) { video ->
                openVideo(video)
            }
        }
        else if (entity.type == SearchRepository.TAXFACTS)
        {
            Log.d(LOG_TAG, "Open taxfacts article: ${entity.uid}")

            TaxfactsRepository.findArticle(entity.uid) { article ->
                openTaxfacts(article)
            }
        }
    }


    private fun openNews(entity: NewsEntity?) {

        entity ?: return

        // Image files are resolved inside this private app directory; an empty image name gives an
        // empty string instead of a path to the directory.
        val dir = context?.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)
        val variables = WebviewTemplateVariables()
        variables.add("fontsize", 2)
        variables.add("title", entity.title)
        variables.add("date", CommonUtils.dateToString(entity.date))
        variables.add("image", if (entity.image.isEmpty()) "" else "${dir?.absolutePath}/${entity.image}")
        variables.add("text", entity.text ?: "")

        // The template variables travel to the webview activity as an intent extra.
        val intent = Intent(activity, NewsDetailsActivity::class.java)
        intent.putExtra(WebviewActivity.EXTRAS_PARAM_VARIABLES, variables)
        activity?.startActivity(intent)

        AnalyticsLog.screen("News-Details")
        AnalyticsLog.item("news", entity.uid.toString(), entity.title, "text")
    }


    private fun openEvent(entity: EventEntity?) {

        entity ?: return

        val uri: Uri = Uri.parse(entity.link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A link without a scheme has no app to open it.
        try {
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(LOG_TAG, "No app for event link: ${entity.link}")
        }

        AnalyticsLog.screen("Event-Details")
        AnalyticsLog.item("events", entity.uid.toString(), entity.title, "text")
    }



    private fun openTaxfacts(entity: TaxfactsArticleEntity?) {

        // The directory is resolved here and captured by the callback below.
        val dir = context?.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)

        entity ?: return
        // Loads every article with the same pid as the tapped one and turns each into a title,
        // text and image map for the webview template; image is null when the article has no file
        // name.
        TaxfactsRepository.findArticles(entity.pid) { articles ->

            Log.d(LOG_TAG, "Found articles for pid (${entity.pid}): ${articles.size}")

                val list = ArrayList<Map<String, Any?>>()

                for (article in articles) {
                    val image = if (article.image.length > 0) "${dir?.absolutePath}/${article.image}"  else null
                    val item = hashMapOf("title" to article.title,
                        "text" to article.text,
                        "image" to image)

                    list.add(item)
                }

                val variables = WebviewTemplateVariables()
                variables.add("list", list)

            // The activity is started from a main-thread coroutine once the list is built.
            CoroutineScope(Dispatchers.Main).launch {
                val intent = Intent(activity, TaxfactsArticleActivity::class.java)
                intent.putExtra(WebviewActivity.EXTRAS_PARAM_VARIABLES, variables)
                activity?.startActivity(intent)
            }
        }

        // Logged right after findArticles is called, so it may run before the callback opens the
        // activity.
        AnalyticsLog.screen("Taxfacts-Article")
        AnalyticsLog.item("taxfacts", entity.uid.toString(), entity.title, "text")
    }



    private fun openVideo(entity: VideoEntity?) {

        entity ?: return

        // Same handling as openEvent, using the video's url instead of an event link.
        val uri: Uri = Uri.parse(entity.url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A link without a scheme has no app to open it.
        try {
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(LOG_TAG, "No app for video link: ${entity.url}")
        }

        AnalyticsLog.screen("Video-Details")
        AnalyticsLog.item("videos", entity.uid.toString(), entity.title, "list")
    }



    override fun onDestroyView()
    {
        Log.d(LOG_TAG, "Destroy view on fragment")
        super.onDestroyView()
        // Releases the view hierarchy and the adapter bound to it; the fragment itself may outlive
        // its view.
        _binding = null
        listView = null
        listViewAdapter = null
        messageView = null
    }
}
