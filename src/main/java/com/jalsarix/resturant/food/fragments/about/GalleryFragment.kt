/*
 * Shows gallery slides in a swipeable pager with dot indicators and a timer that advances the
 * slides. When the view is created it reads a saved key from preferences, asks the view model to
 * load the gallery, and observes the result. Slides fill the pager adapter; an empty list shows
 * the no-data layout, and a failed result shows a toast. The page-change callback keeps the dots
 * in step and writes nextPage, which the timer coroutine reads to pick where to resume. Touching
 * the pager stops the timer and lifting the finger restarts it.
 */
package com.jalsarix.resturant.food.fragments.about

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.jalsarix.resturant.food.NewMainActivity
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentGalleryBinding
import com.jalsarix.resturant.food.fragments.WhichFragment
import com.jalsarix.resturant.food.fragments.about.adapter.GalleryImageAdapter
import com.jalsarix.resturant.food.fragments.about.entity.pageContentGallery.StoreSlides
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.rx.AutoDisposable
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class GalleryFragment : AbstractFragment(), KodeinAware {

    override val binding by BindFragment<FragmentGalleryBinding>(R.layout.fragment_gallery)
    override val kodein by kodein()
    /**
     * Set in onAttach from the host activity, which must be a NewMainActivity or the cast throws.
     */
    lateinit var whichFragment: WhichFragment
    lateinit var ssip: String
    private val autoDisposable = AutoDisposable()

    /**
     * Created on first use and scoped to this fragment, with the factory taken from Kodein;
     * onAttach uses it first, so it exists before the view does.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())[AboutViewModel::class.java]
    }

    var dots: ArrayList<AppCompatImageView> = arrayListOf()
    /**
     * Runs the slide timer off the main thread; each pager change switches to Dispatchers.Main
     * inside the loop.
     */
    val scope = CoroutineScope(Job() + Dispatchers.IO)
    /**
     * Kept so that a new timer or a touch can cancel the running one, leaving a single loop to
     * move the pager.
     */
    var imageslideJob: Job? = null
    /**
     * Index the timer shows next; the page callback writes it on the main thread and the timer
     * coroutine reads it. With 4 slides, selecting page 3 sets it to 0.
     */
    var nextPage = 0
    private lateinit var galleryAdapter: GalleryImageAdapter


    /**
     * Registers the host as the About screen and binds autoDisposable to this fragment's lifecycle
     * before the view model receives the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        whichFragment = requireActivity() as NewMainActivity
        autoDisposable.bindTo(lifecycle)
        whichFragment.onFragment(NewMainActivity.ID_ABOUT)
        viewModel.setContext(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value saved under SSIP is passed to the gallery request.
        val ssip = PreferenceUtilityRem.getString("SSIP")
        PreferenceUtility.getBoolean("is_loggedin")

        // The request is sent before observing; the result arrives through pageContentGallery.
        viewModel.makeApiCallPageContentGallery(ssip)

        viewModel.pageContentGallery.observe(viewLifecycleOwner) {
            if (it != null) {
                // Only a success status reads slides; any other status shows the server's msg, and
                // a null result shows a generic error.
                if (it.status == "success") {
                    // Missing slides show the no-data layout.
                    var imageList = it.pageContent?.storeSlides as? ArrayList<StoreSlides> ?: arrayListOf()
                    if (imageList.isNotEmpty()) {
                        galleryAdapter = GalleryImageAdapter(imageList)
                        binding.galleryPager.adapter = galleryAdapter

                        // Start point of the current touch, filled on ACTION_DOWN.
                        var x1 = -1f
                        var y1 = -1f

                        // Child 0 of a ViewPager2 is its inner RecyclerView, so this listener sees
                        // the raw touches of a swipe. It returns false so the pager still handles
                        // the swipe, and pressing down cancels the timer so it cannot move the
                        // page under the finger.
                        binding.galleryPager.getChildAt(0).setOnTouchListener { _, event ->
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                imageslideJob?.cancel()
                                x1 = event.rawX
                                y1 = event.rawY
                            } else if (event.action == MotionEvent.ACTION_UP) {
                                // Lifting the finger restarts the timer from nextPage.
                                slide(imageList)
                                val x2: Float = event.rawX
                                val y2: Float = event.rawY
                            }
                            false
                        }

                        // Dots come first so their page callback already updates nextPage
                        // when the timer starts.
                        setupPagerIndicatorDots(imageList.size)
                        slide(imageList)
                    }else{
                        binding.noDataDisplay.layoutNoData.visibility = View.VISIBLE
                    }
                }else{
                    Toast.makeText(requireContext(),it.msg,Toast.LENGTH_LONG).show()
                }
            }else{
                Toast.makeText(requireContext(),"Server Side Error!",Toast.LENGTH_LONG).show()
            }
        }

        // The toolbar's navigation icon leaves the gallery through navigateBack.
        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer starts again with the next view.
        imageslideJob?.cancel()
    }

    private fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
        val differenceX = abs(startX - endX)
        val differenceY = abs(startY - endY)
        return !(differenceX > 5 || differenceY > 5)
    }

    // Moves the pager every 5 seconds from the selected page up to the last one, then starts over.
    private fun slide(imageList: ArrayList<StoreSlides>) {
        // Only API levels above 25 run the timer; on older devices the pager moves only by hand.
        if (Build.VERSION.SDK_INT > 25) {
            // Cancelling first keeps a single loop running, because slide is called again each
            // time a finger lifts.
            imageslideJob?.cancel()
            imageslideJob = scope.launch {
                while (true) {
                    // nextPage never goes past the last index, so this condition holds for a
                    // non-empty list and the loop runs until the job is cancelled.
                    while (nextPage <= imageList.size &&
                        imageList.isNotEmpty()
                    ) {
                        // Copied once per pass; the inner loop then counts on its own while the
                        // callback keeps updating nextPage.
                        var num = nextPage
                        delay(5000L)
                        withContext(Dispatchers.Main) {
                            // Jumping to 0 without animation avoids sliding back across every
                            // page; all other steps animate.
                            if (num == 0) {
                                binding.galleryPager.setCurrentItem(num, false)
                            } else {
                                binding.galleryPager.setCurrentItem(num, true)
                            }
                        }
                        // num climbs one step every 5 s up to the last slide; with 3 slides
                        // starting at 1, it shows 1, then 2.
                        while (num != imageList.size - 1) {
                            delay(5000L)
                            num++
                            withContext(Dispatchers.Main) {
                                if (num == 0) {
                                    binding.galleryPager.setCurrentItem(num, false)
                                } else {
                                    binding.galleryPager.setCurrentItem(num, true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupPagerIndicatorDots(dotCount: Int) {
        // Clearing both the list and the layout lets a repeated call rebuild the dots without
        // duplicates.
        dots.clear()
        binding.indicatorLay.removeAllViews()
        for (i in 0 until dotCount) {
            val imageView = AppCompatImageView(requireContext())
            val params = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            // setMargins takes pixels, so the gap does not scale with screen density.
            params.setMargins(7, 0, 7, 0)
            imageView.layoutParams = params
            imageView.setImageResource(R.drawable.default_unselected_dot)
            binding.indicatorLay.addView(imageView)
            dots.add(imageView)
        }
        // The first dot starts out selected to match page 0; this needs a dotCount of at least 1,
        // and the caller checks for a non-empty list before calling.
        dots[0].setImageResource(R.drawable.default_selected_dot)
        binding.galleryPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With 3 dots, position 1 gives 2 and position 2 wraps to 0, so the timer's next
                // pass returns to the first slide.
                nextPage = if (position == (dotCount - 1)) {
                    0
                } else {
                    position + 1
                }
                // Every dot is reset before the selected one is marked, so only one shows as
                // selected.
                dots.forEach { dot ->
                    dot.setImageResource(R.drawable.default_unselected_dot)
                }
                dots[position].setImageResource(R.drawable.default_selected_dot)
                super.onPageSelected(position)
            }
        })
    }
}
