/*
 * Turns clicks on a View, or item clicks on an AbsListView, into an Observable. The constructor
 * installs the listener, and subscribe stores the emitter. Clicks before any subscription are
 * tracked but not emitted, and a later subscriber replaces the earlier one.
 */
package com.garvabex.parents.base

import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import com.garvabex.data_track.aspect.HTAutoTrackHelper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ClickObservable : ObservableOnSubscribe<View> {
    private var mEmitter: ObservableEmitter<View>? = null

    constructor(view: View) {
        view.setOnClickListener { v ->
            if (mEmitter != null) {
                mEmitter!!.onNext(view)
            }
            HTAutoTrackHelper.trackViewOnClick(v)
        }

    }
    constructor(view: AbsListView) {
        view.setOnItemClickListener { parent, view, position, id ->
            if (mEmitter != null) {
                // Emits the clicked item's view, not the list.
                mEmitter!!.onNext(view)
            }
            HTAutoTrackHelper.trackListView(parent, view, position)
        }

    }

    override fun subscribe(e: ObservableEmitter<View>) {
        mEmitter = e
    }
}
