/*
 * Tests RsVrSdk.openVr by reading the Intent it starts from a Robolectric activity. The checks
 * cover how values in the VR URL's query override the entity's own, and how a GyroscopeImageView
 * given as target view passes its screen bounds and current offsets into the Intent.
 */
package com.calroto.android.vrsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.cydetec.common.vr.view.gyroscope.GyroscopeImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RsVrSdkTest {
    private Activity from;

    @Before
    public void setUp() {
        TestHost.init();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent open(RsVrEntity entity) {
        RsVrSdk.openVr(from, entity);
        // openVr only starts an activity. The shadow hands back the Intent it was given, so the
        // extras can be read without opening the VR screen.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void vrUrlQueryWinsOverEntity() {
        // The query's coverUrl, logoUrl and loadingType take precedence over the "ec" and "el" set
        // on the entity.
        Intent intent = open(new RsVrEntity("https://vr.example.com/1?coverUrl=qc&logoUrl=ql&loadingType=0")
                .setCoverUrl("ec").setLogoUrl("el").setLoadingType(null));
        assertEquals("qc", intent.getStringExtra("cover_url"));
        assertEquals("ql", intent.getStringExtra("logo_url"));
        assertEquals("0", intent.getStringExtra("loading_type"));
    }

    @Test
    public void unknownLoadingTypeKeepsEntitys() {
        // "fast" is not an accepted loadingType, so no loading_type extra is written and the
        // entity's null stays in effect.
        Intent intent = open(new RsVrEntity("https://vr.example.com/1?loadingType=fast").setLoadingType(null));
        assertFalse(intent.hasExtra("loading_type"));
        // With no query parameters, the entity's own cover URL is used.
        assertEquals("ec", open(new RsVrEntity("https://vr.example.com/1").setCoverUrl("ec")).getStringExtra("cover_url"));
    }

    @Test
    public void gyroscopeViewShiftsAndTargetViewCarriesOffsetsAndBounds() {
        SensorManager sensors = (SensorManager) from.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        // The sensor has to exist before the view is attached, because the view looks for it and
        // registers only in onAttachedToWindow.
        shadowSensors.addSensor(gyroscope);
        GyroscopeImageView view = new GyroscopeImageView(from);
        from.setContentView(view);
        ShadowLooper.idleMainLooper();

        // The first event only records its timestamp. The second gives dT = 0.1 s, so the angles
        // become 0.05 rad about x and 0.1 rad about y; the horizontal offset is therefore about
        // twice the vertical one and both are positive.
        float[] turn = {0.5f, 1f, 0f};
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                .setTimestamp(1_000_000_000L).setValues(turn).build());
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                .setTimestamp(1_100_000_000L).setValues(turn).build());
        assertTrue(view.getOffsetX() > view.getOffsetY());
        assertTrue(view.getOffsetY() > 0);

        // Setting the view as target makes openVr copy its global visible rect into the Intent's
        // source bounds and its offsets into OFFSET_X and OFFSET_Y.
        Intent intent = open(new RsVrEntity("https://vr.example.com/1").setTargetView(view));
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        assertFalse(bounds.isEmpty());
        assertEquals(bounds, intent.getSourceBounds());
        assertEquals(view.getOffsetX(), intent.getFloatExtra("OFFSET_X", 0), 0);
        assertEquals(view.getOffsetY(), intent.getFloatExtra("OFFSET_Y", 0), 0);
    }
}
