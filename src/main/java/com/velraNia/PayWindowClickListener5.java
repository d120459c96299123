/*
 * Identical to PayWindowClickListener1, kept as its own class for another view.
 */
package com.velraNia;

class PayWindowClickListener5 extends PayWindowClickListener1 {
    PayWindowClickListener5(MembersPayWindow$$ViewBinder binder, MembersPayWindow target) {
        super(binder, target);
    }
}
