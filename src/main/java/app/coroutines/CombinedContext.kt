package app.coroutines

import java.io.Serializable

class CombinedContext(
    @JvmField val left: Provider,
    @JvmField val element: Element,
) : Provider, Serializable {
    /**
     * Adding EmptyContext returns this same instance; otherwise each element of the argument is
     * folded onto this chain.
     */
    override fun plus(context: Provider): Provider =
        if (context === EmptyContext) this else context.fold(this, DialogCallback.plusOperation)

    /**
     * A match in the outer element drops just that node. Otherwise the key is removed from left,
     * and this instance is kept when nothing was removed.
     */
    override fun minusKey(key: Key<*>): Provider = element[key]?.let { left } ?: run {
        val newLeft = left.minusKey(key)
        if (newLeft === left) this
        else if (newLeft === EmptyContext) element
        else CombinedContext(newLeft, element)
    }

    /**
     * Counts every node including the innermost non-combined left, e.g. ((A,B),C) gives 2 + 1 = 3.
     */
    private fun chainSize() = generateSequence(left) { parent ->
        (parent as? CombinedContext)?.left
    }.count() + 1

    // Same number of elements and every element of this chain is found in the other one.
    override fun equals(other: Any?) =
        this === other || other is CombinedContext && other.chainSize() == chainSize() &&
                generateSequence<Provider>(this) { parent ->
                    (parent as? CombinedContext)?.left
                }.all { node ->
                    val item = if (node is CombinedContext) node.element else node as Element
                    other[item.key] == item
                }

    override fun hashCode() = left.hashCode() + element.hashCode()
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun toString(): String =
        "[" + fold("", DialogCallback.toStringOperation) + "]"

    /**
     * Walks the chain in a loop instead of recursing, outermost element first.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let {
                return it
            }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }
}
