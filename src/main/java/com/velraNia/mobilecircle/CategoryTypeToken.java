/*
 * Supplies Gson with the TaoBaoTabInfo type through TypeToken's generic superclass, for
 * CategoryCallback's parse.
 */
package com.velraNia.mobilecircle;

import com.google.gson.reflect.TypeToken;
import com.miraria.data.TaoBaoTabInfo;

class CategoryTypeToken extends TypeToken<TaoBaoTabInfo> {
    final CategoryCallback callback;

    CategoryTypeToken(CategoryCallback callback) {
        this.callback = callback;
    }
}
