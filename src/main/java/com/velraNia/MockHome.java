/*
 * Activity that closes itself as soon as it is created, showing nothing.
 */
package com.velraNia;

import android.app.Activity;
import android.os.Bundle;

public class MockHome extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
