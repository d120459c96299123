/*
 * Behaves exactly like BindWeChatClickListener1 and only gives the second bound view a listener
 * class of its own.
 */
package com.velraNia;

/**
 * Second bound view of the WeChat binding window; clicks go to the same handler.
 */
class BindWeChatClickListener2 extends BindWeChatClickListener1 {
    BindWeChatClickListener2(MobileBindWeiChat$$ViewBinder binder, MobileBindWeiChat target) {
        super(binder, target);
    }
}
