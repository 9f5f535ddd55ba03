/*
 * Callback that hands a clicked Item to the implementing object.
 */
package co.ixnoria.royalpass.interfaces

import co.ixnoria.royalpass.models.Item

interface ItemClickListener {
    fun itemClicked(item: Item)
}
