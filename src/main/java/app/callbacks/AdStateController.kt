package app.callbacks

class AdStateController {

    @JvmField
    val state: qv.a_2<Int> = qv.a_2.w(0)

    @JvmField
    var visible = 8

    @JvmField
    var available = 8

    init {
        // Every state emitted from here on is logged by name through CallbackLogger kind 0.
        state.s(ConsumerAdapter(CallbackLogger(0), 0))
    }

    fun updateState(state: Int) {
        val subject = this.state
        when (state) {
            // CACHED is not emitted again while it is already current.
            0 -> if (subject.x() != 1) subject.b(1)
            3 -> subject.b(2)
            4, 7 -> subject.b(5)
            5 -> subject.b(3)
            6 -> subject.b(4)
            // IDLE only when neither visible nor available is 0, otherwise CACHED.
            8 -> if (visible != 0 && available != 0) {
                subject.b(0)
            } else {
                subject.b(1)
            }
            else -> Unit
        }
    }

    fun setVisible(visible: Int) {
        this.visible = visible
        // Forwarded only while available is 0 or 8, its initial value.
        if (available == 0 || available == 8) {
            updateState(visible)
        }
    }
}
