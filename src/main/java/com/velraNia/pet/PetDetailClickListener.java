/*
 * Click handler for CoinTab's my-pet label. It calls TopMenuActions.openPetListWindow with the
 * tab's context and ignores the clicked view.
 */
package com.velraNia.pet;

import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class PetDetailClickListener implements View.OnClickListener {
    final CoinTab detailPage;

    PetDetailClickListener(CoinTab detailPage) {
        this.detailPage = detailPage;
    }

    @Override
    public void onClick(View v) {
        TopMenuActions.openPetListWindow(detailPage.context);
    }
}
