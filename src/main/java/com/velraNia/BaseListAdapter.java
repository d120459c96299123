package com.velraNia;

// Common base of the list and grid adapters.
public abstract class BaseListAdapter extends SafeUnregisterAdapter {
}
