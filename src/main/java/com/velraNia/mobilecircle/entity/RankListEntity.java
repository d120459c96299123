/*
 * Holds three ranking boards, circle, start and theme, each stored as a list of UserEntity entries
 * paired with an int rank. Setters store and getters return the same ArrayList objects, so a
 * change a caller makes to a returned list shows up in this entity.
 */
package com.velraNia.mobilecircle.entity;

import java.util.ArrayList;

public class RankListEntity {

    private ArrayList<UserEntity> CircleList;
    /**
     * The rank fields stay 0 until they are set.
     */
    private int CircleRank;
    private ArrayList<UserEntity> StartList;
    private int StartRank;
    private ArrayList<UserEntity> ThemeList;
    private int ThemeRank;

    public void setCircleList(ArrayList<UserEntity> CircleList) {
        this.CircleList = CircleList;
    }

    public int getCircleRank() {
        return CircleRank;
    }

    public void setCircleRank(int CircleRank) {
        this.CircleRank = CircleRank;
    }

    public void setStartList(ArrayList<UserEntity> StartList) {
        this.StartList = StartList;
    }

    public int getStartRank() {
        return StartRank;
    }

    public void setStartRank(int StartRank) {
        this.StartRank = StartRank;
    }

    public void setThemeList(ArrayList<UserEntity> ThemeList) {
        this.ThemeList = ThemeList;
    }

    public int getThemeRank() {
        return ThemeRank;
    }

    public void setThemeRank(int ThemeRank) {
        this.ThemeRank = ThemeRank;
    }

    public ArrayList<UserEntity> getCircleList() {
        return CircleList;
    }

    public ArrayList<UserEntity> getStartList() {
        return StartList;
    }

    public ArrayList<UserEntity> getThemeList() {
        return ThemeList;
    }
}

