// Stand-in for the BRV library's list adapter (com.drake.brv.BindingAdapter), which no package
// registry here serves. It shows a list of models of several types: the layout of each model comes
// from typePool (keyed by the model's exact class) or interfacePool (keyed by a type the model is an
// instance of); onBind and onPayload fill an item, onClick wires clicks on views inside items, and
// itemTouchHelper (for dragging) is attached to the list the adapter serves. The adapter keeps its
// own copy of the models it is given.
package com.drake.brv

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    /** Model class -> (model, position) -> layout resource id. */
    val typePool = mutableMapOf<Class<*>, Any.(Int) -> Int>()
    val interfacePool = mutableMapOf<Class<*>, Any.(Int) -> Int>()
    private var bindBlock: (BindingViewHolder.() -> Unit)? = null
    private var payloadBlock: (BindingViewHolder.(List<Any>) -> Unit)? = null
    private val clickBlocks = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()
    private var recyclerView: RecyclerView? = null
    private var data: ArrayList<Any?>? = null

    var itemTouchHelper: ItemTouchHelper? = null
        set(value) {
            field?.attachToRecyclerView(null)
            field = value
            recyclerView?.let { value?.attachToRecyclerView(it) }
        }

    /** The models shown; setting them copies the list and redraws. */
    var models: List<Any?>?
        get() = data
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            data = value?.let { ArrayList(it) }
            notifyDataSetChanged()
        }

    /** The adapter's own model list, made empty when there is none; changes need a notify. */
    val mutable: MutableList<Any?>
        get() = data ?: ArrayList<Any?>().also { data = it }

    val modelCount: Int
        get() = data?.size ?: 0

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = data!![position] as M

    fun onBind(block: BindingViewHolder.() -> Unit) {
        bindBlock = block
    }

    fun onPayload(block: BindingViewHolder.(List<Any>) -> Unit) {
        payloadBlock = block
    }

    /** Clicks on the views with these ids inside any item; the block gets the clicked view's id. */
    fun onClick(vararg id: Int, block: BindingViewHolder.(Int) -> Unit) {
        for (each in id) {
            clickBlocks[each] = block
        }
    }

    override fun getItemCount(): Int = modelCount

    override fun getItemViewType(position: Int): Int {
        val model = getModel<Any>(position)
        val type = typePool[model.javaClass]
            ?: interfacePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("No item type for ${model.javaClass.name}")
        return model.type(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(view)
        for ((id, block) in clickBlocks) {
            view.findViewById<View>(id)?.setOnClickListener {
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    holder.block(id)
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = data!![position]
        bindBlock?.invoke(holder)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, payloads: MutableList<Any>) {
        val block = payloadBlock
        if (payloads.isEmpty() || block == null) {
            onBindViewHolder(holder, position)
            return
        }
        holder.model = data!![position]
        holder.block(payloads)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var model: Any? = null

        /** A view binding of the item, kept by the callers once they have made it. */
        var viewBinding: Any? = null

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M
    }
}
