package com.lornelia.base.io.appupdate;

public class UpdateAppBean {
}
