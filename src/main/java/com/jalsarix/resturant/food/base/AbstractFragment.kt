/*
 * Base fragment that uses a subclass's data binding as its view and wraps Navigation calls so that
 * failures are logged instead of thrown. Back handling checks the fragment manager's back stack.
 * With entries, it pops the navigation stack. Otherwise, a first press shows a toast and opens a
 * two-second window in which a second press finishes the activity and clears three popup
 * preference stores.
 */
package com.jalsarix.resturant.food.base

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.extensions.showToast
import com.jalsarix.resturant.food.util.PreferenceAboutPopup
import com.jalsarix.resturant.food.util.PreferenceHomePopup
import com.jalsarix.resturant.food.util.PreferenceMenuPopUp

abstract class AbstractFragment: Fragment(), ToolbarListener {
    /**
     * Subclasses must create this before onCreateView runs, because its root is returned as the
     * view unchanged.
     */
    protected abstract val binding: ViewDataBinding

    fun navigateTo(directions: NavDirections) {
        try {
            this.findNavController().navigate(directions)
        } catch (e: Exception) {
            Log.e("NAV TO ON ABSTRACT", "navigateBack: Exception - " + e.message)
        }
    }

    fun navigateBack() {
        try {
            // A null fragment manager counts as zero, so the activity finishes instead of popping.
            val fragmentCount = fragmentManager?.backStackEntryCount ?: 0
            println("fragmentCount $fragmentCount")
            println("findNavController() ${findNavController()}")
            if (fragmentCount > 0) {
                findNavController().popBackStack()
            } else {
                requireActivity().finish()
            }
        } catch (e: Exception) {
            Log.e("NAV BACK ON ABSTRACT", "navigateBack: Exception - " + e.message)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflater and container are ignored; setupView runs once the root is available.
        val view = binding.root
        setupView()
        return view
    }

    protected open fun setupView() { }

    override fun onPrimaryAction() { }

    override fun onSecondaryAction() { }

    private var isBackPressedOnceToExit = false

    override fun onBackPressed() {
        val fragmentCount = fragmentManager?.backStackEntryCount ?: 0
        if (fragmentCount>0)
        {
            navigateBack()
        }else {
            if (!isBackPressedOnceToExit) {
                isBackPressedOnceToExit = true
                showToast(getString(R.string.double_backpress_to_exit))
                // Resets the flag after 2000 ms, so a press later than that shows the toast again.
                Handler().postDelayed({ isBackPressedOnceToExit = false }, 2000)
            } else {
                requireActivity().finish()
                PreferenceHomePopup.clearAllData()
                PreferenceAboutPopup.clearAllData()
                PreferenceMenuPopUp.clearAllData()
            }
        }

    }
}
