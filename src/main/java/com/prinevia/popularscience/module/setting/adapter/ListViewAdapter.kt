/*
 * Fills a list with one text row per string. It reuses a recycled row when the list offers one and
 * inflates item_listview otherwise.
 */
package com.prinevia.popularscience.module.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.prinevia.popularscience.R

/** The grade list of the profile window. */
class ListViewAdapter(private val list: List<String>, private val context: Context) : BaseAdapter() {
    override fun getCount(): Int = list.size

    override fun getItem(position: Int): String = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Passing the parent with attachToRoot false gives the row the parent's layout parameters
        // without adding it, since the list adds rows itself.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_listview, parent, false)
        view.findViewById<TextView>(R.id.item_listview_text).text = list[position]
        return view
    }
}
