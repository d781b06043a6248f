package com.jalsarix.resturant.food.fragments.home

import androidx.lifecycle.ViewModel

/** View model of the QR scanner screen (not part of this app's screens); holds its repository. */
class QrScannerViewModel(private val repository: HomeRepository) : ViewModel()
