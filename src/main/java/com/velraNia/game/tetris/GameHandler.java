/*
 * Runs game actions keyed by message code on the thread whose looper it was built on: 0x101
 * redraws, 0x110 pauses and calls onGameEnd, and 0x102, 0x103 and 0x104 move the piece down, left
 * and right. Move codes act only while running and the move is legal, call board.drop(1) after
 * moving, and repost themselves while their repeat flag stays set.
 */
package com.velraNia.game.tetris;

import android.os.Handler;
import android.os.Message;

class GameHandler extends Handler {
    final TetrisWindow window;

    GameHandler(TetrisWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x101:
                this.window.board.invalidate();
                break;
            case 0x110:
                // Cleared before onGameEnd so the loop stops posting 0x110 once it next reads
                // running, instead of reopening the end dialog every frame.
                this.window.running = false;
                this.window.onGameEnd();
                break;
            case 0x102:
                this.window.board.fastFalling = true;
                if (this.window.board.canFall() && this.window.running) {
                    this.window.board.moveDown();
                    this.window.board.drop(1);
                } else {
                    // A blocked or paused fall clears moveRepeating itself, so the fast drop ends
                    // at the floor without waiting for a release.
                    this.window.moveRepeating = false;
                }
                if (this.window.moveRepeating) {
                    this.sendEmptyMessageDelayed(0x102, 10);
                }
                break;
            case 0x103:
                if (this.window.board.canMoveLeft() && this.window.running) {
                    this.window.board.moveLeft();
                    this.window.board.drop(1);
                }
                if (this.window.rotateRepeating) {
                    // Holding for 500 ms moves at 0, 150, 300 and 450 ms, four steps; release
                    // removes the queued 0x103 and clears the flag.
                    this.sendEmptyMessageDelayed(0x103, 150);
                }
                break;
            case 0x104:
                if (this.window.board.canMoveRight() && this.window.running) {
                    this.window.board.moveRight();
                    this.window.board.drop(1);
                }
                if (this.window.dropRepeating) {
                    this.sendEmptyMessageDelayed(0x104, 150);
                }
        }
        super.handleMessage(msg);
    }
}
