package com.velraNia.download;

import android.support.v4.view.ViewCompat;

// Positions the tip once the parent is laid out, then runs a pending show()
class ReadyRunnable implements Runnable {
    final FloatingTip owner;

    ReadyRunnable(FloatingTip owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This places the container so the tip view's right edge touches the parent's right edge,
        // hidden above the top by its own height.
        ViewCompat.setTranslationX(this.owner.container, (float)(this.owner.parent.getWidth() - this.owner.tipView.getWidth()));
        ViewCompat.setTranslationY(this.owner.container, (float)(-this.owner.container.getHeight() + this.owner.offset));
        this.owner.ready = true;
        // hidePending takes priority: if both a show and a hide were requested before ready,
        // nothing is shown.
        if (!this.owner.hidePending && this.owner.showPending) {
            this.owner.show();
        }

    }
}
