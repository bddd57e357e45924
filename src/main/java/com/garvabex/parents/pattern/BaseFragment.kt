/*
 * Runs subclass hooks in a fixed order. onCreateView inflates the layout from getLayoutId, then
 * onViewCreated calls createViewModel, registerDefUIChange and initView. initData follows at once
 * unless isLazyLoad returns true.
 */
package com.garvabex.parents.pattern

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A fragment that inflates its layout, then initView and initData (on first resume when lazy). */
abstract class BaseFragment : Fragment() {
    /**
     * Never cleared, so a lazy fragment loads its data once per instance, even when its view is
     * rebuilt.
     */
    private var dataLoaded = false

    abstract fun getLayoutId(): Int

    abstract fun initView(layout: View?, savedInstanceState: Bundle?)

    abstract fun initData()

    open fun isLazyLoad(): Boolean = false

    open fun createViewModel() {}

    open fun registerDefUIChange() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel()
        registerDefUIChange()
        initView(view, savedInstanceState)
        if (!isLazyLoad()) initData()
    }

    override fun onResume() {
        super.onResume()
        if (isLazyLoad() && !dataLoaded) {
            dataLoaded = true
            initData()
        }
    }
}
