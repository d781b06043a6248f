/*
 * A host activity for RestaurantDetailNew. It copies the "CART" and "SSIP" extras from its intent
 * into the fragment's arguments and places the fragment in menu_container.
 */
package com.jalsarix.resturant.food.restrurentDetails

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.restaurent.RestaurantDetailNew

/**
 * A store's menu ("CART" false) or basket ("CART" true) opened from a push, a deep link or a
 * bookmark; "SSIP" names the store (the saved store when absent).
 */
class RestaurantDetailActivity : AppCompatActivity() {
    /**
     * Sets a plain content view; all menu and basket UI comes from the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.menu_activity_restaurant_detail)
        // Only on first creation. After recreation the fragment manager restores the fragment and
        // its arguments itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // "CART" defaults to false. "SSIP" is stored as null when the intent has none.
            val fragment = RestaurantDetailNew().apply {
                arguments = bundleOf(
                    "CART" to intent.getBooleanExtra("CART", false),
                    "SSIP" to intent.getStringExtra("SSIP")
                )
            }
            // replace removes any fragment already in the container before adding this one.
            supportFragmentManager.beginTransaction().replace(R.id.menu_container, fragment).commit()
        }
    }
}
