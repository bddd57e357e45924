/*
 * Declares an integer item type that implementing response objects must expose.
 */
package com.garvabex.parents.net.bean.response

interface ICommon {
    val itemType : Int
}
