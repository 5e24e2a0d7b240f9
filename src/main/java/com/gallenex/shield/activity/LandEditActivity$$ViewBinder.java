/*
 * Binds the views of LandEditActivity's layout into its annotated fields, and releases them again.
 * bind looks up each view by resource id in source, casts it to the field's type and stores it on
 * target. unbind sets the same ten fields back to null so the activity no longer holds the views.
 * bind has to run before the activity touches any of these fields.
 */
package com.gallenex.shield.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LandEditActivity$$ViewBinder<T extends LandEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent instead of returning null, and uses the quoted
    // field name in its error message.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    // castView converts the view to the declared type of the target field, so a layout view of
    // another class fails here with the same field description.
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    target.ivDivingSwitch = finder.castView(view, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_land_device, "field 'tvLandDevice'");
    target.tvLandDevice = finder.castView(view, R.id.tv_land_device, "field 'tvLandDevice'");
    view = finder.findRequiredView(source, R.id.tv_land_project, "field 'tvLandProject'");
    target.tvLandProject = finder.castView(view, R.id.tv_land_project, "field 'tvLandProject'");
    view = finder.findRequiredView(source, R.id.tv_land_section, "field 'tvLandSection'");
    target.tvLandSection = finder.castView(view, R.id.tv_land_section, "field 'tvLandSection'");
    view = finder.findRequiredView(source, R.id.tv_land_line, "field 'tvLandLine'");
    target.tvLandLine = finder.castView(view, R.id.tv_land_line, "field 'tvLandLine'");
    view = finder.findRequiredView(source, R.id.tv_land_ring, "field 'tvLandRing'");
    target.tvLandRing = finder.castView(view, R.id.tv_land_ring, "field 'tvLandRing'");
    view = finder.findRequiredView(source, R.id.et_land_value, "field 'etLandValue'");
    target.etLandValue = finder.castView(view, R.id.et_land_value, "field 'etLandValue'");
    view = finder.findRequiredView(source, R.id.iv_report_land, "field 'ivReportLand'");
    target.ivReportLand = finder.castView(view, R.id.iv_report_land, "field 'ivReportLand'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here; a field added to bind needs a matching line in this
    // method.
    target.toolbarTitle = null;
    target.ivDivingSwitch = null;
    target.ivBack = null;
    target.tvLandDevice = null;
    target.tvLandProject = null;
    target.tvLandSection = null;
    target.tvLandLine = null;
    target.tvLandRing = null;
    target.etLandValue = null;
    target.ivReportLand = null;
  }
}
