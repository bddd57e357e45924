package com.garvabex.parents.common

import android.app.Application

/** Holds the Application for the framework's common parts. */
object CommonKit {
    private lateinit var application: Application

    fun with(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun getApplication(): Application = application
}
