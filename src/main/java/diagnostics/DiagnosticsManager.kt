package diagnostics

import android.content.Context
import com.lorrafen.utils.SingletonHolder

/**
 * The diagnostics manager that the start creates. No file shows what it checks, so it holds nothing yet.
 */
class DiagnosticsManager private constructor(context: Context) {

    companion object : SingletonHolder<DiagnosticsManager, Context>(::DiagnosticsManager)
}
