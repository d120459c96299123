package com.lornelia.gamestream.core.io.selecthunguptime;

public class SelectHungUpTimeBean {
}
