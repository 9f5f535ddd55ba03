/*
 * Mutable data class pairing a name string with an integer image.
 */
package co.ixnoria.royalpass.models

data class Item(var name: String, var image: Int)
