package com.jalsarix.resturant.food

import com.google.firebase.analytics.FirebaseAnalytics

// Firebase Analytics instance, set in App.onCreate
lateinit var analytics: FirebaseAnalytics
