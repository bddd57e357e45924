/*
 * Holds one process-wide instance that carries the host app's IAppParams and IAppActions.
 * initAppParams must run before anything reads p or a, since both are lateinit.
 */
package com.garvabex.parents.base

class AppParamsImpl private constructor(){
    lateinit var p: IAppParams
    lateinit var a: IAppActions

    companion object {
        @Volatile
        private var instance: AppParamsImpl? = null

        fun get(): AppParamsImpl {

            // The double-checked lock with @Volatile means only one instance is ever created, even
            // when several threads call get() at once.
            return instance ?: synchronized(this) {
                instance ?: run {
                    val instance =
                        AppParamsImpl()
                    this.instance = instance
                    instance
                }
            }
        }
    }

    fun initAppParams(appParams: IAppParams,appActions: IAppActions) {
        this.p=appParams
        this.a=appActions

    }

}
