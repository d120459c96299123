/*
 * Generated ButterKnife binder for AddressManagerWindow. bind looks up each of eight widgets by
 * resource id in the source view, casts it into the matching field, and attaches a click listener
 * to the save view. unbind nulls those eight fields again.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velraNia.R;

public class AddressManagerWindow$$ViewBinder<T extends AddressManagerWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description in its message when the id is absent from
    // the layout, so every id here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.rb_boy, "field 'rbBoy'");
    target.rbBoy = finder.castView(view, R.id.rb_boy, "field 'rbBoy'");
    view = finder.findRequiredView(source, R.id.rb_girl, "field 'rbGirl'");
    target.rbGirl = finder.castView(view, R.id.rb_girl, "field 'rbGirl'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.rg_sex, "field 'rgSex'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.et_tel, "field 'etTel'");
    view = finder.findRequiredView(source, R.id.et_adress, "field 'etAdress'");
    target.etAdress = finder.castView(view, R.id.et_adress, "field 'etAdress'");
    view = finder.findRequiredView(source, R.id.et_door_number, "field 'etDoorNumber'");
    target.etDoorNumber = finder.castView(view, R.id.et_door_number, "field 'etDoorNumber'");
    view = finder.findRequiredView(source, R.id.et_zip_code, "field 'etZipCode'");
    target.etZipCode = finder.castView(view, R.id.et_zip_code, "field 'etZipCode'");
    // The save view is looked up only to attach its click handler and is not stored in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view.setOnClickListener(
      new AddressViewClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.et_name = null;
    target.rbBoy = null;
    target.rbGirl = null;
    target.rgSex = null;
    target.etTel = null;
    target.etAdress = null;
    target.etDoorNumber = null;
    target.etZipCode = null;
  }
}
