package com.velraNia.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;

// Picks a launcher action (ShortcutActionManager) and returns it as a shortcut to whoever asked;
// started by such a shortcut, it runs that action instead.
public class CustomShirtcutActivity extends Activity {
    static final int REQUEST_PICK_ACTION = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("org.adw.launcher.action.launcheraction".equals(getIntent().getAction())) {
            ShortcutActionManager.getInstance().dispatch(getIntent());
            finish();
            return;
        }
        ListAdapter adapter = ShortcutActionManager.getInstance().createAdapter();
        new AlertDialog.Builder(this).setAdapter(adapter, new ShortcutPickListener(this, adapter))
                .setOnCancelListener(dialog -> finish()).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_ACTION && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
