/*
 * Same behaviour as PayWindowClickListener1, as a distinct class for another view.
 */
package com.velraNia;

class PayWindowClickListener3 extends PayWindowClickListener1 {
    PayWindowClickListener3(MembersPayWindow$$ViewBinder binder, MembersPayWindow target) {
        super(binder, target);
    }
}
