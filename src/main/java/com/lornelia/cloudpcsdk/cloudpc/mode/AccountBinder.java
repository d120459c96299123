package com.lornelia.cloudpcsdk.cloudpc.mode;

public class AccountBinder {
}
