/*
 * Captures HomeNewRepository as a runtime generic type token for Kodein lookups through
 * subclassing.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.home_new.HomeNewRepository
import org.kodein.di.TypeReference

class HomeNewRepositoryTypeReference :
    TypeReference<HomeNewRepository>()
