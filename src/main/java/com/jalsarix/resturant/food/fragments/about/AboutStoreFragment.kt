/*
 * Shows the store's About page: the title starts as "About " plus the stored store name and the
 * view fills in from the shared view model's reply. The request is only sent when no reply is
 * held, so reopening the screen reuses the earlier one.
 */
package com.jalsarix.resturant.food.fragments.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalsarix.resturant.food.NewMainViewModel
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import com.squareup.picasso.Picasso

/**
 * "About <store>": the store's About page content (title, picture, HTML text) from the shared
 * NewMainViewModel, requested here when the about tab has not loaded it yet.
 */
class AboutStoreFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_fragment_about_store, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the reply outlives this fragment and is shared with other
        // screens using the same view model.
        val viewModel = ViewModelProvider(requireActivity()).get(NewMainViewModel::class.java)
        val title = view.findViewById<TextView>(R.id.home_about_title)
        val content = view.findViewById<TextView>(R.id.home_about_content)
        val image = view.findViewById<ImageView>(R.id.home_about_image)
        title.text = "About " + PreferenceUtilityRem.getString("STORE_NAME")
        view.findViewById<View>(R.id.home_about_back).setOnClickListener { findNavController().popBackStack() }

        // Only a null value triggers a new request; a stored reply, even one with a failed status,
        // is reused.
        if (viewModel.pageContentAboutLiveData.value == null)
            viewModel.makeapicallPagecontentAbout(PreferenceUtilityRem.getString("SSIP"))
        // An observer bound to the view lifecycle also receives the value already held, so a
        // cached reply is drawn at once.
        viewModel.pageContentAboutLiveData.observe(viewLifecycleOwner) { rsp ->
            when {
                rsp == null -> Toast.makeText(requireContext(), "Server Side Error!", Toast.LENGTH_LONG).show()
                rsp.status != "success" -> Toast.makeText(requireContext(), rsp.msg, Toast.LENGTH_LONG).show()
                else -> {
                    val page = rsp.pageContent
                    // An empty title from the server keeps the "About <store>" fallback.
                    if (!page?.about_Title.isNullOrEmpty()) title.text = page?.about_Title
                    content.text = HtmlCompat.fromHtml(page?.about_Content.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    val link = page?.about_Image_Link
                    // No image link hides the picture instead of leaving an empty frame.
                    image.visibility = if (link.isNullOrBlank()) View.GONE else View.VISIBLE
                    if (!link.isNullOrBlank()) Picasso.get().load(link).placeholder(R.drawable.blue_placeholder).into(image)
                }
            }
        }
    }
}
