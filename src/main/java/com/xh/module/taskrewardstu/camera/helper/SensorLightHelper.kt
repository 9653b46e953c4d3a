/*
 * Registers one listener on the default ambient light sensor and forwards each reading to
 * whichever SensorLightListener was bound last. bindSensor registers only once until release
 * clears isInit. SensorLightWarpListener turns a lux reading into an integer in its min to max
 * range, with brighter light giving a lower value.
 */
package com.xh.module.taskrewardstu.camera.helper

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * 环境亮度感应帮助类
 */
class SensorLightHelper(val context: Context) {
    private val sensorManager: SensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    private var isInit: Boolean = false
    private var mListener: SensorLightListener? = null
    /**
     * One lazily created instance is used for both register and unregister, so release removes
     * exactly what init added.
     */
    private val listener: SensorEventListener by lazy {
        object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // For the light sensor, values[0] is the illuminance in lux.
                mListener?.onSensorChanged(event.values[0])
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            }
        }
    }

    private fun init() {
        // release resets isInit, so a bind after release registers the listener again.
        if (isInit) {
            return
        }
        isInit = true
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun bindSensor(listener: SensorLightListener) {
        init()
        // Binding replaces the previous listener, so only the latest one receives readings.
        mListener = listener
    }

    /**
     * 注销传感器监听
     */
    fun release() {
        try {
            sensorManager.unregisterListener(listener)
        } catch (e: Throwable) {
            // 忽略异常
        }
        isInit = false
    }

    abstract class SensorLightWarpListener(val min: Int, val max: Int) : SensorLightListener {
        override fun onSensorChanged(value: Float) {
            val lux: Float = 500F
            // Readings are clamped to 0 to 500 lux and inverted. For example, 125 lux gives a
            // fraction of 0.75, which maps to 1 on a -2 to 2 range. 0 lux gives max, and 500 lux
            // or more gives min.
            val fraction: Float = 1F - value.coerceAtLeast(0F).coerceAtMost(lux)
                .div(lux)
            onSensorWarpChanged(value, getValBy(fraction))
        }

        /**
         * toInt truncates toward zero, so negative results round up, e.g. -1.5 becomes -1.
         */
        fun getValBy(fraction: Float): Int =
            (min + fraction * (max - min)).toInt()

        abstract fun onSensorWarpChanged(value: Float, cur: Int)
    }

    interface SensorLightListener {
        fun onSensorChanged(value: Float)
    }
}
