/*
 * Fills a static table once, at class load: slot 4p holds piece p read from its row-major string,
 * and each of slots 4p+1 to 4p+3 comes from the slot before it.
 */
package com.velraNia.game.tetris;

// The seven tetrominoes, four rotations each: shape 4p+r-1 is shape 4p+r turned a quarter clockwise.
public class TetrominoShapes {
    public static final int[][][] shapes = new int[28][4][4];

    static {
        // I and O turn in the whole 4x4 box, the others in its top-left 3x3.
        String[] pieces = {"0000111100000000", "0000011001100000", "0100111000000000", "0110110000000000",
                "1100011000000000", "1000111000000000", "0010111000000000"};
        for (int p = 0; p < 7; p++) {
            int size = p < 2 ? 4 : 3;
            for (int i = 0; i < 16; i++) {
                // charAt(i) - '0' turns each digit into 0 or 1; i / 4 is the row and i % 4 the
                // column.
                shapes[p * 4][i / 4][i % 4] = pieces[p].charAt(i) - '0';
            }
            for (int r = 1; r < 4; r++) {
                for (int i = 0; i < size; i++) {
                    for (int j = 0; j < size; j++) {
                        // Only the size by size square is written, so for 3x3 pieces the fourth
                        // row and column stay 0.
                        shapes[p * 4 + r][i][j] = shapes[p * 4 + r - 1][j][size - 1 - i];
                    }
                }
            }
        }
    }
}
