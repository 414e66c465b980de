// Stand-in for the BRV library's drag callback (com.drake.brv.listener.DefaultItemTouchCallback), which
// no package registry here serves. Items whose model is an ItemDrag may be dragged in its directions
// and dropped on another such item: the adapter's models move, and onDrag tells the caller which item
// went where (their layout positions are still those from before the move). Nothing is swiped.
package com.drake.brv.listener

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.item.ItemDrag

open class DefaultItemTouchCallback : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val model = (viewHolder as? BindingAdapter.BindingViewHolder)?.getModel<Any?>()
        val drag = (model as? ItemDrag)?.itemOrientationDrag ?: 0
        return makeMovementFlags(drag, 0)
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val adapter = recyclerView.adapter as? BindingAdapter ?: return false
        if (source !is BindingAdapter.BindingViewHolder || target !is BindingAdapter.BindingViewHolder) {
            return false
        }
        if (target.getModel<Any?>() !is ItemDrag) {
            return false
        }
        val from = source.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false
        }
        val models = adapter.mutable
        models.add(to, models.removeAt(from))
        adapter.notifyItemMoved(from, to)
        onDrag(source, target)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    open fun onDrag(source: BindingAdapter.BindingViewHolder, target: BindingAdapter.BindingViewHolder) {
    }
}
