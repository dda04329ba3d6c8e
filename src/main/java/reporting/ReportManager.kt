package reporting

import android.content.Context
import com.lorrafen.utils.SingletonHolder

/**
 * The report manager that the start creates. No file shows what it reports, so it holds nothing yet.
 */
class ReportManager private constructor(context: Context) {

    companion object : SingletonHolder<ReportManager, Context>(::ReportManager)
}
