/*
 * Shows the list of stores passed in the launching intent and switches the app to the store the
 * user picks. The adapter reports a pick through onCellClickListener. That method records the
 * store, resets the saved SSIP and restarts the main screen in a new task.
 */
package com.jalsarix.resturant.food

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.adapters.MultiTakeawayAdapter
import com.jalsarix.resturant.food.models.basicdata.MProducts
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem

/**
 * Lists the stores of a multi-store setup (extra "storeList"); picking one stores its id as
 * "product_id", clears the previous store's SSIP and opens NewMainActivity on its menu
 * ("isFromMultiPage").
 */
class MultiTakeawayViewActivity : AppCompatActivity(), MultiTakeawayClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity_multi_takeaway)
        // Missing extras or a missing list give an empty list rather than a crash.
        val stores = intent.extras?.getParcelableArrayList<MProducts>("storeList") ?: arrayListOf()
        findViewById<RecyclerView>(R.id.home_multi_list).apply {
            layoutManager = LinearLayoutManager(this@MultiTakeawayViewActivity)
            adapter = MultiTakeawayAdapter(this@MultiTakeawayViewActivity, stores, this@MultiTakeawayViewActivity)
        }
    }

    override fun onCellClickListener(mProduct: MProducts) {
        PreferenceUtility.saveString("product_id", mProduct.redoq_csd_client_product_Id.toString())
        // Resetting SSIP stops the main screen from reusing the previous store's value.
        PreferenceUtilityRem.saveString("SSIP", "")
        // The new task replaces the whole back stack, so Back from the menu does not return to
        // this list.
        startActivity(
            Intent(this, NewMainActivity::class.java)
                .putExtra("isFromMultiPage", true)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        finish()
    }
}
