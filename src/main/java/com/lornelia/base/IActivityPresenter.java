package com.lornelia.base;

public interface IActivityPresenter {
}
