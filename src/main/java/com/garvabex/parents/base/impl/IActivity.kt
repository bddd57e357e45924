/*
 * Hooks an activity implements: layout id, view and data setup, pre-content step.
 */
package com.garvabex.parents.base.impl

import android.os.Bundle

interface IActivity {
    fun getLayoutId(): Int
    fun initView()
    fun initData()
    fun beforeSetContentView(savedInstanceState: Bundle?)
}
