/*
 * Property delegate behind CustomFloor.config. When a newly assigned config differs from the old
 * one by equality, it resets the next floor and the cycle tracker; equal assignments do nothing.
 */
package app.ads.floor

import app.ads.mediator.config.CustomFloorConfig
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class FloorConfigObserver(initialConfig: CustomFloorConfig, private val floor: CustomFloor) :
	ObservableProperty<CustomFloorConfig>(initialConfig) {

	override fun afterChange(property: KProperty<*>, oldValue: CustomFloorConfig, newValue: CustomFloorConfig) {
		if (oldValue != newValue) {
			floor.resetFloor(newValue)
			floor.cycleTracker.reset()
		}
	}
}
