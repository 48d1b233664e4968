/*
 * A RecyclerView adapter base that keeps its own item list. setItems copies the given list and
 * redraws every row. Subclasses supply holder creation and binding, and there is a single view
 * type unless getViewType is overridden.
 */
package com.norneno.presentation.base.adapter.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * A copy, so later changes to the caller's list are not seen until setItems runs again.
     */
    private val items = ArrayList<T>()

    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = onCreateHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = onBindHolder(holder, position)

    override fun getItemViewType(position: Int) = getViewType(position)

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindHolder(holder: VH, position: Int)

    open fun getViewType(position: Int) = 0
}
