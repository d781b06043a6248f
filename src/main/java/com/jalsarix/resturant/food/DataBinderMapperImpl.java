/*
 * Resolves data-binding layouts for the app. A layout id becomes a binding object built over an
 * inflated root view, and a root view tag becomes its layout id. Both lookups share two static
 * maps that init fills once, and every public lookup calls init first, so the tables exist before
 * any read. Each entry goes in through add, which keeps the two maps in step: the same layout id
 * is the key of the factory and the value of its tag. Multi-root bindings and BR names are not
 * resolved here.
 */
package com.jalsarix.resturant.food;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsarix.resturant.food.databinding.*;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's data-binding mapper (normally generated): maps each binding layout id to its
 * hand-written binding class, and each root tag "layout/NAME_0" to its layout id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Builds one binding over an inflated root. Each entry is a constructor reference that takes
     * the component and the root view.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Maps a layout id to its binding factory. It is null until init runs, and init tests that
     * null so it fills the maps only once.
     */
    private static Map<Integer, Factory> factories;
    /**
     * Maps a root tag to its layout id, so "layout/activity_main_0" gives R.layout.activity_main.
     * It is filled alongside factories.
     */
    private static Map<String, Integer> layoutIds;

    /**
     * Writes both maps for one layout, so name must be the layout's resource name for the tag to
     * match what getLayoutId receives. Registering the same layout id twice keeps the last
     * factory.
     */
    private static void add(String name, int layoutId, Factory factory) {
        factories.put(layoutId, factory);
        layoutIds.put("layout/" + name + "_0", layoutId);
    }

    /** Built on first use, from the R ids read at run time. */
    private static synchronized void init() {
        // The null check runs under the class lock, so concurrent first calls build the maps only
        // once; every later call returns here.
        if (factories != null) return;
        factories = new HashMap<>();
        layoutIds = new HashMap<>();
        add("activity_check_out_option", R.layout.activity_check_out_option, ActivityCheckOutOptionBinding::new);
        add("activity_launcher", R.layout.activity_launcher, ActivityLauncherBinding::new);
        add("activity_main", R.layout.activity_main, ActivityMainBinding::new);
        add("activity_new_main", R.layout.activity_new_main, ActivityNewMainBinding::new);
        add("feedback_data_item", R.layout.feedback_data_item, FeedbackDataItemBinding::new);
        add("fragment_about_blogs", R.layout.fragment_about_blogs, FragmentAboutBlogsBinding::new);
        add("fragment_add_edit_address", R.layout.fragment_add_edit_address, FragmentAddEditAddressBinding::new);
        add("fragment_add_fund", R.layout.fragment_add_fund, FragmentAddFundBinding::new);
        add("fragment_blogs_details", R.layout.fragment_blogs_details, FragmentBlogsDetailsBinding::new);
        add("fragment_blogs_list", R.layout.fragment_blogs_list, FragmentBlogsListBinding::new);
        add("fragment_gallery", R.layout.fragment_gallery, FragmentGalleryBinding::new);
        add("fragment_home_new", R.layout.fragment_home_new, FragmentHomeNewBinding::new);
        add("fragment_loyalty", R.layout.fragment_loyalty, FragmentLoyaltyBinding::new);
        add("fragment_more", R.layout.fragment_more, FragmentMoreBinding::new);
        add("fragment_multi_takeaways", R.layout.fragment_multi_takeaways, FragmentMultiTakeawaysBinding::new);
        add("fragment_new_payment", R.layout.fragment_new_payment, FragmentNewPaymentBinding::new);
        add("fragment_promo_list", R.layout.fragment_promo_list, FragmentPromoListBinding::new);
        add("fragment_settings", R.layout.fragment_settings, FragmentSettingsBinding::new);
        add("fragment_share_earn_points", R.layout.fragment_share_earn_points, FragmentShareEarnPointsBinding::new);
        add("fragment_show_address", R.layout.fragment_show_address, FragmentShowAddressBinding::new);
        add("fragment_show_bookmarks", R.layout.fragment_show_bookmarks, FragmentShowBookmarksBinding::new);
        add("fragment_transaction", R.layout.fragment_transaction, FragmentTransactionBinding::new);
        add("fragment_transation_new", R.layout.fragment_transation_new, FragmentTransationNewBinding::new);
        add("fragment_wallet", R.layout.fragment_wallet, FragmentWalletBinding::new);
        add("fragment_wallet_new", R.layout.fragment_wallet_new, FragmentWalletNewBinding::new);
        add("fragment_wallet_otp", R.layout.fragment_wallet_otp, FragmentWalletOtpBinding::new);
        add("home_image_slider", R.layout.home_image_slider, HomeImageSliderBinding::new);
        add("home_popup_dialog", R.layout.home_popup_dialog, HomePopupDialogBinding::new);
        add("layout_no_data", R.layout.layout_no_data, LayoutNoDataBinding::new);
        add("layout_wallet_bottom_sheet", R.layout.layout_wallet_bottom_sheet, LayoutWalletBottomSheetBinding::new);
        add("offer_view_dialog", R.layout.offer_view_dialog, OfferViewDialogBinding::new);
        add("preorder_item_advance", R.layout.preorder_item_advance, PreorderItemAdvanceBinding::new);
        add("recomended_item", R.layout.recomended_item, RecomendedItemBinding::new);
        add("restro_info_item", R.layout.restro_info_item, RestroInfoItemBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        init();
        // An id that is not in the table, such as a layout without data binding, yields null
        // rather than an exception.
        Factory factory = factories.get(layoutId);
        return factory == null ? null : factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This mapper resolves no multi-root layouts, so this lookup always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        init();
        // A null or unknown tag gives 0 as the not-found answer; Android resource ids are never 0.
        Integer layoutId = tag == null ? null : layoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
