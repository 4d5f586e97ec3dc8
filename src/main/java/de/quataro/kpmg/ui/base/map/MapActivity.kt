/*
 * Shows a Google map in an activity with an up button. onCreate inflates the layout, asks the
 * layout's SupportMapFragment for its map asynchronously, and then calls the handleIntentExtras
 * hook. Because the map arrives later through onMapReady, the map field can still be null while
 * the hook runs.
 */
package de.quataro.kpmg.ui.base.map

import android.os.Bundle
import android.util.Log
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import de.quataro.kpmg.R
import de.quataro.kpmg.databinding.ActivityMapBinding
import de.quataro.kpmg.ui.base.BaseActivity

open class MapActivity : BaseActivity(), OnMapReadyCallback {
    /**
     * Open so that each subclass can log under its own tag.
     */
    open override var LOG_TAG = MapActivity::class.java.name

    private lateinit var binding: ActivityMapBinding
    /**
     * Null until onMapReady fires, and it stays null if no map fragment is found.
     */
    var map: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(LOG_TAG, "Create activity")

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The nullable cast yields null when the layout has no fragment with this id, and then no
        // map callback is ever registered.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

        handleIntentExtras()
    }

    /**
     * The up arrow goes through the back dispatcher, so it behaves like the back button; returning
     * true marks it as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(LOG_TAG, "Destroy activity")
    }

    override fun onMapReady(map: GoogleMap) {
        this.map = map
    }

    // Hook for subclasses to read their intent extras
    open fun handleIntentExtras() {
    }

}
