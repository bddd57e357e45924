/*
 * Mutable holder pairing a method name with JSON data.
 */
package com.prinevia.popularscience.module.main.hybird

import org.json.JSONObject

class HybridResult {
    var data: JSONObject= JSONObject()
    var method: String=""
}
