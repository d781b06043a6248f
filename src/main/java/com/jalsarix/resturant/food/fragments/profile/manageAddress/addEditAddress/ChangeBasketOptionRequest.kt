/*
 * Sends a basket option change for one data id and action, saves the cart config and basket from
 * the reply, and then publishes the reply. A missing network connection opens a retry dialog that
 * carries the same id and action.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import com.jalsarix.resturant.food.util.Util
import org.json.JSONObject

internal class ChangeBasketOptionRequest( private val model:AddUpdateAddressViewModel,private val dataId:String,
                                          private val dataAct:String
) {
    suspend operator fun invoke()
    {
        try {

            model.mloadingStatus.postValue(true)
            // The body is built with org.json and parsed again into a Gson JsonObject for the
            // repository call; for example, id "7" and act "a" give
            // {"inputData":{"data_Id":"7","data_Act":"a"}}.
            val jsonParser = JsonParser()
            // Values are added through JSONObject so that quotes in them are escaped
            val jsonObject = jsonParser.parse(JSONObject().put("inputData",
                    JSONObject().put("data_Id", dataId).put("data_Act", dataAct)
            ).toString()) as JsonObject
            val response = model.repository.changeBasketOption(jsonObject)
            response?.let {
                // The cart config is saved as JSON under CART_CONFIG only when the reply has one,
                // so otherwise the earlier saved value stays.
                response.cartConfig?.let {
                    PreferenceUtilityRem.saveString(
                        "CART_CONFIG",
                        Gson().toJson(it)
                    )
                }
                response.basket?.let {
                    Util.setBasket(it)
                }
            }
            // This is posted even when the reply is null, so observers must handle a missing
            // reply.
            model.changebasketoptionlivedata.postValue(response)
            model.mloadingStatus.postValue(false)

        }catch(e:NoInternetException)
        {
            model.mloadingStatus.postValue(false)
            ChangeBasketOptionRetry(model,dataId,dataAct).invoke()
        }
        catch(e:Exception)
        {
            e.printStackTrace()
            model.mloadingStatus.postValue(false)
            "exception".log(e.message.toString())
        }
    }
}
