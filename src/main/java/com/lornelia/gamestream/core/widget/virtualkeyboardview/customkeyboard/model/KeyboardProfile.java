/*
 * Describes one saved keyboard layout: the screen size it was made for, its author, category and
 * name, plus its list of key configs. Identity rests on name, category and author alone, so two
 * profiles with different screen sizes or different keys are still equal.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model;

import java.util.List;

/**
 * 按键配置的基本信息
 */
public class KeyboardProfile {
    //该配置页屏幕宽度
    private int screenWidth;
    //该配置屏幕高度
    private int screenHeight;
    //创建该配置的作者的名字
    private String author;
    //配置将存放在哪一个分类之下
    private String classifyName;
    //配置文件的名称
    private String configName;
    //以下为配置的按键信息
    private List<KeyConfig> keyConfigList;

    /**
     * Parameters take height before width, unlike the field order; keyConfigList stays null until
     * setKeyConfigList is called.
     */
    public KeyboardProfile(int screenHeight, int screenWidth, String configName, String classifyName, String author) {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.configName = configName;
        this.classifyName = classifyName;
        this.author = author;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)return true;
        if (!(obj instanceof KeyboardProfile))return false;
        KeyboardProfile another = (KeyboardProfile) obj;
        // Compared by String content, in the same order that hashCode folds them.
        if (!getConfigName().equals(another.getConfigName()))return false;
        if (!getClassifyName().equals(another.getClassifyName()))return false;
        if (!getAuthor().equals(another.getAuthor()))return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the three identity strings as ((name*31)+category)*31+author, so hashes h1, h2, h3
        // give 961*h1 + 31*h2 + h3, wrapping on int overflow. Using the same three fields keeps it
        // consistent with equals.
        int result = getConfigName().hashCode();
        result = (result * 31) + getClassifyName().hashCode();
        result = (result * 31) + getAuthor().hashCode();
        return result;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public List<KeyConfig> getKeyConfigList() {
        return keyConfigList;
    }

    /**
     * Keeps the reference passed in, so later changes to that list show through the profile.
     */
    public void setKeyConfigList(List<KeyConfig> keyConfigList) {
        this.keyConfigList = keyConfigList;
    }
}
