package com.velraNia;

public class SessionActivity extends BaseActivity {
}
