/*
 * Tests the tax facts tab, which shows a category tree in a flat RecyclerView, and how
 * TaxfactsRepository stores and deletes categories and articles. The first test expands and
 * collapses a category by clicking its row. It then clicks a subcategory to reach the article
 * screen and its WebView page. The second test feeds network model objects straight into
 * TaxfactsRepository.update and counts Realm entities. It shows that a deleted flag on a parent
 * removes its subcategories, and that a deleted flag on an article removes that article.
 */
package de.quataro.kpmg.ui.taxfacts

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.quataro.kpmg.AppTestBase
import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.TaxfactsArticleEntity
import de.quataro.kpmg.db.model.TaxfactsCategoryEntity
import de.quataro.kpmg.db.repository.BaseRepository
import de.quataro.kpmg.db.repository.TaxfactsRepository
import de.quataro.kpmg.net.model.TaxfactsArticle
import de.quataro.kpmg.net.model.TaxfactsCategory
import io.realm.kotlin.ext.query
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de")
class TaxfactsTest : AppTestBase() {

    private fun title(row: View) = row.findViewById<TextView>(R.id.title).text.toString()

    @Test
    fun categoryTreeOpensTheArticlesOfACategory() {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_taxfacts
        waitFor("the tax facts tab") { main.supportActionBar!!.title == main.getString(R.string.menu_item_taxfacts) }
        val list = main.findViewById<RecyclerView>(R.id.list_view)
        // Before anything is expanded the list holds two top-level rows, Income tax and Value
        // added tax.
        val income = row(list, 0, 2)
        assertEquals("Income tax", title(income))
        // The category with subcategories has the sec3 background, a bitmap icon and a visible
        // arrow; the one without has white and an invisible arrow.
        assertEquals(main.getColor(R.color.sec3), (income.background as ColorDrawable).color)
        assertTrue(income.findViewById<ImageView>(R.id.icon).drawable is BitmapDrawable)
        assertEquals(View.VISIBLE, income.findViewById<View>(R.id.arrow).visibility)
        val vat = row(list, 1)
        assertEquals("Value added tax", title(vat))
        assertEquals(main.getColor(R.color.white), (vat.background as ColorDrawable).color)
        assertEquals(View.INVISIBLE, vat.findViewById<View>(R.id.arrow).visibility)

        income.performClick()
        // Expanding inserts the two subcategories right below their parent, giving four rows and
        // starting no activity.
        assertEquals(listOf("Income tax", "Tax rates", "Allowances", "Value added tax"),
            (0 until 4).map { title(row(list, it, 4)) })
        assertTrue(shadowOf(main).peekNextStartedActivity() == null)
        // Clicking the expanded parent collapses it back to two rows; the next click expands it
        // again, so row 1 is a subcategory once more.
        row(list, 0).performClick()
        waitFor("the collapse") { list.adapter!!.itemCount == 2 }
        row(list, 0).performClick()

        // Row 1 is now Tax rates, a subcategory, and clicking it opens the article screen instead
        // of expanding.
        row(list, 1).performClick()
        waitFor("the articles") { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TaxfactsArticleActivity::class.java.name, intent.component!!.className)
        val articles = Robolectric.buildActivity(TaxfactsArticleActivity::class.java, intent).setup().get()
        val page = shadowOf(articles.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("<h1>Income tax rates</h1>"))
        // The article image must point at a stored local file whose name contains tax-501-.
        assertTrue(Regex("<img src=\"file://[^\"]+/tax-501-[^\"]+\\.png\"").containsMatchIn(page))
        // The article screen takes the tax facts tab's name as its title.
        assertEquals(main.getString(R.string.menu_item_taxfacts), articles.title)
    }

    @Test
    fun deletedCategoriesTakeTheirSubcategoriesAndDeletedArticlesGo() {
        // Both subcategories have 10 as their second argument, the uid of the parent category
        // built next.
        val subcategories = arrayOf(TaxfactsCategory(11, 10, "Rates"), TaxfactsCategory(12, 10, "Allowances"))
        TaxfactsRepository.update(TaxfactsCategory(10, 0, "Income tax", subcategories = subcategories))
        TaxfactsRepository.update(TaxfactsArticle(20, 11, "2026-01-01 00:00:00", "Rates"))
        val realm = BaseRepository.getRealm()
        // One parent plus two subcategories gives three entities, and the parent's subcategories
        // list links both of them.
        assertEquals(3L, realm.query<TaxfactsCategoryEntity>().count().find())
        assertEquals(2, realm.query<TaxfactsCategoryEntity>("uid == 10").first().find()!!.subcategories.size)

        // The delete sends the parent with deleted = 1 and the same subcategories, after which
        // none of the three categories remain.
        TaxfactsRepository.update(TaxfactsCategory(10, 0, deleted = 1, subcategories = subcategories))
        // The article, which belongs to subcategory 11, is removed by its own update with deleted
        // = 1.
        TaxfactsRepository.update(TaxfactsArticle(20, 11, "2026-01-01 00:00:00", deleted = 1))
        assertEquals(0L, realm.query<TaxfactsCategoryEntity>().count().find())
        assertEquals(0L, realm.query<TaxfactsArticleEntity>().count().find())
    }
}
