/*
 * Lets the user add or edit a saved address that arrives as a navigation argument, copying it into
 * the view model's address input, which the data-bound layout edits. Postcode lookups and
 * current-location lookups come back through LiveData observers, which write to both the text
 * fields and the view model's input. The Home, Work and Others label choice is kept in step across
 * the view model label, the label text field and a sliding red panel, and prevLabel restores the
 * label when Others is cancelled. Continue validates the input and opens the map location screen
 * with the current values. When a save result arrives during checkout, the address is sent to the
 * cart, and a successful cart reply updates the basket, is published on RxBus and closes the
 * activity.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentAddEditAddressBinding
import com.jalsarix.resturant.food.extensions.getColor
import com.jalsarix.resturant.food.extensions.hideSoftKeyboard
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.extensions.showSnackBar
import com.jalsarix.resturant.food.extensions.showToast
import com.jalsarix.resturant.food.fragments.auth.login.entity.Config
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.rx.RxBus
import com.jalsarix.resturant.food.util.Permission
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.Util

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Implements AddUpdateAddressListener, so once onViewCreated registers it, the view model can show
 * messages and hide the keyboard through showMsg and hideKeyBoard.
 */
class AddEditAddressFragment : AbstractFragment(), KodeinAware, AddUpdateAddressListener {

