package com.velraNia;

public class ShareHelper {
}
