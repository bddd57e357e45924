/*
 * Caches each child view found by id, so findViewById runs once per id per row. Chainable setters
 * set text, text colour from a colour resource, and a background drawable.
 */
package com.garvabex.parents.base.adapter.recycleadaper

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T = (views[id] ?: itemView.findViewById<View>(id).also { views.put(id, it) }) as T

    fun setText(id: Int, text: CharSequence?): ViewHolder {
        getView<TextView>(id).text = text
        return this
    }

    fun setTextColor(id: Int, @ColorRes color: Int): ViewHolder {
        getView<TextView>(id).setTextColor(ContextCompat.getColor(itemView.context, color))
        return this
    }

    fun setBackgroundRes(id: Int, @DrawableRes background: Int): ViewHolder {
        getView<View>(id).setBackgroundResource(background)
        return this
    }
}
