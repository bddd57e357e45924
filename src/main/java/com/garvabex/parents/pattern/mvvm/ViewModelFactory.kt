/*
 * Builds a ViewModel by reflection through its no-argument constructor.
 */
package com.garvabex.parents.pattern.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 适用于当ViewModel无构造参数的场景
 */
class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Throws if the class lacks an accessible no-argument constructor.
        return modelClass.newInstance()
    }
}
