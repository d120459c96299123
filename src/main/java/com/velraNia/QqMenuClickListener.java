/*
 * Click handler that opens the owner's theme menu.
 */
package com.velraNia;

import android.view.View;

class QqMenuClickListener
        implements View.OnClickListener
{
    final QqMainPanel owner;

    QqMenuClickListener(QqMainPanel owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        owner.showThemeMenu();
    }
}
