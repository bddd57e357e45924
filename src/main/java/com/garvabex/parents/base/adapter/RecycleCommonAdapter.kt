/*
 * Inflates the one layout for each row and hands each bound row, with its item from the list, to
 * the subclass's convert. Row clicks go to an optional listener. The list is read directly, so its
 * current size is the item count.
 */
package com.garvabex.parents.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvabex.parents.base.adapter.recycleadaper.ViewHolder

/** A RecyclerView adapter over one item layout: subclasses fill each item in convert. */
abstract class RecycleCommonAdapter<T>(
    private val context: Context,
    private val layoutId: Int,
    private val data: List<T>
) : RecyclerView.Adapter<ViewHolder>() {
    private var onItemClick: ((View, ViewHolder, Int) -> Unit)? = null

    abstract fun convert(holder: ViewHolder, item: T, position: Int)

    fun setOnItemClickListener(listener: (View, ViewHolder, Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
        // The listener is looked up at click time, so it can be set after rows exist;
        // adapterPosition is -1 when the row was removed but not yet laid out.
        holder.itemView.setOnClickListener { onItemClick?.invoke(it, holder, holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = convert(holder, data[position], position)

    override fun getItemCount(): Int = data.size
}
