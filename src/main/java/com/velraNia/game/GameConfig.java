/*
 * Carries one record as plain public fields that callers set and read directly, most of them
 * strings even for numbers: GridGame writes its int score here as text before sending, and sets
 * userId back to "-1" after an online upload.
 */
package com.velraNia.game;

// One game record or game start: gameType 0 minesweeper, 1 tetris, 2 2048; a userId other than "-1" is a PK challenge against that record.
public class GameConfig {
    public int gameType;
    public String id;
    public String userId = "-1";
    public String userName;
    public String nickName;
    public String userHead;
    public String score;
    public String coins;
    public String describe;
    public String rank;
    public String multiple;
    public String addTime;
    public String otherAddTime;
    public String otherTime;
    public String otherScore;
    public String otherUserName;
    public String otherNickName;
    public String otherUserHead;
    public String otherUserNameList;
    public String otherNickNameList;
}
