// Stand-in for the list helper library the screens use to set up a RecyclerView (layout manager,
// one item binder, a list of models); the library is not served, so only the called members are here.
package recycler

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyclerKit {
    /** Makes and fills the item views of one list. */
    interface Binder {
        fun create(parent: ViewGroup): View
        fun bind(view: View, model: Any, position: Int)
    }

    class Adapter(private val binder: Binder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var models: List<Any> = emptyList()
            private set

        fun setModels(list: List<Any>) {
            models = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = models.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(binder.create(parent)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = binder.bind(holder.itemView, models[position], position)
    }

    /** A linear list: 14 lays the items out in a row, any other value in a column. */
    @JvmStatic
    fun configure(list: RecyclerView, flags: Int): RecyclerView {
        list.layoutManager = LinearLayoutManager(list.context, if (flags == 14) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
        return list
    }

    @JvmStatic
    fun setup(list: RecyclerView, binder: Binder): Adapter = Adapter(binder).also { list.adapter = it }
}
