/*
 * A Runnable that refreshPages posts 500 ms later; it checks indicator id 0, the first page's dot.
 */
package com.velraNia.mobilecircle;

class CheckFirstRadioTask implements Runnable {
    final ChannelSquareView owner;

    CheckFirstRadioTask(ChannelSquareView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.radioGroup.check(0);
    }
}
