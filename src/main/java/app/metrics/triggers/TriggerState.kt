package app.metrics.triggers

/**
 * A trigger's state as [ConfigUpdateHandler] follows it ([Trigger.triggerState]).
 */
sealed interface TriggerState {
    /** The trigger's action has been used up; the config may reset its uses. */
    class LifetimeLocked(val action: Action) : TriggerState

    /** What [LifetimeLocked] tells of the trigger's action. */
    class Action(val usageMax: Int, val usageResetByConfig: Boolean)
}
