package com.velraNia;

public class QQMessagePanel {
}
