/*
 * Reply to saving the hang-up setting, carrying only the common fields.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

public class SetTimeOffRes extends ResponseBean<Object> {
}
