/*
 * One shared PublishSubject; subscribers receive only the events published after they subscribe.
 */
package com.jalsarix.resturant.food.rx

import io.reactivex.subjects.PublishSubject

/** App-wide event bus: screens publish results (coupon added, cart address, cart config) here. */
object RxBus {
    val subject: PublishSubject<Any> = PublishSubject.create()
}
