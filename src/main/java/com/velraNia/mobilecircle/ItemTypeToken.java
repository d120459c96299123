/*
 * Supplies Gson with the TaoBaoInfo type through TypeToken's generic superclass, for
 * ItemLoadCallback's parse.
 */
package com.velraNia.mobilecircle;

import com.google.gson.reflect.TypeToken;
import com.miraria.data.TaoBaoInfo;

class ItemTypeToken extends TypeToken<TaoBaoInfo> {
    final ItemLoadCallback callback;

    ItemTypeToken(ItemLoadCallback callback) {
        this.callback = callback;
    }
}
