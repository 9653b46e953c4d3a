/*
 * Forwards ambient light readings to a caller-supplied listener, either raw or mapped onto an
 * integer range. bindSensor registers one lazily created SensorEventListener with the default
 * light sensor, at normal delay, the first time after creation or after release(). Each event
 * hands its first value to whatever mListener holds at that moment. release() unregisters that
 * same listener and clears the flag, so the next bindSensor registers again.
 * SensorLightWarpListener turns readings into an inverse position between min and max.
 */
package com.xh.lib.camera.helper

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class SensorLightHelper(val context: Context) {

    var mListener: SensorLightListener? = null

    private var isInit = false

    private val sensorManager: SensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * Lazy, so release() unregisters the very instance that init() registered.
     */
    private val listener: SensorEventListener by lazy {
        object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // For TYPE_LIGHT, values[0] is illuminance in lux.
                mListener?.onSensorChanged(event.values[0])
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

            }
        }
    }

    fun bindSensor(listener: SensorLightListener) {
        init()
        mListener = listener
    }

    private fun init() {
        // Only the first bindSensor call after creation or release() registers with the
        // SensorManager; later calls just replace mListener.
        if (isInit) return
        isInit = true

        val lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
        sensorManager.registerListener(listener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun release() {
        // Any exception from unregistering is swallowed, and isInit is reset regardless.
        runCatching {
            sensorManager.unregisterListener(listener)
        }
        isInit = false
    }

    interface SensorLightListener {
        fun onSensorChanged(value: Float)
    }

    abstract class SensorLightWarpListener(
        val min: Int, val max: Int
    ) : SensorLightListener {
        /**
         * Example with min=0 and max=100: 125 lux gives 1-0.25=0.75, so 75; 600 lux clamps to 500,
         * giving min; a negative reading clamps to 0, giving max.
         */
        override fun onSensorChanged(value: Float) {
            // Brighter light (clamped to 0..500) maps towards min, darker towards max
            onSensorWarpChanged(value, getValBy(1 - value.coerceAtLeast(0F).coerceAtMost(500F) / 500F))
        }

        abstract fun onSensorWarpChanged(value: Float, cur: Int)

        /**
         * Linear interpolation, truncated toward zero: fraction 0 gives min, 1 gives max.
         */
        fun getValBy(fraction: Float): Int {
            return (min + fraction * (max - min)).toInt()
        }
    }
}
