package com.velraNia.mobilecircle.entity;

/** One line of a withdrawal detail list; the list is kept but not shown yet. */
public class WithdrawalsDetailEntity {
}
