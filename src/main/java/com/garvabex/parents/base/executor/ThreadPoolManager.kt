package com.garvabex.parents.base.executor

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The framework's background executor for requests and other work off the main thread. */
object ThreadPoolManager {
    val executor: Executor = Executors.newCachedThreadPool()
}
