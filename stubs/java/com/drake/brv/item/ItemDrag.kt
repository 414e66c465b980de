// Stand-in for the BRV library's draggable model marker (com.drake.brv.item.ItemDrag), which no
// package registry here serves. itemOrientationDrag holds the ItemTouchHelper directions in which the
// model's item may be dragged (UP | DOWN | LEFT | RIGHT = 15 for any).
package com.drake.brv.item

interface ItemDrag {
    val itemOrientationDrag: Int
}
