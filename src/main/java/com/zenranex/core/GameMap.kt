package com.zenranex.core

/**
 * Keys of the maps that the game passes to pay and enterGame.
 */
object GameMap {
    const val PRODUCT_PRICE = "product_price"
    const val PRODUCT_NAME = "product_name"
    const val PRODUCT_DESC = "product_desc"
    const val ROLE_ID = "role_id"
    const val ROLE_NAME = "role_name"
    const val ROLE_LEVEL = "role_level"
}