    override val binding: FragmentAddEditAddressBinding by BindFragment(R.layout.fragment_add_edit_address)
    override val kodein by kodein()
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Built on first access with the factory from Kodein and scoped to this fragment, so every
     * observer and click handler below shares one instance.
     */
    val viewModel: AddUpdateAddressViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(AddUpdateAddressViewModel::class.java)
    }

    private val args:AddEditAddressFragmentArgs by navArgs()

   /**
    * Assigned in onViewCreated, before any click or permission result can reach getLastLocation.
    */
   private lateinit var locationRequest: LocationRequest

    /**
     * Label restored when the Others panel is cancelled; only the Home and Work taps and an
     * initial Work label change it.
     */
    private var prevLabel = "Home"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val address=args.address
        viewModel.listener=this
        // The stored config is handed to the view model before the layout is bound.
        val config: Config = PreferenceUtility.getObject("user_config",Config::class.java) as Config
        viewModel.userConfig=config
        // An id of 0 marks a new address and shows the "enter" prompt; any other id, for example
        // 42, shows the "update" prompt.
        binding.tvAddressTxt.text=getString(
            if(address.common_customer_address_Id==0){
                R.string.please_enter_your_address_details
            }else{
                R.string.please_update_your_address_details
            }
        )
        binding.toolbar.setNavigationOnClickListener {  navigateBack() }

        // Builds a new input from the argument's fields, so later edits go to the view model's
        // object and not to the navigation argument.
        val data = AddressInputData(
            AddressInput(
                address.common_customer_address_Id,
                address.common_customer_address_Line_1,
                address.common_customer_address_Line_2,
                address.common_customer_address_City,
                address.common_customer_address_County,
                address.common_customer_address_Country,
                address.common_customer_address_Postcode,
                address.common_customer_address_Latitude,
                address.common_customer_address_Longitude,
                address.common_customer_address_Label
            )
        )
        // The context and input must be set before binding.viewModel, so the layout binds to this
        // address data.
        viewModel.context=requireContext()
        viewModel.addressInputData=data
        binding.viewModel = viewModel

        // Others sets the label and slides redLay right by its own measured width; a 300 px wide
        // panel gets translationX 300.
        binding.otherLay.setOnClickListener {
            viewModel.addressInputData.inputData.common_customer_address_Label="Others"
            binding.etOtherAddress.setText("Others")

            binding.redLay.animate().translationX(binding.redLay.measuredWidth.toFloat())
        }
        // Slides the panel back to 0 and restores prevLabel, so the label returns to Home or Work.
        binding.tvCancel.setOnClickListener {
            viewModel.addressInputData.inputData.common_customer_address_Label=prevLabel
            binding.redLay.animate().translationX(0F)
        }

        // The lookup runs only when the postcode field loses focus, and uses the trimmed text.
        binding.etPostCode.setOnFocusChangeListener { view, b ->
            if (!b) {
                viewModel.getAddressFromPostCode(binding.etPostCode.text.toString().trim())
            }
        }
        viewModel.mPostCodeResponse.observe(viewLifecycleOwner) {
            if (it.status.equals("success", false)) {
                viewModel.addressInputData.inputData.common_customer_address_Line_2 = it.pos_basket_Customer_Billing_Address_Line_2
                binding.etStreetName.setText(it.pos_basket_Customer_Billing_Address_Line_2)
                viewModel.addressInputData.inputData.common_customer_address_City = it.pos_basket_Customer_Billing_City
                binding.etTownCity.setText(it.pos_basket_Customer_Billing_City)
                viewModel.addressInputData.inputData.common_customer_address_Latitude = it.pos_basket_Customer_Billing_Latitude
                viewModel.addressInputData.inputData.common_customer_address_Longitude = it.pos_basket_Customer_Billing_Longitude



            }

        }

        // Result of the server reverse lookup started from getLastLocation or getAddress. On
        // success it fills the postcode, street and city fields and copies them, with the
        // coordinates, into the input.
        viewModel.mLatLng.observe(viewLifecycleOwner) {
            if (it.status.equals("success", false)) {
                binding.etPostCode.setText(it.locationData.postcode)
                binding.etStreetName.setText(it.locationData.street)
                binding.etTownCity.setText(it.locationData.city)

                viewModel.addressInputData.inputData.common_customer_address_Line_2 = it.locationData.street
                viewModel.addressInputData.inputData.common_customer_address_City = it.locationData.city
                viewModel.addressInputData.inputData.common_customer_address_Postcode = it.locationData.postcode
                viewModel.addressInputData.inputData.common_customer_address_Latitude = it.locationData.latitude
                viewModel.addressInputData.inputData.common_customer_address_Longitude = it.locationData.longitude
            }

        }
        // After a successful save, the returned customer replaces "user_info". Outside checkout
        // the screen closes; from checkout the saved fields are sent as the delivery address, and
        // the reply arrives in cartAddressAddedResponselivedata.
        viewModel.mLoginResponce.observe(viewLifecycleOwner) {
            if (it.status.equals("success", false)) {

                showSnackBar(it.msg, binding.root)
                PreferenceUtility.saveObject("user_info", it.customer)
                if (!args.isFromCheckout){
                    navigateBack()
                }else{

                    viewModel.doDeliveryHere(
                        CartInputAddress(
                            CartInputData(
                                viewModel.addressInputData.inputData.common_customer_address_Line_1,
                                viewModel.addressInputData.inputData.common_customer_address_Line_2,
                                viewModel.addressInputData.inputData.common_customer_address_City,
                                viewModel.addressInputData.inputData.common_customer_address_Postcode,
                                viewModel.addressInputData.inputData.common_customer_address_Id,
                                viewModel.addressInputData.inputData.common_customer_address_Latitude,
                                viewModel.addressInputData.inputData.common_customer_address_Longitude,
                            )
                        )
                    )
                }


            }

        }


        // Starts the permission check and a single location fix.
        binding.currentLocationLay.setOnClickListener {


            fetchLocation()


        }
        // Home sets the label and prevLabel, then turns the Home text and its left compound
        // drawable black and the Work ones gray.
        binding.homeLay.setOnClickListener {
            viewModel.addressInputData.inputData.common_customer_address_Label="Home"


            binding.etOtherAddress.setText("Home")
            prevLabel = "Home"
            binding.tvHome.setTextColor(getColor(R.color.black))
            binding.tvHome?.compoundDrawables?.get(0).apply {
                this?.setTint(getColor(R.color.black))
            }
            binding.tvWork.setTextColor(getColor(R.color.gray))
            binding.tvWork?.compoundDrawables?.get(0).apply {
                this?.setTint(getColor(R.color.gray))
            }

        }

        // Work mirrors Home, with the colours swapped.
        binding.workLay.setOnClickListener {
            viewModel.addressInputData.inputData.common_customer_address_Label="Work"
            binding.etOtherAddress.setText("Work")
            prevLabel = "Work"
            binding.tvHome.setTextColor(getColor(R.color.gray))
            binding.tvHome?.compoundDrawables?.get(0).apply {
                this?.setTint(getColor(R.color.gray))
            }
            binding.tvWork.setTextColor(getColor(R.color.black))
            binding.tvWork?.compoundDrawables?.get(0).apply {
                this?.setTint(getColor(R.color.black))
            }

        }
        // An empty label leaves both Home and Work unhighlighted, and prevLabel keeps its default.
        if(address.common_customer_address_Label.length>0){
            // An initial Home label highlights Home; prevLabel already holds its default "Home".
            if (address.common_customer_address_Label.equals("Home",false)){
                viewModel.addressInputData.inputData.common_customer_address_Label="Home"
                binding.etOtherAddress.setText("Home")
                binding.tvHome.setTextColor(getColor(R.color.black))
                binding.tvHome?.compoundDrawables?.get(0).apply {
                    this?.setTint(getColor(R.color.black))
                }
                binding.tvWork.setTextColor(getColor(R.color.gray))
                binding.tvWork?.compoundDrawables?.get(0).apply {
                    this?.setTint(getColor(R.color.gray))
                }

            }else if (address.common_customer_address_Label.equals("Work",false)){
                // An initial Work label also sets prevLabel, so cancelling Others later returns to
                // Work.
                viewModel.addressInputData.inputData.common_customer_address_Label="Work"
                binding.etOtherAddress.setText("Work")
                prevLabel = "Work"
                binding.tvHome.setTextColor(getColor(R.color.gray))
                binding.tvHome?.compoundDrawables?.get(0).apply {
                    this?.setTint(getColor(R.color.gray))
                }
                binding.tvWork.setTextColor(getColor(R.color.black))
                binding.tvWork?.compoundDrawables?.get(0).apply {
                    this?.setTint(getColor(R.color.black))
                }
            }else{
                // Short delay so the panel is measured before it slides out
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        delay(100)
                        binding.redLay.animate().translationX(binding.redLay.measuredWidth.toFloat())
                    }
                }
            }


        }


        // Both objects are used only from the location click and permission paths, which cannot
        // run before this point.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        locationRequest = LocationRequest()
        // Balanced power accuracy is used for the fix, not high accuracy.
        locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY

        // A successful cart reply stores the basket, publishes the response on RxBus for other
        // listeners and finishes the hosting activity.
        viewModel.cartAddressAddedResponselivedata.observe(viewLifecycleOwner, Observer {

            if (it?.status == "success") {

                Util.setBasket(it.basket)
                RxBus.subject.onNext(it)
                requireActivity().finish()

            } else {
                // Any other status is shown as the snackbar text itself.
                showSnackBar(it!!.status, binding.root)
            }
        })



        // Nothing happens unless validateAddress passes. The location screen receives false, then
        // the current coordinates, postcode, both lines, city, label and id from the input.
        binding.btnContinue.setOnClickListener {
            if(viewModel.validateAddress()){
                runBlocking {
                    navigateTo(AddEditAddressFragmentDirections.moveToAddressLocation(false,
                        viewModel.addressInputData.inputData.common_customer_address_Latitude,
                        viewModel.addressInputData.inputData.common_customer_address_Longitude,
                        viewModel.addressInputData.inputData.common_customer_address_Postcode,
                        viewModel.addressInputData.inputData.common_customer_address_Line_1,
                        viewModel.addressInputData.inputData.common_customer_address_Line_2,
                        viewModel.addressInputData.inputData.common_customer_address_City,
                        viewModel.addressInputData.inputData.common_customer_address_Label,
                        viewModel.addressInputData.inputData.common_customer_address_Id))


                }


            }

        }

        // Forwards the view model's loading flag to the layout's isLoading variable.
        viewModel.mloadingStatus.observe(viewLifecycleOwner, Observer {
            binding.isLoading = it
        })
    }

    /**
     * Goes on only when Permission.checkLocationPermission returns true. LOCATION_REQUEST_CODE
     * results come back through onRequestPermissionsResult.
     */
    private fun fetchLocation() {
        if (Permission.checkLocationPermission(this)) {

            getLastLocation()
        }
    }

    override fun showMsg(message: String) {
        showSnackBar(message, binding.root)
    }

    override fun hideKeyBoard() {
        hideSoftKeyboard()
    }




    /**
     * Expects the fine result at index 0 and the coarse result at index 1, and both must be
     * granted. An empty result array does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {

            Permission.LOCATION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty()) {
                    val fineGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    val coarseGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED
                    if (fineGranted && coarseGranted) {
                        getLastLocation()
                    } else {
                        showToast(getString(R.string.location_permission_deny_by_user))
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun getLastLocation() {


        // If the GPS provider is off, the location settings screen opens, but updates are still
        // requested below.
        val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        // Only the first update after a tap starts a server reverse lookup: the callback then
        // removes itself, so callbacks of several taps do not stack up.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                fusedLocationProviderClient.removeLocationUpdates(this)
                try {

                      // A null lastLocation makes the !! in the next call throw. The catch block
                      // then shows the no-location snackbar, and no lookup starts.
                      log("LatLng: ",  locationResult.lastLocation?.latitude.toString()+" "+locationResult.lastLocation?.longitude.toString())
                    viewModel.getAddressFromLatLng(  LatLngInputData(LatLngInput(locationResult.lastLocation!!.latitude,locationResult.lastLocation!!.longitude)))

                } catch (e: Exception) {
                    e.printStackTrace()

                    showSnackBar(getString(R.string.no_location_detected), binding.root)

                }

            }
        }, Looper.getMainLooper())
    }

    /**
     * Uses the device Geocoder with the default locale and takes the first result. It fills the
     * postcode, street and city text fields, and stores the coordinates as strings in the input.
     * Any exception falls back to the server lookup.
     */
    fun getAddress(latitude: Double, longitude: Double) {


        try {
            val geocoder = Geocoder(requireContext(), Locale.getDefault())
            val listAddresses: List<Address> = geocoder.getFromLocation(latitude, longitude, 1)!!

            // With an empty result list this index throws, and so does assigning a null locality,
            // adminArea, countryName, postalCode or featureName to a non-null String. Each case
            // goes to the catch block.
            val address: String = listAddresses[0].getAddressLine(0)
            val city: String = listAddresses[0].locality
            val state: String = listAddresses[0].adminArea
            val country: String = listAddresses[0].countryName
            val postalCode: String = listAddresses[0].postalCode
            val placeName: String = listAddresses[0].featureName
            log("Address", "$placeName, $city, $state, $country, $postalCode")
            binding.etPostCode.setText(postalCode)
            binding.etStreetName.setText(placeName)
            binding.etTownCity.setText(city)
            viewModel.addressInputData.inputData.common_customer_address_Latitude = latitude.toString()
            viewModel.addressInputData.inputData.common_customer_address_Longitude = longitude.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // The server lookup result goes through the mLatLng observer, which also fills the
            // input's street, city and postcode.
            viewModel.getAddressFromLatLng(  LatLngInputData(LatLngInput(latitude,longitude)))
        }
    }
}
