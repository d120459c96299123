package com.velraNia.control;

import android.graphics.drawable.Drawable;

// One row of the contact group list; code tells the fixed rows (blacklist, myfans, group...) apart.
class GroupInfo {
    String id;
    String name;
    String number;
    String code;
    Drawable icon;
}
