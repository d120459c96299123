/*
 * Inherits everything from PayWindowClickListener1; a separate class for one more view.
 */
package com.velraNia;

class PayWindowClickListener4 extends PayWindowClickListener1 {
    PayWindowClickListener4(MembersPayWindow$$ViewBinder binder, MembersPayWindow target) {
        super(binder, target);
    }
}
