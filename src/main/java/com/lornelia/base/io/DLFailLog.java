package com.lornelia.base.io;

public class DLFailLog {
}
