/*
 * Adds nothing to PayWindowClickListener1; only a separate class for another view.
 */
package com.velraNia;

class PayWindowClickListener2 extends PayWindowClickListener1 {
    PayWindowClickListener2(MembersPayWindow$$ViewBinder binder, MembersPayWindow target) {
        super(binder, target);
    }
}
