/*
 * Wires each button of the main layout to one library screen (photo diagnosis, the camera, field
 * measuring, a pests list in a shared fragment host, a location picker), and the picker's answer
 * returns through onActivityResult to be shown as address and coordinates.
 */
package com.renvovo.akn.farm.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calsaren.base.map.ui.MeasureFieldActivity;
import com.calsaren.combase.bean.LocationBean;
import com.calsaren.combase.ui.location.SelectLocationMapActivity;
import com.calsaren.library.photodiagnosis.activity.CommonLoadFragmentActivity;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisActivity;
import com.calsaren.library.photodiagnosis.config.CameraHelperConfig;
import com.renvovo.akn.farm.R;

/**
 * The launcher: opens the screens that nothing else in the app opens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null and throw on setOnClickListener.
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_main_photo_diagnosis).setOnClickListener(v ->
                startActivity(new Intent(this, PhotoDiagnosisActivity.class)));
        findViewById(R.id.btn_main_take_photo).setOnClickListener(v ->
                CameraHelperConfig.openCameraFromActivity(this));
        findViewById(R.id.btn_main_measure_field).setOnClickListener(v ->
                startActivity(new Intent(this, MeasureFieldActivity.class).putExtra("enterField", 2306)));
        // The host is told what to load by enter_base_type, and base_param carries the localized
        // main_pests string with it.
        findViewById(R.id.btn_main_pests).setOnClickListener(v ->
                startActivity(new Intent(this, CommonLoadFragmentActivity.class).putExtra("enter_base_type", 16777217)
                        .putExtra("base_param", getString(R.string.main_pests))));
        // Request code 1 is the one onActivityResult checks, so a result from any other launch is
        // ignored there.
        findViewById(R.id.btn_main_select_location).setOnClickListener(v ->
                startActivityForResult(new Intent(this, SelectLocationMapActivity.class), 1));
    }

    /** Shows the place the location picker handed back. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (resultCode other than RESULT_OK) or a missing Intent leaves the text
        // view as it was.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The picker puts a Serializable LocationBean under "location"; the format string
            // takes its address, then latitude, then longitude, in that order.
            LocationBean picked = (LocationBean) data.getSerializableExtra("location");
            ((TextView) findViewById(R.id.tv_main_picked_location)).setText(getString(R.string.main_picked_location,
                    picked.getAddress(), picked.getLatitude(), picked.getLongitude()));
        }
    }
}
