/*
 * Keeps a coroutine context as a chain that leans left: each node holds one element, and `left`
 * holds everything added before it. Lookup, removal, folding and equality all walk from the newest
 * element back to the innermost context that is not a CombinedContext.
 */
package app.coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    @JvmField val left: CoroutineContext,
    @JvmField val element: Element,
) : CoroutineContext, Serializable {
    /**
     * Adding EmptyCoroutineContext returns this same instance; otherwise each element of the argument is
     * folded onto this chain.
     */
    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else super.plus(context)

    /**
     * If this node holds the key, dropping it leaves just `left`. Otherwise the removal goes down
     * the chain. If nothing changed, the same instance comes back. If `left` became empty, the
     * bare element is returned with no wrapper.
     */
    override fun minusKey(key: Key<*>): CoroutineContext = element[key]?.let { left } ?: run {
        val newLeft = left.minusKey(key)
        if (newLeft === left) this
        else if (newLeft === EmptyCoroutineContext) element
        else CombinedContext(newLeft, element)
    }

    /**
     * Counts the nodes after this one, then adds this one. For example, C2(C1(A, B), C) visits C1
     * and then A, which gives 2 + 1 = 3 elements.
     */
    private fun chainSize() = generateSequence(left) { parent ->
        (parent as? CombinedContext)?.left
    }.count() + 1

    // Same number of elements and every element of this chain is found in the other one.
    override fun equals(other: Any?) =
        this === other || other is CombinedContext && other.chainSize() == chainSize() &&
                generateSequence<CoroutineContext>(this) { parent ->
                    (parent as? CombinedContext)?.left
                }.all { node ->
                    val item = if (node is CombinedContext) node.element else node as Element
                    // The last node in the walk is the innermost context, which is not a
                    // CombinedContext, so its element is the node itself.
                    other[item.key] == item
                }

    /**
     * Unrolls to the sum of every element's hash, so the order does not matter, which fits equals
     * ignoring order.
     */
    override fun hashCode() = left.hashCode() + element.hashCode()
    /**
     * Folds `left` first, so the oldest element is passed to the operation first and this node's
     * element last.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun toString(): String =
        "[" + fold("") { acc, item -> if (acc.isEmpty()) item.toString() else "$acc, $item" } + "]"

    /**
     * Walks the chain in a loop, not by recursion, checking the newest element first.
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
                // The innermost context, which is not a CombinedContext, answers the lookup
                // itself.
                return next[key]
            }
        }
    }
}
