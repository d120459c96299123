package com.lornelia.base.db;

/**
 * Declares no fields or methods, so it holds no state or behavior.
 */
class SPController$1 {
}
