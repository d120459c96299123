package com.velraNia;

// Base of the adapters that list installed apps.
public abstract class AppBaseAdapter extends BaseListAdapter {
}
