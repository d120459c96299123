/*
 * Result callback that ignores the delivered object and re-runs category selection on the page,
 * passing an empty name.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class ContextCallback implements ResultCallback2 {
    final ClassifyAndroidPage page;

    ContextCallback(ClassifyAndroidPage page) {
        this.page = page;
    }

    @Override
    public void onResult(Object result) {
        this.page.selectCategory("");
    }
}
