/*
 * Base activity that pads the window content view by the system bar insets on the left, top and
 * right, while keeping the bottom padding at zero. Subclasses override LOG_TAG so this onCreate
 * logs under their name.
 */
package de.quataro.kpmg.ui.base

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

open class BaseActivity : AppCompatActivity() {

    open var LOG_TAG = BaseActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(LOG_TAG, "Create base activity")
        super.onCreate(savedInstanceState)
        val content = findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            val inset: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left = inset.left,
                top = inset.top,
                right = inset.right,
                bottom = 0
            )
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }

}
